/*
 * Pairs a name and a user total, which is kept as text, with a list of ExpiringBean entries; the
 * constructor sets all three fields and setters can replace them later.
 */
package com.app.i2i.beans;

import com.app.i2i.beans.inboxcustombean.ExpiringBean;

import java.util.ArrayList;

public class HeaderListModel {
    private String name;
    /**
     * The empty list set here is always overwritten by the only constructor, so passing null there
     * leaves this field null.
     */
    private ArrayList<ExpiringBean> friendList = new ArrayList<ExpiringBean>();
    private String totalUser;

    public String getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(String totalUser) {
        this.totalUser = totalUser;
    }

    public HeaderListModel(String name, String totalUser, ArrayList<ExpiringBean> friendList) {
        this.name = name;
        this.totalUser = totalUser;
        this.friendList = friendList;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ExpiringBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(ArrayList<ExpiringBean> friendList) {
        this.friendList = friendList;
    }
}
