/*
 * Holds one group peer as a Serializable bean. Almost all fields have only setters here, and only
 * the main name and the pinyin element can be read back. The member-id list is never null and is a
 * private copy. The pinyin element is created with the object and has no setter, so its getter
 * always returns that same object.
 */
package com.hr.oa.im.db.entity;

import com.hr.oa.utils.im.pinyin.PinYin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群 (a group peer; filled by ProtoBuf2JavaBean).
 */
public class GroupEntity implements Serializable {
    /**
     * Serialized copies made under this id can only be read back while the id stays 1. Changing it
     * makes them fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private long peerId;
    private int groupType;
    private String mainName;
    private String avatar;
    private long companyId;
    private long creatorId;
    private int userCnt;
    /**
     * Starts empty rather than null. The setter keeps that rule, so code that reads the list never
     * needs a null check.
     */
    private List<Integer> listGroupMemberIds = new ArrayList<>();
    private int shieldStatus;
    private int version;
    private int taskId;
    private boolean isPublic;
    private int status;
    private String post;
    private long post_timestamp;
    private int created;
    private int updated;
    /**
     * There is no setter, so getPinyinElement returns this same object for the entity's whole
     * life. Anything written into it through the getter stays on the entity.
     */
    private PinYin.PinYinElement pinyinElement = new PinYin.PinYinElement();

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public void setUserCnt(int userCnt) {
        this.userCnt = userCnt;
    }

    public void setListGroupMemberIds(List<Integer> ids) {
        // Copies the list so later changes to the caller's list do not reach this entity. A null
        // argument becomes an empty list.
        this.listGroupMemberIds = ids == null ? new ArrayList<Integer>() : new ArrayList<>(ids);
    }

    public void setShieldStatus(int shieldStatus) {
        this.shieldStatus = shieldStatus;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPost_timestamp(long post_timestamp) {
        this.post_timestamp = post_timestamp;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public PinYin.PinYinElement getPinyinElement() {
        return pinyinElement;
    }
}
