/*
 * Holds three string values, ID, Initial and Name, with plain getters and setters and no checks;
 * each stays null until it is set.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

public class CJ_BlueBookBrandModel {

    private String ID;
    private String Initial;
    private String Name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getInitial() {
        return Initial;
    }

    public void setInitial(String Initial) {
        this.Initial = Initial;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
