// Stand-in for the third-party library com.shizhefei.view.indicator (not served): an
// IndicatorViewPager for a banner that turns to the next page by itself, wrapping round to the
// first; it pauses while the user drags and while the pager is off the window.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class BannerComponent extends IndicatorViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long autoPlayTime = 3000;
    private boolean autoPlaying;

    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!autoPlaying || viewPager.getAdapter() == null) {
                return;
            }
            int count = viewPager.getAdapter().getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            scheduleNext();
        }
    };

    public BannerComponent(Indicator indicator, ViewPager viewPager, boolean indicatorClickable) {
        super(indicator, viewPager, indicatorClickable);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag restarts the wait, so the page does not move under the finger.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(autoPlayRunnable);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleNext();
                }
            }
        });
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                scheduleNext();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(autoPlayRunnable);
            }
        });
    }

    /**
     * How long, in ms, the pager takes to slide from one page to the next.
     */
    public void setScrollDuration(int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new FixedDurationScroller(viewPager.getContext(), duration));
        } catch (Exception e) {
            // The pager keeps its own scroll speed.
        }
    }

    /**
     * How long, in ms, each page stays before the next one.
     */
    public void setAutoPlayTime(long autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
        scheduleNext();
    }

    public void startAutoPlay() {
        autoPlaying = true;
        scheduleNext();
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(autoPlayRunnable);
    }

    private void scheduleNext() {
        handler.removeCallbacks(autoPlayRunnable);
        if (autoPlaying) {
            handler.postDelayed(autoPlayRunnable, autoPlayTime);
        }
    }

    private static class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
