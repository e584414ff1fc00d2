/*
 * Carries twenty-eight string values and lets Android pass them between components as a
 * Parcelable. Each field has a plain getter and setter with no checks. writeToParcel writes all
 * twenty-eight in one fixed order, and CREATOR.createFromParcel creates an empty instance and
 * reads them back in that same order through the setters. Because a Parcel holds values by
 * position, not by name, the write list and the read list must match one for one, and any change
 * to a field must be made in both.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has only the implicit no-argument constructor; createFromParcel relies on it and then fills
 * every field through a setter.
 */
public class CJ_CarMoveModel implements Parcelable {

    /**
     * Every field is a String and starts null. No constructor sets them, so a model built in code
     * holds null until each setter runs.
     */
    private String id;
    private String instanceId;
    private String productCode;
    private String bankId;
    private String bankName;
    /**
     * bankNameZong, bankNameFen and bankNameZhi are stored beside bankName as four independent
     * strings; no method builds one from the others.
     */
    private String bankNameZong;
    private String bankNameFen;
    private String bankNameZhi;
    private String brandId;
    private String brandName;
    private String ptlShopId;
    /**
     * status and statusName are separate, and setStatus leaves statusName untouched, so code that
     * changes one must set the other itself.
     */
    private String status;
    private String statusName;
    private String destWarehType;
    /**
     * purpose and purposeStr follow the same pattern as status and statusName: two independent
     * strings.
     */
    private String purpose;
    private String purposeStr;
    /**
     * The three Cur fields here and the three Dest fields after them are independent strings;
     * nothing checks that an ID agrees with its name.
     */
    private String repositoryIdCur;
    private String repositoryIdCurWarehName;
    private String warehCurName;
    private String repositoryIdDest;
    private String repositoryIdDestWarehName;
    private String warehDestName;
    /**
     * num and money are Strings, so counts and amounts arrive and leave as text. No parsing,
     * rounding or range check happens in this class, and an empty or non-numeric value is stored
     * as given.
     */
    private String num;
    private String money;
    /**
     * The three time fields are plain text with no format enforced here.
     */
    private String insertTime;
    private String approveTime;
    private String backTimePlan;
    /**
     * Written last and read last, so a field added after it must be appended at the same spot in
     * both writeToParcel and createFromParcel.
     */
    private String fileUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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

    public String getPtlShopId() {
        return ptlShopId;
    }

    public void setPtlShopId(String ptlShopId) {
        this.ptlShopId = ptlShopId;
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

    public String getDestWarehType() {
        return destWarehType;
    }

    public void setDestWarehType(String destWarehType) {
        this.destWarehType = destWarehType;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPurposeStr() {
        return purposeStr;
    }

    public void setPurposeStr(String purposeStr) {
        this.purposeStr = purposeStr;
    }

    public String getRepositoryIdCur() {
        return repositoryIdCur;
    }

    public void setRepositoryIdCur(String repositoryIdCur) {
        this.repositoryIdCur = repositoryIdCur;
    }

    public String getRepositoryIdCurWarehName() {
        return repositoryIdCurWarehName;
    }

    public void setRepositoryIdCurWarehName(String repositoryIdCurWarehName) {
        this.repositoryIdCurWarehName = repositoryIdCurWarehName;
    }

    public String getWarehCurName() {
        return warehCurName;
    }

    public void setWarehCurName(String warehCurName) {
        this.warehCurName = warehCurName;
    }

    public String getRepositoryIdDest() {
        return repositoryIdDest;
    }

    public void setRepositoryIdDest(String repositoryIdDest) {
        this.repositoryIdDest = repositoryIdDest;
    }

    public String getRepositoryIdDestWarehName() {
        return repositoryIdDestWarehName;
    }

    public void setRepositoryIdDestWarehName(String repositoryIdDestWarehName) {
        this.repositoryIdDestWarehName = repositoryIdDestWarehName;
    }

    public String getWarehDestName() {
        return warehDestName;
    }

    public void setWarehDestName(String warehDestName) {
        this.warehDestName = warehDestName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getBackTimePlan() {
        return backTimePlan;
    }

    public void setBackTimePlan(String backTimePlan) {
        this.backTimePlan = backTimePlan;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: position 1 is id and position 28 is fileUrl. Parcel.writeString accepts
        // null, so unset fields are written as null and come back as null.
        dest.writeString(this.id);
        dest.writeString(this.instanceId);
        dest.writeString(this.productCode);
        dest.writeString(this.bankId);
        dest.writeString(this.bankName);
        dest.writeString(this.bankNameZong);
        dest.writeString(this.bankNameFen);
        dest.writeString(this.bankNameZhi);
        dest.writeString(this.brandId);
        dest.writeString(this.brandName);
        dest.writeString(this.ptlShopId);
        // Position 12 here must match the twelfth read, setStatus, in createFromParcel. Swapping
        // this line with the next would make status and statusName trade values after a round
        // trip.
        dest.writeString(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.destWarehType);
        dest.writeString(this.purpose);
        dest.writeString(this.purposeStr);
        dest.writeString(this.repositoryIdCur);
        dest.writeString(this.repositoryIdCurWarehName);
        dest.writeString(this.warehCurName);
        dest.writeString(this.repositoryIdDest);
        dest.writeString(this.repositoryIdDestWarehName);
        dest.writeString(this.warehDestName);
        dest.writeString(this.num);
        dest.writeString(this.money);
        dest.writeString(this.insertTime);
        dest.writeString(this.approveTime);
        dest.writeString(this.backTimePlan);
        dest.writeString(this.fileUrl);
    }

    @Override
    public int describeContents() {
        // Zero tells Android that no file descriptors are inside, which holds because only strings
        // are written.
        return 0;
    }

    public static final Parcelable.Creator<CJ_CarMoveModel> CREATOR = new Parcelable.Creator<CJ_CarMoveModel>() {
        @Override
        public CJ_CarMoveModel createFromParcel(Parcel source) {
            // Each readString consumes the next string in the parcel, so these 28 calls must run
            // in the exact order of the writes. For example, the first read goes to setId because
            // id was written first.
            CJ_CarMoveModel model = new CJ_CarMoveModel();
            model.setId(source.readString());
            model.setInstanceId(source.readString());
            model.setProductCode(source.readString());
            model.setBankId(source.readString());
            model.setBankName(source.readString());
            model.setBankNameZong(source.readString());
            model.setBankNameFen(source.readString());
            model.setBankNameZhi(source.readString());
            model.setBrandId(source.readString());
            model.setBrandName(source.readString());
            model.setPtlShopId(source.readString());
            model.setStatus(source.readString());
            model.setStatusName(source.readString());
            model.setDestWarehType(source.readString());
            model.setPurpose(source.readString());
            model.setPurposeStr(source.readString());
            model.setRepositoryIdCur(source.readString());
            model.setRepositoryIdCurWarehName(source.readString());
            model.setWarehCurName(source.readString());
            model.setRepositoryIdDest(source.readString());
            model.setRepositoryIdDestWarehName(source.readString());
            model.setWarehDestName(source.readString());
            model.setNum(source.readString());
            model.setMoney(source.readString());
            model.setInsertTime(source.readString());
            model.setApproveTime(source.readString());
            model.setBackTimePlan(source.readString());
            // Twenty-eighth and last read, paired with the twenty-eighth write.
            model.setFileUrl(source.readString());
            return model;
        }

        @Override
        public CJ_CarMoveModel[] newArray(int size) {
            // Android uses this to make typed arrays when unparcelling collections; all slots
            // start null.
            return new CJ_CarMoveModel[size];
        }
    };
}
