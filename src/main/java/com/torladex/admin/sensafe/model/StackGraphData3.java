package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StackGraphData3 {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    @SerializedName("graph_name")
    @Expose
    private String graphName;
    @SerializedName("list")
    @Expose
    private List<StackGraphListData3> list;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getGraphName() {
        return graphName;
    }

    public List<StackGraphListData3> getList() {
        return list;
    }
}
