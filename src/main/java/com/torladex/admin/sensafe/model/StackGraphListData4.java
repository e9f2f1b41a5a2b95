/*
 * One category row of a chart, read by Gson with getters only: id, name, count and serial number.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StackGraphListData4 {

    /**
     * An Integer, unlike the int count and serial number below, so a missing cat_id stays null
     * instead of 0, and unboxing it would throw.
     */
    @SerializedName("cat_id")
    @Expose
    private Integer catId;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("cat_count")
    @Expose
    private int catCount;
    @SerializedName("serial_no")
    @Expose
    private int serialNo;

    public Integer getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public int getCatCount() {
        return catCount;
    }

    public int getSerialNo() {
        return serialNo;
    }
}
