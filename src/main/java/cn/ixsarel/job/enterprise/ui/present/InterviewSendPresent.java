/*
 * Presenter behind InterviewSendActivity's interview notice form. Each request uses the company id
 * from BGApplication, passes through XApi's transformer and scheduler, is bound to the activity's
 * lifecycle and ends in a view callback. Company details and contacts are saved in BGApplication
 * as well as shown. The job list is kept so the activity can offer it, and the job given at
 * construction is reported to the view when it appears in that list. A successful addJobInterview
 * posts InterviewStateEvent before calling sendSuccess.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.CompanyContactsModel;
import cn.solraren.job.library.model.CompanyDetailModel;
import cn.solraren.job.library.model.JobInterviewSetModel;
import cn.solraren.job.library.model.PosSimModel;
import cn.solraren.job.library.model.TreasureChestModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.event.InterviewStateEvent;
import cn.ixsarel.job.enterprise.ui.message.InterviewSendActivity;

import com.xl.library.event.BusProvider;
import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送面试通知控制类
 */
public class InterviewSendPresent extends BasePresent<InterviewSendActivity> {

    /**
     * Job to preselect; 0 means none. Only getCorpValidJobs reads it, and setJobId replaces it.
     */
    private long mJobId;
    /**
     * Person and resume are fixed at construction and sent with every interview request.
     */
    private long mPersonId;
    private long mResumeId;

    /**
     * Starts empty, so getJobItemList returns a list before the job request answers; the response
     * list then replaces it.
     */
    private List<PosSimModel> mJobItemList = new ArrayList<>();

    public InterviewSendPresent(long jobId, long personId, long resumeId) {
        this.mJobId = jobId;
        this.mPersonId = personId;
        this.mResumeId = resumeId;
    }

    /**
     * 公司详情, kept in the application like BasicInformationFragment does.
     */
    public void queryCompanyInfo() {
        // The lifecycle binding comes after the scheduler, so results stop reaching getV once the
        // activity is gone.
        NetApi.getCommonService().queryCompanyInfo(BGApplication.getContext().getCorpId())
                .compose(XApi.<CompanyDetailModel>getApiTransformer())
                .compose(XApi.<CompanyDetailModel>getScheduler())
                .compose(getV().<CompanyDetailModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CompanyDetailModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CompanyDetailModel response) {
                        // Saved before it is shown, so the application copy is current when the
                        // view reads it.
                        BGApplication.getContext().saveCompanyDetail(response);
                        getV().setCompanyDetail(response);
                    }
                });
    }

    /**
     * 公司联系人
     */
    public void contactsInfo() {
        NetApi.getCommonService().getContact(BGApplication.getContext().getCorpId())
                .compose(XApi.<CompanyContactsModel>getApiTransformer())
                .compose(XApi.<CompanyContactsModel>getScheduler())
                .compose(getV().<CompanyContactsModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CompanyContactsModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CompanyContactsModel response) {
                        // Stored in the application and then handed to the view to fill the
                        // contact fields.
                        BGApplication.getContext().saveCompanyContactInfo(response);
                        getV().showContactInfo(response);
                    }
                });
    }

    /**
     * 获取职位列表; the job the screen was opened with is preselected.
     */
    public void getCorpValidJobs() {
        NetApi.getCommonService().getCorpValidJobs(BGApplication.getContext().getCorpId())
                .compose(XApi.<List<PosSimModel>>getApiTransformer())
                .compose(XApi.<List<PosSimModel>>getScheduler())
                .compose(getV().<List<PosSimModel>>bindToLifecycle())
                .defaultIfEmpty(new ArrayList<PosSimModel>())
                .subscribe(new ApiSubcriber<List<PosSimModel>>() {
                    @Override
                    public void onFailure(NetError error) {
                    }

                    @Override
                    public void onNext(List<PosSimModel> response) {
                        mJobItemList = response;
                        for (PosSimModel model : response) {
                            // mJobId 0 never matches. For example, with mJobId 12 and jobs 5 and
                            // 12, only setPositionInfo(12, name) runs; a duplicated id would call
                            // it once per copy.
                            if (mJobId != 0 && model.getJobId() == mJobId) {
                                getV().setPositionInfo(model.getJobId(), model.getJobName());
                            }
                        }
                    }
                });
    }

    /**
     * 剩余短信数量
     */
    public void getQueryCaseNums() {
        NetApi.getCommonService().getQueryCaseNums(BGApplication.getContext().getCorpId())
                .compose(XApi.<TreasureChestModel>getApiTransformer())
                .compose(XApi.<TreasureChestModel>getScheduler())
                .compose(getV().<TreasureChestModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<TreasureChestModel>() {
                    @Override
                    public void onFailure(NetError error) {
                    }

                    @Override
                    public void onNext(TreasureChestModel response) {
                        getV().setSMSNum(response.getSmsNum());
                    }
                });
    }

    /**
     * 发送面试通知
     */
    public void addJobInterview(long jobId, String date, String address, String contactPerson, String phone, String note, boolean sendSms) {
        // The job comes from the argument, chosen in the form, not from mJobId; person, resume and
        // company ids are added here.
        NetApi.getCommonService()
                .addJobInterview(jobId, date, address, contactPerson, phone, note, sendSms,
                        mPersonId, mResumeId, BGApplication.getContext().getCorpId())
                .compose(XApi.<JobInterviewSetModel>getApiTransformer())
                .compose(XApi.<JobInterviewSetModel>getScheduler())
                .compose(getV().<JobInterviewSetModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<JobInterviewSetModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(JobInterviewSetModel response) {
                        // Posted before sendSuccess, so screens listening on the bus learn of the
                        // new interview even if the activity closes in sendSuccess.
                        BusProvider.getBus().post(new InterviewStateEvent());
                        getV().sendSuccess(response);
                    }
                });
    }

    public List<PosSimModel> getJobItemList() {
        return mJobItemList;
    }

    /**
     * Changes only the id that a later getCorpValidJobs response will preselect; the stored job
     * list is left as it is.
     */
    public void setJobId(long jobId) {
        this.mJobId = jobId;
    }
}
