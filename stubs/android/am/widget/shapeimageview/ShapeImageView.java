// Stand-in for the third-party library am.widget.shapeimageview (not served): an ImageView drawn
// inside a circle (the default) or a rounded rectangle, with an optional border, an optional
// foreground drawable and an optional width:height ratio. Its XML attributes are read through the
// checked-in am.widget.shapeimageview.R, whose attr ids res/values/public.xml pins.
package am.widget.shapeimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeImageView extends ImageView {

    private static final int SHAPE_CIRCLE = 1;
    private static final int SHAPE_ROUND_RECT = 2;

    private static final int TARGET_HEIGHT = 0;
    private static final int TARGET_WIDTH = 1;
    private static final int TARGET_EXPAND = 2;
    private static final int TARGET_INSIDE = 3;

    private int shape = SHAPE_CIRCLE;
    private float roundRectRadius;
    private float borderWidth;
    private int borderColor;
    private Drawable foreground;
    private int widthScale;
    private int heightScale;
    private int scaleTarget = TARGET_HEIGHT;

    private final Path shapePath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView, defStyleAttr, 0);
        shape = a.getInt(R.styleable.ShapeImageView_sivShape, SHAPE_CIRCLE);
        roundRectRadius = a.getDimension(R.styleable.ShapeImageView_sivRoundRectRadius, 0);
        borderWidth = a.getDimension(R.styleable.ShapeImageView_sivBorderWidth, 0);
        borderColor = a.getColor(R.styleable.ShapeImageView_sivBorderColor, 0xff000000);
        foreground = a.getDrawable(R.styleable.ShapeImageView_sivForeground);
        widthScale = a.getInt(R.styleable.ShapeImageView_sivWidthScale, 0);
        heightScale = a.getInt(R.styleable.ShapeImageView_sivHeightScale, 0);
        scaleTarget = a.getInt(R.styleable.ShapeImageView_sivScaleTarget, TARGET_HEIGHT);
        a.recycle();

        borderPaint.setStyle(Paint.Style.STROKE);
        if (foreground != null) {
            foreground.setCallback(this);
        }
        if (Build.VERSION.SDK_INT < 18) {
            // Hardware canvases clip to a path only from API 18.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthScale <= 0 || heightScale <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int heightForWidth = width * heightScale / widthScale;
        int widthForHeight = height * widthScale / heightScale;
        switch (scaleTarget) {
            case TARGET_WIDTH:
                width = widthForHeight;
                break;
            case TARGET_EXPAND:
                if (heightForWidth > height) {
                    height = heightForWidth;
                } else {
                    width = widthForHeight;
                }
                break;
            case TARGET_INSIDE:
                if (heightForWidth < height) {
                    height = heightForWidth;
                } else {
                    width = widthForHeight;
                }
                break;
            case TARGET_HEIGHT:
            default:
                height = heightForWidth;
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = borderWidth / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                w - getPaddingRight() - inset, h - getPaddingBottom() - inset);
        shapePath.reset();
        if (shape == SHAPE_ROUND_RECT) {
            shapePath.addRoundRect(bounds, roundRectRadius, roundRectRadius, Path.Direction.CW);
        } else {
            float radius = Math.min(bounds.width(), bounds.height()) / 2;
            shapePath.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CW);
        }
        if (foreground != null) {
            foreground.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(shapePath);
        super.onDraw(canvas);
        if (foreground != null) {
            foreground.draw(canvas);
        }
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawPath(shapePath, borderPaint);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == foreground || super.verifyDrawable(who);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }
}
