/*
 * Gson model for one profile record: an id, name, age, city, gender and distance, lists of images,
 * tags, humour and qualities, and nested statement and question objects. Each field follows the
 * JSON key in its SerializedName annotation. Numeric fields such as "is_romance" and
 * "is_friendship_available" are boxed Integers and stay null when their key is absent. No method
 * does more than read or write its field.
 */
package com.app.i2i.beans.randomprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RandomProfileDataBean {

	@SerializedName("id")
	@Expose
	private RandomProfileDataIdBean id;
	@SerializedName("first_name")
	@Expose
	private String firstName;
	@SerializedName("age")
	@Expose
	private Integer age;
	@SerializedName("city")
	@Expose
	private String city;
	@SerializedName("gender")
	@Expose
	private String gender;
	@SerializedName("distance")
	@Expose
	private Integer distance;
	/**
	 * Both lists default to null, not to an empty list, so callers that iterate images or tags
	 * must check for null when the response leaves them out.
	 */
	@SerializedName("images")
	@Expose
	private List<RandomProfileImageBean> images = null;
	@SerializedName("tags")
	@Expose
	private List<RandomProfileTagBean> tags = null;
	/**
	 * The JSON key "is_romance" maps to a field named isForRomance, so the accessors are
	 * getIsForRomance and setIsForRomance rather than names that match the key.
	 */
	@SerializedName("is_romance")
	@Expose
	private Integer isForRomance;

	/**
	 * Stored as a boxed Integer, so a missing "sexual_orientation" key leaves it null and unboxing
	 * it to int would throw NullPointerException.
	 */
	@SerializedName("sexual_orientation")
	@Expose
	private Integer sexual_orientation;
	@SerializedName("istatement")
	@Expose
	private RandomProfileIstatement istatement;
	@SerializedName("question")
	@Expose
	private RandomProfileQuestionBean question;
	/**
	 * The keys "Humour" and "Qualities" are capitalised as in HumourQualitiesList, but the items
	 * here parse into RandomProfileHumourBean and RandomProfileQualityBean.
	 */
	@SerializedName("Humour")
	@Expose
	private List<RandomProfileHumourBean> humour = null;
	@SerializedName("Qualities")
	@Expose
	private List<RandomProfileQualityBean> qualities = null;
	@SerializedName("count")
	@Expose
	private Integer count;

	/**
	 * The underscore field name carries into the accessors getIs_friendship_available and
	 * setIs_friendship_available; a missing key leaves the value null.
	 */
	@SerializedName("is_friendship_available")
	@Expose
	private Integer is_friendship_available;


	public RandomProfileDataIdBean getId() {
		return id;
	}

	public void setId(RandomProfileDataIdBean id) {
		this.id = id;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public RandomProfileIstatement getIstatement() {
		return istatement;
	}

	public void setIstatement(RandomProfileIstatement istatement) {
		this.istatement = istatement;
	}

	public RandomProfileQuestionBean getQuestion() {
		return question;
	}

	public void setQuestion(RandomProfileQuestionBean question) {
		this.question = question;
	}

	public List<RandomProfileImageBean> getImages() {
		return images;
	}

	public void setImages(List<RandomProfileImageBean> images) {
		this.images = images;
	}

	public List<RandomProfileTagBean> getTags() {
		return tags;
	}

	public void setTags(List<RandomProfileTagBean> tags) {
		this.tags = tags;
	}

	public List<RandomProfileHumourBean> getHumour() {
		return humour;
	}

	public void setHumour(List<RandomProfileHumourBean> humour) {
		this.humour = humour;
	}

	public List<RandomProfileQualityBean> getQualities() {
		return qualities;
	}

	public void setQualities(List<RandomProfileQualityBean> qualities) {
		this.qualities = qualities;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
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
