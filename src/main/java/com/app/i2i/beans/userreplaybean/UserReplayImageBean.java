package com.app.i2i.beans.userreplaybean;

/**
 * The "image" object of a conversation reply. Nothing reads its fields.
 */
public class UserReplayImageBean {
}
