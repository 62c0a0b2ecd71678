/*
 * Describes one entry of the "users" array: name, age, city, distance, gender, counts, image and
 * several integer flags, each mapped by Gson from the JSON key in its SerializedName. Several Java
 * names differ from their keys, so renaming a field leaves parsing unchanged while editing an
 * annotation changes which key is read. The accessors only copy values, and nothing is computed or
 * validated.
 */
package com.app.i2i.beans.userfillterbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserFilterListBean {

    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("distance")
    @Expose
    private Integer distance;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("count")
    @Expose
    private Integer count;


    @SerializedName("preference_match_count")
    @Expose
    private Integer preferenceMatchCount;


    /**
     * Numeric code kept as an Integer; this class holds no mapping of its values.
     */
    @SerializedName("sexual_orientation")
    @Expose
    private Integer sexual_orientation;
    /**
     * The JSON key is "isRomance" while the field and its accessors use isForRomance; the
     * annotation, not the field name, decides what Gson reads.
     */
    @SerializedName("isRomance")
    @Expose
    private Integer isForRomance;

    /**
     * The "id" key is read as a nested value of type Id rather than a plain string.
     */
    @SerializedName("id")
    @Expose
    private Id id ;

    /**
     * These accessors sit above the facebook_uid field they use; Java resolves the field
     * regardless of declaration order.
     */
    public String getFacebook_uid() {
        return facebook_uid;
    }

    public void setFacebook_uid(String facebook_uid) {
        this.facebook_uid = facebook_uid;
    }

    @SerializedName("facebook_uid")
    @Expose
    private String facebook_uid;

    @SerializedName("recommend_text")
    @Expose
    private String recommend_text;

    @SerializedName("image")
    @Expose
    private UserFilterImageBean image;

    /**
     * The "istatement" key is parsed into the Istatement type, separate from the image object
     * above.
     */
    @SerializedName("istatement")
    @Expose
    private Istatement istatement;

    /**
     * Integer flag kept as the raw number; the getter returns null when the key is absent, so
     * callers should not unbox it directly.
     */
    @SerializedName("is_friendship_available")
    @Expose
    private Integer is_friendship_available;

    public String getRecommend_text() {
        return recommend_text;
    }

    public void setRecommend_text(String recommend_text) {
        this.recommend_text = recommend_text;
    }

    public Id getId() {
        return id;
    }

    public void setId(Id id) {
        this.id = id;
    }


    public UserFilterImageBean getImage() {
        return image;
    }

    public void setImage(UserFilterImageBean image) {
        this.image = image;
    }


    public Istatement getIstatement() {
        return istatement;
    }

    public void setIstatement(Istatement istatement) {
        this.istatement = istatement;
    }


    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getPreferenceMatchCount() {
        return preferenceMatchCount;
    }

    public void setPreferenceMatchCount(Integer preferenceMatchCount) {
        this.preferenceMatchCount = preferenceMatchCount;
    }

    public Integer getSexual_orientation() {
        return sexual_orientation;
    }

    public void setSexual_orientation(Integer sexual_orientation) {
        this.sexual_orientation = sexual_orientation;
    }

    public Integer getIsForRomance() {
        return isForRomance;
    }

    public void setIsForRomance(Integer isForRomance) {
        this.isForRomance = isForRomance;
    }

    public Integer getIs_friendship_available() {
        return is_friendship_available;
    }

    public void setIs_friendship_available(Integer is_friendship_available) {
        this.is_friendship_available = is_friendship_available;
    }
}
