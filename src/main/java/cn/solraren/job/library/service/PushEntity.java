package cn.solraren.job.library.service;

import java.io.Serializable;

/**
 * A push notice as it arrives in the IM notify message: {"id":..,"msgType":..,"message":".."}.
 * id is the interview (or other record) it is about, msgType one of NetConsts.MsgType.
 */
public class PushEntity implements Serializable {
    private long id;
    private int msgType;
    private String message;

    public long getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PushEntity{id=" + id + ", msgType=" + msgType + ", message='" + message + "'}";
    }
}
