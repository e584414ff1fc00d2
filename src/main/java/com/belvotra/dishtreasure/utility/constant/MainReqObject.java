/*
 * Builds and sends every request this app makes to its dealer-side backend, plus a small Wi-Fi
 * check. Each static method turns its arguments into request fields, appends an endpoint path to
 * the SERVER_IP root, and hands both to a network helper together with the caller's
 * ITRequestResult. No method returns a value; results come back only through that callback. Nearly
 * all requests go through the helper returned by OKHttpUtil.getInstance(context), in one of four
 * shapes: a JSON object body from a HashMap, a JSON array body from a List, key-value fields or
 * query parameters from Param objects, and multipart uploads of a byte array or File. Login alone
 * builds a new LoginHttpUtil for each call, and the two OCR uploads use their own fixed host.
 * Apart from the constant root address, the methods share no state and need no call order.
 */
package com.belvotra.dishtreasure.utility.constant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CheckLibModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_ModifyInforModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarCreditModel;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.network.LoginHttpUtil;
import com.belvotra.dishtreasure.utility.network.OKHttpUtil;
import com.belvotra.dishtreasure.utility.network.Param;
import com.prisatro.basefoundation.tools.DeviceTokenUtil;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.NetworkUtil;
import com.prisatro.basefoundation.tools.PackageUtils;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：首页请求数据类对象
 */
public class MainReqObject {
    // 服务端根地址
    private static final String SERVER_IP = "http://vfs-app.dealer.example:8080/";

    /**
     * Returns true only when the platform reports an active network whose type is TYPE_WIFI. It
     * returns false when there is no ConnectivityManager, no active network (for example in
     * airplane mode), or an active network of another type such as mobile data.
     */
    public static boolean isWifi(Context mContext){
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, so this guard stops getActiveNetworkInfo from being
        // called on a null reference.
        if(connectivityManager == null){
           return false;
       }else{
           // getActiveNetworkInfo returns null when the device has no active connection. The null
           // check on the next line covers that case before getType is read.
           NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
           if(activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
                return true;
           }
       }
        return false;
    }

    /**
     * 功能：启动登录接口
     */
    public static void reloadLoginDataReqUrl(Context mContext, ITRequestResult requestResult, String userName, String pwd){
        // Login sends a fingerprint of the device next to the credentials. The device id, model,
        // app version name, OS version, language and network type are each read fresh through the
        // basefoundation helpers on every call.
        String deviceIdTemp = DeviceTokenUtil.getUniquePsuedoDeviceID();
        String model = SystemUtil.getSystemModel();
        String version = PackageUtils.getVersionName(mContext);
        String osVersion = SystemUtil.getSystemVersion();
        String osLanguage = SystemUtil.getSystemLanguage();
        String netType = NetworkUtil.GetNetworkType(mContext);
        // The server reads these exact key names. Renaming a key changes what the login endpoint
        // receives, even though the Java variable names stay the same.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uuid", deviceIdTemp);
        hashMap.put("model", model);
        hashMap.put("version", version);
        // The "os" and "osName" fields both carry the same fixed literal, whatever the device
        // reports.
        hashMap.put("os", "Android");
        hashMap.put("osName","Android");
        hashMap.put("osVersion", osVersion);
        hashMap.put("osLanguage", osLanguage);
        hashMap.put("netType", netType);
        hashMap.put("username", userName);
        hashMap.put("password", pwd);

        // The login URL has no ".action" suffix, unlike most endpoints below. Keep it as written
        // when editing paths.
        String reqUrl = SERVER_IP+"vfs-distributor/api/login/doLogin";
        // A new LoginHttpUtil is created for each login, and the context is passed to the request
        // itself. Every other method uses the helper from OKHttpUtil.getInstance instead.
        LoginHttpUtil loginRequest = new LoginHttpUtil();
        loginRequest.postJSONRequestAsync(mContext, reqUrl, requestResult, hashMap);
    }

    /**
     * Logout passes null as the field map, so the request carries none of its own fields. How a
     * null map is encoded is left to OKHttpUtil.postJSONRequestAsync.
     */
    public static void reloadLoginOutReqUrl(Context cont, ITRequestResult requestResult){
        String reqUrl = SERVER_IP+"vfs-distributor/api/login/logout";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, null);
    }

    /**
     * Reuses the login key names: the account name goes under "username" and the current password
     * under "password". The replacement password goes under "newPassword".
     */
    public static void reloadChangePwdDataReqUrl(Context cont, ITRequestResult requestResult, String name,
                                                 String oldPwd, String newPwd){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("username", name);
        hashMap.put("password", oldPwd);
        hashMap.put("newPassword", newPwd);
        String reqUrl = SERVER_IP+"vfs-distributor/api/login/updatePwd.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, hashMap);
    }

    /**
     * The profile request sends no fields of its own. Which user is described is left to whatever
     * OKHttpUtil attaches to the request.
     */
    public static void reloadPersonInfo(Context cont, ITRequestResult requestResult){
        String reqUrl = SERVER_IP+"vfs-distributor/api/login/info.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, null);
    }

    public static void reloadGetAdvertiseReqUrl(Context cont, ITRequestResult requestResult){
        String reqUrl = SERVER_IP+"vfs-distributor/wareh/getAdvertisement.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, null);
    }

    public static void reloadGainBrandList(Context cont, ITRequestResult requestResult){
        String reqUrl = SERVER_IP+"vfs-distributor/api/login/brandList.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, null);
    }

    /**
     * The image bytes go out as a multipart part named "file" with the fixed file name
     * "androidPic.jpg". The vin goes in as referId and the caller's fileType as busiType.
     */
    public static void reloadUploadFileDataReqUrl(Context cont, ITRequestResult requestResult,
                                                  byte[] picBytes, String vin, String fileType){
        Param p1 = new Param("referId", vin);
        Param p2 = new Param("busiType", fileType);
        String reqUrl = SERVER_IP+"vfs-distributor/file/uploadFile.action";
        OKHttpUtil.getInstance(cont).uploadSinglePicRequestAsyncPost(reqUrl, picBytes,
                "androidPic.jpg", "file", requestResult, p1, p2);
    }

    /**
     * Uses the same endpoint and field names as the picture upload above. The only difference is
     * that a File is streamed in place of an in-memory byte array, so large videos need not be
     * loaded into memory by this class.
     */
    public static void reloadUploadVideoDataReqUrl(Context cont, ITRequestResult requestResult,
                                                  File file, String vin, String fileType){
        Param p1 = new Param("referId", vin);
        Param p2 = new Param("busiType", fileType);
        String reqUrl = SERVER_IP+"vfs-distributor/file/uploadFile.action";
        OKHttpUtil.getInstance(cont).uploadSingleFileRequestAsyncPost(reqUrl, file, "file",
                requestResult, p1, p2);
    }
    /**
     * 功能：查看图片
     */
    public static void reloadCheckPictureDataReqUrl(Context cont,
                                                    ITRequestResult requestResult, String vin){
        // The vin argument is sent under the key "appId", not "vin". The server looks files up by
        // that key.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appId", vin);
        String reqUrl = SERVER_IP+"vfs-distributor/file/getFile.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, hashMap);
    }

    /**
     * 功能：修改信息
     */
    public static void reloadModifyInforDataReqUrl(Context cont,
                                                    ITRequestResult requestResult, CJ_ModifyInforModel modifyInforModel){
        String reqUrl = SERVER_IP+"vfs-distributor/api/vfsUnitInfo/save.action";
        // The model is flattened by CJ_ModifyInforModel.getModelHashMap, so the mapping from
        // fields to keys is defined there, not here.
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, CJ_ModifyInforModel.getModelHashMap(modifyInforModel));
    }

    /**
     * 功能：创建盘点task
     */
    public static void reloadCreateTaskDataReqUrl(Context cont,
                                                   ITRequestResult requestResult, String unitWarehId){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("unitWarehId", unitWarehId);

        String reqUrl = SERVER_IP+"vfs-distributor/api/vfsCountsTaskUnit/createTaskLogin.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, hashMap);
    }

    /**
     * 功能：请求我的盘点率列表
     */
    public static void reloadCheckLibTaskListDataReqUrl(Context cont,
                                                        ITRequestResult requestResult, String unitId,
                                                        String flag, String type){
        // The unitId argument is sent as "unitWarehId". The flag is always sent, and checkStatus
        // is added only when type is "0". For example, type "0" gives three fields and type "1"
        // gives two. type must not be null, because equals is called on it.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("unitWarehId", unitId);
        hashMap.put("flag", flag);
        if(type.equals("0")){
            hashMap.put("checkStatus", "0");
        }
        String reqUrl = SERVER_IP+"vfs-distributor/api/vfsCountsTaskUnit/listCounts.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, hashMap);
    }

    /**
     * 功能：创建盘点
     */
    public static void reloadCreateCheckLibDataReqUrl(Context cont,
                                                      ITRequestResult requestResult, int type,
                                                      String unitId, String id){
        // type picks which identifier goes into the body: 1 sends unitWarehId and 2 sends id, and
        // the other identifier argument is ignored. Any other type value posts an empty map.
        HashMap<String, String> hashMap = new HashMap<>();
        if(type == 1){
            hashMap.put("unitWarehId", unitId);
        }else if(type == 2){
            hashMap.put("id", id);
        }
        String reqUrl = SERVER_IP+"vfs-distributor/api/vfsCountsTaskUnit/createTask.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, hashMap);
    }

    /**
     * 功能：请求车辆列表
     */
    public static void reloadCheckLibCarListReqUrl(Context cont,
                                                      ITRequestResult requestResult, int type,
                                                      String unitWarehId, String countsiId,
                                                   String pageNo, String pageCounts,String kind){
        // Only type 1 sends the warehouse id. Every other value, not just 2, sends countsiId under
        // the key "countsId".
        HashMap<String, String> hashMap = new HashMap<>();
        if(type == 1){
            hashMap.put("unitWarehId", unitWarehId);
        }else{
            hashMap.put("countsId", countsiId);
        }
        // Paging values pass through as strings without checks. For example, page "1" with rows
        // "20" asks for the first twenty rows, and the kind argument travels as "flag".
        hashMap.put("page", pageNo);
        hashMap.put("rows", pageCounts);
        hashMap.put("flag", kind);
        String reqUrl = SERVER_IP+"vfs-distributor/api/vfsCountsTaskUnit/getCountsdCass.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, hashMap);
    }

    /**
     * 功能：判断是否靠近车辆库
     */
    public static void reloadJudgeIsCarLibReqUrl(Context cont,
                                                 ITRequestResult requestResult, String lon,
                                                   String longr, String wareId){
        // lon is sent as "longitude", longr as "latitude" and wareId as "warehId". Callers must
        // pass the coordinates in that argument order.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("warehId", wareId);
        hashMap.put("longitude", lon);
        hashMap.put("latitude", longr);
        String reqUrl = SERVER_IP+"vfs-distributor/api/vfsCountsdUnit/checkLocation.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, hashMap);
    }

    /**
     * 功能：上传水印视频
     */
    public static void reloadUploadVideoAddWaterReqUrl(Context cont,
                               ITRequestResult requestResult, File file, String vin,
                               String busiType, String longit, String latit,
                                                       String address, String creawl){
        // The watermark upload adds location fields to the plain video upload. The creawl argument
        // is sent under the field name "crawl".
        Param p1 = new Param("referId", vin);
        Param p2 = new Param("busiType", busiType);
        Param p3 = new Param("longitude", longit);
        Param p4 = new Param("latitude", latit);
        Param p5 = new Param("address", address);
        Param p6 = new Param("crawl", creawl);
        // This endpoint differs from the plain uploadFile path used in
        // reloadUploadVideoDataReqUrl. Choosing the wrong method sends the video to the other
        // endpoint.
        String reqUrl = SERVER_IP+"vfs-distributor/file/uploadAddWatermarkVideo.action";
        OKHttpUtil.getInstance(cont).uploadSingleFileRequestAsyncPost(reqUrl, file, "file", requestResult,
                p1, p2, p3, p4, p5, p6);
    }

    /**
     * 功能：上传VIN码的POST方法
     */
    public static void reloadOCRUploadVinPicDataReqUrl(Context cont,
                                                 ITRequestResult requestResult, byte[] picBytes, String vin){
        // The employee number comes from shared preferences through the application context, so
        // any context the caller passes gives the same value. When the key is missing, the default
        // passed here is used.
        String empNo = SPUtils.getValue(cont.getApplicationContext(), "empNo", "").toString();
        Param p1 = new Param("insertUser", empNo);
        Param p2 = new Param("referId", vin);
        // Unlike the other picture uploads, busiType is fixed here and not supplied by the caller.
        Param p3 = new Param("busiType", "1028152");
        // The OCR upload goes to its own fixed host and port, not to SERVER_IP. Changing SERVER_IP
        // does not move this request or the OCR video upload below.
        String reqUrl = "http://203.0.113.10:8888/ocr-jct/api/file/uploadFile.action";
        OKHttpUtil.getInstance(cont).uploadSinglePicRequestAsyncPost(reqUrl, picBytes, "androidPic.jpg",
                "file", requestResult, p1, p2, p3);
    }

    /**
     * 功能：OCR上传视频加水印
     */
    public static void reloadOCRUploadVideoAddWatermakerReqUrl(Context cont,
                                                                ITRequestResult requestResult, File file, String vin,
                                                                String busiType, String longit, String latit,
                                                                String address, String creawl){
        String empNo = SPUtils.getValue(cont.getApplicationContext(), "empNo", "").toString();
        Param p1 = new Param("insertUser", empNo);
        Param p2 = new Param("referId", vin);
        Param p3 = new Param("busiType", busiType);
        Param p4 = new Param("longitude", longit);
        Param p5 = new Param("latitude", latit);
        Param p6 = new Param("address", address);
        Param p7 = new Param("crawl", creawl);
        // Same OCR endpoint as the VIN picture upload, but it sends a File and seven fields.
        // insertUser is read from preferences, just as in the picture method.
        String reqUrl = "http://203.0.113.10:8888/ocr-jct/api/file/uploadFile.action";
        OKHttpUtil.getInstance(cont).uploadSingleFileRequestAsyncPost(reqUrl, file, "file", requestResult,
                p1, p2, p3, p4, p5, p6, p7);
    }

    /**
     * 功能：创建盘点结果提交
     */
    public static void reloadSubmitCheckLibResultReqUrl(Context cont,
                                                        ITRequestResult requestResult, List<CJ_CheckLibModel> modelList){
        // Each model is converted in list order by CJ_CheckLibModel.submitModelToMap, which also
        // receives the context. The maps are posted as one JSON array with one object per model.
        // An empty list posts an empty array, and modelList must not be null.
        List<HashMap<String, String>> hashMapList = new ArrayList<>();
        for(int i=0; i<modelList.size(); i++){
            HashMap<String, String> map = CJ_CheckLibModel.submitModelToMap(cont, modelList.get(i));
            hashMapList.add(map);
        }

        String reqUrl = SERVER_IP+"vfs-distributor/api/vfsCountsdUnit/submit.action";
        OKHttpUtil.getInstance(cont).postJSONToArrayRequestAsync(reqUrl, requestResult,
                hashMapList);
    }

    /**
     * 功能：二网收车接口
     */
    public static void reloadTwoNetReceiveCarReqUrl(Context cont,
                                                    ITRequestResult requestResult, byte[] realPicData,
                                                    String vin, String longitude, String latitude,
                                                    String address){
        // The address is sent under the plural key "addresses", while other methods use "address".
        // The picture part is named "androidReceCar.jpg".
        Param p1 = new Param("vin", vin);
        Param p2 = new Param("longitude", longitude);
        Param p3 = new Param("latitude", latitude);
        Param p4 = new Param("addresses", address);
        // The timestamp comes from the device clock at the moment of the call, in 24-hour
        // "yyyy-MM-dd HH:mm:ss" form. For example, 3:05:09 PM gives a time part of "15:05:09". It
        // is not the time the server receives the request.
        String dateTime = GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss");
        Param p5 = new Param("dateTime", dateTime);
        String reqUrl = SERVER_IP+"vfs-distributor/vehicle/receive.action";
        OKHttpUtil.getInstance(cont).uploadSinglePicRequestAsyncPost(reqUrl, realPicData,
                "androidReceCar.jpg", "file", requestResult, p1, p2, p3, p4, p5);
    }

    /**
     * 功能：获取二网、业务网申请信息列表接口
     */
    public static void reloadTwoLibOrNetApplyListReqUrl(Context cont,
                                                         ITRequestResult requestResult,
                                                        String page_name, String page_status, String page_type,
                                                        String insertTimeStart, String insertTimeEnd,
                                                        String approveTimeStart, String approveTimeEnd,
                                                        String page, String rows){
        // The nine filter and paging values are Param objects handed to getRequestAsyncEnqueue,
        // not a JSON body. They are passed through as given, so the caller decides each filter
        // value and the page numbering.
        Param p1 = new Param("name", page_name);
        Param p2 = new Param("status", page_status);
        Param p3 = new Param("type", page_type);
        Param p4 = new Param("insertTimeStart", insertTimeStart);
        Param p5 = new Param("insertTimeEnd", insertTimeEnd);
        Param p6 = new Param("approveTimeStart", approveTimeStart);
        Param p7 = new Param("approveTimeEnd", approveTimeEnd);
        Param p8 = new Param("page", page);
        Param p9 = new Param("rows", rows);

        String reqUrl = SERVER_IP+"vfs-distributor/wareh/list.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(reqUrl, requestResult,
                p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    /**
     * 功能：根据ID获取二网、业务网申请信息详情接口
     */
    public static void reloadTwoLibOrNetApplyDetailReqUrl(Context cont,
                                                                 ITRequestResult requestResult, String id){
        // Looks up one application by the id the server returned in the list request above, using
        // the same GET path style.
        Param p1 = new Param("id", id);

        String reqUrl = SERVER_IP+"vfs-distributor/wareh/getById.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(reqUrl, requestResult, p1);
    }

    /**
     * 功能：获取省列表
     */
    public static void reloadGetTwoNetApplyProvinceReqUrl(Context cont,
                                                          ITRequestResult requestResult,
                                                          String page, String rows){
        // Province paging uses "page" and "rows" keys, the same as the application list above.
        Param p1 = new Param("page", page);
        Param p2 = new Param("rows", rows);

        String reqUrl = SERVER_IP+"vfs-distributor/city/getCityPr.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(reqUrl, requestResult, p1, p2);
    }

    /**
     * 功能：获取市区/县列表
     */
    public static void reloadGetTwoNetApplyDistrictReqUrl(Context cont,
                                                          ITRequestResult requestResult, String parentId,
                                                          String page, String rows){
        // Differs from the province request only by the extra parentId field and its path.
        // parentId is passed through as given.
        Param p1 = new Param("parentId", parentId);
        Param p2 = new Param("page", page);
        Param p3 = new Param("rows", rows);

        String reqUrl = SERVER_IP+"vfs-distributor/city/getCityDistrict.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(reqUrl, requestResult, p1, p2, p3);
    }

    /**
     * 功能：二网、业务网获取关联银行接口
     */
    public static void reloadGetTwoNetApplyLinkBankReqUrl(Context cont,
                                                          ITRequestResult requestResult){
        // Sends no parameters, so the bank list does not depend on any argument of this method.
        String reqUrl = SERVER_IP+"vfs-distributor/wareh/bank.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(reqUrl, requestResult);
    }

    /**
     * 功能：二网、业务网根据仓库获取品牌列表接口
     */
    public static void reloadGetTwoNetApplyBrandListReqUrl(Context cont,
                                                           ITRequestResult requestResult, String ptlShopId){
        // The brand list is looked up by the caller's ptlShopId alone.
        Param p1 = new Param("ptlShopId", ptlShopId);

        String reqUrl = SERVER_IP+"vfs-distributor/wareh/getBrandByPtlShopId.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(reqUrl, requestResult, p1);
    }

    /**
     * 功能：二网、业务网申请接口
     */
    public static void reloadSubmitTwoLibOrNetApplyReqUrl(Context cont,
                                                          ITRequestResult requestResult, HashMap<Object, Object> map){
        // The caller builds the whole body as a HashMap<Object, Object>, so nested values can be
        // sent. This method only adds the URL.
        String reqUrl = SERVER_IP+"vfs-distributor/wareh/save.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(reqUrl, requestResult, map);
    }

    /**
     * 功能：获取仓库一车一档列表
     */
    public static void reloadGetWarehDefendListReqUrl(Context cont, ITRequestResult requestResult,
                               String page_name, String page_type, String page_status,
                             String page_addr, String page, String rows){
        // The order of arguments here is name, type, status, address, while
        // reloadTwoLibOrNetApplyListReqUrl takes name, status, type. Check positions when calling
        // either one, since all are Strings and a swap still compiles.
        Param p1 = new Param("warehName", page_name);
        Param p2 = new Param("type", page_type);
        Param p3 = new Param("status", page_status);
        Param p4 = new Param("addr", page_addr);
        Param p5 = new Param("page", page);
        Param p6 = new Param("rows", rows);

        String reqUrl = SERVER_IP+"vfs-distributor/wareh/info/list.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(reqUrl, requestResult,
                p1, p2, p3, p4, p5, p6);
    }

    /**
     * 功能：获取一车一档Item数量
     */
    public static void reloadGetWarehDefendCountReqUrl(Context cont, ITRequestResult requestResult){
        // Sends no parameters; the counts come only from the server.
        String reqUrl = SERVER_IP+"vfs-distributor/wareh/info/statistics.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(reqUrl, requestResult);
    }

    /**
     * 功能：根据id获取一车一档资料信息
     */
    public static void reloadGetWarehDefendInforReqUrl(Context cont, ITRequestResult requestResult,
                                                       String ID){
        // The id travels as a query parameter through getRequestAsyncEnqueue.
        Param p1 = new Param("id", ID);

        String reqUrl = SERVER_IP+"vfs-distributor/wareh/info/getById.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(reqUrl, requestResult, p1);
    }

    /**
     * 功能：一车一档添加详情详情
     */
    public static void reloadAddWarehDefendDetailBankReqUrl(Context cont, ITRequestResult requestResult,
                                                               String oldId, String shopId){
        // oldId is sent as "apprId" and shopId as "ptlShopId". This one uses
        // postKeyValueRequestAsync, so the fields go as key-value pairs, not as JSON.
        Param p1 = new Param("apprId", oldId);
        Param p2 = new Param("ptlShopId", shopId);

        String reqUrl = SERVER_IP+"vfs-distributor/wareh/copy.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(reqUrl, requestResult, p1, p2);
    }

    /**
     * 功能：根据dict获取对应数据
     */
    public static void reloadGetDistributorDictReqUrl(Context cont, ITRequestResult requestResult,
                                                            String item){
        Param p1 = new Param("item", item);

        String reqUrl = SERVER_IP+"vfs-distributor/dict/getDict.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(reqUrl, requestResult, p1);
    }

    /**
     * 功能：获取APP最新版本信息POST接口
     */
    public static void reloadGetCurrentVersionReqUrl(Context cont, ITRequestResult requestResult){
        // Both fields are fixed: the app identifier string and type "2". Every call asks for the
        // same record.
        Param p1 = new Param("appId", "com.belvotra.dishtreasure");
        Param p2 = new Param("type", "2");

        // This path sits under "vfs-app" and not "vfs-distributor", though it is appended to the
        // same SERVER_IP root.
        String uri = SERVER_IP+"vfs-app/update/getAppVersion.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1, p2);
    }

    /**
     * 功能：二手车信贷评估提交接口
     */
    public static void reloadSubmitUsedCarCreditReqUrl(Context cont, ITRequestResult requestResult,
                       CJ_UsedCarCreditModel submitModel){
        // The body comes entirely from CJ_UsedCarCreditModel.submitUsedCarCreditWithModel, so
        // field names and formats are defined in that model class.
        HashMap<String, String> hashMap = CJ_UsedCarCreditModel.submitUsedCarCreditWithModel(submitModel);
        String uri = SERVER_IP+"vfs-distributor/api/usedCar/addCredit.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(uri, requestResult, hashMap);
    }

    /**
     * 功能：获取已开票数列表数据
     */
    public static void reloadGetReleaseInvoicesListReqUrl(Context cont, ITRequestResult result,
                          String pageNumber, String pageSize, String unitName,
                          String status, String type, String startTime, String endTime){
        // Ten key-value fields are posted. The three bank-name fields are always sent empty, so
        // this method cannot filter by bank, whatever the caller wants.
        Param p1 = new Param("pageNum", pageNumber);
        Param p2 = new Param("pageSize", pageSize);
        Param p3 = new Param("unitName", unitName);
        Param p4 = new Param("status", status);
        Param p5 = new Param("type", type);
        Param p6 = new Param("bankNameZong", "");
        Param p7 = new Param("bankNameFen", "");
        Param p8 = new Param("bankNameZhi", "");
        Param p9 = new Param("startTime", startTime);
        Param p10 = new Param("endTime", endTime);

        String uri = SERVER_IP+"vfs-distributor/vehicle/getRelease.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, result, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10);
    }

    /**
     * 功能：根据申请发运ID获取已开发运单列表
     */
    public static void reloadGetRlesIdWithReleaseListReqUrl(Context cont, ITRequestResult requestResult,
                                                            String rlesId, String vin){
        // A single vin string is sent under the plural key "vins". The caller decides whether it
        // holds one VIN or a joined list.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", rlesId);
        map.put("vins", vin);

        String uri = SERVER_IP+"vfs-distributor/vehicle/getReleased.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(uri, requestResult, map);
    }

    /**
     * 功能：获取可开证车辆列表
     */
    public static void reloadGeAllReleaseVehiListReqUrl(Context cont, ITRequestResult requestResult,
             String pageNumber, String pageSize, String vin){
        Param p1 = new Param("pageNum", pageNumber);
        Param p2 = new Param("pageSize", pageSize);
        Param p3 = new Param("vin", vin);

        String uri = SERVER_IP+"vfs-distributor/vehicle/getVehicles.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1, p2, p3);
    }

    /**
     * 功能：根据已开发运单获取已开发运内的车辆列表
     */
    public static void reloadGeReleaseVehiByRlesIdReqUrl(Context cont, ITRequestResult requestResult,
                                                         String rlesId, String shopId, String brandId,
                                                         String type, String vin){
        // Builds a JSON object of five string fields. As above, the vin argument goes under
        // "vins".
        HashMap<String, String> map = new HashMap<>();
        map.put("id", rlesId);
        map.put("ptlShopId", shopId);
        map.put("brandId", brandId);
        map.put("type", type);
        map.put("vins", vin);

        String uri = SERVER_IP+"vfs-distributor/vehicle/getVehivleByRlesId.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(uri, requestResult, map);
    }

    /**
     * 功能：车辆性息——发运申请开票
     */
    public static void reloadAddVehiReleaseApplyReqUrl(Context cont, ITRequestResult requestResult,
                       List<String> vinList){
        // The VIN strings are posted as a top-level JSON array with no wrapping object. The server
        // reads the body as a bare list.
        String uri = SERVER_IP+"vfs-distributor/vehicle/addReleas.action";
        OKHttpUtil.getInstance(cont).postJSONToArrayRequestAsync(uri, requestResult, vinList);
    }

    /**
     * 功能：可开提单内加车——申请开票
     */
    public static void reloadAddReleaseByRlesIdReqUrl(Context cont, ITRequestResult requestResult,
                                                      String rlesId, List<String> vins){
        // The map's value type is Object so that vehicleIds can hold the whole list. The list then
        // nests inside the JSON object, unlike the bare array posted by
        // reloadAddVehiReleaseApplyReqUrl.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", rlesId);
        map.put("vehicleIds", vins);

        String uri = SERVER_IP+"vfs-distributor/vehicle/addReleasesd.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(uri, requestResult, map);
    }

    /**
     * 功能：删除已开发运提单内车辆
     */
    public static void reloadDeleteReleaseByRlesIdReqUrl(Context cont, ITRequestResult requestResult,
                       List<String> rlesdIds){
        // Like the release-apply request, the ids are posted as a bare JSON array.
        String uri = SERVER_IP+"vfs-distributor/vehicle/delReleasesd.action";
        OKHttpUtil.getInstance(cont).postJSONToArrayRequestAsync(uri, requestResult, rlesdIds);
    }

    /**
     * 功能：查看已开发运签收凭证
     */
    public static void reloadCheckReceiVoucherReqUrl(Context cont, ITRequestResult requestResult, String referId){
        // The referId argument is sent under the key "appId", the same key
        // reloadCheckPictureDataReqUrl uses for its vin.
        Param p1 = new Param("appId", referId);

        String uri = SERVER_IP+"vfs-distributor/vehicle/getFile.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1);
    }

    /**
     * 功能：上传已开发运签收凭证
     */
    public static void reloadUploadReceiVoucherReqUrl(Context cont, ITRequestResult requestResult,
             byte[] pickData, String referId, String fileType, String shopId){
        // optType is fixed to "1". The image part is named "androidVoucher.jpg" and goes to the
        // vehicle upload path, not the shared file upload path.
        Param p1 = new Param("referId", referId);
        Param p2 = new Param("ptlShopId", shopId);
        Param p3 = new Param("optType", "1");
        Param p4 = new Param("busiType", fileType);

        String uri = SERVER_IP+"vfs-distributor/vehicle/uploadFile.action";
        OKHttpUtil.getInstance(cont).uploadSinglePicRequestAsyncPost(uri, pickData,
                "androidVoucher.jpg", "file", requestResult, p1, p2, p3, p4);
    }

    /**
     * 功能：获取发运已开票数申请审批流程列表
     */
    public static void reloadGetReleaseApproveHisReqUrl(Context cont, ITRequestResult requestResult,
                                                        String instanceId){
        // Posts only the instanceId, as a key-value field.
        Param p1 = new Param("instanceId", instanceId);

        String uri = SERVER_IP+"vfs-distributor/vehicle/getProcDetHisList.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1);
    }

    /**
     * 功能：删除已开发运提单
     */
    public static void reloadInvalidReleaseInvoicesReqUrl(Context cont, ITRequestResult requestResult, String main_id){
        // main_id is sent as the single field "id".
        Param p1 = new Param("id", main_id);

        String uri = SERVER_IP+"vfs-distributor/vehicle/delReleases.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1);
    }

    /**
     * 功能：撤销已开发运提单
     */
    public static void reloadBackoutReleaseInvoicesReqUrl(Context cont, ITRequestResult requestResult,
                                                          String apprId, String instanceId,
                                                          String submitType, String isCloseType){
        // The isCloseType argument is sent under the key "isClosePre".
        HashMap<String, String> map = new HashMap<>();
        map.put("apprId", apprId);
        map.put("instanceId", instanceId);
        map.put("submitType", submitType);
        map.put("isClosePre", isCloseType);

        String uri = SERVER_IP+"vfs-distributor/vehicle/undo.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(uri, requestResult, map);
    }

    /**
     * 功能：申请已开
     */
    public static void reloadSubmitReleaseInvoicesReqUrl(Context cont, ITRequestResult requestResult,
                      String apprId, String shopId, String bankId, String busiNo){
        // The four fields form one object, which is then wrapped in a one-element list. The server
        // receives an array of length one, not a plain object.
        HashMap<String, String> map = new HashMap<>();
        map.put("apprId", apprId);
        map.put("ptlShopId", shopId);
        map.put("bankId", bankId);
        map.put("busiNo", busiNo);
        List<HashMap<String, String>> uriAry = new ArrayList<>();
        uriAry.add(map);
        String uri = SERVER_IP+"vfs-distributor/vehicle/submitRleases.action";
        OKHttpUtil.getInstance(cont).postJSONToArrayRequestAsync(uri, requestResult, uriAry);
    }

    /**
     * 功能：调单列表接口
     */
    public static void reloadGetMoveInvoicesListReqUrl(Context cont, ITRequestResult requestResult,
                      String pageNo, String pageSize, String purpose, String status, String approveTime){
        // The movement list pages with "pageNum" and "pageSize", while the used-car and
        // work-station lists use "page" and "rows".
        Param p1 = new Param("pageNum", pageNo);
        Param p2 = new Param("pageSize", pageSize);
        Param p3 = new Param("purpose", purpose);
        Param p4 = new Param("status", status);
        Param p5 = new Param("approveTime", approveTime);

        String uri = SERVER_IP+"vfs-distributor/movements/getMoveMents.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(uri, requestResult, p1, p2, p3, p4, p5);
    }

    /**
     * 功能：根据调单ID获取调单内的车辆列表
     */
    public static void reloadGetMoveInvoiceWithVehiListReqUrl(Context cont, ITRequestResult requestResult,
                                                              String moveId, String vin){
        // The vin is an extra query filter sent next to the movement id.
        Param p1 = new Param("id", moveId);
        Param p2 = new Param("vin", vin);

        String uri = SERVER_IP+"vfs-distributor/movements/getMoveMentsd.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(uri, requestResult, p1, p2);
    }

    /**
     * 功能：新建调单内获取实体车辆列表
     */
    public static void reloadGetVehicleByUnitReqUrl(Context cont, ITRequestResult requestResult,
                                                    String shopId, String brandId, String storeId,
                                                    String vin, String outVehiIds){
        // optType is fixed to "1". storeId goes out as "warehCur", and outVehiIds is sent as one
        // "ids" string whose format the caller decides.
        Param p1 = new Param("ptlShopId", shopId);
        Param p2 = new Param("brandId", brandId);
        Param p3 = new Param("optType", "1");
        Param p4 = new Param("warehCur", storeId);
        Param p5 = new Param("vins", vin);
        Param p6 = new Param("ids", outVehiIds);

        String uri = SERVER_IP+"vfs-distributor/movements/getVehicleByUnit.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(uri, requestResult, p1, p2, p3, p4, p5, p6);
    }

    /**
     * 功能：调单内加车操作
     */
    public static void reloadMoveInvoiceWithAddVehiReqUrl(Context cont, ITRequestResult requestResult,
                                                    String main_id, String vehiIds){
        // vehiIds is one string; how several ids are joined is left to the caller.
        Param p1 = new Param("id", main_id);
        Param p2 = new Param("ids", vehiIds);

        String uri = SERVER_IP+"vfs-distributor/movements/addCarToMoveMents.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1, p2);
    }

    /**
     * 功能：新建调单内删单操作
     */
    public static void reloadMoveInvoiceWithDelVehiReqUrl(Context cont, ITRequestResult requestResult,
                                                    String vehiIds){
        // Deletes by the vehicle-row ids alone; no movement id is sent.
        Param p1 = new Param("ids", vehiIds);

        String uri = SERVER_IP+"vfs-distributor/movements/delMoveMentsd.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1);
    }

    /**
     * 功能：删除新建调单接口
     */
    public static void reloadDelMoveInvoiceReqUrl(Context cont, ITRequestResult requestResult,
                                                    String moveId){
        Param p1 = new Param("id", moveId);

        String uri = SERVER_IP+"vfs-distributor/movements/delMoveMents.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1);
    }

    /**
     * 功能：撤销调单申请
     */
    public static void reloadUndoMoveInvoiceReqUrl(Context cont, ITRequestResult requestResult,
                       String auditId){
        // Undo takes the workflow instance id ("instanceId"), while submit below takes the
        // movement id as "apprId".
        Param p1 = new Param("instanceId", auditId);

        String uri = SERVER_IP+"vfs-distributor/movements/undo.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1);
    }

    /**
     * 功能：提交调单申请
     */
    public static void reloadSubmitMoveInvoiceReqUrl(Context cont, ITRequestResult requestResult,
                                                     String moveId){
        // submitType is fixed to "1".
        Param p1 = new Param("apprId", moveId);
        Param p2 = new Param("submitType", "1");


        String uri = SERVER_IP+"vfs-distributor/movements/submit.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1, p2);
    }

    /**
     * 功能：获取新增调单内车辆列表
     */
    public static void reloadGetMoveAllVehiListReqUrl(Context cont, ITRequestResult requestResult,
                      String pageNo, String pageSize){
        // Sends only paging fields, so the vehicle list is not narrowed by this method.
        Param p1 = new Param("pageNum", pageNo);
        Param p2 = new Param("pageSize", pageSize);


        String uri = SERVER_IP+"vfs-distributor/movements/getVehicles.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(uri, requestResult, p1, p2);
    }

    /**
     * 功能：获取可选调入仓列表
     */
    public static void reloadGetMoveListWarehReqUrl(Context cont, ITRequestResult requestResult){
        String uri = SERVER_IP+"vfs-distributor/movements/listWareh.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(uri, requestResult);
    }

    /**
     * 功能：调单申请接口
     */
    public static void reloadCreateMoveMentsReqUrl(Context cont, ITRequestResult requestResult,
             String vinIds, String time, String purpose, String inWareId){
        // vinIds is sent as "vehicleIds", time as "backTimePlan" and inWareId as
        // "repositoryIdDest". All four are posted as key-value fields.
        Param p1 = new Param("vehicleIds", vinIds);
        Param p2 = new Param("backTimePlan", time);
        Param p3 = new Param("purpose", purpose);
        Param p4 = new Param("repositoryIdDest", inWareId);
        String uri = SERVER_IP+"vfs-distributor/movements/createMoveMents.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1, p2, p3, p4);
    }

    /**
     * 功能：二手车评估图片上传接口
     */
    public static void reloadUsedCarEvaluateUploadFileReqUrl(Context cont, ITRequestResult requestResult, byte[] picData){
        // busiType is fixed, unlike the general uploads where the caller supplies it. The image
        // part uses the same "androidPic.jpg" name and "file" field as the other picture uploads.
        Param p1 = new Param("busiType", "1028279");
        final String uriAddr = SERVER_IP+"vfs-distributor/app/secondVehicleAssess/savePhoto.action";

        OKHttpUtil.getInstance(cont).uploadSinglePicRequestAsyncPost(uriAddr, picData, "androidPic.jpg", "file",
                requestResult, p1);
    }

    /**
     * 功能：二手车评估提交接口
     */
    public static void reloadSubmitUsedCarEvaluateReqUrl(Context cont,
                                         ITRequestResult requestResult, HashMap<Object, Object> map){
        // The caller supplies the full HashMap<Object, Object> body, as in
        // reloadSubmitTwoLibOrNetApplyReqUrl.
        final String uri = SERVER_IP+"vfs-distributor/app/secondVehicleAssess/save.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(uri, requestResult, map);
    }

    /**
     * 功能：二手车本店评估记录列表
     */
    public static void reloadUsedCarEvaluateRecordListReqUrl(Context cont, ITRequestResult requestResult,
                                                String pageNo, String pageSize, String vin){
        // pageNo and pageSize are renamed to "page" and "rows" for this endpoint.
        Param p1 = new Param("page", pageNo);
        Param p2 = new Param("rows", pageSize);
        Param p3 = new Param("vin", vin);
        final String uri = SERVER_IP+"vfs-distributor/app/secondVehicleAssess/getPage.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(uri, requestResult, p1, p2, p3);
    }

    /**
     * 功能：二手车本店评估详情接口
     */
    public static void reloadUsedCarEvaluateRecordDetailReqUrl(Context cont, ITRequestResult requestResult,
                                                             String assessId){
        // The assessId goes as a key-value field, even though the record list above is fetched
        // with a GET.
        Param p1 = new Param("assessId", assessId);
        final String uri = SERVER_IP+"vfs-distributor/app/secondVehicleAssess/assessDetail.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1);
    }

    /**
     * 功能：二手车反向跟新提交接口
     */
    public static void reloadBackUpdateUsedCarEvaluateReqUrl(Context cont,
                                                               ITRequestResult requestResult, HashMap<Object, Object> map){
        // Same body style as the evaluation save above, but it posts to the backUpdate path.
        final String uri = SERVER_IP+"vfs-distributor/app/secondVehicleAssess/backUpdate.action";
        OKHttpUtil.getInstance(cont).postJSONRequestAsync(uri, requestResult, map);
    }


    /**
     * 功能：代办任务列表接口
     */
    public static void reloadGetWorkStationTaskReqUrl(Context cont, ITRequestResult requestResult,
                  String pageNo, String pageSize, String lon, String lat, String userType, String type,
                                                      String createTask, String lastInfoTime, String shopName,
                                                      String startTime, String endTime, String taskStatus,
                                                      String operateEmp, String endTime2, String warehName){
        // Fifteen query fields are sent, and several argument names differ from their keys.
        // userType goes as "type", type as "busiNo", createTask as "insertTimeSort", lastInfoTime
        // as "totalSort", endTime2 as "latestCompletionTime" and warehName as "warehAddr".
        Param p1 = new Param("page", pageNo);
        Param p2 = new Param("rows", pageSize);
        Param p3 = new Param("longitude", lon);
        Param p4 = new Param("latitude", lat);
        Param p5 = new Param("type", userType);
        Param p6 = new Param("busiNo", type);
        Param p7 = new Param("insertTimeSort", createTask);
        Param p8 = new Param("totalSort", lastInfoTime);
        Param p9 = new Param("ptlShopName", shopName);
        Param p10 = new Param("totalStart", startTime);
        Param p11 = new Param("totalEnd", endTime);
        Param p12 = new Param("status", taskStatus);
        Param p13 = new Param("empName", operateEmp);
        Param p14 = new Param("latestCompletionTime", endTime2);
        Param p15 = new Param("warehAddr", warehName);

        final String uri = SERVER_IP+"vfs-distributor/workStation/getWorkStationTask.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(uri, requestResult, p1, p2, p3, p4, p5, p6, p7, p8,
                p9, p10, p11, p12, p13, p14, p15);
    }

    /**
     * 功能：代办任务操作接口
     */
    public static void reloadWorkStationTaskOperationReqUrl(Context cont, ITRequestResult requestResult,
                                                            String id, String empId,
                                                            String contactType, String contactTime,
                                                            String remark1, String remark2,
                                                            String busiType, byte[] pictureData){
        // contactTime is sent as "score", remark1 as "comment" and remark2 as "remark". The seven
        // fields travel with the picture in one multipart request.
        Param p1 = new Param("id", id);
        Param p2 = new Param("empId", empId);
        Param p3 = new Param("type", contactType);
        Param p4 = new Param("score", contactTime);
        Param p5 = new Param("comment", remark1);
        Param p6 = new Param("remark", remark2);
        Param p7 = new Param("busiType", busiType);

        final String uri = SERVER_IP+"vfs-distributor/workStation/operation.action";
        // A null picture is replaced by a zero-length array, so the upload helper always receives
        // a byte array, even when no photo was taken.
        byte[] sendData = pictureData != null ? pictureData : new byte[0];
        OKHttpUtil.getInstance(cont).uploadSinglePicRequestAsyncPost(uri, sendData, "androidPic.jpg",
                "file", requestResult, p1, p2, p3, p4, p5, p6, p7);
    }

    /**
     * 功能：代办任务详情接口
     */
    public static void reloadWorkStationTaskDetailReqUrl(Context cont, ITRequestResult requestResult,
                                                         String mainID){
        // The task id goes as "workStationTaskId" in a GET query.
        Param p1 = new Param("workStationTaskId", mainID);
        final String uri = SERVER_IP+"vfs-distributor/workStation/getWorkStationTaskd.action";
        OKHttpUtil.getInstance(cont).getRequestAsyncEnqueue(uri, requestResult, p1);
    }

    /**
     * 功能：审批节点接口
     */
    public static void reloadGetApprProcHisListReqUrl(Context cont, ITRequestResult requestResult, String instanceId){
        HashMap<Object, Object> map = new HashMap<>();
        // The instance id is posted as one key-value field to the bank approval path.
        Param p1 = new Param("instanceId", instanceId);
        final String uri = SERVER_IP+"vfs-distributor/bank/appr/getProcHisList.action";
        OKHttpUtil.getInstance(cont).postKeyValueRequestAsync(uri, requestResult, p1);
    }




}
