package com.hr.oa.im.service.entity;

import com.hr.oa.im.db.entity.MessageEntity;

/**
 * 通知消息 (MSG_TYPE_NOTIFY, from the server): its decrypted content, getContent(), is the notice JSON
 * {"id":..,"msgType":..,"message":".."} that the app receives as PushEvent.
 */
public class NotifyMessage extends MessageEntity {

    public NotifyMessage(MessageEntity entity) {
        super(entity);
    }
}
