/*
 * Carries twelve string fields describing collected data: an agency name, a main brand, a mode, a
 * main distance, and four name and phone pairs. Values are set only through setters or a parcel
 * read, with no checks, and stay null until set. writeToParcel and CREATOR let the object cross
 * Android component boundaries, and they rely on one shared field order. The field layout mirrors
 * CJ_IdentityAuthModel position by position, with mainDistance sixth in both.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能:资料采集信息的实体
 */
public class CJ_InforCollectionModel implements Parcelable{

    //代办店名称
    private String agencyNameStr;

    //主营品牌
    private String brandBusinessStr;

    //模式
    private String patternBusinessStr;

    //业务经理
    private String operatorNameStr;

    //业务经理电话
    private String operatorTelStr;

    //主营距离
    private String mainDistance;

    //财务
    private String financeNameStr;

    //财务电话
    private String financeTelStr;

    // 资源负责人
    private String libManagerNameStr;

    //资源负责人电话
    private String libManagerTelStr;

    //授权人
    private String authorNameStr;

    //授权人电话
    private String authorTelStr;

    public String getAgencyNameStr() {
        return agencyNameStr;
    }

    public void setAgencyNameStr(String agencyNameStr) {
        this.agencyNameStr = agencyNameStr;
    }

    public String getBrandBusinessStr() {
        return brandBusinessStr;
    }

    public void setBrandBusinessStr(String brandBusinessStr) {
        this.brandBusinessStr = brandBusinessStr;
    }

    public String getPatternBusinessStr() {
        return patternBusinessStr;
    }

    public void setPatternBusinessStr(String patternBusinessStr) {
        this.patternBusinessStr = patternBusinessStr;
    }

    public String getOperatorNameStr() {
        return operatorNameStr;
    }

    public void setOperatorNameStr(String operatorNameStr) {
        this.operatorNameStr = operatorNameStr;
    }

    public String getOperatorTelStr() {
        return operatorTelStr;
    }

    public void setOperatorTelStr(String operatorTelStr) {
        this.operatorTelStr = operatorTelStr;
    }

    /**
     * Held as plain text, so any unit or formatting is up to whoever fills and shows it.
     */
    public String getMainDistance() {
        return mainDistance;
    }

    public void setMainDistance(String mainDistance) {
        this.mainDistance = mainDistance;
    }

    public String getFinanceNameStr() {
        return financeNameStr;
    }

    public void setFinanceNameStr(String financeNameStr) {
        this.financeNameStr = financeNameStr;
    }

    public String getFinanceTelStr() {
        return financeTelStr;
    }

    public void setFinanceTelStr(String financeTelStr) {
        this.financeTelStr = financeTelStr;
    }

    public String getLibManagerNameStr() {
        return libManagerNameStr;
    }

    public void setLibManagerNameStr(String libManagerNameStr) {
        this.libManagerNameStr = libManagerNameStr;
    }

    public String getLibManagerTelStr() {
        return libManagerTelStr;
    }

    public void setLibManagerTelStr(String libManagerTelStr) {
        this.libManagerTelStr = libManagerTelStr;
    }

    public String getAuthorNameStr() {
        return authorNameStr;
    }

    public void setAuthorNameStr(String authorNameStr) {
        this.authorNameStr = authorNameStr;
    }

    public String getAuthorTelStr() {
        return authorTelStr;
    }

    public void setAuthorTelStr(String authorTelStr) {
        this.authorTelStr = authorTelStr;
    }

    /**
     * Leaves all fields null. The CREATOR builds each instance through this constructor and then
     * assigns the fields.
     */
    public CJ_InforCollectionModel() {
    }

    /**
     * Returns 0 since the parcel contains only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /** 将属性数据写到外部，完成序列化 **/
    public void writeToParcel(Parcel out, int flags) {
        // Writes the twelve fields in declaration order without using flags. createFromParcel
        // reads in the identical order, so inserting or moving a field in one method without the
        // other shifts every later value into the wrong field.
        out.writeString(agencyNameStr);
        out.writeString(brandBusinessStr);
        out.writeString(patternBusinessStr);
        out.writeString(operatorNameStr);
        out.writeString(operatorTelStr);
        out.writeString(mainDistance);
        out.writeString(financeNameStr);
        out.writeString(financeTelStr);
        out.writeString(libManagerNameStr);
        out.writeString(libManagerTelStr);
        out.writeString(authorNameStr);
        out.writeString(authorTelStr);
    }

    /**
     * Android uses this CREATOR when unparcelling the model or an array of it.
     */
    public static final Creator<CJ_InforCollectionModel> CREATOR = new Creator<CJ_InforCollectionModel>() {

        // Assigns fields straight from the parcel in write order; a null written for a field is
        // read back as null.
        public CJ_InforCollectionModel createFromParcel(Parcel in) {
            CJ_InforCollectionModel collectionModel = new CJ_InforCollectionModel();
            collectionModel.agencyNameStr = in.readString();
            collectionModel.brandBusinessStr = in.readString();
            collectionModel.patternBusinessStr = in.readString();
            collectionModel.operatorNameStr = in.readString();
            collectionModel.operatorTelStr = in.readString();
            collectionModel.mainDistance = in.readString();
            collectionModel.financeNameStr = in.readString();
            collectionModel.financeTelStr = in.readString();
            collectionModel.libManagerNameStr = in.readString();
            collectionModel.libManagerTelStr = in.readString();
            collectionModel.authorNameStr = in.readString();
            collectionModel.authorTelStr = in.readString();

            // Returns the filled instance; nothing is validated or defaulted.
            return collectionModel;
        }

        // Returns an array of the requested size whose slots are all null.
        public CJ_InforCollectionModel[] newArray(int size) {
            return new CJ_InforCollectionModel[size];
        }
    };

}
