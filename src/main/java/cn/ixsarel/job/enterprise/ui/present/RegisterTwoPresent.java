/*
 * Handles the second registration step for a company contact. getCode asks the server to send an
 * SMS verification code to an encoded phone number. personalRegister sends the contact's name,
 * phone and code against a company id. Both methods build the request from NetApi's common service
 * and pass it through XApi's response and scheduler transformers and the view's lifecycle binding.
 * They then report the outcome to BRegisterTwoActivity through getV().
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.LoginModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.data.NotKeyData;
import cn.ixsarel.job.enterprise.ui.base.BaseLoginPresent;
import cn.ixsarel.job.enterprise.ui.user.register.BRegisterTwoActivity;

import com.xl.library.kit.Codec;
import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

public class RegisterTwoPresent extends BaseLoginPresent<BRegisterTwoActivity> {

    /**
     * isPass is sent as 1 when true and 0 when false. The view learns through sendCodeSuccess
     * whether sending worked, and on failure it gets the error's message.
     */
    public void getCode(String phone,boolean isPass){

        // The phone number reaches the service only in its AES-encoded form, made with a fixed
        // key.
        String mobile = Codec.AES.AESEncode("YOUR_AES_KEY_16B",phone);
        NetApi.getCommonService().getSmsCodeInt(mobile,isPass?1:0,0)
                .compose(XApi.<NotKeyData<Boolean>>getApiTransformer())
                .compose(XApi.<NotKeyData<Boolean>>getScheduler())
                .compose(getV().<NotKeyData<Boolean>>bindToLifecycle())
                .defaultIfEmpty(new NotKeyData<>(false))
                .subscribe(new ApiSubcriber<NotKeyData<Boolean>>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().sendCodeSuccess(false, error.getMessage());
                    }

                    @Override
                    public void onNext(NotKeyData<Boolean> response) {
                        getV().sendCodeSuccess(response.getData(),response.getData()?"验证码已发送至手机":"验证码发送失败");
                    }
                });

    }

    public void personalRegister(long companyId,String name, String phone,String code){
        NetApi.getCommonService().companyLinkMan(companyId,name,phone,code)
                .compose(XApi.<LoginModel>getApiTransformer())
                .compose(XApi.<LoginModel>getScheduler())
                .compose(getV().<LoginModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<LoginModel>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // registerOnStart is called as the subscription starts, so the view can
                        // enter its waiting state before any result arrives.
                        getV().registerOnStart();
                    }

                    @Override
                    public void onFailure(NetError error) {
                        getV().registerFailure(error);
                    }

                    @Override
                    public void onNext(LoginModel response) {
                        // A null body becomes a NetError with a registration-failed message and
                        // code 3. The view then handles it through the same registerFailure path
                        // as network errors.
                        if(response == null){
                            getV().registerFailure(new NetError("注册失败", 3));
                            return;
                        }
                        getV().registerSuccess(response);
                    }

                });
    }
}
