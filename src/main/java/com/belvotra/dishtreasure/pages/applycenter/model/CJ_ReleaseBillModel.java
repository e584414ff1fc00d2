/*
 * Describes one vehicle row in a release list: its ids, VIN, brand, price and colour, three status
 * strings, and an int selection flag that starts at 0. Getters and setters only read and assign.
 * None of the status strings is checked against the codes listed in the field comments.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 解押
 */
public class CJ_ReleaseBillModel {

    /**
     * 是否选中 0 不选中 1选中
     */
    private int isSelReleaseBill = 0;/** id*/
    private String id;
    /**
     * 经销商ID。
     */
    private String ptlShopId;
    /**
     * vin码
     */
    private String vehiVin;
    /**
     * 品牌Id。
     */
    private String brandId;
    /**
     * 品牌名称。
     */
    private String brandName;
    /**
     * 车辆价格。
     */
    private String vehiPrice;
    /**
     * 车辆颜色。
     */
    private String vehiColor;
    /**
     * 的状态编号（0押车     1解押中）
     */
    private String statusName;
    /**
     * 与金融公司的状态编号(2移库/运输中 3押车   4解押中 5解押申请驳回 6已解押)。
     */
    private String vehiStatusName;
    /**
     * 金融的状态编号 (0非质押 1质押      2质押申请中 3质押申请驳回 4解押中     5解押申请驳回 6已解押 7超期锁车     8质押申请补充材料 9解押补充材料)
     */
    private String pledgeStatusName;

    /**
     * Holds 0 until the setter changes it, so a newly built row starts unselected. The setter
     * stores any int, so values other than 0 and 1 are kept as given.
     */
    public int getIsSelReleaseBill() {
        return isSelReleaseBill;
    }

    public void setIsSelReleaseBill(int isSelReleaseBill) {
        this.isSelReleaseBill = isSelReleaseBill;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Apart from isSelReleaseBill, which its initializer sets to 0, every field stays null after
     * this constructor.
     */
    public CJ_ReleaseBillModel() {
    }

    public String getPtlShopId() {
        return ptlShopId;
    }

    public void setPtlShopId(String ptlShopId) {
        this.ptlShopId = ptlShopId;
    }

    public String getVehiVin() {
        return vehiVin;
    }

    public void setVehiVin(String vehiVin) {
        this.vehiVin = vehiVin;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getVehiPrice() {
        return vehiPrice;
    }

    public void setVehiPrice(String vehiPrice) {
        this.vehiPrice = vehiPrice;
    }

    public String getVehiColor() {
        return vehiColor;
    }

    public void setVehiColor(String vehiColor) {
        this.vehiColor = vehiColor;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getVehiStatusName() {
        return vehiStatusName;
    }

    public void setVehiStatusName(String vehiStatusName) {
        this.vehiStatusName = vehiStatusName;
    }

    /**
     * Returned as the raw string, so a code such as "6" stays "6" here. Turning it into a label is
     * left to the caller.
     */
    public String getPledgeStatusName() {
        return pledgeStatusName;
    }

    public void setPledgeStatusName(String pledgeStatusName) {
        this.pledgeStatusName = pledgeStatusName;
    }
}
