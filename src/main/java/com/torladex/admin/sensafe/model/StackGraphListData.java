/*
 * Per-month count record that Gson builds from the keys MONTH, YEAR, Unsafe_Act,
 * Positive_Observation, LSR, Close_Call, Unsafe_Condition and Grand_Total, all held as ints.
 * Nothing here ties the total to the other counts: Grand_Total holds whatever the JSON sent, so a
 * chart stacking the five category counts may not reach it.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StackGraphListData  implements Serializable {

    /**
     * Primitive ints default to 0, so an absent key reads as zero rather than null, and a missing
     * MONTH looks the same as month 0.
     */
    @SerializedName("MONTH")
    @Expose
    private int mONTH;
    @SerializedName("YEAR")
    @Expose
    private int yEAR;
    @SerializedName("Unsafe_Act")
    @Expose
    private int unsafeAct;
    @SerializedName("Positive_Observation")
    @Expose
    private int positiveObservation;
    @SerializedName("LSR")
    @Expose
    private int lSR;
    @SerializedName("Close_Call")
    @Expose
    private int closeCall;
    @SerializedName("Unsafe_Condition")
    @Expose
    private int unsafeCondition;
    /**
     * When a caller needs the sum itself, it adds the five category fields; for example, 3+1+0+2+4
     * gives 10, which may differ from this stored value.
     */
    @SerializedName("Grand_Total")
    @Expose
    private int grandTotal;

    /**
     * The fixed UID keeps serialized copies loadable while field types stay unchanged.
     */
    private final static long serialVersionUID = -2837955833984063165L;

    public int getMONTH() {
        return mONTH;
    }

    public void setMONTH(int mONTH) {
        this.mONTH = mONTH;
    }

    public int getYEAR() {
        return yEAR;
    }

    public void setYEAR(int yEAR) {
        this.yEAR = yEAR;
    }

    public int getUnsafeAct() {
        return unsafeAct;
    }

    public void setUnsafeAct(int unsafeAct) {
        this.unsafeAct = unsafeAct;
    }

    public int getPositiveObservation() {
        return positiveObservation;
    }

    public void setPositiveObservation(int positiveObservation) {
        this.positiveObservation = positiveObservation;
    }

    public int getLSR() {
        return lSR;
    }

    public void setLSR(int lSR) {
        this.lSR = lSR;
    }

    public int getCloseCall() {
        return closeCall;
    }

    public void setCloseCall(int closeCall) {
        this.closeCall = closeCall;
    }

    public int getUnsafeCondition() {
        return unsafeCondition;
    }

    public void setUnsafeCondition(int unsafeCondition) {
        this.unsafeCondition = unsafeCondition;
    }

    public int getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(int grandTotal) {
        this.grandTotal = grandTotal;
    }
}
