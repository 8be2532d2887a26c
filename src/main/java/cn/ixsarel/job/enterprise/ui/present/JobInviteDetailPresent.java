/*
 * Loads one job invitation's detail, then the invited person's chat eligibility, and can open a
 * chat about the invited job. queryJobInviteProgress must run first. It stores its reply in
 * mInviteDetailModel and only then starts queryJobListForPerson, which reads the person id from
 * that model and stores mBJobForPersonModel. openChatActivity does nothing and the three id
 * getters return 0 until those models are set. Failures from both requests go to the activity's
 * showDetailError.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.BJobForPersonModel;
import cn.solraren.job.library.model.BJobInviteDetailModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.message.JobInviteDetailActivity;

import com.hr.oa.im.helper.IMUIHelper;
import com.hr.oa.im.service.entity.JobEntity;
import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;

import java.util.List;

/**
 * 职位邀请详情控制类
 */
public class JobInviteDetailPresent extends BasePresent<JobInviteDetailActivity> {

    /**
     * Set once by the constructor and used only as the argument to the first request.
     */
    private long mInvitedId;

    /**
     * Filled in order by the two requests, detail first. Both stay null until their replies
     * arrive, and every reader checks for null.
     */
    private BJobInviteDetailModel mInviteDetailModel;
    private BJobForPersonModel mBJobForPersonModel;

    public JobInviteDetailPresent(long invitedId) {
        this.mInvitedId = invitedId;
    }

    /**
     * 邀请详情; the server marks the invitation read.
     */
    public void queryJobInviteProgress() {
        NetApi.getCommonService().queryJobInviteProgress(mInvitedId)
                .compose(XApi.<BJobInviteDetailModel>getApiTransformer())
                .compose(XApi.<BJobInviteDetailModel>getScheduler())
                .compose(getV().<BJobInviteDetailModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BJobInviteDetailModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showDetailError(error);
                    }

                    @Override
                    public void onNext(BJobInviteDetailModel model) {
                        // A null reply, or one whose invited id is 0, is treated as a failure and
                        // reported through showDetailError with a NetError built here. Nothing is
                        // stored in that case, so the second request never starts.
                        if (model == null || model.getInvitedId() == 0) {
                            getV().showDetailError(new NetError("获取数据失败", 3));
                        } else {
                            mInviteDetailModel = model;
                            getV().showInviteDetail(model);
                            // The second request is chained here because queryJobListForPerson
                            // dereferences mInviteDetailModel, which is non-null only from this
                            // point on.
                            queryJobListForPerson();
                        }
                    }
                });
    }

    /**
     * Whether a chat with this person is allowed, and for which jobs.
     */
    private void queryJobListForPerson() {
        // defaultIfEmpty supplies a fresh BJobForPersonModel when the stream ends with no value.
        // An empty reply therefore still reaches onNext, which stores it and sets the chat state
        // from it.
        NetApi.getCommonService()
                .queryJobListForPerson(mInviteDetailModel.getPersonId(), BGApplication.getContext().getCorpId())
                .compose(XApi.<BJobForPersonModel>getApiTransformer())
                .compose(XApi.<BJobForPersonModel>getScheduler())
                .compose(getV().<BJobForPersonModel>bindToLifecycle())
                .defaultIfEmpty(new BJobForPersonModel())
                .subscribe(new ApiSubcriber<BJobForPersonModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        // This failure uses the same showDetailError path as the detail request,
                        // even though the detail may already be on screen.
                        getV().showDetailError(error);
                    }

                    @Override
                    public void onNext(BJobForPersonModel model) {
                        mBJobForPersonModel = model;
                        // The chat control is enabled or disabled from isIsIm. The job list used
                        // by openChatActivity is stored alongside it.
                        getV().setIMEnable(model.isIsIm());
                    }
                });
    }

    /**
     * Opens the chat for the invitation's job, when the person's job list holds it.
     */
    public void openChatActivity() {
        // This does nothing until both replies are stored, and also does nothing when the job list
        // is empty or has no entry with the invitation's job id. For each entry whose job id
        // matches, a JobEntity is filled from that list entry and a chat with the invited person
        // is opened.
        if (mBJobForPersonModel != null && mInviteDetailModel != null) {
            List<BJobForPersonModel.BIMJobModel> imJobList = mBJobForPersonModel.getImJobList();
            if (!ListUtils.isEmpty(imJobList)) {
                for (BJobForPersonModel.BIMJobModel jobModel : imJobList) {
                    if (mInviteDetailModel.getJobId() == jobModel.getJobId()) {
                        JobEntity jobEntity = new JobEntity();
                        jobEntity.setJobId(jobModel.getJobId());
                        jobEntity.setTitle(jobModel.getJobName());
                        jobEntity.setSalary(jobModel.formatSalary());
                        jobEntity.setArea(jobModel.getCityNames());
                        jobEntity.setYears(jobModel.getWorkYear());
                        jobEntity.setEducation(jobModel.getXueLi());
                        jobEntity.setCompany(jobModel.getComName());
                        IMUIHelper.openChatActivity(getV(), mInviteDetailModel.getPersonId(), jobEntity);
                    }
                }
            }
        }
    }

    /**
     * Each getter returns 0 while the detail has not loaded or has failed, so 0 means not yet
     * known.
     */
    public long getResumeId() {
        return mInviteDetailModel != null ? mInviteDetailModel.getResumeId() : 0;
    }

    public long getPersonId() {
        return mInviteDetailModel != null ? mInviteDetailModel.getPersonId() : 0;
    }

    public long getPositionId() {
        return mInviteDetailModel != null ? mInviteDetailModel.getJobId() : 0;
    }
}
