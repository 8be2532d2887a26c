/*
 * Draws the image clipped to the largest circle that fits inside the padding, then an optional
 * ring around it. The constructor reads the ring width and color (default opaque white) and
 * switches the default FIT_CENTER scale to CENTER_CROP. onDraw rebuilds the clip path from the
 * current size on each draw.
 */
package cn.solraren.job.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.solraren.job.library.R;

/**
 * 圆形图片（头像），可选描边（civBorderWidth / civBorderColor）
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused on each draw so onDraw does not allocate a new Path every frame.
     */
    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civBorderWidth, 0);
        int borderColor = a.getColor(R.styleable.CircleImageView_civBorderColor, 0xFFFFFFFF);
        a.recycle();

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(borderColor);
        // 默认缩放方式（FIT_CENTER）改为居中裁剪，填满圆形
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 100×80 view with 10 px padding on each side has an 80×60 content box, radius
        // 30 and centre (50, 40).
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        // With no room (before layout, or when padding fills the view) nothing is drawn, not even
        // the ring.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;

        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Save and restore limit the clip to the image, so the ring below is drawn unclipped.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);

        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the circle: width 4 on radius 30 strokes at 28 and covers 26 to 30.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
