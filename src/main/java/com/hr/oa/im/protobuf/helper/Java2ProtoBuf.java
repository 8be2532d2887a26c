package com.hr.oa.im.protobuf.helper;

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
        // Inverse of ProtoBuf2JavaBean.getJavaMsgType, so both tables must change together. The
        // codes are not contiguous: 9, 11 to 18, 20 and 21 have no entry.
        IMBaseDefine.MsgType type;
        switch (msgType) {
            case 1:
                type = IMBaseDefine.MsgType.MSG_TYPE_TEXT;
                break;
            case 2:
                type = IMBaseDefine.MsgType.MSG_TYPE_AUDIO;
                break;

            case 3:
                type = IMBaseDefine.MsgType.MSG_TYPE_IMAGE;
                break;
            case 10:
                type = IMBaseDefine.MsgType.MSG_TYPE_LINK;
                break;
            case 4:
                type = IMBaseDefine.MsgType.MSG_TYPE_FILE;
                break;
            case 19:
                type = IMBaseDefine.MsgType.MSG_TYPE_NOTE;
                break;
            //审批
            case 8:
                type = IMBaseDefine.MsgType.MSG_TYPE_VOTE;
                break;
            case 6:
                type = IMBaseDefine.MsgType.MSG_TYPE_RED_PACKET;
                break;
            case 5:
                type = IMBaseDefine.MsgType.MSG_TYPE_TASK;
                break;
            case 7:
                type = IMBaseDefine.MsgType.MSG_TYPE_POST;
                break;
            case 22:
                type = IMBaseDefine.MsgType.MSG_TYPE_JOB;
                break;
            case 153:
                type = IMBaseDefine.MsgType.MSG_TYPE_NOTIFY;
                break;
            // Unlike getJavaMsgType, which falls back to 137, an unlisted code throws here, and
            // 137 itself is not accepted.
            default:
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
        // Only 1 (single) and 2 (group) are valid, matching getJavaSessionType; any other value
        // throws.
        IMBaseDefine.SessionType type;
        switch (sessionType) {
            case 1:
                type = IMBaseDefine.SessionType.SESSION_TYPE_SINGLE;
                break;

            case 2:
                type = IMBaseDefine.SessionType.SESSION_TYPE_GROUP;
                break;
            default:
                throw new IllegalArgumentException("sessionType is illegal,cause by #getProtoSessionType#" + sessionType);
        }
        return type;
    }
}
