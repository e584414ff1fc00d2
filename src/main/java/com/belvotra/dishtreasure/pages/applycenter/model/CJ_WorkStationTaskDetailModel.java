/*
 * Six plain string fields with matching getters and setters, all null until set; nothing here
 * parses, validates or converts them, so retailPrice is only text.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/***
 * 工位检测任务详情车辆信息
 */
public class CJ_WorkStationTaskDetailModel {

    private String certiCode;
    private String loanCode;
    private String retailPrice;
    /**
     * The field, getter and setter share this spelling, so changing it in one place means changing
     * all three and any code that calls them.
     */
    private String vehiceleStatusName;
    private String vin;
    private String brandName;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getVehiceleStatusName() {
        return vehiceleStatusName;
    }

    public void setVehiceleStatusName(String vehiceleStatusName) {
        this.vehiceleStatusName = vehiceleStatusName;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getLoanCode() {
        return loanCode;
    }

    public void setLoanCode(String loanCode) {
        this.loanCode = loanCode;
    }

    public String getCertiCode() {
        return certiCode;
    }

    public void setCertiCode(String certiCode) {
        this.certiCode = certiCode;
    }
}
