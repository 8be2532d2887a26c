/*
 * Holds the unread count and latest message of one session. Like SessionEntity, its key is only
 * filled by buildSessionKey, after peerId and sessionType are set. It uses the same
 * EntityChangeEngine formula, so unread rows and sessions can be matched by key. Unlike
 * SessionEntity, it is not Serializable.
 */
package com.hr.oa.im.service.entity;

import com.hr.oa.im.protobuf.helper.EntityChangeEngine;

/**
 * 会话未读: count and latest message of one session (key as SessionEntity's).
 */
public class UnreadEntity {
    private String sessionKey;
    private long peerId;
    private int sessionType;
    private int unReadCnt;
    private int latestMsgId;
    private String latestMsgData;

    public String buildSessionKey() {
        // Zero means unset. A type or id of zero or less throws rather than produce a key that
        // matches no session.
        if (sessionType <= 0 || peerId <= 0) {
            throw new IllegalArgumentException("UnreadEntity#buildSessionKey: sessionType/peerId not set");
        }
        // The result is stored, so getSessionKey stays null until this has run once, and it does
        // not follow later setter calls.
        sessionKey = EntityChangeEngine.getSessionKey(peerId, sessionType);
        return sessionKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public long getPeerId() {
        return peerId;
    }

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }

    public void setUnReadCnt(int unReadCnt) {
        this.unReadCnt = unReadCnt;
    }

    public int getLatestMsgId() {
        return latestMsgId;
    }

    public void setLatestMsgId(int latestMsgId) {
        this.latestMsgId = latestMsgId;
    }

    public void setLatestMsgData(String latestMsgData) {
        this.latestMsgData = latestMsgData;
    }
}
