/*
 * Requests a password reset for the given user name and email. On success it shows a toast telling
 * the user to check their mailbox and closes the screen; on failure it shows the error.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.data.NotKeyData;
import cn.ixsarel.job.enterprise.ui.base.BaseLoginPresent;
import cn.ixsarel.job.enterprise.ui.user.BFindPwdActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

public class ForgetPasswordPresent extends BaseLoginPresent<BFindPwdActivity> {

    /**
     * 找回密码
     */
    public void forgetPassword(String userName, String email) {
        // The Boolean in the response is never inspected, so any successful reply counts as
        // success.
        NetApi.getCommonService().companyFindPwd(userName, email)
                .compose(XApi.<NotKeyData<Boolean>>getApiTransformer())
                .compose(XApi.<NotKeyData<Boolean>>getScheduler())
                .compose(getV().<NotKeyData<Boolean>>bindToLifecycle())
                .subscribe(new ApiSubcriber<NotKeyData<Boolean>>() {
                    @Override
                    public void onFailure(NetError error) {
                        // On failure the screen stays open.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(NotKeyData<Boolean> response) {
                        getV().showCustomInfoToast("找回密码成功，请查看邮箱");
                        getV().finish();
                    }
                });
    }

}
