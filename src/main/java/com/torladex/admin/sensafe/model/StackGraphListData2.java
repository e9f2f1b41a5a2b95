/*
 * One row of a per-month chart: an id and a name plus one integer count for each calendar month.
 * Gson reads it, and the setters can edit it afterwards.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StackGraphListData2 {

    /**
     * Only Gson sets this because it has no setter, and it is null when pro_id is missing.
     */
    @SerializedName("pro_id")
    @Expose
    private String proId;
    /**
     * Primitive, so a missing serial_no reads as 0, and setSerial_no can overwrite the parsed
     * value.
     */
    @SerializedName("serial_no")
    @Expose
    private int serial_no;
    @SerializedName("pro_name")
    @Expose
    private String proName;
    /**
     * Each month is a primitive int, so a row like {"pro_name":"A","jan":3} parses with jan 3 and
     * feb through dec all 0, not null. A chart cannot tell a missing month from a true zero.
     */
    @SerializedName("jan")
    @Expose
    private int jan;
    @SerializedName("feb")
    @Expose
    private int feb;
    @SerializedName("mar")
    @Expose
    private int mar;
    @SerializedName("apr")
    @Expose
    private int apr;
    @SerializedName("may")
    @Expose
    private int may;
    @SerializedName("jun")
    @Expose
    private int jun;
    @SerializedName("jul")
    @Expose
    private int jul;
    @SerializedName("aug")
    @Expose
    private int aug;
    @SerializedName("sep")
    @Expose
    private int sep;
    @SerializedName("oct")
    @Expose
    private int oct;
    @SerializedName("nov")
    @Expose
    private int nov;
    @SerializedName("dec")
    @Expose
    private int dec;

    public String getProId() {
        return proId;
    }

    public int getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(int serial_no) {
        this.serial_no = serial_no;
    }

    public String getProName() {
        return proName;
    }

    /**
     * The setters replace the parsed values in place, so the change is visible to every holder of
     * the same row object.
     */
    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getJan() {
        return jan;
    }

    public void setJan(int jan) {
        this.jan = jan;
    }

    public int getFeb() {
        return feb;
    }

    public void setFeb(int feb) {
        this.feb = feb;
    }

    public int getMar() {
        return mar;
    }

    public void setMar(int mar) {
        this.mar = mar;
    }

    public int getApr() {
        return apr;
    }

    public void setApr(int apr) {
        this.apr = apr;
    }

    public int getMay() {
        return may;
    }

    public void setMay(int may) {
        this.may = may;
    }

    public int getJun() {
        return jun;
    }

    public void setJun(int jun) {
        this.jun = jun;
    }

    public int getJul() {
        return jul;
    }

    public void setJul(int jul) {
        this.jul = jul;
    }

    public int getAug() {
        return aug;
    }

    public void setAug(int aug) {
        this.aug = aug;
    }

    public int getSep() {
        return sep;
    }

    public void setSep(int sep) {
        this.sep = sep;
    }

    public int getOct() {
        return oct;
    }

    public void setOct(int oct) {
        this.oct = oct;
    }

    public int getNov() {
        return nov;
    }

    public void setNov(int nov) {
        this.nov = nov;
    }

    public int getDec() {
        return dec;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }
}
