package com.app.i2i.beans.userreplaybean;

/**
 * The "answer" object of a conversation reply. Nothing reads its fields.
 */
public class UserReplayAnswerBean {
}
