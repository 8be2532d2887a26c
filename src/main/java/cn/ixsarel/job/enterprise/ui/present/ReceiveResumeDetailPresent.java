/*
 * Drives the received-application detail screen through a chain of three requests: the application
 * detail, then the resume it points to, then the jobs this company has open with the applicant,
 * each started only after the previous one succeeds. The application model stored in the first
 * step feeds the later requests and most getters; the job model from the last step controls the
 * chat entry. Marking interest or unsuitability and confirming an interview set the status-changed
 * flag, and the interest marks also change the interest state the activity reads.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.BJobForPersonModel;
import cn.solraren.job.library.model.BYingPinResumeDetailModel;
import cn.solraren.job.library.model.ResumeModel;
import cn.solraren.job.library.model.YingPinSetModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.resume.ReceiveResumeDetailActivity;

import com.hr.oa.im.helper.IMUIHelper;
import com.hr.oa.im.service.entity.JobEntity;
import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;

import java.util.List;

public class ReceiveResumeDetailPresent extends BasePresent<ReceiveResumeDetailActivity> {
    /**
     * Identifies the application for the detail fetch and for every status change.
     */
    final long mYingPinId;
    private BYingPinResumeDetailModel mYingPinDetailModel;
    private BJobForPersonModel mBJobForPersonModel;
    /**
     * Null when the constructor was given null; only a successful interested or unsuitable mark
     * sets it to true or false.
     */
    private Boolean mInterested;//感兴趣状态
    /**
     * Once true it stays so until setYingPinStatusUpdate clears it.
     */
    private boolean mYingPinStatusUpdate;//投递状态是否已变化

    public ReceiveResumeDetailPresent(long yingPinId, Boolean interested) {
        mYingPinId = yingPinId;
        mInterested = interested;
    }

    /**
     * 投递数据
     */
    public void getYingPinResumeDetail() {
        NetApi
                .getCommonService()
                .getYingpinResumeDetail(mYingPinId)
                .compose(XApi.<BYingPinResumeDetailModel>getApiTransformer())
                .compose(XApi.<BYingPinResumeDetailModel>getScheduler())
                .compose(getV().<BYingPinResumeDetailModel>bindToLifecycle())
                .defaultIfEmpty(new BYingPinResumeDetailModel())
                .subscribe(new ApiSubcriber<BYingPinResumeDetailModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showDetailError(error);
                    }

                    @Override
                    public void onNext(BYingPinResumeDetailModel model) {
                        // An application id of 0 is treated as missing data, as is a null model.
                        if (model == null || model.getYingPinId() == 0) {
                            getV().showDetailError(new NetError("获取数据失败", 3));
                        } else {
                            // Stored before the resume fetch starts, because the resume step shows
                            // it and the job step reads its person id from it.
                            mYingPinDetailModel = model;
                            getResumeDetail(model.getResumeId());
                        }
                    }
                });

    }
    public void queryJobListForPerson(){
        NetApi
                .getCommonService()
                .queryJobListForPerson(mYingPinDetailModel.getPersonId(), BGApplication.getContext().getCorpId())
                .compose(XApi.<BJobForPersonModel>getApiTransformer())
                .compose(XApi.<BJobForPersonModel>getScheduler())
                .compose(getV().<BJobForPersonModel>bindToLifecycle())
                .defaultIfEmpty(new BJobForPersonModel())
                .subscribe(new ApiSubcriber<BJobForPersonModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showDetailError(error);
                    }

                    @Override
                    public void onNext(BJobForPersonModel model) {
                        if (model == null) {
                            getV().showDetailError(new NetError("获取数据失败", 3));
                        } else {
                            mBJobForPersonModel = model;
                            // Refreshes the buttons now that the IM flag and job list are known.
                            getV().showBtnViewState();
                        }
                    }
                });
    }
    /**
     * 投递的简历
     */
    public void getResumeDetail(long resumeId) {
        NetApi
                .getCommonService()
                .queryResumeById(resumeId, BGApplication.getContext().getCorpId() + "")
                .compose(XApi.<ResumeModel>getApiTransformer())
                .compose(XApi.<ResumeModel>getScheduler())
                .compose(getV().<ResumeModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ResumeModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showDetailError(error);
                    }

                    @Override
                    public void onNext(ResumeModel model) {
                        // A resume id of 0 counts as missing, like a null reply.
                        if (model == null || model.getP_RES_ID() == 0) {
                            getV().showDetailError(new NetError("获取数据失败", 3));
                        } else {
                            // The application and the resume are shown only once both have loaded,
                            // and only then does the job step start.
                            getV().showYingPinInfo(mYingPinDetailModel);
                            getV().showResumeInfo(model);
                            queryJobListForPerson();
                        }
                    }
                });
    }

    /**
     * 标记投递状态
     */
    public void setYingPinProgress(final String applyStatus) {
        NetApi
                .getCommonService()
                .setYingPinProgress(
                        mYingPinId,
                        applyStatus,
                        null)
                .compose(XApi.<YingPinSetModel>getApiTransformer())
                .compose(XApi.<YingPinSetModel>getScheduler())
                .compose(getV().<YingPinSetModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<YingPinSetModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(YingPinSetModel model) {
                        mYingPinStatusUpdate = true;
                        // Only these two statuses change mInterested and show a toast; any other
                        // status still sets the flag above and refreshes the buttons.
                        if (NetConsts.ApplyStatus.INTERESTED.getStatus().equals(applyStatus)) {
                            mInterested = true;
                            getV().showCustomInfoToast("已标记感兴趣");
                        } else if (NetConsts.ApplyStatus.INAPPROPRIATE.getStatus().equals(applyStatus)) {
                            mInterested = false;
                            getV().showCustomInfoToast("已标记不合适");
                        }
                        getV().showBtnViewState();
                    }
                });
    }


    /**
     * 确认面试
     */
    public void affirmInterview(long interviewId) {
        // Confirming sends the INVITED status with the interview id as a string. A failure is
        // shown, and neither mInterested nor the buttons change.
        NetApi
                .getCommonService()
                .setYingPinProgress(
                        mYingPinId,
                        NetConsts.ApplyStatus.INVITED.getStatus(),
                        interviewId + "")
                .compose(XApi.<YingPinSetModel>getApiTransformer())
                .compose(XApi.<YingPinSetModel>getScheduler())
                .compose(getV().<YingPinSetModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<YingPinSetModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(YingPinSetModel model) {
                        // Set before the refresh, so the change is recorded even if the reload
                        // then fails.
                        mYingPinStatusUpdate = true;
                        // Refreshed only now, so the detail carries the interview just linked.
                        getYingPinResumeDetail();
                    }
                });
    }


    // =================================================================================================
    // getter, setter
    // =================================================================================================

    public boolean isViewLink() {
        // The getters reading mYingPinDetailModel answer false or 0 until the first step has
        // stored it.
        return mYingPinDetailModel != null ? mYingPinDetailModel.isViewLink() : false;
    }

    public boolean isInterview() {
        // An interview exists when the model's interview object is not null; getInterviewId uses
        // the same test.
        return (mYingPinDetailModel != null && mYingPinDetailModel.getInterview() != null);
    }

    public long getInterviewId() {
        return mYingPinDetailModel != null && mYingPinDetailModel.getInterview() != null ? mYingPinDetailModel.getInterview().getInterviewId() : 0;
    }

    public long getJobId() {
        return mYingPinDetailModel != null ? mYingPinDetailModel.getJobId() : 0;
    }

    public long getPersonId() {
        return mYingPinDetailModel != null ? mYingPinDetailModel.getPersonId() : 0;
    }

    public long getResumeId() {
        return mYingPinDetailModel != null ? mYingPinDetailModel.getResumeId() : 0;
    }

    public void openChatActivity(){
        // Does nothing until the job step has loaded; mYingPinDetailModel is then set too, since
        // that step only runs after it.
        if(mBJobForPersonModel != null ){
            List<BJobForPersonModel.BIMJobModel> imJobList = mBJobForPersonModel.getImJobList();
            if(!ListUtils.isEmpty(imJobList)){
                for(BJobForPersonModel.BIMJobModel jobModel: imJobList){
                    // Looks for the applicant's job entry matching this application's job id and
                    // builds the chat's job card from its fields.
                    if(mYingPinDetailModel.getJobId() == jobModel.getJobId()){
                        JobEntity jobEntity = new JobEntity();
                        jobEntity.setJobId(jobModel.getJobId());
                        jobEntity.setTitle(jobModel.getJobName());
                        jobEntity.setSalary(jobModel.formatSalary());
                        jobEntity.setArea(jobModel.getCityNames());
                        jobEntity.setYears(jobModel.getWorkYear());
                        jobEntity.setEducation(jobModel.getXueLi());
                        jobEntity.setCompany(jobModel.getComName());
                        // The chat opens with the applicant's person id and the card built above.
                        IMUIHelper.openChatActivity(getV(), mYingPinDetailModel.getPersonId(), jobEntity);
                    }
                }
            }


        }
    }
    public boolean isIM(){
        // False until the job step has loaded.
        return mBJobForPersonModel != null ? mBJobForPersonModel.isIsIm() : false;
    }

    /**
     * May return null when the constructor received null and no mark has been made.
     */
    public Boolean isInterested() {
        return mInterested;
    }

    public boolean isYingPinStatusUpdate() {
        return mYingPinStatusUpdate;
    }

    /**
     * Lets the activity clear the flag after it has acted on a change.
     */
    public void setYingPinStatusUpdate(boolean yingPinStatusUpdate) {
        mYingPinStatusUpdate = yingPinStatusUpdate;
    }
}
