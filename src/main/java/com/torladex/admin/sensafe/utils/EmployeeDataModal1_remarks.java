/*
 * Holds one remark or action row parsed by Gson from upper-case JSON keys. It has getters only, so
 * values are fixed once parsed. Timestamps and IDs stay unparsed strings.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeDataModal1_remarks {

    @SerializedName("REMARKS")
    @Expose
    private String REMARKS;
    /**
     * When the action happened, kept as the server's raw text.
     */
    @SerializedName("ACTION_TAKEN_ON")
    @Expose
    private String ACTION_TAKEN_ON;
    @SerializedName("FORWARD_TO")
    @Expose
    private String FORWARD_TO;
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("ACTION_TAKEN_BY")
    @Expose
    private String ACTION_TAKEN_BY;

    public String getREMARKS() {
        return REMARKS;
    }


    public String getACTION_TAKEN_BY() {
        return ACTION_TAKEN_BY;
    }


    public String getACTION_TAKEN_ON() {
        return ACTION_TAKEN_ON;
    }

    public String getFORWARD_TO() {
        return FORWARD_TO;
    }


    public String getID() {
        return ID;
    }

}
