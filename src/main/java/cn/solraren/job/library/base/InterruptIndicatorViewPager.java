package cn.solraren.job.library.base;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * Indicator pager of the main screen: only the tabs switch pages. Swiping between pages is cut
 * off, so horizontal drags inside a page (banner, swipe cards) stay with the page.
 */
public class InterruptIndicatorViewPager extends IndicatorViewPager {

    public InterruptIndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        super(indicator, viewPager);
        if (viewPager instanceof SViewPager) {
            ((SViewPager) viewPager).setCanScroll(false);
        } else {
            // A plain pager cannot stop intercepting; it at least never scrolls by touch.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }
}
