/*
 * Declares the client side of the job server's HTTP API for Retrofit. Each annotated method maps
 * to one path, with form fields for POST calls, query parameters for GET calls and a multipart
 * body for the image upload. perfectCompanyInfo and createOrUpdateRecruit carry no HTTP
 * annotation: NetApi's proxy catches them by method name and pairs their arguments by position
 * with its COMPANY_KEYS and RECRUIT_KEYS arrays. Reordering, adding or removing a parameter of
 * either method therefore needs the same change in that array. Bare true/false or number replies
 * come wrapped in NotKeyData; the other replies map to a model, a List or a Map.
 */
package cn.solraren.job.library.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.solraren.job.library.model.AddJobInviteModel;
import cn.solraren.job.library.model.BInterviewDetailModel;
import cn.solraren.job.library.model.BInterviewModel;
import cn.solraren.job.library.model.BInviteModel;
import cn.solraren.job.library.model.BJobForPersonModel;
import cn.solraren.job.library.model.BJobInviteDetailModel;
import cn.solraren.job.library.model.BYingPinModel;
import cn.solraren.job.library.model.BYingPinResumeDetailModel;
import cn.solraren.job.library.model.CarouseModel;
import cn.solraren.job.library.model.CompanyContactsModel;
import cn.solraren.job.library.model.CompanyDetailModel;
import cn.solraren.job.library.model.ImageAttachModel;
import cn.solraren.job.library.model.JobInterviewSetModel;
import cn.solraren.job.library.model.LoginModel;
import cn.solraren.job.library.model.PosSimModel;
import cn.solraren.job.library.model.PositionDetailModel;
import cn.solraren.job.library.model.PositionInfoModel;
import cn.solraren.job.library.model.RecommendRenCaiModel;
import cn.solraren.job.library.model.RenCaiModel;
import cn.solraren.job.library.model.ResumeModel;
import cn.solraren.job.library.model.TreasureChestDetailsModel;
import cn.solraren.job.library.model.TreasureChestModel;
import cn.solraren.job.library.model.YingPinSetModel;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.net.data.NotKeyData;
import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The REST calls of the job server; the wire contract is the table in stubs/server/README.md.
 * Each call returns the envelope's data. createOrUpdateRecruit and perfectCompanyInfo carry a
 * list and travel as JSON bodies: NetApi sends them through {@link NetApi.JsonBodyService}.
 */
public interface CommonService {

    /**
     * Form-encoded POST; userType goes as its decimal text, and the reply maps straight to
     * LoginModel rather than to a NotKeyData wrapper.
     */
    @FormUrlEncoded
    @POST("/api/login")
    Flowable<LoginModel> login(@Field("userName") String userName, @Field("password") String password,
                               @Field("userType") int userType);

    /**
     * The reply is a bare boolean, read through NotKeyData.getData().
     */
    @FormUrlEncoded
    @POST("/api/company/findPwd")
    Flowable<NotKeyData<Boolean>> companyFindPwd(@Field("userName") String userName, @Field("email") String email);

    /**
     * The data arrives as a bare Integer inside NotKeyData; getData() returns the boxed value, so
     * check it for null before unboxing into an int.
     */
    @FormUrlEncoded
    @POST("/api/company/register")
    Flowable<NotKeyData<Integer>> companyRegister(@Field("userName") String userName, @Field("email") String email,
                                                  @Field("password") String password);

    /** mobile: the phone AES-encoded; isPass 1 = password reset, 0 = register. */
    @FormUrlEncoded
    @POST("/api/sms/code")
    Flowable<NotKeyData<Boolean>> getSmsCodeInt(@Field("mobile") String mobile, @Field("isPass") int isPass,
                                                @Field("userType") int userType);

    /**
     * Takes a long corpId and, like login, answers with a LoginModel rather than a NotKeyData
     * wrapper.
     */
    @FormUrlEncoded
    @POST("/api/company/linkman")
    Flowable<LoginModel> companyLinkMan(@Field("corpId") long corpId, @Field("name") String name,
                                        @Field("phone") String phone, @Field("code") String code);

    /**
     * Multipart POST: corpId and type travel in the query string and only the file goes in the
     * body. corpId is an int here, while most calls take a long, so a caller holding a long id
     * must narrow it.
     */
    @Multipart
    @POST("/api/upload/image")
    Flowable<ImageAttachModel> upLoadImg(@Query("corpId") int corpId, @Query("type") String type,
                                         @Part MultipartBody.Part file);

    /** Sent as a JSON body (see NetApi). */
    Flowable<NotKeyData<Boolean>> perfectCompanyInfo(String comName, String shortName, boolean listed, String guiMo,
                                                     String xingZhi, String hangYe, String website, String comInfo,
                                                     String address, String sheng, String city, String qu,
                                                     int corpId, String logo, List<String> licenseUrl);

    @GET("/api/contact")
    Flowable<CompanyContactsModel> getContact(@Query("corpId") long corpId);

    /**
     * The two booleans are form fields, so they are sent as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("/api/contact/update")
    Flowable<NotKeyData<Boolean>> updateContact(@Field("corpId") long corpId, @Field("name") String name,
                                                @Field("position") String position, @Field("phone") String phone,
                                                @Field("email") String email,
                                                @Field("isPublicLink") boolean isPublicLink,
                                                @Field("isSubAccount") boolean isSubAccount);

    /**
     * Company profile for one corpId, using the same long id type as getContact and updateContact.
     */
    @GET("/api/company/info")
    Flowable<CompanyDetailModel> queryCompanyInfo(@Query("corpId") long corpId);

    /**
     * Maps to a bare List, so the envelope's data must be a JSON array for this call to parse.
     */
    @GET("/api/company/validJobs")
    Flowable<List<PosSimModel>> getCorpValidJobs(@Query("corpId") long corpId);

    /**
     * jobIds is an Iterable query parameter, so Retrofit repeats it once per element: [3, 7] gives
     * jobIds=3&jobIds=7, and an empty list sends no jobIds at all. pageSize comes before page
     * here, the reverse of the other paged calls.
     */
    @GET("/api/rencai/recommend")
    Flowable<RecommendRenCaiModel> queryRenCaiRecommend(@Query("pageSize") int pageSize, @Query("page") int page,
                                                        @Query("jobIds") ArrayList<Integer> jobIds,
                                                        @Query("corpId") long corpId);

    /**
     * type is sent as a number, and nothing in this interface limits its range.
     */
    @GET("/api/banners")
    Flowable<List<CarouseModel>> getBanners(@Query("type") int type);

    @GET("/api/rencai/search")
    Flowable<List<RenCaiModel>> searchRenCai(@Query("corpId") long corpId, @Query("sheng") String sheng,
                                             @Query("city") String city, @Query("qu") String qu,
                                             @Query("workYearId") String workYearId,
                                             @Query("salaryIdList") String salaryIdList,
                                             @Query("xueLiId") String xueLiId, @Query("sex") String sex,
                                             @Query("maxAge") String maxAge, @Query("minAge") String minAge,
                                             @Query("keyWord") String keyWord, @Query("page") int page,
                                             @Query("pageSize") int pageSize);

    /**
     * corpId is a String here, unlike the long used elsewhere, and a null corpId is left out of
     * the query. The reply's viewLink tells whether the contact is unlocked for the company.
     */
    @GET("/api/resume")
    Flowable<ResumeModel> queryResumeById(@Query("resumeId") long resumeId, @Query("corpId") String corpId);

    /**
     * Both ids are primitive longs, so neither can be left out of the query.
     */
    @GET("/api/person/jobs")
    Flowable<BJobForPersonModel> queryJobListForPerson(@Query("personId") long personId, @Query("corpId") long corpId);

    /** Unlocks a resume's contact; data = the resume quota left. */
    @FormUrlEncoded
    @POST("/api/resume/unlock")
    Flowable<NotKeyData<Integer>> seeUserLink(@Field("corpId") long corpId, @Field("resumeId") long resumeId);

    /**
     * Takes the person, the resume and the job together; all three are longs and always sent.
     */
    @FormUrlEncoded
    @POST("/api/invite/add")
    Flowable<AddJobInviteModel> addJobInvite(@Field("personId") long personId, @Field("resumeId") long resumeId,
                                             @Field("jobId") long jobId);

    /**
     * Takes the same four filters as getPendingResumeCnt, so keep both calls in step for the count
     * to match the list fetched. Null String filters are dropped from the query.
     */
    @GET("/api/yingpin/pending")
    Flowable<List<BYingPinModel>> getPendingResume(@Query("xueLiId") String xueLiId,
                                                   @Query("workYearId") String workYearId,
                                                   @Query("jobId") String jobId, @Query("corpId") long corpId);

    /**
     * Counts the set that getPendingResume lists, answered as a bare integer in NotKeyData.
     */
    @GET("/api/yingpin/pendingCount")
    Flowable<NotKeyData<Integer>> getPendingResumeCnt(@Query("xueLiId") String xueLiId,
                                                      @Query("workYearId") String workYearId,
                                                      @Query("jobId") String jobId, @Query("corpId") long corpId);

    /**
     * Retrofit skips form fields whose value is null, so a null interviewId sends only yingPinId
     * and status.
     */
    @FormUrlEncoded
    @POST("/api/yingpin/progress")
    Flowable<YingPinSetModel> setYingPinProgress(@Field("yingPinId") long yingPinId, @Field("status") String status,
                                                 @Field("interviewId") String interviewId);

    /**
     * Paged form of the application list with an extra status filter; like the other String
     * filters, a null status is dropped from the query.
     */
    @GET("/api/yingpin/list")
    Flowable<List<BYingPinModel>> queryCorpYingPinList(@Query("xueLiId") String xueLiId,
                                                       @Query("workYearId") String workYearId,
                                                       @Query("jobId") String jobId, @Query("corpId") long corpId,
                                                       @Query("status") String status, @Query("page") int page,
                                                       @Query("pageSize") int pageSize);

    /**
     * Single-id lookup; no corpId is sent with it.
     */
    @GET("/api/yingpin/detail")
    Flowable<BYingPinResumeDetailModel> getYingpinResumeDetail(@Query("yingPinId") long yingPinId);

    /**
     * Like getYingpinResumeDetail, this takes only the record id and no corpId.
     */
    @GET("/api/interview/detail")
    Flowable<BInterviewDetailModel> getCorpJobInterviewDetail(@Query("interviewId") long interviewId);

    /**
     * Needs both the position id and the corpId.
     */
    @GET("/api/position/info")
    Flowable<PositionDetailModel> queryPositionInfo(@Query("positionId") long positionId, @Query("corpId") long corpId);

    /**
     * status is a plain int, as in queryCompanyRecruitList's filter;
     * NetConsts.PositionStatus.getStatus() yields ints of this kind, from 0 to 4.
     */
    @FormUrlEncoded
    @POST("/api/position/status")
    Flowable<NotKeyData<Boolean>> updatePositionStatus(@Field("positionId") long positionId,
                                                       @Field("corpId") long corpId, @Field("status") int status);

    /**
     * Not paged: one call returns the whole list for the given corpId and status.
     */
    @GET("/api/position/list")
    Flowable<List<PositionInfoModel>> queryCompanyRecruitList(@Query("corpId") long corpId, @Query("status") int status);

    /** Sent as a JSON body (see NetApi); data = {"Id": position id}. */
    Flowable<Map<String, Integer>> createOrUpdateRecruit(long Id, String City_Id, String Sheng_Id, String Qu_Id,
                                                         long Corp_Id, String Desc, Integer MaxSalary,
                                                         Integer MinSalary, String MingCheng, String Requirement,
                                                         String SpecialtyList, long SubAccountId, int WorkYear_Id,
                                                         int XueLi_Id, String ZWType, List<ItemData> JobLabelList,
                                                         String SmallClass, String BigClass);

    /**
     * Answers with a TreasureChestModel holding all seven counters at once.
     */
    @GET("/api/case/nums")
    Flowable<TreasureChestModel> getQueryCaseNums(@Query("corpId") long corpId);

    /**
     * queryType is a plain int chosen by the caller; the reply's package list is read through
     * getNumAndPriceList, which never returns null.
     */
    @GET("/api/case/detail")
    Flowable<TreasureChestDetailsModel> getCaseDetail(@Query("corpId") long corpId, @Query("queryType") int queryType);

    /** interviewTime: "yyyy-MM-dd HH:mm". */
    @FormUrlEncoded
    @POST("/api/interview/add")
    Flowable<JobInterviewSetModel> addJobInterview(@Field("jobId") long jobId,
                                                   @Field("interviewTime") String interviewTime,
                                                   @Field("address") String address,
                                                   @Field("contactPerson") String contactPerson,
                                                   @Field("contactPhone") String contactPhone,
                                                   @Field("note") String note, @Field("sendSms") boolean sendSms,
                                                   @Field("personId") long personId,
                                                   @Field("resumeId") long resumeId, @Field("corpId") long corpId);

    /** status: the tab (null = all); statusFilter: an InterviewStatus picked in the filter (null = any). */
    @GET("/api/interview/list")
    Flowable<List<BInterviewModel>> queryCorpInterviewList(@Query("corpId") long corpId, @Query("status") String status,
                                                           @Query("jobId") String jobId,
                                                           @Query("statusFilter") String statusFilter,
                                                           @Query("page") int page, @Query("pageSize") int pageSize);

    /** InterviewStatus code (and "ALL") -> interviews not yet read by the company. */
    @GET("/api/interview/counts")
    Flowable<Map<String, Integer>> getCorpInterviewsMsgCntForStatus(@Query("corpId") long corpId);

    /**
     * Paged like queryCorpInterviewList but with no statusFilter; a null status or jobId is
     * dropped from the query.
     */
    @GET("/api/invite/list")
    Flowable<List<BInviteModel>> queryCorpJobInviteList(@Query("corpId") long corpId, @Query("status") String status,
                                                        @Query("jobId") String jobId, @Query("page") int page,
                                                        @Query("pageSize") int pageSize);

    /** InviteStatus code (and "ALL") -> invites not yet read by the company. */
    @GET("/api/invite/counts")
    Flowable<Map<String, Integer>> getJobInviteMsgCntForStatus(@Query("corpId") long corpId);

    /** The invite with its progress; marks it read by the company. */
    @GET("/api/invite/detail")
    Flowable<BJobInviteDetailModel> queryJobInviteProgress(@Query("invitedId") long invitedId);

    /**
     * All four values are form fields, and a null contact is skipped rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/feedback")
    Flowable<NotKeyData<Boolean>> addFeedback(@Field("userId") long userId, @Field("type") int type,
                                              @Field("content") String content, @Field("contact") String contact);
}
