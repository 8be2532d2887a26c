package com.hr.oa.im.service.entity;

import com.hr.oa.im.config.DBConstant;
import com.hr.oa.im.db.entity.MessageEntity;

/**
 * 文本消息; content (decrypted) is {"content":"文本"}.
 * The fields have no initializers: the copy constructor of MessageEntity runs analysisContent() first.
 */
public class TextMessage extends MessageEntity {
    private String text;

    public TextMessage(MessageEntity entity) {
        super(entity);
    }

    private TextMessage() {
    }

    /** A text message from the login user to a single peer, ready for sending. */
    public static TextMessage buildForSend(String text, long fromId, long toId) {
        TextMessage msg = new TextMessage();
        msg.text = text;
        msg.setFromId(fromId);
        msg.setToId(toId);
        msg.setMsgType(DBConstant.MSG_TYPE_TEXT);
        msg.setSessionType(DBConstant.SESSION_TYPE_SINGLE);
        int now = (int) (System.currentTimeMillis() / 1000);
        msg.setCreated(now);
        msg.setUpdated(now);
        msg.setContent(msg.getMessageJsonStr());
        msg.buildSessionKey(true);
        return msg;
    }

    @Override
    public void analysisContent() {
        Body body = (Body) getJsonObj(content, Body.class);
        // a body that is not JSON is shown as it is
        text = body != null ? body.content : content;
    }

    public String getTextContent() {
        return text == null ? "" : text;
    }

    @Override
    public Object getJsonObj() {
        Body body = new Body();
        body.content = text;
        return body;
    }

    static class Body {
        String content;
    }
}
