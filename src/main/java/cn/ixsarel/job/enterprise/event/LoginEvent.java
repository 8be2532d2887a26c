/*
 * Bus event for account changes. The tag is the enum ordinal, so LOGIN_SUCCESS gives 0 and
 * UPDATE_CONTACT_INFO gives 3; reordering the constants changes the tags.
 */
package cn.ixsarel.job.enterprise.event;

import com.xl.library.event.IBus;

public class LoginEvent implements IBus.IEvent {
    public enum Event {
        LOGIN_SUCCESS,
        LOGOUT_SUCCESS,
        AUTH_FAIL,
        UPDATE_CONTACT_INFO
    }

    private Event mEvent;

    public LoginEvent(Event event) {
        this.mEvent = event;
    }

    public Event getEvent() {
        return mEvent;
    }

    @Override
    public int getTag() {
        return mEvent.ordinal();
    }
}
