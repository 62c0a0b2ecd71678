package com.app.i2i.beans.userreplaybean;

/**
 * The "question" object of a conversation reply. Nothing reads its fields.
 */
public class UserReplayQuestionBean {
}
