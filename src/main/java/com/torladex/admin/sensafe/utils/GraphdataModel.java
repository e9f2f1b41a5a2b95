/*
 * Holds one chart data point from JSON. Gson matches keys case-sensitively, so "count" and "COUNT"
 * fill separate fields read by getCount and getCOUNT. All values stay strings.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphdataModel {

    public String getCount() {
        return count;
    }

    public String getCOUNT() {
        return COUNT;
    }

    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("MON")
    @Expose
    private String MON;

    /**
     * Filled only when the response uses the upper-case key; otherwise null, with the value in
     * count instead.
     */
    @SerializedName("COUNT")
    @Expose
    private String COUNT;



    public String getMON() {
        return MON;
    }




    public String getDate() {
        return date;
    }

}
