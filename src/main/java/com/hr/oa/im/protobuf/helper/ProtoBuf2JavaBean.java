/*
 * Converts protobuf objects for sessions, groups, messages and unread counts into the database
 * entity classes, and maps protobuf enums back to DBConstant int codes. The entity builders use
 * the enum mappers below: getSessionEntity uses getJavaMsgType and getJavaSessionType,
 * getGroupEntity uses getJavaGroupType, and the message and unread builders use
 * getJavaSessionType. Parsing of message content is handed to MsgAnalyzeEngine.analyzeMessage. The
 * enum mappers throw IllegalArgumentException on unlisted values, except getJavaMsgType, which
 * falls back to MSG_TYPE_UNKNOWN. No state is kept between calls.
 */
package com.hr.oa.im.protobuf.helper;

import com.hr.oa.im.config.DBConstant;
import com.hr.oa.im.db.entity.GroupEntity;
import com.hr.oa.im.db.entity.MessageEntity;
import com.hr.oa.im.db.entity.SessionEntity;
import com.hr.oa.im.protobuf.IMBaseDefine;
import com.hr.oa.im.protobuf.IMGroup;
import com.hr.oa.im.protobuf.IMMessage;
import com.hr.oa.im.service.entity.MsgAnalyzeEngine;
import com.hr.oa.im.service.entity.UnreadEntity;
import com.hr.oa.im.support.Security;
import com.hr.oa.utils.im.pinyin.PinYin;

/**
 * protoBuf 实体对象转化成Java实体
 * 1.方便数据的保存，更新
 * 2.方便上层的操作
 */
public class ProtoBuf2JavaBean {

    /**
     * Peer type and peer id are set before buildSessionKey is called. An exception from
     * buildSessionKey is only printed, so conversion continues and the entity is still returned
     * with every other field filled.
     */
    public static SessionEntity getSessionEntity(IMBaseDefine.ContactSessionInfo sessionInfo) {
        SessionEntity sessionEntity = new SessionEntity();
        // getJavaMsgType never throws: an unrecognized protobuf type becomes MSG_TYPE_UNKNOWN.
        // msgType is reused below to choose the preview text.
        int msgType = getJavaMsgType(sessionInfo.getLatestMsgType());
        //最后一条消息类型
        sessionEntity.setLatestMsgType(msgType);

        //请注意java这边没有做严格的区分SessionType sessionId的逻辑
        sessionEntity.setPeerType(getJavaSessionType(sessionInfo.getSessionType()));
        sessionEntity.setPeerId(sessionInfo.getSessionId());
        try {
            sessionEntity.buildSessionKey();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 最后一条消息发送者
        sessionEntity.setTalkId(sessionInfo.getLatestMsgFromUserId());

        //最后一条消息id
        sessionEntity.setLatestMsgId(sessionInfo.getLatestMsgId());

        //最后一条消息时间
        sessionEntity.setCreated(sessionInfo.getUpdatedTime());
        sessionEntity.setIsTop(sessionInfo.getIsTop());
        sessionEntity.setShieldStatus(sessionInfo.getShieldStatus());
        //是否有@ 消息
        if (sessionInfo.hasAtMsgId()) {
            sessionEntity.setAtMsgId(sessionInfo.getAtMsgId());
        } else {
            // hasAtMsgId tells an absent field from one that was set, and an absent at-message id
            // is stored as 0.
            sessionEntity.setAtMsgId(0);
        }
        // The latest content is turned into a String with toString and passed through Security's
        // DecryptMsg. The decrypted result becomes the session's preview text.
        String content = sessionInfo.getLatestMsgContent().toString();
        String desMessage = new String(Security.getInstance().DecryptMsg(content));

        // 图片消息只显示占位文字
        if (msgType == DBConstant.MSG_TYPE_IMAGE) {
            desMessage = "[图片]";
        }
        sessionEntity.setLatestMsgData(desMessage);
        //最后编辑时间
        sessionEntity.setUpdated(sessionInfo.getUpdatedTime());
        sessionEntity.setPeerShieldStatus(sessionInfo.getPeerShieldStatus());
        sessionEntity.setIsDisableByYou(sessionInfo.getDisableByYou());
        sessionEntity.setIsDisableByPeer(sessionInfo.getDisableByPeer());
        sessionEntity.setPeerUnreadMsgIdMin(sessionInfo.getPeerUnreadMsgIdMin());
        
        //  current user/peer user's info
        sessionEntity.setUserName(sessionInfo.getUserName());
        sessionEntity.setUserAvatar(sessionInfo.getUserAvatar());
        sessionEntity.setPeerName(sessionInfo.getPeerName());
        sessionEntity.setPeerAvatar(sessionInfo.getPeerAvatar());
        // job info
        sessionEntity.setJobId(sessionInfo.getJobId());
        sessionEntity.setJobTitle(sessionInfo.getJobTitle());
        sessionEntity.setCompanyName(sessionInfo.getCompanyName());
        sessionEntity.setArea(sessionInfo.getArea());
        // Years and education are cleared to null rather than read from sessionInfo, while the
        // other job fields are copied as given.
        sessionEntity.setYears(null);
        sessionEntity.setEducation(null);
        sessionEntity.setSalary(sessionInfo.getSalary());

        return sessionEntity;
    }

    /**
     * Created and updated are both stamped with the current time in whole seconds since the epoch,
     * cast to int, rather than taken from the group record.
     */
    public static GroupEntity getGroupEntity(IMBaseDefine.GroupInfo groupInfo) {
        GroupEntity groupEntity = new GroupEntity();
        int timeNow = (int) (System.currentTimeMillis() / 1000);
        groupEntity.setUpdated(timeNow);
        groupEntity.setCreated(timeNow);
        groupEntity.setMainName(groupInfo.getGroupName());
        //公司id
        groupEntity.setCompanyId(stringToLong(groupInfo.getCompanyId()));
        groupEntity.setCreatorId(groupInfo.getGroupCreatorId());
        groupEntity.setPeerId(groupInfo.getGroupId());
        groupEntity.setGroupType(getJavaGroupType(groupInfo.getGroupType()));
        groupEntity.setShieldStatus(groupInfo.getShieldStatus());
        // The member count is the length of the member list in the record, not a separate field.
        groupEntity.setUserCnt(groupInfo.getGroupMemberListCount());
        groupEntity.setVersion(groupInfo.getVersion());
        groupEntity.setListGroupMemberIds(groupInfo.getGroupMemberListList());
        //任务群
        groupEntity.setTaskId(groupInfo.getTaskId());

        groupEntity.setIsPublic(groupInfo.getIsPublic());
        groupEntity.setStatus(groupInfo.getStatus());
        groupEntity.setPost(groupInfo.getPost());
        // A failure while reading or setting the post timestamp is printed and skipped, so the
        // rest of the group is still returned.
        try{
            groupEntity.setPost_timestamp(groupInfo.getPostTimestamp());
        } catch(Exception e){
            e.printStackTrace();
        }
        // Passes the group name and the entity's pinyin element to PinYin.getPinYin. This call
        // must come after setMainName because it reads the name back from the entity.
        PinYin.getPinYin(groupEntity.getMainName(), groupEntity.getPinyinElement());
        return groupEntity;
    }

    /**
     * Parses a decimal long, returning -1 for null, blank or unparsable input. For example, "42"
     * gives 42, while "", "  " and "4x" give -1. The value is not trimmed before parsing, so " 42
     * " also gives -1.
     */
    private static long stringToLong(String value){
       if(value == null || value.trim().equals("")){
           return  -1;
       } else{
           try{
               return Long.parseLong(value);
           }catch(Exception e){
               return -1;
           }
       }
    }
    /**
     * Builds a group from a create-group response, which carries fewer fields than GroupInfo. The
     * type is always GROUP_TYPE_TEMP, status is 0, avatar is empty and version is 1. The creator
     * is the response's user id.
     */
    public static GroupEntity getGroupEntity(IMGroup.IMGroupCreateRsp imGroupCreateRsp) {
        GroupEntity groupEntity = new GroupEntity();
        int timeNow = (int) (System.currentTimeMillis() / 1000);
        groupEntity.setMainName(imGroupCreateRsp.getGroupName());
        groupEntity.setListGroupMemberIds(imGroupCreateRsp.getUserIdListList());
        groupEntity.setCreatorId(imGroupCreateRsp.getUserId());
        groupEntity.setPeerId(imGroupCreateRsp.getGroupId());
        //群任务
        groupEntity.setTaskId(imGroupCreateRsp.getTaskId());
        groupEntity.setUpdated(timeNow);
        groupEntity.setCreated(timeNow);
        groupEntity.setAvatar("");

        groupEntity.setGroupType(DBConstant.GROUP_TYPE_TEMP);
        groupEntity.setStatus(0);
        groupEntity.setUserCnt(imGroupCreateRsp.getUserIdListCount());
        // isPublic arrives as an int here, and any non-zero value means public: for example, 2
        // gives true and 0 gives false.
        groupEntity.setIsPublic(imGroupCreateRsp.getIsPublic() != 0);
        groupEntity.setVersion(1);

        PinYin.getPinYin(groupEntity.getMainName(), groupEntity.getPinyinElement());
        return groupEntity;
    }

    /**
     * Parsing of content and type is left entirely to MsgAnalyzeEngine.
     */
    public static MessageEntity getMessageEntity(IMBaseDefine.MsgInfo msgInfo) {
        return MsgAnalyzeEngine.analyzeMessage(msgInfo);
    }

    public static MessageEntity getMessageEntity(IMMessage.IMMsgData imMsgData) {
        IMBaseDefine.MsgType msgType = imMsgData.getMsgType();
        // IMMsgData is repacked into a MsgInfo carrying content, id, type, time and sender, so the
        // same analyzer can be reused. The sender's user id goes into the fromSessionId field.
        IMBaseDefine.MsgInfo msgInfo = IMBaseDefine.MsgInfo.newBuilder().setMsgContent(imMsgData.getMsgContent())
                .setMsgId(imMsgData.getMsgId())
                .setMsgType(msgType)
                .setCreateTime(imMsgData.getCreateTime())
                .setFromSessionId(imMsgData.getFromUserId()).build();
        MessageEntity messageEntity = MsgAnalyzeEngine.analyzeMessage(msgInfo);
        // A null result from analyzeMessage is returned unchanged. Otherwise the target id and
        // session type, which MsgInfo does not carry, are added afterwards.
        if (messageEntity != null) {
            messageEntity.setToId(imMsgData.getToSessionId());
            messageEntity.setSessionType(ProtoBuf2JavaBean.getJavaSessionType(imMsgData.getSessionType()));
        }
        return messageEntity;
    }

    /**
     * Builds an unread-count entry. Unlike getSessionEntity, the latest content is stored as given
     * by toString, without decryption.
     */
    public static UnreadEntity getUnreadEntity(IMBaseDefine.UnreadInfo unreadInfo) {
        UnreadEntity entity = new UnreadEntity();
        entity.setSessionType(ProtoBuf2JavaBean.getJavaSessionType(unreadInfo.getSessionType()));
        entity.setLatestMsgData(unreadInfo.getLatestMsgContent().toString());

        entity.setPeerId(unreadInfo.getSessionId());
        entity.setLatestMsgId(unreadInfo.getLatestMsgId());
        entity.setUnReadCnt(unreadInfo.getUnreadCnt());
        try {
            // Session type and peer id are set above first. An exception here is printed, and the
            // entity is still returned.
            entity.buildSessionKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 将protoMsgType=>java MsgType
     *
     * @param msgType protoBuf 消息类型
     * @return java端的消息类型，未知类型返回137
     */
    public static int getJavaMsgType(IMBaseDefine.MsgType msgType) {
        int type;
        // Unlike the converse in Java2ProtoBuf, this switch never throws: any enum value without a
        // case maps to MSG_TYPE_UNKNOWN.
        switch (msgType) {
            case MSG_TYPE_TEXT:
                type = DBConstant.MSG_TYPE_TEXT;
                break;
            case MSG_TYPE_AUDIO:
                type = DBConstant.MSG_TYPE_AUDIO;
                break;
            case MSG_TYPE_IMAGE:
                type = DBConstant.MSG_TYPE_IMAGE;
                break;

            case MSG_TYPE_FILE:
                type = DBConstant.MSG_TYPE_FILE;
                break;

            // 任务添加
            case MSG_TYPE_TASK:
                type = DBConstant.MSG_TYPE_TASK;
                break;
            case MSG_TYPE_RED_PACKET:
                type = DBConstant.MSG_TYPE_RED_PACKET;
                break;
            case MSG_TYPE_NOTIFY:
                type = DBConstant.MSG_TYPE_NOTIFY;
                break;
            //动态
            case MSG_TYPE_POST:
                type = DBConstant.MSG_TYPE_POST;
                break;

            // 审批
            case MSG_TYPE_VOTE:
                type = DBConstant.MSG_TYPE_VOTE;
                break;
            case MSG_TYPE_NOTE:
                type = DBConstant.MSG_TYPE_NOTE;
                break;
            case MSG_TYPE_LINK:
                type = DBConstant.MSG_TYPE_LINK;
                break;
            case MSG_TYPE_JOB:
                type = DBConstant.MSG_TYPE_JOB;
                break;
            default:
                type = DBConstant.MSG_TYPE_UNKNOWN;
                break;
        }
        return type;

    }

    /**
     * 将protoSessionType=>java SessionType
     *
     * @param sessionType protoBuf 会话类型
     * @return java端的会话类型
     */
    public static int getJavaSessionType(IMBaseDefine.SessionType sessionType) {
        int type;
        // Only single and group sessions map. Any other enum value throws
        // IllegalArgumentException, which propagates out of getSessionEntity, getMessageEntity and
        // getUnreadEntity.
        switch (sessionType) {
            case SESSION_TYPE_SINGLE:
                type = DBConstant.SESSION_TYPE_SINGLE;
                break;
            case SESSION_TYPE_GROUP:
                type = DBConstant.SESSION_TYPE_GROUP;
                break;

            default:
                throw new IllegalArgumentException("sessionType is illegal,cause by #getProtoSessionType#" + sessionType);
        }
        return type;

    }

    /**
     * Maps the protobuf GROUP_TYPE_TMP to DBConstant.GROUP_TYPE_TEMP and normal to normal. Any
     * other value throws, which aborts getGroupEntity(GroupInfo).
     */
    public static int getJavaGroupType(IMBaseDefine.GroupType groupType) {
        int type;
        switch (groupType) {
            case GROUP_TYPE_NORMAL:
                type = DBConstant.GROUP_TYPE_NORMAL;
                break;
            case GROUP_TYPE_TMP:
                type = DBConstant.GROUP_TYPE_TEMP;
                break;

            default:
                throw new IllegalArgumentException("sessionType is illegal,cause by #getProtoSessionType#" + groupType);
        }
        return type;
    }

    /**
     * Maps the add and delete group modify kinds to their DBConstant codes. Any other modify type
     * throws IllegalArgumentException, with the value appended to the message.
     */
    public static int getGroupChangeType(IMBaseDefine.GroupModifyType modifyType) {
        int changeType;
        switch (modifyType) {
            case GROUP_MODIFY_TYPE_ADD:
                changeType = DBConstant.GROUP_MODIFY_TYPE_ADD;
                break;
            case GROUP_MODIFY_TYPE_DEL:
                changeType = DBConstant.GROUP_MODIFY_TYPE_DEL;
                break;

            default:
                throw new IllegalArgumentException("GroupModifyType is illegal,cause by " + modifyType);
        }
        return changeType;
    }
}
