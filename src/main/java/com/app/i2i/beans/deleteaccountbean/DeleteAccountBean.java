/*
 * Carries only a boxed status; a reply without that key leaves it null rather than zero.
 */
package com.app.i2i.beans.deleteaccountbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteAccountBean {

    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
