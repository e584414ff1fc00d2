/*
 * Home screen that shows a grid of business-module tiles and opens the matching screen when a tile
 * is tapped. _initWithConfigMainView builds the tile list from two stored preference values, the
 * user name and "UserLibType", and hands it to CJ_MainAdapter. For any user name other than
 * "testuser01", onCreate also loads person info and advertisement data over the network and
 * reports progress through one shared TipLoadDialog. isMainProgress follows the pause state and is
 * passed to every ProgressHUD call. Runtime permissions are requested once at startup, and the
 * back key closes every activity registered with AppManager.
 */
package com.belvotra.dishtreasure.pages.main.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_IdentityAuthModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_MainModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_PersonModel;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CarMoveActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CarReleaseActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_TemporaryTaskActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_TwoNetApplyActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_TwoNetReceiveCarActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarCreditActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarEvalWebActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarEvaluationActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarRecordListActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_WarehDefendActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_WarehouseActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_WorkStationTaskActivity;
import com.belvotra.dishtreasure.pages.homepage.view.CJ_ProcessListActivity;
import com.belvotra.dishtreasure.pages.login.view.CJ_TestWarehActivity;
import com.belvotra.dishtreasure.pages.main.controller.CJ_MainAdapter;
import com.belvotra.dishtreasure.pages.servicecenter.CJ_SettingActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.CJ_AdverDialog;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 主页面
 */

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, CJ_AdverDialog.AdverOnClickListener {

    /**
     * Tile models in display order, shared with CJ_MainAdapter; onItemClick looks a model up in
     * this list by the clicked item's id.
     */
    private ArrayList<CJ_MainModel> mainArrayList;
    private GridView mainGridView;
    private CJ_MainAdapter mainAdapter;

    /**
     * Web page address taken from the advertisement response's "picHtml"; set only when that value
     * is non-empty, otherwise it stays null and adverButtonOnClick passes null as "BaseWebUrl".
     */
    private String mainAdvertiseStr;

    /**
     * Stored "UserLibType" value; only the exact string "1" adds the four warehouse tiles (tags
     * 104 to 107).
     */
    private String userLibTypeStr;
    /**
     * Text appended by getPersimmions for storage and phone-state permissions when addPermission
     * returns true.
     */
    private String permissionInfo;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not compare
     * against it.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    
    /**
     * Stored "userName" value; "testuser01" gets the reduced grid and no network loading, and
     * tiles 101 and 102 open CJ_TestWarehActivity.
     */
    private String cjjf01_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        AppManager.getInstance().addActivity(this);

        StatusBarUtils.setActivityTranslucent(this);
        mainArrayList = new ArrayList<>();

        // Created before _reloadMainPersonData runs, because that call shows its loading status in
        // this dialog straight away.
        mainTipLoadDialog = new TipLoadDialog(MainActivity.this);

        // Both preference reads default to an empty string, so the equals checks below simply fail
        // when nothing is stored; they must come before _initWithConfigMainView, which branches on
        // both values.
        userLibTypeStr =  SPUtils.getValue(getApplicationContext(),"UserLibType","").toString();
        cjjf01_str =  SPUtils.getValue(getApplicationContext(),"userName","").toString();
        
        _initWithConfigMainView();

        // The test account skips both network loads, so no loading dialog or advertisement popup
        // appears for it.
        if (cjjf01_str.equals("testuser01")){

        } else {
            isMainProgress = true;
            _reloadMainPersonData();
            _reloadWithGetAdvertiseData();
        }


        // Runs for every account, test or not.
        getPersimmions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True until onPause, and passed to every ProgressHUD call. onCreate sets it before its
        // loading call, which runs before onResume.
        isMainProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed here so the dialog does not stay attached while the activity is in the
        // background.
        if (mainTipLoadDialog.isShowing()){
            mainTipLoadDialog.dismiss();
        }
        // Callbacks that arrive while paused pass false to ProgressHUD.
        isMainProgress = false;
    }

    //  ***** 主页面页面初始化 *****
    private void _initWithConfigMainView(){
        // Tiles appear in the order they are added. A non-test user with UserLibType "1" gets 9
        // tiles (101, 102, 103, 104, 105, 106, 107, 113, 114). Any other non-test user gets 5
        // (101, 102, 103, 113, 114), and "testuser01" gets 4 (101, 102, 113, 114).
        CJ_MainModel model01 = new CJ_MainModel();
        model01.setMainTag(101);
        model01.setIconId(R.mipmap.btn_application01);
        model01.setIconName("盘库");
        mainArrayList.add(model01);

        CJ_MainModel model02 = new CJ_MainModel();
        model02.setMainTag(102);
        model02.setIconId(R.mipmap.btn_application04);
        model02.setIconName("临时任务");
        mainArrayList.add(model02);

        // The test account branch adds nothing, so it goes straight to the two tiles shared by all
        // users.
        if (cjjf01_str.equals("testuser01")){

        } else {
            CJ_MainModel model03 = new CJ_MainModel();
            model03.setMainTag(103);
            model03.setIconId(R.mipmap.btn_application12);
            model03.setIconName("二网收车");
            mainArrayList.add(model03);

            if (userLibTypeStr.equals("1")){
                CJ_MainModel model04 = new CJ_MainModel();
                model04.setMainTag(104);
                model04.setIconId(R.mipmap.btn_application08);
                model04.setIconName("库房信息维护");
                mainArrayList.add(model04);
            }

            if (userLibTypeStr.equals("1")){
                CJ_MainModel model05 = new CJ_MainModel();
                model05.setMainTag(105);
                model05.setIconId(R.mipmap.btn_application09);
                model05.setIconName("二库二网申请");
                mainArrayList.add(model05);
            }

            if (userLibTypeStr.equals("1")){
                CJ_MainModel model06 = new CJ_MainModel();
                model06.setMainTag(106);
                model06.setIconId(R.mipmap.btn_application11);
                model06.setIconName("车辆释放");
                mainArrayList.add(model06);
            }

            if (userLibTypeStr.equals("1")){
                CJ_MainModel model07 = new CJ_MainModel();
                model07.setMainTag(107);
                model07.setIconId(R.mipmap.btn_application13);
                model07.setIconName("车辆移动");
                mainArrayList.add(model07);
            }

            CJ_MainModel model08 = new CJ_MainModel();
            model08.setMainTag(108);
            model08.setIconId(R.mipmap.btn_application02);
            model08.setIconName("二手车评估(智能)");

            CJ_MainModel model013 = new CJ_MainModel();
            model013.setMainTag(109);
            model013.setIconId(R.mipmap.btn_application15);
            model013.setIconName("二手车评估(人工)");

            CJ_MainModel model09 = new CJ_MainModel();
            model09.setMainTag(110);
            model09.setIconId(R.mipmap.btn_application14);
            model09.setIconName("二手车评估记录");

            CJ_MainModel model010 = new CJ_MainModel();
            model010.setMainTag(111);
            model010.setIconId(R.mipmap.btn_application10);
            model010.setIconName("二手车授信");

            CJ_MainModel model011 = new CJ_MainModel();
            model011.setMainTag(112);
            model011.setIconId(R.mipmap.btn_application16);
            model011.setIconName("城市工作站");
        }

        // Added for every user, so "操作流程" and "设置" are always the last two tiles.
        CJ_MainModel model012 = new CJ_MainModel();
        model012.setMainTag(113);
        model012.setIconId(R.mipmap.btn_application07);
        model012.setIconName("操作流程");
        mainArrayList.add(model012);

        CJ_MainModel model014 = new CJ_MainModel();
        model014.setMainTag(114);
        model014.setIconId(R.mipmap.btn_application03);
        model014.setIconName("设置");
        mainArrayList.add(model014);

        // The adapter is created only after the list is fully built, and this activity receives
        // the grid's clicks through onItemClick.
        mainGridView = (GridView) findViewById(R.id.gridview_main);
        mainGridView.setOnItemClickListener(MainActivity.this);
        mainAdapter = new CJ_MainAdapter(MainActivity.this,mainArrayList,R.layout.item_maingrid);
        mainGridView.setAdapter(mainAdapter);
    }

    boolean isMainProgress;
    private TipLoadDialog mainTipLoadDialog;
    //  ***** 重新获取个人信息   *****
    private void _reloadMainPersonData(){
        // The status text stays up until one of the three callbacks replaces it with a success or
        // error message.
        ProgressHUD.showLoadingWithStatus(mainTipLoadDialog,"数据正在加载，请稍候...",isMainProgress);
        MainReqObject.reloadPersonInfo(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                ProgressHUD.showSuccessWithStatus(mainTipLoadDialog,"个人信息获取成功！",isMainProgress);
                // The response is parsed as a map whose "user" entry becomes the person model
                // saved by CJ_PersonModel and whose "vfsUnitWareh" entry provides the unit name.
                HashMap hashMap = FastJsonHelper.getJsonToBean(result,HashMap.class);
                CJ_PersonModel personModel = FastJsonHelper.getJsonObjectToBean(hashMap.get("user"),CJ_PersonModel.class);
                CJ_PersonModel.savePersonData(getApplicationContext(),personModel);

                CJ_IdentityAuthModel businessModel = FastJsonHelper.getJsonObjectToBean(hashMap.get("vfsUnitWareh"),CJ_IdentityAuthModel.class);
                // The unit name is stored under "agencyCompany" for other screens to read from
                // preferences.
                SPUtils.putValue(getApplicationContext(),"agencyCompany",businessModel.getUnitName());
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Server-side errors and transport failures are both shown in the same dialog with
                // the returned message.
                ProgressHUD.showErrorWithStatus(mainTipLoadDialog,errMsg,isMainProgress);
            }

            @Override
            public void onFailure(String errMsg) {
                ProgressHUD.showErrorWithStatus(mainTipLoadDialog,errMsg,isMainProgress);
            }
        });
    }

    //  ***** 重新获取广告图片和H5地址   *****
    private void _reloadWithGetAdvertiseData(){
        // No loading status is shown for this request, but its errors reuse the same dialog as the
        // person-info request.
        MainReqObject.reloadGetAdvertiseReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                try {
                    // An empty response is ignored and leaves mainAdvertiseStr unchanged.
                    if (!GeneralUtils.isNullOrZeroLenght(result)){
                        JSONObject jsonObject = new JSONObject(result);
                        // org.json getString throws when the key is absent; the catch below
                        // swallows that, so a missing "picUrl" also means "picHtml" is never read.
                        String pictureUrlStr = jsonObject.getString("picUrl");
                        if (!GeneralUtils.isNullOrZeroLenght(pictureUrlStr)){
                            // The popup is created only when a picture address is present; its
                            // button click comes back to adverButtonOnClick on this activity.
                            CJ_AdverDialog adverDialog = new CJ_AdverDialog(MainActivity.this,MainActivity.this);
                            adverDialog.showAdverDialog();
                            adverDialog.setAdverPicStr(pictureUrlStr);
                        }
                        String htmlStr = jsonObject.getString("picHtml");
                        if (!GeneralUtils.isNullOrZeroLenght(htmlStr)){
                            mainAdvertiseStr = htmlStr;
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ProgressHUD.showErrorWithStatus(mainTipLoadDialog,errMsg,isMainProgress);
            }

            @Override
            public void onFailure(String errMsg) {
                ProgressHUD.showErrorWithStatus(mainTipLoadDialog,errMsg,isMainProgress);
            }
        });
    }


    //  ***** 广告条显示   *****
    @Override
    public void adverButtonOnClick() {
        // Opens the shared web screen with a fixed title and the page address stored from
        // "picHtml".
        Intent intent = new Intent();
        intent.setClass(this, CJ_UsedCarEvalWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BaseWebTitle","99车圈");
        bundle.putString("BaseWebUrl",mainAdvertiseStr);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //  ***** goto各个业务模块   *****
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Routing depends on the model's tag rather than the grid position, so tiles can be added,
        // removed or reordered without changing where each one leads.
        CJ_MainModel model = mainArrayList.get((int) id);
        if (model.getMainTag() == 101){
            Intent intent = new Intent();
            // The test account is sent to CJ_TestWarehActivity for both tile 101 and tile 102.
            if (cjjf01_str.equals("testuser01")){
                intent.setClass(this, CJ_TestWarehActivity.class);
            } else {
                intent.setClass(this, CJ_WarehouseActivity.class);
            }
            startActivity(intent);
        } else if (model.getMainTag() == 102){
            Intent intent = new Intent();
            if (cjjf01_str.equals("testuser01")){
                intent.setClass(this, CJ_TestWarehActivity.class);
            } else {
                intent.setClass(this, CJ_TemporaryTaskActivity.class);
            }
            startActivity(intent);
        } else if (model.getMainTag() == 103){
            Intent intent = new Intent();
            intent.setClass(this, CJ_TwoNetReceiveCarActivity.class);
            startActivity(intent);
        } else if (model.getMainTag() == 104){
            Intent intent = new Intent();
            intent.setClass(this, CJ_WarehDefendActivity.class);
            startActivity(intent);
        } else if (model.getMainTag() == 105){
            Intent intent = new Intent();
            intent.setClass(this, CJ_TwoNetApplyActivity.class);
            startActivity(intent);
        } else if (model.getMainTag() == 106){
            Intent intent = new Intent();
            intent.setClass(this, CJ_CarReleaseActivity.class);
            startActivity(intent);
        } else if (model.getMainTag() == 107){
            Intent intent = new Intent();
            intent.setClass(this, CJ_CarMoveActivity.class);
            startActivity(intent);
        } else if (model.getMainTag() == 108){
            Intent intent = new Intent();
            intent.setClass(this, CJ_UsedCarEvaluationActivity.class);
            // Tags 108 and 109 open the same evaluation screen and differ only in this extra, 1
            // for tag 108 and 4 for tag 109.
            intent.putExtra("UsedCarEvaluateTypeTag",1);
            startActivity(intent);
        } else if (model.getMainTag() == 109){
            Intent intent = new Intent();
            intent.setClass(this, CJ_UsedCarEvaluationActivity.class);
            intent.putExtra("UsedCarEvaluateTypeTag",4);
            startActivity(intent);
        } else if (model.getMainTag() == 110){
            Intent intent = new Intent();
            intent.setClass(this, CJ_UsedCarRecordListActivity.class);
            startActivity(intent);
        } else if (model.getMainTag() == 111){
            Intent intent = new Intent();
            intent.setClass(this, CJ_UsedCarCreditActivity.class);
            startActivity(intent);
        } else if (model.getMainTag() == 112){
            Intent intent = new Intent();
            intent.setClass(this, CJ_WorkStationTaskActivity.class);
            startActivity(intent);
        } else if (model.getMainTag() == 113){
            Intent intent = new Intent();
            intent.setClass(this, CJ_ProcessListActivity.class);
            startActivity(intent);
        } else if (model.getMainTag() == 114){
            Intent intent = new Intent();
            intent.setClass(this, CJ_SettingActivity.class);
            startActivity(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        // Runtime permission requests exist only from API 23; on older versions nothing is
        // requested here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();

            // The two location permissions are added whenever they are not granted, without
            // consulting the rationale check used for the other two.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // For storage and phone state, a true result from addPermission means the permission
            // was not queued, and a line is appended to permissionInfo.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }

            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // All queued permissions go out in one request, and no request is made when every
            // permission was already granted or skipped.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Returns true without changing the list when the permission is already granted or the system
     * says a rationale should be shown. Otherwise it appends the permission to the list and
     * returns false.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are only forwarded to the superclass; this screen takes no action on a grant or
        // a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Instead of calling super, the back key finishes every activity registered with
        // AppManager, including this one, which onCreate registered.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishAllActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // The dialog is dismissed before the reference is cleared, so it does not stay attached to
        // a destroyed window.
        if (mainTipLoadDialog.isShowing()){
            mainTipLoadDialog.dismiss();
        }
        isMainProgress = false;
        mainTipLoadDialog = null;
    }
}
