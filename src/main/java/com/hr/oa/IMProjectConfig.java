package com.hr.oa;

import android.content.Context;
import android.text.TextUtils;

import com.hr.oa.im.db.sp.LoginSp;
import com.hr.oa.im.service.event.LoginEvent;
import com.hr.oa.im.service.manager.IMLoginManager;
import com.xl.library.event.BusProvider;

/**
 * IM 模块配置: context and the message server address, set once from Application.onCreate (the
 * API address passed in is not kept). The Java system property job.im.url, when set, replaces it.
 */
public class IMProjectConfig {
    public static boolean DEBUG_MODE = false;

    private static IMProjectConfig instance;

    private Context context;
    private String imUrl;

    private IMProjectConfig() {
    }

    public static synchronized IMProjectConfig getInstance() {
        if (instance == null) {
            instance = new IMProjectConfig();
        }
        return instance;
    }

    public void init(Context context, String baseUrl, String imUrl) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        String im = System.getProperty("job.im.url");
        this.imUrl = TextUtils.isEmpty(im) ? imUrl : im;
        LoginSp.instance(this.context);
    }

    /**
     * 结束IM会话: logs out of the message server and drops the IM state; the stored login stays (see
     * IMBusManager.logOut). With notify, LoginEvent.LOGIN_OUT_KICK is posted as for a server kick.
     */
    public void kickOut(boolean notify) {
        IMLoginManager.instance().logOut();
        if (notify) {
            BusProvider.getBus().post(LoginEvent.LOGIN_OUT_KICK);
        }
    }

    public Context getContext() {
        return context;
    }

    /** The msg_server lookup address. */
    public String getImUrl() {
        return imUrl;
    }
}
