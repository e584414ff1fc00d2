/*
 * Holds one vehicle record of a stock count as strings and moves it between three forms.
 * JSONObjectToCheckLibModel builds it from a server JSON object, submitModelToMap turns it into
 * the string parameters of a submit request, and writeToParcel with CREATOR carries it across
 * Android Parcels. Parsing replaces each missing key with an empty string and stamps isCrawlTag as
 * "1001", and submitModelToMap reads that tag to decide which extra keys to send. unitWarehId and
 * latestTime are never set by the parser, so they stay null unless a setter or a parcel read
 * assigns them. The parcel write and read sequences share one fixed field order.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.SPUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a String, including coded values such as isScan and checkStatus, so those codes
 * are held as text, e.g. "1" rather than 1.
 */
public class CJ_CheckLibModel implements Parcelable {

    // ID
    private String unitWarehId;

    // 门店ID
    private String ptlShopId;

    //盘点ID
    private String countsId;

    //最近时间
    private String latestTime;

    //UID
    private String id;

    //仓库任务ID
    private String warehTaskId;

    // 车辆ID
    private String vehicleId;

    // 品牌ID
    private String brandId;

    // 品牌名称
    private String brandName;

    //车颜色
    private String color;

    //车架号
    private String vin;

    // 抵押状态
    private String pledgeStatus;

    // 抵押状态名称
    private String pledgeStatusName;

    //状态
    private String status;

    //状态名称
    private String statusName;

    //备注
    private String remark;

    //是否扫码(0：否 1：是)
    private String isScan;

    //车况
    private String vehicleConditionUnit;

    //盘点状态(0：已盘点 1：未盘点 2：盘点异常)
    private String checkStatus;

    //车源盘点结果
    private String resultUnit;

    //本地缓存标识
    private String localCacheResult;

    //盘点时间
    private String scanTimeUnit;

    //经度
    private String longitude;

    //纬度
    private String latitude;

    //详细地址
    private String address;

    //是否是抓取的车源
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

    /**
     * The task id set here is submitted under the key warehId, and only when isCrawlTag is "1002".
     */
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

    /**
     * The parser stores this as the decimal text of the int that FastJsonHelper produced from the
     * JSON value.
     */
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

    /**
     * The JSON parser sets this to an empty string. It travels through parcels but is not part of
     * the submit map.
     */
    public String getLocalCacheResult() {
        return localCacheResult;
    }

    public void setLocalCacheResult(String localCacheResult) {
        this.localCacheResult = localCacheResult;
    }


    /**
     * Not filled by JSONObjectToCheckLibModel and not sent by submitModelToMap; only this setter
     * or a parcel read gives it a value.
     */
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


    /**
     * Like unitWarehId, this is never read from JSON and never submitted, so it stays null after
     * parsing.
     */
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

    /**
     * submitModelToMap replaces a blank longitude or the exact text "0.00" with an empty string
     * before sending.
     */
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

    /**
     * Must be set before submitModelToMap, which calls equals on it. "1001" and "1002" select the
     * two address branches there, and any other value sends neither address nor warehId.
     */
    public void setIsCrawlTag(String isCrawlTag) {
        this.isCrawlTag = isCrawlTag;
    }

    /**
     * Builds a model from one server JSON object, reading each field inside its own try so that a
     * missing key only blanks that field to "" instead of aborting the whole record. For example,
     * an object without "color" still yields its id and vin, with color set to "".
     */
    public static CJ_CheckLibModel JSONObjectToCheckLibModel(JSONObject jsonObject) {

        CJ_CheckLibModel checkLibModel = new CJ_CheckLibModel();
        // Set first so a parsed model never carries a null cache flag, unlike one made with the
        // bare constructor.
        checkLibModel.setLocalCacheResult("");
        try {
            // countsId comes from the id inside the nested object vfsCountsTaskUnit rather than
            // from a top-level key. If either the nested object or its id is absent, the catch
            // leaves an empty string.
            checkLibModel.setCountsId(jsonObject.getJSONObject("vfsCountsTaskUnit").getString("id"));
        } catch (JSONException e) {
            checkLibModel.setCountsId("");
        }
        try {
            checkLibModel.setPtlShopId(jsonObject.getString("ptlShopId"));
        } catch (JSONException e) {
            checkLibModel.setPtlShopId("");
        }
        try {
            checkLibModel.setId(jsonObject.getString("id"));
        } catch (JSONException e) {
            checkLibModel.setId("");
        }
        try {
            checkLibModel.setWarehTaskId(jsonObject.getString("warehTaskId"));
        } catch (JSONException e) {
            checkLibModel.setWarehTaskId("");
        }
        try {
            checkLibModel.setVehicleId(jsonObject.getString("vehicleId"));
        } catch (JSONException e) {
            checkLibModel.setVehicleId("");
        }
        try {
            checkLibModel.setBrandId(jsonObject.getString("brandId"));
        } catch (JSONException e) {
            checkLibModel.setBrandId("");
        }
        try {
            checkLibModel.setBrandName(jsonObject.getString("brandName"));
        } catch (JSONException e) {
            checkLibModel.setBrandName("");
        }
        try {
            checkLibModel.setColor(jsonObject.getString("color"));
        } catch (JSONException e) {
            checkLibModel.setColor("");
        }
        try {
            checkLibModel.setVin(jsonObject.getString("vin"));
        } catch (JSONException e) {
            checkLibModel.setVin("");
        }
        try {
            checkLibModel.setPledgeStatus(jsonObject.getString("pledgeStatus"));
        } catch (JSONException e) {
            checkLibModel.setPledgeStatus("");
        }
        try {
            checkLibModel.setPledgeStatusName(jsonObject.getString("pledgeStatusName"));
        } catch (JSONException e) {
            checkLibModel.setPledgeStatusName("");
        }
        try {
            checkLibModel.setStatus(jsonObject.getString("status"));
        } catch (JSONException e) {
            checkLibModel.setStatus("");
        }
        try {
            checkLibModel.setStatusName(jsonObject.getString("statusName"));
        } catch (JSONException e) {
            checkLibModel.setStatusName("");
        }
        try {
            checkLibModel.setRemark(jsonObject.getString("remark"));
        } catch (JSONException e) {
            checkLibModel.setRemark("");
        }
        try {
            // isScan, vehicleConditionUnit and checkStatus are read as text, converted to an
            // Integer by FastJsonHelper and stored as the String of that int. Only a JSONException
            // from the lookup falls back to ""; anything thrown by the conversion itself is not
            // caught here.
            checkLibModel.setIsScan(String.valueOf(FastJsonHelper.getJsonToBean(jsonObject.getString("isScan"),Integer.class).intValue()));
        } catch (JSONException e) {
            checkLibModel.setIsScan("");
        }
        try {
            checkLibModel.setVehicleConditionUnit(String.valueOf(FastJsonHelper.getJsonToBean(jsonObject.getString("vehicleConditionUnit"),Integer.class).intValue()));
        } catch (JSONException e) {
            checkLibModel.setVehicleConditionUnit("");
        }
        try {
            checkLibModel.setCheckStatus(String.valueOf(FastJsonHelper.getJsonToBean(jsonObject.getString("checkStatus"),Integer.class).intValue()));
        } catch (JSONException e) {
            checkLibModel.setCheckStatus("");
        }
        try {
            checkLibModel.setResultUnit(jsonObject.getString("resultUnit"));
        } catch (JSONException e) {
            checkLibModel.setResultUnit("");
        }

        try {
            checkLibModel.setScanTimeUnit(jsonObject.getString("scanTimeUnit"));
        } catch (JSONException e) {
            checkLibModel.setScanTimeUnit("");
        }
        try {
            checkLibModel.setLongitude(jsonObject.getString("longitude"));
        } catch (JSONException e) {
            checkLibModel.setLongitude("");
        }
        try {
            checkLibModel.setLatitude(jsonObject.getString("latitude"));
        } catch (JSONException e) {
            checkLibModel.setLatitude("");
        }
        try {
            checkLibModel.setAddress(jsonObject.getString("address"));
        } catch (JSONException e) {
            checkLibModel.setAddress("");
        }
        // Every parsed model gets "1001", so submitModelToMap takes its first branch for it.
        // "1002" can only come from setIsCrawlTag or a parcel.
        checkLibModel.setIsCrawlTag("1001");
        return checkLibModel;
    }

    /**
     * Builds the form parameters for submitting one count result: the current user id,
     * identifiers, vin, scan data, position, vehicle condition and remark, plus address and
     * possibly warehId depending on isCrawlTag. Brand, color, status, checkStatus and the other
     * display fields are not sent. A getter that returns null puts a null value into the HashMap,
     * which allows it.
     */
    public static HashMap<String,String> submitModelToMap(Context context, CJ_CheckLibModel checkLibModel) {
        HashMap<String,String> params = new HashMap<>();
        // updateUser is whatever SPUtils returns for the key "id", with "" as the default,
        // converted to a String. The application context is passed rather than the caller's
        // context.
        params.put("updateUser", SPUtils.getValue(context.getApplicationContext(),"id","").toString());
        params.put("ptlShopId", checkLibModel.getPtlShopId());
        params.put("countsId", checkLibModel.getCountsId());
        params.put("id", checkLibModel.getId());
        params.put("vehicleId", checkLibModel.getVehicleId());
        params.put("vin", checkLibModel.getVin());
        params.put("isScan", checkLibModel.getIsScan());
        params.put("resultUnit", checkLibModel.getResultUnit());
        params.put("scanTimeUnit", checkLibModel.getScanTimeUnit());
        // The check is textual: a blank longitude or exactly "0.00" is sent as "", while "0.0" or
        // "0" still pass through unchanged.
        if (GeneralUtils.isNullOrZeroLenght(checkLibModel.getLongitude()) || checkLibModel.getLongitude().equals("0.00")) {
            params.put("longitude", "");
        }
        else {
            params.put("longitude", checkLibModel.getLongitude());
        }
        // Latitude follows the same rule as longitude, so "0.00" is sent as "".
        if (GeneralUtils.isNullOrZeroLenght(checkLibModel.getLatitude()) || checkLibModel.getLatitude().equals("0.00")) {
            params.put("latitude", "");
        }
        else {
            params.put("latitude", checkLibModel.getLatitude());
        }
        params.put("vehicleConditionUnit", checkLibModel.getVehicleConditionUnit());
        params.put("remark", checkLibModel.getRemark());
        // With "1001" only address is added; with "1002" both warehId (taken from warehTaskId) and
        // address are added; with any other tag neither key appears in the map.
        if (checkLibModel.getIsCrawlTag().equals("1001")) {
            //厂金抓取
            if (GeneralUtils.isNullOrZeroLenght(checkLibModel.getAddress()) || checkLibModel.getAddress().equals("没有获取到详细地址")) {
                // An empty address, or one equal to the fixed placeholder text compared above, is
                // sent as an empty string.
                params.put("address", "");
            }
            else {
                params.put("address", checkLibModel.getAddress());
            }
        }
        else if (checkLibModel.getIsCrawlTag().equals("1002")) {
            //抓取车源
            params.put("warehId", checkLibModel.getWarehTaskId());
            // Same address rule as the "1001" branch, applied after warehId has been added.
            if (GeneralUtils.isNullOrZeroLenght(checkLibModel.getAddress()) || checkLibModel.getAddress().equals("没有获取到详细地址")) {
                params.put("address", "");
            }
            else {
                params.put("address", checkLibModel.getAddress());
            }
        }
        // Keys not put above are absent from the map rather than present with empty values.
        return params;
    }

    public CJ_CheckLibModel() {
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /** 将属性数据写到外部，完成序列化 **/
    public void writeToParcel(Parcel out, int flags) {
        // Writes all 26 fields in declaration order, and the flags argument is not used.
        // createFromParcel reads them back in exactly this order, so adding, removing or
        // reordering a field must change both places together, or every later field receives the
        // wrong value.
        out.writeString(unitWarehId);
        out.writeString(ptlShopId);
        out.writeString(countsId);
        out.writeString(latestTime);
        out.writeString(id);
        out.writeString(warehTaskId);
        out.writeString(vehicleId);
        out.writeString(brandId);
        out.writeString(brandName);
        out.writeString(color);
        out.writeString(vin);
        out.writeString(pledgeStatus);
        out.writeString(pledgeStatusName);
        out.writeString(status);
        out.writeString(statusName);
        out.writeString(remark);
        out.writeString(isScan);
        out.writeString(vehicleConditionUnit);
        out.writeString(checkStatus);
        out.writeString(resultUnit);
        out.writeString(localCacheResult);
        out.writeString(scanTimeUnit);
        out.writeString(longitude);
        out.writeString(latitude);
        out.writeString(address);
        out.writeString(isCrawlTag);
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays of the model when reading
     * it from a Parcel.
     */
    public static final Parcelable.Creator<CJ_CheckLibModel> CREATOR = new Parcelable.Creator<CJ_CheckLibModel>() {

        // Starts from the no-argument constructor and assigns fields directly, so the parser's
        // empty-string defaults do not apply here. A field written as null reads back as null.
        public CJ_CheckLibModel createFromParcel(Parcel in) {
            CJ_CheckLibModel checkLibModel = new CJ_CheckLibModel();
            checkLibModel.unitWarehId = in.readString();
            checkLibModel.ptlShopId = in.readString();
            checkLibModel.countsId = in.readString();
            checkLibModel.latestTime = in.readString();
            checkLibModel.id = in.readString();
            checkLibModel.warehTaskId = in.readString();
            checkLibModel.vehicleId = in.readString();
            checkLibModel.brandId = in.readString();
            checkLibModel.brandName = in.readString();
            checkLibModel.color = in.readString();
            checkLibModel.vin = in.readString();
            checkLibModel.pledgeStatus = in.readString();
            checkLibModel.pledgeStatusName = in.readString();
            checkLibModel.status = in.readString();
            checkLibModel.statusName = in.readString();
            checkLibModel.remark = in.readString();
            checkLibModel.isScan = in.readString();
            checkLibModel.vehicleConditionUnit = in.readString();
            checkLibModel.checkStatus = in.readString();
            checkLibModel.resultUnit = in.readString();
            checkLibModel.localCacheResult = in.readString();
            checkLibModel.scanTimeUnit = in.readString();
            checkLibModel.longitude = in.readString();
            checkLibModel.latitude = in.readString();
            checkLibModel.address = in.readString();
            checkLibModel.isCrawlTag = in.readString();
            return checkLibModel;
        }

        // Returns an array of the requested size with every slot null, as Parcelable.Creator
        // expects.
        public CJ_CheckLibModel[] newArray(int size) {
            return new CJ_CheckLibModel[size];
        }
    };
}
