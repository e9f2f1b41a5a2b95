/*
 * Holds two lists with the same element type beside the error flag and its text.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of SorImage.get (list of ID/IMG_URL) and of SorType.get (sor_type of id/sor_type/sor_icon).
 */
public class GetRecordModal1_images {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    @SerializedName("list")
    @Expose
    private List<EmployeeDataModal1_images> list;
    /**
     * Rows of both lists go through the one EmployeeDataModal1_images class, so it must map the
     * keys of both shapes. Keys of the other shape stay null in each row.
     */
    @SerializedName("sor_type")
    @Expose
    private List<EmployeeDataModal1_images> sor_type;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public List<EmployeeDataModal1_images> getList() {
        return list;
    }

    public List<EmployeeDataModal1_images> getSor_type() {
        return sor_type;
    }
}
