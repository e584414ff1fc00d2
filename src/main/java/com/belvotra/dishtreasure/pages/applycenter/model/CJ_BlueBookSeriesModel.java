/*
 * Mutable holder for one series entry with an identifier and a display name; it has no parsing of
 * its own, so the code that builds it sets every field through the setters.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 蓝皮书车系，由org.json手动填充
 */
public class CJ_BlueBookSeriesModel {

    private String ID;
    private String name;

    public CJ_BlueBookSeriesModel() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
