// Stand-in for the third-party library com.lcodecore.tkrefreshlayout (not served): wraps one
// scrolling child; pulling it down past the header height starts a refresh, pulling it up at its
// end past the footer height loads more. The header or footer stays open until
// finishRefreshing()/finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int spinnerHeight;
    private final int maxPull;

    private View mChildView;
    private Spinner mHeader;
    private Spinner mFooter;

    private RefreshListenerAdapter mRefreshListener;
    private boolean enableLoadmore = true;

    private int state = IDLE;
    private float offset;
    private float downY;
    private float downX;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to FrameLayout. The library reads its tr_ attributes from XML, but this
     * stub reads none of them: the header and footer are fixed at 60dp and the pull stops at
     * 150dp.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinnerHeight = (int) (60 * density);
        maxPull = (int) (150 * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureViews();
    }

    private void ensureViews() {
        if (mHeader != null || getChildCount() == 0) {
            return;
        }
        mChildView = getChildAt(0);
        mHeader = new Spinner(getContext(), "下拉刷新", "释放立即刷新", "正在刷新...");
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, spinnerHeight, Gravity.TOP));
        mFooter = new Spinner(getContext(), "上拉加载更多", "释放加载更多", "正在加载...");
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, spinnerHeight, Gravity.BOTTOM));
        setOffset(0);
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * Whether pulling up at the end of the content loads more.
     */
    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /**
     * Opens the header and starts a refresh, as a released pull would, on the layout's next frame
     * (posted to the view: a layout no longer attached never runs it).
     */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                ensureViews();
                if (state != REFRESHING && state != LOADING) {
                    beginRefresh();
                }
            }
        });
    }

    public void finishRefreshing() {
        if (state == REFRESHING) {
            state = IDLE;
            animateOffset(0);
        }
    }

    public void finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            animateOffset(0);
        }
    }

    private void beginRefresh() {
        state = REFRESHING;
        mHeader.showWorking();
        animateOffset(spinnerHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        state = LOADING;
        mFooter.showWorking();
        animateOffset(-spinnerHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onLoadMore(this);
        }
    }

    private boolean canChildScrollUp() {
        return mChildView != null && mChildView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        if (mChildView instanceof RecyclerView) {
            // its scroll range is an estimate that a zero-height last row (a hidden footer) spoils
            RecyclerView.LayoutManager lm = ((RecyclerView) mChildView).getLayoutManager();
            View last = lm == null || lm.getItemCount() == 0 ? null : lm.findViewByPosition(lm.getItemCount() - 1);
            return lm != null && lm.getItemCount() > 0 && (last == null
                    || lm.getDecoratedBottom(last) > mChildView.getHeight() - mChildView.getPaddingBottom());
        }
        return mChildView != null && mChildView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mChildView == null || !isEnabled() || state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && !canChildScrollUp()) {
                        startPull(PULLING_DOWN, ev.getY());
                        return true;
                    }
                    if (dy < 0 && enableLoadmore && !canChildScrollDown()) {
                        startPull(PULLING_UP, ev.getY());
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startPull(int pullState, float y) {
        cancelAnimation();
        state = pullState;
        downY = y;
        if (pullState == PULLING_DOWN) {
            mHeader.showPull(false);
        } else {
            mFooter.showPull(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != PULLING_DOWN && state != PULLING_UP) {
            // A touch that no child took: start pulling from here if the gesture allows it.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                return mChildView != null && isEnabled() && state == IDLE;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE) {
                onInterceptTouchEvent(ev);
            }
            return state == PULLING_DOWN || state == PULLING_UP;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = (ev.getY() - downY) * DRAG_RATE;
                if (state == PULLING_DOWN) {
                    setOffset(Math.max(0, Math.min(pulled, maxPull)));
                    mHeader.showPull(offset >= spinnerHeight);
                } else {
                    setOffset(Math.min(0, Math.max(pulled, -maxPull)));
                    mFooter.showPull(-offset >= spinnerHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (state == PULLING_DOWN) {
                    if (released && offset >= spinnerHeight) {
                        beginRefresh();
                    } else {
                        state = IDLE;
                        animateOffset(0);
                    }
                } else {
                    if (released && -offset >= spinnerHeight) {
                        beginLoadMore();
                    } else {
                        state = IDLE;
                        animateOffset(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateOffset(float target) {
        cancelAnimation();
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Moves the content by the offset (positive: down, showing the header; negative: up, showing
     * the footer).
     */
    private void setOffset(float value) {
        offset = value;
        if (mChildView == null) {
            return;
        }
        mChildView.setTranslationY(value);
        mHeader.setTranslationY(value - spinnerHeight);
        mFooter.setTranslationY(value + spinnerHeight);
        mHeader.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * The header or footer: a spinner and a line of text for the pull, release and working states.
     */
    private static class Spinner extends LinearLayout {
        private final ProgressBar progress;
        private final TextView text;
        private final String pullText;
        private final String releaseText;
        private final String workingText;

        Spinner(Context context, String pullText, String releaseText, String workingText) {
            super(context);
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.workingText = workingText;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            progress = new ProgressBar(context);
            addView(progress, new LayoutParams(size, size));
            text = new TextView(context);
            text.setPadding(size / 2, 0, 0, 0);
            text.setTextSize(13);
            addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            showPull(false);
        }

        void showPull(boolean canRelease) {
            progress.setVisibility(GONE);
            text.setText(canRelease ? releaseText : pullText);
        }

        void showWorking() {
            progress.setVisibility(VISIBLE);
            text.setText(workingText);
        }
    }
}
