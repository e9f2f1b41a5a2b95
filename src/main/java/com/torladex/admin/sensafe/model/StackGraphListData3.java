/*
 * One name-and-count row of a chart with a serial number, read by Gson. Both numbers are primitive
 * ints, so absent keys read as 0.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StackGraphListData3 {

    @SerializedName("pro_name")
    @Expose
    private String proName;
    @SerializedName("pro_count")
    @Expose
    private int proCount;
    @SerializedName("serial_no")
    @Expose
    private int serialNo;

    public String getProName() {
        return proName;
    }

    public int getProCount() {
        return proCount;
    }

    public int getSerialNo() {
        return serialNo;
    }
}
