/*
 * Drives the pending-resume card screen. It fetches the filtered list and the pending count, sends
 * a status decision for each card, and tracks whether the guide mask has been shown. Filter keys
 * set through setFilter are read by both fetch methods, and a missing or empty experience filter
 * is replaced with the first workYearList key. Each successful status update refreshes the count,
 * and the reject and interest updates also post a YingPinEvent to the bus.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.BYingPinModel;
import cn.solraren.job.library.model.YingPinSetModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.net.data.NotKeyData;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.event.YingPinEvent;
import cn.ixsarel.job.enterprise.ui.message.CorpPendingResFragment;

import com.xl.library.event.BusProvider;
import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 待筛选简历列表控制类
 */
public class CorpPendingResPresent extends BasePresent<CorpPendingResFragment> {

    /**
     * Mirrors the persisted GUIDE_STATUS flag; isGuide re-reads it from preferences on every call.
     */
    private boolean isGuide = false;
    /**
     * Filter selections from setFilter; each one is sent to the server through getFirstKey.
     */
    private List<String> jobId;
    private List<String> jingYanId;
    private List<String> xueLiId;

    /**
     * 拉取待筛选简历列表
     */
    public void getPendingResume() {
        // While logged out, the view is cleared with a null list and no request is sent.
        if (!BGApplication.getContext().isLoginSuccess()) {
            getV().resetList(null);
            return;
        }
        // A missing experience filter defaults to the first workYearList entry.
        // getPendingResumeCnt applies the same default, so the list and the count use matching
        // filters.
        if (jingYanId == null || jingYanId.isEmpty()) {
            jingYanId = new ArrayList<>();
            jingYanId.add(Dictionary.workYearList.get(0).getKey());
        }
        NetApi.getCommonService().getPendingResume(getFirstKey(xueLiId), getFirstKey(jingYanId), getFirstKey(jobId), BGApplication.getContext().getCorpId())
                .compose(XApi.<List<BYingPinModel>>getApiTransformer())
                .compose(XApi.<List<BYingPinModel>>getScheduler())
                .compose(getV().<List<BYingPinModel>>bindToLifecycle())
                .defaultIfEmpty(new ArrayList<BYingPinModel>())
                .subscribe(new ApiSubcriber<List<BYingPinModel>>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    // Because of defaultIfEmpty, an empty response still arrives here as an empty
                    // list and clears the view.
                    @Override
                    public void onNext(List<BYingPinModel> response) {
                        getV().resetList(response);
                    }
                });
    }

    /**
     * 拉取待筛选简历数量
     */
    public void getPendingResumeCnt() {
        // While logged out, the count is set to 0 without a request.
        if (!BGApplication.getContext().isLoginSuccess()) {
            getV().setPendingCount(0);
            return;
        }
        if (jingYanId == null || jingYanId.isEmpty()) {
            jingYanId = new ArrayList<>();
            jingYanId.add(Dictionary.workYearList.get(0).getKey());
        }
        NetApi.getCommonService().getPendingResumeCnt(getFirstKey(xueLiId), getFirstKey(jingYanId), getFirstKey(jobId), BGApplication.getContext().getCorpId())
                .compose(XApi.<NotKeyData<Integer>>getApiTransformer())
                .compose(XApi.<NotKeyData<Integer>>getScheduler())
                .compose(getV().<NotKeyData<Integer>>bindToLifecycle())
                .subscribe(new ApiSubcriber<NotKeyData<Integer>>() {
                    // Count errors are ignored, so the previous count stays shown.
                    @Override
                    public void onFailure(NetError error) {
                    }

                    @Override
                    public void onNext(NotKeyData<Integer> response) {
                        getV().setPendingCount(response.getData());
                    }
                });
    }


    /**
     * 不合适事件
     *
     * @param model 简历数据
     */
    public void leftCardExit(BYingPinModel model) {
        // leftCardExit records INAPPROPRIATE and rightCardExit records INTERESTED; both go through
        // setYingPinProgress.
        setYingPinProgress(model.getYingPinId(), NetConsts.ApplyStatus.INAPPROPRIATE.getStatus());
    }

    /**
     * 感兴趣事件
     *
     * @param model 简历数据
     */
    public void rightCardExit(BYingPinModel model) {
        setYingPinProgress(model.getYingPinId(), NetConsts.ApplyStatus.INTERESTED.getStatus());
    }

    /**
     * 设置已读
     *
     * @param model 简历数据
     */
    public void setRead(BYingPinModel model) {
        // READ posts no bus event on success; it only refreshes the pending count.
        setYingPinProgress(model.getYingPinId(), NetConsts.ApplyStatus.READ.getStatus());
    }


    /**
     * 设置应聘中进度
     *
     * @param yingPinId      应聘id
     * @param applyStatus    应聘状态
     */
    public void setYingPinProgress(long yingPinId, final String applyStatus) {
        // applyStatus is final so the anonymous subscriber can read it to pick which event to
        // post.
        NetApi.getCommonService().setYingPinProgress(yingPinId, applyStatus, null)
                .compose(XApi.<YingPinSetModel>getApiTransformer())
                .compose(XApi.<YingPinSetModel>getScheduler())
                .compose(getV().<YingPinSetModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<YingPinSetModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(YingPinSetModel response) {
                        // Only INAPPROPRIATE and INTERESTED post a YingPinEvent. Any other status
                        // goes straight to the count refresh.
                        if (NetConsts.ApplyStatus.INAPPROPRIATE.getStatus().equals(applyStatus)) {
                            BusProvider.getBus().post(new YingPinEvent(YingPinEvent.Event.INAPPROPRIATE_EVENT));
                        } else if (NetConsts.ApplyStatus.INTERESTED.getStatus().equals(applyStatus)) {
                            BusProvider.getBus().post(new YingPinEvent(YingPinEvent.Event.INTEREST_EVENT));
                        }
                        // Fetching the count again after every successful change keeps it in step
                        // with the server.
                        getPendingResumeCnt();
                    }
                });
    }

    public void queryGuideTip() {
        // Shows the mask dialog only when the stored flag is false, then saves true so later calls
        // skip it.
        if (!isGuide()) {
            getV().showMaskDialog(true);
            setGuide(true);
        }
    }

    /**
     * Marks the guide as seen without showing the mask.
     */
    public void setGuideTip() {
        setGuide(true);
    }

    public boolean isGuide() {
        // Needs an attached view with an activity to reach preferences, and the stored value
        // overwrites the field on every call.
        isGuide = PreferencesUtils.getBoolean(getV().getActivity(), "GUIDE_STATUS", false);
        return isGuide;
    }

    public void setGuide(boolean isGuide) {
        this.isGuide = isGuide;
        PreferencesUtils.putBoolean(getV().getActivity(), "GUIDE_STATUS", isGuide);
    }

    /**
     * The lists are stored by reference, not copied. An empty jingYanIds is replaced by the
     * default at the next fetch.
     */
    public void setFilter(List<String> jobIds, List<String> jingYanIds, List<String> xueLiIds) {
        jobId = jobIds;
        jingYanId = jingYanIds;
        xueLiId = xueLiIds;
    }

}
