/*
 * Gson fills the own-profile "data" object: scalar fields for name, email, age, city, gender and
 * orientation, plus six lists of small nested types for humour, qualities, tags, istatement,
 * question and images. Fields are only read through getters, and nothing here changes them after
 * parsing.
 */
package com.app.i2i.beans.showprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The own profile of users/show_profile. Unlike the other profile replies, the gender is "male" or
 * "female" and the sexual orientation is its name, e.g. "Gay".
 */
public class ShowProfileDataBean {

    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * This is an Integer rather than an int, so a missing "actual_age" stays null instead of 0.
     * Unbox it only after a null check.
     */
    @SerializedName("actual_age")
    @Expose
    private Integer actualAge;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("sexual_orientation")
    @Expose
    private String sexual_orientation;
    /**
     * The keys "Humour" and "Qualities" start with a capital while the other keys are lower-case.
     * Gson matches names exactly, so changing their case here would leave these lists null.
     */
    @SerializedName("Humour")
    @Expose
    private List<ShowProfileHumourBean> humour;
    @SerializedName("Qualities")
    @Expose
    private List<ShowProfileQualityBean> qualities;
    /**
     * Each tag keeps its "_id" as the shared Id type, so its "$oid" string can be read next to the
     * name.
     */
    @SerializedName("tags")
    @Expose
    private List<ShowProfileTagBean> tags;
    @SerializedName("istatement")
    @Expose
    private List<ShowProfileIstatementBean> istatement;
    @SerializedName("question")
    @Expose
    private List<ShowProfileQuestoinBean> question;
    /**
     * Each image has an "_id" and a "name" object whose "url" is a server path, not a full
     * address.
     */
    @SerializedName("images")
    @Expose
    private List<ShowProfileImageBean> images;

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public Integer getActualAge() {
        return actualAge;
    }

    public String getCity() {
        return city;
    }

    public String getGender() {
        return gender;
    }

    public String getSexual_orientation() {
        return sexual_orientation;
    }

    public List<ShowProfileHumourBean> getHumour() {
        return humour;
    }

    public List<ShowProfileQualityBean> getQualities() {
        return qualities;
    }

    public List<ShowProfileTagBean> getTags() {
        return tags;
    }

    public List<ShowProfileIstatementBean> getIstatement() {
        return istatement;
    }

    public List<ShowProfileQuestoinBean> getQuestion() {
        return question;
    }

    public List<ShowProfileImageBean> getImages() {
        return images;
    }
}
