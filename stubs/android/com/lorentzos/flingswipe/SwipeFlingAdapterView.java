// Stand-in for the third-party library com.lorentzos.flingswipe (the served 1.0.9 has other
// listener signatures and lacks swipeLeft/swipeRight/setIsNeedSwipe): a stack of cards from an
// Adapter, position 0 on top. The top card follows a horizontal drag; let go past a quarter of the
// view's width (or flung) it leaves to that side, else it springs back. swipeLeft()/swipeRight()
// send it off the same way.
package com.lorentzos.flingswipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * Cards built at once (the top one and those peeking below it).
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * onAdapterAboutToEmpty is called after an exit that leaves this many items or fewer.
     */
    private static final int MIN_ADAPTER_STACK = 6;
    private static final float ROTATION_DEGREES = 15f;
    private static final float STACK_SCALE_STEP = 0.04f;

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    private boolean isNeedSwipe = true;

    private boolean dataChanged;
    private View topCard;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final float stackOffset;

    private boolean tracking;
    private boolean dragging;
    private boolean takenOver;
    private boolean animating;
    private float downRawX;
    private float downRawY;
    private float dragX;
    private float dragY;
    private VelocityTracker velocityTracker;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public interface onFlingListener {
        /**
         * The top card has left: remove item 0 from the adapter (called after the exit callback).
         */
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * While the top card moves. Both values are in [-1, 1], negative to the left:
         * scrollXProgress is the horizontal way to the exit line, progress the whole distance.
         */
        void onScroll(float progress, float scrollXProgress);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to the AdapterView superclass. The library reads max_visible,
     * min_adapter_stack and rotation_degrees from XML attributes, but this stub ignores them and
     * always uses its fixed MAX_VISIBLE, MIN_ADAPTER_STACK and ROTATION_DEGREES.
     */
    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        stackOffset = 8 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * false: the top card does not follow drags (taps and swipeLeft/swipeRight still work).
     */
    public void setIsNeedSwipe(boolean isNeedSwipe) {
        this.isNeedSwipe = isNeedSwipe;
    }

    public void setFlingListener(onFlingListener onFlingListener) {
        this.mFlingListener = onFlingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        dataChanged = true;
        requestLayout();
    }

    /**
     * The top card, or null when the stack is empty.
     */
    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("The top card is always item 0");
    }

    public void swipeLeft() {
        swipe(false);
    }

    public void swipeRight() {
        swipe(true);
    }

    private void swipe(boolean right) {
        if (topCard == null || animating || mAdapter == null || mAdapter.isEmpty()) {
            return;
        }
        tracking = false;
        dragging = false;
        exit(right);
    }

    // ---- layout ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mAdapter == null) {
            return;
        }
        if (dataChanged && !animating && !dragging) {
            dataChanged = false;
            rebuildCards();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            measureCard(card);
            layoutCard(card);
        }
    }

    /**
     * Builds the cards for items 0..MAX_VISIBLE-1, item 0 added last so it is drawn on top.
     */
    private void rebuildCards() {
        removeAllViewsInLayout();
        topCard = null;
        int count = Math.min(mAdapter.getCount(), MAX_VISIBLE);
        for (int position = count - 1; position >= 0; position--) {
            View card = mAdapter.getView(position, null, this);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            } else if (!checkLayoutParams(lp)) {
                lp = generateLayoutParams(lp);
            }
            addViewInLayout(card, -1, lp, true);
            float scale = 1f - STACK_SCALE_STEP * position;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(stackOffset * position);
        }
        if (count > 0) {
            topCard = getChildAt(getChildCount() - 1);
            topCard.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Once this view took the drag over, the card only gets a CANCEL: not the
                    // end of the drag.
                    return takenOver || handleTouch(event);
                }
            });
        }
    }

    private void measureCard(View card) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) card.getLayoutParams();
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
        card.measure(widthSpec, heightSpec);
    }

    private void layoutCard(View card) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) card.getLayoutParams();
        int w = card.getMeasuredWidth();
        int h = card.getMeasuredHeight();
        int gravity = lp.gravity == -1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : lp.gravity;
        int horizontal = Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int l;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            l = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - w) / 2 + lp.leftMargin - lp.rightMargin;
        } else if (horizontal == Gravity.RIGHT) {
            l = getWidth() - getPaddingRight() - w - lp.rightMargin;
        } else {
            l = getPaddingLeft() + lp.leftMargin;
        }
        int t;
        if (vertical == Gravity.CENTER_VERTICAL) {
            t = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2 + lp.topMargin - lp.bottomMargin;
        } else if (vertical == Gravity.BOTTOM) {
            t = getHeight() - getPaddingBottom() - h - lp.bottomMargin;
        } else {
            t = getPaddingTop() + lp.topMargin;
        }
        card.layout(l, t, l + w, t + h);
        card.setPivotX(w / 2f);
        card.setPivotY(h);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new FrameLayout.LayoutParams((MarginLayoutParams) p);
        }
        return new FrameLayout.LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }

    // ---- touch ----

    /**
     * Tells a horizontally paging parent (a ViewPager) that horizontal drags here are the cards'.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return isNeedSwipe && topCard != null;
    }

    /**
     * Takes over a horizontal drag that started on the top card, also when a child of the card
     * (e.g. a list inside it) got the touch first.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev, false);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging && isNeedSwipe) {
                    float dx = ev.getRawX() - downRawX;
                    float dy = ev.getRawY() - downRawY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        takenOver = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging) {
            return handleTouch(ev);
        }
        return false;
    }

    /**
     * Starts following a touch if it went down on the top card (onTopCard: known to be, because
     * the card itself got it; else the event is in this view's coordinates).
     */
    private void startTracking(MotionEvent ev, boolean onTopCard) {
        if (animating || topCard == null) {
            tracking = false;
            return;
        }
        if (!onTopCard) {
            Rect hit = new Rect();
            topCard.getHitRect(hit);
            onTopCard = hit.contains((int) ev.getX(), (int) ev.getY());
        }
        tracking = onTopCard;
        dragging = false;
        takenOver = false;
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        trackVelocity(ev);
    }

    /**
     * Touches of the top card (from its own touch listener, or from this view once a drag was
     * taken over): follows the drag, and on release lets the card leave, springs it back, or
     * reports a tap.
     */
    private boolean handleTouch(MotionEvent ev) {
        if (animating || topCard == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!tracking) {
                    startTracking(ev, true);
                }
                return tracking;
            case MotionEvent.ACTION_MOVE: {
                if (!tracking) {
                    return false;
                }
                trackVelocity(ev);
                float dx = ev.getRawX() - downRawX;
                float dy = ev.getRawY() - downRawY;
                if (!dragging && isNeedSwipe && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    moveTopCard(dx, dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!tracking) {
                    return false;
                }
                tracking = false;
                if (dragging) {
                    dragging = false;
                    float vx = 0;
                    if (velocityTracker != null) {
                        trackVelocity(ev);
                        velocityTracker.computeCurrentVelocity(1000);
                        vx = velocityTracker.getXVelocity();
                    }
                    boolean pastLine = Math.abs(dragX) > exitLine();
                    boolean flung = Math.abs(vx) > minFlingVelocity && Math.signum(vx) == Math.signum(dragX);
                    if (pastLine || flung) {
                        exit(dragX > 0);
                    } else {
                        springBack();
                    }
                } else if (mOnItemClickListener != null
                        && Math.hypot(ev.getRawX() - downRawX, ev.getRawY() - downRawY) <= touchSlop) {
                    mOnItemClickListener.onItemClicked(ev, topCard, mAdapter.getItem(0));
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (dragging) {
                    dragging = false;
                    springBack();
                }
                return true;
            default:
                return tracking;
        }
    }

    /**
     * Feeds the velocity tracker in screen coordinates: the card's own events move with the card.
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker != null) {
            MotionEvent screen = MotionEvent.obtain(ev);
            screen.setLocation(ev.getRawX(), ev.getRawY());
            velocityTracker.addMovement(screen);
            screen.recycle();
        }
    }

    private float exitLine() {
        return Math.max(getWidth() / 4f, 1f);
    }

    private void moveTopCard(float dx, float dy) {
        dragX = dx;
        dragY = dy;
        topCard.setTranslationX(dx);
        topCard.setTranslationY(dy);
        topCard.setRotation(ROTATION_DEGREES * Math.max(-1f, Math.min(1f, dx / Math.max(getWidth(), 1))));
        if (mFlingListener != null) {
            float line = exitLine();
            float scrollXProgress = Math.max(-1f, Math.min(1f, dx / line));
            float progress = Math.min(1f, (float) Math.hypot(dx, dy) / line) * (dx < 0 ? -1f : 1f);
            mFlingListener.onScroll(progress, scrollXProgress);
        }
    }

    private void springBack() {
        final float fromX = dragX;
        final float fromY = dragY;
        animateTopCard(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = 1f - animation.getAnimatedFraction();
                moveTopCard(fromX * f, fromY * f);
            }
        }, null);
    }

    /**
     * Sends the top card off to one side, then reports the exit, asks the listener to remove item
     * 0, and warns when few items remain.
     */
    private void exit(final boolean right) {
        final View card = topCard;
        final Object dataObject = mAdapter.getItem(0);
        final float fromX = dragX;
        final float fromY = dragY;
        final float toX = (right ? 1 : -1) * (getWidth() + card.getWidth());
        final float toY = fromX == 0 ? fromY : fromY * toX / fromX;
        animateTopCard(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                moveTopCard(fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
            }
        }, new Runnable() {
            @Override
            public void run() {
                card.setVisibility(INVISIBLE);
                dataChanged = true;
                if (mFlingListener != null) {
                    if (right) {
                        mFlingListener.onRightCardExit(dataObject);
                    } else {
                        mFlingListener.onLeftCardExit(dataObject);
                    }
                    mFlingListener.removeFirstObjectInAdapter();
                    int left = mAdapter.getCount();
                    if (left <= MIN_ADAPTER_STACK) {
                        mFlingListener.onAdapterAboutToEmpty(left);
                    }
                }
                requestLayout();
            }
        });
    }

    private void animateTopCard(ValueAnimator.AnimatorUpdateListener update, final Runnable end) {
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250);
        animator.addUpdateListener(update);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                dragX = 0;
                dragY = 0;
                if (end != null) {
                    end.run();
                } else if (dataChanged) {
                    // The data changed during the drag: build the cards now.
                    requestLayout();
                }
            }
        });
        animator.start();
    }
}
