/*
 * Holds the profile reply for one employee: identity, contact and placement text fields plus an
 * image reference. Gson reads each one and they are exposed through getters only.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileDetailsModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    /**
     * Every field here is a String or Boolean, so any key missing from the reply reads back as
     * null rather than failing the parse.
     */
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("emp_name")
    @Expose
    private String empName;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    /**
     * Gson matches JSON keys case-sensitively, so this binds only to "MOBILE_NO" in capitals, and
     * a reply sending "mobile_no" would leave it null. The same holds for the other upper-case
     * keys below.
     */
    @SerializedName("MOBILE_NO")
    @Expose
    private String mOBILENO;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("COUNTRY")
    @Expose
    private String cOUNTRY;
    @SerializedName("ORGANIZATION")
    @Expose
    private String oRGANIZATION;
    @SerializedName("PROJECT_NAME")
    @Expose
    private String pROJECTNAME;
    @SerializedName("LOCATION_NAME")
    @Expose
    private String lOCATIONNAME;
    @SerializedName("profile_img")
    @Expose
    private String profileImg;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getMOBILENO() {
        return mOBILENO;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCOUNTRY() {
        return cOUNTRY;
    }

    public String getORGANIZATION() {
        return oRGANIZATION;
    }

    public String getPROJECTNAME() {
        return pROJECTNAME;
    }

    public String getLOCATIONNAME() {
        return lOCATIONNAME;
    }

    public String getProfileImg() {
        return profileImg;
    }
}
