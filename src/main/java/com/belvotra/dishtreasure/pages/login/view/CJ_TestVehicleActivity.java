/*
 * Shows the vehicles of one stock check, lets the user filter them by part of a VIN, and marks a
 * vehicle as scanned after a VIN scan plus a location fix. onCreate reads the check's IDs and
 * labels from the intent extras, builds the views, then loads the vehicle list from
 * vehiclelist.json into allCheckLibArrayList. The OCR button checks that location is on and that
 * camera and storage permissions are granted, then opens EtopScanVinActivity. onActivityResult
 * takes the returned VIN and requests a location; on success, ocrResultActionData updates the
 * matching models and redraws the adapter. The checklib_* location fields are shared between the
 * location callback and ocrResultActionData.
 */
package com.belvotra.dishtreasure.pages.login.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.belvotra.dishtreasure.utility.constant.GetJsonDataUtil;
import com.etop.activity.EtopScanVinActivity;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.LocationPermission;
import com.prisatro.basefoundation.tools.PermissionsUtil;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJ_TestVehicleActivity extends AppCompatActivity {

    /**
     * Request code for the VIN scanner, checked in onActivityResult to recognise its result.
     */
    private final static int VIN_SCAN_RECOG = 101;
    private PermissionsUtil permissionsUtil;
    /**
     * Request code handed to PermissionsUtil and checked in onRequestPermissionsResult, where a
     * grant starts the scanner.
     */
    private final static int PERMISSION_CODE = 103;
    /**
     * Sent to the scanner as "IsScanVideoPath"; onActivityResult reads a video path only when this
     * equals 2.
     */
    private int IsScanVideoPath;
    /**
     * Must all be granted before the scanner is opened, both from the OCR button and from the
     * permission callbacks.
     */
    private String[] permissionsCamera;//各种权限组
    private LocationManager locationManager;

    private TextView lvHeaderTitleTextView;
    private TextView lvHeaderAddressTextView;
    private EditText lvHeaderCarNumEditText;
    private ImageButton lvHeaderOCRImageButton;
    private ImageButton lvHeaderSearchImageButton;
    private ImageView checkLibWHTypeImageView;
    private ListView checkLibListView;
    private CJ_CheckLibAdapter checkLibAdapter;

    /**
     * List currently shown by the adapter; after a search it is a subset that holds the same model
     * objects as allCheckLibArrayList.
     */
    private ArrayList<CJ_CheckLibModel> checkLibDataArr;
    /**
     * Full vehicle list loaded from JSON, used as the source for searches and for scan matching.
     */
    private ArrayList<CJ_CheckLibModel> allCheckLibArrayList;
    private CJ_CheckLibModel selectCheckLibModel;

    private String checkLibNameStr;
    private String checkLibAddressStr;
    private String wareHTypeStr;
    private String unitWarehId;
    private String ptlShopId;
    private String countsId;
    private String latestTime;
    private String checklib_longitudeStr;
    private String checklib_latitudeStr;
    private String checklib_location_addressStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testvehiclelist);

        TextView titleView = findViewById(R.id.text_navTitle);titleView.setText("盘库");
        StatusBarUtils.setActivityTranslucent(this);
        AppManager.getInstance().addActivity(this);//将本Activity放入自定义的Activity管理类中

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Placeholder location values that stay until a successful location callback overwrites
        // them.
        checklib_longitudeStr = "0.00";checklib_latitudeStr = "0.00";checklib_location_addressStr = "没有获取到详细地址";

        // The launching intent must carry extras. getExtras returns null when there are none, and
        // bundle.getString would then throw.
        Bundle bundle = getIntent().getExtras();
        unitWarehId = bundle.getString("UnitWarehId");ptlShopId = bundle.getString("PtlShopId");
        countsId = bundle.getString("CountsId");wareHTypeStr = bundle.getString("WareHType");
        latestTime = bundle.getString("LatestTime");checkLibNameStr = bundle.getString("CheckLibName");
        checkLibAddressStr = bundle.getString("CheckLibAddress");

        //权限相关
        permissionsCamera = new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionsUtil = new PermissionsUtil(this,PERMISSION_CODE);

        //返回按钮
        View navBackBtn = (View)findViewById(R.id.btn_navBack);
        navBackBtn.setVisibility(View.VISIBLE);
        navBackBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // Closes through AppManager, the same manager this activity was added to above.
                AppManager.getInstance().finishActivity(CJ_TestVehicleActivity.this);
            }
        });

        // Value 1 means the scanner is asked for image paths only.
        IsScanVideoPath = 1; //默认只生成图片路径

        // Order matters: the init step creates checkLibAdapter, which setCheckLibDataArr uses
        // during the reload.
        _initWithConfigTestVehicleView();
        _reloadTestVehicleListData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {super.onStop();}

    @Override
    protected void onResume() {super.onResume();}

    @Override
    protected void onPause() {super.onPause();}

    //初始视图
    private void _initWithConfigTestVehicleView(){
        // Start with an empty list so the search button works before the data reload replaces it.
        allCheckLibArrayList = new ArrayList<CJ_CheckLibModel>();

        checkLibWHTypeImageView = findViewById(R.id.imageview_testVehicleWHType);
        // The exact code "3013001" shows bg_mainlib and any other value shows bg_sublib.
        // wareHTypeStr must be non-null or equals throws.
        if(wareHTypeStr.equals("3013001")){
            checkLibWHTypeImageView.setImageResource(R.mipmap.bg_mainlib);
        }
        else {
            checkLibWHTypeImageView.setImageResource(R.mipmap.bg_sublib);
        }

        lvHeaderTitleTextView = findViewById(R.id.text_testVehicleHeaderTitle);
        lvHeaderTitleTextView.setText(checkLibNameStr);
        lvHeaderAddressTextView = findViewById(R.id.text_testVehicleHeaderAddress);
        lvHeaderAddressTextView.setText(checkLibAddressStr);

        lvHeaderOCRImageButton = findViewById(R.id.imageBtn_testVehicleOCR);
        lvHeaderOCRImageButton.setVisibility(View.VISIBLE);
        lvHeaderOCRImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // Location must be on first. If getPermission returns false, the scanner is
                // started later from onRequestPermissionsResult once permission is granted.
                if (LocationPermission.judgeIsOpenLocation(CJ_TestVehicleActivity.this,locationManager)){
                    if (permissionsUtil.getPermission(permissionsCamera)){
                        Intent mainIntent = new Intent(CJ_TestVehicleActivity.this, EtopScanVinActivity.class);
                        Bundle bundle = new Bundle();bundle.putInt("IsScanVideoPath", IsScanVideoPath);mainIntent.putExtras(bundle);
                        startActivityForResult(mainIntent, VIN_SCAN_RECOG);
                    }
                }
            }
        });

        lvHeaderCarNumEditText = findViewById(R.id.edit_testVehicleCarNum);
        lvHeaderSearchImageButton = findViewById(R.id.imageBtn_testVehicleSearch);
        lvHeaderSearchImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                if (TextUtils.isEmpty(lvHeaderCarNumEditText.getText())) {
                    Toast.makeText(getApplicationContext(), "请输入车架号", Toast.LENGTH_SHORT).show();
                }
                else {
                    String carNumText = lvHeaderCarNumEditText.getText().toString();
                    ArrayList<CJ_CheckLibModel> searchVinArray = new ArrayList<CJ_CheckLibModel>();
                    // Case-sensitive substring match on the full list. For example, input "123"
                    // matches VIN "LSV1234" because indexOf returns 3, not -1.
                    for (int i=0;i<allCheckLibArrayList.size();i++){
                        CJ_CheckLibModel checkLibModel = allCheckLibArrayList.get(i);
                        int carTag = checkLibModel.getVin().indexOf(carNumText);
                        if (carTag != -1){
                            searchVinArray.add(checkLibModel);
                        }
                    }
                    // With no hits, the list already on screen stays unchanged and only a toast is
                    // shown.
                    if (searchVinArray.size()>0){
                        setCheckLibDataArr(searchVinArray);
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "未搜索到结果！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        checkLibListView = findViewById(R.id.listview_testVehicle);
        checkLibAdapter = new CJ_CheckLibAdapter(CJ_TestVehicleActivity.this,R.layout.item_checklib);
        checkLibListView.setAdapter(checkLibAdapter);
    }

    private void _reloadTestVehicleListData(){
        // Expects a JSON object whose "list" array holds one vehicle object per entry.
        String vehicleListString = GetJsonDataUtil.getJson(this,"vehiclelist.json");
        ArrayList<CJ_CheckLibModel> tempArray = new ArrayList<CJ_CheckLibModel>();
        try {
            JSONObject jsonObject1 = new JSONObject(vehicleListString);
            JSONArray jsonArray1 = jsonObject1.getJSONArray("list");
            for (int i=0;i<jsonArray1.length();i++) {
                JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                CJ_CheckLibModel checkLibModel = CJ_CheckLibModel.JSONObjectToCheckLibModel(jsonObject2);
                // Each model is stamped with the check IDs and time from the intent extras, so
                // every row carries the same values.
                checkLibModel.setUnitWarehId(unitWarehId);checkLibModel.setCountsId(countsId);
                checkLibModel.setPtlShopId(ptlShopId);checkLibModel.setLatestTime(latestTime);
                tempArray.add(checkLibModel);
            }
        } catch (JSONException e) {e.printStackTrace();}
        allCheckLibArrayList = tempArray;
        setCheckLibDataArr(allCheckLibArrayList);
    }

    /**
     * Stores the list and pushes it to the adapter, then redraws the list view.
     */
    public void setCheckLibDataArr(ArrayList<CJ_CheckLibModel> checkLibDataArr) {
        this.checkLibDataArr = checkLibDataArr;
        checkLibAdapter.setCheckLibList(checkLibDataArr);
        checkLibAdapter.notifyDataSetChanged();
    }

    //删除车架号识别生成的文件
    private void deleteCheckLibWithVinFile(){
        // Removes every file under the "alpha" folder of external storage. It is called when the
        // location request fails after a scan.
        GeneralUtils.deleteFolderAllFile(Environment.getExternalStorageDirectory().getPath()+"/alpha/");
    }

    //识别VIN完成后，识别结果一致：OCR明细数据变动
    private void ocrResultActionData(String vinResult,String picturePath,String vinVideoPath){

        // carTag ends at 1 when no VIN matched, 3 when the last match had LocalCacheResult "1003",
        // and 2 otherwise. Only 1 produces the "outside the list" toast.
        int carTag = 1;
        // The loop does not stop at the first match, so every model with an equal VIN is checked
        // and possibly updated.
        for (CJ_CheckLibModel element : allCheckLibArrayList){
            CJ_CheckLibModel checkLibModel = element;
            if (checkLibModel.getVin().equals(vinResult)){
                //判断能否缓存扫描结果数据
                carTag = 3;
                // Models whose cache result is "1003" are left untouched. Of the rest, only those
                // with CheckStatus "0" get the scan data.
                if (!checkLibModel.getLocalCacheResult().equals("1003")){
                    carTag = 2;
                    if (checkLibModel.getCheckStatus().equals("0")){
                        checkLibModel.setLongitude(checklib_longitudeStr);
                        checkLibModel.setLatitude(checklib_latitudeStr);
                        checkLibModel.setAddress(checklib_location_addressStr);
                        checkLibModel.setIsCrawlTag("1002");
                        checkLibModel.setLocalCacheResult("1000");//缓存本地
                        checkLibModel.setIsScan("1");
                        checkLibModel.setResultUnit("1120001");
                        // Scan time is the current moment formatted as, for example, "2020-01-31
                        // 08:05:09".
                        checkLibModel.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                        checkLibModel.setVehicleConditionUnit("0");
                        checkLibModel.setRemark("");
                    }
                }
            }
        }
        // Always shows the full list again, so any search filter is cleared after a scan.
        setCheckLibDataArr(allCheckLibArrayList);
        if (carTag == 1){
            Toast.makeText(getApplicationContext(), "明细外车辆! ", Toast.LENGTH_SHORT).show();
        }
    }

    //获定位获取信息
    private void judgeBaidumapLocationAction(String vinResult,String picturePath,String vinVideoPath){
        // A new location manager is created for each scan result and stopped in either callback.
        CJ_BaiduMapManager baiduMapManager = new CJ_BaiduMapManager(CJ_TestVehicleActivity.this);
        baiduMapManager.getBaiduMapLocationInformation();
        baiduMapManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {
            @Override
            public void successBaiduMapAction(String latitudeStr, String longitudeStr, String locationAddress) {
                // The callback gives latitude before longitude; the values are stored in the
                // shared fields before ocrResultActionData reads them.
                checklib_longitudeStr = longitudeStr;checklib_latitudeStr = latitudeStr;checklib_location_addressStr = locationAddress;
                baiduMapManager.stopBaiduMapLocation();
                ocrResultActionData(vinResult,picturePath,vinVideoPath);
            }
            @Override
            public void failureBaiduMapAction(String message) {
                // On failure the vehicle list is not changed; the message is shown and the scan
                // files are deleted.
                baiduMapManager.stopBaiduMapLocation();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                deleteCheckLibWithVinFile();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 当请求码是VIN扫描，并且回调不为空的时候
        if (requestCode == VIN_SCAN_RECOG && data != null) {
            String vinResult = data.getStringExtra("vinResult");
            String vinThumbPath = data.getStringExtra("vinThumbPath");
            String vinAreaPath = data.getStringExtra("vinAreaPath");
            String vinVideoPath = "";
            if (IsScanVideoPath == 2) {
                vinVideoPath = data.getStringExtra("vinVideoPath");
            }
            // The area image path is what ocrResultActionData receives as picturePath.
            judgeBaidumapLocationAction(vinResult,vinAreaPath,vinVideoPath);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            // Success needs at least one result and every result granted. An empty array, as when
            // a request is interrupted, counts as a refusal.
            boolean success = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    success = false;
                    break;
                }
            }
            if (success) {
                Intent mainIntent = new Intent(CJ_TestVehicleActivity.this, EtopScanVinActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("IsScanVideoPath", IsScanVideoPath);
                mainIntent.putExtras(bundle);
                startActivityForResult(mainIntent, VIN_SCAN_RECOG);
            } else {
                Toast.makeText(getApplicationContext(), "请允许开启权限，否则无法使用", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode==1314){
            if (grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionsUtil.getPermission(permissionsCamera)){
                    Intent mainIntent = new Intent(CJ_TestVehicleActivity.this, EtopScanVinActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("IsScanVideoPath", IsScanVideoPath);
                    mainIntent.putExtras(bundle);
                    startActivityForResult(mainIntent, VIN_SCAN_RECOG);
                }
            } else {
                if (LocationPermission.judgeIsOpenLocation(CJ_TestVehicleActivity.this,locationManager)){
                    if (permissionsUtil.getPermission(permissionsCamera)){
                        Intent mainIntent = new Intent(CJ_TestVehicleActivity.this, EtopScanVinActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("IsScanVideoPath", IsScanVideoPath);
                        mainIntent.putExtras(bundle);
                        startActivityForResult(mainIntent, VIN_SCAN_RECOG);
                    }
                }
            }
        }
    }

    //系统“返回”键
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Debug trace only; the back behaviour itself comes from the superclass call.
        System.out.println("按下了back键  onBackPressed");
    }

    //系统“返回”键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);//将本Activity从自定义的Activity管理类中删除
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //结束Activity会执行该方法
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Debug trace of teardown; no state is released here.
        System.out.println("执行 onDestroy()");
    }
}
