/*
 * Wraps one page of an employee-wise listing: the error flag and its text, the page number and the
 * EmployeeWiseData rows.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeWiseListData {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    /**
     * A primitive int, so a reply without current_page reads as page 0 rather than null.
     */
    @SerializedName("current_page")
    @Expose
    private int currentPage;
    @SerializedName("list")
    @Expose
    private List<EmployeeWiseData> list;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<EmployeeWiseData> getList() {
        return list;
    }
}
