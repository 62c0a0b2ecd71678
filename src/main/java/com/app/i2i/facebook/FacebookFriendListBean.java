/*
 * Holds one friend parsed from the Graph reply: the id, the first name (kept as the user name) and
 * the picture URL. Any of these can be an empty string when the reply lacks it.
 */
package com.app.i2i.facebook;

public class FacebookFriendListBean {

    private String mFbUserid;
    private String mFbUsername;
    private String mFbUserImage;

    public String getmFbUsername() {
        return mFbUsername;
    }

    public void setmFbUsername(String mFbUsername) {
        this.mFbUsername = mFbUsername;
    }

    public String getmFbUserImage() {
        return mFbUserImage;
    }

    public void setmFbUserImage(String mFbUserImage) {
        this.mFbUserImage = mFbUserImage;
    }

    public String getmFbUserid() {
        return mFbUserid;
    }

    public void setmFbUserid(String mFbUserid) {
        this.mFbUserid = mFbUserid;
    }
}
