package com.app.i2i.beans.userreplaybean;

/**
 * The "recipient_id" object of a conversation reply. Nothing reads its fields.
 */
public class UserReplayRecipentIdBean {
}
