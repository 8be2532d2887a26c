package com.hr.oa.im.protobuf.helper;

/**
 * 会话key: the same formula for messages, sessions and unread rows.
 */
public class EntityChangeEngine {

    public static String getSessionKey(long peerId, int sessionType) {
        return sessionType + "_" + peerId;
    }
}
