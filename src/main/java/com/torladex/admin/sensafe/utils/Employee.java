/*
 * Carries one observation record's fields in memory. All values come in through the 24-argument
 * constructor and are read back through getters. Only id, division and divisionid have setters, so
 * everything else is fixed after construction.
 */
package com.torladex.admin.sensafe.utils;

public class Employee {

    /**
     * An int, so it defaults to 0 and cannot hold null, unlike the String fields.
     */
    int id;
    String name,joiningDate;
    double salary;
    /**
     * Each String is stored exactly as passed, so a null argument gives a null from its getter.
     */
    String image,observno,empno,project,location,observdetails,man_location,categorycode,involvedperson,corectaction,incharge,forwardto,projectid,locationid,catid,involveid,immediateid,forwardtoid,remark,division,divisionid;

    public String getDivisionid() {
        return divisionid;
    }

    public void setDivisionid(String divisionid) {
        this.divisionid = divisionid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    /**
     * Arguments are matched by position, and the order differs from the field declarations:
     * joiningDate comes before name, and empno before observno. All but id are Strings, so swapped
     * arguments still compile. For example, new Employee(1, "d", "n", ...) stores "d" as
     * joiningDate and "n" as name.
     */
    public Employee(int id, String joiningDate, String name, String empno,String observno, String project, String location,
                    String man_location, String categorycode, String observdetails, String image, String involvedperson,
                    String corectaction, String incharge, String forwardto, String projectid,String locationid,String catid,String involveid,
                    String immediateid,String forwardtoid,String remark,String division,String divisionid) {
        this.id = id;
        this.joiningDate=joiningDate;
        this.name = name;
        this.observno=observno;
        this.image = image;
        this.empno=empno;
        this.project=project;
        this.location=location;
        this.man_location=man_location;
        this.categorycode=categorycode;
        this.observdetails=observdetails;
        this.image=image;
        this.involvedperson=involvedperson;
        this.corectaction=corectaction;
        this.incharge=incharge;
        this.forwardto=forwardto;
        this.projectid=projectid;
        this.locationid=locationid;
        this.catid=catid;
        this.involveid=involveid;
        this.immediateid=immediateid;
        this.forwardtoid=forwardtoid;
        this.remark=remark;
        this.division=division;
        this.divisionid=divisionid;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public String getJoiningDate() {
        return joiningDate;
    }

    public String getObservno() {
        return observno;
    }

    public String getEmpno() {
        return empno;
    }

    public String getProject() {
        return project;
    }

    public String getLocation() {
        return location;
    }

    public String getMan_location() {
        return man_location;
    }

    public String getCategorycode() {
        return categorycode;
    }

    public String getObservdetails() {
        return observdetails;
    }

    public String getInvolvedperson() {
        return involvedperson;
    }

    public String getCorectaction() {
        return corectaction;
    }

    public String getIncharge() {
        return incharge;
    }

    public String getForwardto() {
        return forwardto;
    }

    public String getImage() {
        return image;
    }

    public String getProjectid() {
        return projectid;
    }

    public String getLocationid() {
        return locationid;
    }

    public String getCatid() {
        return catid;
    }

    public String getInvolveid() {
        return involveid;
    }

    public String getImmediateid() {
        return immediateid;
    }

    public String getForwardtoid() {
        return forwardtoid;
    }

    public String getRemark() {
        return remark;
    }
}
