/*
 * Application subclass that keeps the signed-in employer's state for the whole process and sets up
 * networking. Login data, company contacts, company details and the bearer token are cached in
 * fields and persisted with PreferencesUtils. Each getter reloads its value from preferences when
 * the field is null. A shared header map feeds mInterceptor, which CommonNetProvider hands to XApi
 * so requests carry device, version and Authorization headers. onCreate must assign the static
 * context before BProjectConfig.init runs, because that init calls getContext().isLoginSuccess().
 */
package cn.ixsarel.job.enterprise;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.solraren.job.library.model.CompanyContactsModel;
import cn.solraren.job.library.model.CompanyDetailModel;
import cn.solraren.job.library.model.LoginModel;
import cn.ixsarel.job.enterprise.event.LoginEvent;

import com.hr.oa.IMProjectConfig;
import com.hr.oa.im.IMBusManager;
import com.tuzhenlei.crashhandler.CrashHandler;
import com.xl.library.event.BusProvider;
import com.xl.library.kit.ActivityManager;
import com.xl.library.net.NetError;
import com.xl.library.net.NetProvider;
import com.xl.library.net.RequestHandler;
import com.xl.library.net.XApi;
import com.xl.library.net.cookie.CookieJarImpl;
import com.xl.library.net.cookie.store.PersistentCookieStore;
import com.xl.library.net.https.HttpsHelper;
import com.xl.library.utils.AppUtils;
import com.xl.library.utils.PreferencesUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BGApplication extends Application {
    /**
     * Full Authorization value including the "Bearer " prefix, or null when none is known;
     * getToken fills it on demand.
     */
    private String mToken;
    /**
     * Headers copied onto every request by mInterceptor, which reads the map on each request, so
     * later addHeader, removeHeader or saveToken calls affect later requests.
     */
    private final Map<String, String> mHeaders = new HashMap<>();
    private LoginModel mLoginModel;
    private CompanyContactsModel mCompanyContactsModel;
    private static BGApplication context;
    private CompanyDetailModel mCompanyDetailModel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before BProjectConfig.init, which reaches this instance through getContext;
        // getContext returns null until this line runs.
        context = this;
        BProjectConfig.getInstance().init(this);

        // Runs before the provider is registered so that the first requests already see device_id,
        // client_version and any stored token.
        initCommonHeader();

        XApi.registerProvider(new CommonNetProvider());
        CrashHandler.getInstance().init(this, true);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initCommonHeader() {
        mHeaders.put("device_id", AppUtils.getDeviceId(this));
        mHeaders.put("client_version", AppUtils.getVersionCode(this));
        // getToken may return null when nobody is signed in; the interceptor skips empty values,
        // so no Authorization header is sent then.
        mHeaders.put("Authorization", getToken());
    }

    public final void addHeader(String k, String v) {
        mHeaders.put(k, v);
    }

    public final void removeHeader(String k) {
        mHeaders.remove(k);
    }

    public void saveLoginInfo(LoginModel loginModel) {
        // saveToken adds the prefix, persists the result and updates the header map, so requests
        // made after this call carry the new token.
        saveToken(loginModel.getToken());
        mLoginModel = loginModel;
        PreferencesUtils.putObject(this, "user_logininfo", loginModel);
    }

    public void saveCompanyContactInfo(CompanyContactsModel companyContactsModel) {
        mCompanyContactsModel = companyContactsModel;
        PreferencesUtils.putObject(this, "company_conctatcs_info", companyContactsModel);
    }

    public void saveCompanyDetail(CompanyDetailModel companyDetailModel) {
        mCompanyDetailModel = companyDetailModel;
        PreferencesUtils.putObject(this, "company_detail", companyDetailModel);
    }

    /**
     * Clears both the persisted entries and the cached fields; nulling the fields matters because
     * each getter reloads from preferences only when its field is null, and would otherwise keep
     * returning the old objects.
     */
    public void removeLoginInfo() {
        removeHeader("Authorization");
        PreferencesUtils.remove(this, "Authorization");
        mToken = null;
        mLoginModel = null;
        PreferencesUtils.remove(this, "user_logininfo");
        mCompanyContactsModel = null;
        PreferencesUtils.remove(this, "company_conctatcs_info");
        mCompanyDetailModel = null;
        PreferencesUtils.remove(this, "company_detail");
    }

    public LoginModel getLoginInfo() {
        if (mLoginModel == null) {
            mLoginModel = (LoginModel) PreferencesUtils.getObject(this, "user_logininfo");
        }
        return mLoginModel;
    }

    public CompanyContactsModel getCompanyContactsInfo() {
        if (mCompanyContactsModel == null) {
            mCompanyContactsModel = (CompanyContactsModel) PreferencesUtils.getObject(this, "company_conctatcs_info");
        }
        return mCompanyContactsModel;
    }

    public CompanyDetailModel getCompanyDetail() {
        if (mCompanyDetailModel == null) {
            mCompanyDetailModel = (CompanyDetailModel) PreferencesUtils.getObject(this, "company_detail");
        }
        return mCompanyDetailModel;
    }

    public boolean isLoginSuccess() {
        // Signed in means a stored login model, a non-zero corpId and a non-empty token; the
        // second getLoginInfo call reuses the field the first call loaded.
        return getLoginInfo() != null && getLoginInfo().getCorpId() != 0 && !TextUtils.isEmpty(getToken());
    }

    /**
     * Resolves in order: the cached field, the persisted "Authorization" string, then the login
     * model's raw token with "Bearer " prepended, which is kept in memory only. Example: a stored
     * model with token abc and no saved string yields "Bearer abc".
     */
    public String getToken() {
        if (TextUtils.isEmpty(mToken)) {
            mToken = PreferencesUtils.getString(this, "Authorization");
        }
        if (TextUtils.isEmpty(mToken)) {
            LoginModel loginModel = getLoginInfo();
            if (loginModel != null && !TextUtils.isEmpty(loginModel.getToken())) {
                mToken = "Bearer " + loginModel.getToken();
            }
        }
        return mToken;
    }

    public void saveToken(String token) {
        // Example: saveToken("abc") puts "Bearer abc" in the field, in the "Authorization"
        // preference and in the header map.
        mToken = "Bearer " + token;
        PreferencesUtils.putString(this, "Authorization", mToken);
        this.mHeaders.put("Authorization", mToken);
    }

    public long getCorpId() {
        LoginModel loginModel = getLoginInfo();
        // Zero when not signed in, the same value that isLoginSuccess treats as signed out.
        return loginModel != null ? loginModel.getCorpId() : 0;
    }

    public static BGApplication getContext() {
        return context;
    }

    public void exitApp() {
        ActivityManager.getInstance().popAllActivity();
    }

    public void userLogout() {
        // Only local login state is cleared here; the IM session is ended separately through
        // imLogout.
        removeLoginInfo();
    }

    public void imLogout() {
        //清除IM的数据
        IMProjectConfig.getInstance().kickOut(false);
        IMBusManager.getInstance().logOut();
    }

    public class CommonNetProvider implements NetProvider {

        @Override
        public Interceptor[] configInterceptors() {
            return new Interceptor[]{mInterceptor};
        }

        @Override
        public void configHttps(OkHttpClient.Builder builder) {
            try {
                HttpsHelper.setCertificates(builder);
            } catch (Exception e) {
            }

        }

        @Override
        public CookieJar configCookie() {
            // Cookies go through a PersistentCookieStore built on the application instance.
            return new CookieJarImpl(new PersistentCookieStore(getContext()));
        }

        @Override
        public RequestHandler configHandler() {
            return null;
        }

        @Override
        public long configConnectTimeoutMills() {
            // Connect, read and write timeouts are each 10000 ms, that is 10 seconds.
            return 10000;
        }

        @Override
        public long configReadTimeoutMills() {
            return 10000;
        }

        @Override
        public long configWriteTimeoutMills() {
            return 10000;
        }

        @Override
        public boolean configLogEnable() {
            // Follows BProjectConfig.DEBUG_MODE, which BProjectConfig.init copies from
            // BuildConfig.DEBUG.
            return BProjectConfig.DEBUG_MODE;
        }

        @Override
        public boolean handleError(NetError error) {
            boolean handled = false;
            // Only auth errors are claimed: they post an AUTH_FAIL LoginEvent on the bus and
            // return true, while null or any other error type returns false.
            if (error != null) {
                // 类型2: 授权失败
                if (error.getType() == NetError.AuthError) {
                    BusProvider.getBus().post(new LoginEvent(LoginEvent.Event.AUTH_FAIL));
                    handled = true;
                }
            }
            return handled;
        }
    }

    /**
     * Rebuilds each request with the same method, body and URL and adds each header from mHeaders
     * whose key and value are non-empty; Request.Builder.addHeader appends, so a header of the
     * same name already on the request is kept alongside.
     */
    public Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request        oldRequest = chain.request();
            Request.Builder build     = oldRequest.newBuilder().method(oldRequest.method(), oldRequest.body()).url(oldRequest.url());
            for (String k : mHeaders.keySet()) {
                String v = mHeaders.get(k);
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                    build.addHeader(k, v);
                }
            }
            return chain.proceed(build.build());
        }
    };
}
