package com.app.i2i.beans.expiringconversationbean;

/**
 * The "image" object of a conversation entry. Nothing reads its fields.
 */
public class ConversationImageBean {
}
