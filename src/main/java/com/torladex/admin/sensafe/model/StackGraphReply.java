package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A graph reply: error, its description, the graph's name and its rows (StackGraphData, 2, 3 and 4 differ only by the row type). */
public class StackGraphReply<T> {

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
    private List<T> list;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getGraphName() {
        return graphName;
    }

    public List<T> getList() {
        return list;
    }
}
