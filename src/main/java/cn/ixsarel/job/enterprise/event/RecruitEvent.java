/*
 * Bus event for pausing, reopening or deleting a recruitment post. getTag returns the enum
 * ordinal, so DEL_RECRUIT gives 2.
 */
package cn.ixsarel.job.enterprise.event;

import com.xl.library.event.IBus;

public class RecruitEvent implements IBus.IEvent {
    public enum Event {
        PAUSE_RECRUIT,
        REOPEN_RECRUIT,
        DEL_RECRUIT
    }

    private Event mEvent;

    public RecruitEvent(Event event) {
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
