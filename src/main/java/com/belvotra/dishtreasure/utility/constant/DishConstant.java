/*
 * Collects string keys used to pass values between pages, such as personal and city data, map
 * coordinates, check-lib data, warehouse ids and model objects, plus one storage path. Most keys
 * are spelled like their field names, but lookups depend on the exact string value, not the name.
 * All fields are static. JiuCheTong_path is built once, when the class loads, from the external
 * storage root, the platform separator and "JiuCheTong".
 */
package com.belvotra.dishtreasure.utility.constant;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 */
public class DishConstant {

    /** 个人信息 */
    public static final String PositName = "PositName";
    public static final String ProvinceId = "ProvinceId";
    public static final String ProvinceName = "ProvinceName";
    public static final String CityId = "CityId";
    public static final String CityName = "CityName";

    /** 百度地图传值 */
    public static final String BaiduMapLatitude = "BaiduMapLatitude";
    /**
     * The BaiduMap-prefixed keys are distinct strings from the plain Latitude and Longitude keys
     * below, so a value put under one is not read through the other.
     */
    public static final String BaiduMapLongitude = "BaiduMapLongitude";
    /** 地址信息 */
    public static final String BaiduMapAddress = "BaiduMapAddress";
    /** Tag */
    public static final String BaiduMapTag = "BaiduMapTag";

    /** 经纬度 */
    public static final String LatestTime = "LatestTime";
    public static final String Latitude = "Latitude";
    public static final String Longitude = "Longitude";

    /** 查看图片路径和数据 */
    public static final String LookPicPath = "LookPicPath";
    public static final String LookPicBytes = "LookPicBytes";
    public static final String LookPicType = "LookPicType";

    /** 盘库页面传值 */
    public static final String CheckLibName = "CheckLibName";
    public static final String CheckLibAddress = "CheckLibAddress";
    public static final String CheckLibFlag = "CheckLibFlag";
    public static final String CheckLibList = "CheckLibList";
    public static final String CheckLibModel = "CheckLibModel";

    /** 基础WebTitle */
    public static final String BaseWebTitle = "BaseWebTitle";
    /**
     * BaseWebTitle/BaseWebUrl and WebBaseTitle/WebBaseUrl are two separate pairs with different
     * values, so the sending and receiving pages must use the same pair.
     */
    public static final String BaseWebUrl = "BaseWebUrl";
    /** Web */
    public static final String WebBaseTitle = "WebBaseTitle";
    public static final String WebBaseUrl = "WebBaseUrl";

    /** 二网进场的 */
    public static final String TwoNetApplyId = "TwoNetApplyId";

    /** 发车申请传值 */
    public static final String CarReleaseModel = "CarReleaseModel";

    /** 仓库相关传值 */
    public static final String WareHType = "WareHType";
    /**
     * The value "IsWare" differs from the field name ISWARE, so the key is this constant's value,
     * not its name.
     */
    public static final String ISWARE = "IsWare";
    public static final String UnitWarehId = "UnitWarehId";
    public static final String CountsId = "CountsId";
    public static final String BrandId = "BrandId";
    public static final String BrandName = "BrandName";
    public static final String PtlShopId = "PtlShopId";

    /** 蓝皮书车款 */
    public static final String BlueBookModelsModel = "BlueBookModelsModel";
    // 业务模式
    public static final String PatternBusiness = "PatternBusiness";

    /** 是否要隐藏OCR扫描按钮 */
    public static final String IsHiddenOCR = "IsHiddenOCR";

    /** 移仓单传值 */
    public static final String CarMoveModel = "CarMoveModel";

    /** 融资银行信息 */
    public static final String FinanceBankModel = "FinanceBankModel";


    /** 审批实例id */
    public static final String ApprInstanceId = "ApprInstanceId";
    /**
     * ApproveInstanceId and ApprInstanceId hold different strings, so they are two keys, not
     * aliases.
     */
    public static final String ApproveInstanceId = "ApproveInstanceId";

    /** 入库申请单Id */
    public static final String WarehDefendId = "WarehDefendId";

    /** 二手车评估车辆查看要用 */
    public static final String UsedCarEvaluationModel = "UsedCarEvaluationModel";

    public static final String InforCollectionModel = "InforCollectionModel";
    public static final String IdentityAuthModel = "IdentityAuthModel";
    public static final String UsedCarAssessId = "UsedCarAssessId"; // 评估单Id

    /** 移仓单车辆 */
    public static final String CarMoveDetailVehicleIds = "carMoveDetailVehicleIds";
    public static final String CarMoveWarehModel = "CarMoveWarehModel";

    /** 二手车估值的类型 */
    public static final String UsedCarEvaluateTypeTag = "UsedCarEvaluateTypeTag";

    /** 登录隐私政策 */
    public static String LoginSelPrivatePolicy = "LoginSelPrivatePolicy";
    /**
     * Unlike the other keys, this field and LoginSelPrivatePolicy are not final, so any code can
     * reassign them and later reads see the new value.
     */
    public static String PrivatePolicy = "PrivatePolicy";

    /** 工作站任务 */
    public static final String WorkStationTaskModel = "WorkStationTaskModel";

    /** 盘库的车辆信息 */
    public static final String SubmitCheckLibModel = "SubmitCheckLibModel";

    /** 九车通文件夹路径-绝对路径 */
    public static final String JiuCheTong_path = Environment.getExternalStorageDirectory() +
            File.separator + "JiuCheTong";

}
