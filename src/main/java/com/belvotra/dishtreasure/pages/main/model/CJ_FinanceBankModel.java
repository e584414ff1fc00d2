/*
 * Bean for a financial institution entry, parsed from json and passed between screens as a
 * Parcelable. The coordinates are kept as strings, so map code has to parse them before using them
 * as numbers. writeToParcel and the CREATOR move the five strings in the fixed order id, bankId,
 * bankName, longitude, latitude. A field must be added at the same position in both methods.
 * Adding it to only one shifts every later value.
 */
package com.belvotra.dishtreasure.pages.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 金融机构（wareh/bank），FastJsonHelper解析，属性名即json的key；经Intent传递（Parcelable）
 * id为合作店id（ptlShopId）
 */
public class CJ_FinanceBankModel implements Parcelable {

    private String id;
    /**
     * bankId is a separate key from id; each is filled only from its own json key.
     */
    private String bankId;
    private String bankName;
    /**
     * Longitude and latitude are text; parsing fails on null or non-numeric values.
     */
    private String longitude;
    private String latitude;

    public CJ_FinanceBankModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    //写入与读取的顺序必须一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format createFromParcel depends on.
        dest.writeString(this.id);
        dest.writeString(this.bankId);
        dest.writeString(this.bankName);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
    }

    public static final Parcelable.Creator<CJ_FinanceBankModel> CREATOR = new Parcelable.Creator<CJ_FinanceBankModel>() {
        @Override
        public CJ_FinanceBankModel createFromParcel(Parcel source) {
            // Assigns the fields directly in the same order as the writes above; the five reads
            // consume the five written strings.
            CJ_FinanceBankModel model = new CJ_FinanceBankModel();
            model.id = source.readString();
            model.bankId = source.readString();
            model.bankName = source.readString();
            model.longitude = source.readString();
            model.latitude = source.readString();
            return model;
        }

        @Override
        public CJ_FinanceBankModel[] newArray(int size) {
            return new CJ_FinanceBankModel[size];
        }
    };
}
