/*
 * Holds the login response and the user's profile and counts, filled by Gson from JSON keys.
 * Several accessors do not match their key: getMob_no/setMob_no work on MOBILE_NO,
 * setSOR_USER_TYPE and getSor_user_type share the field for "SOR_USER_TYPE", and pROJECTID,
 * lOCATIONNAME and lOCATIONID hold PROJECT_ID, LOCATION_NAME and LOCATION_ID. error and errorCode
 * are boxed, so a missing key leaves null, and unboxing that null throws NullPointerException. The
 * counts arrive as strings and must be parsed before any arithmetic.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRecordModal_Login {


    /**
     * A Boolean, not a boolean: a check like if (getError()) throws when the response omits
     * "error", so callers should test for null or use Boolean.TRUE.equals.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Integer so that an absent code stays null instead of a false 0.
     */
    @SerializedName("error_code")
    @Expose
    private Integer errorCode;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    /**
     * user_id, emp_id and PERSON_ID come from three separate keys and can differ in value.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;

    public String getPROJECT_NAME() {
        return PROJECT_NAME;
    }

    public void setPROJECT_NAME(String PROJECT_NAME) {
        this.PROJECT_NAME = PROJECT_NAME;
    }

    @SerializedName("PROJECT_NAME")
    @Expose
    private String PROJECT_NAME;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }


    /**
     * Reads the field bound to key "emp_id", declared further down.
     */
    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    @SerializedName("emp_id")
    @Expose
    private String emp_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    public String getSor_user_type() {
        return sor_user_type;
    }

    /**
     * Setter and getter names differ in case; both work on sor_user_type, which Gson fills from
     * "SOR_USER_TYPE".
     */
    public void setSOR_USER_TYPE(String SOR_USER_TYPE) {
        this.sor_user_type = SOR_USER_TYPE;
    }

    @SerializedName("SOR_USER_TYPE")
    @Expose
    private String sor_user_type;

    @SerializedName("emp_name")
    @Expose
    private String emp_name;
    /**
     * "name" and "emp_name" are separate keys; getName and getemp_name may return different
     * values.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email_id")
    @Expose
    private String email_id;


    public String getemp_name() {
        return emp_name;
    }

    public void setemp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    /**
     * The accessor name differs from the key: this reads MOBILE_NO.
     */
    public String getMob_no() {
        return MOBILE_NO;
    }

    public void setMob_no(String mob_no) {
        this.MOBILE_NO = mob_no;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPending_count() {
        return pending_count;
    }

    public void setPending_count(String pending_count) {
        this.pending_count = pending_count;
    }

    @SerializedName("MOBILE_NO")
    @Expose
    private String MOBILE_NO;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("pending_count")
    @Expose
    private String pending_count;

    public String getCOUNTRY() {
        return COUNTRY;
    }

    @SerializedName("COUNTRY")
    @Expose
    private String COUNTRY;
    @SerializedName("ORGANIZATION")
    @Expose
    private String ORGANIZATION;

    public String getORGANIZATION() {
        return ORGANIZATION;
    }

    @SerializedName("PERSON_ID")
    @Expose
    private String PERSON_ID;

    public String getPERSON_ID() {
        return PERSON_ID;
    }

    /**
     * TOTAL_SOR, INPROCESS, REJECTED and CLOSED are counts kept as text; for example "12" needs
     * Integer.parseInt to become 12, and a null or non-numeric value makes that throw.
     */
    public String getTOTAL_SOR() {
        return TOTAL_SOR;
    }

    public void setTOTAL_SOR(String TOTAL_SOR) {
        this.TOTAL_SOR = TOTAL_SOR;
    }

    public String getINPROCESS() {
        return INPROCESS;
    }

    public void setINPROCESS(String INPROCESS) {
        this.INPROCESS = INPROCESS;
    }

    public String getREJECTED() {
        return REJECTED;
    }

    public void setREJECTED(String REJECTED) {
        this.REJECTED = REJECTED;
    }

    public String getCLOSED() {
        return CLOSED;
    }

    public void setCLOSED(String CLOSED) {
        this.CLOSED = CLOSED;
    }

    @SerializedName("TOTAL_SOR")
    @Expose
    private String TOTAL_SOR;
    @SerializedName("INPROCESS")
    @Expose
    private String INPROCESS;
    @SerializedName("REJECTED")
    @Expose
    private String REJECTED;
    @SerializedName("CLOSED")
    @Expose
    private String CLOSED;

    public String getpROJECTID() {
        return pROJECTID;
    }

    public void setpROJECTID(String pROJECTID) {
        this.pROJECTID = pROJECTID;
    }

    /**
     * Bound to "PROJECT_ID" despite the field's spelling; renaming the field keeps parsing intact
     * only while the annotation stays.
     */
    @SerializedName("PROJECT_ID")
    @Expose
    private String pROJECTID;

    public String getlOCATIONNAME() {
        return lOCATIONNAME;
    }

    public void setlOCATIONNAME(String lOCATIONNAME) {
        this.lOCATIONNAME = lOCATIONNAME;
    }

    public String getlOCATIONID() {
        return lOCATIONID;
    }

    public void setlOCATIONID(String lOCATIONID) {
        this.lOCATIONID = lOCATIONID;
    }

    /**
     * lOCATIONNAME and lOCATIONID hold LOCATION_NAME and LOCATION_ID; their accessors keep the
     * same odd casing.
     */
    @SerializedName("LOCATION_NAME")
    @Expose
    private String lOCATIONNAME;

    @SerializedName("LOCATION_ID")
    @Expose
    private String lOCATIONID;

}
