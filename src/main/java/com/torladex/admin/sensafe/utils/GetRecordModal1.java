package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of ViewSor.get (one page of records; last_id is the cursor, "" at the end) and of
 * SorActionTaken.Set.
 */
public class GetRecordModal1 {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    @SerializedName("last_id")
    @Expose
    private String last_id;
    @SerializedName("list")
    @Expose
    private List<EmployeeDataModal1> list;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getLast_id() {
        return last_id;
    }

    public List<EmployeeDataModal1> getList() {
        return list;
    }
}
