/*
 * Holds one warehouse record as strings plus two display fields, and fills it from an org.json
 * JSONObject through JSONObjectToWarehouseModel. The parser reads 15 keys, each in its own try
 * block. A missing key or a value of the wrong type therefore blanks only that field to an empty
 * string instead of failing the whole record. officeAddressId, warehouseCount, warehouseShowCell
 * and TYPE are never read from JSON and stay null or 0 until a caller sets them.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仓库Model
 */
public class CJ_WarehouseModel {

    private String id;
    private String ptlShopId;
    private String warehId;
    private String warehType;
    private String checkType;
    private String recCode;
    private String startTime;
    private String latestTime;
    private String warehAddr;
    private String officeAddressId;
    private String ptlShopName;
    private String bankNameZong;
    private String bankNameFen;
    private String bankNameZhi;
    /**
     * Not filled by the parser; only its setter gives it a value.
     */
    private String warehouseCount;
    private String checkUser;
    /**
     * Package-private rather than private, so classes in this package can read or write it without
     * the accessors; the parser fills it through setWarehTypeName.
     */
    String warehTypeName;

    /**
     * A Boolean object rather than a primitive, so it is null until set, and unboxing the getter's
     * result in a boolean context would then throw NullPointerException.
     */
    private Boolean warehouseShowCell;
    /**
     * A plain int that defaults to 0; the parser never sets it, so only callers give it a value.
     */
    private int TYPE;

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public Boolean getWarehouseShowCell() {
        return warehouseShowCell;
    }

    public void setWarehouseShowCell(Boolean warehouseShowCell) {
        this.warehouseShowCell = warehouseShowCell;
    }

    public String getOfficeAddressId() {
        return officeAddressId;
    }

    public void setOfficeAddressId(String officeAddressId) {
        this.officeAddressId = officeAddressId;
    }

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

    public String getWarehId() {
        return warehId;
    }

    public void setWarehId(String warehId) {
        this.warehId = warehId;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getRecCode() {
        return recCode;
    }

    public void setRecCode(String recCode) {
        this.recCode = recCode;
    }

    public String getWarehTypeName() {
        return warehTypeName;
    }

    public void setWarehTypeName(String warehTypeName) {
        this.warehTypeName = warehTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public String getWarehAddr() {
        return warehAddr;
    }

    public void setWarehAddr(String warehAddr) {
        this.warehAddr = warehAddr;
    }

    public String getPtlShopName() {
        return ptlShopName;
    }

    public void setPtlShopName(String ptlShopName) {
        this.ptlShopName = ptlShopName;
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

    public String getWarehouseCount() {
        return warehouseCount;
    }

    public void setWarehouseCount(String warehouseCount) {
        this.warehouseCount = warehouseCount;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    public String getWarehType() {
        return warehType;
    }

    public void setWarehType(String warehType) {
        this.warehType = warehType;
    }

    /**
     * Returns a new model and never lets a JSONException escape: each failed read is caught and
     * replaced with an empty string. For example, {"id":"7"} yields id "7" and an empty string in
     * each of the other 14 parsed fields. A null jsonObject is not caught and throws
     * NullPointerException on the first read.
     */
    public static CJ_WarehouseModel JSONObjectToWarehouseModel(JSONObject jsonObject) {

        CJ_WarehouseModel warehouseModel = new CJ_WarehouseModel();
        try {
            // getString throws JSONException when the key is absent, and the catch turns that case
            // into an empty string.
            warehouseModel.setId(jsonObject.getString("id"));
        } catch (JSONException e) {
            warehouseModel.setId("");
        }
        try {
            warehouseModel.setPtlShopId(jsonObject.getString("ptlShopId"));
        } catch (JSONException e) {
            warehouseModel.setPtlShopId("");
        }
        try {
            warehouseModel.setWarehId(jsonObject.getString("warehId"));
        } catch (JSONException e) {
            warehouseModel.setWarehId("");
        }
        try {
            warehouseModel.setCheckType(jsonObject.getString("checkType"));
        } catch (JSONException e) {
            warehouseModel.setCheckType("");
        }
        try {
            warehouseModel.setRecCode(jsonObject.getString("recCode"));
        } catch (JSONException e) {
            warehouseModel.setRecCode("");
        }
        try {
            warehouseModel.setStartTime(jsonObject.getString("startTime"));
        } catch (JSONException e) {
            warehouseModel.setStartTime("");
        }
        try {
            warehouseModel.setLatestTime(jsonObject.getString("latestTime"));
        } catch (JSONException e) {
            warehouseModel.setLatestTime("");
        }
        try {
            warehouseModel.setWarehAddr(jsonObject.getString("warehAddr"));
        } catch (JSONException e) {
            warehouseModel.setWarehAddr("");
        }
        try {
            warehouseModel.setPtlShopName(jsonObject.getString("ptlShopName"));
        } catch (JSONException e) {
            warehouseModel.setPtlShopName("");
        }
        try {
            warehouseModel.setBankNameZong(jsonObject.getString("bankNameZong"));
        } catch (JSONException e) {
            warehouseModel.setBankNameZong("");
        }
        try {
            warehouseModel.setBankNameFen(jsonObject.getString("bankNameFen"));
        } catch (JSONException e) {
            warehouseModel.setBankNameFen("");
        }
        try {
            warehouseModel.setBankNameZhi(jsonObject.getString("bankNameZhi"));
        } catch (JSONException e) {
            warehouseModel.setBankNameZhi("");
        }
        try {
            warehouseModel.setCheckUser(jsonObject.getString("checkUser"));
        } catch (JSONException e) {
            warehouseModel.setCheckUser("");
        }
        try {
            // warehType is read with getInt and turned into text with +"", so the number 3 becomes
            // "3". A value that cannot be read as an int throws JSONException and is stored as an
            // empty string instead.
            warehouseModel.setWarehType(jsonObject.getInt("warehType")+"");
        } catch (JSONException e) {
            warehouseModel.setWarehType("");
        }
        try {
            warehouseModel.setWarehTypeName(jsonObject.getString("warehTypeName"));
        } catch (JSONException e) {
            warehouseModel.setWarehTypeName("");
        }
        return warehouseModel;

    }

}
