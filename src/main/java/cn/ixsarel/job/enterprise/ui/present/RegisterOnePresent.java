/*
 * Sends a company registration request and reports to the activity its start, the returned integer
 * on success, or a failure.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.data.NotKeyData;
import cn.ixsarel.job.enterprise.ui.base.BaseLoginPresent;
import cn.ixsarel.job.enterprise.ui.user.register.BRegisterActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

public class RegisterOnePresent extends BaseLoginPresent<BRegisterActivity> {
    //企业注册
    public void companyRegister(String username, String pwd, String email) {
        NetApi
                .getCommonService()
                .companyRegister(username, email, pwd)
                .compose(XApi.<NotKeyData<Integer>>getApiTransformer())
                .compose(XApi.<NotKeyData<Integer>>getScheduler())
                .compose(getV().<NotKeyData<Integer>>bindToLifecycle())
                .subscribe(new ApiSubcriber<NotKeyData<Integer>>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Runs when the subscription starts, before any reply, so the activity
                        // learns the request has begun.
                        getV().registerOnStart();
                    }

                    @Override
                    public void onFailure(NetError error) {
                        getV().registerFailure(error);
                    }

                    @Override
                    public void onNext(NotKeyData<Integer> model) {
                        // A null reply or a null integer is reported as a failure, not a success.
                        if (model != null && model.getData() != null) {
                            // The integer is passed on unread.
                            getV().registerSuccess(model.getData());
                        } else {
                            getV().registerFailure(new NetError("注册失败", 3));
                        }
                    }
                });
    }


}
