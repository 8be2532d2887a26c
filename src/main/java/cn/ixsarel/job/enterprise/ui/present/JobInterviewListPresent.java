/*
 * Loads one page of the company's interview list for a single status tab and hands it to
 * JobInterviewListFragment. The status is fixed at construction. The job and status filters can be
 * replaced through setFilter at any time and are read only when loadData builds the request, each
 * passed through getFirstKey. PagePresent drives paging by calling loadData. The reply's size is
 * fed to countCounter and isHasMore before the fragment's resetList receives the page.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.BInterviewModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.ui.persent.PagePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.message.JobInterviewListFragment;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试列表控制类
 */
public class JobInterviewListPresent extends PagePresent<JobInterviewListFragment> {

    /**
     * Both filters start null and are replaced only by setFilter, so a change takes effect on the
     * next loadData, not on a page already requested.
     */
    private List<String> mJobIds;
    private List<String> mStatusIds;

    private String mStatus;

    /**
     * The tab's status; null lists every status.
     */
    public JobInterviewListPresent(String status) {
        mStatus = status;
    }

    public void setFilter(List<String> jobIds, List<String> statusIds) {
        mJobIds = jobIds;
        mStatusIds = statusIds;
    }

    @Override
    public void loadData(int currentPage, int pageSize) {
        // When no user is logged in, the fragment gets a null list with both flags false and no
        // request is sent.
        if (!BGApplication.getContext().isLoginSuccess()) {
            getV().resetList(false, false, null);
            return;
        }
        // bindToLifecycle ties the call to the fragment's lifecycle. defaultIfEmpty turns a stream
        // that completes with no value into an empty list, so onNext still runs and the fragment
        // is still reset.
        NetApi.getCommonService()
                .queryCorpInterviewList(BGApplication.getContext().getCorpId(), mStatus,
                        getFirstKey(mJobIds), getFirstKey(mStatusIds), currentPage, pageSize)
                .compose(XApi.<List<BInterviewModel>>getApiTransformer())
                .compose(XApi.<List<BInterviewModel>>getScheduler())
                .compose(getV().<List<BInterviewModel>>bindToLifecycle())
                .defaultIfEmpty(new ArrayList<BInterviewModel>())
                .subscribe(new ApiSubcriber<List<BInterviewModel>>() {
                    @Override
                    public void onFailure(NetError error) {
                        // The error is passed together with isLoadMore, so the fragment can tell
                        // which kind of load failed.
                        getV().onError(isLoadMore(), error);
                    }

                    @Override
                    public void onNext(List<BInterviewModel> response) {
                        // The page is counted before resetList so that countCounter and isHasMore
                        // both see this page's size. A null response is counted by
                        // ListUtils.getSize rather than dereferenced here.
                        int listSize = ListUtils.getSize(response);
                        countCounter(listSize);
                        getV().resetList(isLoadMore(), isHasMore(listSize), response);
                    }
                });
    }

    public String getStatus() {
        return mStatus;
    }
}
