/*
 * Drives a resume detail screen. It loads a candidate's resume and the candidate's job relations
 * from the common service, caches both, and answers the view's state questions from that cache.
 * getResumeDetail starts a chain: the resume request triggers the person-job request, and the view
 * gets showResumeInfo only when both succeed. A parallel request fills the company's job list.
 * Later actions, such as unlocking contact details or sending a job invite, patch the cached
 * models in place and call back into the view, so buttons can be redrawn without a reload. Every
 * request is bound to the view's lifecycle.
 */
package cn.ixsarel.job.enterprise.ui.present;

import android.app.Activity;

import cn.solraren.job.library.model.AddJobInviteModel;
import cn.solraren.job.library.model.BJobForPersonModel;
import cn.solraren.job.library.model.PosSimModel;
import cn.solraren.job.library.model.ResumeModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.net.data.NotKeyData;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.base.ShowPageActivity;
import cn.ixsarel.job.enterprise.ui.resume.UseResumeDetailActivity;

import com.hr.oa.im.helper.IMUIHelper;
import com.hr.oa.im.service.entity.JobEntity;
import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;
import com.xl.library.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The two cached models stay null until their requests succeed, and the state getters below check
 * for that and fall back to false or null, so they may be called before loading finishes.
 */
public class UseResumeDetailPresent extends BasePresent<UseResumeDetailActivity> {

    private final long mResumeId;
    private final long mPersonId;
    private ResumeModel mResumeModel;
    private BJobForPersonModel mBJobForPersonModel;
    private final long mJobId;
    /**
     * Starts as an empty list so getJobItemList has something to return before the job request
     * answers; a successful reply replaces it wholesale.
     */
    private List<PosSimModel> mJobItemList = new ArrayList<>();
    /**
     * Cached copy of the GUIDE_INVITE preference, reread on each isGuide call.
     */
    private boolean isInviteGuide = false;

    public UseResumeDetailPresent(long personId, long resumeId, long jobId) {
        this.mResumeId = resumeId;
        this.mPersonId = personId;
        this.mJobId = jobId;
    }


    /**
     * 获取职位列表
     */
    public void getCorpValidJobs() {


        // Failures are ignored, so mJobItemList keeps its previous value; a reply that emits
        // nothing becomes an empty list through defaultIfEmpty.
        NetApi.getCommonService().getCorpValidJobs(BGApplication.getContext().getCorpId())
                .compose(XApi.<List<PosSimModel>>getApiTransformer())
                .compose(XApi.<List<PosSimModel>>getScheduler())
                .compose(this.getV().<List<PosSimModel>>bindToLifecycle())
                .defaultIfEmpty(new ArrayList<PosSimModel>())
                .subscribe(new ApiSubcriber<List<PosSimModel>>() {
                    @Override
                    public void onFailure(NetError error) {
                    }

                    @Override
                    public void onNext(List<PosSimModel> posSimModels) {
                        mJobItemList = posSimModels;
                    }
                });
    }


    /**
     * 获取简历详情
     */
    public void getResumeDetail() {
        // The job list request runs alongside the resume chain and is not awaited, so the list may
        // still be empty when showResumeInfo fires.
        getCorpValidJobs();
        NetApi.getCommonService().queryResumeById(mResumeId, BGApplication.getContext().getCorpId() + "")
                .compose(XApi.<ResumeModel>getApiTransformer())
                .compose(XApi.<ResumeModel>getScheduler())
                .compose(this.getV().<ResumeModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ResumeModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showDetailError(error);
                    }

                    @Override
                    public void onNext(ResumeModel resumeModel) {
                        // A resume whose P_RES_ID is 0 is treated as missing and reported like a
                        // failure, with error type 3.
                        if (resumeModel == null || resumeModel.getP_RES_ID() == 0) {
                            getV().showDetailError(new NetError("获取数据失败", 3));
                        } else {
                            mResumeModel = resumeModel;
                            // The person-job request starts only after the resume is cached,
                            // because its success handler passes mResumeModel to the view.
                            queryJobListForPerson();
                        }
                    }
                });
    }


    /**
     * 和候选人相关的招聘职位数据
     */
    public void queryJobListForPerson() {
        NetApi.getCommonService().queryJobListForPerson(mPersonId, BGApplication.getContext().getCorpId())
                .compose(XApi.<BJobForPersonModel>getApiTransformer())
                .compose(XApi.<BJobForPersonModel>getScheduler())
                .compose(this.getV().<BJobForPersonModel>bindToLifecycle())
                .defaultIfEmpty(new BJobForPersonModel())
                .subscribe(new ApiSubcriber<BJobForPersonModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showDetailError(error);
                    }

                    @Override
                    public void onNext(BJobForPersonModel bJobForPersonModel) {
                        if (bJobForPersonModel == null ) {
                            getV().showDetailError(new NetError("获取数据失败", 3));
                        } else {
                            mBJobForPersonModel = bJobForPersonModel;
                            getV().showResumeInfo(mResumeModel);
                        }
                    }
                });
    }


    /**
     * 获取联系方式
     */
    public void seeUserLink() {
        NetApi.getCommonService().seeUserLink(BGApplication.getContext().getCorpId(), mResumeId)
                .compose(XApi.<NotKeyData<Integer>>getApiTransformer())
                .compose(XApi.<NotKeyData<Integer>>getScheduler())
                .compose(this.getV().<NotKeyData<Integer>>bindToLifecycle())
                .subscribe(new ApiSubcriber<NotKeyData<Integer>>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                        // A type 4 failure also opens an explanation page showing the server's
                        // message.
                        if (error.getType() == 4) {
                            ShowPageActivity.launch((Activity) getV(), "查看联系方式", error.getMessage());
                        }
                    }

                    @Override
                    public void onNext(NotKeyData<Integer> response) {
                        // Remaining resume count reported by the server after this unlock.
                        int resumeNum = response.getData();
                        // Reloads the resume: the server sends the contact unmasked only once
                        // it is unlocked.
                        getResumeDetail();
                        getV().showCustomInfoToastTips("已获取联系方式", "剩余简历数:  " + resumeNum);
                        // Low-balance warning: with 3 remaining the page opens, while with 4 only
                        // the toast appears.
                        if (resumeNum <= 3) {
                            ShowPageActivity.launch((Activity) getV(), "查看联系方式", "当前简历数剩余", resumeNum, "个");
                        }
                    }
                });
    }

    public boolean isIM() {
        return mBJobForPersonModel != null ? mBJobForPersonModel.isIsIm() : false;
    }

    public boolean isShowLink() {
        return mResumeModel != null ? mResumeModel.isViewLink() : false;
    }

    /**
     * Lets the view flip the cached flag; it does nothing before the resume has loaded.
     */
    public void setShowLink(boolean flag) {
        if (mResumeModel != null) {
            mResumeModel.setViewLink(flag);
        }
    }

    /**
     * Returns true as soon as any job relation has a status other than not_job_invited, for
     * example tobe_confirm; returns false when nothing is loaded or the list is empty.
     */
    public boolean isSendJobInvite() {
        if (mBJobForPersonModel != null) {
            List<BJobForPersonModel.RListModel> rList = mBJobForPersonModel.getRList();
            if (!ListUtils.isEmpty(rList)) {
                for (BJobForPersonModel.RListModel item : rList) {
                    if (!NetConsts.JobInviteStatus.not_job_invited.getStatus().equals(
                            item.getStatus())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Patches the cached status of every relation whose jobId matches, without a server call; an
     * unmatched id changes nothing.
     */
    public void setSendJobInvite(long jobId, boolean isSend) {
        if (mBJobForPersonModel != null) {
            List<BJobForPersonModel.RListModel> rList = mBJobForPersonModel.getRList();
            if (!ListUtils.isEmpty(rList)) {
                for (BJobForPersonModel.RListModel item : rList) {
                    if (item.getJobId() == jobId) {
                        item.setStatus(isSend ? NetConsts.JobInviteStatus.tobe_confirm.getStatus():
                                NetConsts.JobInviteStatus.not_job_invited.getStatus());
                    }
                }
            }
        }
    }

    /**
     * Returns true if any cached job relation has its interview-invite flag set.
     */
    public boolean isSendInterviewInvite() {
        if (mBJobForPersonModel != null) {
            List<BJobForPersonModel.RListModel> rList = mBJobForPersonModel.getRList();
            if (!ListUtils.isEmpty(rList)) {
                for (BJobForPersonModel.RListModel item : rList) {
                    if (item.isHasInvit()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Updates the cached flag for each relation with a matching jobId, locally only.
     */
    public void setSendInterviewInvite(long jobId, boolean isSend) {
        if (mBJobForPersonModel != null) {
            List<BJobForPersonModel.RListModel> rList = mBJobForPersonModel.getRList();
            if (!ListUtils.isEmpty(rList)) {
                for (BJobForPersonModel.RListModel item : rList) {
                    if (item.getJobId() == jobId) {
                        item.setHasInvit(isSend);
                    }
                }
            }
        }
    }


    /**
     * On success, the cached relation is marked tobe_confirm before showBtnViewState, so the
     * redraw sees the new state.
     */
    public void addJobInvite(final long jobId) {
        NetApi.getCommonService().addJobInvite(mPersonId, mResumeId, jobId)
                .compose(XApi.<AddJobInviteModel>getApiTransformer())
                .compose(XApi.<AddJobInviteModel>getScheduler())
                .compose(this.getV().<AddJobInviteModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<AddJobInviteModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AddJobInviteModel adModel) {
                        setSendJobInvite(jobId, true);
                        getV().showBtnViewState();
                        getV().showCustomInfoToast("发送成功");
                    }
                });
    }

    public long getResumeId(){
        return mResumeId;
    }

    public long getPersonId(){
        return mPersonId;
    }

    public void openChatActivity(long jobId) {
        // Only jobs listed in the IM job list can open a chat; a jobId that is not there does
        // nothing.
        if (mBJobForPersonModel != null && !ListUtils.isEmpty(mBJobForPersonModel.getImJobList())) {
            for (BJobForPersonModel.BIMJobModel jobInfo :
                    mBJobForPersonModel.getImJobList()) {
                if (jobId == jobInfo.getJobId()) {
                    // The job card passed to the chat is built from the cached IM job entry, and
                    // the chat partner is the candidate's person id.
                    JobEntity jobEntity = new JobEntity();
                    jobEntity.setJobId(jobId);
                    jobEntity.setTitle(jobInfo.getJobName());
                    jobEntity.setSalary(jobInfo.formatSalary());
                    jobEntity.setArea(jobInfo.getCityNames());
                    jobEntity.setYears(jobInfo.getWorkYear());
                    jobEntity.setEducation(jobInfo.getXueLi());
                    jobEntity.setCompany(jobInfo.getComName());
                    IMUIHelper.openChatActivity(getV(), getPersonId(), jobEntity);
                }
            }
        }
    }

    public List<BJobForPersonModel.BIMJobModel> getIMJobList() {
        // Returns null rather than an empty list when nothing is loaded or the list is empty, so
        // callers must check for null.
        return mBJobForPersonModel != null && !ListUtils.isEmpty(mBJobForPersonModel.getImJobList()) ? mBJobForPersonModel.getImJobList() : null;
    }

    public List<PosSimModel> getJobItemList() {
        return mJobItemList;
    }

    public boolean isGuide(){
        // Defaults to false when the preference has never been written.
        isInviteGuide = PreferencesUtils.getBoolean(getV(), "GUIDE_INVITE", false);
        return isInviteGuide;
    }

    public void setGuide(boolean isGuide) {
        isInviteGuide = isGuide;
        // Written under the same GUIDE_INVITE key that isGuide reads, so the next check sees this
        // value.
        PreferencesUtils.putBoolean(getV(), "GUIDE_INVITE", isGuide);
    }
}
