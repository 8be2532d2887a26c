package com.hr.oa.im.service.event;

import com.xl.library.event.IBus;

/**
 * 推送通知: content is the notice JSON {"id":..,"msgType":..,"message":".."} of a notify message.
 */
public class PushEvent implements IBus.IEvent {
    private final String content;

    public PushEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getTag() {
        return 0;
    }

    @Override
    public String toString() {
        return "PushEvent{content='" + content + "'}";
    }
}
