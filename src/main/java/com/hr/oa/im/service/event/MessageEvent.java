package com.hr.oa.im.service.event;

import com.hr.oa.im.db.entity.MessageEntity;
import com.xl.library.event.IBus;

import java.util.List;

/**
 * 聊天消息: a message arrived, a sent message was acknowledged or failed, or a session's history arrived.
 */
public class MessageEvent implements IBus.IEvent {
    public final Event event;
    /** the peer of the session concerned */
    public final long peerId;
    /** the message (received, acknowledged or failed) */
    public MessageEntity entity;
    /** the history, oldest first */
    public List<MessageEntity> list;

    public MessageEvent(Event event, long peerId) {
        this.event = event;
        this.peerId = peerId;
    }

    @Override
    public int getTag() {
        return event.ordinal();
    }

    public enum Event {
        HANDLER_IM_MSG_RECEIVED,
        ACK_SEND_MESSAGE_OK,
        ACK_SEND_MESSAGE_FAILURE,
        HISTORY_MSG_OBTAIN
    }
}
