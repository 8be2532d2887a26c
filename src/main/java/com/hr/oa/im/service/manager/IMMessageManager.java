package com.hr.oa.im.service.manager;

import com.hr.oa.im.config.DBConstant;
import com.hr.oa.im.db.entity.MessageEntity;
import com.hr.oa.im.db.entity.SessionEntity;
import com.hr.oa.im.protobuf.IMBaseDefine;
import com.hr.oa.im.protobuf.IMMessage;
import com.hr.oa.im.protobuf.helper.Java2ProtoBuf;
import com.hr.oa.im.protobuf.helper.ProtoBuf2JavaBean;
import com.hr.oa.im.service.entity.JobEntity;
import com.hr.oa.im.service.entity.JobMessage;
import com.hr.oa.im.service.entity.NotifyMessage;
import com.hr.oa.im.service.entity.TextMessage;
import com.hr.oa.im.service.event.MessageEvent;
import com.hr.oa.im.service.event.PushEvent;
import com.xl.library.event.BusProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息收发: sends messages, takes in received ones (a notify message becomes a PushEvent), loads history and
 * knows which chat is open (its messages count as read). Main thread only.
 */
public class IMMessageManager {
    /** MessageEntity.status values */
    public static final int MSG_SENDING = 1;
    public static final int MSG_FAILURE = 2;
    public static final int MSG_SUCCESS = 3;

    private static IMMessageManager instance;

    private final Map<Integer, MessageEntity> pending = new HashMap<>();
    private long chatPeerId;
    /** local row ids (MessageEntity.id) for messages held in memory */
    private long localId;

    private IMMessageManager() {
    }

    public static synchronized IMMessageManager instance() {
        if (instance == null) {
            instance = new IMMessageManager();
        }
        return instance;
    }

    /** 发送文本 */
    public MessageEntity sendText(long peerId, String text) {
        return send(TextMessage.buildForSend(text, IMLoginManager.instance().getLoginId(), peerId));
    }

    /** 发送职位卡片 */
    public MessageEntity sendJob(long peerId, JobEntity job) {
        return send(JobMessage.buildForSend(job, IMLoginManager.instance().getLoginId(), peerId));
    }

    /** The message comes back at once with status MSG_SENDING, or MSG_FAILURE when IM is not logged in. */
    private MessageEntity send(MessageEntity msg) {
        msg.setId(++localId);
        int seq = -1;
        if (IMLoginManager.instance().isLogined()) {
            IMMessage.IMMsgData data = IMMessage.IMMsgData.newBuilder()
                    .setFromUserId((int) msg.getFromId())
                    .setToSessionId((int) msg.getToId())
                    .setMsgId(0)
                    .setCreateTime(msg.getCreated())
                    .setMsgType(Java2ProtoBuf.getProtoMsgType(msg.getMsgType()))
                    .setMsgContent(msg.getSendContent())
                    .setSessionType(Java2ProtoBuf.getProtoSessionType(msg.getSessionType()))
                    .build();
            seq = IMSocketManager.instance().sendRequest(IMBaseDefine.CommandId.CID_MSG_DATA, data);
        }
        if (seq < 0) {
            msg.setStatus(MSG_FAILURE);
        } else {
            msg.setStatus(MSG_SENDING);
            pending.put(seq, msg);
        }
        return msg;
    }

    void onMessageAck(int seq, IMMessage.IMMsgDataAck ack) {
        MessageEntity msg = pending.remove(seq);
        if (msg == null) {
            return;
        }
        msg.setMsgId(ack.getMsgId());
        msg.setCreated(ack.getCreateTime());
        msg.setUpdated(ack.getCreateTime());
        msg.setStatus(MSG_SUCCESS);
        IMSessionManager.instance().updateSession(msg, true);
        MessageEvent event = new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_OK, msg.getToId());
        event.entity = msg;
        BusProvider.getBus().post(event);
    }

    void onRecvMessage(IMMessage.IMMsgData data) {
        MessageEntity msg = ProtoBuf2JavaBean.getMessageEntity(data);
        if (msg == null) {
            return;
        }
        if (msg instanceof NotifyMessage) {
            // 通知: its content is the notice JSON
            BusProvider.getBus().post(new PushEvent(msg.getContent()));
            return;
        }
        msg.setId(++localId);
        msg.setStatus(MSG_SUCCESS);
        msg.buildSessionKey(false);
        long peerId = msg.getPeerId(false);
        IMSessionManager.instance().updateSession(msg, false);
        if (peerId == chatPeerId) {
            IMUnreadMsgManager.instance().readUnreadSession(peerId, msg.getMsgId());
        } else {
            IMUnreadMsgManager.instance().add(msg);
        }
        MessageEvent event = new MessageEvent(MessageEvent.Event.HANDLER_IM_MSG_RECEIVED, peerId);
        event.entity = msg;
        BusProvider.getBus().post(event);
    }

    /** 历史消息: count messages before beginMsgId (0 = the newest), answered by a HISTORY_MSG_OBTAIN event. */
    public void reqHistory(long peerId, int beginMsgId, int count) {
        long loginId = IMLoginManager.instance().getLoginId();
        if (loginId <= 0 || !IMLoginManager.instance().isLogined()) {
            return;
        }
        IMSocketManager.instance().sendRequest(IMBaseDefine.CommandId.CID_MSG_LIST_REQ,
                IMMessage.IMGetMsgListReq.newBuilder()
                        .setUserId((int) loginId)
                        .setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE)
                        .setSessionId((int) peerId)
                        .setMsgIdBegin(beginMsgId)
                        .setMsgCnt(count)
                        .build());
    }

    void onHistory(IMMessage.IMGetMsgListRsp rsp) {
        long loginId = IMLoginManager.instance().getLoginId();
        long peerId = rsp.getSessionId();
        List<MessageEntity> list = new ArrayList<>();
        for (IMBaseDefine.MsgInfo info : rsp.getMsgListList()) {
            MessageEntity msg = ProtoBuf2JavaBean.getMessageEntity(info);
            if (msg == null || msg instanceof NotifyMessage) {
                continue;
            }
            boolean isSend = msg.getFromId() == loginId;
            msg.setId(++localId);
            msg.setToId(isSend ? peerId : loginId);
            msg.setSessionType(DBConstant.SESSION_TYPE_SINGLE);
            msg.setStatus(MSG_SUCCESS);
            msg.buildSessionKey(isSend);
            list.add(msg);
        }
        MessageEvent event = new MessageEvent(MessageEvent.Event.HISTORY_MSG_OBTAIN, peerId);
        event.list = list;
        BusProvider.getBus().post(event);
    }

    /** 打开聊天: the peer's messages count as read while the chat is open. */
    public void openChat(long peerId) {
        chatPeerId = peerId;
        SessionEntity session = IMSessionManager.instance().findSession(peerId);
        IMUnreadMsgManager.instance().readUnreadSession(peerId, session != null ? session.getLatestMsgId() : 0);
    }

    public boolean isChatOpen(long peerId) {
        return peerId != 0 && chatPeerId == peerId;
    }

    public void closeChat(long peerId) {
        if (chatPeerId == peerId) {
            chatPeerId = 0;
        }
    }

    /** The connection dropped: messages not yet acknowledged have failed. */
    void onDisconnected() {
        List<MessageEntity> failed = new ArrayList<>(pending.values());
        pending.clear();
        for (MessageEntity msg : failed) {
            msg.setStatus(MSG_FAILURE);
            MessageEvent event = new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_FAILURE, msg.getToId());
            event.entity = msg;
            BusProvider.getBus().post(event);
        }
    }

    void reset() {
        onDisconnected();
    }
}
