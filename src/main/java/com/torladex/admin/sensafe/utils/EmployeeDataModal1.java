/*
 * Holds one observation record as Gson builds it from JSON: each field is bound by @SerializedName
 * to the upper-case key of the same spelling, and @Expose keeps it when Gson is set to include
 * only exposed fields. Every value, including the IDs and the creation time, is kept as a String,
 * so numbers and dates come through as unchecked text. Each field has a plain getter, and only
 * DIVISION and DIVISION_ID also have setters, so these two are the only values other code can
 * replace after parsing. A key absent from the JSON leaves its field null, and the getter returns
 * that null as is.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the private fields by reflection, so the class needs no constructor or setters for
 * parsing to work.
 */
public class EmployeeDataModal1 {

    @SerializedName("OBSERVATION_NO")
    @Expose
    private String OBSERVATION_NO;
    @SerializedName("DIVISION")
    @Expose
    private String DIVISION;
    @SerializedName("DIVISION_ID")
    @Expose
    private String DIVISION_ID;
    @SerializedName("MANUAL_LOCATION")
    @Expose
    private String MANUAL_LOCATION;
    @SerializedName("OBSERVATION_DETAIL")
    @Expose
    private String OBSERVATION_DETAIL;
    @SerializedName("CORRECTIVE_PREVENTIVE_ACTION")
    @Expose
    private String CORRECTIVE_PREVENTIVE_ACTION;
    /**
     * Kept in whatever text form the server sends; no date parsing happens here, so callers that
     * compare or sort by time must parse it themselves.
     */
    @SerializedName("CREATED_AT")
    @Expose
    private String CREATED_AT;
    @SerializedName("INVOLVED_EMP_NAME")
    @Expose
    private String INVOLVED_EMP_NAME;
    @SerializedName("IMMEDIATE_INCHARGE_EMP_NAME")
    @Expose
    private String IMMEDIATE_INCHARGE_EMP_NAME;
    @SerializedName("PROJECT_NAME")
    @Expose
    private String PROJECT_NAME;
    @SerializedName("LOCATION_NAME")
    @Expose
    private String LOCATION_NAME;
    @SerializedName("FORWARDED_BY_NAME")
    @Expose
    private String FORWARDED_BY_NAME;
    @SerializedName("CATEGORY_DESCRIPTION")
    @Expose
    private String CATEGORY_DESCRIPTION;
    /**
     * The record's own key, distinct from OBSERVATION_NO, which is a separate JSON value.
     */
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("OBSERVATION_STATUS")
    @Expose
    private String OBSERVATION_STATUS;
    @SerializedName("CREATED_BY_EMP_NAME")
    @Expose
    private String CREATED_BY_EMP_NAME;
    @SerializedName("ACTION_TYPE")
    @Expose
    private String ACTION_TYPE;
    @SerializedName("REMARKS")
    @Expose
    private String REMARKS;
    /**
     * Stored as text like the other IDs, so comparing it with a numeric ID needs a conversion
     * first.
     */
    @SerializedName("PROJECT_ID")
    @Expose
    private String PROJECT_ID;
    @SerializedName("LOCATION_ID")
    @Expose
    private String LOCATION_ID;

    public String getOBSERVATION_NO() {
        return OBSERVATION_NO;
    }

    public String getOBSERVATION_DETAIL() {
        return OBSERVATION_DETAIL;
    }

    public String getCORRECTIVE_PREVENTIVE_ACTION() {
        return CORRECTIVE_PREVENTIVE_ACTION;
    }

    public String getCREATED_AT() {
        return CREATED_AT;
    }


    public String getINVOLVED_EMP_NAME() {
        return INVOLVED_EMP_NAME;
    }


    public String getIMMEDIATE_INCHARGE_EMP_NAME() {
        return IMMEDIATE_INCHARGE_EMP_NAME;
    }


    public String getPROJECT_NAME() {
        return PROJECT_NAME;
    }

    public String getLOCATION_NAME() {
        return LOCATION_NAME;
    }

    public String getCATEGORY_DESCRIPTION() {
        return CATEGORY_DESCRIPTION;
    }

    public String getID() {
        return ID;
    }

    public String getCREATED_BY_EMP_NAME() {
        return CREATED_BY_EMP_NAME;
    }

    public String getACTION_TYPE() {
        return ACTION_TYPE;
    }


    public String getREMARKS() {
        return REMARKS;
    }

    public String getPROJECT_ID() {
        return PROJECT_ID;
    }

    public String getLOCATION_ID() {
        return LOCATION_ID;
    }

    /**
     * Declared after the getters; Gson binds by field and Java allows forward use, so moving
     * declarations does not change parsing.
     */
    @SerializedName("INVOLVED_EMP_ID")
    @Expose
    private String INVOLVED_EMP_ID;

    public String getINVOLVED_EMP_ID() {
        return INVOLVED_EMP_ID;
    }

    public String getFORWARD_TO_EMP_ID() {
        return FORWARD_TO_EMP_ID;
    }

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    /**
     * FORWARD_TO_EMP_ID and FORWARDED_TO_EMP_NAME come from two separate JSON keys, so one may be
     * filled while the other stays null.
     */
    @SerializedName("FORWARD_TO_EMP_ID")
    @Expose
    private String FORWARD_TO_EMP_ID;
    @SerializedName("CATEGORY_ID")
    @Expose
    private String CATEGORY_ID;
    @SerializedName("IMMEDIATE_INCHARGE_EMP_ID")
    @Expose
    private String IMMEDIATE_INCHARGE_EMP_ID;

    @SerializedName("FORWARDED_TO_EMP_NAME")
    @Expose
    private String FORWARDED_TO_EMP_NAME;

    public String getIMMEDIATE_INCHARGE_EMP_ID() {
        return IMMEDIATE_INCHARGE_EMP_ID;
    }


    public String getFORWARDED_TO_EMP_NAME() {
        return FORWARDED_TO_EMP_NAME;
    }

    public String getOBSERVATION_STATUS() {
        return OBSERVATION_STATUS;
    }

    public String getFORWARDED_BY_NAME() {
        return FORWARDED_BY_NAME;
    }

    /**
     * CREATED_BY and CREATED_BY_EMP_NAME are separate keys; the first is read by getCREATED_BY and
     * the second by getCREATED_BY_EMP_NAME.
     */
    @SerializedName("CREATED_BY")
    @Expose
    private String CREATED_BY;

    public String getCREATED_BY() {
        return CREATED_BY;
    }

    public String getMANUAL_LOCATION() {
        return MANUAL_LOCATION;
    }

    public String getDIVISION() {
        return DIVISION;
    }

    /**
     * Replaces the parsed value in place; the JSON source is not touched.
     */
    public void setDIVISION(String DIVISION) {
        this.DIVISION = DIVISION;
    }

    public String getDIVISION_ID() {
        return DIVISION_ID;
    }

    public void setDIVISION_ID(String DIVISION_ID) {
        this.DIVISION_ID = DIVISION_ID;
    }
}
