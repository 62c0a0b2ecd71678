package com.app.i2i.beans.inboxcustombean;

/**
 * Inbox row of user name, image URL and unread count, all strings with no setter in this class.
 */
public class I2iBean {

    private String userName;
    private String imageUrl;
    private String unreadCount;

    public String getUserName() {
        return userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUnreadCount() {
        return unreadCount;
    }
}
