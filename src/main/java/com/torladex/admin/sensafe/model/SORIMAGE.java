/*
 * Gson-mapped pair of an ID and an IMG_URL string that serves as one element of the image list
 * inside SorDetails; it is Serializable so it travels with that record.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SORIMAGE implements Serializable{

    /**
     * A fixed UID keeps serialized copies readable across compatible edits.
     */
    private final static long serialVersionUID = 3094535405076531051L;
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("IMG_URL")
    @Expose
    private String iMGURL;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getIMGURL() {
        return iMGURL;
    }

    public void setIMGURL(String iMGURL) {
        this.iMGURL = iMGURL;
    }

}
