/*
 * Loads one page of the company's job-invitation list for a single status tab into
 * JobInviteListFragment. The status is fixed at construction. The job filter is copied from the
 * hosting JobInviteActivity on every refresh, or set directly through setFilter, and passed
 * through getFirstKey into the request. PagePresent drives paging by calling loadData. The reply's
 * size goes to countCounter and isHasMore before the fragment's resetList receives the page.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.BInviteModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.ui.persent.PagePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.message.JobInviteActivity;
import cn.ixsarel.job.enterprise.ui.message.JobInviteListFragment;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位邀请列表控制类
 */
public class JobInviteListPresent extends PagePresent<JobInviteListFragment> {

    /**
     * Starts null. It is overwritten on each refresh when the host activity is available, so a
     * value from setFilter lasts only until then.
     */
    private List<String> mJobIds;

    private String mStatus;

    /**
     * The tab's status; null lists every status.
     */
    public JobInviteListPresent(String status) {
        mStatus = status;
    }

    @Override
    public void refresh() {
        // Every tab takes the parent's current job filter, visible or not.
        JobInviteActivity parent = (JobInviteActivity) getV().getActivity();
        // When getActivity returns null, the filter keeps its previous value instead of being
        // cleared.
        if (parent != null) {
            setFilter(parent.getJobList());
        }
        // The filter is set first so that any load begun by super.refresh uses the new job list.
        super.refresh();
    }

    public void setFilter(List<String> jobIds) {
        mJobIds = jobIds;
    }

    @Override
    public void loadData(int currentPage, int pageSize) {
        // When no user is logged in, the fragment gets a null list with both flags false and no
        // request is sent.
        if (!BGApplication.getContext().isLoginSuccess()) {
            getV().resetList(false, false, null);
            return;
        }
        // defaultIfEmpty makes a stream that completes with no value deliver an empty list, so
        // onNext still resets the fragment. bindToLifecycle ties the request to the fragment.
        NetApi.getCommonService()
                .queryCorpJobInviteList(BGApplication.getContext().getCorpId(), mStatus,
                        getFirstKey(mJobIds), currentPage, pageSize)
                .compose(XApi.<List<BInviteModel>>getApiTransformer())
                .compose(XApi.<List<BInviteModel>>getScheduler())
                .compose(getV().<List<BInviteModel>>bindToLifecycle())
                .defaultIfEmpty(new ArrayList<BInviteModel>())
                .subscribe(new ApiSubcriber<List<BInviteModel>>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().onError(isLoadMore(), error);
                    }

                    @Override
                    public void onNext(List<BInviteModel> response) {
                        // The size is counted before resetList so that countCounter and isHasMore
                        // see this page. ListUtils.getSize handles a null response here.
                        int listSize = ListUtils.getSize(response);
                        countCounter(listSize);
                        getV().resetList(isLoadMore(), isHasMore(listSize), response);
                    }
                });
    }
}
