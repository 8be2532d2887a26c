/*
 * Bus event with a single kind, and getTag returns its ordinal, so FILTER_CHANGE_EVENT is tag 0
 * until a constant is put before it.
 */
package cn.ixsarel.job.enterprise.event;

import com.xl.library.event.IBus;

/**
 * 职位邀请筛选变化. Tag is the enum ordinal.
 */
public class InviteFilterEvent implements IBus.IEvent {
    public enum Event {
        FILTER_CHANGE_EVENT
    }

    private Event mEvent;

    public InviteFilterEvent(Event event) {
        this.mEvent = event;
    }

    @Override
    public int getTag() {
        return mEvent.ordinal();
    }
}
