package com.app.i2i.beans.userreplaybean;

/**
 * The "istatement" object of a conversation reply. Nothing reads its fields.
 */
public class UserReplayIstatementBean {
}
