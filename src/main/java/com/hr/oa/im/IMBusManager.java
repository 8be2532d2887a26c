/*
 * Keeps the app's IM login record and four message-notification switches behind one lazily created
 * singleton. Saving and clearing the login go to LoginSp, and logOut first ends the live IM
 * session through IMLoginManager. The switches (notify, sound, vibration, show content) live in
 * the private SharedPreferences file "im_setting", and each reads true until it is first set.
 * Every call asks IMProjectConfig for its Context, so that Context must be set before any method
 * here is used.
 */
package com.hr.oa.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.hr.oa.IMProjectConfig;
import com.hr.oa.im.db.entity.UserLoginEntity;
import com.hr.oa.im.db.sp.LoginSp;
import com.hr.oa.im.service.manager.IMLoginManager;

/**
 * IM 对外接口: the stored login and the message notification settings.
 */
public class IMBusManager {
    private static final String SETTING_FILE = "im_setting";
    private static final String KEY_MSG_NOTIFY = "msg_notify";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_SHOW_CONTENT = "show_content";

    private static IMBusManager instance;

    private IMBusManager() {
    }

    /**
     * Synchronized so two threads asking at once cannot each create an instance.
     */
    public static synchronized IMBusManager getInstance() {
        if (instance == null) {
            instance = new IMBusManager();
        }
        return instance;
    }

    private Context context() {
        return IMProjectConfig.getInstance().getContext();
    }

    /** 保存IM登录用户; IM login (IMService's login manager) uses it. */
    public void saveLoginInfo(UserLoginEntity entity) {
        LoginSp.instance(context()).setUserLoginInfo(entity);
    }

    /** 注销IM: ends the IM session and forgets the stored login. */
    public void logOut() {
        // Ending the session comes before clearing the record: IMLoginManager.logOut disconnects
        // and drops the IM data, and the null record then makes a later validateAndLogin return
        // without logging in.
        IMLoginManager.instance().logOut();
        LoginSp.instance(context()).setUserLoginInfo(null);
    }

    private SharedPreferences sp() {
        return context().getSharedPreferences(SETTING_FILE, Context.MODE_PRIVATE);
    }

    public boolean isMsgNotify() {
        // A key that was never written reads as true, so every switch starts on.
        return sp().getBoolean(KEY_MSG_NOTIFY, true);
    }

    public void setMsgNotify(boolean msgNotify) {
        // apply() updates the shared in-memory preferences at once and writes to disk in the
        // background, so isMsgNotify sees the new value straight away.
        sp().edit().putBoolean(KEY_MSG_NOTIFY, msgNotify).apply();
    }

    public boolean isSound() {
        return sp().getBoolean(KEY_SOUND, true);
    }

    public void setSound(boolean sound) {
        sp().edit().putBoolean(KEY_SOUND, sound).apply();
    }

    public boolean isVibration() {
        return sp().getBoolean(KEY_VIBRATION, true);
    }

    public void setVibration(boolean vibration) {
        sp().edit().putBoolean(KEY_VIBRATION, vibration).apply();
    }

    public boolean isShowContent() {
        return sp().getBoolean(KEY_SHOW_CONTENT, true);
    }

    public void setShowContent(boolean showContent) {
        sp().edit().putBoolean(KEY_SHOW_CONTENT, showContent).apply();
    }
}
