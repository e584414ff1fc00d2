/*
 * Holds one row of values in fifteen fields, fourteen strings and one int, with plain getters and
 * setters. Nothing is parsed, checked or kept in step between fields. Unlike the parcelable models
 * beside it, it does not implement Parcelable.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

public class CJ_CarMoveDetailModel {

    /**
     * id and vehicleId are distinct fields, and the class never derives one from the other.
     */
    private String id;
    private String bankName;
    private String brandName;
    private String vehiVin;
    private String nowWarehName;
    private String warehId;
    /**
     * Each status has a code field and a separate name field; setting one never updates the other,
     * so callers must set both to keep them in step.
     */
    private String vehiStatusName;
    private String pledgeStatusName;
    private String vehiStatus;
    private String pledgeStatus;
    private String relatedId;
    private String vehicleId;
    private String vehiColor;
    /**
     * Stored as text, so any arithmetic on the price needs parsing by the caller.
     */
    private String retailPrice;
    /**
     * An int, so it defaults to 0 when never set, unlike the String fields, which default to null.
     */
    private int isSelVehicle;

    public int getIsSelVehicle() {
        return isSelVehicle;
    }

    /**
     * Accepts any int; the class does not limit it to particular values.
     */
    public void setIsSelVehicle(int isSelVehicle) {
        this.isSelVehicle = isSelVehicle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getVehiVin() {
        return vehiVin;
    }

    public void setVehiVin(String vehiVin) {
        this.vehiVin = vehiVin;
    }

    public String getNowWarehName() {
        return nowWarehName;
    }

    public void setNowWarehName(String nowWarehName) {
        this.nowWarehName = nowWarehName;
    }

    public String getWarehId() {
        return warehId;
    }

    public void setWarehId(String warehId) {
        this.warehId = warehId;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehiColor() {
        return vehiColor;
    }

    public void setVehiColor(String vehiColor) {
        this.vehiColor = vehiColor;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public String getVehiStatus() {
        return vehiStatus;
    }

    public void setVehiStatus(String vehiStatus) {
        this.vehiStatus = vehiStatus;
    }

    public String getVehiStatusName() {
        return vehiStatusName;
    }

    public void setVehiStatusName(String vehiStatusName) {
        this.vehiStatusName = vehiStatusName;
    }

    public String getPledgeStatus() {
        return pledgeStatus;
    }

    public void setPledgeStatus(String pledgeStatus) {
        this.pledgeStatus = pledgeStatus;
    }

    public String getPledgeStatusName() {
        return pledgeStatusName;
    }

    public void setPledgeStatusName(String pledgeStatusName) {
        this.pledgeStatusName = pledgeStatusName;
    }
}
