/*
 * A question with its text and its _id object; the id goes through RandomProfileQuestionBeanId to
 * reach the plain $oid string.
 */
package com.app.i2i.beans.randomprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomProfileQuestionBean {

    @SerializedName("_id")
    @Expose
    private RandomProfileQuestionBeanId id;
    @SerializedName("question")
    @Expose
    private String question;

    public RandomProfileQuestionBeanId getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
