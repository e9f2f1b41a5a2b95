/*
 * Wraps replies that use one of three lists beside the error flag and its text. A list absent from
 * a given reply stays null, so callers read only the one their endpoint fills.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the employee pickers (list) and of the monthly/yearly charts (day_list, list_month).
 */
public class GetRecordModal {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    @SerializedName("list")
    @Expose
    private List<EmployeeDataModal> list;
    @SerializedName("day_list")
    @Expose
    private List<GraphdataModel> day_list;
    /**
     * Same element type as day_list. Its getter is spelled getlist_month, with a lower-case l.
     */
    @SerializedName("list_month")
    @Expose
    private List<GraphdataModel> list_month;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public List<EmployeeDataModal> getList() {
        return list;
    }

    public List<GraphdataModel> getDay_list() {
        return day_list;
    }

    public List<GraphdataModel> getlist_month() {
        return list_month;
    }
}
