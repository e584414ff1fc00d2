/*
 * Bean for one work-station task, filled from json and passed between screens as a Parcelable. All
 * nineteen fields are strings, so the parcel carries only text and a null field travels as null.
 * The order of writes in writeToParcel and of reads in createFromParcel is the wire format. A
 * field left out of both methods arrives as null on the receiving side, and a field left out of
 * only one shifts every later field. New fields are safest appended after instanceId in both
 * methods.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作站任务，FastJsonHelper解析，属性名即json的key；经Intent传递（Parcelable）
 */
public class CJ_WorkStationTaskModel implements Parcelable {

    /**
     * Task identifier; it is the first value written and read in the parcel.
     */
    private String id;
    private String ptlShopName;
    private String bankName;
    private String brandName;
    /**
     * signStatus and status are separate string keys, so each must be compared as text.
     */
    private String signStatus;
    private String warehTypeName;
    private String receiptsTypeName;
    /**
     * Distance is kept as received text, so sorting tasks by it needs a parse first.
     */
    private String distance;
    private String warehAddr;
    private String recCode;
    /**
     * total and money are strings, so this class does no rounding or formatting of amounts.
     */
    private String total;
    /**
     * applyTime, insertTime and confirmTime are unparsed time strings; ordering by them needs
     * parsing.
     */
    private String applyTime;
    private String empName;
    private String phone;
    private String status;
    private String money;
    private String insertTime;
    private String confirmTime;
    /**
     * Last value in the parcel order, so it is both the last value written and the last one read.
     */
    private String instanceId;

    public CJ_WorkStationTaskModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPtlShopName() {
        return ptlShopName;
    }

    public void setPtlShopName(String ptlShopName) {
        this.ptlShopName = ptlShopName;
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

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getWarehTypeName() {
        return warehTypeName;
    }

    public void setWarehTypeName(String warehTypeName) {
        this.warehTypeName = warehTypeName;
    }

    public String getReceiptsTypeName() {
        return receiptsTypeName;
    }

    public void setReceiptsTypeName(String receiptsTypeName) {
        this.receiptsTypeName = receiptsTypeName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getWarehAddr() {
        return warehAddr;
    }

    public void setWarehAddr(String warehAddr) {
        this.warehAddr = warehAddr;
    }

    public String getRecCode() {
        return recCode;
    }

    public void setRecCode(String recCode) {
        this.recCode = recCode;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    //写入与读取的顺序必须一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString appends to the parcel in sequence. On the reading side a field is
        // identified by its position, not by a key, so nineteen writes here must match the
        // nineteen reads in createFromParcel.
        dest.writeString(this.id);
        dest.writeString(this.ptlShopName);
        dest.writeString(this.bankName);
        dest.writeString(this.brandName);
        dest.writeString(this.signStatus);
        dest.writeString(this.warehTypeName);
        dest.writeString(this.receiptsTypeName);
        dest.writeString(this.distance);
        dest.writeString(this.warehAddr);
        dest.writeString(this.recCode);
        dest.writeString(this.total);
        dest.writeString(this.applyTime);
        dest.writeString(this.empName);
        dest.writeString(this.phone);
        dest.writeString(this.status);
        dest.writeString(this.money);
        dest.writeString(this.insertTime);
        dest.writeString(this.confirmTime);
        dest.writeString(this.instanceId);
    }

    /**
     * Android rebuilds this type through this static CREATOR, for example when the receiving
     * screen reads the Intent extra.
     */
    public static final Parcelable.Creator<CJ_WorkStationTaskModel> CREATOR = new Parcelable.Creator<CJ_WorkStationTaskModel>() {
        @Override
        public CJ_WorkStationTaskModel createFromParcel(Parcel source) {
            // Builds an empty model and fills the fields directly instead of calling the setters.
            CJ_WorkStationTaskModel model = new CJ_WorkStationTaskModel();
            // Reads follow writeToParcel exactly, from id first to instanceId last. Reordering one
            // read without the matching write puts values into the wrong fields.
            model.id = source.readString();
            model.ptlShopName = source.readString();
            model.bankName = source.readString();
            model.brandName = source.readString();
            model.signStatus = source.readString();
            model.warehTypeName = source.readString();
            model.receiptsTypeName = source.readString();
            model.distance = source.readString();
            model.warehAddr = source.readString();
            model.recCode = source.readString();
            model.total = source.readString();
            model.applyTime = source.readString();
            model.empName = source.readString();
            model.phone = source.readString();
            model.status = source.readString();
            model.money = source.readString();
            model.insertTime = source.readString();
            model.confirmTime = source.readString();
            model.instanceId = source.readString();
            return model;
        }

        @Override
        public CJ_WorkStationTaskModel[] newArray(int size) {
            // Used by Parcel for typed arrays; returns an array of nulls of the requested length.
            return new CJ_WorkStationTaskModel[size];
        }
    };
}
