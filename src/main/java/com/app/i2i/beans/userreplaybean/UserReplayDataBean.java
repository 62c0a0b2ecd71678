/*
 * Represents one reply entry: the recipient id object, first name, gender, question and answer
 * objects, image, istatement, favourite flag and emoticon, each filled by Gson from its
 * SerializedName key. Nested values go into their own bean types, and the accessors only copy
 * references.
 */
package com.app.i2i.beans.userreplaybean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserReplayDataBean {

    /**
     * "recipient_id" holds a nested value parsed into UserReplayRecipentIdBean rather than a plain
     * id string.
     */
    @SerializedName("recipient_id")
    @Expose
    private UserReplayRecipentIdBean recipientId ;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("question")
    @Expose
    private UserReplayQuestionBean question;
    @SerializedName("image")
    @Expose
    private UserReplayImageBean image;
    @SerializedName("istatement")
    @Expose
    private UserReplayIstatementBean istatement;

    /**
     * The favourite flag is a String, not a boolean, so callers compare its text.
     */
    @SerializedName("is_favourite")
    @Expose
    private String isFavourite;

    /**
     * The emoticon accessors come before the field they use; declaration order does not matter to
     * Java.
     */
    public String getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    @SerializedName("emoticon")
    @Expose
    private String emoticon;

    /**
     * An absent "answer" key leaves null, as with question, so both need null checks before use.
     */
    @SerializedName("answer")
    @Expose
    private UserReplayAnswerBean answer;

    public UserReplayRecipentIdBean getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(UserReplayRecipentIdBean recipientId) {
        this.recipientId = recipientId;
    }

    public UserReplayImageBean getImage() {
        return image;
    }

    public void setImage(UserReplayImageBean image) {
        this.image = image;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public UserReplayQuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(UserReplayQuestionBean question) {
        this.question = question;
    }

    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    public UserReplayIstatementBean getIstatement() {
        return istatement;
    }

    public void setIstatement(UserReplayIstatementBean istatement) {
        this.istatement = istatement;
    }

    public UserReplayAnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(UserReplayAnswerBean answer) {
        this.answer = answer;
    }
}
