/*
 * Wraps the "users" array of a filter response as a list of UserFilterListBean, left null when the
 * key is missing.
 */
package com.app.i2i.beans.userfillterbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserFilterDataBean {

    @SerializedName("users")
    @Expose
    private List<UserFilterListBean> users = null;

    public List<UserFilterListBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserFilterListBean> users) {
        this.users = users;
    }

}
