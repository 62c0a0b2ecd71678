/*
 * A plain holder with no Gson annotations; its fields are set one by one through setters.
 */
package com.app.i2i.beans.userreplaycustombean;

/**
 * One row of the reply chat. The emoticon is three digits, one per emoji.
 */
public class UserReplayCustomBean {

    /**
     * This is a primitive int, so a row whose type was never set reads 0.
     */
    private int message_type;
    /**
     * image_url and first_name have setters but no getters in this class, so only code with field
     * access could read them back.
     */
    private String image_url;
    private String first_name;
    private String message_replay;
    /**
     * Kept as a string so that each digit can be read by its position.
     */
    private String emoticon;
    private String answer;

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getMessage_replay() {
        return message_replay;
    }

    public void setMessage_replay(String message_replay) {
        this.message_replay = message_replay;
    }

    public String getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
