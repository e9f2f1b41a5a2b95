/*
 * Carries a monthly report as two separate lists, month labels and their totals, beside the error
 * flag and its text.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthlyWiseReportsListData {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    @SerializedName("month")
    @Expose
    private List<String> month;
    /**
     * Gson fills month and totCount independently, so nothing here keeps their lengths equal. Code
     * that pairs them by index must check the sizes.
     */
    @SerializedName("tot_count")
    @Expose
    private List<Integer> totCount;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public List<String> getMonth() {
        return month;
    }

    public List<Integer> getTotCount() {
        return totCount;
    }
}
