/*
 * Plain data holder that Gson fills from a JSON object with keys pro_id, pro_nnumber, pro_name and
 * pro_count, keeping each one as a String.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so the runtime derives one from the class
 * shape, and adding or changing fields alters it.
 */
public class Project implements Serializable{

    @SerializedName("pro_id")
    @Expose
    private String proId;
    @SerializedName("pro_nnumber")
    @Expose
    private String proNnumber;
    @SerializedName("pro_name")
    @Expose
    private String proName;
    /**
     * The count arrives as a String, so a caller doing arithmetic must parse it and handle null
     * when the key is absent.
     */
    @SerializedName("pro_count")
    @Expose
    private String proCount;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProNnumber() {
        return proNnumber;
    }

    public void setProNnumber(String proNnumber) {
        this.proNnumber = proNnumber;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProCount() {
        return proCount;
    }

    public void setProCount(String proCount) {
        this.proCount = proCount;
    }

}
