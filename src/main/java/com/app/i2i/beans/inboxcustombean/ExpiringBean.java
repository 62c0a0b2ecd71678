/*
 * Plain holder of one inbox row whose fields are all strings. The code that builds it calls the
 * setters one by one, and the list reads them back through the getters. There is no constructor
 * and no validation, so any field left unset stays null.
 */
package com.app.i2i.beans.inboxcustombean;

/**
 * One inbox row, filled by hand from the expiring_conversation reply. An expiring row with a
 * bookmark id is one of the user's own bookmarks, still to be answered.
 */
public class ExpiringBean {

    private String questionId;
    private String question;
    private String answer;
    private String answerId;
    private String emoticon;
    private String userName;
    private String imageId;
    private String imageUrl;
    private String recipentId;
    private String senderId;
    /**
     * Stored as text, so any countdown arithmetic must parse it first and handle null.
     */
    private String timeRemaining;
    private String gender;
    private String unReadCount;
    private String message;
    private String favouriteUnfavourite;
    private String onlineOffline;
    /**
     * Sole input of isBookmarkedUser; whether a row counts as a bookmark depends only on this
     * field.
     */
    private String bookmarkId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRecipentId() {
        return recipentId;
    }

    public void setRecipentId(String recipentId) {
        this.recipentId = recipentId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFavouriteUnfavourite() {
        return favouriteUnfavourite;
    }

    public void setFavouriteUnfavourite(String favouriteUnfavourite) {
        this.favouriteUnfavourite = favouriteUnfavourite;
    }

    public String getOnlineOffline() {
        return onlineOffline;
    }

    public void setOnlineOffline(String onlineOffline) {
        this.onlineOffline = onlineOffline;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    /**
     * Setting null or an empty id both turn the row back into a non-bookmark row, since
     * isBookmarkedUser treats them alike.
     */
    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    /**
     * Null and empty both mean no bookmark: null gives false, an empty id gives false, and an id
     * such as abc gives true. The null test comes first, so isEmpty is never called on null.
     */
    public boolean isBookmarkedUser() {
        return bookmarkId != null && !bookmarkId.isEmpty();
    }
}
