/*
 * Shows one release task, passed in through the launching Intent, together with its detail rows
 * loaded from the server. onCreate reads the parcelable task model and builds the dialog. It then
 * calls _initWithConfigWorkStationTaskApplyView to bind the header fields and bottom buttons from
 * that model. Next it calls _reloadWithWorkStationTaskApplyData, whose success callback passes the
 * parsed rows to setWorkStationTaskDetailModels. The view setup has to run before the reload,
 * because the callbacks write into the empty view, list view and adapter that setup assigns. The
 * isWorkStationTaskApplyProgress flag is shared by the lifecycle methods and every ProgressHUD
 * call, and the bottom buttons open other screens using data from the same task model.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_WorkStationTaskApplyAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WorkStationTaskDetailModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WorkStationTaskModel;
import com.belvotra.dishtreasure.pages.main.view.ApprProcHisActivity;
import com.belvotra.dishtreasure.utility.constant.DishConstant;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// 释放申请 任务详情
public class CJ_WorkStationTaskApplyActivity extends AppCompatActivity {

    // 任务
    private CJ_WorkStationTaskModel workStationTaskModel;
    /**
     * Rows most recently passed to setWorkStationTaskDetailModels; it stays null until a reload
     * succeeds, because the error callbacks never assign it.
     */
    private ArrayList<CJ_WorkStationTaskDetailModel> workStationTaskDetailModels;
    //用于相机拍照，提前设置路径
    private String photoPath = DishConstant.JiuCheTong_path + File.separator + "photo";
    private PhotoFactory photoFactory;
    // 中部区域
    private View workStationTaskApplyEmptyView;
    /**
     * Shown only when there is at least one detail row; otherwise workStationTaskApplyEmptyView
     * takes its place.
     */
    private ListView workStationTaskApplyListView;
    /**
     * Created during view setup with no data; it receives rows only through
     * setWorkStationTaskDetailModels.
     */
    private CJ_WorkStationTaskApplyAdapter applyAdapter;

    // 头部区域
    private TextView ptlShopNameTextView;
    private TextView ptlShopDetailTextView; // 银行，品牌
    private TextView gainTaskWayTextView;    // 抢单还是派单
    private TextView taskTypeTextView;
    private TextView taskStatusTextView;
    private TextView warehTypeTextView;
    private TextView distanceTextView;
    private TextView ptlShopAddrTextView;
    // 任务编号
    private View bgTaskRecCodeView;
    private TextView taskRecCodeTextView;
    // 车辆数
    private TextView vehiNumberLeftTextView;
    private TextView vehiNumberTextView;
    private TextView vehiMoneyLeftTextView;
    private TextView vehiMoneyTextView;
    // 到达时间
    private TextView taskArriveTimeTextView;
    // 完成时间
    private View bgConfirmFinishTimeView;
    private TextView confirmFinishTimeTextView;

    // 底部按钮
    private TextView approveHistoryButton;
    private TextView receiveConfirmationButton;
    private TextView evaluateButton;

    /**
     * Built in onCreate before the first load, shared by every ProgressHUD call, dismissed in
     * onPause and onDestroy, and set to null at the end of onDestroy.
     */
    private TipLoadDialog workStationTaskApplyTipLoadDialog;
    /**
     * Passed as the last argument of each ProgressHUD call; it is set true in onCreate and
     * onResume and false in onPause and onDestroy.
     */
    boolean isWorkStationTaskApplyProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workstationtaskapply);
        StatusBarUtils.setActivityTranslucent(this);
        AppManager.getInstance().addActivity(this);

        //设置标题
        TextView navTitleTextView = (TextView) findViewById(R.id.text_navTitle);
        navTitleTextView.setText("释放申请");


        //设置当前界面左侧按钮的点击方法
        View leftbutton = (View) findViewById(R.id.btn_navBack);
        leftbutton.setVisibility(View.VISIBLE);
        leftbutton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_WorkStationTaskApplyActivity.this);
            }
        });

        // getExtras returns null when the Intent has no extras, and the bundle is used without a
        // check, so any caller must put the task model under the key WorkStationTaskModel; every
        // later method dereferences workStationTaskModel.
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        workStationTaskModel = bundle.getParcelable("WorkStationTaskModel");
        // Created before the reload below, because the reload shows the loading dialog at once.
        workStationTaskApplyTipLoadDialog = new TipLoadDialog(CJ_WorkStationTaskApplyActivity.this);

        //初始化界面控件
        _initWithConfigWorkStationTaskApplyView();
        //加载数据
        isWorkStationTaskApplyProgress = true;
        // Runs after the view setup so that the request callbacks find the list view, empty view
        // and adapter already assigned.
        _reloadWithWorkStationTaskApplyData();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sets the flag again after onPause cleared it, so ProgressHUD calls made while the screen
        // is back in front pass true.
        isWorkStationTaskApplyProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a loading or error dialog that is still visible when the screen leaves the
        // foreground, then clears the flag.
        if (workStationTaskApplyTipLoadDialog.isShowing()) {
            workStationTaskApplyTipLoadDialog.dismiss();
        }
        isWorkStationTaskApplyProgress = false;
    }

    /**
     * Static, and registered on PhotoFactory as a process-wide action; it runs each time view
     * setup runs. It shows a dialog listing the denied permissions. The names are joined with "权限"
     * plus a newline between them, and one more "权限" is appended after the last. For example,
     * ["A","B"] gives "A权限\nB权限" followed by the question.
     */
    private static void _registerPermissionAlwaysDeniedAction() {
        //进行对拍照权限的设置
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(Context context, List<String> deniedList, final PermissionAlwaysDenied.Executor executor) {
                // The denied list is passed to transformPermissionText before the join, so the
                // dialog shows whatever that list holds after the call.
                PhotoFactory.transformPermissionText(context, deniedList);
                String stringText = TextUtils.join("权限" + "\n", deniedList);
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("权限说明");
                dialog.setMessage("您禁止了以下权限的动态申请:\n\n" + stringText + "权限\n\n是否去应用权限管理中手动授权呢？");
                dialog.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button passes control back to the library through the
                        // executor it supplied.
                        executor.toSetting();
                    }
                });
                // The negative button has an empty handler, so tapping it only closes the dialog.
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
            }
        });
    }

    //初始化当前界面中的控件
    private void _initWithConfigWorkStationTaskApplyView() {
        // Registered before the views are bound, so the photo permission dialog is in place from
        // the first time this screen is created.
        _registerPermissionAlwaysDeniedAction();

        //对控件的初始化
        ptlShopNameTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_ptlShopName);
        ptlShopDetailTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_ptlShopDetail);
        gainTaskWayTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_gainTaskWay);
        taskTypeTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_taskType);
        taskStatusTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_taskStatus);
        warehTypeTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_warehType);
        distanceTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_distance);
        ptlShopAddrTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_ptlShopAddr);

        bgTaskRecCodeView = this.findViewById(R.id.view_workStationTaskApplyList_bgTaskRecCode);
        taskRecCodeTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_taskRecCode);

        vehiNumberLeftTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_vehiNumberLeft);
        vehiNumberTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_vehiNumber);
        vehiMoneyLeftTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_vehiMoneyLeft);
        vehiMoneyTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_vehiMoney);

        taskArriveTimeTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_taskArriveTime);
        bgConfirmFinishTimeView = this.findViewById(R.id.view_workStationTaskApplyList_bgConfirmFinishTime);
        confirmFinishTimeTextView = (TextView) this.findViewById(R.id.textView_workStationTaskApplyList_confirmFinishTime);

        //____________* ------------------------------------------------------*___________
        //关于显示
        //ptlShopNameTextView
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getPtlShopName())) {
            ptlShopNameTextView.setText(workStationTaskModel.getPtlShopName());
        } else {
            ptlShopNameTextView.setText("");
        }

        //设置ptlShopDetailTextView银行和品牌名称
        String ptlShopDetailString = "";
        // Bank and brand are joined with a slash. Bank "A" and brand "B" give "A/B", bank alone
        // gives "A", brand alone gives "/B", and neither gives "".
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getBankName())) {
            ptlShopDetailString = workStationTaskModel.getBankName();
        }
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getBrandName())) {
            ptlShopDetailString = ptlShopDetailString.concat("/").concat(workStationTaskModel.getBrandName());
        }
        ptlShopDetailTextView.setText(ptlShopDetailString);

        //gainTaskWayTextView
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getSignStatus())) {
            if (workStationTaskModel.getSignStatus().equals("1")) {
                gainTaskWayTextView.setVisibility(View.VISIBLE);
                gainTaskWayTextView.setText("抢");
                gainTaskWayTextView.setTextColor(getResources().getColor(R.color.bg_green));
                gainTaskWayTextView.setBackgroundResource(R.drawable.bg_greenradius_1);
            } else if (workStationTaskModel.getSignStatus().equals("1")) {
                gainTaskWayTextView.setVisibility(View.VISIBLE);
                gainTaskWayTextView.setText("派");
                gainTaskWayTextView.setTextColor(getResources().getColor(R.color.bg_red));
                gainTaskWayTextView.setBackgroundResource(R.drawable.bg_redradius_1);
            } else if (workStationTaskModel.getSignStatus().equals("3")) {
                gainTaskWayTextView.setVisibility(View.VISIBLE);
                gainTaskWayTextView.setText("派");
                gainTaskWayTextView.setTextColor(getResources().getColor(R.color.bg_red));
                gainTaskWayTextView.setBackgroundResource(R.drawable.bg_redradius_1);
            } else {
                gainTaskWayTextView.setVisibility(View.GONE);
            }
        } else {
            gainTaskWayTextView.setVisibility(View.GONE);
        }

        //taskTypeTextView 申请界面中，类型一定是 “释放”
        taskTypeTextView.setText("释放");

        //warehTypeTextView 取自模型数据
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getWarehTypeName())) {
            warehTypeTextView.setVisibility(View.VISIBLE);
            warehTypeTextView.setText(workStationTaskModel.getWarehTypeName());
        } else {
            warehTypeTextView.setVisibility(View.GONE);
        }

        //distanceTextView 距离
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getDistance())) {
            distanceTextView.setVisibility(View.VISIBLE);
            // The distance string is parsed as a number and divided by 1000. For example, "1234"
            // gives 1.234, which the pattern below turns into "1.23km". A non-numeric string
            // throws NumberFormatException here.
            float distance = Float.valueOf(workStationTaskModel.getDistance()) / 1000;
            // The pattern keeps one digit before the point, so anything under 1 km keeps its leading
            // zero: "850" gives "0.85km".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String p = decimalFormat.format(distance);
            distanceTextView.setText(p.concat("km"));
        } else {
            distanceTextView.setVisibility(View.GONE);
        }

        //ptlShopAddrTextView 地址
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getWarehAddr())) {
            ptlShopAddrTextView.setText(workStationTaskModel.getWarehAddr());
        } else {
            ptlShopAddrTextView.setText("");
        }


        //taskRecCodeTextView 任务编号
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getRecCode())) {
            taskRecCodeTextView.setVisibility(View.VISIBLE);
            taskRecCodeTextView.setText(workStationTaskModel.getRecCode());
        } else {
            taskRecCodeTextView.setVisibility(View.GONE);
            taskRecCodeTextView.setText("");
        }

        //vehiNumberTextView 车辆数
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getTotal())) {
            vehiNumberTextView.setText(workStationTaskModel.getTotal().concat("台"));
        } else {
            vehiNumberTextView.setText("0台");
        }

        //vehiMoneyTextView 金额
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getMoney())) {
            vehiMoneyTextView.setText(workStationTaskModel.getMoney());
        } else {
            vehiMoneyTextView.setText("");
        }

        //taskArriveTimeTextView 到达时间
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getInsertTime())) {
            taskArriveTimeTextView.setText(workStationTaskModel.getInsertTime());
        } else {
            taskArriveTimeTextView.setText("");
        }

        //confirmFinishTimeTextView 完成时间
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getConfirmTime())) {
            bgConfirmFinishTimeView.setVisibility(View.VISIBLE);
            confirmFinishTimeTextView.setText(workStationTaskModel.getConfirmTime());
        } else {
            bgConfirmFinishTimeView.setVisibility(View.GONE);
        }

        //底部按钮 approveHistoryButton  receiveConfirmationButton  evaluateButton
        approveHistoryButton = (TextView) this.findViewById(R.id.button_workStationTaskApplyList_approveHistory);
        approveHistoryButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationTaskApply_approveHistoryButtonClick();
            }
        });

        receiveConfirmationButton = (TextView) this.findViewById(R.id.button_workStationTaskApplyList_receiveConfirmation);
        receiveConfirmationButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationTaskApply_receiveConfirmationButtonClick();
            }
        });

        evaluateButton = (TextView) this.findViewById(R.id.button_workStationTaskApplyList_evaluate);
        evaluateButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationTaskApply_evaluateButtonClick();
            }
        });


        // The history button appears only when the task has an approval instance id; the click
        // handler checks the id again before navigating.
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getInstanceId())) {
            approveHistoryButton.setVisibility(View.VISIBLE);//审批历史
        } else {
            approveHistoryButton.setVisibility(View.GONE);
        }

        // The status code selects which action button is shown. "6069006" shows receive
        // confirmation, "6069007" shows evaluate, and any other or missing status hides both
        // buttons and the status label. At most one of the two buttons is ever visible.
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getStatus())) {
            if (workStationTaskModel.getStatus().equals("6069006")) {
                //待释放(完成待确认)
                taskStatusTextView.setVisibility(View.VISIBLE);
                taskStatusTextView.setText("完成待确认");

                receiveConfirmationButton.setVisibility(View.VISIBLE);
                evaluateButton.setVisibility(View.GONE);

            } else if (workStationTaskModel.getStatus().equals("6069007")) {
                //完成(确认完成)
                taskStatusTextView.setVisibility(View.VISIBLE);
                taskStatusTextView.setText("确认完成");

                receiveConfirmationButton.setVisibility(View.GONE);
                evaluateButton.setVisibility(View.VISIBLE);
            } else {
                taskStatusTextView.setVisibility(View.GONE);

                receiveConfirmationButton.setVisibility(View.GONE);
                evaluateButton.setVisibility(View.GONE);
            }
        } else {
            taskStatusTextView.setVisibility(View.GONE);

            receiveConfirmationButton.setVisibility(View.GONE);
            evaluateButton.setVisibility(View.GONE);
        }

        //ListView
        //workStationTaskApplyEmptyView workStationTaskApplyListView applyAdapter
        workStationTaskApplyEmptyView = this.findViewById(R.id.emptyView_workStationTaskApplyList);

        workStationTaskApplyListView = (ListView) this.findViewById(R.id.listview_workStationTaskApplyList);
        // The adapter is attached empty; rows arrive later through setWorkStationTaskDetailModels.
        applyAdapter = new CJ_WorkStationTaskApplyAdapter(CJ_WorkStationTaskApplyActivity.this, R.layout.item_workstationtaskapply);
        workStationTaskApplyListView.setAdapter(applyAdapter);
    }

    //根据ID,读取数据
    private void _reloadWithWorkStationTaskApplyData() {
        // On the first load from onCreate, onResume has not run yet, so onCreate sets the flag
        // passed to ProgressHUD here.
        ProgressHUD.showLoadingWithStatus(workStationTaskApplyTipLoadDialog, "数据正在加载，请稍候...", isWorkStationTaskApplyProgress);
        // Requests the detail rows for the task id passed as the last argument. Exactly one of the
        // three callbacks ends the loading dialog, either by dismissing it or by replacing it with
        // an error.
        MainReqObject.reloadWorkStationTaskDetailReqUrl(CJ_WorkStationTaskApplyActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String data) {
                // 成功
                ProgressHUD.dismiss(workStationTaskApplyTipLoadDialog, isWorkStationTaskApplyProgress);
                if (!GeneralUtils.isNullOrZeroLenght(data)) {
                    // 数据不为空，读取数据
                    ArrayList workStationTaskDetailModels2 = (ArrayList) FastJsonHelper.getJsonToList(data, CJ_WorkStationTaskDetailModel.class);
                    setWorkStationTaskDetailModels(workStationTaskDetailModels2);
                } else {
                    // 设置为空
                    ArrayList noDataarrayList = new ArrayList();
                    setWorkStationTaskDetailModels(noDataarrayList);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // 失败
                ProgressHUD.showErrorWithStatus(workStationTaskApplyTipLoadDialog, errMsg, isWorkStationTaskApplyProgress);
            }

            @Override
            public void onFailure(String errMsg) {
                // 失败
                ProgressHUD.showErrorWithStatus(workStationTaskApplyTipLoadDialog, errMsg, isWorkStationTaskApplyProgress);
            }
        }, workStationTaskModel.getId());

    }

    /**
     * Stores the list and switches between the list and the empty view. A non-empty list is handed
     * to the adapter and redrawn. An empty list only toggles visibility, so the adapter keeps any
     * earlier rows behind the hidden ListView.
     */
    public void setWorkStationTaskDetailModels(final ArrayList<CJ_WorkStationTaskDetailModel> workStationTaskDetailModels) {
        this.workStationTaskDetailModels = workStationTaskDetailModels;

        if (workStationTaskDetailModels.size() > 0) {
            workStationTaskApplyEmptyView.setVisibility(View.GONE);
            workStationTaskApplyListView.setVisibility(View.VISIBLE);
            // The adapter data is replaced before notifyDataSetChanged, so the redraw reads the
            // new rows.
            applyAdapter.setWorkStationTaskDetailList(workStationTaskDetailModels);
            applyAdapter.notifyDataSetChanged();
        } else {
            workStationTaskApplyEmptyView.setVisibility(View.VISIBLE);
            workStationTaskApplyListView.setVisibility(View.GONE);
        }
    }


    //点击审批历史
    private void workStationTaskApply_approveHistoryButtonClick() {
        // This repeats the visibility check from setup, so a click made without an instance id
        // shows a toast and does not navigate.
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getInstanceId())) {//表示有审批流程
            Intent intent = new Intent();
            intent.setClass(CJ_WorkStationTaskApplyActivity.this, ApprProcHisActivity.class);
            // Only the instance id is passed, under the key ApprInstanceId; the task model itself
            // is not sent.
            intent.putExtra("ApprInstanceId", workStationTaskModel.getInstanceId());
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "无法查看审批历史！", Toast.LENGTH_SHORT).show();
        }
    }

    //点击接收确认
    private void workStationTaskApply_receiveConfirmationButtonClick() {
        //根据任务模型，打开签收界面

        Intent intent = new Intent();
        // The signature screen gets the full task model under the same key that this activity
        // reads in onCreate.
        intent.setClass(CJ_WorkStationTaskApplyActivity.this, CJ_WorkStationSignatureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("WorkStationTaskModel", workStationTaskModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //点击评价
    private void workStationTaskApply_evaluateButtonClick() {
        //根据任务模型，打开评价界面
        Intent intent = new Intent();
        // The evaluate screen gets the task model in the same way, under the key
        // WorkStationTaskModel.
        intent.setClass(CJ_WorkStationTaskApplyActivity.this, CJ_WorkStationEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("WorkStationTaskModel", workStationTaskModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //返回按钮点击事件回调
    @Override
    public void onBackPressed() {
        // The default back handling runs first and the log line is printed after it.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    //监听返回键，关闭当前界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点击了返回键
        // The back key is handled here without calling super: the activity is closed through
        // AppManager and false is returned. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_WorkStationTaskApplyActivity.this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing and clears the flag, so it is not passed as true
        // after the activity is gone.
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        if (workStationTaskApplyTipLoadDialog.isShowing()) {
            workStationTaskApplyTipLoadDialog.dismiss();
        }
        isWorkStationTaskApplyProgress = false;
        // The dialog reference is dropped last, after it has been dismissed.
        workStationTaskApplyTipLoadDialog = null;
    }


}
