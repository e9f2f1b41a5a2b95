/*
 * Gson-mapped employee entry with person_id, name and emp_no. Gson fills the private fields
 * reflectively by their SerializedName keys, and missing keys leave null.
 */
package com.torladex.admin.sensafe.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeDataModal {

    @SerializedName("person_id")
    @Expose
    private String person_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("emp_no")
    @Expose
    private String emp_no;


    public String getemp_no() {
        return emp_no;
    }

    public String getName() {
        return name;
    }

    public String getperson_id() {
        return person_id;
    }
}
