/*
 * Status plus a count, both boxed Integers; a reply without count gives null, so unboxing it into
 * an int would throw.
 */
package com.app.i2i.beans.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationCount {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("count")
    @Expose
    private Integer count;

    public Integer getStatus() {
        return status;
    }

    public Integer getCount() {
        return count;
    }
}
