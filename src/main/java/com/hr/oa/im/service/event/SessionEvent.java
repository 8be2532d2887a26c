package com.hr.oa.im.service.event;

import com.xl.library.event.IBus;

/**
 * 最近会话列表变化; read the list from the session manager.
 */
public class SessionEvent implements IBus.IEvent {
    public final Event event;

    public SessionEvent(Event event) {
        this.event = event;
    }

    @Override
    public int getTag() {
        return event.ordinal();
    }

    public enum Event {
        /** the list arrived from the server */
        RECENT_SESSION_LIST_SUCCESS,
        /** a message changed one session */
        RECENT_SESSION_LIST_UPDATE
    }
}
