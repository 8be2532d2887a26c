/*
 * Bus event for an invitation state change. Its only defined change is a successful read, whose
 * ordinal tag is 0.
 */
package cn.ixsarel.job.enterprise.event;

import com.xl.library.event.IBus;

public class InviteStateEvent implements IBus.IEvent {
    public enum Event {
        READ_SUCCESS
    }

    private Event mEvent;

    public InviteStateEvent(Event event) {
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
