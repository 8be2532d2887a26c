/*
 * Centres a single left, right or top compound drawable together with its text. fitGravity packs
 * the content against the icon's side through gravity, and onDraw then shifts the canvas by half
 * the free space so the pair lands in the middle. Both work out the icon side afresh from the
 * current drawables. fitGravity runs after every constructor and every setCompoundDrawables call,
 * and restores the layout gravity when no single-icon case applies.
 */
package cn.solraren.job.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 图标与文字作为一个整体居中的 TextView。只有左（或右）图标时横向居中，只有上图标时纵向居中；
 * 其他组合按普通 TextView 绘制。
 */
public class DrawableCenterTextView extends AppCompatTextView {

    /**
     * Results of iconSide. NONE covers no drawable, a bottom drawable, or more than one drawable.
     */
    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int TOP = 3;

    // No initializers: both are first set while the TextView constructor applies the XML drawables.
    private boolean mGravityCaptured;
    /** 布局给定的 gravity，没有图标时恢复 */
    private int mDefaultGravity;

    public DrawableCenterTextView(Context context) {
        super(context);
        fitGravity();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fitGravity();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fitGravity();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        fitGravity();
    }

    /**
     * 只有一个左、右或上图标时的位置
     */
    private int iconSide() {
        Drawable[] d = getCompoundDrawables();
        // Each branch needs exactly one non-null slot, so a left-and-right pair or any bottom
        // drawable falls through to NONE.
        if (d[0] != null && d[1] == null && d[2] == null && d[3] == null) {
            return LEFT;
        }
        if (d[2] != null && d[0] == null && d[1] == null && d[3] == null) {
            return RIGHT;
        }
        if (d[1] != null && d[0] == null && d[2] == null && d[3] == null) {
            return TOP;
        }
        return NONE;
    }

    /**
     * 文字贴着图标一侧排，绘制时再把整体平移到中间
     */
    private void fitGravity() {
        // The gravity seen on the first call becomes the default. Later calls skip this step, so a
        // gravity this method set is never taken as the default.
        if (!mGravityCaptured) {
            mGravityCaptured = true;
            mDefaultGravity = getGravity();
        }
        int gravity;
        switch (iconSide()) {
            case LEFT:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case TOP:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            default:
                gravity = mDefaultGravity;
                break;
        }
        // An unchanged gravity is not set again, avoiding a needless setGravity call.
        if (getGravity() != gravity) {
            setGravity(gravity);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        int saveCount = canvas.save();
        switch (iconSide()) {
            case LEFT:
            case RIGHT: {
                // With a single side icon, exactly one of these two slots is non-null.
                Drawable icon = drawables[0] != null ? drawables[0] : drawables[2];
                // The text is measured as one unbroken line.
                float textWidth = getPaint().measureText(getText().toString());
                float contentWidth = icon.getBounds().width() + getCompoundDrawablePadding() + textWidth;
                float available = getWidth() - getPaddingLeft() - getPaddingRight();
                // Example: space 300, icon 24, padding 8 and text 100 give content 132 and offset
                // 84. A left icon shifts right by 84 and a right icon left by 84, since gravity
                // packed them against that side. Content wider than the space gives 0.
                float offset = Math.max(0, (available - contentWidth) / 2);
                canvas.translate(drawables[0] != null ? offset : -offset, 0);
                break;
            }
            case TOP: {
                // Content height stacks icon, drawable padding and all text lines. The shift moves
                // the top-packed block down to the middle.
                float textHeight = getLineCount() * getLineHeight();
                float contentHeight = drawables[1].getBounds().height() + getCompoundDrawablePadding() + textHeight;
                float available = getHeight() - getPaddingTop() - getPaddingBottom();
                canvas.translate(0, Math.max(0, (available - contentHeight) / 2));
                break;
            }
            default:
                break;
        }
        super.onDraw(canvas);
        // Restoring undoes the translate so later drawing on this canvas is not shifted.
        canvas.restoreToCount(saveCount);
    }
}
