package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 二手车评估详情（assessDetail），FastJsonHelper解析，属性名即json的key
 * photoList为照片数组的json文本
 */
public class CJ_UsedCarAssessDetailModel {

    private String id;
    private String orderId;
    private String type;
    private String status;
    private String assessUser;
    private String assessUserTel;
    private String assessProvince;
    private String assessCity;
    private String vin;
    private String vehicleType;
    private String vehicleTypeName;
    private String registrationDate;
    private String useType;
    private String color;
    private String licensePlate;
    private String mileage;
    private String modelAuditRemark;
    private String auditRemark;
    private String photoList;

    public CJ_UsedCarAssessDetailModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAssessUser() {
        return assessUser;
    }

    public void setAssessUser(String assessUser) {
        this.assessUser = assessUser;
    }

    public String getAssessUserTel() {
        return assessUserTel;
    }

    public void setAssessUserTel(String assessUserTel) {
        this.assessUserTel = assessUserTel;
    }

    public String getAssessProvince() {
        return assessProvince;
    }

    public void setAssessProvince(String assessProvince) {
        this.assessProvince = assessProvince;
    }

    public String getAssessCity() {
        return assessCity;
    }

    public void setAssessCity(String assessCity) {
        this.assessCity = assessCity;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getModelAuditRemark() {
        return modelAuditRemark;
    }

    public void setModelAuditRemark(String modelAuditRemark) {
        this.modelAuditRemark = modelAuditRemark;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getPhotoList() {
        return photoList;
    }

    public void setPhotoList(String photoList) {
        this.photoList = photoList;
    }
}
