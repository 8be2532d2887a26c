/*
 * Holds one row of the recent-session list: the peer, the latest message, the names and avatars of
 * both sides, and the job card fields. The setters never touch sessionKey. It is only filled by
 * buildSessionKey, which needs peerId and peerType set first, so getSessionKey returns null until
 * then. The key comes from EntityChangeEngine, the same formula UnreadEntity uses, so a session
 * and its unread entry share one key.
 */
package com.hr.oa.im.db.entity;

import com.hr.oa.im.protobuf.helper.EntityChangeEngine;

import java.io.Serializable;

/**
 * 最近会话: the peer, the latest message (already decrypted) and the job the conversation is about.
 */
public class SessionEntity implements Serializable {
    /**
     * Fixed so that serialized sessions stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Caches the last built key. If peerId or peerType change later, it only changes when
     * buildSessionKey is called again.
     */
    private String sessionKey;
    private long peerId;
    private int peerType;
    private int latestMsgType;
    private int latestMsgId;
    private String latestMsgData;
    private long talkId;
    private int created;
    private int updated;
    private boolean isTop;
    private int shieldStatus;
    private int atMsgId;
    private int peerShieldStatus;
    private boolean isDisableByYou;
    private boolean isDisableByPeer;
    private int peerUnreadMsgIdMin;
    private String userName;
    private String userAvatar;
    /**
     * IMContactManager.onSessions copies peerName and peerAvatar into its lookup maps by peerId,
     * and skips null or empty values.
     */
    private String peerName;
    private String peerAvatar;
    /**
     * jobId through education hold the same job fields as JobEntity, except that JobEntity names
     * the company "company" where this class uses companyName.
     */
    private long jobId;
    private String jobTitle;
    private String companyName;
    private String area;
    private String salary;
    private String years;
    private String education;

    /**
     * 由 peerType 和 peerId 生成会话key.
     */
    public String buildSessionKey() {
        // The fields default to 0, which counts as unset. Any value of zero or less for either
        // field throws instead of building a key such as "0_0".
        if (peerType <= 0 || peerId <= 0) {
            throw new IllegalArgumentException("SessionEntity#buildSessionKey: peerType/peerId not set");
        }
        // The key is peerType, an underscore, then peerId. For example, peerType 1 and peerId 42
        // give "1_42". It is stored on the entity and also returned.
        sessionKey = EntityChangeEngine.getSessionKey(peerId, peerType);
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

    public void setPeerType(int peerType) {
        this.peerType = peerType;
    }

    public int getLatestMsgType() {
        return latestMsgType;
    }

    public void setLatestMsgType(int latestMsgType) {
        this.latestMsgType = latestMsgType;
    }

    public int getLatestMsgId() {
        return latestMsgId;
    }

    public void setLatestMsgId(int latestMsgId) {
        this.latestMsgId = latestMsgId;
    }

    public String getLatestMsgData() {
        return latestMsgData;
    }

    public void setLatestMsgData(String latestMsgData) {
        this.latestMsgData = latestMsgData;
    }

    public void setTalkId(long talkId) {
        this.talkId = talkId;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setShieldStatus(int shieldStatus) {
        this.shieldStatus = shieldStatus;
    }

    public void setAtMsgId(int atMsgId) {
        this.atMsgId = atMsgId;
    }

    public void setPeerShieldStatus(int peerShieldStatus) {
        this.peerShieldStatus = peerShieldStatus;
    }

    public void setIsDisableByYou(boolean isDisableByYou) {
        this.isDisableByYou = isDisableByYou;
    }

    public void setIsDisableByPeer(boolean isDisableByPeer) {
        this.isDisableByPeer = isDisableByPeer;
    }

    public void setPeerUnreadMsgIdMin(int peerUnreadMsgIdMin) {
        this.peerUnreadMsgIdMin = peerUnreadMsgIdMin;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public String getPeerAvatar() {
        return peerAvatar;
    }

    public void setPeerAvatar(String peerAvatar) {
        this.peerAvatar = peerAvatar;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }
}
