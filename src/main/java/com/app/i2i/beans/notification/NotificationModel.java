/*
 * Status, message and a data array that Gson turns into a list of NotificationDataL rows, each
 * pairing a notification_type string with a body text. The list is null, not empty, when the data
 * key is absent.
 */
package com.app.i2i.beans.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationModel {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<NotificationDataL> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationDataL> getData() {
        return data;
    }

    /**
     * Static nested, so Gson can build each row without an enclosing NotificationModel instance.
     */
    public static class NotificationDataL {

        @SerializedName("notification_type")
        @Expose
        private String notification_type;
        @SerializedName("body")
        @Expose
        private String body;

        public String getNotification_type() {
            return notification_type;
        }

        public String getBody() {
            return body;
        }
    }
}
