package com.app.i2i.beans.expiringconversationbean;

/**
 * The "sender_id" object of a conversation entry. Nothing reads its fields.
 */
public class ConversationSenderIdBean {
}
