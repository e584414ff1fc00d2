/*
 * Runs a stock-check (盘库) task for one warehouse or store. It loads the vehicle list from the
 * server, merges it into the local database cache by VIN, and lists all, checked or unchecked
 * vehicles with their counts. A vehicle is checked either through the feedback screen opened from
 * a list row or by scanning its VIN; a scan gets a location, asks the server whether it lies
 * inside the fence, watermarks and uploads the photo, and then marks the record pending. Pending
 * records live in submitHashMap by VIN and are copied into submitDataArr on each redraw in
 * setCheckLibDataArr, so every state change ends in that method. onCreate must set up the views
 * before loading, because the load callback writes to header views that
 * _initWithConfigCheckLibView looks up.
 */
package com.belvotra.dishtreasure.pages.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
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
import com.belvotra.dishtreasure.pages.controller.CJ_CheckLibAdapter;
import com.belvotra.dishtreasure.pages.model.CJ_BaiduMapManager;
import com.belvotra.dishtreasure.pages.model.CJ_CheckLibModel;
import com.belvotra.dishtreasure.utility.cache.MyDataBaseManager;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.etop.activity.EtopScanVinActivity;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.BitmapUtil;
import com.qing.basefoundation.tools.GeneralUtils;
import com.qing.basefoundation.tools.ImageWaterMarkUtil;
import com.qing.basefoundation.tools.JsonHelper;
import com.qing.basefoundation.tools.LocationPermission;
import com.qing.basefoundation.tools.PermissionsUtil;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonClickListener;
import com.qing.basefoundation.utility.ButtonOnMultiClick;
import com.qing.basefoundation.view.AlertViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJ_CheckLibActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private TextView lvHeaderTitleTextView;

    private ImageView checkLibWHTypeImageView;//仓库类型图片

    private TextView lvHeaderAddressTextView;

    private ImageButton lvHeaderOCRImageButton;

    /**
     * Search box and filter buttons of the list header. Each filter button has a TextView
     * underline; a filter click shows at most one underline, and a VIN search hides all three.
     */
    private EditText lvHeaderCarNumEditText;
    private ImageButton lvHeaderSearchImageButton;
    private Button lvHeaderAllCarButton;
    private TextView lvHeaderAllCarTextView;
    private Button lvHeaderSuccessButton;
    private TextView lvHeaderSuccessTextView;
    private Button lvHeaderFailureButton;
    private TextView lvHeaderFailureTextView;

    private ListView checkLibListView;
    /**
     * Fed only through setCheckLibDataArr, which hands it the list to show and refreshes it.
     */
    private CJ_CheckLibAdapter checkLibAdapter;

    private TextView checkLibSubmitNumTextView;//提交盘库数量
    private View checkLibSubmitButton;//提交盘库按钮

    //仓库任务参数
    private int isWare;
    private String unitWarehId;//仓库ID
    private String ptlShopId;//4S店id
    private String countsId;//盘点批次号

    private String latestTime;//仓库下发的时间
    private String checkLibNameStr;//titile
    private String checkLibAddressStr;//address

    private String wareHTypeStr;//仓库图片类型(3013001:主仓)

    /**
     * Passed unchanged as the last argument of the vehicle-list request.
     */
    private String checkLib_flag;

    //百度定位相关
    private String checklib_longitudeStr;
    private String checklib_latitudeStr;
    private String checklib_location_addressStr;

    /**
     * Started in onCreate, asked for a fix after each VIN scan, and stopped after that fix and in
     * onDestroy.
     */
    private CJ_BaiduMapManager baiduMapManager;

    //定位与权限相关
    private LocationManager locationManager;
    private String[] permissionsCamera;//需要申请的权限数组
    private PermissionsUtil permissionsUtil;//授权工具类
    /**
     * Request code matched in onRequestPermissionsResult to start the scanner once the camera and
     * storage permissions are granted.
     */
    private static final int PERMISSION_CODE = 0x67;//授权code
    /**
     * Request code for the VIN scanner, matched in onActivityResult.
     */
    private static final int VIN_SCAN_RECOG = 0x65;

    //盘库全部数据
    private ArrayList<CJ_CheckLibModel> allCheckLibArrayList;
    //页面展示数据
    private ArrayList<CJ_CheckLibModel> checkLibDataArr;
    //已盘完成数据
    private ArrayList<CJ_CheckLibModel> checkLibSuccessDataArr;
    //未盘完成数据
    private ArrayList<CJ_CheckLibModel> checkLibFailureDataArr;
    /**
     * Keyed by VIN, so scanning or editing the same vehicle again replaces its earlier pending
     * entry instead of counting it twice.
     */
    private HashMap<String, CJ_CheckLibModel> submitHashMap;
    /**
     * The payload sent by submitCheckLibData, and the count shown next to the submit button.
     */
    private ArrayList<CJ_CheckLibModel> submitDataArr = new ArrayList<>();

    //选中的item数据
    private CJ_CheckLibModel selectCheckLibModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklib);

        TextView navTitleTextView = (TextView) findViewById(R.id.text_navTitle);
        navTitleTextView.setText("盘库");
        StatusBarUtils.setActivityTranslucent(this);
        AppManager.getInstance().addActivity(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //初始化获取定位
        checklib_longitudeStr = "0.00";
        checklib_latitudeStr = "0.00";
        checklib_location_addressStr = "没有获取到详细地址";

        //仓库任务参数
        Bundle bundle = getIntent().getExtras();
        isWare = bundle.getInt("IsWare");
        unitWarehId = bundle.getString("UnitWarehId");//仓库ID
        ptlShopId = bundle.getString("ptlShopId");//4S店id
        countsId = bundle.getString("CountsId");//盘点批次号
        wareHTypeStr = bundle.getString("WareHType");//仓库图片类型(3013001:主仓)
        latestTime = bundle.getString("LatestTime");//仓库下发的时间
        checkLibNameStr = bundle.getString("CheckLibName");//titile
        checkLibAddressStr = bundle.getString("CheckLibAddress");//address
        checkLib_flag = bundle.getString("CheckLibFlag");

        //定位与权限相关
        this.permissionsCamera = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        permissionsUtil = new PermissionsUtil(this, PERMISSION_CODE);

        View backButton = findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        // With pending records, leaving is routed through a dialog whose confirm submits with type
        // 1, which closes the page only after the server accepts; with nothing pending the page
        // closes at once.
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                if (submitDataArr != null && submitDataArr.size() > 0){
                    AlertViewDialog alertDialog = new AlertViewDialog(CJ_CheckLibActivity.this,
                            "", "返回前请先确认提交盘库任务！",
                            new String[]{"确认"}, new ButtonClickListener() {
                        @Override
                        public void buttonSelectClick(int clickPostion) {
                            // The dialog has only the 确认 button, and only a click reported as 2000
                            // starts the submit.
                            if (clickPostion == 2000){
                                submitCheckLibData(1);
                            }
                        }
                    });
                    alertDialog.showAlertViewDialog();
                }else {
                    AppManager.getInstance().finishActivity(CJ_CheckLibActivity.this);
                }
            }
        });

        // Location starts first so a fix may already be under way by the time the first VIN is
        // scanned.
        _createCheckLibLocation();//先开启定位

        _initWithConfigCheckLibView();//初始化盘库页面

        _reloadCheckLibCarListData();//加载盘库数据
    }

    /**
     * These four lifecycle overrides only call through to the superclass.
     */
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
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Creates the empty lists and wires the submit button, the list header and the filter buttons.
     * The data arrives later from _reloadCheckLibCarListData.
     */
    private void _initWithConfigCheckLibView(){
        allCheckLibArrayList = new ArrayList<>();
        checkLibDataArr = new ArrayList<>();

        //实例化数据
        checkLibListView = (ListView) findViewById(R.id.listview_checklib);
        checkLibAdapter = new CJ_CheckLibAdapter(this, R.layout.item_checklib);
        checkLibListView.setOnItemClickListener(this);

        checkLibSubmitNumTextView = (TextView) findViewById(R.id.textview_checkLibSubmitNum);

        checkLibSubmitButton = findViewById(R.id.button_checkLibSubmit);
        checkLibSubmitButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Splits vehicles into pending ones (status "0" with a local result from 1000 to
                // 1004, set by a scan or the feedback screen) and checked ones (status "1").
                ArrayList<CJ_CheckLibModel> waitCheckArr = new ArrayList<>();//待盘
                ArrayList<CJ_CheckLibModel> warehSubmitArr = new ArrayList<>();//期中提交
                for (int i = 0 ; i < allCheckLibArrayList.size() ; i ++){
                    CJ_CheckLibModel model = allCheckLibArrayList.get(i);
                    if (model.getCheckStatus().equals("0")
                            && ( (model.getLocalCacheResult().equals("1000")
                                || model.getLocalCacheResult().equals("1001")
                                || model.getLocalCacheResult().equals("1002")
                                || model.getLocalCacheResult().equals("1003")
                                || model.getLocalCacheResult().equals("1004")) ) ) {//待盘
                        waitCheckArr.add(model);
                    }else if (model.getCheckStatus().equals("1")){//已盘
                        warehSubmitArr.add(model);
                    }
                }

                // The message depends on whether every vehicle is pending or checked. Example: 10
                // vehicles, 6 checked and 3 pending give 9, not 10, so the "unchecked vehicles
                // remain" text is shown; either way 确认 (2001) submits with type 2 and keeps the
                // page open.
                if (submitDataArr.size() > 0) {
                    String warehMessageStr = "";
                    int listingSize = waitCheckArr.size() + warehSubmitArr.size();
                    if (listingSize == allCheckLibArrayList.size()){
                        warehMessageStr = "盘库任务完成，请确认提交！";
                    }else {
                        warehMessageStr = "你还有未盘车辆，请按时完成盘库任务！";
                    }
                    AlertViewDialog alertDialog = new AlertViewDialog(CJ_CheckLibActivity.this,
                            "", warehMessageStr,
                            new String[]{"取消", "确认"}, new ButtonClickListener() {
                        @Override
                        public void buttonSelectClick(int clickPostion) {
                            if (clickPostion == 2001){
                                submitCheckLibData(2);
                            }
                        }
                    });
                    alertDialog.showAlertViewDialog();
                } else {
                    if (warehSubmitArr.size() == allCheckLibArrayList.size()){
                        Toast.makeText(getApplicationContext(),"盘库任务已完成！",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(),"请马上开始盘库！",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //添加HeaderView数据
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and added as a non-selectable header before setAdapter, which
        // older ListView versions require.
        View checkLibHeaderView = inflater.inflate(R.layout.item_checklibheader, null);
        checkLibListView.addHeaderView(checkLibHeaderView, null, false);
        //再添加数据到ListView
        checkLibListView.setAdapter(checkLibAdapter);

        checkLibWHTypeImageView = (ImageView) findViewById(R.id.imageview_checkLibWHType);
        // 3013001 is the main warehouse per the field comment; every other value gets the
        // sub-warehouse image.
        if (wareHTypeStr.equals("3013001")){//主仓
            checkLibWHTypeImageView.setImageResource(R.mipmap.bg_mainlib);
        }else { //分仓
            checkLibWHTypeImageView.setImageResource(R.mipmap.bg_sublib);
        }


        lvHeaderTitleTextView = (TextView) findViewById(R.id.text_checklibHeaderTitle);
        lvHeaderTitleTextView.setText(checkLibNameStr);

        lvHeaderAddressTextView = (TextView) findViewById(R.id.text_checklibHeaderAddress);
        lvHeaderAddressTextView.setText(checkLibAddressStr);

        lvHeaderOCRImageButton = (ImageButton) findViewById(R.id.imageBtn_checkLibOCR);
        lvHeaderOCRImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Location must be switched on and the permissions granted. When getPermission
                // returns false the scanner is started later from onRequestPermissionsResult.
                boolean isLocation = LocationPermission.judgeIsOpenLocation(CJ_CheckLibActivity.this, locationManager);
                if (isLocation){
                    boolean isPermissions = permissionsUtil.getPermission(CJ_CheckLibActivity.this.permissionsCamera);
                    if (isPermissions){
                        Intent intent = new Intent(CJ_CheckLibActivity.this, EtopScanVinActivity.class);
                        startActivityForResult(intent, VIN_SCAN_RECOG);
                    }
                }
            }
        });

        lvHeaderCarNumEditText = (EditText) findViewById(R.id.edit_checkLibCarNum);

        lvHeaderSearchImageButton = (ImageButton) findViewById(R.id.imageBtn_checkLibSearch);
        lvHeaderSearchImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
               // Matches by substring anywhere in the VIN. Example: typing 12345 matches a VIN
               // ending in 1234567. No match leaves the current list and underlines unchanged.
               if (TextUtils.isEmpty(lvHeaderCarNumEditText.getText())){
                   Toast.makeText(getApplicationContext(),"请输入车架号",Toast.LENGTH_SHORT).show();
               }else {
                   String seachVinStr = lvHeaderCarNumEditText.getText().toString();
                   ArrayList<CJ_CheckLibModel> dataArr = new ArrayList<>();
                   for (int i = 0 ; i < allCheckLibArrayList.size() ; i ++){
                       CJ_CheckLibModel model = allCheckLibArrayList.get(i);
                       int indexNUm = model.getVin().indexOf(seachVinStr);
                       if (indexNUm != -1){
                           dataArr.add(model);
                       }
                   }
                   if (dataArr.size() > 0){
                       lvHeaderAllCarTextView.setVisibility(View.GONE);
                       lvHeaderSuccessTextView.setVisibility(View.GONE);
                       lvHeaderFailureTextView.setVisibility(View.GONE);
                       // The header counts still come from the full lists, so the buttons keep
                       // showing task totals while only the matches are listed.
                       setCheckLibDataArr(dataArr);
                   }else {
                       Toast.makeText(getApplicationContext(),"未搜索到结果！",Toast.LENGTH_SHORT).show();
                   }
               }
            }
        });

        lvHeaderAllCarButton = (Button) findViewById(R.id.button_checkLibAllCar);
        lvHeaderAllCarButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Clears the search text so the box does not suggest a filter that no longer
                // applies.
                lvHeaderCarNumEditText.setText("");
                lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
                lvHeaderSuccessTextView.setVisibility(View.GONE);
                lvHeaderFailureTextView.setVisibility(View.GONE);
                setCheckLibDataArr(allCheckLibArrayList);
            }
        });
        lvHeaderAllCarTextView = (TextView) findViewById(R.id.textview_checkLibAllCarLine);
        lvHeaderAllCarTextView.setVisibility(View.VISIBLE);


        lvHeaderSuccessButton = (Button) findViewById(R.id.button_checkLibSuccess);
        lvHeaderSuccessButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                lvHeaderCarNumEditText.setText("");
                // Switches only when there is something to show; otherwise the current view stays
                // and a prompt to start is shown.
                if (checkLibSuccessDataArr.size() > 0){
                    lvHeaderAllCarTextView.setVisibility(View.GONE);
                    lvHeaderSuccessTextView.setVisibility(View.VISIBLE);
                    lvHeaderFailureTextView.setVisibility(View.GONE);
                    setCheckLibDataArr(checkLibSuccessDataArr);
                }else {
                    Toast.makeText(getApplicationContext(),"请马上开始盘库！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvHeaderSuccessTextView = (TextView) findViewById(R.id.textview_checkLibSuccessLine);
        lvHeaderSuccessTextView.setVisibility(View.GONE);

        lvHeaderFailureButton = (Button) findViewById(R.id.button_checkLibFailure);
        lvHeaderFailureButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                lvHeaderCarNumEditText.setText("");
                // An empty unchecked list means every vehicle is checked, hence the congratulation
                // toast instead of a switch.
                if (checkLibFailureDataArr.size() > 0){
                    lvHeaderAllCarTextView.setVisibility(View.GONE);
                    lvHeaderSuccessTextView.setVisibility(View.GONE);
                    lvHeaderFailureTextView.setVisibility(View.VISIBLE);
                    setCheckLibDataArr(checkLibFailureDataArr);
                }else {
                    Toast.makeText(getApplicationContext(),"恭喜你盘库完成！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvHeaderFailureTextView = (TextView) findViewById(R.id.textview_checkLibFailureLine);
        lvHeaderFailureTextView.setVisibility(View.GONE);
    }

    /**
     * Resets the pending map and both status lists before the request, so they are rebuilt from
     * fresh data and are empty lists, not null, even if the request fails.
     */
    private void _reloadCheckLibCarListData(){
        submitHashMap = new HashMap<>();
        checkLibSuccessDataArr = new ArrayList<>();
        checkLibFailureDataArr = new ArrayList<>();

        MainReqObject.reloadCheckLibCarListReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String json) {
                ArrayList<CJ_CheckLibModel> serviceArr = new ArrayList<>();

                // A JSONException stops parsing at the failing item; records parsed before it stay
                // in serviceArr, and the merge below still runs.
                try {
                    JSONObject bodyData = new JSONObject(json);
                    JSONArray warehouseArr = bodyData.getJSONArray("list");
                    for (int i = 0 ; i < warehouseArr.length() ; i ++) {
                        JSONObject warehouseObject = warehouseArr.getJSONObject(i);
                        CJ_CheckLibModel checkLibModel = CJ_CheckLibModel.JSONObjectToCheckLibModel(warehouseObject);
                        // Stamped on every record because the cache is read back by unitWarehId
                        // below.
                        checkLibModel.setUnitWarehId(unitWarehId);
                        checkLibModel.setLatestTime(latestTime);
                        serviceArr.add(checkLibModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The cache is read by unitWarehId whatever isWare is; the merge below compares
                // this with the server list.
                ArrayList<CJ_CheckLibModel> cacheArr = MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).getWarehAllCheckLibData(unitWarehId);

                // Merge by VIN: the cached record is replaced when the id differs, the status
                // differs, or both are checked with different result units. Otherwise the cached
                // copy stays, so an unsubmitted local scan survives a reload. Example: server
                // status "0" and cache status "0" with local result 1000 and the same id leave the
                // cache untouched.
                if (cacheArr.size() >0){
                    for (int i = 0 ; i < serviceArr.size() ; i ++){
                        CJ_CheckLibModel libModel = serviceArr.get(i);
                        // Stays 1 when no cached record has this VIN, so the server record is
                        // added; 2 means a cached match was found and handled above. Cached VINs
                        // the server no longer lists are not removed.
                        int localJudge = 1;
                        for (int m = 0 ; m < cacheArr.size() ; m ++){
                            CJ_CheckLibModel cacheModel = cacheArr.get(m);
                            if (libModel.getVin().equals(cacheModel.getVin())){
                                if (!libModel.getId().equals(cacheModel.getId())){
                                    MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelData(cacheModel);
                                    MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(libModel);
                                }else if (!libModel.getCheckStatus().equals(cacheModel.getCheckStatus())){
                                    MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelData(cacheModel);
                                    MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(libModel);
                                }else if (libModel.getCheckStatus().equals("1") && cacheModel.getCheckStatus().equals("1") && !libModel.getResultUnit().equals(cacheModel.getResultUnit())){
                                    MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelData(cacheModel);
                                    MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(libModel);
                                }
                                localJudge = 2;
                            }
                        }
                        if (localJudge == 1){
                            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(libModel);
                        }
                    }

                }else {
                    for (int i = 0 ; i < serviceArr.size() ; i ++){
                        CJ_CheckLibModel libModel = serviceArr.get(i);
                        MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(libModel);
                    }
                }

                // Re-read from the cache so the list shows the merged state, with local edits, and
                // not the raw server reply.
                if (isWare == 1){
                    allCheckLibArrayList = MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).getWarehAllCheckLibData(unitWarehId);
                }else if (isWare == 2){
                    allCheckLibArrayList = MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).getAgreeStoreAllCheckLibData(countsId);
                }


                // Rebuilds the pending set from the cache with the same status "0" plus local
                // result 1000–1004 rule the submit button uses.
                if (allCheckLibArrayList.size() > 0 ){
                    for (int dataIndex = 0 ; dataIndex < allCheckLibArrayList.size() ; dataIndex ++){
                        CJ_CheckLibModel checkLibModel = allCheckLibArrayList.get(dataIndex);
                        if (checkLibModel.getCheckStatus().equals("0") && ( checkLibModel.getLocalCacheResult().equals("1000")
                                || checkLibModel.getLocalCacheResult().equals("1001")
                                || checkLibModel.getLocalCacheResult().equals("1002")
                                || checkLibModel.getLocalCacheResult().equals("1003")
                                || checkLibModel.getLocalCacheResult().equals("1004") ) ) {
                            submitHashMap.put(checkLibModel.getVin(),checkLibModel);
                        }
                    }
                }

                for (int i = 0; i < allCheckLibArrayList.size(); i++) {
                    CJ_CheckLibModel checkLibModel = allCheckLibArrayList.get(i);
                    if (checkLibModel.getCheckStatus().equals("1")) {
                        checkLibSuccessDataArr.add(checkLibModel);
                    } else if (checkLibModel.getCheckStatus().equals("0")) {
                        checkLibFailureDataArr.add(checkLibModel);
                    }
                }

                // Shows everything, which also copies the rebuilt pending map into submitDataArr.
                setCheckLibDataArr(allCheckLibArrayList);
            }

            // On error or failure only a toast appears; the status lists stay empty from the reset
            // above, and submitDataArr keeps its earlier contents until the next redraw.
            @Override
            public void onError(int errorCode, String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
            }
        },isWare,unitWarehId,countsId,"1","10000",checkLib_flag);
    }

    /**
     * Shows arrayData and refreshes the header counts and the pending count. The counts come from
     * the fields, not from arrayData, so a search showing 2 rows still reads 全部(50) for a
     * 50-vehicle task.
     */
    public void setCheckLibDataArr(ArrayList<CJ_CheckLibModel> arrayData) {
        this.checkLibDataArr = arrayData;
        ArrayList<CJ_CheckLibModel> mdoelArr = new ArrayList<>();
        // A fresh list of the map's values replaces submitDataArr. HashMap order is unspecified,
        // so submission order need not follow scan order.
        Iterator entries = submitHashMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            String key = (String) entry.getKey();
            CJ_CheckLibModel model = submitHashMap.get(key);
            mdoelArr.add(model);
        }
        // submitDataArr is assigned only here; until the first call it is empty.
        submitDataArr = mdoelArr;

        int allNum = allCheckLibArrayList.size();
        int finishedNum = checkLibSuccessDataArr.size();
        int cancelNum = checkLibFailureDataArr.size();
        int submitNum = submitDataArr.size();

        lvHeaderAllCarButton.setText("全部(" + allNum + ")");
        lvHeaderSuccessButton.setText("已盘(" + finishedNum + ")");
        lvHeaderFailureButton.setText("未盘(" + cancelNum + ")");

        checkLibSubmitNumTextView.setText(submitNum + "台");
        checkLibAdapter.setCheckLibList(arrayData);
        checkLibAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the location manager and starts it; later fixes are read through
     * getBaiduMapLocationInformation.
     */
    private void _createCheckLibLocation() {
        baiduMapManager = new CJ_BaiduMapManager(this);
        baiduMapManager.startBaiduMapLocation();
    }

    /**
     * Sends submitDataArr. On success, records with result unit 1120004 are set to status "1" in
     * the cache by delete then add, the update pattern used throughout. Type 1 then closes the
     * page; type 2 resets the filter underline and reloads, which rebuilds the pending set from
     * the cache. On error nothing local changes, so the same records stay pending for another try.
     */
    private void submitCheckLibData(final int type) {//type：1直接返回,2提交完成后不返回

        MainReqObject.reloadSubmitCheckLibResultReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String json) {
                Toast.makeText(getApplicationContext(),"提交盘库成功",Toast.LENGTH_SHORT).show();

                for (int i = 0 ; i < submitDataArr.size() ; i ++){
                    CJ_CheckLibModel checkLibModel = submitDataArr.get(i);
                    if (checkLibModel.getResultUnit().equals("1120004")){//上报成功，同步本地数据
                        MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelData(checkLibModel);
                        checkLibModel.setCheckStatus("1");
                        MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkLibModel);
                    }
                }

                if (type == 1){
                    AppManager.getInstance().finishActivity(CJ_CheckLibActivity.this);
                }else {
                    lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
                    lvHeaderSuccessTextView.setVisibility(View.GONE);
                    lvHeaderFailureTextView.setVisibility(View.GONE);
                    _reloadCheckLibCarListData();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
            }
        },submitDataArr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by the id the adapter reports, in whatever list is shown.
        CJ_CheckLibModel checkLibModel = checkLibDataArr.get((int) id);
        this.selectCheckLibModel = checkLibModel;
        // Only status "0" vehicles open the feedback screen, including pending ones, which can be
        // edited again before submit; its result returns under request code 1000.
        if (checkLibModel.getCheckStatus().equals("0")) {
            boolean isLocation = LocationPermission.judgeIsOpenLocation(CJ_CheckLibActivity.this, locationManager);
            if (isLocation){
                Intent inent = new Intent();
                inent.setClass(this, CJ_CarFeedbackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CheckLibModel", checkLibModel);
                inent.putExtras(bundle);
                startActivityForResult(inent,1000);
            }
        }else {
            Toast.makeText(getApplicationContext(),"该车辆已经盘查！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 from the feedback screen brings back the edited record. It replaces the
        // selected one in the cache and both lists, moves to the end of the list, and becomes
        // pending by VIN.
        if (requestCode == 1000 && resultCode == 1001){
            lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
            lvHeaderSuccessTextView.setVisibility(View.GONE);
            lvHeaderFailureTextView.setVisibility(View.GONE);
            Bundle bundle = data.getExtras();
            CJ_CheckLibModel submitCheckLibModel = bundle.getParcelable("SubmitCheckLibModel");
            MyDataBaseManager.getInstance(this).deleteCheckLibModelData(selectCheckLibModel);
            MyDataBaseManager.getInstance(this).addCheckLibModelData(submitCheckLibModel);
            allCheckLibArrayList.remove(selectCheckLibModel);
            allCheckLibArrayList.add(submitCheckLibModel);
            checkLibFailureDataArr.remove(selectCheckLibModel);
            checkLibFailureDataArr.add(submitCheckLibModel);
            submitHashMap.put(submitCheckLibModel.getVin(),submitCheckLibModel);
            setCheckLibDataArr(allCheckLibArrayList);
        }else if (requestCode == VIN_SCAN_RECOG){//车架号识别
            // No data from the scanner means nothing happens. With data, one location fix is
            // requested, and the VIN is matched only after the fix arrives, so the fence check and
            // the watermark use fresh coordinates.
            if (data != null){
                String vinResult = data.getStringExtra("vinResult");
                String vinThumbPath = data.getStringExtra("vinThumbPath");
                String vinAreaPath = data.getStringExtra("vinAreaPath");

                baiduMapManager.getBaiduMapLocationInformation();
                baiduMapManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {
                    @Override
                    public void successBaiduMapAction(String locationLat, String locationLon, String locationAdd) {
                        checklib_longitudeStr = locationLon;
                        checklib_latitudeStr = locationLat;
                        checklib_location_addressStr = locationAdd;

                        // Stopped after each successful fix; the next scan asks for a new one.
                        baiduMapManager.stopBaiduMapLocation();

                        ocrResultActionData(vinResult ,vinAreaPath);
                    }

                    @Override
                    public void failureBaiduMapAction(String error) {
                        // The scan result is dropped, so the user must scan again after a location
                        // failure.
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
    }

    /**
     * judgeNum 1 means the VIN is not in the task, so an out-of-list record is created. 3 means it
     * matched a record with local result 1003, one created by an earlier out-of-list scan, so
     * nothing more is done. 2 means a task vehicle, which goes to the fence check only if still
     * unchecked. Example: scanning an unknown VIN twice creates one record; the second scan hits
     * 3.
     */
    private void ocrResultActionData(String vin, String imagePath){
        int judgeNum = 1;
        for (int i = 0 ; i < allCheckLibArrayList.size() ; i ++){
            CJ_CheckLibModel checkLibModel = allCheckLibArrayList.get(i);
            // The loop does not stop at the first match, so each record with this VIN is handled.
            if (checkLibModel.getVin().equals(vin)){
                judgeNum = 3;
                if(!checkLibModel.getLocalCacheResult().equals("1003")){
                    judgeNum = 2;
                    if (checkLibModel.getCheckStatus().equals("0")){
                        judgeLogitudeData(imagePath , checkLibModel);
                    }
                }
            }
        }
        if (judgeNum == 1){
            Toast.makeText(getApplicationContext(), "明细外车辆! ",Toast.LENGTH_SHORT).show();
            scanVINNoResultData(vin,imagePath);
        }
    }

    /**
     * Asks the server, with the current coordinates and the vehicle's task id, whether the
     * position is inside the fence, then uploads the watermarked photo as a type-1 (task vehicle)
     * result.
     */
    private void judgeLogitudeData(final String imagePath , final CJ_CheckLibModel localCheckLibModel){
        MainReqObject.reloadJudgeIsCarLibReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String json) {
                lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
                lvHeaderSuccessTextView.setVisibility(View.GONE);
                lvHeaderFailureTextView.setVisibility(View.GONE);

                boolean resultJudge = JsonHelper.toType(json,Boolean.class);
                // The same object held in the lists is changed, so the lists see the new
                // coordinates and fence tag at once.
                CJ_CheckLibModel checkLibModel = localCheckLibModel;
                checkLibModel.setLongitude(checklib_longitudeStr);
                checkLibModel.setLatitude(checklib_latitudeStr);
                checkLibModel.setAddress(checklib_location_addressStr);

                // True from the server gives 1002 (inside), false gives 1001 (outside); the
                // watermark reads this tag.
                if (resultJudge){
                    checkLibModel.setIsCrawlTag("1002");//围栏内
                }else {
                    checkLibModel.setIsCrawlTag("1001");//围栏外
                }

                uploadVinPictureData(imagePath , checkLibModel , "1");
            }

            // Error and failure handlers are empty, so no message appears and the record stays
            // unchanged.
            @Override
            public void onError(int errorCode, String error) {
            }

            @Override
            public void onFailure(String error) {
            }
        },checklib_longitudeStr , checklib_latitudeStr, localCheckLibModel.getWarehTaskId());
    }

    /**
     * Builds a new record for a VIN outside the task, with empty descriptive fields and the
     * current task's warehouse, store and batch ids. It is tagged outside the fence without asking
     * the server and uploaded as type 2.
     */
    private void scanVINNoResultData(final String vin, final String imagePath) {
        lvHeaderAllCarTextView.setVisibility(View.VISIBLE);
        lvHeaderSuccessTextView.setVisibility(View.GONE);
        lvHeaderFailureTextView.setVisibility(View.GONE);

        final CJ_CheckLibModel checkLibModel = new CJ_CheckLibModel();
        checkLibModel.setUnitWarehId(unitWarehId);
        checkLibModel.setLatestTime(latestTime);
        checkLibModel.setWarehTaskId("");
        checkLibModel.setBrandId("");
        checkLibModel.setBrandName("");
        checkLibModel.setColor("");
        checkLibModel.setPledgeStatus("");
        checkLibModel.setPledgeStatusName("");
        checkLibModel.setStatus("");
        checkLibModel.setStatusName("");
        checkLibModel.setPtlShopId(ptlShopId);
        checkLibModel.setCountsId(countsId);
        // The id is a 14-digit timestamp followed by the VIN, so scans of one VIN in different
        // seconds get different ids; this id also names the uploaded photo.
        checkLibModel.setId(GeneralUtils.getRightNowDateString("yyyyMMddHHmmss").concat(vin));
        checkLibModel.setVin(vin);
        checkLibModel.setVehicleId("");

        checkLibModel.setLongitude(checklib_longitudeStr);
        checkLibModel.setLatitude(checklib_latitudeStr);
        checkLibModel.setAddress(checklib_location_addressStr);

        checkLibModel.setIsCrawlTag("1001");//围栏外
        uploadVinPictureData(imagePath, checkLibModel ,"2");
    }

    private void uploadVinPictureData(final String imagePath , final CJ_CheckLibModel checkLibModel, final String type){//type:1显示本地缓存数据,2添加本地缓存数据并显示

        // The scanner's area image is decoded and stamped at its bottom left with address, fence
        // status, current time and coordinates before upload.
        Bitmap pictureImage = BitmapFactory.decodeFile(imagePath);
        /*************************画出水印***************************/
        ArrayList<String> watermarkArr = new ArrayList<>();//画水印的数据

        watermarkArr.add("地址:" + checkLibModel.getAddress());
        // Only 1001 and 1002 add a fence line; any other tag leaves it out.
        if (checkLibModel.getIsCrawlTag().equals("1001")) {
            watermarkArr.add("围栏情况:围栏外");//1001
        } else if (checkLibModel.getIsCrawlTag().equals("1002")){
            watermarkArr.add("围栏情况:围栏内");//1002
        }
        watermarkArr.add("日期:" + GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
        watermarkArr.add("经度:" + checkLibModel.getLongitude() + "  纬度:" + checkLibModel.getLatitude());

        Bitmap pictureBitmap = ImageWaterMarkUtil.drawMoreTextToLeftBottom(this, pictureImage, watermarkArr);
        // Encoded at quality 100 and sent with the record id and the fixed code 1028152.
        final byte[] imageByte = BitmapUtil.bitmapToByteWithDocuFlow(pictureBitmap, 100);

        MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String json) {
                Toast.makeText(getApplicationContext(),"上传车架号照片成功！",Toast.LENGTH_SHORT).show();
                // Local state changes only after the upload succeeds; on error the vehicle does
                // not become pending.
                uploadVinImageSuccessAction(checkLibModel,type);
            }

            @Override
            public void onError(int errorCode, String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
            }
        }, imageByte, checkLibModel.getId(), "1028152");
    }

    /**
     * Applies a successful photo upload to local state. Type "1" updates a task vehicle in place;
     * type "2" adds a new out-of-list record; any other type does nothing. Both end in
     * setCheckLibDataArr, so counts and the pending total refresh.
     */
    private void uploadVinImageSuccessAction(CJ_CheckLibModel checkLibModel, String type){
        if (type.equals("1")){
            CJ_CheckLibModel checkLibModelLocal = checkLibModel ;
            // Local result 1000 makes the record pending under the status "0" plus 1000–1004 rule;
            // checkStatus stays "0" until the server reports it checked.
            checkLibModelLocal.setLocalCacheResult("1000");
            checkLibModelLocal.setIsScan("1");
            checkLibModelLocal.setResultUnit("1120001");
            checkLibModelLocal.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
            checkLibModelLocal.setVehicleConditionUnit("0");
            checkLibModelLocal.setRemark("");

            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).deleteCheckLibModelData(checkLibModelLocal);
            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkLibModelLocal);
            // Remove then add moves the record to the end of the lists, and it remains among the
            // unchecked ones until a reload.
            allCheckLibArrayList.remove(checkLibModelLocal);
            allCheckLibArrayList.add(checkLibModelLocal);
            checkLibFailureDataArr.remove(checkLibModelLocal);
            checkLibFailureDataArr.add(checkLibModelLocal);
            submitHashMap.put(checkLibModelLocal.getVin(),checkLibModelLocal);

            setCheckLibDataArr(allCheckLibArrayList);
        }else if (type.equals("2")){
            CJ_CheckLibModel checkLibModelLocal = checkLibModel;
            checkLibModelLocal.setCheckStatus("0");
            // 1003 makes later scans of this VIN hit judgeNum 3. 1120004 is the unit
            // submitCheckLibData promotes to status "1" after a successful submit.
            checkLibModelLocal.setLocalCacheResult("1003");
            checkLibModelLocal.setIsScan("1");
            checkLibModelLocal.setResultUnit("1120004");
            checkLibModelLocal.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
            checkLibModelLocal.setVehicleConditionUnit("0");
            checkLibModelLocal.setRemark("");

            // Added without a delete because the timestamped id is new.
            MyDataBaseManager.getInstance(CJ_CheckLibActivity.this).addCheckLibModelData(checkLibModelLocal);
            allCheckLibArrayList.add(checkLibModelLocal);

            checkLibFailureDataArr.add(checkLibModelLocal);
            submitHashMap.put(checkLibModelLocal.getVin(),checkLibModelLocal);

            setCheckLibDataArr(allCheckLibArrayList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every requested permission must be granted before the scanner opens; one denial shows
        // the toast and stops.
        if (requestCode == PERMISSION_CODE){
            boolean resultAll = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    resultAll = false;
                    break;
                }
            }
            if (!resultAll) {
                Toast.makeText(getApplicationContext(), "请允许开启权限，否则无法使用", Toast.LENGTH_LONG).show();
                return;
            }else {
                Intent intent = new Intent(CJ_CheckLibActivity.this, EtopScanVinActivity.class);
                startActivityForResult(intent, VIN_SCAN_RECOG);
            }
        }else if (requestCode == 1314){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已开启定位权限，同时申请相机权限
                boolean isPermissions = permissionsUtil.getPermission(permissionsCamera);
                if (isPermissions){
                    Intent intent = new Intent(CJ_CheckLibActivity.this, EtopScanVinActivity.class);
                    startActivityForResult(intent, VIN_SCAN_RECOG);
                }
            }else {
                boolean isLocation = LocationPermission.judgeIsOpenLocation(CJ_CheckLibActivity.this, locationManager);
                if (isLocation){
                    boolean isPermissions = permissionsUtil.getPermission(CJ_CheckLibActivity.this.permissionsCamera);
                    if (isPermissions){
                        Intent intent = new Intent(CJ_CheckLibActivity.this, EtopScanVinActivity.class);
                        startActivityForResult(intent, VIN_SCAN_RECOG);
                    }
                }
            }
        }
    }

    /**
     * Calls the default back handling, then logs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page through AppManager and returns false; this path shows no
        // pending-submission dialog, unlike the on-screen back button.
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
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        baiduMapManager.stopBaiduMapLocation();
    }
}
