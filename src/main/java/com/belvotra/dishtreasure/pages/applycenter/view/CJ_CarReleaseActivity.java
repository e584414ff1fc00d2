/*
 * Shows a paged, filterable list of car release applications and lets the user create, void,
 * withdraw and submit them, open their details and approval flow, and view or upload a repayment
 * voucher image. onResume clears the filters and calls _reloadWithConfigCarReleaseData for page 1.
 * Its response rows are parsed into models, which replace or extend allCarReleaseDataArr depending
 * on the pull tag, and setCarReleaseArray then hands that list to the adapter. The adapter reports
 * row button presses back by row index into carReleaseArray, and each successful server action
 * clears the filters and reloads page 1. The voucher upload runs from an action sheet to the
 * camera or gallery, then a square crop, then a scaled bitmap sent to the server.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.anlia.photofactory.result.ResultData;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CarReleaseAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarReleaseModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.CJ_CarReleaseChoiceDialog;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.ActionSheetDialog;
import com.prisatro.basefoundation.view.AlertViewDialog;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as the adapter's row-button listener and as the filter dialog's listener. Every row
 * callback receives an index into carReleaseArray, so that list must match the rows the adapter
 * shows.
 */
public class CJ_CarReleaseActivity extends AppCompatActivity implements CJ_CarReleaseAdapter.CarReleaseOnClickListener , CJ_CarReleaseChoiceDialog.CarReleaseChoiceListener {

    /**
     * One dialog is shared by every request here for its loading, success and error states. It is
     * dismissed in onPause and onDestroy, and set to null in onDestroy.
     */
    private TipLoadDialog carReleaseTipLoadDialog; //提示加载对话框
    /**
     * Passed as the last argument to every ProgressHUD call in this class. It is set true in
     * onResume and false in onPause and onDestroy.
     */
    boolean isCarReleaseProgress; // 是否显示进度框

    /**
     * Holds every page loaded so far. A tag 1 or tag 2 reload replaces it with the new rows, and a
     * tag 3 load-more appends to it.
     */
    private ArrayList<CJ_CarReleaseModel> allCarReleaseDataArr;
    /**
     * Holds the list last passed to setCarReleaseArray. After a reload this is the same object as
     * allCarReleaseDataArr, so the row indexes from the adapter resolve against the accumulated
     * pages.
     */
    private ArrayList<CJ_CarReleaseModel> carReleaseArray; // 车辆展示数据数组

    private View newCreateCarReleaseButton; // 新建车辆释放
    private View choiceInforButton; // 筛选信息
    private View carReleaseEmptyView; // 车辆释放占位图

    private CJ_CarReleaseAdapter carReleaseAdapter;
    private ListView carReleaseListView;
    private XRefreshView carReleaseListRefreshView; // 下拉刷新上拉加载控制视图
    /**
     * Static, so the time outlives this activity instance within the process. It is restored into
     * the refresh header when the view is built and after each pull-down.
     */
    public static long lastRefreshTime; // 刷新时间

    // 配置获取列表数据时相关参数
    private int mCarReleasePageNum; // 列表页码数
    /**
     * Set to 10 in onCreate. It is sent as the page size, and a load-more response with fewer rows
     * than this marks the list as fully loaded.
     */
    private int mCarReleasePageSize; // 列表每页显示数据量
    /**
     * The five filter strings below are sent with every list request, and an empty string is what
     * the code sends when no filter is set. Only confirmCarReleaseChoiceButtonClick sets them to
     * other values. onResume, the filter reset and every successful action clear them back to
     * empty strings.
     */
    private String mAgencyName; // 代办商名称
    private String mApproveStatus; // 审核状态
    private String mReleaseType; // 释放类型
    private String mApproveTimeStart; // 筛选开始时间
    private String mApproveTimeEnd; // 筛选结束时间

    /**
     * Rebuilt on every camera or gallery pick. dealSelectPhotoAction then reuses this same
     * instance for the crop step, so a pick must always come before the crop.
     */
    private PhotoFactory carReleasePhotoFactory; // 相机拍照相册选取，剪切封装
    /**
     * Built once in onCreate from the current time in milliseconds, for example
     * "1700000000000.png". Every capture made by this activity instance therefore uses the same
     * file name in the DCIM folder.
     */
    private String carReleasePicName; // 拍摄图片名称

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only builds the views and helpers here. The first data load happens in onResume, which
        // always runs after onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrelease); // 车辆释放

        // 设置导航栏标题文字
        TextView titleTv = (TextView) findViewById(R.id.text_navTitle);
        titleTv.setText("车辆释放");
        // 返回事件
        View backButton = findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_CarReleaseActivity.this);
            }
        });
        // Registers with AppManager so that the back button and the back key can close this screen
        // through AppManager.finishActivity.
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setActivityTranslucent(this);
        carReleaseTipLoadDialog = new TipLoadDialog(this);
        allCarReleaseDataArr = new ArrayList<>();
        mCarReleasePageSize = 10;
        carReleasePicName = Calendar.getInstance().getTimeInMillis() + ".png";
        // Must run after setContentView, because it looks up its views by id and wires the adapter
        // and the refresh listener to them.
        _initWithConfigCarReleaseView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Runs on first display and again each time the user returns, for example from the
        // new-application or detail screens. It turns the progress display on, goes back to page 1
        // and clears any chosen filters, so every return shows a fresh, unfiltered first page.
        super.onResume();
        // 开启进度框
        isCarReleaseProgress = true;
        mCarReleasePageNum = 1;
        mAgencyName = "";
        mApproveStatus = "";
        mReleaseType = "";
        mApproveTimeStart = "";
        mApproveTimeEnd = "";
        // 加载数据
        _reloadWithConfigCarReleaseData(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses a loading or status dialog that is still showing, so it does not stay open
        // once the screen loses focus. The flag is then cleared for any callbacks that arrive
        // later.
        if (carReleaseTipLoadDialog.isShowing())
            carReleaseTipLoadDialog.dismiss();
        // 关闭进度框
        isCarReleaseProgress = false;
    }

    /**
     * Installs a static action on PhotoFactory that runs when the camera or storage permissions
     * were denied for good. It shows an alert listing those permissions, where "去授权" calls
     * executor.toSetting() and "取消" only closes the alert.
     */
    private static void _registerPermissionAlwaysDeniedAction() {
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(final Context context, List<String> permissions,
                                 final PermissionAlwaysDenied.Executor executor) {
                PhotoFactory.transformPermissionText(context, permissions);
                // The join puts "权限\n" between names, and the message adds one more after the last
                // name. For the names [A, B] the text becomes "A权限\nB权限\n\n", so each name ends
                // with 权限.
                String notice = TextUtils.join("权限\n", permissions);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:\n\n" + notice + "权限\n\n" + "是否去应用权限管理中手动授权呢？");
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.toSetting();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
                builder.show();
            }
        });
    }

    /**
     * Registers the permission handler, wires the create and filter buttons, and attaches the
     * adapter. It then configures pull-to-refresh and load-more, which both call
     * _reloadWithConfigCarReleaseData with their own tags.
     */
    private void _initWithConfigCarReleaseView() {
        _registerPermissionAlwaysDeniedAction();
        // 新建申请按钮
        newCreateCarReleaseButton = findViewById(R.id.button_carRelease_newCreate);
        newCreateCarReleaseButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_newCreateApplyButtonClick();
            }
        });

        // 筛选信息按钮
        choiceInforButton = findViewById(R.id.button_carRelease_choiceInfor);
        choiceInforButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_choiceButtonClick();
            }
        });

        // 车辆释放数据空占位图
        carReleaseEmptyView = findViewById(R.id.emptyview_carRelease);
        // 创建车辆释放列表
        carReleaseListView = (ListView) findViewById(R.id.listView_carReleaseList);
        // The activity is passed twice, once as the Context and once as the
        // CarReleaseOnClickListener that receives the row button callbacks.
        carReleaseAdapter = new CJ_CarReleaseAdapter(CJ_CarReleaseActivity.this, CJ_CarReleaseActivity.this, R.layout.item_carrelease);
        carReleaseListView.setAdapter(carReleaseAdapter);

        // 初始化车辆释放下拉刷新和上拉加载控制视图
        carReleaseListRefreshView = (XRefreshView) findViewById(R.id.refreshView_carReleaseList);
        carReleaseListRefreshView.setPullRefreshEnable(true);
        carReleaseListRefreshView.setPullLoadEnable(true);
        carReleaseListRefreshView.restoreLastRefreshTime(lastRefreshTime);
        carReleaseListRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh stays off because onResume already starts the first load. Turning it on
        // would add a second request when the screen opens.
        carReleaseListRefreshView.setAutoRefresh(false);
        // 以下部分列表下拉刷新或上拉加载更多时，重新获取车辆释放数据
        carReleaseListRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down goes back to page 1 but keeps the current filters, unlike onResume.
                // Tag 2 then replaces the list and stops the refresh header.
                mCarReleasePageNum = 1;
                _reloadWithConfigCarReleaseData(2);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number goes up before the request is sent. If the request fails,
                // onError or onFailure lowers it again, so the next load-more asks for the same
                // page.
                mCarReleasePageNum++; // 页码增加
                _reloadWithConfigCarReleaseData(3);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
    }

    /*
     **  获取车辆释放信息
     **  参数 carReleasePullTag: 1-初始化数据， 2-下拉刷新数据， 3-上拉加载数据
     * */
    private void _reloadWithConfigCarReleaseData(final int carReleasePullTag) {
        // Page number and size are turned into strings when the call is made, so the request uses
        // the page that was current at that moment.
        final String pageNum = String.valueOf(mCarReleasePageNum);
        final String pageSize = String.valueOf(mCarReleasePageSize);

        // 第一步，显示请等待小视图
        ProgressHUD.showLoadingWithStatus(carReleaseTipLoadDialog, "数据正在加载，请稍候...", isCarReleaseProgress);
        // The filter fields are passed in the same order as the dialog returns them. An empty
        // string in any of them is sent as is.
        MainReqObject.reloadGetReleaseInvoicesListReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String message) {
                        // 取消加载显示框
                        ProgressHUD.dismiss(carReleaseTipLoadDialog, isCarReleaseProgress);
                        ArrayList<CJ_CarReleaseModel> listData = new ArrayList<>();
                        // If the message does not parse into a map, jsonMap is null and listData
                        // stays an empty list. A tag 1 or tag 2 load then shows the empty
                        // placeholder.
                        HashMap<String , Object> jsonMap = FastJsonHelper.getJsonToBean(message, HashMap.class);
                        if (jsonMap != null) {
                            // 解析JsonArray
                            listData = (ArrayList<CJ_CarReleaseModel>) FastJsonHelper.getJsonObjectToList(jsonMap.get("rows"), CJ_CarReleaseModel.class);
                        }
                        // Setting setLoadComplete(false) turns load-more back on after an earlier
                        // page had marked the end of the list.
                        if (carReleasePullTag == 1) {
                            // 列表重新载入
                            carReleaseListRefreshView.setLoadComplete(false);
                            allCarReleaseDataArr = listData;
                        } else if (carReleasePullTag == 2) {
                            // 下拉完毕更新记录时间
                            lastRefreshTime = carReleaseListRefreshView.getLastRefreshTime();
                            carReleaseListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                            // 停止下拉刷新动作
                            carReleaseListRefreshView.stopRefresh();
                            carReleaseListRefreshView.setLoadComplete(false);
                            allCarReleaseDataArr = listData;
                        } else if (carReleasePullTag == 3) {
                            // 加载完毕更新
                            // 通过 size 判断 xRefreshListView 是否应该继续加载
                            if (listData.size() < mCarReleasePageSize) {
                                carReleaseListRefreshView.setLoadComplete(true);
                            } else {
                                carReleaseListRefreshView.stopLoadMore();
                            }
                            // Appends to the list that is already shown, so rows from earlier
                            // pages keep their indexes and the new rows follow them.
                            allCarReleaseDataArr.addAll(listData);
                        }
                        // 设置显示在界面上的车辆释放数据
                        setCarReleaseArray(allCarReleaseDataArr);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Only the refresh or load-more animation is stopped here. A failed tag 1
                        // load leaves the previous rows on screen, and the status call replaces
                        // the loading dialog with the error text.
                        if (carReleasePullTag == 2) {
                            // 下拉完毕更新记录时间
                            lastRefreshTime = carReleaseListRefreshView.getLastRefreshTime();
                            carReleaseListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                            carReleaseListRefreshView.stopRefresh();
                        } else if (carReleasePullTag == 3) {
                            // 加载完毕更新
                            mCarReleasePageNum--; // 请求失败回还
                            carReleaseListRefreshView.stopLoadMore();
                        }
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, errorMessage, isCarReleaseProgress);
                    }

                    @Override
                    public void onFailure(String message) {
                        // Mirrors onError for the transport-failure callback, with the same
                        // rollback and the same animation stops.
                        if (carReleasePullTag == 2) {
                            // 下拉完毕更新记录时间
                            lastRefreshTime = carReleaseListRefreshView.getLastRefreshTime();
                            carReleaseListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                            carReleaseListRefreshView.stopRefresh();
                        } else if (carReleasePullTag == 3) {
                            // 加载完毕更新
                            mCarReleasePageNum--; // 请求失败回还
                            carReleaseListRefreshView.stopLoadMore();
                        }
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, message, isCarReleaseProgress);
                    }
                },
                pageNum,
                pageSize,
                mAgencyName,
                mApproveStatus,
                mReleaseType,
                mApproveTimeStart,
                mApproveTimeEnd);
    }

    /**
     * Stores the reference rather than a copy. An empty list shows the placeholder and hides the
     * list without updating the adapter, so the adapter keeps its previous rows while they are
     * hidden.
     */
    public void setCarReleaseArray(ArrayList<CJ_CarReleaseModel> carReleaseArray) {
        this.carReleaseArray = carReleaseArray;
        if (carReleaseArray.size() > 0) {
            carReleaseEmptyView.setVisibility(View.GONE);
            carReleaseListView.setVisibility(View.VISIBLE);
            carReleaseAdapter.setCarReleaseModels(carReleaseArray);
            carReleaseAdapter.notifyDataSetChanged();
        } else {
            carReleaseEmptyView.setVisibility(View.VISIBLE);
            carReleaseListView.setVisibility(View.GONE);
        }
    }

    // 提交车辆释放申请审批
    private void _reloadWithSubmitReleaseApplyData(CJ_CarReleaseModel carReleaseModel) {
        // Maps type "1" to "1013" and type "2" to "1014". Any other type leaves the invoice type
        // as an empty string.
        String invoiceType = carReleaseModel.getType().equals("1") ? "1013" : "";
        invoiceType = carReleaseModel.getType().equals("2") ? "1014" : invoiceType;

        // 第一步，显示请等待小视图
        ProgressHUD.showLoadingWithStatus(carReleaseTipLoadDialog, "数据正在加载，请稍候...", isCarReleaseProgress);
        MainReqObject.reloadSubmitReleaseInvoicesReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String message) {
                        ProgressHUD.showSuccessWithStatus(carReleaseTipLoadDialog, "申请提交成功！", isCarReleaseProgress);
                        // A successful submit clears the filters and page number, then reloads
                        // page 1 so the row shows its new status.
                        mCarReleasePageNum = 1;
                        mAgencyName = "";
                        mApproveStatus = "";
                        mReleaseType = "";
                        mApproveTimeStart = "";
                        mApproveTimeEnd = "";
                        _reloadWithConfigCarReleaseData(1);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, errorMessage, isCarReleaseProgress);
                    }

                    @Override
                    public void onFailure(String message) {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, message, isCarReleaseProgress);
                    }
                },
                carReleaseModel.getId(),
                carReleaseModel.getPtlShopId(),
                carReleaseModel.getBankId(),
                invoiceType);
    }

    // 新建车辆释放申请
    private void carRelease_newCreateApplyButtonClick() {
        // The list is refreshed on return to this screen because onResume reloads page 1.
        Intent intent = new Intent();
        intent.setClass(this, CJ_ReleaseApplyActivity.class);
        startActivity(intent);
    }

    // 筛选车辆释放信息
    private void carRelease_choiceButtonClick() {
        // 实例化对象，调用车辆释放筛选控制方法
        CJ_CarReleaseChoiceDialog choiceDialog = new CJ_CarReleaseChoiceDialog(this, this);
        // The dialog receives this activity as its listener, and its choices come back through
        // confirmCarReleaseChoiceButtonClick or resetCarReleaseChoiceButtonClick.
        choiceDialog.showCarReleaseChoiceDialog();
    }

    // 作废车辆释放申请
    @Override
    public void deleteApplyCarReleaseButtonClick(int releaseButtonTag) {
        // Voids the application at this row by sending only its id. On success the filters are
        // cleared and page 1 is reloaded.
        CJ_CarReleaseModel carReleaseModel = carReleaseArray.get(releaseButtonTag);

        // 第一步，显示请等待小视图
        ProgressHUD.showLoadingWithStatus(carReleaseTipLoadDialog, "数据正在加载，请稍候...", isCarReleaseProgress);
        MainReqObject.reloadInvalidReleaseInvoicesReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String message) {
                        ProgressHUD.showSuccessWithStatus(carReleaseTipLoadDialog, "申请作废！", isCarReleaseProgress);
                        mCarReleasePageNum = 1;
                        mAgencyName = "";
                        mApproveStatus = "";
                        mReleaseType = "";
                        mApproveTimeStart = "";
                        mApproveTimeEnd = "";
                        _reloadWithConfigCarReleaseData(1);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, errorMessage, isCarReleaseProgress);
                    }

                    @Override
                    public void onFailure(String message) {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, message, isCarReleaseProgress);
                    }
                },
                carReleaseModel.getId());
    }

    // 提交释放
    @Override
    public void submitReleaseButtonClick(int releaseButtonTag) {
        CJ_CarReleaseModel carReleaseModel = carReleaseArray.get(releaseButtonTag);

        // Both branches lead to the same submit request, and only the warning text differs. isFile
        // "1" gets the plain confirmation text, while null, empty or any other value gets the
        // warning that no voucher has been uploaded.
        if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getIsFile())) {
            if (carReleaseModel.getIsFile().equals("1")) {
                // 回款凭证已上传
                showAlertViewWithSubmitReleaseAction(1, "点击确定将提交本次释放申请流程是否提交？", carReleaseModel);
            } else {
                // 回款凭证未上传
                showAlertViewWithSubmitReleaseAction(2, "回款凭证未上传，确认是否提交？", carReleaseModel);
            }
        } else {
            // 回款凭证未上传
            showAlertViewWithSubmitReleaseAction(2, "回款凭证未上传，确认是否提交？", carReleaseModel);
        }
    }

    // 提交释放按钮提示框
    private void showAlertViewWithSubmitReleaseAction(final int alertTag, String message, final CJ_CarReleaseModel carReleaseModel) {
        // The button array is ["取消", "确定"]. Going by the comment below, tag 2001 is the confirm
        // button, and any other tag closes the dialog without a request.
        AlertViewDialog alertDialog = new AlertViewDialog(CJ_CarReleaseActivity.this,
                "释放提交",
                message,
                new String[]{"取消", "确定"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int actionTag) {
                        // 2001: 确定
                        if (actionTag == 2001 && (alertTag == 1 || alertTag == 2)) {
                            _reloadWithSubmitReleaseApplyData(carReleaseModel);
                        }
                    }
                }
        );
        // 显示对话框
        alertDialog.showAlertViewDialog();
    }

    // 撤销申请
    @Override
    public void backApplyCarReleaseButtonClick(int releaseButtonTag) {
        CJ_CarReleaseModel carReleaseModel = carReleaseArray.get(releaseButtonTag);

        // isHandled is "yes" only when isGive is "1" and status is "3002001", and "no" otherwise.
        // The status is read only after isGive has matched "1".
        String isHandled = "no";
        if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getIsGive())) {
            if (carReleaseModel.getIsGive().equals("1")) {
                if (carReleaseModel.getStatus().equals("3002001")) {
                    isHandled = "yes";
                }
            }
        }

        // 第一步，显示请等待小视图
        ProgressHUD.showLoadingWithStatus(carReleaseTipLoadDialog, "数据正在加载，请稍候...", isCarReleaseProgress);
        // Withdraws the application by sending its id, its approval instance id, its type and the
        // isHandled flag. On success the filters are cleared and page 1 is reloaded.
        MainReqObject.reloadBackoutReleaseInvoicesReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String message) {
                        ProgressHUD.showSuccessWithStatus(carReleaseTipLoadDialog, "申请撤销！", isCarReleaseProgress);
                        mCarReleasePageNum = 1;
                        mAgencyName = "";
                        mApproveStatus = "";
                        mReleaseType = "";
                        mApproveTimeStart = "";
                        mApproveTimeEnd = "";
                        _reloadWithConfigCarReleaseData(1);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, errorMessage, isCarReleaseProgress);
                    }

                    @Override
                    public void onFailure(String message) {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, message, isCarReleaseProgress);
                    }
                },
                carReleaseModel.getId(),
                carReleaseModel.getInstanceId(),
                carReleaseModel.getType(),
                isHandled);
    }

    // 进入数据详情
    @Override
    public void carReleaseDetailButtonClick(int releaseButtonTag) {
        // 车辆释放
        CJ_CarReleaseModel carReleaseModel = carReleaseArray.get(releaseButtonTag);

        Intent intent = new Intent();
        intent.setClass(this, CJ_ReleaseVehiDetailActivity.class);
        Bundle bundle = new Bundle();
        // The whole row model is passed as a Parcelable under the key "CarReleaseModel".
        bundle.putParcelable("CarReleaseModel", carReleaseModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 查看回款凭证 or 上传回款凭证
    @Override
    public void checkOrUploadReceiveMoneyButtonClick(int releaseButtonTag) {
        // Chooses between viewing and uploading. With status "3002001" or "3002005", isFile "1"
        // opens the voucher and anything else offers an upload. With any other or empty status,
        // isFile "1" opens the voucher and anything else shows "暂无回款凭证！". For example, status
        // "3002005" with isFile "0" opens the photo action sheet.
        CJ_CarReleaseModel carReleaseModel = carReleaseArray.get(releaseButtonTag);

        if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getStatus())) {
            if (carReleaseModel.getStatus().equals("3002001") ||
                    carReleaseModel.getStatus().equals("3002005")) {
                if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getIsFile())) {
                    if (carReleaseModel.getIsFile().equals("1")) {
                        checkOutReceiveMoneyVoucherData(carReleaseModel);
                    } else {
                        carReleaseShowActionSheet(carReleaseModel);
                    }
                } else {
                    carReleaseShowActionSheet(carReleaseModel);
                }
            } else {
                if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getIsFile())) {
                    if (carReleaseModel.getIsFile().equals("1")) {
                        checkOutReceiveMoneyVoucherData(carReleaseModel);
                    } else {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, "暂无回款凭证！", isCarReleaseProgress);
                    }
                } else {
                    ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, "暂无回款凭证！", isCarReleaseProgress);
                }
            }
        } else {
            if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getIsFile())) {
                if (carReleaseModel.getIsFile().equals("1")) {
                    checkOutReceiveMoneyVoucherData(carReleaseModel);
                } else {
                    ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, "暂无回款凭证！", isCarReleaseProgress);
                }
            } else {
                ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, "暂无回款凭证！", isCarReleaseProgress);
            }
        }
    }

    // 构建选择框
    private void carReleaseShowActionSheet(final CJ_CarReleaseModel carReleaseModel) {
        // Offers "拍照" and "相册". Going by the inline comments, tag 1000 opens the camera, tag 1001
        // opens the gallery, and any other tag does nothing.
        ActionSheetDialog carReleasePractionSheet = new ActionSheetDialog(this,
                new String[]{"拍照", "相册"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int actionTag) {
                        if (actionTag == 1000) { // 拍照
                            addOfCameraPicture(carReleaseModel);
                        } else if (actionTag == 1001) { // 相册
                            addOfAlbumPicture(carReleaseModel);
                        }
                    }
                });
        carReleasePractionSheet.showActionSheetDialog();
    }

    // 拍摄照片
    private void addOfCameraPicture(final CJ_CarReleaseModel carReleaseModel) {
        // Writes the photo under the external storage DCIM folder using the shared file name. A
        // successful capture goes on to the crop step with the same row model.
        carReleasePhotoFactory = new PhotoFactory(CJ_CarReleaseActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", carReleasePicName);
        carReleasePhotoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData resultData) {
                dealSelectPhotoAction(carReleaseModel, resultData);
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(CJ_CarReleaseActivity.this, "取消相机拍照", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 相册选取图片
    private void addOfAlbumPicture(final CJ_CarReleaseModel carReleaseModel) {
        // Builds a new PhotoFactory just as the camera path does, because the crop step in
        // dealSelectPhotoAction reuses carReleasePhotoFactory.
        carReleasePhotoFactory = new PhotoFactory(CJ_CarReleaseActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", carReleasePicName);
        carReleasePhotoFactory.FromGallery().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData resultData) {
                dealSelectPhotoAction(carReleaseModel, resultData);
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(CJ_CarReleaseActivity.this, "取消从相册中选取", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 对图片剪切捕获处理
    private void dealSelectPhotoAction(final CJ_CarReleaseModel carReleaseModel, ResultData resultData) {
        // Reads the picked image's Uri. Any exception raised while resolving it is shown as a long
        // toast instead of being thrown.
        Uri carReleasePicUri = resultData
                .setExceptionListener(new ResultData.OnExceptionListener() {
                    @Override
                    public void onCatch(String message, Exception e) {
                        Toast.makeText(CJ_CarReleaseActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                })
                .GetUri();
        // Crops with a 1:1 aspect ratio. A cancelled crop does nothing, so no upload takes place.
        carReleasePhotoFactory
                .FromCrop(carReleasePicUri)
                .AddAspectX(1)
                .AddAspectY(1)
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onSuccess(ResultData resultData) {
                        // The cropped result is scale-compressed with 400 by 400 before the
                        // upload.
                        Bitmap carReleasePicBit = resultData
                                .addScaleCompress(400, 400)
                                .GetBitmap();
                        // 上传图片
                        uploadWithReceiveMoneyVoucherData(carReleaseModel, carReleasePicBit);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    // 上传回款凭证
    private void uploadWithReceiveMoneyVoucherData(CJ_CarReleaseModel carReleaseModel, Bitmap picBitmap) {
        // Turns the bitmap into bytes with BitmapUtil, passing 80 as its second argument. The
        // bytes are sent together with the row id, a file code and the shop id.
        byte[] pic_by = BitmapUtil.bitmapToByteWithDocuFlow(picBitmap, 80);
        // Type "2" gives file code "1028219", and every other type, including "1", ends with
        // "1028218".
        String fileCode = carReleaseModel.getType().equals("1") ? "1028218" : "1028218";
        fileCode = carReleaseModel.getType().equals("2") ? "1028219" : fileCode;

        // 第一步，显示请等待小视图
        ProgressHUD.showLoadingWithStatus(carReleaseTipLoadDialog, "正在上传回款凭证，请稍候...", isCarReleaseProgress);
        MainReqObject.reloadUploadReceiVoucherReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String message) {
                        ProgressHUD.showSuccessWithStatus(carReleaseTipLoadDialog, "上传回款凭证成功！", isCarReleaseProgress);
                        // A successful upload clears the filters and reloads page 1, so the row's
                        // isFile and its button update.
                        mCarReleasePageNum = 1;
                        mAgencyName = "";
                        mApproveStatus = "";
                        mReleaseType = "";
                        mApproveTimeStart = "";
                        mApproveTimeEnd = "";
                        _reloadWithConfigCarReleaseData(1);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, errorMessage, isCarReleaseProgress);
                    }

                    @Override
                    public void onFailure(String message) {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, message, isCarReleaseProgress);
                    }
                },
                pic_by,
                carReleaseModel.getId(),
                fileCode,
                carReleaseModel.getPtlShopId());
    }

    // 查看回款凭证
    private void checkOutReceiveMoneyVoucherData(CJ_CarReleaseModel carReleaseModel) {
        // 第一步，显示请等待小视图
        ProgressHUD.showLoadingWithStatus(carReleaseTipLoadDialog, "正在查看回款凭证，请稍候...", isCarReleaseProgress);
        // Asks for the vouchers of the row's id. A successful reply must be a JSON array, and only
        // the "path" of the first element is used.
        MainReqObject.reloadCheckReceiVoucherReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String message) {
                        try {
                            // 取消加载显示框
                            ProgressHUD.dismiss(carReleaseTipLoadDialog, isCarReleaseProgress);
                            // 解析JsonData
                            JSONArray jsonArray = new JSONArray(message);
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // 获取path
                                String path = jsonObject.getString("path");
                                // 进入漫游大图
                                Intent intent = new Intent();
                                intent.setClass(CJ_CarReleaseActivity.this, CJ_LookPicActivity.class);
                                Bundle bundle = new Bundle();
                                // LookPicType 2 and the path are the extras that
                                // CJ_LookPicActivity reads to show the image.
                                bundle.putInt("LookPicType", 2);
                                bundle.putString("LookPicPath", path);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, "暂无法查看回款凭证", isCarReleaseProgress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, "暂无法查看回款凭证", isCarReleaseProgress);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, errorMessage, isCarReleaseProgress);
                    }

                    @Override
                    public void onFailure(String message) {
                        ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, message, isCarReleaseProgress);
                    }
                },
                carReleaseModel.getId());
    }

    // 查看审批流程
    @Override
    public void applyApproveButtonClick(int releaseButtonTag) {
        CJ_CarReleaseModel carReleaseModel = carReleaseArray.get(releaseButtonTag);
        // A null or empty instance id means no approval flow exists yet, so the user is asked to
        // submit first instead of opening the process screen.
        if (GeneralUtils.isNullOrZeroLenght(carReleaseModel.getInstanceId())) {
            ProgressHUD.showErrorWithStatus(carReleaseTipLoadDialog, "流程暂未发起, 请提交申请！", isCarReleaseProgress);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, CJ_CarReleaseProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ApproveInstanceId", carReleaseModel.getInstanceId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void resetCarReleaseChoiceButtonClick() {
        mCarReleasePageNum = 1;
        mAgencyName = "";
        mApproveStatus = "";
        mReleaseType = "";
        mApproveTimeStart = "";
        mApproveTimeEnd = "";
        _reloadWithConfigCarReleaseData(1);
    }

    @Override
    public void confirmCarReleaseChoiceButtonClick(String agencyName, String approvalStatus,
                                                   String releaseType, String approvalTimeStart,
                                                   String approvalTimeEnd) {
        mCarReleasePageNum = 1;
        mAgencyName = agencyName;
        mApproveStatus = approvalStatus;
        mReleaseType = releaseType;
        mApproveTimeStart = approvalTimeStart;
        mApproveTimeEnd = approvalTimeEnd;
        _reloadWithConfigCarReleaseData(1);
    }

    // 手机本身返回键事件重写
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through AppManager and returns false. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing, then drops the reference. After this the field is
        // null for any request callback that still arrives.
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        if (carReleaseTipLoadDialog.isShowing())
            carReleaseTipLoadDialog.dismiss();
        isCarReleaseProgress = false;
        carReleaseTipLoadDialog = null;
    }

}
