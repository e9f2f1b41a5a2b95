/*
 * Holds one row of an employee-wise SOR tally as Gson reads it from JSON. It has getters only, so
 * Gson sets the fields by reflection and this class never changes them afterwards.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One creator with the number of SORs they created; passed between screens as a Serializable extra.
 */
public class EmployeeWiseData implements Serializable {

    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("created_by_name")
    @Expose
    private String createdByName;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The tally arrives as text, so a caller that sorts or sums it must parse it first. An absent
     * key leaves it null.
     */
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("created_by_img")
    @Expose
    private String createdByImg;

    /**
     * Java serialization checks this number on read, so changing it makes instances stored under
     * the old value fail to deserialize.
     */
    private final static long serialVersionUID = 4915328410362951744L;

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getStatus() {
        return status;
    }

    public String getCount() {
        return count;
    }

    public String getCreatedByImg() {
        return createdByImg;
    }
}
