/*
 * Shared integer codes for session types, group types, message types and group changes, plus the
 * bracketed placeholder strings shown instead of non-text message content. MessageEntity switches
 * on the message-type codes to pick a display string, and on the session type to decide whose id
 * is the conversation peer.
 */
package com.hr.oa.im.config;

public interface DBConstant {
    /**
     * In MessageEntity.getPeerId a received single-session message takes the sender as peer, while
     * group and fixed sessions take the receiver.
     */
    int SESSION_TYPE_SINGLE = 1;
    int SESSION_TYPE_GROUP = 2;
    int SESSION_TYPE_FIXED = 3;//特定列表消息

    /** 普通群 */
    int GROUP_TYPE_NORMAL = 1;
    /** 临时群 */
    int GROUP_TYPE_TEMP =2;

    /**文本消息 */
    int MSG_TYPE_TEXT = 0x01;
    /**语音消息 */
    int MSG_TYPE_AUDIO = 0x02;
    /**图片消息 */
    int MSG_TYPE_IMAGE = 0x03;
    /**文件消息 */
    int MSG_TYPE_FILE = 0x04;
    /**任务消息 */
    int MSG_TYPE_TASK = 0x05;
    /**红包消息 */
    int MSG_TYPE_RED_PACKET = 0x06;
    /**投稿类消息 */
    int MSG_TYPE_POST = 0x07;
    /**投票类消息 */
    int MSG_TYPE_VOTE = 0x08;
    /**链接类消息 */
    int MSG_TYPE_LINK = 0x0A;
    /**笔记类消息 */
    int MSG_TYPE_NOTE = 0x13;
    /**职位类消息 */
    int MSG_TYPE_JOB = 0x16;
    /**通知Union类消息 */
    int MSG_TYPE_NOTIFY = 0x99;
    /**未知消息 **/
    int MSG_TYPE_UNKNOWN = 0x89;
    /**
     * 消息展示用char
     */
    String DISPLAY_FOR_TASK = "[任务消息]";
    String DISPLAY_FOR_RED_PACKET = "[红包]";
    String DISPLAY_FOR_AUDIO = "[语音]";
    String DISPLAY_FOR_IMAGE = "[图片]";
    String DISPLAY_FOR_FILE = "[文件]";
    String DISPLAY_FOR_ERROR = "[不支持的消息格式]";
    String DISPLAY_FOR_VOTE = "[投票]";
    String DISPLAY_FOR_NOTE = "[笔记]";
    String DISPLAY_FOR_JOB = "[职位]";

    /**
     * 群相关
     */
    int GROUP_MODIFY_TYPE_ADD = 0;
    int GROUP_MODIFY_TYPE_DEL = 1;

    int GROUP_STATUS_ONLINE = 0;
    int GROUP_STATUS_SHIELD = 1;
}
