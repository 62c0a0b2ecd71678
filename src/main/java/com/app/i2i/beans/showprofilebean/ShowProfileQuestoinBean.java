/*
 * Gson reads one "question" entry of the own-profile reply and keeps only the question text.
 */
package com.app.i2i.beans.showprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowProfileQuestoinBean {

    @SerializedName("question")
    @Expose
    private String question;

    public String getQuestion() {
        return question;
    }
}
