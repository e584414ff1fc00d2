/*
 * Bean for a destination warehouse that is parsed from json and passed between screens as a
 * Parcelable. writeToParcel and the CREATOR move the four string fields in one fixed order: id,
 * addr, typeName, bankName. A new field must be added at the same position in both methods. Adding
 * it to only one shifts every later value into the wrong field.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 移仓的目标仓库，FastJsonHelper解析，属性名即json的key；经Intent传递（Parcelable）
 * id即repositoryIdDest
 */
public class CJ_CarMoveWarehModel implements Parcelable {

    private String id;
    private String addr;
    private String typeName;
    private String bankName;

    public CJ_CarMoveWarehModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    //写入与读取的顺序必须一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.addr);
        dest.writeString(this.typeName);
        dest.writeString(this.bankName);
    }

    public static final Parcelable.Creator<CJ_CarMoveWarehModel> CREATOR = new Parcelable.Creator<CJ_CarMoveWarehModel>() {
        @Override
        public CJ_CarMoveWarehModel createFromParcel(Parcel source) {
            // Fields are assigned directly, not through the setters. Each readString takes the
            // next value in sequence, so these four reads mirror the four writes exactly.
            CJ_CarMoveWarehModel model = new CJ_CarMoveWarehModel();
            model.id = source.readString();
            model.addr = source.readString();
            model.typeName = source.readString();
            model.bankName = source.readString();
            return model;
        }

        @Override
        public CJ_CarMoveWarehModel[] newArray(int size) {
            // Used by Parcel for typed arrays; returns an array of nulls of the requested length.
            return new CJ_CarMoveWarehModel[size];
        }
    };
}
