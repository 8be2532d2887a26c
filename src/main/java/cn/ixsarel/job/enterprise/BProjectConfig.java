/*
 * Singleton that configures the shared job library and the IM module with this app's endpoints,
 * log tag, directory name and debug flags. It then restores the IM login when a user is already
 * signed in. init relies on BGApplication having assigned its static context first.
 */
package cn.ixsarel.job.enterprise;

import android.app.Application;
import android.support.annotation.NonNull;

import cn.solraren.job.library.JobProjectConfig;
import cn.solraren.job.library.model.LoginModel;

import com.hr.oa.IMNetConfig;
import com.hr.oa.IMProjectConfig;
import com.hr.oa.im.IMBusManager;
import com.hr.oa.im.db.entity.UserLoginEntity;

public final class BProjectConfig extends JobProjectConfig {
    private static BProjectConfig proConfig;
    public static final String BASE_URL = "https://api.jobportal.example";
    public static final String IM_URL = "https://im.jobportal.example:28080/msg_server";
    public static final String AGREEMENT_URL = "http://h5.jobportal.example/#/AgreementQY?isShare=true";
    public static final boolean IM_DEBUG_MODE = false;

    private BProjectConfig() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static BProjectConfig getInstance() {
        if (proConfig == null) {
            proConfig = new BProjectConfig();
        }
        return proConfig;
    }

    public void init(@NonNull Application context) {
        LOG_TAG = "JobPortalB";
        DIR_NAME = "JobPortalB";
        DEBUG_MODE = BuildConfig.DEBUG;
        super.init(context, BASE_URL);
        IMProjectConfig.DEBUG_MODE = IM_DEBUG_MODE;
        IMProjectConfig.getInstance().init(context, BASE_URL, IM_URL);
        // Re-registers the saved login with the IM module on each start while the user counts as
        // signed in.
        if (BGApplication.getContext().isLoginSuccess()) {
            saveIMUserModel(BGApplication.getContext().getLoginInfo());
        }
    }

    public void saveIMUserModel(LoginModel loginModel) {
        //保存IM用户的登录用户信息
        UserLoginEntity entity = new UserLoginEntity();
        entity.setCompanyId(10000);
        entity.setToken(loginModel.getToken());
        entity.setUserId(loginModel.getCorpId());
        // A userType of 1 maps to "Person"; any other value maps to "Company".
        entity.setUserType(loginModel.getUserType() == 1 ? "Person" : "Company");
        entity.setName(loginModel.getLinkMan());
        // The same phoneOrName value fills both the mobile and the telephone fields.
        entity.setMobile(loginModel.getPhoneOrName());
        entity.setTelephone(loginModel.getPhoneOrName());
        entity.setAvatar(loginModel.getAvatar());
        entity.setEmail(loginModel.getEmail());
        IMBusManager.getInstance().saveLoginInfo(entity);
        // The IM client gets the same "Bearer " prefix format that BGApplication.saveToken builds.
        IMNetConfig.getInstance().addHeader("Authorization", "Bearer " + loginModel.getToken());
    }
}
