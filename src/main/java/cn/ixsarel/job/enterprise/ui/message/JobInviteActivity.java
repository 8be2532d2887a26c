/*
 * Hosts a tabbed pager of job-invite lists, mapping each tab position to an invite status, with a
 * single-choice job filter in the options menu. On init the presenter loads the company's jobs and
 * the per-status message counts, and the counts reload whenever an InviteStateEvent arrives on the
 * bus. The filter popup is seeded from the presenter's job list and selected ids. Submitting
 * stores the choice in the presenter, refilters the visible tab directly and posts an
 * InviteFilterEvent so every list tab refreshes. List fragments read the selected ids back through
 * getJobList.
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
import cn.ixsarel.job.enterprise.event.InviteFilterEvent;
import cn.ixsarel.job.enterprise.event.InviteStateEvent;
import cn.ixsarel.job.enterprise.kit.DetailActionProvider;
import cn.ixsarel.job.enterprise.ui.present.JobInvitePresent;

import com.orhanobut.logger.Logger;
import com.xl.library.event.BusProvider;
import com.xl.library.router.Router;

import java.util.ArrayList;
import java.util.List;

public class JobInviteActivity extends TabBarActivity<JobInvitePresent> {

    @Override
    public JobInvitePresent newP() {
        return new JobInvitePresent();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, JobInviteActivity.class);
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(JobInviteActivity.class).launch();
    }

    /**
     * Starts both presenter loads each time the screen initializes, after the base setup has run.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getP().getCorpValidJobs();
        //获取各状态的消息数量
        getP().getMsgCntForStatus();
    }

    /**
     * Turning the bus on is what lets onEventMainThread below receive the InviteStateEvent that
     * JobInviteDetailActivity posts after a detail loads.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    //邀请状态变化时刷新各状态的消息数量
    public void onEventMainThread(InviteStateEvent e) {
        // Any InviteStateEvent triggers the reload; the event's contents are not inspected.
        getP().getMsgCntForStatus();
    }

    /**
     * The order of the titles array must match the position-to-status mapping in
     * getFragmentForPageAdapter, or labels and lists will disagree.
     */
    @Override
    public String[] getTabTitlesAdapter() {
        return context.getResources().getStringArray(R.array.job_invite_tab_titles);
    }

    @Override
    public Fragment getFragmentForPageAdapter(int position) {
        // Position 0 passes a null status. Positions 1 to 3 select read, interested and
        // inappropriate invites. Any other position falls back to the null-status list.
        if (position == 0) {
            return JobInviteListFragment.newInstance(null);
        } else if (position == 1) {
            return JobInviteListFragment.newInstance(NetConsts.InviteStatus.READ.getStatus());
        } else if (position == 2) {
            return JobInviteListFragment.newInstance(NetConsts.InviteStatus.INTERESTED.getStatus());
        } else if (position == 3) {
            return JobInviteListFragment.newInstance(NetConsts.InviteStatus.INAPPROPRIATE.getStatus());
        }
        return JobInviteListFragment.newInstance(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base call builds the menu from getOptionsMenuId, so the action_submit item already
        // exists when it is looked up here.
        boolean result = super.onCreateOptionsMenu(menu);
        final MenuItem filterItem = menu.findItem(R.id.action_submit);
        filterItem.setTitle("筛选");
        filterItem.setIcon(R.drawable.filter_icon_selector);
        // An action provider supplies the item's view, so clicks arrive through the provider's
        // listener, and the clicked view becomes the popup anchor passed to showPopMenu.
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
     * Builds a popup that allows one job at most and hides the experience and education sections,
     * pre-selected from the presenter's current job ids.
     */
    private void showPopMenu(final View view) {
        final ResumeFilterPop filterPop = ResumeFilterPop.builder()
                .setActivity(this)
                .setMaxSelectCount(1)
                .setJobList(getP().getJobItemList())
                .setJobIds(getP().getSelJobIds())
                .setShowJingYan(false)
                .setShowXueLi(false)
                .build();
        filterPop.showAsDropDown(view);
        filterPop.setSubmitListener(new ResumeFilterPop.OnPopSubmitListener() {
            @Override
            public void onSubmit(boolean isNotLimit, List<ItemData> jobList, List<ItemData> jingYanList, List<ItemData> xueLiList) {
                Logger.d("isNotLimit:%s, jobList:%s, jingYanList:%s, xueLiList:%s", isNotLimit, jobList, jingYanList, xueLiList);
                // The anchor's activated state marks an active filter: it is set unless the user
                // chose no limit.
                view.setActivated(!isNotLimit);
                getP().setFilterList(jobList, jingYanList, xueLiList);
                // Only the visible fragment is refiltered directly; the bus event posted
                // afterwards reaches every list fragment, each of which schedules a delayed swipe
                // refresh.
                Fragment fragment = mMainTabAdapter.getCurrentFragment();
                if (fragment instanceof JobInviteListFragment) {
                    ((JobInviteListFragment) fragment).filter();
                }
                BusProvider.getBus().post(new InviteFilterEvent(InviteFilterEvent.Event.FILTER_CHANGE_EVENT));
            }

            @Override
            public void onReset() {
                // Reset empties all three lists in the presenter, but it does not refresh any list
                // or change the anchor's activated state.
                getP().setFilterList(new ArrayList<ItemData>(), new ArrayList<ItemData>(), new ArrayList<ItemData>());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consuming the id stops the base handler from acting on the filter item, because the
        // popup is opened through the provider listener instead.
        if (item.getItemId() == R.id.action_submit) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }

    /**
     * JobInviteListFragment.filter reads this to copy the selected job ids into its own presenter.
     */
    public List<String> getJobList() {
        return getP().getSelJobIds();
    }
}
