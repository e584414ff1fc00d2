/*
 * Holds one used-car evaluation record as 33 string fields and moves it out in two ways.
 * submitUsedCarEvaluationData copies 14 of those fields into a HashMap keyed by the field names.
 * The Parcelable methods write and read all 33 fields so the record can travel through an
 * android.os.Parcel. writeToParcel and CREATOR.createFromParcel depend on one fixed field order,
 * so adding, removing or moving a field must be done at the same position in both. Every value is
 * a String, including dates, counts, mileage and price, and nothing here checks or converts them.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 二手车评估实体类
 */
public class CJ_UsedCarEvaluationModel implements Parcelable{

    /**
     * All fields start as null because CREATOR uses the implicit no-argument constructor, so each
     * value comes only from a setter or a parcel.
     */
    private String id;
    private String type;
    private String status;
    private String statusName;
    private String orderId;
    private String vin;
    private String assessUser;
    private String assessUserTel;
    private String assessProvince;
    private String assessCity;
    private String vehicleType;
    private String vehicleTypeName;
    /**
     * Stored as plain text: no date format is parsed or enforced here, and the string goes into
     * the submit map unchanged.
     */
    private String registrationDate;
    private String transferTimes;
    private String transferType;
    private String vehicleOwner;
    private String useType;
    private String color;
    private String isdamaged;
    private String licensePlate;
    /**
     * Mileage and price are also strings and pass into the submit map as given, so any numeric
     * check has to happen before the setters are called.
     */
    private String mileage;
    private String price;
    private String leaseTerm;
    /**
     * Kept as a raw string that is parcelled like the other fields but never put in the submit
     * map.
     */
    private String responseJson;
    private String brand;
    /**
     * delFlag and the insert and update fields below are carried through the parcel only;
     * submitUsedCarEvaluationData leaves them out.
     */
    private String delFlag;
    private String insertTime;
    private String insertUser;
    private String ptlShopId;
    private String remark;
    private String updateTime;
    private String updateUser;
    /**
     * A single String, not a list type; the class only stores and parcels it as given, and it is
     * not part of the submit map.
     */
    private String photoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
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

    public String getTransferTimes() {
        return transferTimes;
    }

    public void setTransferTimes(String transferTimes) {
        this.transferTimes = transferTimes;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getVehicleOwner() {
        return vehicleOwner;
    }

    public void setVehicleOwner(String vehicleOwner) {
        this.vehicleOwner = vehicleOwner;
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

    public String getIsdamaged() {
        return isdamaged;
    }

    public void setIsdamaged(String isdamaged) {
        this.isdamaged = isdamaged;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLeaseTerm() {
        return leaseTerm;
    }

    public void setLeaseTerm(String leaseTerm) {
        this.leaseTerm = leaseTerm;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getInsertUser() {
        return insertUser;
    }

    public void setInsertUser(String insertUser) {
        this.insertUser = insertUser;
    }

    public String getPtlShopId() {
        return ptlShopId;
    }

    public void setPtlShopId(String ptlShopId) {
        this.ptlShopId = ptlShopId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getPhotoList() {
        return photoList;
    }

    public void setPhotoList(String photoList) {
        this.photoList = photoList;
    }

    /**
     * Builds the request map from 14 fields: the type, the assessor fields, the vehicle fields,
     * leaseTerm, mileage and price. id, status, orderId and the record fields are left out. Unset
     * fields are still put with a null value, which HashMap accepts, so all 14 keys are always
     * present. For example, a model with only type set yields 14 entries, 13 of them null. Passing
     * a null model throws NullPointerException at the first getter call.
     */
    public static HashMap<Object,Object> submitUsedCarEvaluationData(CJ_UsedCarEvaluationModel usedCarEvaluationModel){

        HashMap<Object,Object> usedCarEvaluationData = new HashMap<>();
        // Keys are literal strings, so renaming a field or getter does not change the key that is
        // sent.
        usedCarEvaluationData.put("type",usedCarEvaluationModel.getType());
        usedCarEvaluationData.put("assessUser",usedCarEvaluationModel.getAssessUser());
        usedCarEvaluationData.put("assessUserTel",usedCarEvaluationModel.getAssessUserTel());
        usedCarEvaluationData.put("assessProvince",usedCarEvaluationModel.getAssessProvince());
        usedCarEvaluationData.put("assessCity",usedCarEvaluationModel.getAssessCity());
        usedCarEvaluationData.put("vin",usedCarEvaluationModel.getVin());
        usedCarEvaluationData.put("vehicleType",usedCarEvaluationModel.getVehicleType());
        usedCarEvaluationData.put("vehicleTypeName",usedCarEvaluationModel.getVehicleTypeName());
        usedCarEvaluationData.put("registrationDate",usedCarEvaluationModel.getRegistrationDate());
        usedCarEvaluationData.put("color",usedCarEvaluationModel.getColor());
        usedCarEvaluationData.put("licensePlate",usedCarEvaluationModel.getLicensePlate());
        usedCarEvaluationData.put("leaseTerm",usedCarEvaluationModel.getLeaseTerm());
        usedCarEvaluationData.put("mileage",usedCarEvaluationModel.getMileage());
        usedCarEvaluationData.put("price",usedCarEvaluationModel.getPrice());


        return usedCarEvaluationData;

    }


    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 33 fields as strings in declaration order and ignores flags. A null field is
     * written as null and comes back as null from readString.
     */
    public void writeToParcel(Parcel out, int flags) {

        // This order is the wire format: createFromParcel reads values back by position, so
        // inserting a field here without the matching insert there shifts every later value into
        // the wrong field.
        out.writeString(id);
        out.writeString(type);
        out.writeString(status);
        out.writeString(statusName);
        out.writeString(orderId);
        out.writeString(vin);
        out.writeString(assessUser);
        out.writeString(assessUserTel);
        out.writeString(assessProvince);
        out.writeString(assessCity);
        out.writeString(vehicleType);
        out.writeString(vehicleTypeName);
        out.writeString(registrationDate);
        out.writeString(transferTimes);
        out.writeString(transferType);
        out.writeString(vehicleOwner);
        out.writeString(useType);
        out.writeString(color);
        out.writeString(isdamaged);
        out.writeString(licensePlate);
        out.writeString(mileage);
        out.writeString(price);
        out.writeString(leaseTerm);
        out.writeString(responseJson);
        out.writeString(brand);
        out.writeString(delFlag);
        out.writeString(insertTime);
        out.writeString(insertUser);
        out.writeString(ptlShopId);
        out.writeString(remark);
        out.writeString(updateTime);
        out.writeString(updateUser);
        out.writeString(photoList);

    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * parcel, so its name must not change.
     */
    public static final Creator<CJ_UsedCarEvaluationModel> CREATOR = new Creator<CJ_UsedCarEvaluationModel>() {
        // Builds an empty model and fills its fields directly, bypassing the setters, by reading
        // strings in exactly the order writeToParcel wrote them. For example, id is read first and
        // photoList, the 33rd, last; reading one string too many or too few would misalign every
        // value after it.
        public CJ_UsedCarEvaluationModel createFromParcel(Parcel source) {
            CJ_UsedCarEvaluationModel usedCarEvaluationModel = new CJ_UsedCarEvaluationModel();
            usedCarEvaluationModel.id = source.readString();
            usedCarEvaluationModel.type = source.readString();
            usedCarEvaluationModel.status = source.readString();
            usedCarEvaluationModel.statusName = source.readString();
            usedCarEvaluationModel.orderId = source.readString();
            usedCarEvaluationModel.vin = source.readString();
            usedCarEvaluationModel.assessUser = source.readString();
            usedCarEvaluationModel.assessUserTel = source.readString();
            usedCarEvaluationModel.assessProvince = source.readString();
            usedCarEvaluationModel.assessCity = source.readString();
            usedCarEvaluationModel.vehicleType = source.readString();
            usedCarEvaluationModel.vehicleTypeName = source.readString();
            usedCarEvaluationModel.registrationDate = source.readString();
            usedCarEvaluationModel.transferTimes = source.readString();
            usedCarEvaluationModel.transferType = source.readString();
            usedCarEvaluationModel.vehicleOwner = source.readString();
            usedCarEvaluationModel.useType = source.readString();
            usedCarEvaluationModel.color = source.readString();
            usedCarEvaluationModel.isdamaged = source.readString();
            usedCarEvaluationModel.licensePlate = source.readString();
            usedCarEvaluationModel.mileage = source.readString();
            usedCarEvaluationModel.price = source.readString();
            usedCarEvaluationModel.leaseTerm = source.readString();
            usedCarEvaluationModel.responseJson = source.readString();
            usedCarEvaluationModel.brand = source.readString();
            usedCarEvaluationModel.delFlag = source.readString();
            usedCarEvaluationModel.insertTime = source.readString();
            usedCarEvaluationModel.insertUser = source.readString();
            usedCarEvaluationModel.ptlShopId = source.readString();
            usedCarEvaluationModel.remark = source.readString();
            usedCarEvaluationModel.updateTime = source.readString();
            usedCarEvaluationModel.updateUser = source.readString();
            usedCarEvaluationModel.photoList = source.readString();

            return usedCarEvaluationModel;

        }

        // Supplies typed arrays for parcel code that reads arrays of this model; each slot starts
        // as null.
        public CJ_UsedCarEvaluationModel[] newArray(int size) {
            return new CJ_UsedCarEvaluationModel[size];
        }
    };
}
