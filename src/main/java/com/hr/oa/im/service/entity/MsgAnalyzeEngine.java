package com.hr.oa.im.service.entity;

import com.hr.oa.im.config.DBConstant;
import com.hr.oa.im.db.entity.MessageEntity;
import com.hr.oa.im.protobuf.IMBaseDefine;
import com.hr.oa.im.protobuf.helper.ProtoBuf2JavaBean;
import com.hr.oa.im.support.Security;

/**
 * 消息解析: wire MsgInfo -> typed MessageEntity with its content decrypted.
 */
public class MsgAnalyzeEngine {

    /**
     * @return the typed message (TextMessage, PostMessage, LinkMessage, NotifyMessage, JobMessage; a plain
     * MessageEntity for the other types), or null for a null input. The session type is single until the caller
     * knows better.
     */
    public static MessageEntity analyzeMessage(IMBaseDefine.MsgInfo msgInfo) {
        if (msgInfo == null) {
            return null;
        }
        MessageEntity entity = new MessageEntity();
        entity.setMsgId(msgInfo.getMsgId());
        entity.setFromId(msgInfo.getFromSessionId());
        entity.setCreated(msgInfo.getCreateTime());
        entity.setUpdated(msgInfo.getCreateTime());
        entity.setMsgType(ProtoBuf2JavaBean.getJavaMsgType(msgInfo.getMsgType()));
        entity.setSessionType(DBConstant.SESSION_TYPE_SINGLE);
        entity.setContent(new String(Security.getInstance().DecryptMsg(msgInfo.getMsgContent())));

        switch (entity.getMsgType()) {
            case DBConstant.MSG_TYPE_TEXT:
                return new TextMessage(entity);
            case DBConstant.MSG_TYPE_POST:
                return new PostMessage(entity);
            case DBConstant.MSG_TYPE_LINK:
                return new LinkMessage(entity);
            case DBConstant.MSG_TYPE_NOTIFY:
                return new NotifyMessage(entity);
            case DBConstant.MSG_TYPE_JOB:
                return new JobMessage(entity);
            default:
                return entity;
        }
    }
}
