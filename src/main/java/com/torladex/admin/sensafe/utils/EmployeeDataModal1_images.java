/*
 * Holds one image or type entry from JSON. Gson matches keys case-sensitively, so "ID" and "id"
 * fill two separate fields, read by getID and getId. Only sor_type, id and sor_icon have setters.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeDataModal1_images {

    @SerializedName("IMG_URL")
    @Expose
    private String IMG_URL;
    @SerializedName("ID")
    @Expose
    private String ID;

    @SerializedName("sor_type")
    @Expose
    private String sor_type;

    public String getIMG_URL() {
        return IMG_URL;
    }


    public String getID() {
        return ID;
    }

    public String getSor_type() {
        return sor_type;
    }

    public void setSor_type(String sor_type) {
        this.sor_type = sor_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSor_icon() {
        return sor_icon;
    }

    public void setSor_icon(String sor_icon) {
        this.sor_icon = sor_icon;
    }

    /**
     * Separate from ID above: a response carrying only "ID" leaves this null, and getId then
     * returns null.
     */
    @SerializedName("id")
    @Expose
    private String id;


    @SerializedName("sor_icon")
    @Expose
    private String sor_icon;
}
