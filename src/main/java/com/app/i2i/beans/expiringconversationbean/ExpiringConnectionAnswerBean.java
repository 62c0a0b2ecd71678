package com.app.i2i.beans.expiringconversationbean;

/**
 * The "answer" object of an expiring conversation. Nothing reads its fields.
 */
public class ExpiringConnectionAnswerBean {
}
