/*
 * Tabbed screen of the applications the company has received. TabBarActivity takes the titles from
 * the yingpin_tab_titles array and gets each page from getFragmentForPageAdapter.
 * CompanyRecruitPresent holds the company's jobs and the current filter selection, which
 * getJobList, getJingYanList and getXueLiList expose. The toolbar's submit item becomes a filter
 * button that opens ResumeFilterPop; submitting stores the selection in the presenter and reloads
 * the visible tab.
 */
package cn.ixsarel.job.enterprise.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.solraren.job.library.kit.ResumeFilterPop;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.ui.base.TabBarActivity;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.kit.DetailActionProvider;
import cn.ixsarel.job.enterprise.ui.present.CompanyRecruitPresent;

import com.xl.library.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的简历: tab 0 is the pending card stack, the others list applications by status. The
 * toolbar filter narrows them by job, experience and education.
 */
public class YingPinResumeActivity extends TabBarActivity<CompanyRecruitPresent<YingPinResumeActivity>> {

    /**
     * A plain intent for callers that start the activity themselves; launch goes through Router
     * instead.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, YingPinResumeActivity.class);
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(YingPinResumeActivity.class).launch();
    }

    @Override
    public CompanyRecruitPresent<YingPinResumeActivity> newP() {
        // Holds the job list and filter selection shared by every tab's fragment.
        return new CompanyRecruitPresent<>();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The company's jobs, offered by the filter popup.
        getP().getCorpValidJobs();
    }

    @Override
    public String[] getTabTitlesAdapter() {
        return context.getResources().getStringArray(R.array.yingpin_tab_titles);
    }

    @Override
    public Fragment getFragmentForPageAdapter(int position) {
        // This order must match the yingpin_tab_titles array.
        switch (position) {
            // Position 0 is the pending card stack, which takes no status.
            case 0:
                return CorpPendingResFragment.newInstance();
            case 1:
                return CorpYingPinListFragment.newInstance(NetConsts.ApplyStatus.INTERESTED.getStatus());
            case 2:
                return CorpYingPinListFragment.newInstance(NetConsts.ApplyStatus.INVITED.getStatus());
            case 3:
                return CorpYingPinListFragment.newInstance(NetConsts.ApplyStatus.INAPPROPRIATE.getStatus());
            default:
                // Any position past 3 gets a list built with null in place of a status.
                return CorpYingPinListFragment.newInstance(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu from getOptionsMenuId must already hold action_submit here, or findItem returns
        // null and setTitle throws.
        boolean result = super.onCreateOptionsMenu(menu);
        MenuItem filterItem = menu.findItem(R.id.action_submit);
        filterItem.setTitle("筛选");
        filterItem.setIcon(R.drawable.filter_icon_selector);
        // The provider supplies the item's view, so taps come through the provider's listener,
        // with that view as the popup anchor.
        DetailActionProvider provider = new DetailActionProvider(context);
        provider.setIconId(R.drawable.filter_icon_selector);
        MenuItemCompat.setActionProvider(filterItem, provider);
        provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu(v);
            }
        });
        return result;
    }

    /**
     * A new popup is built on each tap and seeded with the presenter's jobs and the current job
     * and experience selections, so reopening it shows the earlier choice; setMaxSelectCount is 1.
     */
    private void showPopMenu(final View view) {
        ResumeFilterPop pop = ResumeFilterPop.builder()
                .setActivity(this)
                .setMaxSelectCount(1)
                .setJobList(getP().getJobItemList())
                .setJobIds(getP().getSelJobIds())
                .setJingYanIds(getP().getSelJingYanIds())
                .build();
        pop.showAsDropDown(view);
        pop.setSubmitListener(new ResumeFilterPop.OnPopSubmitListener() {
            @Override
            public void onSubmit(boolean isNotLimit, List<ItemData> jobList, List<ItemData> jingYanList, List<ItemData> xueLiList) {
                // The icon is marked active whenever a limit is chosen; isNotLimit true clears the
                // mark.
                view.setActivated(!isNotLimit);
                getP().setFilterList(jobList, jingYanList, xueLiList);
                // The visible tab reloads now; the others take the filter on their next refresh.
                Fragment fragment = mMainTabAdapter.getCurrentFragment();
                if (fragment instanceof CorpPendingResFragment) {
                    ((CorpPendingResFragment) fragment).filter();
                } else if (fragment instanceof CorpYingPinListFragment) {
                    ((CorpYingPinListFragment) fragment).filter();
                }
            }

            @Override
            public void onReset() {
                // Reset only empties the stored selection; the tab that is showing keeps its data
                // until it next refreshes.
                getP().setFilterList(new ArrayList<ItemData>(), new ArrayList<ItemData>(), new ArrayList<ItemData>());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            // Consumed here, because filter taps are handled by the provider's listener, not by
            // the base class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }

    /**
     * Current selections, read from the presenter on each call.
     */
    public List<String> getJobList() {
        return getP().getSelJobIds();
    }

    public List<String> getJingYanList() {
        return getP().getSelJingYanIds();
    }

    public List<String> getXueLiList() {
        return getP().getSelXueLiIds();
    }
}
