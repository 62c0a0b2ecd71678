/*
 * Gson model for a response envelope holding a status code, a message and three lists of
 * conversation entries. It extends TempClass, which declares no members, so every value here comes
 * from the annotated fields. Each list stays null when its key is missing from the JSON.
 */
package com.app.i2i.beans.expiringconversationbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpiringConnectionBean extends TempClass {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Entries under "expired_conversation" parse into ExpiringConnectionDataBean, while
     * "conversation" entries use ConversationDataBean, so the two lists carry different fields.
     */
    @SerializedName("expired_conversation")
    @Expose
    private List<ExpiringConnectionDataBean> expiredConversation = null;
    @SerializedName("conversation")
    @Expose
    private List<ConversationDataBean> conversation = null;
    /**
     * Elements are typed as Object, so Gson keeps each one in its generic JSON form.
     */
    @SerializedName("i_conversation")
    @Expose
    private List<Object> iConversation = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ExpiringConnectionDataBean> getExpiredConversation() {
        return expiredConversation;
    }

    public void setExpiredConversation(List<ExpiringConnectionDataBean> expiredConversation) {
        this.expiredConversation = expiredConversation;
    }

    public List<ConversationDataBean> getConversation() {
        return conversation;
    }

    public void setConversation(List<ConversationDataBean> conversation) {
        this.conversation = conversation;
    }

    public List<Object> getIConversation() {
        return iConversation;
    }

    public void setIConversation(List<Object> iConversation) {
        this.iConversation = iConversation;
    }

}
