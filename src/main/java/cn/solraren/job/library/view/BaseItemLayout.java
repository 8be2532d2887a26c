/*
 * Builds one settings row by inflating lib_view_base_item into itself and reading the
 * BaseItemLayout attributes once in the constructor. Texts and drawables are copied into the child
 * views, then each optional part is shown or hidden, and a minimum height and horizontal padding
 * are filled in when the layout gave none. Afterwards, the isShown* methods change only a part's
 * visibility and setRightIcon changes only the arrow drawable.
 */
package cn.solraren.job.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solraren.job.library.R;

/**
 * 设置页的一行：[图标] 标题 [标题右侧图标] …… [右侧文字] [图片] [右侧箭头]。
 * 标题取 bilTitle 或 android:text；可选部分默认隐藏，由 bilShow* 属性或 isShown* 方法控制。
 */
public class BaseItemLayout extends LinearLayout {

    private ImageView mIconIV;
    private TextView mTitleTV;
    private ImageView mTitleRightIV;
    private TextView mRightTV;
    private ImageView mPhotoIV;
    private ImageView mRightIV;

    public BaseItemLayout(Context context) {
        this(context, null);
    }

    public BaseItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates with this row as the parent and attaches the result, so the child ids below are
        // found inside this row.
        LayoutInflater.from(context).inflate(R.layout.lib_view_base_item, this, true);
        mIconIV = findViewById(R.id.lib_item_icon);
        mTitleTV = findViewById(R.id.lib_item_title);
        mTitleRightIV = findViewById(R.id.lib_item_title_right_iv);
        mRightTV = findViewById(R.id.lib_item_right_text);
        mPhotoIV = findViewById(R.id.lib_item_photo);
        mRightIV = findViewById(R.id.lib_item_right_icon);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseItemLayout, defStyleAttr, 0);
        CharSequence title = a.getText(R.styleable.BaseItemLayout_bilTitle);
        Drawable icon = a.getDrawable(R.styleable.BaseItemLayout_bilIcon);
        Drawable titleRightIcon = a.getDrawable(R.styleable.BaseItemLayout_bilTitleRightIcon);
        CharSequence rightText = a.getText(R.styleable.BaseItemLayout_bilRightText);
        Drawable rightIcon = a.getDrawable(R.styleable.BaseItemLayout_bilRightIcon);
        Drawable photo = a.getDrawable(R.styleable.BaseItemLayout_bilPhoto);
        // The right arrow is the only part hidden by default even when bilRightIcon is given; the
        // other three parts default to shown exactly when their content attribute is present.
        boolean showRightIcon = a.getBoolean(R.styleable.BaseItemLayout_bilShowRightIcon, false);
        boolean showRightText = a.getBoolean(R.styleable.BaseItemLayout_bilShowRightText, rightText != null);
        boolean showPhoto = a.getBoolean(R.styleable.BaseItemLayout_bilShowPhoto, photo != null);
        boolean showTitleRightIcon = a.getBoolean(R.styleable.BaseItemLayout_bilShowTitleRightIcon, titleRightIcon != null);
        a.recycle();
        // Falls back to android:text, read through a separate TypedArray holding only that
        // attribute; with neither attribute set, the title is empty.
        if (title == null) {
            TypedArray b = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = b.getText(0);
            b.recycle();
        }

        mTitleTV.setText(title);
        // The icon is only ever made visible here, never hidden, so with no bilIcon its visibility
        // is whatever the inflated layout sets.
        if (icon != null) {
            mIconIV.setImageDrawable(icon);
            mIconIV.setVisibility(VISIBLE);
        }
        if (titleRightIcon != null) {
            mTitleRightIV.setImageDrawable(titleRightIcon);
        }
        // rightText may be null, which leaves the text empty; showRightText decides its visibility
        // separately.
        mRightTV.setText(rightText);
        if (rightIcon != null) {
            mRightIV.setImageDrawable(rightIcon);
        }
        if (photo != null) {
            mPhotoIV.setImageDrawable(photo);
        }
        // Visibility is applied after all content is set, and an explicit bilShow* attribute wins
        // over the content-based default, so bilShowRightText=false hides a given bilRightText.
        isShownRightIcon(showRightIcon);
        isShownRightText(showRightText);
        isShownPhotoIV(showPhoto);
        isShownTitleRightIV(showTitleRightIcon);

        // 布局没给高度下限、内边距时用默认值
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(50));
        }
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(16), getPaddingTop(), dp(16), getPaddingBottom());
        }
    }

    /**
     * The cast truncates toward zero, so 50dp at 2.625 density is 131.25 and becomes 131px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * GONE rather than INVISIBLE, so a hidden part takes no space in the row.
     */
    public void isShownRightIcon(boolean show) {
        mRightIV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void isShownRightText(boolean show) {
        mRightTV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the drawable; isShownRightIcon(true) is also needed when bilShowRightIcon left
     * the arrow hidden.
     */
    public void setRightIcon(@DrawableRes int resId) {
        mRightIV.setImageResource(resId);
    }

    public void isShownPhotoIV(boolean show) {
        mPhotoIV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void isShownTitleRightIV(boolean show) {
        mTitleRightIV.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
