/*
 * Collects the inputs of a used-car credit submission and flattens them into a string map. The
 * inputs are five owner and vehicle text fields, fifteen picture fields and otherPhoto. Callers
 * set the fields they have, then call the static submitUsedCarCreditWithModel. That method copies
 * all twenty-one fields through their getters into a new HashMap keyed by field name. Nothing is
 * sent or validated here; the map is the only output.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import java.util.HashMap;

/**
 * All fields are Strings with no default, so the picture fields hold whatever text the caller
 * sets, and a new instance maps every key to null.
 */
public class CJ_UsedCarCreditModel {

    //经销商地址
    private String officeAddress;
    //姓名（已绑定二手车贷的用户姓名不能更改）
    private String carOwnerName;
    //身份证号（已绑定二手车贷的用户身份证号不能更改）
    private String carOwnerIdCard;
    //银行卡号
    private String carOwnerBankCard;
    //VIN码
    private String vin;
    //个人身份证正反面照片
    private String idCardPic;
    //银行卡正反面照片
    private String bankCardPic;
    //机动车行驶证
    private String vehicleLicensePic;
    //机动车登记证书
    private String vehicleRegisterPic;
    //车辆发票
    private String carInvoicePic;
    //购置税发票
    private String purchaseTaxPic;
    //二手车发票
    private String purchaseBillPic;
    //车辆钥匙照片
    private String carKeyPic;
    //车正面照
    private String carFrontPic;
    //车后面照
    private String carBehindPic;
    //车辆左前照
    private String carLeftFrontPic;
    //车辆右后照
    private String carRightBehindPic;
    //仪表钟照
    private String dashboardPic;
    //前排照片
    private String frontSeatPic;
    //后排照片
    private String behindSeatPic;
    //其它照片
    private String otherPhoto;

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    /**
     * This setter assigns any value. The restriction on bound users described at the field is not
     * applied in this class, so it rests with the callers.
     */
    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getCarOwnerIdCard() {
        return carOwnerIdCard;
    }

    /**
     * Like the name setter, this assigns unconditionally, whatever the field comment says about
     * bound users.
     */
    public void setCarOwnerIdCard(String carOwnerIdCard) {
        this.carOwnerIdCard = carOwnerIdCard;
    }

    public String getCarOwnerBankCard() {
        return carOwnerBankCard;
    }

    public void setCarOwnerBankCard(String carOwnerBankCard) {
        this.carOwnerBankCard = carOwnerBankCard;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getIdCardPic() {
        return idCardPic;
    }

    public void setIdCardPic(String idCardPic) {
        this.idCardPic = idCardPic;
    }

    public String getBankCardPic() {
        return bankCardPic;
    }

    public void setBankCardPic(String bankCardPic) {
        this.bankCardPic = bankCardPic;
    }

    public String getVehicleLicensePic() {
        return vehicleLicensePic;
    }

    public void setVehicleLicensePic(String vehicleLicensePic) {
        this.vehicleLicensePic = vehicleLicensePic;
    }

    public String getVehicleRegisterPic() {
        return vehicleRegisterPic;
    }

    public void setVehicleRegisterPic(String vehicleRegisterPic) {
        this.vehicleRegisterPic = vehicleRegisterPic;
    }

    public String getCarInvoicePic() {
        return carInvoicePic;
    }

    public void setCarInvoicePic(String carInvoicePic) {
        this.carInvoicePic = carInvoicePic;
    }

    public String getPurchaseTaxPic() {
        return purchaseTaxPic;
    }

    public void setPurchaseTaxPic(String purchaseTaxPic) {
        this.purchaseTaxPic = purchaseTaxPic;
    }

    public String getPurchaseBillPic() {
        return purchaseBillPic;
    }

    public void setPurchaseBillPic(String purchaseBillPic) {
        this.purchaseBillPic = purchaseBillPic;
    }

    public String getCarKeyPic() {
        return carKeyPic;
    }

    public void setCarKeyPic(String carKeyPic) {
        this.carKeyPic = carKeyPic;
    }

    public String getCarFrontPic() {
        return carFrontPic;
    }

    public void setCarFrontPic(String carFrontPic) {
        this.carFrontPic = carFrontPic;
    }

    public String getCarBehindPic() {
        return carBehindPic;
    }

    public void setCarBehindPic(String carBehindPic) {
        this.carBehindPic = carBehindPic;
    }

    public String getCarLeftFrontPic() {
        return carLeftFrontPic;
    }

    public void setCarLeftFrontPic(String carLeftFrontPic) {
        this.carLeftFrontPic = carLeftFrontPic;
    }

    public String getCarRightBehindPic() {
        return carRightBehindPic;
    }

    public void setCarRightBehindPic(String carRightBehindPic) {
        this.carRightBehindPic = carRightBehindPic;
    }

    public String getDashboardPic() {
        return dashboardPic;
    }

    public void setDashboardPic(String dashboardPic) {
        this.dashboardPic = dashboardPic;
    }

    public String getFrontSeatPic() {
        return frontSeatPic;
    }

    public void setFrontSeatPic(String frontSeatPic) {
        this.frontSeatPic = frontSeatPic;
    }

    public String getBehindSeatPic() {
        return behindSeatPic;
    }

    public void setBehindSeatPic(String behindSeatPic) {
        this.behindSeatPic = behindSeatPic;
    }

    public String getOtherPhoto() {
        return otherPhoto;
    }

    public void setOtherPhoto(String otherPhoto) {
        this.otherPhoto = otherPhoto;
    }

    /**
     * It sends nothing itself; it only builds and returns a new map on each call, so editing that
     * map leaves the model unchanged. Every one of the twenty-one fields is put, and HashMap keeps
     * null values. For example, a model with only vin set gives twenty-one keys, twenty of them
     * mapped to null; a receiver that must skip null entries has to filter them itself. A null
     * model throws NullPointerException at the first getter call.
     */
    public static HashMap<String, String> submitUsedCarCreditWithModel(CJ_UsedCarCreditModel model) {

        HashMap<String, String> map = new HashMap<>();
        // Each key is the field name spelled exactly, so a renamed field needs its key changed
        // here as well, or the map keeps the old name.
        map.put("officeAddress",model.getOfficeAddress());
        map.put("carOwnerName",model.getCarOwnerName());
        map.put("carOwnerIdCard",model.getCarOwnerIdCard());
        map.put("carOwnerBankCard",model.getCarOwnerBankCard());
        map.put("vin",model.getVin());
        map.put("idCardPic",model.getIdCardPic());
        map.put("bankCardPic",model.getBankCardPic());
        map.put("vehicleLicensePic",model.getVehicleLicensePic());
        map.put("vehicleRegisterPic",model.getVehicleRegisterPic());
        map.put("carInvoicePic",model.getCarInvoicePic());
        map.put("purchaseTaxPic",model.getPurchaseTaxPic());
        map.put("purchaseBillPic",model.getPurchaseBillPic());
        map.put("carKeyPic",model.getCarKeyPic());
        map.put("carFrontPic",model.getCarFrontPic());
        map.put("carBehindPic",model.getCarBehindPic());
        map.put("carLeftFrontPic",model.getCarLeftFrontPic());
        map.put("carRightBehindPic",model.getCarRightBehindPic());
        map.put("dashboardPic",model.getDashboardPic());
        map.put("frontSeatPic",model.getFrontSeatPic());
        map.put("behindSeatPic",model.getBehindSeatPic());
        // The key is otherPhoto, without the Pic suffix the other picture keys carry, because
        // every key follows its field name as written.
        map.put("otherPhoto",model.getOtherPhoto());
        return map;
    }
}
