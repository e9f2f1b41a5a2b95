/*
 * Gson-mapped reply holding only an error flag and its description, both null when the reply lacks
 * them, since nothing else sets them.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchInModal {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
