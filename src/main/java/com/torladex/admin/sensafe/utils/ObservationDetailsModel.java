/*
 * Holds a server reply mapped by Gson: an error flag with its description, today's, yesterday's,
 * weekly and employee-wise SOR totals, and two nested SorCount breakdowns. Only Gson sets the
 * fields and the getters only read them, so a key missing from the reply leaves an int at 0 and
 * the Boolean and nested objects null.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dashboard counts. "open" counts the SORs in process (action type "2").
 */
public class ObservationDetailsModel {

    /**
     * Boxed, so getError gives null rather than false when the reply lacks this key.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    @SerializedName("today_total_sor")
    @Expose
    private int todayTotalSor;
    @SerializedName("yesterday_total_sor")
    @Expose
    private int yesterdayTotalSor;
    @SerializedName("weekly_total_sor")
    @Expose
    private int weeklyTotalSor;
    @SerializedName("employee_wise_total_sor")
    @Expose
    private int employeeWiseTotalSor;
    /**
     * The JSON key must stay spelled exactly as the server sends it; only the Java name may
     * change.
     */
    @SerializedName("orver_all_sor")
    @Expose
    private SorCount orverAllSor;
    @SerializedName("individual_sor")
    @Expose
    private SorCount individualSor;

    public Boolean getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public int getTodayTotalSor() {
        return todayTotalSor;
    }

    public int getYesterdayTotalSor() {
        return yesterdayTotalSor;
    }

    public int getWeeklyTotalSor() {
        return weeklyTotalSor;
    }

    public int getEmployeeWiseTotalSor() {
        return employeeWiseTotalSor;
    }

    public SorCount getOrverAllSor() {
        return orverAllSor;
    }

    public SorCount getIndividualSor() {
        return individualSor;
    }

    /**
     * Static so Gson can build it without an outer instance; total is read from the reply, not
     * summed from the other three counts.
     */
    public static class SorCount {

        @SerializedName("open")
        @Expose
        private int open;
        @SerializedName("close")
        @Expose
        private int close;
        @SerializedName("rejected")
        @Expose
        private int rejected;
        @SerializedName("total")
        @Expose
        private int total;

        public int getOpen() {
            return open;
        }

        public int getClose() {
            return close;
        }

        public int getRejected() {
            return rejected;
        }

        public int getTotal() {
            return total;
        }
    }
}
