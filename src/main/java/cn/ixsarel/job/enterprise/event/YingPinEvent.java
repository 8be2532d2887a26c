/*
 * Bus event naming one of three application changes, tagged by ordinal: STATE_UPDATE 0,
 * INAPPROPRIATE_EVENT 1, INTEREST_EVENT 2. Reordering the constants changes the tags.
 */
package cn.ixsarel.job.enterprise.event;

import com.xl.library.event.IBus;

/**
 * 投递状态变化. Tag is the enum ordinal.
 */
public class YingPinEvent implements IBus.IEvent {
    public enum Event {
        STATE_UPDATE,
        INAPPROPRIATE_EVENT,
        INTEREST_EVENT
    }

    private Event mEvent;

    public YingPinEvent(Event event) {
        this.mEvent = event;
    }

    @Override
    public int getTag() {
        return mEvent.ordinal();
    }
}
