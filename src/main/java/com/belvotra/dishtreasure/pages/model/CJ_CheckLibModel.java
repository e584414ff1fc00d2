/*
 * Holds one vehicle check record as strings. The record is built from a server JSON object,
 * flattened into a string map for submission, and passed between Android components as a
 * Parcelable. JSONObjectToCheckLibModel turns each missing key it reads into an empty string and
 * always sets the crawl tag to "1001". submitModelToMap later reads that tag to decide which extra
 * keys to send. writeToParcel and CREATOR must handle the same 26 fields in the same order,
 * because a parcel carries values by position, not by name. Fields the parser never touches,
 * unitWarehId and latestTime, stay null unless a setter assigns them.
 */
package com.belvotra.dishtreasure.pages.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.qing.basefoundation.tools.JsonHelper;
import com.qing.basefoundation.tools.SPUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is plain String fields with getters and setters. Numeric values such as isScan and
 * checkStatus are kept as text, holding the decimal form of an int after parsing.
 */
public class CJ_CheckLibModel implements Parcelable {

    /**
     * These four fields are written first in the parcel. The JSON parser fills only countsId,
     * taken from the nested vfsCountsTaskUnit id, and ptlShopId, taken from the top level.
     */
    private String unitWarehId;
    private String ptlShopId;
    private String countsId;
    private String latestTime;

    private String id;
    private String warehTaskId;
    private String vehicleId;
    private String brandId;
    private String brandName;
    private String color;
    private String vin;
    private String pledgeStatus;
    private String pledgeStatusName;
    private String status;
    private String statusName;
    private String remark;

    /**
     * isScan, vehicleConditionUnit and checkStatus are parsed through an int, so after parsing
     * each holds String.valueOf of that int or "". localCacheResult is not read from JSON; the
     * parser resets it to "".
     */
    private String isScan;
    private String vehicleConditionUnit;
    private String checkStatus;
    private String resultUnit;
    private String localCacheResult;

    private String scanTimeUnit;
    private String longitude;
    private String latitude;
    private String address;
    /**
     * Checked by submitModelToMap: "1001" adds address and "1002" adds warehId and address. The
     * JSON parser always stores "1001" here.
     */
    private String isCrawlTag;



    public String getPtlShopId() {
        return ptlShopId;
    }

    public void setPtlShopId(String ptlShopId) {
        this.ptlShopId = ptlShopId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWarehTaskId() {
        return warehTaskId;
    }

    public void setWarehTaskId(String warehTaskId) {
        this.warehTaskId = warehTaskId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPledgeStatus() {
        return pledgeStatus;
    }

    public void setPledgeStatus(String pledgeStatus) {
        this.pledgeStatus = pledgeStatus;
    }

    public String getPledgeStatusName() {
        return pledgeStatusName;
    }

    public void setPledgeStatusName(String pledgeStatusName) {
        this.pledgeStatusName = pledgeStatusName;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsScan() {
        return isScan;
    }

    public void setIsScan(String isScan) {
        this.isScan = isScan;
    }

    public String getVehicleConditionUnit() {
        return vehicleConditionUnit;
    }

    public void setVehicleConditionUnit(String vehicleConditionUnit) {
        this.vehicleConditionUnit = vehicleConditionUnit;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getResultUnit() {
        return resultUnit;
    }

    public void setResultUnit(String resultUnit) {
        this.resultUnit = resultUnit;
    }

    public String getLocalCacheResult() {
        return localCacheResult;
    }

    public void setLocalCacheResult(String localCacheResult) {
        this.localCacheResult = localCacheResult;
    }

    public String getUnitWarehId() {
        return unitWarehId;
    }

    public void setUnitWarehId(String unitWarehId) {
        this.unitWarehId = unitWarehId;
    }

    public String getCountsId() {
        return countsId;
    }

    public void setCountsId(String countsId) {
        this.countsId = countsId;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public String getScanTimeUnit() {
        return scanTimeUnit;
    }

    public void setScanTimeUnit(String scanTimeUnit) {
        this.scanTimeUnit = scanTimeUnit;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsCrawlTag() {
        return isCrawlTag;
    }

    public void setIsCrawlTag(String isCrawlTag) {
        this.isCrawlTag = isCrawlTag;
    }

    /**
     * Builds a model field by field from one JSON record. Each key is read in its own try block,
     * so a missing key, which makes getString throw JSONException, blanks only that one field and
     * the rest are still read. Every field set by this method is therefore non-null, while
     * unitWarehId and latestTime remain null. The argument itself must not be null.
     */
    public static CJ_CheckLibModel JSONObjectToCheckLibModel(JSONObject js_object) {
        CJ_CheckLibModel checkLibModel = new CJ_CheckLibModel();

        // This value is not in the JSON, so it starts as an empty string rather than null.
        checkLibModel.setLocalCacheResult("");

        try {
            // countsId sits one level down, as in {"vfsCountsTaskUnit": {"id": ...}}. If either
            // the nested object or its id is absent, the catch stores "".
            JSONObject countJsobj = js_object.getJSONObject("vfsCountsTaskUnit");
            checkLibModel.setCountsId(countJsobj.getString("id"));
        } catch (JSONException e) {
            checkLibModel.setCountsId("");
        }

        try {
            checkLibModel.setPtlShopId(js_object.getString("ptlShopId"));
        } catch (JSONException e) {
            checkLibModel.setPtlShopId("");
        }

        try {
            checkLibModel.setId(js_object.getString("id"));
        } catch (JSONException e) {
            checkLibModel.setId("");
        }

        try {
            checkLibModel.setWarehTaskId(js_object.getString("warehTaskId"));
        } catch (JSONException e) {
            checkLibModel.setWarehTaskId("");
        }

        try {
            checkLibModel.setVehicleId(js_object.getString("vehicleId"));
        } catch (JSONException e) {
            checkLibModel.setVehicleId("");
        }

        try {
            checkLibModel.setBrandId(js_object.getString("brandId"));
        } catch (JSONException e) {
            checkLibModel.setBrandId("");
        }

        try {
            checkLibModel.setBrandName(js_object.getString("brandName"));
        } catch (JSONException e) {
            checkLibModel.setBrandName("");
        }

        try {
            checkLibModel.setColor(js_object.getString("color"));
        } catch (JSONException e) {
            checkLibModel.setColor("");
        }

        try {
            checkLibModel.setVin(js_object.getString("vin"));
        } catch (JSONException e) {
            checkLibModel.setVin("");
        }

        try {
            checkLibModel.setPledgeStatus(js_object.getString("pledgeStatus"));
        } catch (JSONException e) {
            checkLibModel.setPledgeStatus("");
        }

        try {
            checkLibModel.setPledgeStatusName(js_object.getString("pledgeStatusName"));
        } catch (JSONException e) {
            checkLibModel.setPledgeStatusName("");
        }

        try {
            checkLibModel.setStatus(js_object.getString("status"));
        } catch (JSONException e) {
            checkLibModel.setStatus("");
        }

        try {
            checkLibModel.setStatusName(js_object.getString("statusName"));
        } catch (JSONException e) {
            checkLibModel.setStatusName("");
        }

        try {
            checkLibModel.setRemark(js_object.getString("remark"));
        } catch (JSONException e) {
            checkLibModel.setRemark("");
        }

        try {
            String isScan_str = js_object.getString("isScan");
            // The text goes through JsonHelper.toType to an int and back through String.valueOf,
            // so the stored value is the decimal form of that int. Only JSONException is caught,
            // so any other exception raised during this conversion passes out to the caller.
            int isScan_int = JsonHelper.toType(isScan_str, Integer.class);
            checkLibModel.setIsScan(String.valueOf(isScan_int));
        } catch (JSONException e) {
            checkLibModel.setIsScan("");
        }

        try {
            String vehicleConditionUnit_str = js_object.getString("vehicleConditionUnit");
            // Uses the same int round trip as isScan. A missing key gives "", and other conversion
            // failures are not caught here.
            int vehicleConditionUnit_int = JsonHelper.toType(vehicleConditionUnit_str, Integer.class);
            checkLibModel.setVehicleConditionUnit(String.valueOf(vehicleConditionUnit_int));
        } catch (JSONException e) {
            checkLibModel.setVehicleConditionUnit("");
        }

        try {
            String checkStatus_str = js_object.getString("checkStatus");
            // Parsed the same way as isScan, but submitModelToMap does not send checkStatus.
            int checkStatus_int = JsonHelper.toType(checkStatus_str, Integer.class);
            checkLibModel.setCheckStatus(String.valueOf(checkStatus_int));
        } catch (JSONException e) {
            checkLibModel.setCheckStatus("");
        }

        try {
            checkLibModel.setResultUnit(js_object.getString("resultUnit"));
        } catch (JSONException e) {
            checkLibModel.setResultUnit("");
        }

        try {
            checkLibModel.setScanTimeUnit(js_object.getString("scanTimeUnit"));
        } catch (JSONException e) {
            checkLibModel.setScanTimeUnit("");
        }

        try {
            checkLibModel.setLongitude(js_object.getString("longitude"));
        } catch (JSONException e) {
            checkLibModel.setLongitude("");
        }

        try {
            checkLibModel.setLatitude(js_object.getString("latitude"));
        } catch (JSONException e) {
            checkLibModel.setLatitude("");
        }

        try {
            checkLibModel.setAddress(js_object.getString("address"));
        } catch (JSONException e) {
            checkLibModel.setAddress("");
        }

        // Every parsed model gets tag "1001". submitModelToMap therefore sends address but not
        // warehId for it, unless setIsCrawlTag changes the tag first.
        checkLibModel.setIsCrawlTag("1001");

        return checkLibModel;
    }

    /**
     * Flattens a model into a string map. updateUser is whatever SPUtils yields for key "id" with
     * "" as the default, converted by toString. Twelve model values plus updateUser are always
     * put; the brand, color, status, pledge and checkStatus fields are left out. Null field values
     * go into the HashMap as null.
     */
    public static HashMap<String,String> submitModelToMap(Context context,CJ_CheckLibModel model) {
        String updateUser = SPUtils.getValue(context.getApplicationContext(),"id","").toString();

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("updateUser",updateUser);
        map.put("ptlShopId",model.getPtlShopId());
        map.put("countsId",model.getCountsId());
        map.put("id",model.getId());
        map.put("vehicleId",model.getVehicleId());
        map.put("vin",model.getVin());
        map.put("isScan",model.getIsScan());

        map.put("resultUnit",model.getResultUnit());
        map.put("scanTimeUnit",model.getScanTimeUnit());
        map.put("longitude",model.getLongitude());
        map.put("latitude",model.getLatitude());
        map.put("vehicleConditionUnit",model.getVehicleConditionUnit());
        map.put("remark",model.getRemark());

        // isCrawlTag must be non-null here, or equals throws NullPointerException. With "1001" the
        // map gains address and ends with 14 entries. With "1002" it also gains warehId, taken
        // from warehTaskId, for 15 entries. Any other tag adds neither key, leaving 13 entries.
        if (model.getIsCrawlTag().equals("1001")) {
            map.put("address",model.getAddress());
        } else if (model.getIsCrawlTag().equals("1002")) {
            map.put("warehId",model.getWarehTaskId());
            map.put("address",model.getAddress());
        }

        return map;
    }

    /**
     * Rebuilds a model by reading the 26 strings in exactly the order writeToParcel writes them.
     * Adding, removing or moving a field on one side only shifts every later value into the wrong
     * field. readString keeps null values as null.
     */
    public static final Parcelable.Creator<CJ_CheckLibModel> CREATOR = new Parcelable.Creator<CJ_CheckLibModel>() {

        @Override
        public CJ_CheckLibModel createFromParcel(Parcel source) {
            CJ_CheckLibModel model = new CJ_CheckLibModel();

            model.unitWarehId = source.readString();
            model.ptlShopId = source.readString();
            model.countsId = source.readString();
            model.latestTime = source.readString();

            model.id = source.readString();
            model.warehTaskId = source.readString();
            model.vehicleId = source.readString();
            model.brandId = source.readString();
            model.brandName = source.readString();
            model.color = source.readString();
            model.vin = source.readString();
            model.pledgeStatus = source.readString();
            model.pledgeStatusName = source.readString();
            model.status = source.readString();
            model.statusName = source.readString();
            model.remark = source.readString();

            model.isScan = source.readString();
            model.vehicleConditionUnit = source.readString();
            model.checkStatus = source.readString();
            model.resultUnit = source.readString();
            model.localCacheResult = source.readString();

            model.scanTimeUnit = source.readString();
            model.longitude = source.readString();
            model.latitude = source.readString();
            model.address = source.readString();
            model.isCrawlTag = source.readString();

            return model;
        }

        @Override
        public CJ_CheckLibModel[] newArray(int size) {
            return new CJ_CheckLibModel[size];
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
     * Writes all 26 fields as strings in the fixed order that createFromParcel reads them back.
     * The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitWarehId);
        dest.writeString(ptlShopId);
        dest.writeString(countsId);
        dest.writeString(latestTime);

        dest.writeString(id);
        dest.writeString(warehTaskId);
        dest.writeString(vehicleId);
        dest.writeString(brandId);
        dest.writeString(brandName);
        dest.writeString(color);
        dest.writeString(vin);
        dest.writeString(pledgeStatus);
        dest.writeString(pledgeStatusName);
        dest.writeString(status);
        dest.writeString(statusName);
        dest.writeString(remark);

        dest.writeString(isScan);
        dest.writeString(vehicleConditionUnit);
        dest.writeString(checkStatus);
        dest.writeString(resultUnit);
        dest.writeString(localCacheResult);

        dest.writeString(scanTimeUnit);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(address);
        dest.writeString(isCrawlTag);
    }
}
