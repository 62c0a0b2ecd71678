package com.app.i2i.beans.chatanswermodel;

/**
 * One row of the answer chat: view type 0 incoming, 1 outgoing, anything else the emoji row.
 */
public class ChatAnswerBean {

    private String message;
    private int view_type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }
}
