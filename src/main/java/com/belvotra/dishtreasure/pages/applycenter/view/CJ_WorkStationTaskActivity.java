/*
 * Shows a paged, filterable list of work-station tasks requested for the device's current
 * coordinates. onCreate wires the views and pull-to-refresh listener, requests the business-type
 * dictionary "6068" and starts a location request whose success callback stores the coordinates
 * and makes the first load. Every load goes through _reloadWithWorkStationTaskData with a tag of 1
 * (fresh), 2 (pull-down) or 3 (load more), sending the shared page counter and filter and sort
 * fields; its success handler replaces or appends to allWorkStationTaskDataArray and passes it to
 * setWorkStationTaskArrayList. Header buttons and dialogs reset the page to 1 and change typeStr,
 * sort and filter fields before reloading, and list item taps open the apply activity with the
 * tapped model.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_WorkStationTaskAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BaiduMapManager;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WorkStationTaskModel;
import com.belvotra.dishtreasure.pages.main.model.CJ_DictModel;
import com.belvotra.dishtreasure.utility.constant.DishConstant;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.CJ_WorkStationChoiceDialog;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.LocationPermission;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.ActionSheetDialog;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//工作站任务
public class CJ_WorkStationTaskActivity extends AppCompatActivity implements CJ_WorkStationTaskAdapter.WorkStationTaskOnItemListener {

    //拍照
    private String photoPath = DishConstant.JiuCheTong_path+ File.separator+"photo";
    private PhotoFactory photoFactory;


    /**
     * Used only in onCreate, to check whether location is switched on; the coordinates themselves
     * come from the map manager.
     */
    private LocationManager locationManager;
    /**
     * This and currentLatitude stay null until the first successful location callback. onResume
     * and the two status buttons reload only once both are non-empty.
     */
    private String currentLongitude;                                       //经度
    private String currentLatitude;                                        //纬度
    /**
     * Created in workStationTask_getCurrentLocation, stopped after the first successful fix and
     * again in onDestroy if it exists.
     */
    private CJ_BaiduMapManager workStationBaiduManager;                    //百度地图管理

    //状态
    private TipLoadDialog workStationTaskTipLoadDialog;  // 数据加载对话框
    /**
     * True from onResume until onPause or onDestroy. It is passed with the dialog to each
     * ProgressHUD call in this class.
     */
    boolean isWorkStationTaskProgress;
    private TextView waitConfirmButton;
    private TextView waitEvaluateButton;
    private View distanceButton;
    private TextView distanceTextView;
    private ImageView distanceRightImageView;
    private View busiNumberButton;
    private TextView busiNumberTextView;
    private ImageView busiNumberRightImageView;
    private View applyTimeButton;
    private TextView applyTimeTextView;
    private ImageView applyTimeRightImageView;
    private View busiTypeButton;
    private TextView busiTypeTextView;
    private ImageView busiTypeRightImageView;
    private TextView screenButton;
    private View workStationTaskEmptyView;
    private ListView workStationTaskListView;
    private CJ_WorkStationTaskAdapter workStationTaskAdapter; //适配器
    private XRefreshView workStationTaskListRefreshView;
    /**
     * Static, so the value outlives this activity instance. It is restored into the refresh view
     * during setup and updated after each pull-down, whether that pull-down succeeds or fails.
     */
    public static long lastRefreshTime = 0L;               //刷新
    /**
     * The list last handed to the adapter. The item click handlers index into it by the position
     * the adapter reports, so it must match what the adapter shows.
     */
    private ArrayList<CJ_WorkStationTaskModel> workStationTaskArrayList;

    //私有参数
    private int workStationTaskPage;                 //当前第几页
    /**
     * Also the threshold for detecting the last page: a load-more result shorter than this marks
     * loading complete.
     */
    private int workStationTaskRows;                 //每页个数
    /**
     * "2" is the pending-confirm tab and "3" the pending-evaluation tab. Only these two values are
     * ever assigned.
     */
    private String typeStr;                          //状态
    /**
     * Sort flags: "" means unsorted, "0" is the first click (blue text, up icon) and "1" the next
     * (black text, down icon). Each sort click clears the other flag, so at most one of this and
     * insertTimeSortStr is non-empty.
     */
    private String totalSortStr;                     //单量
    private String insertTimeSortStr;                //时间
    /**
     * Holds a dictionary key from busiNoArr; "" means no business-type filter.
     */
    private String busiNoStr;                        //业务类型
    private String ptlShopNameStr;                   //商户名称
    /**
     * This and totalEndStr hold the order-volume range entered in the screen dialog; both are ""
     * when no range is set.
     */
    private String totalStartStr;                    //单量范围
    private String totalEndStr;                      //单量范围
    /**
     * Empty until the dictionary response arrives; after that it has the "全部" entry with an empty
     * key at index 0. Before it arrives, the business-type sheet has no options.
     */
    private ArrayList<CJ_DictModel> busiNoArr;       //筛选 业务类型
    /**
     * Pages of results accumulate here: tags 1 and 2 replace it and tag 3 appends to it.
     */
    private ArrayList<CJ_WorkStationTaskModel> allWorkStationTaskDataArray; //全部工作站任务

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workstationtask);
        StatusBarUtils.setActivityTranslucent(this);
        // Registers the activity with AppManager so that the back button and back key can close it
        // through finishActivity.
        AppManager.getInstance().addActivity(this);

        //页面头部标题
        TextView titleTextView = findViewById(R.id.text_navTitle);
        titleTextView.setText("工作站任务");
        //返回按钮
        View backbtn = findViewById(R.id.btn_navBack);
        backbtn.setVisibility(View.VISIBLE);
        backbtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_WorkStationTaskActivity.this);
            }
        });

        //加载提示
        workStationTaskTipLoadDialog = new TipLoadDialog(this);
        //初始化数据
        workStationTaskPage = 1;
        workStationTaskRows = 10;
        // The pending-confirm tab is selected first, so the first load fills the "待确认" count from
        // "total".
        typeStr = "2";
        totalSortStr = "";
        insertTimeSortStr = "";
        busiNoStr = "";
        ptlShopNameStr = "";
        totalStartStr = "";
        totalEndStr = "";
        busiNoArr = new ArrayList<>();
        //定位管理者(用于判断了否开启定位)
        locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        // Checks through the location manager whether location is enabled before the location
        // request starts.
        LocationPermission.judgeIsOpenLocation(this, locationManager);
        allWorkStationTaskDataArray = new ArrayList<>();

        // The views must be found first because the location callback started two lines later
        // calls the reload, which writes to the tab buttons and the adapter.
        _initWithConfigWorkStationTaskView();
        getWorkStation_6068DictAction();
        workStationTask_getCurrentLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isWorkStationTaskProgress = true;
        // Right after onCreate the coordinates are normally still empty, so the first load comes
        // from the location callback instead. On later resumes, such as returning from the apply
        // activity, page 1 reloads with the current tab and filters.
        if (!GeneralUtils.isNullOrZeroLenght(currentLongitude) && !GeneralUtils.isNullOrZeroLenght(currentLatitude)) {
            this.workStationTaskPage = 1;
            this._reloadWithWorkStationTaskData(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 加载框
        if (workStationTaskTipLoadDialog.isShowing()) {
            workStationTaskTipLoadDialog.dismiss();
        }
        this.isWorkStationTaskProgress = false;
    }

    // +++++++++++++++++++++++++ 配置视图 ++++++++++++++++++++++++++++

    private static void _registerPermissionAlwaysDeniedAction() {
        // The handler is registered through PhotoFactory's static setter and is called with the
        // permissions the user has blocked.
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(Context context, List<String> permissions, PermissionAlwaysDenied.Executor executor) {
                PhotoFactory.transformPermissionText(context,permissions);
                // The permission names are joined with "权限\n", and "权限" is appended after the last
                // one in the message. For example, [A, B] becomes "A权限\nB权限".
                String permissionStr = TextUtils.join("权限\n",permissions);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("权限说明");
                alertDialog.setMessage("您禁止了以下权限的动态申请:"+"\n"+"\n"+permissionStr+"权限"
                        +"\n"+"\n"+"是否去应用"+"权限管理"+"中手动授权呢？");
                alertDialog.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button sends the user to the settings screen through the
                        // executor the library supplies.
                        executor.toSetting(); // 去设置界面
                    }
                });
                // The negative button does nothing beyond the dialog's own dismissal.
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消
                    }
                });
                alertDialog.show();
            }
        });
    }

    //配置工作站任务视图
    private void _initWithConfigWorkStationTaskView() {

        // The denied-permission handler is registered before any view is wired.
        _registerPermissionAlwaysDeniedAction();

        this.waitConfirmButton = this.findViewById(R.id.button_workStationTaskList_waitConfirm);
        this.waitConfirmButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationTask_waitConfirmButtonClick();
            }
        });
        this.waitEvaluateButton = this.findViewById(R.id.button_workStationTaskList_waitEvaluate);
        this.waitEvaluateButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationTask_waitEvaluateButtonClick();
            }
        });
        this.distanceButton = this.findViewById(R.id.button_workStationTaskList_distance);
        this.distanceTextView = this.findViewById(R.id.textView_workStationTaskList_distance);
        this.distanceRightImageView = this.findViewById(R.id.imageView_workStationTaskList_distanceRight);
        this.distanceButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationTask_distanceButtonClick();
            }
        });
        this.busiNumberButton = this.findViewById(R.id.button_workStationTaskList_busiNumber);
        this.busiNumberTextView = this.findViewById(R.id.textView_workStationTaskList_busiNumber);
        this.busiNumberRightImageView = this.findViewById(R.id.imageView_workStationTaskList_busiNumberRight);
        this.busiNumberButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationTask_busiNumberButtonClick();
            }
        });
        this.applyTimeButton = this.findViewById(R.id.button_workStationTaskList_applyTime);
        this.applyTimeTextView = this.findViewById(R.id.textView_workStationTaskList_applyTime);
        this.applyTimeRightImageView = this.findViewById(R.id.imageView_workStationTaskList_applyTimeRight);
        this.applyTimeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationTask_applyTimeButtonClick();
            }
        });
        this.busiTypeButton = this.findViewById(R.id.button_workStationTaskList_busiType);
        this.busiTypeTextView = this.findViewById(R.id.textView_workStationTaskList_busiType);
        this.busiTypeRightImageView = this.findViewById(R.id.imageView_workStationTaskList_busiTypeRight);
        this.busiTypeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationTask_busiTypeButtonClick();
            }
        });
        this.screenButton = this.findViewById(R.id.button_workStationTaskList_screen);
        this.screenButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationTask_screenButtonClick();
            }
        });

        this.workStationTaskEmptyView = this.findViewById(R.id.emptyView_workStationTask);
        this.workStationTaskListView = this.findViewById(R.id.listview_workStationTaskList);


        // Pull-down and pull-up are both enabled, and auto refresh is off, so no load starts until
        // the location callback, a resume or a user action.
        this.workStationTaskListRefreshView = (XRefreshView)findViewById(R.id.refreshView_workStationTaskList);
        this.workStationTaskListRefreshView.setPullRefreshEnable(true);  //设置下拉使能
        this.workStationTaskListRefreshView.setPullLoadEnable(true);    //设置上拉使能
        this.workStationTaskListRefreshView.restoreLastRefreshTime(CJ_WorkStationTaskActivity.lastRefreshTime); //设置上一次刷新标识
        this.workStationTaskListRefreshView.setMoveHeadWhenDisablePullRefresh(true); //设置当下拉刷新禁止下移动的时候头部向下移动
        this.workStationTaskListRefreshView.setAutoRefresh(false);
        //刷新代理
        this.workStationTaskListRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down always restarts from page 1 and replaces the list (tag 2).
                workStationTaskPage = 1;
                _reloadWithWorkStationTaskData(2);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is incremented before the request. The error and failure handlers undo
                // this for tag 3, so a retry asks for the same page.
                workStationTaskPage++;
                _reloadWithWorkStationTaskData(3);

            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
        //适配器(初始化)
        workStationTaskAdapter = new CJ_WorkStationTaskAdapter(this, R.layout.item_workstationtask);
        // The adapter calls workStationReceiveConfirmButtonClick and
        // workStationEvaluateButtonClick on this activity when row buttons are tapped.
        workStationTaskAdapter.setmListener(this);
        this.workStationTaskListView.setAdapter(this.workStationTaskAdapter);

    }
    //获取工作站业务类型字典6068
    private void getWorkStation_6068DictAction() {
        // Asks for dictionary "6068". Errors and failures are ignored and leave busiNoArr as it
        // was, which is empty on the first attempt.
        MainReqObject.reloadGetDistributorDictReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String jsonResult) {
                if (!GeneralUtils.isNullOrZeroLenght(jsonResult)) {
                    busiNoArr = (ArrayList<CJ_DictModel>) FastJsonHelper.getJsonToList(jsonResult, CJ_DictModel.class);
                    CJ_DictModel dictModel = new CJ_DictModel();
                    dictModel.setDictKey("");
                    dictModel.setDictValue("全部");
                    // Inserting "全部" with an empty key at index 0 lets both pickers offer a choice
                    // that clears busiNoStr. For example, 3 dictionary entries become 4 options.
                    busiNoArr.add(0, dictModel);
                }

            }

            @Override
            public void onError(int enumStatus, String result) {

            }

            @Override
            public void onFailure(String msg) {

            }
        }, "6068");
    }

    //获取当前位置(经度和纬度)
    private void workStationTask_getCurrentLocation() {
        // The listener is attached after location is started, and the callbacks run on this
        // activity's fields.
        this.workStationBaiduManager = new CJ_BaiduMapManager(this);
        this.workStationBaiduManager.getBaiduMapLocationInformation();
        this.workStationBaiduManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {
            @Override
            public void successBaiduMapAction(String latitudeStr, String longitudeStr, String addressStr) {
                // Location stops after the first fix, so later fixes do not start further reloads.
                workStationBaiduManager.stopBaiduMapLocation();
                currentLongitude = longitudeStr;     //当前经度
                currentLatitude = latitudeStr;       //当前纬度
                // This is normally the first data load, and it uses tag 1, so the list is replaced
                // and load-more is re-enabled.
                _reloadWithWorkStationTaskData(1);   //获取经纬度成功后加载工作站任务数据
            }

            @Override
            public void failureBaiduMapAction(String msg) {
                // On failure no load happens and the coordinates stay null, so the status buttons
                // show the "未获取到经纬度" toast.
                ProgressHUD.showErrorWithStatus(workStationTaskTipLoadDialog, msg, isWorkStationTaskProgress);
            }
        });
    }

    //获取工作站任务
    private void _reloadWithWorkStationTaskData(final int workStationPullTag) {
        String page = String.valueOf(workStationTaskPage); //当前第几页
        String rows = String.valueOf(workStationTaskRows); //每页个数
        // The loading dialog is dismissed on success. On error or failure, showErrorWithStatus is
        // called with the same dialog instead.
        ProgressHUD.showLoadingWithStatus(this.workStationTaskTipLoadDialog, "数据正在加载, 请稍候...", this.isWorkStationTaskProgress);
        MainReqObject.reloadGetWorkStationTaskReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String jsonResult) {
                ProgressHUD.dismiss(workStationTaskTipLoadDialog, isWorkStationTaskProgress);
                ArrayList<CJ_WorkStationTaskModel> resultArr = new ArrayList<>();
                if (!GeneralUtils.isNullOrZeroLenght(jsonResult)) {
                    // 转为 HashMap
                    HashMap<String, Object> hashMap = FastJsonHelper.getJsonToBean(jsonResult, HashMap.class);

                    if (hashMap != null) {
                        //当前类型与另一类型的数量
                        Object totalQueueObj = hashMap.get("total");
                        Object totalConfirmObj = hashMap.get("itemsPerPage");

                        if (totalQueueObj != null) {
                            String totalQueueStr = String.valueOf(totalQueueObj);
                            if (typeStr.equals("2")) {
                                waitConfirmButton.setText("待确认(".concat(totalQueueStr).concat(")"));
                            }
                            else if (typeStr.equals("3")) {
                                waitEvaluateButton.setText("待评价(".concat(totalQueueStr).concat(")"));
                            }
                        }
                        else {
                            if (typeStr.equals("2")) {
                                waitConfirmButton.setText("待确认(0)");
                            }
                            else if (typeStr.equals("3")) {
                                waitEvaluateButton.setText("待评价(0)");
                            }

                        }

                        if (totalConfirmObj != null) {
                            String totalConfirmStr = String.valueOf(totalConfirmObj);
                            if (typeStr.equals("2")) {
                                waitEvaluateButton.setText("待评价(".concat(totalConfirmStr).concat(")"));
                            }
                            else if (typeStr.equals("3")) {
                                waitConfirmButton.setText("待确认(".concat(totalConfirmStr).concat(")"));
                            }
                        }
                        else {
                            if (typeStr.equals("2")) {
                                waitEvaluateButton.setText("待评价(0)");
                            }
                            else if (typeStr.equals("3")) {
                                waitConfirmButton.setText("待确认(0)");
                            }
                        }

                        //取出 rows 并转换成 模型数组
                        Object rowsObj = hashMap.get("rows");
                        // If the response is empty, has no map or has no "rows", resultArr stays
                        // an empty list. For tags 1 and 2 this shows the empty view; for tag 3
                        // nothing is appended.
                        if (rowsObj != null) {
                            resultArr = (ArrayList<CJ_WorkStationTaskModel>) FastJsonHelper.getJsonObjectToList(rowsObj, CJ_WorkStationTaskModel.class);
                        }

                    }

                }

                // A fresh load re-enables pull-up with setLoadComplete(false), because an earlier
                // load-more may have marked the list complete.
                if (workStationPullTag == 1) {
                    workStationTaskListRefreshView.setLoadComplete(false);
                    allWorkStationTaskDataArray = resultArr;
                }
                else if (workStationPullTag == 2) {
                    // The refresh time is copied into the static field so that a later instance
                    // restores it. stopRefresh then ends the pull-down state.
                    lastRefreshTime = workStationTaskListRefreshView.getLastRefreshTime();
                    workStationTaskListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    workStationTaskListRefreshView.stopRefresh();
                    workStationTaskListRefreshView.setLoadComplete(false);
                    allWorkStationTaskDataArray = resultArr;
                }
                else if (workStationPullTag == 3) {
                    // A short page means no more data. For example, 7 rows (fewer than 10) marks
                    // loading complete. Exactly 10 rows only stops the footer, so the next pull-up
                    // may return 0 rows and then mark the list complete.
                    if (resultArr.size() < workStationTaskRows) {
                        workStationTaskListRefreshView.setLoadComplete(true);
                    }
                    else {
                        workStationTaskListRefreshView.stopLoadMore();
                    }
                    allWorkStationTaskDataArray.addAll(resultArr);
                }
                // Every successful tag passes the whole accumulated list, not just the new page.
                setWorkStationTaskArrayList(allWorkStationTaskDataArray);
            }

            @Override
            public void onError(int enumStatus, String result) {
                if (workStationPullTag == 2) {
                    lastRefreshTime = workStationTaskListRefreshView.getLastRefreshTime();
                    workStationTaskListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    workStationTaskListRefreshView.stopRefresh();
                }
                else if (workStationPullTag == 3) {
                    // Reverses the increment from onLoadMore, so if page 2 fails the counter
                    // returns to 1 and the next pull-up asks for page 2 again.
                    workStationTaskPage--;
                    workStationTaskListRefreshView.stopLoadMore();
                }
                // A failed tag-1 load has no refresh-view state to reset, so it only shows the
                // error.
                ProgressHUD.showErrorWithStatus(workStationTaskTipLoadDialog, result, isWorkStationTaskProgress);
            }

            @Override
            public void onFailure(String msg) {
                if (workStationPullTag == 2) {
                    lastRefreshTime = workStationTaskListRefreshView.getLastRefreshTime();
                    workStationTaskListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    workStationTaskListRefreshView.stopRefresh();
                }
                else if (workStationPullTag == 3) {
                    workStationTaskPage--;
                    workStationTaskListRefreshView.stopLoadMore();
                }
                ProgressHUD.showErrorWithStatus(workStationTaskTipLoadDialog, msg, isWorkStationTaskProgress);
            }
        }, page, rows, currentLongitude, currentLatitude, typeStr, busiNoStr, insertTimeSortStr, totalSortStr, ptlShopNameStr, totalStartStr, totalEndStr,"","","","");
    }

    //设置工作站任务列表
    public void setWorkStationTaskArrayList(ArrayList<CJ_WorkStationTaskModel> workStationTaskArrayList){
        // This reference is kept even when the list is empty, so item positions always refer to
        // the latest data.
        this.workStationTaskArrayList = workStationTaskArrayList;
        // For an empty list only the visibility changes. The adapter keeps its previous rows, but
        // they are hidden.
        if( workStationTaskArrayList.size() > 0){
            this.workStationTaskEmptyView.setVisibility(View.GONE);
            this.workStationTaskListView.setVisibility(View.VISIBLE);
            // The current tab is passed to the adapter together with the new rows before it is
            // told to redraw.
            workStationTaskAdapter.setWorkStationType(typeStr);
            workStationTaskAdapter.setWorkStationTaskList(workStationTaskArrayList); //数据源
            workStationTaskAdapter.notifyDataSetChanged(); //刷新UI

        }else{
            this.workStationTaskEmptyView.setVisibility(View.VISIBLE);
            this.workStationTaskListView.setVisibility(View.GONE);

        }
    }

    // +++++++++++++++++++++++++ 头部按钮点击 ++++++++++++++++++++++++++++

    //点击 【待确认】按钮
    private void workStationTask_waitConfirmButtonClick() {
        // Switching tabs resets the page, both sort flags with their colors and icons, and all
        // filters before the reload.
        this.workStationTaskPage = 1;
        this.typeStr = "2";
        totalSortStr = "";
        this.busiNumberTextView.setTextColor(this.getResources().getColor(R.color.bg_black));
        this.busiNumberRightImageView.setImageResource(R.mipmap.btn_order_nal);
        insertTimeSortStr = "";
        this.applyTimeTextView.setTextColor(this.getResources().getColor(R.color.bg_black));
        this.applyTimeRightImageView.setImageResource(R.mipmap.btn_order_nal);
        busiNoStr = "";
        ptlShopNameStr = "";
        totalStartStr = "";
        totalEndStr = "";
        // Without coordinates, the tab highlight and the reload are skipped and a toast is shown,
        // but typeStr and the cleared filters have already changed.
        if (!GeneralUtils.isNullOrZeroLenght(currentLongitude) && !GeneralUtils.isNullOrZeroLenght(currentLatitude)) {
            waitConfirmButton.setTextColor(this.getResources().getColor(R.color.bg_blue_1));
            waitEvaluateButton.setTextColor(this.getResources().getColor(R.color.bg_black));
            this._reloadWithWorkStationTaskData(1);
        }
        else {
            Toast.makeText(getApplicationContext(), "未获取到经纬度！", Toast.LENGTH_SHORT).show();
        }

    }

    //点击 【待评价】 按钮
    private void workStationTask_waitEvaluateButtonClick() {
        this.workStationTaskPage = 1;
        this.typeStr = "3";
        totalSortStr = "";
        this.busiNumberTextView.setTextColor(this.getResources().getColor(R.color.bg_black));
        this.busiNumberRightImageView.setImageResource(R.mipmap.btn_order_nal);
        insertTimeSortStr = "";
        this.applyTimeTextView.setTextColor(this.getResources().getColor(R.color.bg_black));
        this.applyTimeRightImageView.setImageResource(R.mipmap.btn_order_nal);
        busiNoStr = "";
        ptlShopNameStr = "";
        totalStartStr = "";
        totalEndStr = "";
        if (!GeneralUtils.isNullOrZeroLenght(currentLongitude) && !GeneralUtils.isNullOrZeroLenght(currentLatitude)) {
            waitConfirmButton.setTextColor(this.getResources().getColor(R.color.bg_black));
            waitEvaluateButton.setTextColor(this.getResources().getColor(R.color.bg_blue_1));
            this._reloadWithWorkStationTaskData(1);
        }
        else {
            Toast.makeText(getApplicationContext(), "未获取到经纬度！", Toast.LENGTH_SHORT).show();
        }
    }

    //点击 【距离】 按钮
    private void workStationTask_distanceButtonClick() {

    }

    //点击 【订单数量】 按钮
    private void workStationTask_busiNumberButtonClick() {
        this.workStationTaskPage = 1;
        // Cycles "" → "0" (blue, up icon) → "1" (black, down icon) → "0" and so on. The time sort
        // is cleared so only one sort applies.
        if (!GeneralUtils.isNullOrZeroLenght(totalSortStr)) {
            if (totalSortStr.equals("0")) {
                totalSortStr = "1";
                this.busiNumberTextView.setTextColor(this.getResources().getColor(R.color.bg_black));
                this.busiNumberRightImageView.setImageResource(R.mipmap.btn_order_down_sel);
            }
            else {
                totalSortStr = "0";
                this.busiNumberTextView.setTextColor(this.getResources().getColor(R.color.bg_blue_1));
                this.busiNumberRightImageView.setImageResource(R.mipmap.btn_order_up_sel);
            }
        }
        else {
            totalSortStr = "0";
            this.busiNumberTextView.setTextColor(this.getResources().getColor(R.color.bg_blue_1));
            this.busiNumberRightImageView.setImageResource(R.mipmap.btn_order_up_sel);
        }

        insertTimeSortStr = "";
        this.applyTimeTextView.setTextColor(this.getResources().getColor(R.color.bg_black));
        this.applyTimeRightImageView.setImageResource(R.mipmap.btn_order_nal);
        this._reloadWithWorkStationTaskData(1);
    }

    //点击 【申请时间】 按钮
    private void workStationTask_applyTimeButtonClick() {
        this.workStationTaskPage = 1;
        // Same cycle as the order-count sort. For example, "0" becomes "1" with the down icon, and
        // the order-count sort is cleared.
        if (!GeneralUtils.isNullOrZeroLenght(insertTimeSortStr)) {
            if (insertTimeSortStr.equals("0")) {
                insertTimeSortStr = "1";
                this.applyTimeTextView.setTextColor(this.getResources().getColor(R.color.bg_black));
                this.applyTimeRightImageView.setImageResource(R.mipmap.btn_order_down_sel);
            }
            else {
                insertTimeSortStr = "0";
                this.applyTimeTextView.setTextColor(this.getResources().getColor(R.color.bg_blue_1));
                this.applyTimeRightImageView.setImageResource(R.mipmap.btn_order_up_sel);
            }
        }
        else {
            insertTimeSortStr = "0";
            this.applyTimeTextView.setTextColor(this.getResources().getColor(R.color.bg_blue_1));
            this.applyTimeRightImageView.setImageResource(R.mipmap.btn_order_up_sel);
        }
        totalSortStr = "";
        this.busiNumberTextView.setTextColor(this.getResources().getColor(R.color.bg_black));
        this.busiNumberRightImageView.setImageResource(R.mipmap.btn_order_nal);
        this._reloadWithWorkStationTaskData(1);
    }

    //点击 【业务类型】 按钮
    private void workStationTask_busiTypeButtonClick() {
        ArrayList<String> keyArr = new ArrayList<>();
        ArrayList<String> valueArr = new ArrayList<>();
        // Builds parallel key and value arrays from busiNoArr, so index i in the sheet matches
        // both. A null or empty key is replaced with "" in the model itself.
        for ( int i=0; i<busiNoArr.size(); i++) {
            CJ_DictModel dictModel = busiNoArr.get(i);
            if (GeneralUtils.isNullOrZeroLenght(dictModel.getDictKey())) {
                dictModel.setDictKey("");
            }
            keyArr.add(dictModel.getDictKey());
            valueArr.add(dictModel.getDictValue());
        }
        final String[] busiKeyStrs = keyArr.toArray(new String[keyArr.size()]);
        final String[] busiValueStrs = valueArr.toArray(new String[valueArr.size()]);

        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, busiValueStrs, new ButtonClickListener() {
            @Override
            public void buttonSelectClick(final int position) {
                workStationTaskPage = 1;
                totalSortStr = "";
                busiNumberTextView.setTextColor(getResources().getColor(R.color.bg_black));
                busiNumberRightImageView.setImageResource(R.mipmap.btn_order_nal);
                insertTimeSortStr = "";
                applyTimeTextView.setTextColor(getResources().getColor(R.color.bg_black));
                applyTimeRightImageView.setImageResource(R.mipmap.btn_order_nal);
                // 选项的标识从 1000 开始
                busiNoStr = busiKeyStrs[position-1000];
                // The label shows the chosen value, including "全部" when the first option is
                // picked.
                busiTypeTextView.setText(busiValueStrs[position-1000]);
                ptlShopNameStr = "";
                totalStartStr = "";
                totalEndStr = "";
                _reloadWithWorkStationTaskData(1);
            }
        });
        //显示
        actionSheetDialog.showActionSheetDialog();

    }

    //点击 【筛选】 按钮
    private void workStationTask_screenButtonClick() {
        CJ_WorkStationChoiceDialog workStationChoiceDialog = new CJ_WorkStationChoiceDialog(this);
        // The dialog gets the same dictionary list as the action sheet, "全部" entry included.
        workStationChoiceDialog.setBusiNoDataArr(busiNoArr);
        workStationChoiceDialog.setmWorkStationChoiceListener(new CJ_WorkStationChoiceDialog.WorkStationChoiceListener() {
            @Override
            public void confirmWorkStationChoiceButtonClick(String shopNameStr, String busiNoStr, String busiTypeStr, String singleVolumeStr_min, String singleVolumeStr_max) {
                workStationTaskPage = 1;
                totalSortStr = "";
                busiNumberTextView.setTextColor(getResources().getColor(R.color.bg_black));
                busiNumberRightImageView.setImageResource(R.mipmap.btn_order_nal);
                insertTimeSortStr = "";
                applyTimeTextView.setTextColor(getResources().getColor(R.color.bg_black));
                applyTimeRightImageView.setImageResource(R.mipmap.btn_order_nal);

                ptlShopNameStr = shopNameStr;
                // The callback parameter has the same name as the field, so the qualified name is
                // needed to assign the field.
                CJ_WorkStationTaskActivity.this.busiNoStr = busiNoStr;

                // An empty business-type key restores the default "业务类型" label instead of the
                // value the dialog passed.
                if (!GeneralUtils.isNullOrZeroLenght(busiNoStr)) {
                    busiTypeTextView.setText(busiTypeStr);
                }
                else {
                    busiTypeTextView.setText("业务类型");
                }

                // The volume range is stored exactly as the dialog passes it and is sent as
                // totalStartStr and totalEndStr.
                totalStartStr = singleVolumeStr_min;
                totalEndStr = singleVolumeStr_max;
                _reloadWithWorkStationTaskData(1);
            }

            @Override
            public void resetWorkStationChoiceButtonClick() {

            }
        });
        workStationChoiceDialog.showWorkStationChoiceDialog();
    }

    // +++++++++++++++++++++++ 【待确认】 【待评价】 列表项的点击 +++++++++++++++++++++++++++

    //确认
    @Override
    public void workStationReceiveConfirmButtonClick(final int position) {
        // The position indexes workStationTaskArrayList, the list last given to the adapter. Both
        // handlers open the same activity with the same extra, and nothing in the intent records
        // which button was pressed.
        CJ_WorkStationTaskModel taskModel = workStationTaskArrayList.get(position);
        Intent intent = new Intent();
        intent.setClass(this, CJ_WorkStationTaskApplyActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("WorkStationTaskModel", taskModel);
        intent.putExtras(b);
        startActivity(intent);
    }
    //评价
    @Override
    public void workStationEvaluateButtonClick(int position) {
        // Identical to the confirm handler: the same target activity and the same
        // "WorkStationTaskModel" extra.
        CJ_WorkStationTaskModel taskModel = workStationTaskArrayList.get(position);
        Intent intent = new Intent();
        intent.setClass(this, CJ_WorkStationTaskApplyActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("WorkStationTaskModel", taskModel);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int grantResults[]) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1314:{
                // For example, [GRANTED, DENIED] leaves allGranted false after the second entry,
                // while [GRANTED] leaves it true.
                boolean allGranted = grantResults.length > 0;
                // The loop stops at the first denied result. An empty grantResults array, from a
                // cancelled prompt, counts as refused.
                for(int ret :grantResults ){
                    allGranted = ret == PackageManager.PERMISSION_GRANTED;
                    if( !allGranted ){
                        break;
                    }
                }
                if( !allGranted ){
                    // A toast is shown only when a permission was refused or the result was empty;
                    // nothing is retried.
                    Toast.makeText(this.getApplicationContext(), "请允许开启定位权限，否则无法使用", Toast.LENGTH_LONG).show();
                }
            }
            break ;
        }
    }

    //虚拟键的back键
    @Override
    public void onBackPressed() {
        // super finishes the activity in the default way, not through AppManager.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    //按键监听 (返回back键)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            System.out.println("按下了back键  onKeyDown()");
            // The back key finishes the activity through AppManager, as the title-bar back button
            // does, and returns false without calling super.
            AppManager.getInstance().finishActivity(this);
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 界面销毁
        System.out.println("执行 onDestroy()");
        // The dialog is dismissed before the reference is cleared, so it is not left attached to a
        // destroyed activity.
        if (workStationTaskTipLoadDialog.isShowing()) {
            workStationTaskTipLoadDialog.dismiss();
        }
        this.isWorkStationTaskProgress = false;
        // Location may still be running if no fix arrived, so it is stopped here as well.
        if (workStationBaiduManager != null) {
            workStationBaiduManager.stopBaiduMapLocation();
        }
        this.workStationTaskTipLoadDialog = null;
    }
}
