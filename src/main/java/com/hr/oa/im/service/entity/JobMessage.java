package com.hr.oa.im.service.entity;

import com.hr.oa.im.config.DBConstant;
import com.hr.oa.im.db.entity.MessageEntity;

/**
 * 职位消息 (MSG_TYPE_JOB): the job card a conversation is about; content (decrypted) is the JobEntity as JSON.
 */
public class JobMessage extends MessageEntity {
    private JobEntity job;

    public JobMessage(MessageEntity entity) {
        super(entity);
    }

    private JobMessage() {
    }

    public static JobMessage buildForSend(JobEntity job, long fromId, long toId) {
        JobMessage msg = new JobMessage();
        msg.job = job;
        msg.setFromId(fromId);
        msg.setToId(toId);
        msg.setMsgType(DBConstant.MSG_TYPE_JOB);
        msg.setSessionType(DBConstant.SESSION_TYPE_SINGLE);
        int now = (int) (System.currentTimeMillis() / 1000);
        msg.setCreated(now);
        msg.setUpdated(now);
        msg.setContent(msg.getMessageJsonStr());
        msg.buildSessionKey(true);
        return msg;
    }

    @Override
    public void analysisContent() {
        job = (JobEntity) getJsonObj(content, JobEntity.class);
    }

    /** May be null when the content was not a job. */
    public JobEntity getJob() {
        return job;
    }

    @Override
    public Object getJsonObj() {
        return job;
    }
}
