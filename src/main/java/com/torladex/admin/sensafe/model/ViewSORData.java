/*
 * Reply of a single-SOR view: the error flag and its text, plus one SorDetails object rather than
 * a list.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewSORData {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    /**
     * Null when the reply lacks sor_details, so check it before reading its fields.
     */
    @SerializedName("sor_details")
    @Expose
    private SorDetails sorDetails;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public SorDetails getSorDetails() {
        return sorDetails;
    }
}
