/*
 * Holds one chat message as stored locally (ids, session key, raw content, type codes, status and
 * timestamps) and derives from it what the UI and the network need. getMessageDisplay maps the
 * type code to a fixed placeholder, or for text-like types builds a typed wrapper from this entity
 * and takes its text. Outgoing content flows getJsonObj, then getMessageJsonStr (Gson), then
 * getSendContent (encrypted through Security). The base getJsonObj returns null, so nothing is
 * produced for sending unless a subclass overrides it. getPeerId and buildSessionKey work out the
 * conversation partner and store the resulting key in sessionKey.
 */
package com.hr.oa.im.db.entity;

import com.google.gson.Gson;
import com.hr.oa.im.config.DBConstant;
import com.hr.oa.im.protobuf.helper.EntityChangeEngine;
import com.hr.oa.im.service.entity.LinkMessage;
import com.hr.oa.im.service.entity.NotifyMessage;
import com.hr.oa.im.service.entity.PostMessage;
import com.hr.oa.im.service.entity.SearchElement;
import com.hr.oa.im.service.entity.TextMessage;
import com.hr.oa.im.support.Security;
import com.hr.oa.utils.Logger;
import com.hr.oa.utils.im.pinyin.PinYin;

import java.io.Serializable;
import java.lang.reflect.Type;

public class MessageEntity implements Serializable {

    /**
     * Used only to log Gson exceptions in the two JSON helpers.
     */
    private Logger logger = Logger.getLogger(MessageEntity.class);
    protected Long id;
    protected int msgId;    //消息id
    protected long fromId;      //消息发送者
    protected long toId;        //消息接受者
    protected String sessionKey;
    /**
     * Starts as an empty string so entities from the no-arg or id-only constructor can be compared
     * and hashed on content; setContent and the full constructor may store null, and equals and
     * hashCode need it non-null.
     */
    protected String content = "";
    protected int msgType;      //0x01文本消息 0x02语音消息 0x03图片消息 0x04文件消息
    protected int sessionType;  //区别是群组消息还是个人消息
    protected int displayType;  //用于显示的内容
    protected int status;       //当前消息的状态 如果是服务器的确认消息 标识当前的消息发送是否成功 对于发送消息 标识消息的发送状态
    protected int created;
    protected int updated;
    protected boolean isGIfEmo;//是否是gif表情
    protected boolean hasAt = false;//是否有@
    /**
     * Both elements start as empty instances, so their getters return non-null until a setter
     * replaces them.
     */
    private PinYin.PinYinElement pinyinElement = new PinYin.PinYinElement();
    private SearchElement searchElement = new SearchElement();
    private String ages;
    public String getAges() {
        return ages;
    }

    public void setAges(String ages) {
        this.ages = ages;
    }

    public MessageEntity() {
    }

    /**
     * Copies the stored fields but not displayType, isGIfEmo, hasAt or the pinyin and search
     * elements, which keep their defaults.
     */
    public MessageEntity(MessageEntity messageEntity){
        this.id = messageEntity.getId();
        this.msgId = messageEntity.getMsgId();
        this.fromId = messageEntity.getFromId();
        this.toId = messageEntity.getToId();
        this.sessionKey = messageEntity.getSessionKey();
        this.content = messageEntity.getContent();
        this.msgType = messageEntity.getMsgType();
        this.status = messageEntity.getStatus();
        this.created = messageEntity.getCreated();
        this.updated = messageEntity.getUpdated();
        this.sessionType = messageEntity.getSessionType();
        this.ages = messageEntity.getAges();
        // Runs after every copied field is set, so an override can parse content using msgType and
        // the other copied values.
        analysisContent();
    }

    public MessageEntity(Long id) {
        this.id = id;
    }

    public MessageEntity(Long id, int msgId, long fromId, long toId, String sessionKey,
                         String content, int msgType, int sessionType, int displayType ,int status, int created, int updated) {
        this.id = id;
        this.msgId = msgId;
        this.fromId = fromId;
        this.toId = toId;
        this.sessionKey = sessionKey;
        this.content = content;
        this.msgType = msgType;
        this.sessionType = sessionType;
        this.displayType = displayType;
        this.status = status;
        this.created = created;
        this.updated = updated;
    }

    /**
     * Empty here; the copy constructor calls it as its last step.
     */
    public void analysisContent() {}

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public long getToId() {
        return toId;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public boolean isHasAt() {
        return hasAt;
    }

    public void setHasAt(boolean hasAt) {
        this.hasAt = hasAt;
    }

    /**
     * 获取消息的显示内容
     * @return 用于展示的文本
     */
    public String getMessageDisplay() {
        String msgContent = "";
        switch (msgType) {
            case DBConstant.MSG_TYPE_AUDIO:
                msgContent = DBConstant.DISPLAY_FOR_AUDIO;
                break;
            case DBConstant.MSG_TYPE_IMAGE:
                msgContent = DBConstant.DISPLAY_FOR_IMAGE;
                break;
            case DBConstant.MSG_TYPE_FILE:
                msgContent = DBConstant.DISPLAY_FOR_FILE;
                break;
            case DBConstant.MSG_TYPE_RED_PACKET:
                msgContent = DBConstant.DISPLAY_FOR_RED_PACKET;
                break;
            case DBConstant.MSG_TYPE_TASK:
                msgContent = DBConstant.DISPLAY_FOR_TASK;
                break;
            case DBConstant.MSG_TYPE_VOTE:
                msgContent = DBConstant.DISPLAY_FOR_VOTE;
                break;
            // For text, post, link and notify types the shown string comes from a wrapper built
            // from this entity, not from the raw content field.
            case DBConstant.MSG_TYPE_TEXT:
            {
                TextMessage textMessage = new TextMessage(this);
                msgContent = textMessage != null ? textMessage.getTextContent() : "";
                break;
            }
            case DBConstant.MSG_TYPE_POST:
            {
                PostMessage postMessage = new PostMessage(this);
                msgContent = postMessage != null ? postMessage.getTextContent() : "";
                break;
            }
            case DBConstant.MSG_TYPE_LINK:
            {
                LinkMessage linkMessage = new LinkMessage(this);
                msgContent = linkMessage != null ? linkMessage.getTextContent() : "";
                break;
            }
            // Notify messages use the wrapper's getContent rather than a text-content getter.
            case DBConstant.MSG_TYPE_NOTIFY:
            {
                NotifyMessage notifyMessage = new NotifyMessage(this);
                msgContent = notifyMessage != null ? notifyMessage.getContent() : "";
                break;
            }
            case DBConstant.MSG_TYPE_NOTE:
            {
                msgContent = DBConstant.DISPLAY_FOR_NOTE;
                break;
            }
            case DBConstant.MSG_TYPE_JOB:
            {
                msgContent = DBConstant.DISPLAY_FOR_JOB;
                break;
            }
            // Codes not listed, such as MSG_TYPE_UNKNOWN (0x89), land here and show the
            // unsupported-format text.
            default:
            {
                msgContent = DBConstant.DISPLAY_FOR_ERROR;
                break;
            }
        }
        return msgContent;
    }

    @Override
    public String toString() {
        return "MessageEntity{" +
                "id=" + id +
                ", msgId=" + msgId +
                ", fromId=" + fromId +
                ", toId=" + toId +
                ", content='" + content + '\'' +
                ", msgType=" + msgType +
                ", displayType=" + displayType +
                ", status=" + status +
                ", created=" + created +
                ", updated=" + updated +
                '}';
    }

    /**
     * Compares the same fields hashCode uses; sessionType, isGIfEmo, hasAt, ages and the pinyin
     * and search elements are ignored. id, content and sessionKey of this object must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageEntity)) return false;

        MessageEntity that = (MessageEntity) o;

        if (created != that.created) return false;
        if (displayType != that.displayType) return false;
        if (fromId != that.fromId) return false;
        if (msgId != that.msgId) return false;
        if (msgType != that.msgType) return false;
        if (status != that.status) return false;
        if (toId != that.toId) return false;
        if (updated != that.updated) return false;
        if (!content.equals(that.content)) return false;
        if (!id.equals(that.id)) return false;
        return sessionKey.equals(that.sessionKey);

    }

    @Override
    public int hashCode() {
        // Starts from id.hashCode, so id must be non-null; the field set matches equals, so equal
        // entities get equal hashes.
        int result = id.hashCode();
        result = 31 * result + msgId;
        // The ids hash as a long does, so 123 gives 123 and an id past the int range is folded.
        result = 31 * result + (int) (fromId ^ (fromId >>> 32));
        result = 31 * result + (int) (toId ^ (toId >>> 32));
        result = 31 * result + sessionKey.hashCode();
        result = 31 * result + content.hashCode();
        result = 31 * result + msgType;
        result = 31 * result + displayType;
        result = 31 * result + status;
        result = 31 * result + created;
        result = 31 * result + updated;
        return result;
    }

    /**
     * Example: user 10 sends to user 20 in a single session, so isSend is true and the peer is 20.
     * The same message received by 20 has isSend false, so the peer is fromId 10. A group message
     * from 20 to group 500 gives 500 either way, and unknown session types fall back to toId.
     */
    public long getPeerId(boolean isSend) {
        long peerId = 0 ;
        if(isSend){
            peerId = toId;
        }else{
            switch (getSessionType()){
                case DBConstant.SESSION_TYPE_FIXED:
                case DBConstant.SESSION_TYPE_GROUP:
                    peerId = toId ;
                    break;
                case DBConstant.SESSION_TYPE_SINGLE:
                    peerId = fromId;
                    break;
                default:
                    peerId = toId ;
                    break;
            }
        }
        return peerId;
    }

    /**
     * 加密发送的消息体
     * @return 加密后的消息体, 无内容时为null
     */
    public String getSendContent(){
        // Returns null when the JSON is null or only whitespace; otherwise the encrypted bytes are
        // turned into a String with the platform default charset.
        String result = null;
        String msgJson = getMessageJsonStr();
        if(msgJson!=null){
            if(!msgJson.trim().equals("")){
                result = new String(Security.getInstance().EncryptMsg(msgJson));
            }
        }
        return result;
    }

    /**
     * 把message对象转化为json字符串
     */
    public String getMessageJsonStr(){
        // A new Gson is made on each call; any serialization exception is logged and null is
        // returned.
        String result = null;
        Object jsonObj = getJsonObj();
        if(jsonObj!=null){
            try {
                Gson gson = new Gson();
                result = gson.toJson(jsonObj);
            } catch (Exception e) {
                if(e!=null){
                    logger.e(e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * 获取消息的json对象
     * @return 默认为null
     */
    public Object getJsonObj(){
        // Base version returns null, which makes getMessageJsonStr and getSendContent return null
        // as well.
        return null;
    }

    /**
     * 根据消息的类型转化消息jsonString对象
     * @param t json字符串
     * @param cls 目标类型
     * @return 解析结果, 失败时为null
     */
    public Object getJsonObj(String t, Type cls){
        // A null or whitespace-only input returns null without calling Gson. Parse errors are
        // logged and also give null. Taking a Type rather than a Class lets callers pass generic
        // types.
        Object result = null;
        if(t!=null){
            if(!t.trim().equals("")){
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, cls);
                } catch (Exception e) {
                    if(e!=null){
                        logger.e(e.getMessage());
                    }
                }
            }
        }
        return result;
    }

    public boolean isGIfEmo() {
        return isGIfEmo;
    }

    public void setGIfEmo(boolean isGIfEmo) {
        this.isGIfEmo = isGIfEmo;
    }

    /**
     * The result is what callers pass as the flag to getPeerId and buildSessionKey for this
     * message.
     */
    public boolean isSend(long loginId) {
        return loginId == fromId ;
    }

    /**
     * Overwrites the sessionKey field as a side effect, so sessionType, fromId and toId must
     * already be set.
     */
    public String buildSessionKey(boolean sendMessage) {
        int type = getSessionType();
        long peerId = getPeerId(sendMessage);
        sessionKey = EntityChangeEngine.getSessionKey(peerId,type);
        return sessionKey ;
    }

    public PinYin.PinYinElement getPinyinElement() {
        return pinyinElement;
    }

    public void setPinyinElement(PinYin.PinYinElement pinyinElement) {
        this.pinyinElement = pinyinElement;
    }

    public SearchElement getSearchElement() {
        return searchElement;
    }

    public void setSearchElement(SearchElement searchElement) {
        this.searchElement = searchElement;
    }
}
