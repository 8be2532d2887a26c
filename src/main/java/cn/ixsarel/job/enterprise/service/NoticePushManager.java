/*
 * Turns push payloads into Android status-bar notifications, gated and styled by the stored push
 * preferences. The one-argument showInNotificationBar parses JSON into a PushEntity, returns early
 * when message notification is off, and picks a target activity by message type. It then hands
 * title, text and intent to the three-argument overload, which builds and posts the notification.
 * The static getters read settings from IMBusManager, while the static setters write both
 * PushConfigurationSp and IMBusManager so the two stores change together.
 */
package cn.ixsarel.job.enterprise.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.service.PushConfigurationSp;
import cn.solraren.job.library.service.PushEntity;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.message.InterviewDetailActivity;
import cn.ixsarel.job.enterprise.ui.message.JobInviteActivity;
import cn.ixsarel.job.enterprise.ui.message.YingPinResumeActivity;

import com.hr.oa.im.IMBusManager;
import com.orhanobut.logger.Logger;
import com.xl.library.kit.Convert;
import com.xl.library.utils.RandomUtils;

/**
 * 消息通知栏管理类
 *
 */
public class NoticePushManager {
    private Context context;
    private NotificationManager notificationManager;
    private PushConfigurationSp mConfigurationSp;

    public NoticePushManager(Context context) {
        this.context = context;

        // Both services are fetched once per instance, but the preference flags are queried again
        // on every notification, so a changed setting takes effect on the next push.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mConfigurationSp = PushConfigurationSp.instance(context);
    }

    /**
     * Nothing is posted when notifications are switched off or content is null. Any parse or
     * dispatch exception is caught and printed, so a malformed payload never reaches the caller.
     * Types with no matching branch, including job audit failure, post nothing.
     */
    public void showInNotificationBar(String content) {

        Logger.d("push content:"+content);
        boolean status = mConfigurationSp.isMsgNotify();

        Logger.d("push status:"+status);
        if(!status)
            return;

        if(null!=content) {
           try{
               PushEntity entity = Convert.fromJson(content, PushEntity.class);

               Logger.d("push entity:"+entity);
               // Every notification uses the app name as title and the entity's message as both
               // text and ticker.
               String title = context.getResources().getString(R.string.app_name);
               long id = entity.getId();
               //收到简历
               if(entity.getMsgType()== NetConsts.MsgType.ReceivedResumes.getType()) {
                   Intent intent = YingPinResumeActivity.newIntent(context);
                   showInNotificationBar(title, entity.getMessage(), intent);

                   //职位邀请及面试反馈、面试安排
               } else if(entity.getMsgType()== NetConsts.MsgType.JobInviteFeedback.getType()) {
                   Intent intent = JobInviteActivity.newIntent(context);
                   showInNotificationBar(title, entity.getMessage(), intent);

               } else if(entity.getMsgType()== NetConsts.MsgType.InterviewFeedback.getType()) {
                   // Both interview feedback and interview schedule open the detail screen for the
                   // entity id; the other types ignore the id.
                   Intent intent = InterviewDetailActivity.newIntent(context,id);
                   showInNotificationBar(title, entity.getMessage(), intent);

               }else if(entity.getMsgType()== NetConsts.MsgType.InterviewSchedule.getType()) {
                   Intent intent = InterviewDetailActivity.newIntent(context,id);
                   showInNotificationBar(title, entity.getMessage(), intent);

               }
               //职位审核失败：不显示通知
               else if(entity.getMsgType()== NetConsts.MsgType.JobAuditFail.getType()) {
               }

           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }

    public void showInNotificationBar(String title,String ticker,Intent intent) {

        // The id is a hash of a freshly drawn random string, so consecutive notifications normally
        // get distinct ids and do not replace each other. The same id also serves as the
        // PendingIntent request code.
        int id = getSessionNotificationId(RandomUtils.getRandomNumbers(5));

        NotificationCompat.Builder builder  = new NotificationCompat.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(ticker);
        builder.setSmallIcon(R.mipmap.ic_notify_small);
        builder.setTicker(ticker);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        if (mConfigurationSp.isVibration()) {
            // Pattern in milliseconds: wait 0, vibrate 200, pause 250, vibrate 200.
            builder.setVibrate(new long[]{0, 200, 250, 200});
        }
        if (mConfigurationSp.isSound()) {
            // Only DEFAULT_SOUND is requested, so default vibration and lights are not added here.
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_notify_large));


        // With a null intent the notification still posts, but tapping it opens nothing.
        if(null!=intent) {
            // setFlags replaces any flags already on the intent. NEW_TASK is needed because the
            // activity is started from outside an existing task when the notification is tapped.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }

        Notification notification = builder.build();

        notificationManager.notify(id, notification);
    }


    public int getSessionNotificationId(String sessionKey) {
        // The cast keeps only the low 32 bits, so the id can be negative, which notify accepts.
        // For example, "ab" hashes to 97*131+98 = 12805.
        return (int) hashBKDR(sessionKey);//符号位截断,强制转换
    }

    // BKDR Hash Function
    private long hashBKDR(String str) {
        // Each character is folded in as hash*131+char in long arithmetic, which silently wraps on
        // overflow; an empty string yields 0.
        long seed = 131;
        long hash = 0;
        for (int i = 0; i < str.length(); i++) {
            hash = hash * seed + (int) str.charAt(i);
        }
        return hash;
    }

    //是否开启消息通知
    public static boolean isMsgNotify(Context context){
        // The context parameter is unused; the value comes from IMBusManager, not from
        // PushConfigurationSp.
        return IMBusManager.getInstance().isMsgNotify();
    }

    //设置消息通知
    public static void setMsgNotify(Context context,boolean isNotify){
        // The preference store read by showInNotificationBar and the IM manager read by the static
        // getter are updated in the same call.
        PushConfigurationSp.instance(context).setMsgNotify(isNotify);
        IMBusManager.getInstance().setMsgNotify(isNotify);
    }

    //是否开启声音
    public static boolean isSound(Context context){
        return IMBusManager.getInstance().isSound();
    }

    //设置声音
    public static void setSound(Context context,boolean isSound){
        PushConfigurationSp.instance(context).setSound(isSound);
        IMBusManager.getInstance().setSound(isSound);
    }

    //是否开启震动
    public static boolean isVibration(Context context){
        return IMBusManager.getInstance().isVibration();
    }

    //设置震动
    public static void setVibration(Context context,boolean isVibration){
        PushConfigurationSp.instance(context).setVibration(isVibration);
        IMBusManager.getInstance().setVibration(isVibration);
    }

    //是否显示内容
    public static boolean isShowContent(Context context){
        return IMBusManager.getInstance().isShowContent();
    }

    //设置是否显示内容
    public static void setShowContent(Context context,boolean isShowContent){
        PushConfigurationSp.instance(context).setShowContent(isShowContent);
        IMBusManager.getInstance().setShowContent(isShowContent);
    }
}
