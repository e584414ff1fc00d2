/*
 * Lists request addresses as string constants grouped by feature: system, login, check-lib,
 * applications, vehicle release, warehouse moves, workstation tasks, dictionary, approvals,
 * used-car assessment, BlueBook and downloads. Only PrivatePolicyReqUrl, SeviceProtocolReqUrl and
 * GetCurrentVersionReq prepend BaseHttpReq here. The many paths starting with "vfs-distributor/"
 * carry no scheme or host, so the sending code must join them to a base. The BlueBook, download
 * and file-server constants are complete addresses of their own and do not use BaseHttpReq.
 */
package com.belvotra.dishtreasure.utility.constant;

/**
 *
 * 路径Url请求清单
 */
public class URLUtil {

    /** 基础请求Http */
    public static final String BaseHttpReq = "http://app-server.example:8080/";

    //region 系统==========

    /** 隐私政策和服务协议链接 */
    public final static String PrivatePolicyReqUrl = BaseHttpReq + "static/distributorPrivaPolicy.html";
    /**
     * BaseHttpReq ends with "/" and the relative paths start without one, so plain concatenation
     * gives exactly one slash, as here. Paths are used as written: most end in ".action", but
     * LoginInReq and LoginOutReq do not, and GetCurrentVersionReq sits under "vfs-app/" rather
     * than "vfs-distributor/". CheckFileDishTreasureReq ends with "/", so a name appended to it
     * forms a path beneath that directory.
     */
    public final static String SeviceProtocolReqUrl = BaseHttpReq + "static/jctservice.html";

    /** 应用下载地址 */
    public static final String DownLoadAppReq = "https://mobile.baidu.com";

    /** 检查更新请求 */
    public static final String GetCurrentVersionReq = BaseHttpReq + "vfs-app/update/getAppVersion.action";

    /** 上传文件 */
    public static final String UploadFileReq = "vfs-distributor/file/uploadFile.action";
    /** 上传文件-适合拍摄视频和添加水印 */
    public static final String UploadVideoAddWaterReq = "vfs-distributor/file/uploadAddWatermarkVideo.action";

    //endregion

    //region 登陆注册==========

    /** 登录请求 */
    public static final String LoginInReq = "vfs-distributor/api/login/doLogin";
    /** 登出请求 */
    public static final String LoginOutReq = "vfs-distributor/api/login/logout";
    /** 个人信息 */
    public static final String PersonInfoReq = "vfs-distributor/api/login/info.action";
    /** 单位品牌信息 */
    public static final String GainBrandList = "vfs-distributor/api/login/brandList.action";
    /** 修改密码 */
    public static final String ChangePwdReq = "vfs-distributor/api/login/updatePwd.action";

    /** 修改信息 */
    public static final String ModifyInforReq = "vfs-distributor/api/vfsUnitInfo/save.action";

    //endregion

    //region 盘库模块==========

    /** 盘库的车辆信息 */
    public static final String CheckLibCarListDataReq = "vfs-distributor/api/vfsCountsTaskUnit/getCountsdCass.action";
    /** 创建盘库任务-二网请求 */
    public static final String CreateTaskReq = "vfs-distributor/api/vfsCountsTaskUnit/createTaskLogin.action";
    /** 判断是否处于盘库地址 */
    public static final String JudgeCarIsLibReq = "vfs-distributor/api/vfsCountsdUnit/checkLocation.action";
    /** 创建盘库任务-仓库请求 */
    public static final String CreateCheckLibDataReq = "vfs-distributor/api/vfsCountsTaskUnit/createTask.action";
    /** 盘库提交 */
    public static final String SubmitCheckLibResultReq = "vfs-distributor/api/vfsCountsdUnit/submit.action";
    /** 盘库任务 */
    public static final String CheckLibTaskReq = "vfs-distributor/api/vfsCountsTaskUnit/listCounts.action";

    //endregion

    //region 发起申请单==========

    /** 获取二网进场的所有申请单 */
    public static final String TwoLibOrNetApplyListReq = "vfs-distributor/wareh/list.action";
    /** 提交入库申请和监管申请 */
    public static final String SubmitTwoLibOrNetApplyReq = "vfs-distributor/wareh/save.action";
    /** 获取二网进场申请详情 */
    public static final String TwoLibOrNetApplyDetailReq = "vfs-distributor/wareh/getById.action";

    /** 获取二网合作仓库的所有品牌 */
    public static final String GetTwoNetApplyBrandListReq = "vfs-distributor/wareh/getBrandByPtlShopId.action";
    /** 获取所有省份 */
    public static final String GetTwoNetApplyProvinceReq = "vfs-distributor/city/getCityPr.action";
    /** 获取所有市区 */
    public static final String GetTwoNetApplyDistrictReq = "vfs-distributor/city/getCityDistrict.action";
    /** 获取合作银行的所有银行 */
    public static final String GetTwoNetApplyLinkBankReq = "vfs-distributor/wareh/bank.action";

    /** 获取移仓车辆列表 */
    public static final String GetMoveListWarehReq = "vfs-distributor/movements/listWareh.action";
    /** 获取指定仓库的车辆列表 */
    public static final String GetVehicleByUnitReq = "vfs-distributor/movements/getVehicleByUnit.action";
    /** 提交移仓单 */
    public static final String SubmitMoveInvoiceReq = "vfs-distributor/movements/submit.action";

    /** 获取广告图片地址 */
    public static final String GetAdvertiseReq = "vfs-distributor/wareh/getAdvertisement.action";
    /** 复制的提交 */
    public static final String AddWarehDefendDetailBankReq = "vfs-distributor/wareh/copy.action";
    /** 提交二手车授信 */
    public static final String SubmitUsedCarCreditReq = "vfs-distributor/api/usedCar/addCredit.action";

    //endregion

    //region 发起申请单审批+和收车申请==========

    /** 获取入库申请单的所有申请单数量 */
    public static final String GetWarehDefendCountReq = "vfs-distributor/wareh/info/statistics.action";
    /** 获取入库申请单的所有申请单列表 */
    public static final String GetWarehDefendListReq = "vfs-distributor/wareh/info/list.action";
    /** 入库申请单详情 */
    public static final String WarehDefendInforReq = "vfs-distributor/wareh/info/getById.action";
    /** 提交发车申请 */
    public static final String AddVehiReleaseApplyReq = "vfs-distributor/vehicle/addReleas.action";
    /** 添加车辆到发车申请 */
    public static final String AddReleaseByRlesIdReq = "vfs-distributor/vehicle/addReleasesd.action";
    /** 删除发车车辆 */
    public static final String DeleteReleaseByRlesIdReq = "vfs-distributor/vehicle/delReleasesd.action";
    /** 提交发车申请单 */
    public static final String SubmitReleaseInvoicesReq = "vfs-distributor/vehicle/submitRleases.action";
    /** 撤回发车申请单 */
    public static final String BackoutReleaseInvoicesReq = "vfs-distributor/vehicle/undo.action";
    /** 作废发车申请单 */
    public static final String InvalidReleaseInvoicesReq = "vfs-distributor/vehicle/delReleases.action";
    /** 二网收车-提交发车申请单的收车 */
    public static final String TwoNetReceiveCarReq = "vfs-distributor/vehicle/receive.action";
    /** 添加车辆到发车申请的时候，获取所有车辆列表 */
    public static final String GetAllReleaseVehiListReq = "vfs-distributor/vehicle/getVehicles.action";
    /** 发车申请单-获取所以发车申请单列表 */
    public static final String GetRlesIdWithReleaseListReq = "vfs-distributor/vehicle/getReleased.action";
    /** 获取指定发车申请单信息 */
    public static final String GetReleaseInvoicesListReq = "vfs-distributor/vehicle/getRelease.action";
    /** 获取指定发车申请单信息 */
    public static final String GetReleaseVehiByRlesIdReq = "vfs-distributor/vehicle/getVehivleByRlesId.action";

    /** 查看购车凭证 */
    public static final String CheckReceiVoucherReq = "vfs-distributor/vehicle/getFile.action";
    /** 购车凭证-上传 */
    public static final String UploadReceiVoucherReq = "vfs-distributor/vehicle/uploadFile.action";
    /** 查看图片文件 */
    public static final String CheckPicReq = "vfs-distributor/file/getFile.action";

    //endregion

    //region 移仓单==========

    /** 创建移仓单 */
    public static final String CreateMoveMentsReq = "vfs-distributor/movements/createMoveMents.action";
    /** 获取移仓单列表 */
    public static final String GetMoveInvoicesListReq = "vfs-distributor/movements/getMoveMents.action";
    /** 获取移仓单详情 */
    public static final String GetMoveInvoiceWithVehiListReq = "vfs-distributor/movements/getMoveMentsd.action";
    /** 获取可增加车辆列表 */
    public static final String GetMoveAllVehiListReq = "vfs-distributor/movements/getVehicles.action";
    /** 移仓单添加车辆 */
    public static final String MoveInvoiceWithAddVehiReq = "vfs-distributor/movements/addCarToMoveMents.action";
    /** 撤销移仓单车辆 */
    public static final String MoveInvoiceWithDelVehiReq = "vfs-distributor/movements/delMoveMentsd.action";
    /** 作废移仓单 */
    public static final String DelMoveInvoiceReq = "vfs-distributor/movements/delMoveMents.action";
    /** 撤回移仓单 */
    public static final String UndoMoveInvoiceReq = "vfs-distributor/movements/undo.action";

    //endregion

    //region 工作站任务==========

    /** 获取工作站任务-已完成，未完成数量 */
    public static final String GetWorkStationTaskReq = "vfs-distributor/workStation/getWorkStationTask.action";
    /** 工作站任务-获取某一个车商的详情 */
    public static final String WorkStationTaskDetailReq = "vfs-distributor/workStation/getWorkStationTaskd.action";
    /** 工作站任务-同意或者不同意入库申请 */
    public static final String WorkStationTaskOperationReq = "vfs-distributor/workStation/operation.action";

    //endregion

    //region 字典服务==========

    /** 获取字典 */
    public static final String GetDistributorDictReq = "vfs-distributor/dict/getDict.action";

    //endregion

    //region 审批中心==========

    /** 获取审批节点的审批历史 */
    public static final String GetApprProcHisListReq = "vfs-distributor/bank/appr/getProcHisList.action";
    /** 获取发车申请节点的审批历史 */
    public static final String GetReleaseApproveHisReq = "vfs-distributor/vehicle/getProcDetHisList.action";

    //endregion

    //region 二手车评估==========

    /** 评估记录 */
    public static final String UsedCarEvaluateRecordReq = "vfs-distributor/app/secondVehicleAssess/getPage.action";
    /** 上传文件 */
    public static final String UsedCarEvaluateUploadFileReq = "vfs-distributor/app/secondVehicleAssess/savePhoto.action";
    /** 提交二手车评估资料 */
    public static final String SubmitUsedCarEvaluateReq = "vfs-distributor/app/secondVehicleAssess/save.action";
    /** 二手车评估记录详情 */
    public static final String UsedCarEvaluateRecordDetailReq = "vfs-distributor/app/secondVehicleAssess/assessDetail.action";
    /** 重新提交二手车评估资料 */
    public static final String BackUpdateUsedCarEvaluateReq = "vfs-distributor/app/secondVehicleAssess/backUpdate.action";

    //endregion

    //region 蓝皮书==========

    /** 蓝皮书-品牌列表 */
    public static final String BlueBookBrandListReq = "http://203.0.113.20:10020/ershouchezf/brand/selectAll";
    /** 蓝皮书-车系列表 */
    public static final String BlueBookCarSeriesReq = "http://203.0.113.20:10020/ershouchezf/series/selectByBid";
    /** 蓝皮书-车款列表 */
    public static final String BlueBookCarModelReq = "http://203.0.113.20:10020/ershouchezf/model/selectModel";

    //endregion

    //region 九车通-下载云地址==========

    /** App页面-Apk链接地址-下载九车通地址 */
    public final static String DownLoadDishTreasureUrl = "http://203.0.113.10/vfs-file-server/download/jiuchetong.apk";
    /** 校验文件上传目录九车通地址 */
    public final static String CheckFileDishTreasureReq = "http://203.0.113.10/vfs-file-server/jctupload/";
    /** 图片上传九车通地址 */
    public final static String UploadDishTreasureFileReq = "http://203.0.113.10:8888/glory-jct/api/file/uploadFile.action";
    /** App页面-Apk链接地址-下载车券地址 */
    public final static String DownLoadCar99Url = "https://www.car-coupon.example/app/car-coupon.apk";

    //endregion
}
