/*
 * Splits a link message's decrypted JSON into title and url, and rebuilds the same JSON shape for
 * sending.
 */
package com.hr.oa.im.service.entity;

import com.hr.oa.im.db.entity.MessageEntity;

/**
 * 链接类消息; content (decrypted) is {"title":"..","url":".."}; shown by its title, else its url.
 */
public class LinkMessage extends MessageEntity {
    private String title;
    private String url;

    public LinkMessage(MessageEntity entity) {
        super(entity);
    }

    @Override
    public void analysisContent() {
        // When the content does not parse into a Body, getJsonObj gives null and the whole raw
        // content is kept as the url.
        Body body = (Body) getJsonObj(content, Body.class);
        if (body != null) {
            title = body.title;
            url = body.url;
        } else {
            url = content;
        }
    }

    public String getTextContent() {
        // A title that is only whitespace falls back to the url. For example, {"title":"
        // ","url":"u"} shows "u", and a null url shows "".
        if (title != null && title.trim().length() > 0) {
            return title;
        }
        return url == null ? "" : url;
    }

    @Override
    public Object getJsonObj() {
        // Builds a fresh Body from the current fields, so what is sent matches the parsed title
        // and url.
        Body body = new Body();
        body.title = title;
        body.url = url;
        return body;
    }

    static class Body {
        String title;
        String url;
    }
}
