package com.app.i2i.beans.expiringconversationbean;

/**
 * The inner "image" object of a message image. Nothing reads its fields.
 */
public class ConvesatonMessageImagebeanImageBean {
}
