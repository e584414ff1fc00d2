/*
 * Runs a stock-check screen for one warehouse task. It loads the task's vehicles from the server,
 * reconciles them with a local database cache, and lets the user mark each vehicle either through
 * a feedback screen or by scanning its VIN. A scan runs in a fixed order: location lookup, a
 * server fence check for listed VINs, a watermarked photo upload, then a video upload. Only after
 * that is the vehicle's record rewritten in the cache and queued. Queued records live in
 * submitHashMap keyed by VIN; setCheckLibDataArr copies them into submitDataArr and refreshes the
 * counters and list. Submitting sends submitDataArr, then either closes the screen or reloads and
 * reconciles again.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CheckLibAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BaiduMapManager;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CheckLibModel;
import com.belvotra.dishtreasure.utility.cache.MyDataBaseManager;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.etop.activity.EtopScanVinActivity;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.ImageWaterMarkUtil;
import com.prisatro.basefoundation.tools.LocationPermission;
import com.prisatro.basefoundation.tools.PackageUtils;
import com.prisatro.basefoundation.tools.PermissionsUtil;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.AlertViewDialog;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJ_CheckLibActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    /**
     * Launch extras copied in onCreate. countsId may hold several ids separated by commas, and
     * each one is loaded from the cache separately.
     */
    private String unitWarehId, ptlShopId, countsId, wareHTypeStr, latestTime, checkLibNameStr, checkLibAddressStr, checkLib_flag;
    /**
     * Last location fix stored by judgeBaidumapLocationAction. The fence check, the out-of-list
     * model and the watermark all read these fields, so they always carry the most recent scan's
     * location.
     */
    private String checklib_longitudeStr, checklib_latitudeStr, checklib_location_addressStr;
    /**
     * allCheckLibArrayList holds every cached vehicle of the task. checkLibDataArr is the subset
     * the list currently shows, and onItemClick indexes into it. The success and failure lists
     * split the full list by check status "1" and "0".
     */
    private ArrayList<CJ_CheckLibModel> allCheckLibArrayList, checkLibDataArr, checkLibSuccessDataArr, checkLibFailureDataArr;
    /**
     * Rebuilt from submitHashMap's values every time setCheckLibDataArr runs; this is the payload
     * submitCheckLibData sends.
     */
    private ArrayList<CJ_CheckLibModel> submitDataArr = new ArrayList<>();      // 提交盘点任务数据
    /**
     * Keyed by VIN, so scanning or editing the same vehicle again replaces its queued record
     * instead of queuing it twice.
     */
    private HashMap<String, CJ_CheckLibModel> submitHashMap;// 重复提交数据
    private int isWare;
    private CJ_CheckLibAdapter checkLibAdapter;
    private ListView checkLibListView;
    private View checkLibSubmitButton;
    private TextView checkLibSubmitNumTextView;

    private TextView lvHeaderTitleTextView, lvHeaderAddressTextView;
    private ImageButton lvHeaderOCRImageButton, lvHeaderSearchImageButton;
    private EditText lvHeaderCarNumEditText;
    private Button lvHeaderAllCarButton, lvHeaderSuccessButton, lvHeaderFailureButton;
    private TextView lvHeaderAllCarTextView, lvHeaderSuccessTextView, lvHeaderFailureTextView;
    private CJ_CheckLibModel selectCheckLibModel;

    private ImageView checkLibWHTypeImageView;
    private TipLoadDialog checkLibTipLoadDialog;

    private PermissionsUtil permissionsUtil;
    private String[] permissionsCamera;
    /**
     * Sent to the scanner and checked after the photo upload: 1 ends the flow after the photo,
     * while 2 also uploads the video. It is assigned only once, to 2, in onCreate.
     */
    private int IsScanVideoPath;
    private LocationManager locationManager;

    /**
     * Request code under which the scanner returns its result to onActivityResult.
     */
    private static final int VIN_SCAN_RECOG = 101;
    /**
     * Request code PermissionsUtil is built with; onRequestPermissionsResult opens the scanner
     * when it comes back fully granted.
     */
    private static final int PERMISSION_CODE = 103;
    /**
     * Click gate shared by the back and submit buttons. onResume, the load outcomes, submit
     * failures and a dialog cancel set it to 1, and each click adds one. Only the click that
     * brings it to exactly 2 acts, so repeated taps while a dialog or request is pending do
     * nothing.
     */
    private int isSubmitCheckLib;
    /**
     * Passed to every ProgressHUD call. It is false while the screen is paused or destroyed, and
     * set back to true on resume and before each upload.
     */
    boolean isCheckLibProgress;

    public String isHiddenOCR;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklib);

        TextView mtvTitle = (TextView) findViewById(R.id.text_navTitle);
        mtvTitle.setText("盘库");
        StatusBarUtils.setActivityTranslucent(this);
        AppManager.getInstance().addActivity(CJ_CheckLibActivity.this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The launching intent must carry these extras. WareHType and CountsId are dereferenced
        // below without null checks; IsHiddenOCR may be absent (the OCR button then shows).
        Bundle bundle = this.getIntent().getExtras();
        // Only the int extra is read with a default: a missing IsWare becomes 0.
        isWare = bundle.getInt("IsWare");
        unitWarehId = bundle.getString("UnitWarehId");
        ptlShopId = bundle.getString("PtlShopId");
        countsId = bundle.getString("CountsId");
        wareHTypeStr = bundle.getString("WareHType");
        latestTime = bundle.getString("LatestTime");
        checkLibNameStr = bundle.getString("CheckLibName");
        checkLibAddressStr = bundle.getString("CheckLibAddress");
        checkLib_flag = bundle.getString("CheckLibFlag");
        isHiddenOCR = bundle.getString("IsHiddenOCR");

        // The scanner opens only once all four of these are held, whether from the OCR button or
        // from the permission callback.
        permissionsCamera = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionsUtil = new PermissionsUtil(this, PERMISSION_CODE);

        // 创建一个View来接收事件的发生
        View backView = this.findViewById(R.id.btn_navBack);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // The first tap after onResume raises the gate from 1 to 2 and acts; later taps
                // overshoot 2 and are ignored.
                isSubmitCheckLib += 1;
                if (isSubmitCheckLib == 2) {
                    // While records are still queued, leaving requires a submission. The dialog's
                    // single confirm button submits with id 1, which closes the screen on success.
                    // With nothing queued, the screen closes at once.
                    if (null != submitDataArr && submitDataArr.size() > 0) {
                        new AlertViewDialog(CJ_CheckLibActivity.this, "", "返回前请先确认提交盘库任务！", new String[]{"确认"}, new ButtonClickListener() {
                            @Override
                            public void buttonSelectClick(int clickCode) {
                                // 2000 is the code this one-button dialog reports for its button.
                                // Any other code leaves the gate at 2.
                                if (clickCode == 2000) {
                                    submitCheckLibData(1);
                                }
                            }
                        }).showAlertViewDialog();
                    } else {
                        AppManager.getInstance().finishActivity(CJ_CheckLibActivity.this);
                    }
                }
            }
        });
        checkLibTipLoadDialog = new TipLoadDialog(this);
        // Fixes the scan mode at 2, so every scan uploads both the photo and the video.
        IsScanVideoPath = 2;

        // The view setup must run before the load, because the load callback writes to the header
        // buttons and the adapter created there.
        this._initWithConfigCheckLibView();
        // Turned on before the first load so that its loading HUD is shown.
        isCheckLibProgress = true;
        this._reloadCheckLibCarListData();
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
        super.onResume();
        isCheckLibProgress = true;
        // Re-arms the gate, so the first tap after returning from another screen acts.
        isSubmitCheckLib = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any HUD left open and turns off further HUD display while the screen is in the
        // background.
        if (checkLibTipLoadDialog.isShowing()) {
            checkLibTipLoadDialog.dismiss();
        }
        isCheckLibProgress = false;
    }

    /**
     * Creates the lists, the adapter and all header controls. The header row is added before
     * setAdapter and marked unselectable, which shifts list positions by one (onItemClick
     * compensates). The success and failure lists and submitHashMap are created by
     * _reloadCheckLibCarListData instead, so the tab buttons and setCheckLibDataArr rely on that
     * load having started.
     */
    private void _initWithConfigCheckLibView() {
        allCheckLibArrayList = new ArrayList<>();
        checkLibDataArr = new ArrayList<>();
        checkLibListView = (ListView) this.findViewById(R.id.listview_checklib);
        checkLibAdapter = new CJ_CheckLibAdapter(this, R.layout.item_checklib);
        checkLibListView.setOnItemClickListener(this);
        checkLibSubmitNumTextView = (TextView) this.findViewById(R.id.textview_checkLibSubmitNum);
        checkLibSubmitButton = this.findViewById(R.id.button_checkLibSubmit);
        checkLibSubmitButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                isSubmitCheckLib += 1;
                if (isSubmitCheckLib == 2) {
                    ArrayList<CJ_CheckLibModel> failureArr = new ArrayList<>();
                    ArrayList<CJ_CheckLibModel> successArr = new ArrayList<>();
                    // Counts from the full list. failureArr takes pending vehicles already handled
                    // locally (cache codes 1000 to 1004); successArr takes checked ones. Pending
                    // vehicles nobody has touched fall into neither list.
                    for (int i = 0; i < allCheckLibArrayList.size(); i++) {
                        CJ_CheckLibModel checkCarModel = allCheckLibArrayList.get(i);
                        if (checkCarModel.getCheckStatus().equals("0") && (checkCarModel.getLocalCacheResult().equals("1000") ||
                                checkCarModel.getLocalCacheResult().equals("1001") || checkCarModel.getLocalCacheResult().equals("1002") ||
                                checkCarModel.getLocalCacheResult().equals("1003") || checkCarModel.getLocalCacheResult().equals("1004"))) {
                            failureArr.add(checkCarModel);
                        } else if (checkCarModel.getCheckStatus().equals("1")) {
                            successArr.add(checkCarModel);
                        }
                    }
                    if (submitDataArr.size() > 0) {
                        String requestAlertMsg = "";
                        // Example: 10 vehicles, 6 checked, 3 scanned locally and 1 untouched gives
                        // 9, which is not 10, so the reminder text appears. Submission is still
                        // allowed from that dialog.
                        if (failureArr.size() + successArr.size() == allCheckLibArrayList.size()) {
                            requestAlertMsg = "盘库任务完成，请确认提交！";
                        } else {
                            requestAlertMsg = "你还有未盘车辆，请按时完成盘库任务！";
                        }
                        new AlertViewDialog(CJ_CheckLibActivity.this, "", requestAlertMsg, new String[]{"取消", "确认"}, new ButtonClickListener() {
                            @Override
                            public void buttonSelectClick(int clickCode) {
                                // 2001 comes from the second button (确认). Cancel re-arms the gate
                                // so the user can try again.
                                if (clickCode == 2001) {
                                    submitCheckLibData(2);
                                } else {
                                    isSubmitCheckLib = 1;
                                }
                            }
                        }).showAlertViewDialog();
                    } else {
                        // Nothing queued: the toast depends on whether every vehicle is already
                        // checked, and the gate is re-armed in both cases.
                        if (successArr.size() == allCheckLibArrayList.size()) {
                            isSubmitCheckLib = 1;
                            Toast.makeText(getApplicationContext(), "盘库任务已完成！", Toast.LENGTH_SHORT).show();
                        } else {
                            isSubmitCheckLib = 1;
                            Toast.makeText(getApplicationContext(), "请马上开始盘库！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_checklibheader, null);
        checkLibListView.addHeaderView(headerView, null, false);
        checkLibListView.setAdapter(checkLibAdapter);
        //盘库背景国
        checkLibWHTypeImageView = (ImageView) this.findViewById(R.id.imageview_checkLibWHType);
        // Background picked by warehouse type code; any value other than this exact string gets
        // the second image.
        if (wareHTypeStr.equals("3013001")) {
            checkLibWHTypeImageView.setImageResource(R.mipmap.bg_mainlib);
        } else {
            checkLibWHTypeImageView.setImageResource(R.mipmap.bg_sublib);
        }
        lvHeaderTitleTextView = (TextView) findViewById(R.id.text_checklibHeaderTitle);
        lvHeaderTitleTextView.setText(checkLibNameStr);
        lvHeaderAddressTextView = (TextView) findViewById(R.id.text_checklibHeaderAddress);
        lvHeaderAddressTextView.setText(checkLibAddressStr);
        //OCR扫码
        lvHeaderOCRImageButton = (ImageButton) findViewById(R.id.imageBtn_checkLibOCR);
        // Only the exact string "1" hides OCR. An absent extra gives null and leaves the button
        // visible.
        if ("1".equals(isHiddenOCR)) {
            lvHeaderOCRImageButton.setVisibility(View.GONE);
        } else {
            lvHeaderOCRImageButton.setVisibility(View.VISIBLE);
        }
        lvHeaderOCRImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //获得GPS地理位置
                if (LocationPermission.judgeIsOpenLocation(CJ_CheckLibActivity.this, locationManager) && permissionsUtil.getPermission(permissionsCamera)) {
                    Intent intent = new Intent(CJ_CheckLibActivity.this, EtopScanVinActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("IsScanVideoPath", IsScanVideoPath);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, VIN_SCAN_RECOG);
                }
            }
        });
        // 搜索
        lvHeaderCarNumEditText = (EditText) findViewById(R.id.edit_checkLibCarNum);
        lvHeaderSearchImageButton = (ImageButton) findViewById(R.id.imageBtn_checkLibSearch);
        lvHeaderSearchImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(lvHeaderCarNumEditText.getText())) {
                    Toast.makeText(getApplicationContext(), "请输入车架号", Toast.LENGTH_SHORT).show();
                } else {
                    // Substring match on each VIN over the full list, so typing the last few
                    // characters finds every vehicle containing them. A match hides all three tab
                    // underlines, because the result belongs to no tab. No match leaves the
                    // previous list on screen.
                    String carNumStr = lvHeaderCarNumEditText.getText().toString();
                    ArrayList<CJ_CheckLibModel> checkLibArr = new ArrayList<>();
                    for (int i = 0; i < allCheckLibArrayList.size(); i++) {
                        CJ_CheckLibModel checkCarModel = allCheckLibArrayList.get(i);
                        int indexCarNum = checkCarModel.getVin().indexOf(carNumStr);
                        if (indexCarNum != -1) {
                            checkLibArr.add(checkCarModel);
                        }
                    }
                    if (checkLibArr.size() > 0) {
                        lvHeaderAllCarTextView.setVisibility(View.GONE);
                        lvHeaderSuccessTextView.setVisibility(View.GONE);
                        lvHeaderFailureTextView.setVisibility(View.GONE);
                        setCheckLibDataArr(checkLibArr);
                    } else {
                        Toast.makeText(getApplicationContext(), "未搜索到结果！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // 全部
        lvHeaderAllCarButton = (Button) findViewById(R.id.button_checkLibAllCar);
        lvHeaderAllCarButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Clears the search box, so the All tab always shows the full list with no filter.
                lvHeaderCarNumEditText.setText("");
                lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
                lvHeaderSuccessTextView.setVisibility(View.GONE);
                lvHeaderFailureTextView.setVisibility(View.GONE);
                // Shows the full list, including vehicles whose status is neither "0" nor "1".
                setCheckLibDataArr(allCheckLibArrayList);
            }
        });
        // The underline views are fetched after the listeners that use them; this works because
        // those listeners run only on later clicks.
        lvHeaderAllCarTextView = (TextView) findViewById(R.id.textview_checkLibAllCarLine);
        lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
        // 已盘
        lvHeaderSuccessButton = (Button) findViewById(R.id.button_checkLibSuccess);
        lvHeaderSuccessButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                lvHeaderCarNumEditText.setText("");
                // An empty tab gives a toast and keeps the current list, rather than showing an
                // empty view.
                if (checkLibSuccessDataArr.size() > 0) {
                    lvHeaderAllCarTextView.setVisibility(View.GONE);
                    lvHeaderSuccessTextView.setVisibility(View.VISIBLE);
                    lvHeaderFailureTextView.setVisibility(View.GONE);
                    setCheckLibDataArr(checkLibSuccessDataArr);
                } else {
                    Toast.makeText(getApplicationContext(), "请马上开始盘库！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvHeaderSuccessTextView = (TextView) findViewById(R.id.textview_checkLibSuccessLine);
        lvHeaderSuccessTextView.setVisibility(View.GONE);
        //待盘
        lvHeaderFailureButton = (Button) findViewById(R.id.button_checkLibFailure);
        lvHeaderFailureButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                lvHeaderCarNumEditText.setText("");
                if (checkLibFailureDataArr.size() > 0) {
                    lvHeaderAllCarTextView.setVisibility(View.GONE);
                    lvHeaderSuccessTextView.setVisibility(View.GONE);
                    lvHeaderFailureTextView.setVisibility(View.VISIBLE);
                    setCheckLibDataArr(checkLibFailureDataArr);
                } else {
                    Toast.makeText(getApplicationContext(), "恭喜你盘库完成！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvHeaderFailureTextView = (TextView) findViewById(R.id.textview_checkLibFailureLine);
        lvHeaderFailureTextView.setVisibility(View.GONE);
    }

    /**
     * Shows the loading HUD and requests page 1 of the task's vehicles with a page size of 10000.
     * On success it merges the server rows into the local cache, re-reads the cache, rebuilds the
     * queue and tab lists, and refreshes the view. Failures only show the error and re-arm the
     * gate; the list and counters keep their previous contents.
     */
    private void _reloadCheckLibCarListData() {
        // New collections on every reload, so the queue and the tabs are built only from the cache
        // state after reconciliation.
        submitHashMap = new HashMap<>();
        checkLibSuccessDataArr = new ArrayList<>();
        checkLibFailureDataArr = new ArrayList<>();
        ProgressHUD.showLoadingWithStatus(checkLibTipLoadDialog, "数据正在加载，请稍候...", isCheckLibProgress);
        MainReqObject.reloadCheckLibCarListReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String response) {
                isSubmitCheckLib = 1;
                ProgressHUD.dismiss(checkLibTipLoadDialog, isCheckLibProgress);
                // 盘库服务器的车辆集合
                ArrayList<CJ_CheckLibModel> checkLibRemoteArr = new ArrayList<>();
                // Stays true only if the whole server list parsed. After a parse error the list
                // keeps the models read before the failure.
                boolean remoteListValid = true;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CJ_CheckLibModel remoteCheckLibModel = CJ_CheckLibModel.JSONObjectToCheckLibModel(jsonArray.getJSONObject(i));
                        // Server rows lack the warehouse id and time, so the task's values are
                        // stamped onto them before caching.
                        remoteCheckLibModel.setUnitWarehId(unitWarehId);
                        remoteCheckLibModel.setLatestTime(latestTime);
                        checkLibRemoteArr.add(remoteCheckLibModel);
                    }
                } catch (JSONException e) {
                    remoteListValid = false;
                    e.printStackTrace();
                }
                // 查询本地数据库你的车辆
                // 盘库本地缓存车辆数组
                ArrayList<CJ_CheckLibModel> checkLibLocalArr = new ArrayList<>();
                // Collects the cached rows for every id in the comma-separated countsId, for
                // example "a,b" gives two lookups.
                String[] countsIdArr = countsId.split(",");
                for (int i = 0; i < countsIdArr.length; i++) {
                    String countsIdStr = countsIdArr[i];
                    ArrayList<CJ_CheckLibModel> checkLibArr = MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).getAgreeStoreAllCheckLibData(countsIdStr);
                    for (int i1 = 0; i1 < checkLibArr.size(); i1++) {
                        checkLibLocalArr.add(checkLibArr.get(i1));
                    }
                }
                // An empty cache means a first visit: every server row is inserted as is.
                if (checkLibLocalArr.size() > 0) {
                    // 服务器端集合车辆数据
                    for (int i = 0; i < checkLibRemoteArr.size(); i++) {
                        CJ_CheckLibModel checkLibRemoteModel = checkLibRemoteArr.get(i);
                        int tag = 1;
                        // 本地缓存集合数据
                        for (int j = 0; j < checkLibLocalArr.size(); j++) {
                            CJ_CheckLibModel checkLibLocalModel = checkLibLocalArr.get(j);
                            // Same VIN: the local row is replaced by the server row when ids
                            // differ, statuses differ, or both are "1" but result units differ.
                            // Otherwise the local row stays, which keeps an offline scan the
                            // server has not received yet. For example, both rows "0" with equal
                            // ids keeps the local row and its cache code 1000.
                            if (checkLibRemoteModel.getVin().equals(checkLibLocalModel.getVin())) {
                                if (!checkLibRemoteModel.getId().equals(checkLibLocalModel.getId())) {
                                    //删除车辆修改
                                    MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelWithVinData(checkLibLocalModel);
                                    MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkLibRemoteModel);
                                } else {
                                    if (!checkLibRemoteModel.getCheckStatus().equals(checkLibLocalModel.getCheckStatus())) {
                                        //删除车辆修改
                                        MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelWithVinData(checkLibLocalModel);
                                        MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkLibRemoteModel);
                                    } else {
                                        if (checkLibRemoteModel.getCheckStatus().equals("1")) {
                                            if (checkLibLocalModel.getCheckStatus().equals("1")) {
                                                if (!checkLibRemoteModel.getResultUnit().equals(checkLibLocalModel.getResultUnit())) {
                                                    //删除车辆修改
                                                    MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelWithVinData(checkLibLocalModel);
                                                    MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkLibRemoteModel);
                                                }
                                            }
                                        }
                                    }
                                }
                                // There is no break, so every local row with this VIN is compared
                                // and possibly replaced.
                                tag = 2;
                            }
                        }
                        // A VIN missing from the cache is a vehicle newly assigned by the server.
                        if(tag == 1){
                            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkLibRemoteModel);
                        }
                    }
                    // 本地缓存集合车辆数据
                    for (int i = 0; remoteListValid && i < checkLibLocalArr.size(); i++) {
                        CJ_CheckLibModel checkLibLocalModel = checkLibLocalArr.get(i);
                        int tag = 1;
                        // 服务器端集合车辆数据
                        for (int j = 0; j < checkLibRemoteArr.size(); j++) {
                            CJ_CheckLibModel checkLibRemoteModel = checkLibRemoteArr.get(j);
                            if (checkLibLocalModel.getVin().equals(checkLibRemoteModel.getVin())) {
                                tag = 2;
                            }
                        }
                        if(tag == 1){
                            //删除车辆修改
                            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelWithVinData(checkLibLocalModel);
                        }
                    }
                } else {
                    for (int i = 0; i < checkLibRemoteArr.size(); i++) {
                        CJ_CheckLibModel checkRemoteModel = checkLibRemoteArr.get(i);
                        //加载服务器盘库车辆数据
                        MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkRemoteModel);
                    }
                }
                //盘库总车辆集合
                ArrayList<CJ_CheckLibModel> checkAllLibArr = new ArrayList<>();
                // Re-reads the cache so the screen reflects the inserts and deletions made above.
                String[] countsIdArr1 = countsId.split(",");
                for (int j = 0; j < countsIdArr1.length; j++) {
                    String countsId = countsIdArr1[j];
                    ArrayList<CJ_CheckLibModel> checkLibArr = MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).getAgreeStoreAllCheckLibData(countsId);
                    for (int i1 = 0; i1 < checkLibArr.size(); i1++) {
                        checkAllLibArr.add(checkLibArr.get(i1));
                    }
                }
                allCheckLibArrayList = checkAllLibArr;
                if (checkAllLibArr.size() > 0) {
                    // 获取离线扫码过车辆，直接提交数据字典
                    for (int i = 0; i < allCheckLibArrayList.size(); i++) {
                        CJ_CheckLibModel checkLibAllModel = allCheckLibArrayList.get(i);
                        if (checkLibAllModel.getCheckStatus().equals("0")) {
                            if (checkLibAllModel.getLocalCacheResult().equals("1000") || checkLibAllModel.getLocalCacheResult().equals("1001") ||
                                    checkLibAllModel.getLocalCacheResult().equals("1002") || checkLibAllModel.getLocalCacheResult().equals("1003") ||
                                    checkLibAllModel.getLocalCacheResult().equals("1004")) {
                                submitHashMap.put(checkLibAllModel.getVin(), checkLibAllModel);
                            }
                        }
                    }
                }
                // Statuses other than "0" and "1" belong to neither tab but still count in the All
                // total.
                for (int i = 0; i < allCheckLibArrayList.size(); i++) {
                    CJ_CheckLibModel checkLibModel = allCheckLibArrayList.get(i);
                    if (checkLibModel.getCheckStatus().equals("1")) {
                        checkLibSuccessDataArr.add(checkLibModel);
                    } else if (checkLibModel.getCheckStatus().equals("0")) {
                        checkLibFailureDataArr.add(checkLibModel);
                    }
                }
                setCheckLibDataArr(allCheckLibArrayList);
            }

            @Override
            public void onError(int errorCode, String error) {
                isSubmitCheckLib = 1;
                // The loading HUD turns into the error message. Because no cache or list work
                // happens here, the previous list stays on screen.
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, error, isCheckLibProgress);
            }

            @Override
            public void onFailure(String ex) {
                isSubmitCheckLib = 1;
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, ex, isCheckLibProgress);
            }
        }, isWare, unitWarehId, countsId, "1", "10000", checkLib_flag);
    }

    /**
     * Makes the given list the visible one and rebuilds submitDataArr from submitHashMap. It
     * requires submitHashMap and the tab lists to exist, so it must run only after a reload has
     * started.
     */
    public void setCheckLibDataArr(ArrayList<CJ_CheckLibModel> checkLibDataArr) {
        this.checkLibDataArr = checkLibDataArr;
        ArrayList<CJ_CheckLibModel> submitCheckArr = new ArrayList<>();
        // HashMap iteration order is unspecified, so the order of submitted records does not
        // follow list order.
        for (Map.Entry<String, CJ_CheckLibModel> entry : submitHashMap.entrySet()) {
            String key = entry.getKey();
            CJ_CheckLibModel mapModel = entry.getValue();
            submitCheckArr.add(mapModel);
        }
        submitDataArr = submitCheckArr;
        // The counts always come from the full lists, not the visible subset. A search showing 2
        // of 30 vehicles still labels the All tab 全部(30).
        int allInt = allCheckLibArrayList.size();
        int successInt = checkLibSuccessDataArr.size();
        int failureInt = checkLibFailureDataArr.size();
        int submitNum = submitDataArr.size();
        lvHeaderAllCarButton.setText("全部(" + allInt + ")");
        lvHeaderSuccessButton.setText("已盘(" + successInt + ")");
        lvHeaderFailureButton.setText("未盘(" + failureInt + ")");
        checkLibSubmitNumTextView.setText(submitNum + "台");
        checkLibAdapter.setCheckLibList(checkLibDataArr);
        checkLibAdapter.notifyDataSetChanged();
    }

    /**
     * Sends every queued record. submitID 1 comes from the back button and closes the screen on
     * success; 2 comes from the submit button and reloads instead. On failure the queue and cache
     * are left untouched, so a retry sends the same records.
     */
    private void submitCheckLibData(int submitID) {
        ProgressHUD.showLoadingWithStatus(checkLibTipLoadDialog, "数据正在加载，请稍候...", isCheckLibProgress);
        MainReqObject.reloadSubmitCheckLibResultReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String response) {
                ProgressHUD.showSuccessWithStatus(checkLibTipLoadDialog, "提交盘库成功", isCheckLibProgress);
                // Only out-of-list scans (result unit 1120004, the value
                // vinScanCheckLibSuccessWithAction gives VINs absent from the list) are marked
                // checked here. Other queued rows stay pending locally until the next reload finds
                // their server status changed and replaces them.
                for (int i = 0; i < submitDataArr.size(); i++) {
                    CJ_CheckLibModel checkLibModel = submitDataArr.get(i);
                    if (checkLibModel.getResultUnit().equals("1120004")) {
                        MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelWithVinData(checkLibModel);
                        checkLibModel.setCheckStatus("1");
                        MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkLibModel);
                    }
                }
                // Re-arming the gate matters only in case the close does not go through.
                if (submitID == 1) {
                    isSubmitCheckLib = 1;
                    AppManager.getInstance().finishActivity(CJ_CheckLibActivity.this);
                } else {
                    lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
                    lvHeaderSuccessTextView.setVisibility(View.GONE);
                    lvHeaderFailureTextView.setVisibility(View.GONE);
                    // The reload rebuilds the queue from the cache, so records submitted above
                    // drop out once their cached status no longer qualifies.
                    _reloadCheckLibCarListData();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                isSubmitCheckLib = 1;
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, error, isCheckLibProgress);
            }

            @Override
            public void onFailure(String ex) {
                isSubmitCheckLib = 1;
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, ex, isCheckLibProgress);
            }
        }, submitDataArr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the row id instead of position, because position counts the header view. This
        // relies on the adapter returning the row index as the item id.
        CJ_CheckLibModel checkCarModel = checkLibDataArr.get((int) id);
        selectCheckLibModel = checkCarModel;
        // Only pending vehicles can be opened; checked ones get a toast.
        if (checkCarModel.getCheckStatus().equals("0")) {
            // 如果是OCR在线扫码过扣车明细
            if (checkCarModel.getResultUnit().equals("1120004")) {
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, "该车为明细外车辆，已进行OCR盘点，可以直接提交！", isCheckLibProgress);
            } else {
                //获得GPS地理位置
                if (LocationPermission.judgeIsOpenLocation(CJ_CheckLibActivity.this, locationManager)) {
                    Intent intent = new Intent();
                    intent.setClass(CJ_CheckLibActivity.this, CJ_CarFeedbackActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CheckLibModel", checkCarModel);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1000);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "该车辆已经盘查！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The feedback screen answers with result 1001 and the edited model. That model replaces
        // the selected vehicle in the cache, in both lists and in the queue. It is appended to the
        // pending list, so the tab counts stay the same until the next reload.
        if (requestCode == 1000 && resultCode == 1001) {
            lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
            lvHeaderSuccessTextView.setVisibility(View.GONE);
            lvHeaderFailureTextView.setVisibility(View.GONE);
            Bundle bundle = data.getExtras();
            CJ_CheckLibModel checkLibModel = bundle.getParcelable("SubmitCheckLibModel");
            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelWithVinData(selectCheckLibModel);
            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkLibModel);
            // selectCheckLibModel was taken from the visible list, whose entries come from
            // allCheckLibArrayList, so remove finds it there. The returned model moves to the end
            // of the list.
            allCheckLibArrayList.remove(selectCheckLibModel);
            allCheckLibArrayList.add(checkLibModel);
            checkLibFailureDataArr.remove(selectCheckLibModel);
            checkLibFailureDataArr.add(checkLibModel);
            // Overwrites any earlier queued record for this VIN.
            submitHashMap.put(checkLibModel.getVin(), checkLibModel);
            setCheckLibDataArr(allCheckLibArrayList);
        } else if (requestCode == VIN_SCAN_RECOG && null != data) {
            // The recognised VIN, the cropped VIN image path and the recorded video path come back
            // as extras.
            String vinResultPath = data.getStringExtra("vinResult");
            data.getStringExtra("vinThumbPath");
            String vinAreaPath = data.getStringExtra("vinAreaPath");
            String vinVideoPath = data.getStringExtra("vinVideoPath");
            // With the scan mode fixed at 2, the video path is always kept.
            vinVideoPath = (IsScanVideoPath == 2) ? vinVideoPath : "";
            // Location is fetched first; the VIN is matched only after a fix arrives.
            judgeBaidumapLocationAction(vinResultPath, vinAreaPath, vinVideoPath);
        }
    }

    /**
     * Starts a location request and waits for its listener. On success it stores the fix in the
     * shared location fields, stops locating and continues with the VIN lookup. On failure it
     * stops, shows the error and deletes the scan files, ending the flow.
     */
    private void judgeBaidumapLocationAction(final String vin, final String picturePath, final String vinVideoPath) {
        final CJ_BaiduMapManager baiduMapManager = new CJ_BaiduMapManager(CJ_CheckLibActivity.this);
        baiduMapManager.getBaiduMapLocationInformation();
        baiduMapManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {
            @Override
            public void successBaiduMapAction(String latitude, String longitude, String address) {
                checklib_longitudeStr = longitude;
                checklib_latitudeStr = latitude;
                checklib_location_addressStr = address;
                // Location is stopped on both outcomes, so each scan gets exactly one fix.
                baiduMapManager.stopBaiduMapLocation();
                ocrResultActionData(vin, picturePath, vinVideoPath);
            }

            @Override
            public void failureBaiduMapAction(String error) {
                baiduMapManager.stopBaiduMapLocation();
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, error, isCheckLibProgress);
                // 删除vin图片
                deleteCheckLibWithVinFile();
            }
        });
    }

    /**
     * Decides what to do with a scanned VIN. Tag 1 means the VIN is not in the list, so a new
     * out-of-list record is built. Tag 3 means it matches a record already created by an
     * out-of-list scan (cache code 1003), which is ignored. Tag 2 means a listed vehicle; it goes
     * to the fence check only while still pending, so rescanning a checked vehicle does nothing
     * and shows no message.
     */
    private void ocrResultActionData(String vin, String picturePath, String vinVideoPath) {
        // 盘库车辆集合
        int vinTag = 1;
        for (int i = 0; i < allCheckLibArrayList.size(); i++) {
            CJ_CheckLibModel checkLibAllModel = allCheckLibArrayList.get(i);
            if (checkLibAllModel.getVin().equals(vin)) {
                vinTag = 3;
                if (!checkLibAllModel.getLocalCacheResult().equals("1003")) {
                    vinTag = 2;
                    // The loop does not stop at a match, so duplicate VIN rows each start their
                    // own fence check and upload.
                    if (checkLibAllModel.getCheckStatus().equals("0")) {
                        // 判断车辆是否在围栏内
                        judgeLogitudeData(picturePath, checkLibAllModel, vinVideoPath);
                    }
                }
            }
        }
        //判断车辆Vin是否存在
        if (vinTag == 1) {
            ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, "明细外车辆! ", isCheckLibProgress);
            scanVINNoResultData(vin, picturePath, vinVideoPath);
        }
    }

    /**
     * Asks the server whether the stored location lies inside the fence of the vehicle's task,
     * then stamps the location and the fence result onto the model and uploads the photo with tag
     * 1. Any failure deletes the scan files, and the vehicle stays as it was.
     */
    private void judgeLogitudeData(final String picturePath, final CJ_CheckLibModel checkCarModel, final String vinVideoPath) {
        MainReqObject.reloadJudgeIsCarLibReqUrl(CJ_CheckLibActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String response) {
                lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
                lvHeaderSuccessTextView.setVisibility(View.GONE);
                lvHeaderFailureTextView.setVisibility(View.GONE);
                // The response body is parsed as a bare JSON boolean.
                Boolean modelBoolean = FastJsonHelper.getJsonToBean(response, Boolean.class);
                // This is the same object held in allCheckLibArrayList, so the setters below
                // change the listed vehicle directly.
                CJ_CheckLibModel checkCarDataModel = checkCarModel;
                checkCarDataModel.setLongitude(checklib_longitudeStr);
                checkCarDataModel.setLatitude(checklib_latitudeStr);
                checkCarDataModel.setAddress(checklib_location_addressStr);
                // A true answer gives fence tag 1002 (watermarked as inside), false gives 1001
                // (outside).
                if (modelBoolean) {
                    checkCarDataModel.setIsCrawlTag("1002");
                } else {
                    checkCarDataModel.setIsCrawlTag("1001");
                }
                uploadVinPictureData(vinVideoPath, picturePath, checkCarDataModel, "1");
            }

            @Override
            public void onError(int errorCode, String error) {
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, error, isCheckLibProgress);
                // 删除vin图片
                deleteCheckLibWithVinFile();
            }

            @Override
            public void onFailure(String ex) {
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, ex, isCheckLibProgress);
                // 删除vin图片
                deleteCheckLibWithVinFile();
            }
        }, checklib_longitudeStr, checklib_latitudeStr, checkCarModel.getWarehTaskId());
    }

    /**
     * Builds a record for a VIN that is not in the task list, taking the location from the last
     * fix and this screen's warehouse, shop and counts ids. The fence tag is always 1001
     * (outside), and tag 2 makes the success step add it as a new out-of-list vehicle.
     */
    private void scanVINNoResultData(String vin, final String picturePath, final String vinVideoPath) {
        lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
        lvHeaderSuccessTextView.setVisibility(View.GONE);
        lvHeaderFailureTextView.setVisibility(View.GONE);
        CJ_CheckLibModel checkCarModel = new CJ_CheckLibModel();
        checkCarModel.setUnitWarehId(unitWarehId);
        checkCarModel.setLatestTime(latestTime);
        checkCarModel.setWarehTaskId("");
        checkCarModel.setBrandId("");
        checkCarModel.setBrandName("");
        checkCarModel.setColor("");
        checkCarModel.setPledgeStatus("");
        checkCarModel.setPledgeStatusName("");
        checkCarModel.setStatus("");
        checkCarModel.setStatusName("");
        checkCarModel.setPtlShopId(ptlShopId);
        checkCarModel.setCountsId(countsId);
        // The id is a 14-digit timestamp followed by the VIN, so scanning the same VIN in a later
        // second gives a different id.
        String idString = GeneralUtils.getRightNowDateString("yyyyMMddHHmmss").concat(vin);
        checkCarModel.setId(idString);
        checkCarModel.setVin(vin);
        checkCarModel.setVehicleId("");
        checkCarModel.setLongitude(checklib_longitudeStr);
        checkCarModel.setLatitude(checklib_latitudeStr);
        checkCarModel.setAddress(checklib_location_addressStr);
        checkCarModel.setIsCrawlTag("1001");
        uploadVinPictureData(vinVideoPath, picturePath, checkCarModel, "2");
    }

    /**
     * Decodes the scanned photo and writes its watermark lines: address, fence text (only for
     * codes 1001 and 1002), current time, and longitude with latitude. It uploads the JPEG under
     * the model's id, then chains to the video upload or to the success step according to the scan
     * mode. Upload failures delete the scan files.
     */
    private void uploadVinPictureData(final String vinVideoPath, final String picturePath, final CJ_CheckLibModel checkCarModel, final String uploadVinTag) {
        Bitmap bmp = BitmapFactory.decodeFile(picturePath);
        ArrayList<String> markArrayList = new ArrayList<>();
        markArrayList.add("地址:" + checkCarModel.getAddress());
        if (checkCarModel.getIsCrawlTag().equals("1001")) {
            markArrayList.add("围栏情况:围栏外");
        } else if (checkCarModel.getIsCrawlTag().equals("1002")) {
            markArrayList.add("围栏情况:围栏内");
        }
        markArrayList.add("日期:" + GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
        markArrayList.add("经度:" + checkCarModel.getLongitude() + "  纬度:" + checkCarModel.getLatitude());
        // 文字添加水印
        Bitmap addBitmap = ImageWaterMarkUtil.drawMoreTextToLeftBottom(CJ_CheckLibActivity.this, getResources().getDimension(R.dimen.dp_3), bmp, markArrayList);
        // Compressed at quality 100.
        byte[] imageByte = BitmapUtil.bitmapToByteWithDocuFlow(addBitmap, 100);
        isCheckLibProgress = true;
        ProgressHUD.showLoadingWithStatus(checkLibTipLoadDialog, "正在上传盘库数据，请稍候...", isCheckLibProgress);
        MainReqObject.reloadOCRUploadVinPicDataReqUrl(CJ_CheckLibActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String response) {
                ProgressHUD.dismiss(checkLibTipLoadDialog, isCheckLibProgress);
                // A scan mode other than 1 or 2 would stop here with the HUD dismissed and nothing
                // recorded.
                if (IsScanVideoPath == 1) {
                    vinScanCheckLibSuccessWithAction(checkCarModel, uploadVinTag);
                } else if (IsScanVideoPath == 2) {
                    // 上传vin视频
                    uploadScanVinVideoData(checkCarModel, vinVideoPath, uploadVinTag);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, error, isCheckLibProgress);
                // 删除vin图片
                deleteCheckLibWithVinFile();
            }

            @Override
            public void onFailure(String ex) {
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, ex, isCheckLibProgress);
                // 删除vin图片
                deleteCheckLibWithVinFile();
            }
        }, imageByte, checkCarModel.getId());
    }

    /**
     * Uploads the scan video under the model's id together with its location and a description. On
     * success it deletes the scan files and records the vehicle; on failure it only deletes the
     * files, so the vehicle stays unscanned and can be scanned again.
     */
    private void uploadScanVinVideoData(final CJ_CheckLibModel checkCarModel, final String videoPath, final String uploadVinTag) {
        File mVideoFile = new File(videoPath);
        // 上传视频
        String carModelStatus = "围栏外";
        if (checkCarModel.getIsCrawlTag().equals("1001")) {
            carModelStatus = "围栏外";
        } else if (checkCarModel.getIsCrawlTag().equals("1002")) {
            carModelStatus = "围栏内";
        }
        // The description is the fence text followed by the app version name in brackets, in the
        // form 围栏内(android[<version>]).
        String descriStr = carModelStatus.concat("(android[").concat(PackageUtils.getVersionName(CJ_CheckLibActivity.this)).concat("])");
        isCheckLibProgress = true;
        ProgressHUD.showLoadingWithStatus(checkLibTipLoadDialog, "正在上传盘库数据，请稍候...", isCheckLibProgress);
        MainReqObject.reloadOCRUploadVideoAddWatermakerReqUrl(CJ_CheckLibActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String response) {
                // 删除vin视频
                deleteCheckLibWithVinFile();
                vinScanCheckLibSuccessWithAction(checkCarModel, uploadVinTag);
            }

            @Override
            public void onError(int errorCode, String error) {
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, error, isCheckLibProgress);
                // 删除vin图片
                deleteCheckLibWithVinFile();
            }

            @Override
            public void onFailure(String ex) {
                ProgressHUD.showErrorWithStatus(checkLibTipLoadDialog, ex, isCheckLibProgress);
                // 删除vin图片
                deleteCheckLibWithVinFile();
            }
        }, mVideoFile, checkCarModel.getId(), "1028328", checkCarModel.getLongitude(), checkCarModel.getLatitude(), checkCarModel.getAddress(), descriStr);
    }

    /**
     * Clears every file in the alpha folder on external storage, which is where the scan output is
     * removed from after each scan attempt ends.
     */
    private void deleteCheckLibWithVinFile() {
        String vinFolderPath = Environment.getExternalStorageDirectory().getPath() + "/alpha/";
        GeneralUtils.deleteFolderAllFile(vinFolderPath);
    }

    /**
     * Records a finished scan in the cache, the lists and the queue, then refreshes the view. The
     * vehicle stays pending (status "0") until submission, but its cache code marks it as handled
     * locally, so reloads queue it again.
     */
    private void vinScanCheckLibSuccessWithAction(CJ_CheckLibModel checkCarModel, String uploadVinTag) {
        ProgressHUD.showSuccessWithStatus(checkLibTipLoadDialog, "文件上传成功！", isCheckLibProgress);
        if (uploadVinTag.equals("1")) {
            // Tag 1 is a listed vehicle: cache code 1000, result unit 1120001, scanned, no
            // condition and empty remark.
            checkCarModel.setLocalCacheResult("1000");
            checkCarModel.setIsScan("1");
            checkCarModel.setResultUnit("1120001");
            checkCarModel.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
            checkCarModel.setVehicleConditionUnit("0");
            checkCarModel.setRemark("");
            //删除车辆修改
            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelWithVinData(checkCarModel);
            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkCarModel);

            // The object is already in both lists, so remove followed by add only moves it to the
            // end.
            allCheckLibArrayList.remove(checkCarModel);
            allCheckLibArrayList.add(checkCarModel);
            checkLibFailureDataArr.remove(checkCarModel);
            checkLibFailureDataArr.add(checkCarModel);
            submitHashMap.put(checkCarModel.getVin(), checkCarModel);
            setCheckLibDataArr(allCheckLibArrayList);
        } else if (uploadVinTag.equals("2")) {
            // Tag 2 is an out-of-list vehicle. Cache code 1003 makes later scans of this VIN
            // ignored in ocrResultActionData, and result unit 1120004 blocks the feedback screen
            // in onItemClick.
            checkCarModel.setCheckStatus("0");
            checkCarModel.setLocalCacheResult("1003");
            checkCarModel.setIsScan("1");
            checkCarModel.setResultUnit("1120004");
            checkCarModel.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
            checkCarModel.setVehicleConditionUnit("0");
            checkCarModel.setRemark("");
            // Inserted without a prior delete, since no cached row exists for this new id.
            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkCarModel);
            allCheckLibArrayList.add(checkCarModel);
            checkLibFailureDataArr.add(checkCarModel);
            submitHashMap.put(checkCarModel.getVin(), checkCarModel);
            setCheckLibDataArr(allCheckLibArrayList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission must be granted; an empty result array counts as denied.
        if (requestCode == PERMISSION_CODE) {
            boolean hasAllGranted = grantResults.length > 0;
            //处理获取权限的回调
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) { //只要有一个权限没有被授予, 则直接返回 false
                    hasAllGranted = false;
                    break;
                }
            }
            if (!hasAllGranted) {
                Toast.makeText(getApplicationContext(), "请允许开启权限，否则无法使用", Toast.LENGTH_LONG).show();
            } else {
                //直接跳转，授予了权限
                Intent intent = new Intent(CJ_CheckLibActivity.this, EtopScanVinActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("IsScanVideoPath", IsScanVideoPath);
                intent.putExtras(bundle);
                startActivityForResult(intent, VIN_SCAN_RECOG);
            }
        } else if (requestCode == 1314) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //Ok
                if (permissionsUtil.getPermission(permissionsCamera)) {
                    //直接跳转，授予了权限
                    Intent intent = new Intent(CJ_CheckLibActivity.this, EtopScanVinActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("IsScanVideoPath", IsScanVideoPath);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, VIN_SCAN_RECOG);
                }
            } else {
                //获得GPS地理位置
                if (LocationPermission.judgeIsOpenLocation(CJ_CheckLibActivity.this, locationManager)) {
                    if (permissionsUtil.getPermission(permissionsCamera)) {
                        //直接跳转，授予了权限
                        Intent intent = new Intent(CJ_CheckLibActivity.this, EtopScanVinActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("IsScanVideoPath", IsScanVideoPath);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, VIN_SCAN_RECOG);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen directly, without the pending-submission prompt
        // the toolbar back button shows.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // Closes a HUD still on screen before the dialog reference is dropped.
        if (checkLibTipLoadDialog.isShowing()) {
            checkLibTipLoadDialog.dismiss();
        }
        isCheckLibProgress = false;
        checkLibTipLoadDialog = null;
    }
}
