package com.app.i2i.beans.expiringconversationbean;

/**
 * The "questions" object of an expiring conversation. Nothing reads its fields.
 */
public class ExpiringConnectionQuestionBean {
}
