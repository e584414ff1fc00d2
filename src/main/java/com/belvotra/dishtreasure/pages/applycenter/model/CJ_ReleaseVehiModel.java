/*
 * Mutable bean for one vehicle that can be released or is on a release order. Apart from the
 * selection marker, every field is a string filled from the json key of the same name. Missing
 * keys leave fields null. Display code must therefore cope with null for any of the three
 * bank-name fields and the status fields.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 可发车/发车单的车辆，FastJsonHelper解析，属性名即json的key
 * isSelReleaseVehi为本地选中状态：1 未选，2 已选
 */
public class CJ_ReleaseVehiModel {

    private String id;
    /**
     * A plain int, so it is 0 after construction, which is neither 1 nor 2, until the json or a
     * caller sets it.
     */
    private int isSelReleaseVehi;
    private String vin;
    /**
     * bankNameZong, bankNameFen and bankNameZhi are three independent strings; each one is filled
     * only from its own json key.
     */
    private String bankNameZong;
    private String bankNameFen;
    private String bankNameZhi;
    private String brandName;
    /**
     * Price stays text, so arithmetic on it needs an explicit parse.
     */
    private String retailPrice;
    private String color;
    /**
     * vehiStatusName and statusName are separate keys in the reply and are stored independently;
     * one being set says nothing about the other.
     */
    private String vehiStatusName;
    private String statusName;
    private String pledgeStatusName;

    public CJ_ReleaseVehiModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSelReleaseVehi() {
        return isSelReleaseVehi;
    }

    public void setIsSelReleaseVehi(int isSelReleaseVehi) {
        this.isSelReleaseVehi = isSelReleaseVehi;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBankNameZong() {
        return bankNameZong;
    }

    public void setBankNameZong(String bankNameZong) {
        this.bankNameZong = bankNameZong;
    }

    public String getBankNameFen() {
        return bankNameFen;
    }

    public void setBankNameFen(String bankNameFen) {
        this.bankNameFen = bankNameFen;
    }

    public String getBankNameZhi() {
        return bankNameZhi;
    }

    public void setBankNameZhi(String bankNameZhi) {
        this.bankNameZhi = bankNameZhi;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public String getVehiStatusName() {
        return vehiStatusName;
    }

    public void setVehiStatusName(String vehiStatusName) {
        this.vehiStatusName = vehiStatusName;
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
