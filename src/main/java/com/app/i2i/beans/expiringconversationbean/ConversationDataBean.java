/*
 * Gson model for one conversation entry: each field is filled from the JSON key named in its
 * SerializedName annotation, and nested objects map to their own bean types. Nothing here checks
 * values, so any key missing from the JSON leaves its field null.
 */
package com.app.i2i.beans.expiringconversationbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConversationDataBean {

    /**
     * Boxed Integer rather than int, so a missing "get_unread_count" key yields null and callers
     * that unbox it must check first.
     */
    @SerializedName("get_unread_count")
    @Expose
    private Integer getUnreadCount;

    /**
     * Typed as a list, so "message" must be a JSON array of strings for parsing to succeed; when
     * the key is absent the field stays null.
     */
    @SerializedName("message")
    @Expose
    private List<String> message = null;
    @SerializedName("sender_id")
    @Expose
    private ConversationSenderIdBean senderId;
    @SerializedName("recipient_id")
    @Expose
    private ConversationRecipentIdBean recipientId;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("local_id")
    @Expose
    private String localId;
    /**
     * Kept as text, whereas ExpiringConnectionDataBean reads its own "timestamp" key as an
     * Integer.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("image")
    @Expose
    private ConversationImageBean image;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Declared as Object, so Gson keeps whatever JSON value arrives in its generic form (map,
     * list, string, number or boolean) and callers must check the type before use.
     */
    @SerializedName("thumbnail")
    @Expose
    private Object thumbnail;
    @SerializedName("message_id")
    @Expose
    private ConversationMessageIdBean messageId;

    /**
     * The getter name repeats "get" because the field itself is named getUnreadCount.
     */
    public Integer getGetUnreadCount() {
        return getUnreadCount;
    }

    public void setGetUnreadCount(Integer getUnreadCount) {
        this.getUnreadCount = getUnreadCount;
    }

    public List<String> getMessage() {
        return message;
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }

    public ConversationSenderIdBean getSenderId() {
        return senderId;
    }

    public void setSenderId(ConversationSenderIdBean senderId) {
        this.senderId = senderId;
    }

    public ConversationRecipentIdBean getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(ConversationRecipentIdBean recipientId) {
        this.recipientId = recipientId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public ConversationImageBean getImage() {
        return image;
    }

    public void setImage(ConversationImageBean image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Object thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ConversationMessageIdBean getMessageId() {
        return messageId;
    }

    public void setMessageId(ConversationMessageIdBean messageId) {
        this.messageId = messageId;
    }

}
