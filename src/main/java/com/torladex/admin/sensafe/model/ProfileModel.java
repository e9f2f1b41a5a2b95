/*
 * Reply carrying only the error flag, its text and a profile image reference, read by Gson.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    /**
     * Null when the reply omits profile_img, so display code must handle an absent image.
     */
    @SerializedName("profile_img")
    @Expose
    private String profileImg;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getProfileImg() {
        return profileImg;
    }
}
