/*
 * Bus event saying which part of a résumé was edited, added or deleted, keyed by résumé id. The id
 * and event kind are fixed at construction. An optional payload can be attached later with
 * setObject.
 */
package cn.ixsarel.job.enterprise.event;

import com.xl.library.event.IBus;

public class ResumeEditEvent implements IBus.IEvent {
    private final long mResumeId;

    public enum Event {
        EDIT_STATUS_SUCCESS,
        EDIT_BASEINFO_SUCCESS,
        EDIT_INTENTION_SUCCESS,
        EDIT_WROK_SUCCESS,
        EDIT_EDU_SUCCESS,
        EDIT_SCHOOL_P_SUCCESS,
        EDIT_SPOTLIGHT_SUCCESS,
        ADD_SUCCESS,
        DELETE_SUCCESS,
        EDIT_NAME_SUCCESS
    }

    private final Event mEvent;
    /**
     * Untyped and mutable, and null unless set. Receivers must cast it to whatever the sender
     * stored.
     */
    private Object object;

    public ResumeEditEvent(long resumeId, Event event) {
        this.mResumeId = resumeId;
        this.mEvent = event;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Event getEvent() {
        return mEvent;
    }

    public long getResumeId() {
        return mResumeId;
    }

    @Override
    public int getTag() {
        // The tag is the ordinal, so EDIT_NAME_SUCCESS gives 9; the event must not be null.
        return mEvent.ordinal();
    }

    @Override
    public String toString() {
        return "ResumeEditEvent{"
                + "mResumeId="
                + this.mResumeId
                + ", mEvent="
                + this.mEvent
                + ", object="
                + this.object
                + "}";
    }
}
