/*
 * Mutable list-row holder with a name, an employee number and two image references, all null until
 * set.
 */
package com.torladex.admin.sensafe.utils;

public class ListItem {

    private String name;
    private String empNo;
    private Integer imageId;
    /**
     * imageUrl is independent of imageId, so setting one leaves the other as it was.
     */
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
