/*
 * Fetches one interview invitation by the id given at construction, keeps the returned model and
 * passes it to the detail activity. getJobId later reads the job id from that kept model.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.BInterviewDetailModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.ui.message.InterviewDetailActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

/**
 * 面试邀请详情控制类
 */
public class InterviewDetailPresent extends BasePresent<InterviewDetailActivity> {
    /**
     * Interview id fixed for each presenter; every fetch uses it.
     */
    private final long mId;
    /**
     * Null until a fetch succeeds; replaced on each successful fetch.
     */
    private BInterviewDetailModel mInterviewDetailModel;

    public InterviewDetailPresent(long id) {
        mId = id;
    }

    /**
     * 面试邀请详情
     */
    public void getCorpJobInterviewDetail() {
        NetApi.getCommonService().getCorpJobInterviewDetail(mId)
                .compose(XApi.<BInterviewDetailModel>getApiTransformer())
                .compose(XApi.<BInterviewDetailModel>getScheduler())
                .compose(getV().<BInterviewDetailModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BInterviewDetailModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showDetailError(error);
                    }

                    @Override
                    public void onNext(BInterviewDetailModel response) {
                        showDetailInfo(response);
                    }
                });
    }

    private void showDetailInfo(BInterviewDetailModel response) {
        // The model is stored before the view is updated, so getJobId already sees it during the
        // view's showDetailInfo.
        mInterviewDetailModel = response;
        getV().showDetailInfo(response);
    }

    public long getJobId() {
        // Requires an earlier successful fetch; with no model stored this throws
        // NullPointerException.
        return mInterviewDetailModel.getJob_ID();
    }

}
