package com.app.i2i.beans.expiringconversationbean;

/**
 * The "message_id" object of a conversation entry. Nothing reads its fields.
 */
public class ConversationMessageIdBean {
}
