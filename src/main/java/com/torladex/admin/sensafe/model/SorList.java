/*
 * One SOR row as Gson reads it. All seven fields are strings with getters only, each null when its
 * key is absent.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a SOR listing. action_type is "1" rejected, "2" in process, "3" closed; status is its display text.
 */
public class SorList {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("observation_detail")
    @Expose
    private String observationDetail;
    @SerializedName("created_by_name")
    @Expose
    private String createdByName;
    /**
     * Kept as the raw text from the reply. No date parsing happens here, so ordering and
     * formatting are left to callers.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Being a String, the code must be compared with equals, as in "3".equals(getActionType()),
     * because == compares references and can fail.
     */
    @SerializedName("action_type")
    @Expose
    private String actionType;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("created_by_img")
    @Expose
    private String createdByImg;

    public String getId() {
        return id;
    }

    public String getObservationDetail() {
        return observationDetail;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getActionType() {
        return actionType;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedByImg() {
        return createdByImg;
    }
}
