package com.torladex.admin.sensafe.utils;

public class Shpng {

    private String productName;
    private String tempData;
    private Integer productSetId;
    private String productImage;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTempData() {
        return tempData;
    }

    public void setTempData(String tempData) {
        this.tempData = tempData;
    }

    public void setProductSetId(Integer productSetId) {
        this.productSetId = productSetId;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }
}
