package cn.solraren.job.library.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push-notice settings (notify at all, sound, vibration, show content), kept in the app's
 * preferences; everything is on until switched off.
 */
public class PushConfigurationSp {
    private static final String PREFS = "push_configuration";
    private static final String KEY_MSG_NOTIFY = "msg_notify";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_SHOW_CONTENT = "show_content";

    private static PushConfigurationSp instance;

    private final SharedPreferences prefs;

    private PushConfigurationSp(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushConfigurationSp instance(Context context) {
        if (instance == null) {
            instance = new PushConfigurationSp(context);
        }
        return instance;
    }

    public boolean isMsgNotify() {
        return prefs.getBoolean(KEY_MSG_NOTIFY, true);
    }

    public void setMsgNotify(boolean msgNotify) {
        prefs.edit().putBoolean(KEY_MSG_NOTIFY, msgNotify).apply();
    }

    public boolean isSound() {
        return prefs.getBoolean(KEY_SOUND, true);
    }

    public void setSound(boolean sound) {
        prefs.edit().putBoolean(KEY_SOUND, sound).apply();
    }

    public boolean isVibration() {
        return prefs.getBoolean(KEY_VIBRATION, true);
    }

    public void setVibration(boolean vibration) {
        prefs.edit().putBoolean(KEY_VIBRATION, vibration).apply();
    }

    public void setShowContent(boolean showContent) {
        prefs.edit().putBoolean(KEY_SHOW_CONTENT, showContent).apply();
    }
}
