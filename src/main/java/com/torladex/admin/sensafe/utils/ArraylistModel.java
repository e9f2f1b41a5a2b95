/*
 * Pairs a name with an integer image id.
 */
package com.torladex.admin.sensafe.utils;

public class ArraylistModel {

    String name;
    Integer image;

    public ArraylistModel(String name, Integer image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    /**
     * Unboxes the stored Integer, so a null passed to the constructor throws here.
     */
    public int getImage() {
        return image;
    }
}
