/*
 * Maps the int message-type and session-type codes kept in DBConstant to the matching IMBaseDefine
 * protobuf enums. Each method is a plain switch with no shared state. Any code without a case
 * throws IllegalArgumentException instead of falling back, unlike
 * ProtoBuf2JavaBean.getJavaMsgType, which turns unknown types into MSG_TYPE_UNKNOWN.
 */
package com.hr.oa.im.protobuf.helper;

import com.hr.oa.im.config.DBConstant;
import com.hr.oa.im.protobuf.IMBaseDefine;

/**
 * Java 对象被序列化成 ProtoBuf对象(自定义的)
 */
public class Java2ProtoBuf {

    /**
     * 获取对应的protobuf 定义的类型
     *
     * @param msgType java类型的消息类型
     * @return 与之对应的protoBuf 类型
     */
    public static IMBaseDefine.MsgType getProtoMsgType(int msgType) {
        IMBaseDefine.MsgType type;
        // The case labels must be compile-time int constants in DBConstant, and each maps to the
        // enum value of the same name. A new message type needs a case here and in
        // ProtoBuf2JavaBean.getJavaMsgType to convert both ways.
        switch (msgType) {
            case DBConstant.MSG_TYPE_TEXT:
                type = IMBaseDefine.MsgType.MSG_TYPE_TEXT;
                break;
            case DBConstant.MSG_TYPE_AUDIO:
                type = IMBaseDefine.MsgType.MSG_TYPE_AUDIO;
                break;

            case DBConstant.MSG_TYPE_IMAGE:
                type = IMBaseDefine.MsgType.MSG_TYPE_IMAGE;
                break;
            case DBConstant.MSG_TYPE_LINK:
                type = IMBaseDefine.MsgType.MSG_TYPE_LINK;
                break;
            case DBConstant.MSG_TYPE_FILE:
                type = IMBaseDefine.MsgType.MSG_TYPE_FILE;
                break;
            case DBConstant.MSG_TYPE_NOTE:
                type = IMBaseDefine.MsgType.MSG_TYPE_NOTE;
                break;
            //审批
            case DBConstant.MSG_TYPE_VOTE:
                type = IMBaseDefine.MsgType.MSG_TYPE_VOTE;
                break;
            case DBConstant.MSG_TYPE_RED_PACKET:
                type = IMBaseDefine.MsgType.MSG_TYPE_RED_PACKET;
                break;
            case DBConstant.MSG_TYPE_TASK:
                type = IMBaseDefine.MsgType.MSG_TYPE_TASK;
                break;
            case DBConstant.MSG_TYPE_POST:
                type = IMBaseDefine.MsgType.MSG_TYPE_POST;
                break;
            case DBConstant.MSG_TYPE_JOB:
                type = IMBaseDefine.MsgType.MSG_TYPE_JOB;
                break;
            case DBConstant.MSG_TYPE_NOTIFY:
                type = IMBaseDefine.MsgType.MSG_TYPE_NOTIFY;
                break;
            default:
                // Any code not listed above fails fast instead of being sent as some default type,
                // so callers must pass one of the listed constants. The rejected value is appended
                // to the message.
                throw new IllegalArgumentException("msgType is illegal,cause by #getProtoMsgType#" + msgType);
        }
        return type;
    }


    /**
     * 将java用的sessionType 转化成protoSessionType
     *
     * @param sessionType java端用的
     * @return 与之对应的protoBuf 类型
     */
    public static IMBaseDefine.SessionType getProtoSessionType(int sessionType) {
        IMBaseDefine.SessionType type;
        // Only the single and group codes are accepted. Every other int reaches the default branch
        // and throws, with the value appended to the message.
        switch (sessionType) {
            case DBConstant.SESSION_TYPE_SINGLE:
                type = IMBaseDefine.SessionType.SESSION_TYPE_SINGLE;
                break;

            case DBConstant.SESSION_TYPE_GROUP:
                type = IMBaseDefine.SessionType.SESSION_TYPE_GROUP;
                break;
            default:
                throw new IllegalArgumentException("sessionType is illegal,cause by #getProtoSessionType#" + sessionType);
        }
        return type;
    }
}
