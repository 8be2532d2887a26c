/*
 * Bus event with no payload; its tag is always 0.
 */
package cn.ixsarel.job.enterprise.event;

import com.xl.library.event.IBus;

public class InterviewStateEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
