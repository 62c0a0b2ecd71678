/*
 * Holds one chat entry as a numeric id and a message string, read and written through plain
 * accessors that check nothing.
 */
package com.app.i2i.beans.ChatBean;

public class ChatBean {
 private int mChatId;
    private String mChatMessage;

    public int getmChatId() {
        return mChatId;
    }

    public void setmChatId(int mChatId) {
        this.mChatId = mChatId;
    }

    public String getmChatMessage() {
        return mChatMessage;
    }

    public void setmChatMessage(String mChatMessage) {
        this.mChatMessage = mChatMessage;
    }
}
