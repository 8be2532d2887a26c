package com.hr.oa.im.service.manager;

import com.hr.oa.im.config.DBConstant;
import com.hr.oa.im.db.entity.MessageEntity;
import com.hr.oa.im.protobuf.IMBaseDefine;
import com.hr.oa.im.protobuf.IMMessage;
import com.hr.oa.im.protobuf.helper.EntityChangeEngine;
import com.hr.oa.im.protobuf.helper.ProtoBuf2JavaBean;
import com.hr.oa.im.service.entity.UnreadEntity;
import com.hr.oa.im.service.event.UnreadEvent;
import com.xl.library.event.BusProvider;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 未读消息: unread count per session (from the server's list after login, then counted as messages arrive;
 * reading a session tells the server). Main thread only.
 */
public class IMUnreadMsgManager {
    private static IMUnreadMsgManager instance;

    private final Map<String, UnreadEntity> unreadMap = new LinkedHashMap<>();
    /** per session, the last message id this client reported read (a list answered before that is stale) */
    private final Map<String, Integer> readMarks = new HashMap<>();

    private IMUnreadMsgManager() {
    }

    public static synchronized IMUnreadMsgManager instance() {
        if (instance == null) {
            instance = new IMUnreadMsgManager();
        }
        return instance;
    }

    void reqUnreadList() {
        long loginId = IMLoginManager.instance().getLoginId();
        if (loginId <= 0) {
            return;
        }
        IMSocketManager.instance().sendRequest(IMBaseDefine.CommandId.CID_MSG_UNREAD_CNT_REQ,
                IMMessage.IMUnreadMsgCntReq.newBuilder().setUserId((int) loginId).build());
    }

    void onUnreadList(IMMessage.IMUnreadMsgCntRsp rsp) {
        unreadMap.clear();
        for (IMBaseDefine.UnreadInfo info : rsp.getUnreadinfoListList()) {
            UnreadEntity entity = ProtoBuf2JavaBean.getUnreadEntity(info);
            String key = entity.getSessionKey();
            if (key == null) {
                continue;
            }
            Integer mark = readMarks.get(key);
            if (mark != null && entity.getLatestMsgId() <= mark) {
                continue;
            }
            unreadMap.put(key, entity);
            if (IMMessageManager.instance().isChatOpen(entity.getPeerId())) {
                readUnreadSession(entity.getPeerId(), entity.getLatestMsgId());
            }
        }
        BusProvider.getBus().post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_LIST_OK));
    }

    /** A received message of a session that is not open. */
    void add(MessageEntity msg) {
        String key = msg.getSessionKey();
        UnreadEntity entity = unreadMap.get(key);
        if (entity == null) {
            entity = new UnreadEntity();
            entity.setPeerId(msg.getPeerId(false));
            entity.setSessionType(msg.getSessionType());
            entity.buildSessionKey();
            unreadMap.put(key, entity);
        }
        entity.setUnReadCnt(entity.getUnReadCnt() + 1);
        entity.setLatestMsgId(msg.getMsgId());
        entity.setLatestMsgData(msg.getMessageDisplay());
        BusProvider.getBus().post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_RECEIVED, entity));
    }

    /**
     * 会话已读: clears the session's count and tells the server that everything up to msgId (or the latest
     * unread message, if later) has been read.
     */
    public void readUnreadSession(long peerId, int msgId) {
        String key = EntityChangeEngine.getSessionKey(peerId, DBConstant.SESSION_TYPE_SINGLE);
        UnreadEntity entity = unreadMap.remove(key);
        int ackId = Math.max(msgId, entity != null ? entity.getLatestMsgId() : 0);
        long loginId = IMLoginManager.instance().getLoginId();
        if (ackId > 0 && loginId > 0) {
            Integer mark = readMarks.get(key);
            readMarks.put(key, mark == null ? ackId : Math.max(mark, ackId));
            IMSocketManager.instance().sendRequest(IMBaseDefine.CommandId.CID_MSG_READ_ACK,
                    IMMessage.IMMsgDataReadAck.newBuilder()
                            .setUserId((int) loginId)
                            .setSessionId((int) peerId)
                            .setMsgId(ackId)
                            .setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE)
                            .build());
        }
        if (entity != null && entity.getUnReadCnt() > 0) {
            BusProvider.getBus().post(new UnreadEvent(UnreadEvent.Event.SESSION_READED_UNREAD_MSG, entity));
        }
    }

    /** 未读总数 */
    public int getTotalUnreadCount() {
        int total = 0;
        for (UnreadEntity entity : unreadMap.values()) {
            total += entity.getUnReadCnt();
        }
        return total;
    }

    /** 会话未读数 (0 when none) */
    public int getUnreadCount(String sessionKey) {
        UnreadEntity entity = unreadMap.get(sessionKey);
        return entity == null ? 0 : entity.getUnReadCnt();
    }

    void reset() {
        unreadMap.clear();
        readMarks.clear();
    }
}
