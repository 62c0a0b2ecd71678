/*
 * Gson reads the sign-out reply and keeps only its numeric "status". Any other keys are ignored.
 */
package com.app.i2i.beans.signoutbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignOutBean {

    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
