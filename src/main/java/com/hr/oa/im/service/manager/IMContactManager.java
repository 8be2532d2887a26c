package com.hr.oa.im.service.manager;

import com.hr.oa.im.db.entity.SessionEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人: the names and avatars of the peers, as the recent-session list brings them. Main thread only.
 */
public class IMContactManager {
    private static IMContactManager instance;

    private final Map<Long, String> peerNames = new HashMap<>();
    private final Map<Long, String> peerAvatars = new HashMap<>();
    private boolean userDataReady;

    private IMContactManager() {
    }

    public static synchronized IMContactManager instance() {
        if (instance == null) {
            instance = new IMContactManager();
        }
        return instance;
    }

    /** True once the peer data came after login. */
    public boolean isUserDataReady() {
        return userDataReady;
    }

    /** 刷新: asks the server again for the recent sessions (peer data) and the unread counts. */
    public void checkUpdate() {
        if (!IMLoginManager.instance().isLogined()) {
            return;
        }
        IMSessionManager.instance().reqRecentSessions();
        IMUnreadMsgManager.instance().reqUnreadList();
    }

    void onSessions(List<SessionEntity> sessions) {
        for (SessionEntity s : sessions) {
            if (s.getPeerName() != null && s.getPeerName().length() > 0) {
                peerNames.put(s.getPeerId(), s.getPeerName());
            }
            if (s.getPeerAvatar() != null && s.getPeerAvatar().length() > 0) {
                peerAvatars.put(s.getPeerId(), s.getPeerAvatar());
            }
        }
        userDataReady = true;
    }

    /** @return the peer's name, or null when unknown */
    public String getPeerName(long peerId) {
        return peerNames.get(peerId);
    }

    /** @return the peer's avatar URL, or null when unknown */
    public String getPeerAvatar(long peerId) {
        return peerAvatars.get(peerId);
    }

    void reset() {
        peerNames.clear();
        peerAvatars.clear();
        userDataReady = false;
    }
}
