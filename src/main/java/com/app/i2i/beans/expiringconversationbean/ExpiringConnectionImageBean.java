package com.app.i2i.beans.expiringconversationbean;

/**
 * The "image" object of an expiring conversation. Nothing reads its fields.
 */
public class ExpiringConnectionImageBean {
}
