/*
 * Gson model for one expired conversation entry, carrying a question and answer pair, an emoticon,
 * a name, image and gender, a timestamp, and sender and recipient ids. Each field follows the JSON
 * key in its SerializedName annotation and stays null when that key is absent. Beyond these fields
 * the class has only getters and setters.
 */
package com.app.i2i.beans.expiringconversationbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpiringConnectionDataBean {

	@SerializedName("questions")
	@Expose
	private ExpiringConnectionQuestionBean questions;
	@SerializedName("answer")
	@Expose
	private ExpiringConnectionAnswerBean answer;
	@SerializedName("emoticon")
	@Expose
	private String emoticon;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("image")
	@Expose
	private ExpiringConnectionImageBean image;
	@SerializedName("gender")
	@Expose
	private String gender;
	/**
	 * Integer here, unlike the string timestamp in ConversationDataBean, so a JSON value with a
	 * fraction or outside int range makes Gson fail to parse this entry.
	 */
	@SerializedName("timestamp")
	@Expose
	private Integer timestamp;
	/**
	 * Sender and recipient use bean types that differ from the ones in ConversationDataBean.
	 */
	@SerializedName("sender_id")
	@Expose
	private ExpiringConnectionSenderId senderId;
	@SerializedName("recipient_id")
	@Expose
	private ExpiringConnectionRecipentIdBean recipientId;

	public ExpiringConnectionQuestionBean getQuestions() {
		return questions;
	}

	public void setQuestions(ExpiringConnectionQuestionBean questions) {
		this.questions = questions;
	}

	public ExpiringConnectionAnswerBean getAnswer() {
		return answer;
	}

	public void setAnswer(ExpiringConnectionAnswerBean answer) {
		this.answer = answer;
	}

	public String getEmoticon() {
		return emoticon;
	}

	public void setEmoticon(String emoticon) {
		this.emoticon = emoticon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ExpiringConnectionImageBean getImage() {
		return image;
	}

	public void setImage(ExpiringConnectionImageBean image) {
		this.image = image;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Integer getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Integer timestamp) {
		this.timestamp = timestamp;
	}

	public ExpiringConnectionSenderId getSenderId() {
		return senderId;
	}

	public void setSenderId(ExpiringConnectionSenderId senderId) {
		this.senderId = senderId;
	}

	public ExpiringConnectionRecipentIdBean getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(ExpiringConnectionRecipentIdBean recipientId) {
		this.recipientId = recipientId;
	}

}
