/*
 * Keeps a clear icon in the right compound-drawable slot only while the field has focus and text,
 * and empties the field when a touch ends on that icon. The icon is the layout's right drawable or
 * a library default, stored in mClearDrawable. Focus and text callbacks both call updateClearIcon,
 * and onTouchEvent recognises the icon by comparing that slot with the stored drawable.
 */
package cn.solraren.job.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.solraren.job.library.R;

/**
 * 带清除图标的输入框：获得焦点且有内容时在右侧显示清除图标，点击图标清空内容。
 * 布局中设置的右侧图标（drawableRight / drawableEnd）即为清除图标，未设置时用默认图标。
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Index 2 of getCompoundDrawables is the right drawable.
        Drawable right = getCompoundDrawables()[2];
        mClearDrawable = right != null ? right : ContextCompat.getDrawable(context, R.drawable.lib_w_clear_icon);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the bounds already
        // set, so empty bounds get the intrinsic size here.
        if (mClearDrawable.getBounds().isEmpty()) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        // Removes the icon unless the field already has focus and text, including a right drawable
        // that came from the layout.
        updateClearIcon();
    }

    /**
     * 显示或隐藏清除图标。之后内容或焦点变化时仍按规则刷新。
     */
    public void setClearIconVisible(boolean visible) {
        // mClearDrawable is null only before init has run.
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable target = visible ? mClearDrawable : null;
        // An identity check skips resetting the drawables when the slot already holds the wanted
        // one.
        if (drawables[2] != target) {
            setCompoundDrawables(drawables[0], drawables[1], target, drawables[3]);
        }
    }

    private void updateClearIcon() {
        setClearIconVisible(hasFocus() && length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the TextView constructor too, before mClearDrawable exists.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an up event counts, and only while the icon is shown. Down and move events go to
        // the default handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable
                && mClearDrawable != null) {
            // The hit area runs from the icon's left edge to the view's right edge, right padding
            // included. With width 300, padding 16 and a 48 px icon, x from 236 to 300 clears the
            // text.
            int iconLeft = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= iconLeft && event.getX() <= getWidth()) {
                setText("");
                // Returning true consumes the event so default handling does not also act on it.
                // The empty text then hides the icon through onTextChanged.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
