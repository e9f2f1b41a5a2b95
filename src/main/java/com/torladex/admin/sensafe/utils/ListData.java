package com.torladex.admin.sensafe.utils;

/**
 * One row of a local lookup table: id, code, name, number and (observation types only) image.
 */
public class ListData {

    int id;
    String code, name, number, image;

    public ListData(int id, String code, String name, String number) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.number = number;
    }

    public ListData(int id, String code, String name, String number, String image) {
        this(id, code, name, number);
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
