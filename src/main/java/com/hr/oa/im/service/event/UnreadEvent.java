package com.hr.oa.im.service.event;

import com.hr.oa.im.service.entity.UnreadEntity;
import com.xl.library.event.IBus;

/**
 * 未读数变化; read the total from the unread manager.
 */
public class UnreadEvent implements IBus.IEvent {
    public UnreadEntity entity;
    public Event event;

    public UnreadEvent(Event event) {
        this.event = event;
    }

    public UnreadEvent(Event event, UnreadEntity entity) {
        this.event = event;
        this.entity = entity;
    }

    @Override
    public int getTag() {
        return event.ordinal();
    }

    public enum Event {
        /** the unread list arrived after login */
        UNREAD_MSG_LIST_OK,
        /** a new message arrived in a session that is not open */
        UNREAD_MSG_RECEIVED,
        /** a session was read */
        SESSION_READED_UNREAD_MSG
    }
}
