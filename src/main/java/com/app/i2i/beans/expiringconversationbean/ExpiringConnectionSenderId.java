package com.app.i2i.beans.expiringconversationbean;

/**
 * The "sender_id" object of an expiring conversation. Nothing reads its fields.
 */
public class ExpiringConnectionSenderId {
}
