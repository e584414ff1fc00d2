/*
 * Carries twelve string fields describing an identity authentication: a unit name, main brands, a
 * mode, a main distance, and four name and phone pairs. It has no parsing or validation, so each
 * field holds whatever a setter or a parcel read assigned, and null otherwise. writeToParcel and
 * CREATOR move the object between Android components, and both depend on one shared field order.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能:认证信息的实体
 */
public class CJ_IdentityAuthModel implements Parcelable {

    //单位名称
    private String unitName;

    //主营品牌
    private String busiBrands;

    //模式
    private String manageModel;

    //分管领导
    private String leaderMgrName;

    //领导电话
    private String leaderMgrTel;

    //主营距离
    private String mainDistance;

    //业务经理
    private String financeMgrName;

    //经理电话
    private String financeMgrTel;

    //车源负责人
    private String warehMgrName;

    //负责人电话
    private String warehMgrTel;

    //授权人
    private String authorizer;

    //授权人电话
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

    /**
     * Kept as free text, so any unit or number format is left to whoever sets and displays it.
     */
    public String getMainDistance() {
        return mainDistance;
    }

    public void setMainDistance(String mainDistance) {
        this.mainDistance = mainDistance;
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
     * Leaves every field null. The CREATOR relies on this constructor before filling the fields
     * from the parcel.
     */
    public CJ_IdentityAuthModel() {
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    public int describeContents() {
        return 0;
    }

    /** 将属性数据写到外部，完成序列化 **/
    public void writeToParcel(Parcel out, int flags) {
        // Writes the twelve fields in declaration order and ignores flags. createFromParcel must
        // read them in this same order, so any change to the field list has to be made in both
        // methods at once.
        out.writeString(unitName);
        out.writeString(busiBrands);
        out.writeString(manageModel);
        out.writeString(leaderMgrName);
        out.writeString(leaderMgrTel);
        out.writeString(mainDistance);
        out.writeString(financeMgrName);
        out.writeString(financeMgrTel);
        out.writeString(warehMgrName);
        out.writeString(warehMgrTel);
        out.writeString(authorizer);
        out.writeString(authorizerPhone);
    }

    /**
     * Android calls this CREATOR to rebuild the model, or an array of it, from a Parcel.
     */
    public static final Creator<CJ_IdentityAuthModel> CREATOR = new Creator<CJ_IdentityAuthModel>() {

        // Reads the strings back in the order writeToParcel wrote them; a field written as null
        // comes back as null.
        public CJ_IdentityAuthModel createFromParcel(Parcel in) {
            CJ_IdentityAuthModel authModel = new CJ_IdentityAuthModel();
            authModel.unitName = in.readString();
            authModel.busiBrands = in.readString();
            authModel.manageModel = in.readString();
            authModel.leaderMgrName = in.readString();
            authModel.leaderMgrTel = in.readString();
            authModel.mainDistance = in.readString();
            authModel.financeMgrName = in.readString();
            authModel.financeMgrTel = in.readString();
            authModel.warehMgrName = in.readString();
            authModel.warehMgrTel = in.readString();
            authModel.authorizer = in.readString();
            authModel.authorizerPhone = in.readString();
            return authModel;
        }

        // Returns an array of the given size with all slots null.
        public CJ_IdentityAuthModel[] newArray(int size) {
            return new CJ_IdentityAuthModel[size];
        }
    };
}
