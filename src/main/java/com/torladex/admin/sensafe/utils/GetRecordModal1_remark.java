/*
 * Reply holding the error flag, its text and a list of EmployeeDataModal1_remarks rows, read by
 * Gson.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRecordModal1_remark {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    /**
     * Null rather than empty when the reply has no list key, so check it before iterating.
     */
    @SerializedName("list")
    @Expose
    private List<EmployeeDataModal1_remarks> list;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public List<EmployeeDataModal1_remarks> getList() {
        return list;
    }
}
