/*
 * Pages through communicated resumes of one status, which is chosen at construction. Each refresh
 * copies the current filter lists from the hosting YingPinResumeActivity before the paging base
 * restarts. loadData sends each filter through getFirstKey together with the page position, then
 * tells the fragment whether this was a load-more and whether more pages remain.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.BYingPinModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.ui.persent.PagePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.message.CorpYingPinListFragment;
import cn.ixsarel.job.enterprise.ui.message.YingPinResumeActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已沟通简历列表控制类
 */
public class CorpYingPinListPresent extends PagePresent<CorpYingPinListFragment> {

    private List<String> jobId;
    private List<String> jingYanId;
    private List<String> xueLiId;

    /**
     * Application status sent with every page request; it stays fixed for the presenter's
     * lifetime.
     */
    private String mStatus;

    public CorpYingPinListPresent(String status) {
        mStatus = status;
    }

    @Override
    public void refresh() {
        // The fragment's activity must be a YingPinResumeActivity, otherwise the cast throws
        // ClassCastException.
        YingPinResumeActivity parent = (YingPinResumeActivity) getV().getActivity();
        // Filters are pulled before super.refresh so the reload uses the parent's current
        // selection.
        this.setFilter(parent.getJobList(), parent.getJingYanList(), parent.getXueLiList());
        super.refresh();
    }

    /**
     * 已沟通简历列表
     *
     * @param currentPage 当前页
     * @param pageSize    每页数量
     */
    @Override
    public void loadData(int currentPage, int pageSize) {
        if (!BGApplication.getContext().isLoginSuccess()) {
            // While logged out, the list is reset as a non-load-more page with no more data and no
            // items.
            getV().resetList(false, false, null);
            return;
        }
        // An empty experience filter becomes the first workYearList key, the same default the
        // pending-resume presenter uses.
        if (jingYanId == null || jingYanId.isEmpty()) {
            jingYanId = new ArrayList<>();
            jingYanId.add(Dictionary.workYearList.get(0).getKey());
        }
        NetApi.getCommonService()
                .queryCorpYingPinList(getFirstKey(xueLiId), getFirstKey(jingYanId), getFirstKey(jobId),
                        BGApplication.getContext().getCorpId(), mStatus, currentPage, pageSize)
                .compose(XApi.<List<BYingPinModel>>getApiTransformer())
                .compose(XApi.<List<BYingPinModel>>getScheduler())
                .compose(getV().<List<BYingPinModel>>bindToLifecycle())
                .defaultIfEmpty(new ArrayList<BYingPinModel>())
                .subscribe(new ApiSubcriber<List<BYingPinModel>>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().onError(isLoadMore(), error);
                    }

                    @Override
                    public void onNext(List<BYingPinModel> response) {
                        // 填充数据
                        int listSize = ListUtils.getSize(response);
                        // The number of items received is passed to countCounter and isHasMore
                        // before the view is told how to merge the page.
                        countCounter(listSize);
                        getV().resetList(isLoadMore(), isHasMore(listSize), response);
                    }
                });
    }

    public void setFilter(List<String> jobIds, List<String> jingYanIds, List<String> xueLiIds) {
        jobId = jobIds;
        jingYanId = jingYanIds;
        xueLiId = xueLiIds;
    }

    public String getStatus() {
        return mStatus;
    }
}
