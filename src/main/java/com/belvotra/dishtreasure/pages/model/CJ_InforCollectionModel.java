/*
 * Holds information collected about an agency as eleven strings passed between Android components
 * as a Parcelable. It covers the agency's name, business brands and business mode, plus name and
 * phone pairs for the operator, finance, warehouse keeper and authorizer. It has the same grouping
 * as CJ_IdentityAuthModel but different field names. writeToParcel and CREATOR must agree on field
 * order, because a parcel stores only values, not names.
 */
package com.belvotra.dishtreasure.pages.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a plain String with no checks on format or length. Null is allowed and is kept as
 * null through parceling.
 */
public class CJ_InforCollectionModel implements Parcelable {
    /**代理公司名称*/
    private String agencyNameStr;
    /**经营品牌*/
    private String brandBusinessStr;
    /**经营模式*/
    private String patternBusinessStr;
    /**经营者*/
    private String operatorNameStr;
    /**经营者电话*/
    private String operatorTelStr;
    /**财务*/
    private String financeNameStr;
    /**财务电话*/
    private String financeTelStr;
    /**库管*/
    private String libManagerNameStr;
    /**库管电话*/
    private String libManagerTelStr;
    /**授权人*/
    private String authorNameStr;
    /**授权人电话*/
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
     * Reads agency name, brands and mode first, then the operator, finance, warehouse keeper and
     * authorizer name and phone pairs. This matches writeToParcel position by position. A mismatch
     * raises no error; it only shifts values into the wrong fields.
     */
    public static final Creator<CJ_InforCollectionModel> CREATOR = new Creator<CJ_InforCollectionModel>() {

        @Override
        public CJ_InforCollectionModel createFromParcel(Parcel source) {
            CJ_InforCollectionModel inforCollectionModel = new CJ_InforCollectionModel();

            inforCollectionModel.agencyNameStr = source.readString();
            inforCollectionModel.brandBusinessStr = source.readString();
            inforCollectionModel.patternBusinessStr = source.readString();

            inforCollectionModel.operatorNameStr = source.readString();
            inforCollectionModel.operatorTelStr = source.readString();
            inforCollectionModel.financeNameStr = source.readString();
            inforCollectionModel.financeTelStr = source.readString();

            inforCollectionModel.libManagerNameStr = source.readString();
            inforCollectionModel.libManagerTelStr = source.readString();
            inforCollectionModel.authorNameStr = source.readString();
            inforCollectionModel.authorTelStr = source.readString();

            return inforCollectionModel;
        }

        // Returns a null-filled array of the requested size.
        @Override
        public CJ_InforCollectionModel[] newArray(int size) {
            return new CJ_InforCollectionModel[size];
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
     * Writes the eleven strings in the order CREATOR reads them back. The flags argument is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agencyNameStr);
        dest.writeString(brandBusinessStr);
        dest.writeString(patternBusinessStr);

        dest.writeString(operatorNameStr);
        dest.writeString(operatorTelStr);
        dest.writeString(financeNameStr);
        dest.writeString(financeTelStr);

        dest.writeString(libManagerNameStr);
        dest.writeString(libManagerTelStr);
        dest.writeString(authorNameStr);
        dest.writeString(authorTelStr);
    }
}
