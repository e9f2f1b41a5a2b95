package com.torladex.admin.sensafe.model;

/**
 * One observation-type chip in the header of ObservationDetailsActivity; built locally.
 */
public class ObservationDetailsHeaderData {

    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
