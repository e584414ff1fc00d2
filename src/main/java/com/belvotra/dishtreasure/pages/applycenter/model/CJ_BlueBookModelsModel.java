/*
 * Carries eight string values and lets Android pass them between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order into a new instance through the setters. The two lists must stay aligned,
 * because adding, removing or reordering a field in one but not the other shifts every later value
 * into the wrong field.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CJ_BlueBookModelsModel implements Parcelable {

    private String ID;
    private String Name;
    /**
     * Price, like the year and date fields, is a String, so no numeric parsing or range check
     * happens here; whatever text is set is what gets parcelled.
     */
    private String Price;
    private String ProductionYear;
    private String VersionDate;
    private String VersionYear;
    private String Displacement;
    private String TransmissionType;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getProductionYear() {
        return ProductionYear;
    }

    public void setProductionYear(String ProductionYear) {
        this.ProductionYear = ProductionYear;
    }

    public String getVersionDate() {
        return VersionDate;
    }

    public void setVersionDate(String VersionDate) {
        this.VersionDate = VersionDate;
    }

    public String getVersionYear() {
        return VersionYear;
    }

    public void setVersionYear(String VersionYear) {
        this.VersionYear = VersionYear;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String Displacement) {
        this.Displacement = Displacement;
    }

    public String getTransmissionType() {
        return TransmissionType;
    }

    public void setTransmissionType(String TransmissionType) {
        this.TransmissionType = TransmissionType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields round-trip as null. The eight strings
        // written here match the eight reads in createFromParcel.
        dest.writeString(this.ID);
        dest.writeString(this.Name);
        dest.writeString(this.Price);
        dest.writeString(this.ProductionYear);
        dest.writeString(this.VersionDate);
        dest.writeString(this.VersionYear);
        dest.writeString(this.Displacement);
        dest.writeString(this.TransmissionType);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    public static final Parcelable.Creator<CJ_BlueBookModelsModel> CREATOR = new Parcelable.Creator<CJ_BlueBookModelsModel>() {
        @Override
        public CJ_BlueBookModelsModel createFromParcel(Parcel source) {
            // Built with the implicit no-argument constructor and filled through the setters, with
            // one readString per field in write order.
            CJ_BlueBookModelsModel model = new CJ_BlueBookModelsModel();
            model.setID(source.readString());
            model.setName(source.readString());
            model.setPrice(source.readString());
            model.setProductionYear(source.readString());
            model.setVersionDate(source.readString());
            model.setVersionYear(source.readString());
            model.setDisplacement(source.readString());
            model.setTransmissionType(source.readString());
            return model;
        }

        @Override
        public CJ_BlueBookModelsModel[] newArray(int size) {
            return new CJ_BlueBookModelsModel[size];
        }
    };
}
