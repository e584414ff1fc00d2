/*
 * Mutable bean for one vehicle that can be moved between warehouses. Apart from the selection
 * marker, every field is text taken straight from the json. A key missing from the reply leaves
 * its field null, so display code must tolerate null strings. The selection marker is the only
 * state the client changes after parsing.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 可移仓的车辆，FastJsonHelper解析，属性名即json的key
 * isSelVehicle为本地选中状态：1 未选，2 已选
 */
public class CJ_CarMoveAllVehiModel {

    /**
     * Vehicle identifier as text; it is what identifies this vehicle when a selection is
     * submitted.
     */
    private String id;
    /**
     * A plain int, so a new instance holds 0, which is neither 1 nor 2, until the json or a caller
     * sets it.
     */
    private int isSelVehicle;
    private String vin;
    private String bankName;
    private String brandName;
    private String warehAddr;
    /**
     * Kept as text exactly as received, so any sum or comparison of prices must parse it first.
     */
    private String retailPrice;
    private String color;
    private String statusName;
    private String pledgeStatusName;

    public CJ_CarMoveAllVehiModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSelVehicle() {
        return isSelVehicle;
    }

    public void setIsSelVehicle(int isSelVehicle) {
        this.isSelVehicle = isSelVehicle;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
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

    public String getWarehAddr() {
        return warehAddr;
    }

    public void setWarehAddr(String warehAddr) {
        this.warehAddr = warehAddr;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getPledgeStatusName() {
        return pledgeStatusName;
    }

    public void setPledgeStatusName(String pledgeStatusName) {
        this.pledgeStatusName = pledgeStatusName;
    }
}
