/*
 * Splits a post message's decrypted JSON into title and text, and rebuilds the same JSON shape for
 * sending.
 */
package com.hr.oa.im.service.entity;

import com.hr.oa.im.db.entity.MessageEntity;

/**
 * 投稿类消息; content (decrypted) is {"title":"..","content":".."}; shown by its title, else its text.
 */
public class PostMessage extends MessageEntity {
    private String title;
    private String text;

    public PostMessage(MessageEntity entity) {
        super(entity);
    }

    @Override
    public void analysisContent() {
        // When the content does not parse, the body is null and the whole raw content becomes the
        // text, with no title.
        Body body = (Body) getJsonObj(content, Body.class);
        if (body != null) {
            title = body.title;
            text = body.content;
        } else {
            text = content;
        }
    }

    public String getTextContent() {
        // A blank title falls back to the text, and a null text shows "". For example,
        // {"title":"","content":"hi"} shows "hi".
        if (title != null && title.trim().length() > 0) {
            return title;
        }
        return text == null ? "" : text;
    }

    @Override
    public Object getJsonObj() {
        // The JSON key is "content" while the field is text. Body keeps that mapping in one place
        // for both parsing and sending.
        Body body = new Body();
        body.title = title;
        body.content = text;
        return body;
    }

    static class Body {
        String title;
        String content;
    }
}
