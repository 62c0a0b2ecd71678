package com.app.i2i.beans.existingconversationbean;

/**
 * The inner "image" object of a chat image. Nothing reads its fields.
 */
public class ConversationImageUrl {
}
