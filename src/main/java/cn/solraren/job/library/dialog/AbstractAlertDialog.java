/*
 * Bottom-sheet list picker for any item type. Callers set an optional tip, the items and a
 * callback before showing the dialog. onCreateView builds the list from those fields, and the
 * subclass's convert fills each row. Tapping a row dismisses the dialog and then passes the item
 * and its position to the callback; the cancel view only dismisses. onStart pins the window to the
 * bottom at full width.
 */
package cn.solraren.job.library.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.solraren.job.library.R;
import cn.solraren.job.library.base.AutoBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表选择对话框。每行用 R.layout.lib_dialog_alert_list_item（含 @id/title）显示，
 * 由子类的 convert 填充；点击一行回调 IDialogCallBack 后关闭。
 */
public abstract class AbstractAlertDialog<T> extends DialogFragment {

    private String mTopTips;
    private final List<T> mList = new ArrayList<>();
    private IDialogCallBack<T> mIDialogCallBack;

    public AbstractAlertDialog() {
    }

    public void setTopTips(String topTips) {
        this.mTopTips = topTips;
    }

    /**
     * Clears and copies, so later changes to the caller's list are not seen; a null list leaves
     * the dialog with no rows.
     */
    public void setList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setIDialogCallBack(IDialogCallBack<T> callBack) {
        this.mIDialogCallBack = callBack;
    }

    /**
     * 填充一行，行布局中的标题是 R.id.title
     */
    public abstract void convert(AutoBaseViewHolder helper, T item);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created; it applies the
        // bottom-dialog theme with no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LibWidgetBottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_dialog_alert_list, container, false);

        TextView tipsTV = view.findViewById(R.id.lib_top_tips);
        View tipsLine = view.findViewById(R.id.lib_top_line);
        // 没有提示语时整行隐藏
        if (TextUtils.isEmpty(mTopTips)) {
            tipsTV.setVisibility(View.GONE);
            tipsLine.setVisibility(View.GONE);
        } else {
            tipsTV.setText(mTopTips);
        }

        RecyclerView recyclerView = view.findViewById(R.id.lib_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows come from mList as it stands when the view is created, so setList belongs before
        // show.
        recyclerView.setAdapter(new BaseQuickAdapter<T, AutoBaseViewHolder>(R.layout.lib_dialog_alert_list_item, mList) {
            @Override
            protected void convert(final AutoBaseViewHolder helper, final T item) {
                AbstractAlertDialog.this.convert(helper, item);
                // The listener is set again on each bind so it holds the item now bound to that
                // row; the position is read from the holder at click time rather than at bind
                // time.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = helper.getLayoutPosition();
                        // dismissAllowingStateLoss does not throw if the click arrives after the
                        // state has been saved; the callback still runs after the dismiss.
                        dismissAllowingStateLoss();
                        if (mIDialogCallBack != null) {
                            mIDialogCallBack.onClickCallBack(item, position);
                        }
                    }
                });
            }
        });

        view.findViewById(R.id.lib_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 贴底、全宽
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * position is the tapped row's layout position, counted from 0.
     */
    public interface IDialogCallBack<T> {
        void onClickCallBack(T item, int position);
    }
}
