package com.hr.oa.im.service.manager;

import com.hr.oa.im.config.DBConstant;
import com.hr.oa.im.db.entity.MessageEntity;
import com.hr.oa.im.db.entity.SessionEntity;
import com.hr.oa.im.protobuf.IMBaseDefine;
import com.hr.oa.im.protobuf.IMMessage;
import com.hr.oa.im.protobuf.helper.EntityChangeEngine;
import com.hr.oa.im.protobuf.helper.ProtoBuf2JavaBean;
import com.hr.oa.im.service.entity.JobEntity;
import com.hr.oa.im.service.entity.JobMessage;
import com.hr.oa.im.service.event.SessionEvent;
import com.xl.library.event.BusProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 最近会话: the server's recent-session list, kept current as messages come and go. Newest first.
 * Main thread only.
 */
public class IMSessionManager {
    private static IMSessionManager instance;

    private final List<SessionEntity> sessions = new ArrayList<>();

    private IMSessionManager() {
    }

    public static synchronized IMSessionManager instance() {
        if (instance == null) {
            instance = new IMSessionManager();
        }
        return instance;
    }

    void reqRecentSessions() {
        long loginId = IMLoginManager.instance().getLoginId();
        if (loginId <= 0) {
            return;
        }
        IMSocketManager.instance().sendRequest(IMBaseDefine.CommandId.CID_RECENT_SESSION_REQ,
                IMMessage.IMRecentContactSessionReq.newBuilder()
                        .setUserId((int) loginId)
                        .setLatestUpdateTime(0)
                        .build());
    }

    void onRecentSessions(IMMessage.IMRecentContactSessionRsp rsp) {
        sessions.clear();
        for (IMBaseDefine.ContactSessionInfo info : rsp.getContactSessionListList()) {
            SessionEntity session = ProtoBuf2JavaBean.getSessionEntity(info);
            if (session.getSessionKey() == null) {
                continue;
            }
            // the latest content is the decrypted message JSON; show it as the message shows itself
            MessageEntity latest = new MessageEntity();
            latest.setMsgType(session.getLatestMsgType());
            latest.setContent(session.getLatestMsgData());
            session.setLatestMsgData(latest.getMessageDisplay());
            sessions.add(session);
        }
        sort();
        IMContactManager.instance().onSessions(sessions);
        BusProvider.getBus().post(new SessionEvent(SessionEvent.Event.RECENT_SESSION_LIST_SUCCESS));
    }

    /** A message sent (acknowledged) or received: it becomes its session's latest. */
    void updateSession(MessageEntity msg, boolean isSend) {
        long peerId = msg.getPeerId(isSend);
        SessionEntity session = findSession(peerId);
        boolean known = session != null;
        if (!known) {
            session = new SessionEntity();
            session.setPeerType(msg.getSessionType());
            session.setPeerId(peerId);
            session.buildSessionKey();
            session.setCreated(msg.getCreated());
            session.setPeerName(IMContactManager.instance().getPeerName(peerId));
            session.setPeerAvatar(IMContactManager.instance().getPeerAvatar(peerId));
            sessions.add(session);
        }
        session.setLatestMsgType(msg.getMsgType());
        session.setLatestMsgId(msg.getMsgId());
        session.setTalkId(msg.getFromId());
        session.setLatestMsgData(msg.getMessageDisplay());
        session.setUpdated(msg.getCreated());
        if (msg instanceof JobMessage && ((JobMessage) msg).getJob() != null) {
            JobEntity job = ((JobMessage) msg).getJob();
            session.setJobId(job.getJobId());
            session.setJobTitle(job.getTitle());
            session.setCompanyName(job.getCompany());
            session.setArea(job.getArea());
            session.setSalary(job.getSalary());
            session.setYears(job.getYears());
            session.setEducation(job.getEducation());
        }
        sort();
        BusProvider.getBus().post(new SessionEvent(SessionEvent.Event.RECENT_SESSION_LIST_UPDATE));
        if (!known) {
            // a new peer (also one the company writes to first): its name comes with the server's list
            reqRecentSessions();
        }
    }

    /** 最近会话列表 (a copy, newest first) */
    public List<SessionEntity> getRecentSessionList() {
        return new ArrayList<>(sessions);
    }

    /** The single-chat session with the peer, or null. */
    public SessionEntity findSession(long peerId) {
        String key = EntityChangeEngine.getSessionKey(peerId, DBConstant.SESSION_TYPE_SINGLE);
        for (SessionEntity s : sessions) {
            if (key.equals(s.getSessionKey())) {
                return s;
            }
        }
        return null;
    }

    private void sort() {
        Collections.sort(sessions, new Comparator<SessionEntity>() {
            @Override
            public int compare(SessionEntity a, SessionEntity b) {
                return Integer.compare(b.getUpdated(), a.getUpdated());
            }
        });
    }

    void reset() {
        sessions.clear();
    }
}
