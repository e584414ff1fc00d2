/*
 * Carries eighteen string values and lets Android pass them between components as a Parcelable.
 * The getters and setters store and return values with no checks. writeToParcel writes all
 * eighteen in declaration order, and CREATOR.createFromParcel reads them back in that same order
 * into a fresh instance through the setters. The two sequences are paired by position, so any
 * added, removed or moved field must be changed in both places at the same index.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CJ_CarReleaseModel implements Parcelable {

    private String id;
    /**
     * ptlShopId, bankId, instanceId and brandId come early in the parcel order, right after id,
     * and both writeToParcel and createFromParcel fix them there.
     */
    private String ptlShopId;
    private String bankId;
    private String instanceId;
    private String brandId;
    /**
     * bankNameZong, bankNameFen and bankNameZhi are three independent strings; this class has no
     * plain bankName field, unlike the car-move model.
     */
    private String bankNameZong;
    private String bankNameFen;
    private String bankNameZhi;
    private String brandName;
    /**
     * status and type hold raw text; the class has no name counterpart for them and does not check
     * their values.
     */
    private String status;
    private String type;
    private String unitName;
    /**
     * num and money stay text, so any arithmetic needs the caller to parse them, and empty or
     * non-numeric input is stored unchanged.
     */
    private String num;
    private String money;
    private String insertTime;
    private String approveTime;
    /**
     * isFile and isGive are Strings, not booleans, so whatever flag text is set comes back as is,
     * and an unset flag is null rather than false.
     */
    private String isFile;
    private String isGive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPtlShopId() {
        return ptlShopId;
    }

    public void setPtlShopId(String ptlShopId) {
        this.ptlShopId = ptlShopId;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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

    public String getIsFile() {
        return isFile;
    }

    public void setIsFile(String isFile) {
        this.isFile = isFile;
    }

    public String getIsGive() {
        return isGive;
    }

    public void setIsGive(String isGive) {
        this.isGive = isGive;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eighteen writes in declaration order, with position 1 as id and position 18 as isGive.
        // Parcel.writeString writes null fields as null.
        dest.writeString(this.id);
        dest.writeString(this.ptlShopId);
        dest.writeString(this.bankId);
        dest.writeString(this.instanceId);
        dest.writeString(this.brandId);
        dest.writeString(this.bankNameZong);
        dest.writeString(this.bankNameFen);
        dest.writeString(this.bankNameZhi);
        dest.writeString(this.brandName);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.unitName);
        dest.writeString(this.num);
        dest.writeString(this.money);
        dest.writeString(this.insertTime);
        dest.writeString(this.approveTime);
        dest.writeString(this.isFile);
        dest.writeString(this.isGive);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are parcelled, only strings.
        return 0;
    }

    public static final Parcelable.Creator<CJ_CarReleaseModel> CREATOR = new Parcelable.Creator<CJ_CarReleaseModel>() {
        @Override
        public CJ_CarReleaseModel createFromParcel(Parcel source) {
            // Created empty and filled by one readString per field. For example, the fourth read
            // goes to setInstanceId because instanceId was the fourth string written.
            CJ_CarReleaseModel model = new CJ_CarReleaseModel();
            model.setId(source.readString());
            model.setPtlShopId(source.readString());
            model.setBankId(source.readString());
            model.setInstanceId(source.readString());
            model.setBrandId(source.readString());
            model.setBankNameZong(source.readString());
            model.setBankNameFen(source.readString());
            model.setBankNameZhi(source.readString());
            model.setBrandName(source.readString());
            model.setStatus(source.readString());
            model.setType(source.readString());
            model.setUnitName(source.readString());
            model.setNum(source.readString());
            model.setMoney(source.readString());
            model.setInsertTime(source.readString());
            model.setApproveTime(source.readString());
            model.setIsFile(source.readString());
            // Eighteenth read, paired with the final write of isGive.
            model.setIsGive(source.readString());
            return model;
        }

        @Override
        public CJ_CarReleaseModel[] newArray(int size) {
            // Returns an array whose slots all start null, for Android to fill when unparcelling
            // arrays.
            return new CJ_CarReleaseModel[size];
        }
    };
}
