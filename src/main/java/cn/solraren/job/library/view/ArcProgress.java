/*
 * Draws a circular gauge. A track arc of mArcAngle degrees is centred on the top, with its gap at
 * the bottom. A coloured arc over the track shows the share mProgress/mMax, the number (plus an
 * optional suffix) is centred in the middle, and an optional caption sits at the bottom edge. The
 * constructor reads the ArcProgress styleable attributes into the initial state, and setProgress
 * changes the progress and redraws. onDraw recomputes all geometry from the current size and
 * padding on each pass.
 */
package cn.solraren.job.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.solraren.job.library.R;

/**
 * 圆弧进度：缺口朝下的圆弧（默认 270°），已完成部分着色，中间显示进度数字（可带后缀），下方可有说明文字。
 * 进度超过最大值时圆弧画满，数字照实显示。
 */
public class ArcProgress extends View {

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * An mMax of 0 or less disables the coloured arc; the digits still show mProgress.
     */
    private int mMax;
    private int mProgress;
    private float mArcAngle;
    private float mStrokeWidth;
    private int mFinishedColor;
    private int mUnfinishedColor;
    private int mTextColor;
    private float mTextSize;
    private String mSuffixText;
    private String mBottomText;
    private float mBottomTextSize;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcProgress, defStyleAttr, 0);
        // Defaults are max 100, progress 0, a 270° arc, a 6dp stroke, 28sp digits and a 13sp
        // caption.
        mMax = a.getInt(R.styleable.ArcProgress_arcMax, 100);
        mProgress = a.getInt(R.styleable.ArcProgress_arcProgress, 0);
        mArcAngle = a.getFloat(R.styleable.ArcProgress_arcAngle, 270f);
        mStrokeWidth = a.getDimension(R.styleable.ArcProgress_arcStrokeWidth, dp(6));
        mFinishedColor = a.getColor(R.styleable.ArcProgress_arcFinishedColor, ContextCompat.getColor(context, R.color.lib_w_accent));
        mUnfinishedColor = a.getColor(R.styleable.ArcProgress_arcUnfinishedColor, ContextCompat.getColor(context, R.color.lib_w_divider));
        mTextColor = a.getColor(R.styleable.ArcProgress_arcTextColor, ContextCompat.getColor(context, R.color.lib_w_text_primary));
        mTextSize = a.getDimension(R.styleable.ArcProgress_arcTextSize, sp(28));
        mSuffixText = a.getString(R.styleable.ArcProgress_arcSuffixText);
        mBottomText = a.getString(R.styleable.ArcProgress_arcBottomText);
        mBottomTextSize = a.getDimension(R.styleable.ArcProgress_arcBottomTextSize, sp(13));
        // The TypedArray goes back to the pool here, so no attribute may be read from a after this
        // line.
        a.recycle();

        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        // With centre alignment, the x passed to drawText is the middle of the text, so passing cx
        // centres it horizontally.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setProgress(int progress) {
        // Negative values are stored as 0, which draws only the track and the digit 0; values
        // above mMax are kept as given.
        this.mProgress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the arc path, so taking one stroke width off the smaller side
        // keeps half a stroke inside the content on each edge; 200x160 content with a 6px stroke
        // gives a 154px circle.
        float diameter = Math.min(contentWidth, contentHeight) - mStrokeWidth;
        // A view too small for the stroke draws nothing, not even the text.
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        mRect.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);

        // With the default 270°, startAngle is 135° (lower left), and the clockwise sweep runs
        // over the top to 45°, leaving a 90° gap at the bottom.
        float startAngle = 270f - mArcAngle / 2f;
        mArcPaint.setStrokeWidth(mStrokeWidth);
        mArcPaint.setColor(mUnfinishedColor);
        canvas.drawArc(mRect, startAngle, mArcAngle, false, mArcPaint);
        if (mMax > 0 && mProgress > 0) {
            // Progress 30 of 100 on a 270° arc sweeps 81°, while progress 150 of 100 is capped at
            // the full 270°.
            float sweep = Math.min(1f, mProgress / (float) mMax) * mArcAngle;
            mArcPaint.setColor(mFinishedColor);
            canvas.drawArc(mRect, startAngle, sweep, false, mArcPaint);
        }

        // 数字垂直居中
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        String text = mProgress + (mSuffixText == null ? "" : mSuffixText);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyph box is centred on cy.
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, cx, baseline, mTextPaint);

        if (!TextUtils.isEmpty(mBottomText)) {
            mTextPaint.setTextSize(mBottomTextSize);
            // Measured with the caption size just set, this puts the caption's descenders on the
            // bottom of the circle's bounding square, inside the gap the arc leaves.
            float bottomBaseline = cy + diameter / 2f - mTextPaint.descent();
            canvas.drawText(mBottomText, cx, bottomBaseline, mTextPaint);
        }
    }
}
