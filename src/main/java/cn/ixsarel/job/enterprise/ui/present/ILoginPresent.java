/*
 * Logs a company user in by posting the credentials. A null reply or a corpId of 0 counts as a
 * failed login; otherwise the token is saved and success is reported to the login screen.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.LoginModel;
import cn.solraren.job.library.net.NetApi;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.base.BaseLoginPresent;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

public class ILoginPresent extends BaseLoginPresent<BLoginActivity> {

    public void login(String userName, String password) {
        NetApi.getCommonService().login(userName, password, 0)
                .compose(XApi.<LoginModel>getApiTransformer())
                .compose(XApi.<LoginModel>getScheduler())
                .compose(getV().<LoginModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<LoginModel>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        getV().loginOnStart();
                    }

                    @Override
                    public void onFailure(NetError error) {
                        getV().loginFailure(error);
                    }

                    @Override
                    public void onNext(LoginModel response) {
                        // A reply with corpId 0 is reported through the same loginFailure path as
                        // a network error, using NetError code 3.
                        if (response == null || response.getCorpId() == 0) {
                            getV().loginFailure(new NetError("该用户不存在", 3));
                        } else {
                            // User type is set to 0 on the model before it reaches loginSuccess.
                            response.setUserType(0);
                            BGApplication.getContext().saveToken(response.getToken());
                            getV().loginSuccess(response);
                        }
                    }
                });
    }
}
