package com.hr.oa.im.service.event;

import com.xl.library.event.IBus;

/**
 * IM 登录状态 (posted as the constant itself).
 */
public enum LoginEvent implements IBus.IEvent {
    /** logged in to the message server */
    LOGIN_OK,
    /** the server refused the stored login (bad token); no retry */
    LOGIN_AUTH_FAILED,
    /** a newer login of the same user took over this one; no reconnect follows */
    LOGIN_OUT_KICK;

    @Override
    public int getTag() {
        return ordinal();
    }
}
