/*
 * Gson-mapped reply to the SOR create and update uploads, holding an error flag, an error code and
 * OBSERVATION_ID. The fields are boxed types, so a key missing from the JSON leaves null, and
 * unboxing getError() or getErrorCode() directly would throw.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckDeleteRegisterDeviceModal {
    @SerializedName("error_code")
    @Expose
    public Integer errorCode;
    @SerializedName("error")
    @Expose
    public Boolean error;
    @SerializedName("OBSERVATION_ID")
    @Expose
    public String OBSERVATION_ID;
    public Boolean getError() {
        return error;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getOBSERVATION_ID() {
        return OBSERVATION_ID;
    }
}
