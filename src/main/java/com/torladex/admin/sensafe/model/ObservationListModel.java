/*
 * Wraps one page of SOR rows (SorList) with the error flag, its text and the current page number.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObservationListModel {

    /**
     * A Boolean, so it is null when the reply omits "error", and testing it with a plain if would
     * then throw NullPointerException on unboxing.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    @SerializedName("current_page")
    @Expose
    private int currentPage;
    @SerializedName("sor_list")
    @Expose
    private List<SorList> sorList;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<SorList> getSorList() {
        return sorList;
    }
}
