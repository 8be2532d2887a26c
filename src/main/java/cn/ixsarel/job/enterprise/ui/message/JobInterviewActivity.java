/*
 * Shows interview invitations in tabs. The first tab is fixed to the pending-interview status, and
 * every other tab is created without a status. A filter menu item is hidden on the first tab and
 * shown on the others; it opens a popup whose choices are stored in the presenter and then pushed
 * to the visible list fragment. The presenter holds the job list and the selected job and status
 * ids, so the popup reopens with the earlier choices.
 */
package cn.ixsarel.job.enterprise.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.solraren.job.library.kit.InterviewFilterPop;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.ui.base.TabBarActivity;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.kit.DetailActionProvider;
import cn.ixsarel.job.enterprise.ui.present.JobInterviewPresent;

import com.orhanobut.logger.Logger;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.xl.library.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 面试邀请
 */

public class JobInterviewActivity extends TabBarActivity<JobInterviewPresent> {

    /**
     * Stays null until onCreateOptionsMenu runs, which is why showFilterMenu checks for null.
     */
    MenuItem filterMenu;

    public static void launch(Activity context) {
        Router.newIntent(context)
                .to(JobInterviewActivity.class)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Horizontal padding of 120 pixels on each side, not dp.
        mIndicatorView.setPadding(120, 0, 120, 0);

        // Each tab change recomputes the filter item's visibility from the new page index.
        mIndicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                showFilterMenu(currentItem);

            }
        });
        // filterMenu is null until onCreateOptionsMenu runs, hence the null check in
        // showFilterMenu. onCreateOptionsMenu also hides the item itself.
        showFilterMenu(0);
        getP().getCorpInterviewsMsgCntForStatus();
        getP().getCorpValidJobs();
    }


    private void showFilterMenu(int currentItem) {
        if (filterMenu != null) {
            // Tab 0 already has a fixed status, so filtering is not offered there.
            if (currentItem == 0) {
                filterMenu.setVisible(false);
            } else {
                filterMenu.setVisible(true);
            }
        }
    }

    @Override
    public String[] getTabTitlesAdapter() {
        return context.getResources().getStringArray(R.array.job_interview_tab_titles);
    }

    @Override
    public Fragment getFragmentForPageAdapter(int position) {

        // Only index 0 passes a status. Every other index passes null, so the list fragment's
        // presenter gets a null status.
        if (position == 0) {
            return JobInterviewListFragment.newInstance(NetConsts.InterviewStatus.TOBE_INTERVIEW.getStatus());
        } else {
            return JobInterviewListFragment.newInstance(null);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // filterMenu is looked up after the super call. If R.id.action_submit is not in the menu,
        // findItem returns null and the setTitle call below throws.
        final boolean result = super.onCreateOptionsMenu(menu);
        filterMenu = menu.findItem(R.id.action_submit);
        filterMenu.setTitle("筛选");
        filterMenu.setVisible(false);
        filterMenu.setIcon(R.drawable.filter_icon_selector);
        // The action provider draws the item's own view, so taps arrive through the provider's
        // listener rather than onOptionsItemSelected.
        DetailActionProvider provider = new DetailActionProvider(context);
        provider.setIconId(R.drawable.filter_icon_selector);
        MenuItemCompat.setActionProvider(filterMenu, provider);
        provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopMenu(view);

            }
        });

        return result;
    }

    private void showPopMenu(final View view) {
        // The popup allows one selection and is preloaded with the presenter's current job list
        // and selected ids.
        InterviewFilterPop filterPop = InterviewFilterPop.builder()
                .setActivity(this)
                .setMaxSelectCount(1)
                .setJobList(getP().getJobItemList())
                .setJobIds(getP().getSelJobIds())
                .setStatusIds(getP().getSelJingYanIds())
                .build();

        filterPop.showAsDropDown(view);
        filterPop.setSubmitListener(new InterviewFilterPop.OnPopSubmitListener() {
            @Override
            public void onSubmit(boolean isNotLimit, List<ItemData> jobList, List<ItemData> statusList) {
                Logger.d("isNotLimit:%s, jobList:%s, statusList:%s", isNotLimit, jobList, statusList);
                // The anchor is marked activated whenever a limit was chosen, so the icon can show
                // that a filter is active.
                view.setActivated(!isNotLimit);
                // The third list is passed as null here, while onReset passes empty lists.
                getP().setFilterList(jobList, statusList, null);

                // Only the visible fragment is told to refilter, using the ids the presenter now
                // holds.
                Fragment fragment = mMainTabAdapter.getCurrentFragment();
                if (fragment instanceof JobInterviewListFragment) {
                    ((JobInterviewListFragment) fragment).filter(getP().getSelJobIds(), getP().getSelJingYanIds());
                }
            }

            @Override
            public void onReset() {
                // Reset only clears the presenter's selection. No fragment is refreshed until the
                // next submit.
                getP().setFilterList(new ArrayList<ItemData>(), new ArrayList<ItemData>(), new ArrayList<ItemData>());
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();
        // The filter item is consumed here, so a plain menu tap does nothing beyond the provider's
        // click handling.
        if (itemId == R.id.action_submit) {

            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }

    @Override
    public JobInterviewPresent newP() {
        return new JobInterviewPresent();
    }
}
