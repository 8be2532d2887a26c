/*
 * A vertical card that inflates lib_view_edit_card into itself, shows a title from ecvTitle or
 * android:text, and hosts caller content in the lib_card_content FrameLayout. Callers fill that
 * area either from a layout resource, binding it through OnConfigCustomListener, or with a ready
 * View. Each of these routes clears the area first.
 */
package cn.solraren.job.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solraren.job.library.R;

/**
 * 卡片：标题（ecvTitle 或 android:text）加一块自定义内容区。
 * 每次 addCustomView 都先清掉原有内容，所以重复加载时内容被替换而不是叠加。
 */
public class EditCardView extends LinearLayout {

    private TextView mTitleTV;
    private FrameLayout mCustomLayout;

    public EditCardView(Context context) {
        this(context, null);
    }

    public EditCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.lib_view_edit_card, this, true);
        mTitleTV = findViewById(R.id.lib_card_title);
        mCustomLayout = findViewById(R.id.lib_card_content);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditCardView, defStyleAttr, 0);
        CharSequence title = a.getText(R.styleable.EditCardView_ecvTitle);
        a.recycle();
        // Falls back to android:text only when ecvTitle is absent; with neither attribute set, the
        // title is empty.
        if (title == null) {
            TypedArray b = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = b.getText(0);
            b.recycle();
        }
        mTitleTV.setText(title);

        // 布局没给内边距时用默认的左右 16dp
        if (getPaddingLeft() == 0 && getPaddingRight() == 0 && getPaddingTop() == 0 && getPaddingBottom() == 0) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * 设置卡片标题
     */
    public void setText(String text) {
        mTitleTV.setText(text);
    }

    /**
     * 用布局填充内容区，填充后回调 listener 绑定数据
     */
    public void addCustomView(@LayoutRes int layoutRes, OnConfigCustomListener listener) {
        removeCustomView();
        // The inflated views go straight into mCustomLayout, so they get FrameLayout params and
        // the listener can find them by id in customLayout.
        LayoutInflater.from(getContext()).inflate(layoutRes, mCustomLayout, true);
        if (listener != null) {
            // The listener runs synchronously right after inflation; with a null listener the
            // inflated views stay unbound.
            listener.onConfigCustom(mCustomLayout);
        }
    }

    public void addCustomView(View view) {
        removeCustomView();
        // addView throws IllegalStateException if the view already has a parent, so the view must
        // be detached before being passed in.
        mCustomLayout.addView(view);
    }

    public void addCustomView(View view, FrameLayout.LayoutParams layoutParams) {
        removeCustomView();
        mCustomLayout.addView(view, layoutParams);
    }

    public void removeCustomView() {
        // Removes every child of the content area, including any added directly through the
        // container.
        mCustomLayout.removeAllViews();
    }

    public interface OnConfigCustomListener {
        void onConfigCustom(FrameLayout customLayout);
    }
}
