/*
 * Bottom wheel picker over ItemData entries. The Builder copies the items into a new instance and
 * turns the initial key into an index. onCreateView shows each item's value on a NumberPicker
 * whose values are the list indices. On confirm the dialog is dismissed and then, if a callback is
 * set and the list has items, the item at the wheel's current index is passed back with that
 * index.
 */
package cn.solraren.job.library.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.solraren.job.library.R;
import cn.solraren.job.library.net.data.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部滚轮单选对话框，选项为 ItemData。确定时回调选中项及其下标。
 */
public class CustomWheelDialog extends DialogFragment {

    private String mTopTips;
    private final List<ItemData> mList = new ArrayList<>();
    /**
     * An index into mList set by the Builder; it stays 0 when the key is empty or not found.
     */
    private int mSelectIndex = 0;
    private IDialogCallBack mIDialogCallBack;

    /**
     * Kept so the confirm click can read the wheel's value after the view is built.
     */
    private NumberPicker mWheel;

    public CustomWheelDialog() {
    }

    public void setIDialogCallBack(IDialogCallBack callBack) {
        this.mIDialogCallBack = callBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LibWidgetBottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_dialog_wheel, container, false);
        ((TextView) view.findViewById(R.id.lib_top_tips)).setText(mTopTips);

        mWheel = view.findViewById(R.id.lib_wheel);
        // An empty list hides the wheel instead of giving it a range, and the confirm click checks
        // for the same case.
        if (mList.isEmpty()) {
            mWheel.setVisibility(View.GONE);
        } else {
            String[] values = new String[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                String value = mList.get(i).getValue();
                // Null values become empty strings so that the displayed array holds no nulls.
                values[i] = value == null ? "" : value;
            }
            // The range 0 to size-1 maps wheel values directly onto list indices; e.g. three items
            // give values 0 to 2 labelled values[0] to values[2].
            mWheel.setMinValue(0);
            mWheel.setMaxValue(values.length - 1);
            mWheel.setDisplayedValues(values);
            // No wrap-around, so scrolling stops at the first and last items.
            mWheel.setWrapSelectorWheel(false);
            // Set after the range and labels so that the initial index falls inside the range.
            mWheel.setValue(mSelectIndex);
        }

        view.findViewById(R.id.lib_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.lib_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then reports; the isEmpty check keeps mList.get from running
                // when there are no items.
                dismissAllowingStateLoss();
                if (mIDialogCallBack != null && !mList.isEmpty()) {
                    int position = mWheel.getValue();
                    mIDialogCallBack.onClickCallBack(mList.get(position), position);
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class Builder {

        private String topTips;
        private List<ItemData> list;
        private String selectKey;

        public Builder() {
        }

        public Builder setTopTips(String topTips) {
            this.topTips = topTips;
            return this;
        }

        /**
         * @param list      选项
         * @param selectKey 初始选中项的 key，找不到时选中第一项
         */
        public Builder setListToId(List<ItemData> list, String selectKey) {
            this.list = list;
            this.selectKey = selectKey;
            return this;
        }

        public CustomWheelDialog build() {
            CustomWheelDialog dialog = new CustomWheelDialog();
            // As a nested class, the Builder writes the dialog's private fields directly instead
            // of going through setters.
            dialog.mTopTips = topTips;
            if (list != null) {
                dialog.mList.addAll(list);
            }
            // The first item whose key equals selectKey wins; e.g. keys [a, b, b] with selectKey b
            // give index 1.
            if (!TextUtils.isEmpty(selectKey)) {
                for (int i = 0; i < dialog.mList.size(); i++) {
                    if (selectKey.equals(dialog.mList.get(i).getKey())) {
                        dialog.mSelectIndex = i;
                        break;
                    }
                }
            }
            return dialog;
        }
    }

    public interface IDialogCallBack {
        /**
         * @param item     选中项
         * @param position 选中项在列表中的下标
         */
        void onClickCallBack(ItemData item, int position);
    }
}
