/*
 * Backs the company-information registration step: selected licence images are uploaded one
 * request each, the values the server returns are collected, and the company profile is then
 * submitted with that collection. uploadImg and the short improveCompanyInformation share two
 * pieces of state, the mIvValue list and the mUploading count of requests still awaiting a reply.
 * Submission is refused while that count is above zero, so the expected order is upload, wait for
 * every reply, then submit. A true reply completes login with the model given at construction and
 * opens the main screen.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.ImageAttachModel;
import cn.solraren.job.library.model.LoginModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.data.NotKeyData;
import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.base.BaseLoginPresent;
import cn.ixsarel.job.enterprise.ui.user.register.CompanyInformationActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * func: 完善公司基本信息, 营业执照
 */
public class PerfectCompanyInfoPresent extends BaseLoginPresent<CompanyInformationActivity> {
    /**
     * Held until submission succeeds, when it is handed to handleLoginSuccess.
     */
    LoginModel mLoginModel;
    private int corpId;
    public PerfectCompanyInfoPresent(LoginModel loginModel){
        this.mLoginModel = loginModel;
        // Read and cast to int once here; the same value is sent with every upload and with the
        // submission.
        this.corpId = (int) loginModel.getCorpId();
    }
    /**
     * Filled in the order replies arrive, which need not match the order of imagePathList.
     */
    private final List<String> mIvValue = new ArrayList<>();
    /** Uploads sent and not answered yet. */
    private int mUploading;

    public void uploadImg(List<String> imagePathList){
        // A new selection replaces the previous values rather than adding to them; mUploading is
        // not reset here.
        mIvValue.clear();
        if(!ListUtils.isEmpty(imagePathList)){
            for(int i=0; i<imagePathList.size(); i++){
                MultipartBody.Part part = this.createFileImage(imagePathList.get(i));
                // Counted before the request is built, so a submit attempt made right after this
                // call already sees it pending. For three paths the count rises to 3, and each
                // reply, success or failure, lowers it by one.
                mUploading++;
                NetApi
                        .getCommonService()
                        .upLoadImg(corpId, "Suggest" , part)
                        .compose(XApi.<ImageAttachModel>getApiTransformer())
                        .compose(XApi.<ImageAttachModel>getScheduler())
                        .compose(getV().<ImageAttachModel>bindToLifecycle())
                        .subscribe(new ApiSubcriber<ImageAttachModel>() {
                            // A failed upload is shown, and that image is absent from mIvValue.
                            @Override
                            public void onFailure(NetError error) {
                                mUploading--;
                                getV().showError(error);
                            }

                            @Override
                            public void onNext(ImageAttachModel beanList) {
                                mUploading--;
                                mIvValue.add(beanList.getValue());
                            }
                        });
            }
        }
    }

    public void improveCompanyInformation(String CompanyName, String CompanyXingzhi, String CompanyHangye, String CompanyGuiMo, String shengsCode, String citiesCode, String qusCode, String CompanyDiZhi, String CompanyJianJie){
        // Waits for uploads still in flight, so the list passed holds every returned image.
        if (mUploading > 0) {
            getV().showToast("营业执照正在上传，请稍候");
            return;
        }
        // Passes mIvValue itself, so the submission sends whatever values have been collected at
        // this moment.
        improveCompanyInformation(CompanyName, CompanyXingzhi, CompanyHangye, CompanyGuiMo, shengsCode, citiesCode, qusCode, CompanyDiZhi, CompanyJianJie, mIvValue);
    }

    /**
     * Can also be called directly with a caller's own licence list, in which case no
     * pending-upload check is made.
     */
    public void improveCompanyInformation(String CompanyName, String CompanyXingzhi, String CompanyHangye, String CompanyGuiMo,
                                          String shengsCode, String citiesCode, String qusCode,
                                          String CompanyDiZhi, String CompanyJianJie,
                                          List<String> licenseUrl){
        // Argument order differs from this method's parameters: scale precedes nature and
        // industry, and the introduction precedes the address. Empty strings, false and null fill
        // fields this form does not collect.
        NetApi
                .getCommonService()
                .perfectCompanyInfo(CompanyName, "", false, CompanyGuiMo, CompanyXingzhi, CompanyHangye, "", CompanyJianJie, CompanyDiZhi, shengsCode, citiesCode, qusCode, corpId, null, licenseUrl)
                .compose(XApi.<NotKeyData<Boolean>>getApiTransformer())
                .compose(XApi.<NotKeyData<Boolean>>getScheduler())
                .compose(getV().<NotKeyData<Boolean>>bindToLifecycle())
                .subscribe(new ApiSubcriber<NotKeyData<Boolean>>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(NotKeyData<Boolean> notKeyData) {
                        // A false reply is shown as a failure. Otherwise login is completed with
                        // the constructor's model before moving to the main screen and closing
                        // this one.
                        if (!notKeyData.getData()) {
                            getV().showError(new NetError("操作失败", NetError.BusinessError));
                            return;
                        }
                        handleLoginSuccess(mLoginModel);
                        BMainActivity.launch(getV());
                        getV().finish();
                    }
                });
    }
}
