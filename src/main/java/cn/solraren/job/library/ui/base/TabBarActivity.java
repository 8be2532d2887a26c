/*
 * Toolbar screen whose content is a tab row over a fragment ViewPager, joined by an
 * IndicatorViewPager. initData builds TabAdapter from the subclass's titles, whose count sets how
 * many pages exist. The adapter asks the subclass for each page's fragment. Each tab view is a
 * title plus a hidden badge, both kept in the tab's tag, which setUnReadCount reads back to show
 * counts.
 */
package cn.solraren.job.library.ui.base;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import cn.solraren.job.library.R;

/**
 * A toolbar screen whose content is a row of tabs over a pager of fragments. The subclass gives
 * the tab titles and the fragment of each page.
 */
public abstract class TabBarActivity<P> extends ToolBarActivity<P> {
    protected FixedIndicatorView mIndicatorView;
    protected IndicatorViewPager mIndicatorViewPager;
    protected IndicatorViewPager.IndicatorFragmentPagerAdapter mMainTabAdapter;
    /** The header above the pager: the tabs, then anything a subclass appends. */
    protected LinearLayout mTabLayout;

    @Override
    public int getContentLayoutId() {
        return R.layout.lib_activity_tab_bar;
    }

    public abstract String[] getTabTitlesAdapter();

    public abstract Fragment getFragmentForPageAdapter(int position);

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTabLayout = findViewById(R.id.lib_tab_layout);
        mIndicatorView = findViewById(R.id.lib_tab_indicator);
        ViewPager viewPager = findViewById(R.id.lib_tab_view_pager);

        String[] titles = getTabTitlesAdapter();
        mIndicatorViewPager = new IndicatorViewPager(mIndicatorView, viewPager);
        // A null title array becomes an empty one, which gives a pager with no tabs.
        mMainTabAdapter = new TabAdapter(getSupportFragmentManager(), titles == null ? new String[0] : titles);
        mIndicatorViewPager.setAdapter(mMainTabAdapter);
        // Every page stays alive, so switching tabs keeps each list where it was.
        mIndicatorViewPager.setPageOffscreenLimit(Math.max(1, mMainTabAdapter.getCount()));
    }

    /**
     * Shows count as a badge on the tab at position (99+ above 99); null or 0 hides it.
     */
    public void setUnReadCount(Integer count, int position) {
        // Calls made before initData, for a position with no tab view, or for a tab without the
        // title and badge tag do nothing.
        if (mIndicatorView == null) {
            return;
        }
        View tab = mIndicatorView.getItemView(position);
        if (tab == null || !(tab.getTag() instanceof TextView[])) {
            return;
        }
        // Index 1 is the badge, as newTab stores it.
        TextView badge = ((TextView[]) tab.getTag())[1];
        if (count == null || count <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            // For example, 150 shows 99+ and 42 shows 42.
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        }
    }

    private int primaryColor() {
        // Reads colorPrimary from the theme and falls back to the dark text colour; the TypedArray
        // is recycled after reading.
        TypedArray a = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int color = a.getColor(0, ContextCompat.getColor(this, R.color.lib_text_dark));
        a.recycle();
        return color;
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private final String[] titles;
        private final ColorStateList textColors;

        TabAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
            // Selected tabs use the primary colour and other tabs the normal text colour; the
            // empty state set matches any tab that is not selected.
            textColors = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                    new int[]{primaryColor(), ContextCompat.getColor(TabBarActivity.this, R.color.lib_text_normal)});
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            LinearLayout tab;
            // A recycled view is reused only if it carries the title and badge tag from newTab;
            // anything else is replaced by a new tab.
            if (convertView instanceof LinearLayout && convertView.getTag() instanceof TextView[]) {
                tab = (LinearLayout) convertView;
            } else {
                tab = newTab();
            }
            TextView[] views = (TextView[]) tab.getTag();
            // Only the title is set here; the badge is left to setUnReadCount.
            views[0].setText(titles[position]);
            return tab;
        }

        /** Title and unread badge side by side; the tag holds both. */
        private LinearLayout newTab() {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.HORIZONTAL);
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(textColors);
            title.setMaxLines(1);
            tab.addView(title);

            TextView badge = new TextView(context);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setTextColor(Color.WHITE);
            badge.setGravity(Gravity.CENTER);
            // Density is cut to an int. At a density of 3.0 the badge is 48 px tall and at least
            // 48 px wide, with 24 px corners.
            int dp = (int) getResources().getDisplayMetrics().density;
            badge.setMinWidth(16 * dp);
            badge.setPadding(4 * dp, 0, 4 * dp, 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#FFF2473F"));
            bg.setCornerRadius(8 * dp);
            // The rounded drawable sits behind the count, which starts hidden until setUnReadCount
            // shows it.
            badge.setBackgroundDrawable(bg);
            badge.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 16 * dp);
            params.leftMargin = 4 * dp;
            tab.addView(badge, params);
            // Title at index 0 and badge at index 1; getViewForTab and setUnReadCount rely on this
            // order.
            tab.setTag(new TextView[]{title, badge});
            return tab;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page's fragment comes from the subclass, by position.
            return getFragmentForPageAdapter(position);
        }
    }
}
