package com.hr.oa.im.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hr.oa.im.service.entity.JobEntity;
import com.hr.oa.im.ui.IMChatActivity;

/**
 * IM 页面跳转
 */
public class IMUIHelper {

    /**
     * 打开与 peerId 的聊天
     *
     * @param job the job the chat is about (its card is shown and sent with the first message), or null
     */
    public static void openChatActivity(Context ctx, long peerId, JobEntity job) {
        Intent intent = new Intent(ctx, IMChatActivity.class);
        intent.putExtra(IMChatActivity.EXTRA_PEER_ID, peerId);
        if (job != null) {
            intent.putExtra(IMChatActivity.EXTRA_JOB, job);
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
