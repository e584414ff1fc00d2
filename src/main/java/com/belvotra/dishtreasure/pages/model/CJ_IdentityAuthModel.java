/*
 * Carries a unit's identity details as eleven strings that can travel between Android components
 * as a Parcelable. They cover its name, brands and management model, and the names and phone
 * numbers of its general manager, finance manager, warehouse manager and authorizer. writeToParcel
 * and CREATOR move the same eleven fields in the same order; the class has no other logic.
 */
package com.belvotra.dishtreasure.pages.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are plain strings with no validation, so any of them may be null. Null survives a parcel
 * round trip, because writeString and readString both carry it.
 */
public class CJ_IdentityAuthModel implements Parcelable{
    /**单位名称*/
    private String unitName;
    /**业务品牌*/
    private String busiBrands;
    /**管理模式*/
    private String manageModel;
    /**总经理*/
    private String leaderMgrName;
    /**总经理电话*/
    private String leaderMgrTel;
    /**财务经理*/
    private String financeMgrName;
    /**财务经理电话*/
    private String financeMgrTel;
    /**仓库管理员*/
    private String warehMgrName;
    /**仓库管理员电话*/
    private String warehMgrTel;
    /**授权人*/
    private String authorizer;
    /**授权人电话*/
    private String authorizerPhone;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getBusiBrands() {
        return busiBrands;
    }

    public void setBusiBrands(String busiBrands) {
        this.busiBrands = busiBrands;
    }

    public String getManageModel() {
        return manageModel;
    }

    public void setManageModel(String manageModel) {
        this.manageModel = manageModel;
    }

    public String getLeaderMgrName() {
        return leaderMgrName;
    }

    public void setLeaderMgrName(String leaderMgrName) {
        this.leaderMgrName = leaderMgrName;
    }

    public String getLeaderMgrTel() {
        return leaderMgrTel;
    }

    public void setLeaderMgrTel(String leaderMgrTel) {
        this.leaderMgrTel = leaderMgrTel;
    }

    public String getFinanceMgrName() {
        return financeMgrName;
    }

    public void setFinanceMgrName(String financeMgrName) {
        this.financeMgrName = financeMgrName;
    }

    public String getFinanceMgrTel() {
        return financeMgrTel;
    }

    public void setFinanceMgrTel(String financeMgrTel) {
        this.financeMgrTel = financeMgrTel;
    }

    public String getWarehMgrName() {
        return warehMgrName;
    }

    public void setWarehMgrName(String warehMgrName) {
        this.warehMgrName = warehMgrName;
    }

    public String getWarehMgrTel() {
        return warehMgrTel;
    }

    public void setWarehMgrTel(String warehMgrTel) {
        this.warehMgrTel = warehMgrTel;
    }

    public String getAuthorizer() {
        return authorizer;
    }

    public void setAuthorizer(String authorizer) {
        this.authorizer = authorizer;
    }

    public String getAuthorizerPhone() {
        return authorizerPhone;
    }

    public void setAuthorizerPhone(String authorizerPhone) {
        this.authorizerPhone = authorizerPhone;
    }

    /**
     * Reads the eleven strings in the order writeToParcel writes them. First come unit name,
     * brands and management model, then the general manager, finance manager and warehouse manager
     * name and phone pairs, then the authorizer and phone. Any change to the order or field list
     * must be made on both sides, or values land in the wrong fields.
     */
    public static final Creator<CJ_IdentityAuthModel> CREATOR = new Creator<CJ_IdentityAuthModel>() {

        @Override
        public CJ_IdentityAuthModel createFromParcel(Parcel source) {
            CJ_IdentityAuthModel identityAuthModel = new CJ_IdentityAuthModel();

            identityAuthModel.unitName = source.readString();
            identityAuthModel.busiBrands = source.readString();
            identityAuthModel.manageModel = source.readString();
            identityAuthModel.leaderMgrName = source.readString();
            identityAuthModel.leaderMgrTel = source.readString();

            identityAuthModel.financeMgrName = source.readString();
            identityAuthModel.financeMgrTel = source.readString();
            identityAuthModel.warehMgrName = source.readString();
            identityAuthModel.warehMgrTel = source.readString();

            identityAuthModel.authorizer = source.readString();
            identityAuthModel.authorizerPhone = source.readString();

            return identityAuthModel;
        }

        // Returns a null-filled array of the requested size.
        @Override
        public CJ_IdentityAuthModel[] newArray(int size) {
            return new CJ_IdentityAuthModel[size];
        }
    };

    /**
     * Returns 0 because only strings are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order that CREATOR reads them back. The flags argument is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitName);
        dest.writeString(busiBrands);
        dest.writeString(manageModel);
        dest.writeString(leaderMgrName);
        dest.writeString(leaderMgrTel);

        dest.writeString(financeMgrName);
        dest.writeString(financeMgrTel);
        dest.writeString(warehMgrName);
        dest.writeString(warehMgrTel);

        dest.writeString(authorizer);
        dest.writeString(authorizerPhone);
    }
}
