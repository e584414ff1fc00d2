/*
 * Shows one used-car assessment record, fetched by the id passed in the launching intent, and lets
 * the user resubmit it after a rejection. onCreate builds a mostly disabled form, then a request
 * fills it through setUsedCarAssessDetailModel. That method picks the status banner and hands the
 * photo list to setDetailPhotoModels. detailPhotoModels and picArrayList are kept parallel by
 * index: a grid tap stores selPosition and selUsedCarPicModel, which the camera upload and the
 * picture-viewer result later use to update both lists. Submitting validates the fields and photo
 * URLs, posts the record, and closes the activity on success.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.anlia.photofactory.result.ResultData;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_UsedCarAssessDetailAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BlueBookModelsModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarAssessDetailModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarAssessDetailPhotoModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarPicModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.ActionSheetDialog;
import com.prisatro.basefoundation.view.NoSwipeGridView;
import com.prisatro.custompickerview.TimePickerView;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

// 二手车评估详情
public class CJ_UsedCarAssessDetailActivity extends AppCompatActivity implements CJ_UsedCarAssessDetailAdapter.UsedCarAssessDetailWithButtonOnListener {

    /**
     * Read from the "UsedCarAssessId" intent extra in onCreate and passed unchanged to the detail
     * request; it stays null if the caller did not put that extra.
     */
    private String usedCarAssessId;             // 二手车评估ID
    private TipLoadDialog usedCarAssessDetailTipLoadDialog;     // 数据加载提示
    /**
     * Set true in onCreate and onResume and false in onPause and onDestroy; every ProgressHUD call
     * in this class passes it as the show flag for the loading or error dialog.
     */
    boolean isUsedCarAssessDetailProgress;      // 页面可见时才显示加载提示

    /**
     * Banner group for the record status; hidden during setup and made visible by
     * setUsedCarAssessDetailModel only for status "1" or "3".
     */
    private View assessDescStatusView;                    // 评估状态
    private ImageView assessStatusImageView;              // 评估状态
    private TextView assessStatusTextView;                // 评估状态
    private TextView assessUpdateDescTextView;            // 更新描述

    /**
     * The four assessor fields are disabled during setup and nothing in this class enables them
     * again, so they only display server values; submit still checks each one for emptiness.
     */
    private EditText assessManEditText;         // 评估人
    private EditText assessProvinceEditText;    // 评估省份
    private EditText assessCityEditText;        // 评估人城市
    private EditText assessTelEditText;         // 评估人联系方式
    private TextView vinNumberTextView;         // 车架号
    /**
     * These four buttons get click handlers but start disabled; only useNatureButton is ever
     * enabled again, and only when the loaded record has no use type.
     */
    private Button carTypeNameButton;           // 车型
    private Button firstLicenceDateButton;      // 首次上牌时间
    private Button useNatureButton;             // 使用性质
    private Button carColorButton;              // 车身颜色
    private EditText licensePlateEditText;      // 车牌号
    private EditText runMileEditText;           // 行驶里程

    private TextView photoTagTextView;          // 评估拍照
    private NoSwipeGridView usedCarAssessDetailGridView;         // 评估照片
    private CJ_UsedCarAssessDetailAdapter assessDetailAdapter;
    private Button submitUpdateButton;          // 提交更新

    /* 拍照图片保存目录 */
    private static final String photoDirPath = Environment.getExternalStorageDirectory() + "/alpha/usedCar/";
    /**
     * Built once in onCreate from the current millisecond count plus ".png", so every photo taken
     * during one visit to this screen uses the same file name inside photoDirPath.
     */
    private String usedCarPicName;              // 二手车图片名称（包括时间戳）
    /**
     * Recreated on each camera tap in usedCarAssessDetailWithUploadPhotoButtonClick, always with
     * photoDirPath and usedCarPicName.
     */
    private PhotoFactory usedCarPhotoFactory;   // 二手车拍照工厂

    /**
     * These five values, not the button labels, are what submit validates and sends; they are
     * filled from the record, and then changed by the date, use and color pickers or by the
     * car-type result in onActivityResult.
     */
    private String carTypeIdStr;                // 车型ID
    private String carTypeNameStr;              // 车型名称
    private String firstLicenceDate;            // 首次上牌时间
    private String useNatureStr;                // 使用性质
    private String carColorStr;                 // 车身颜色

    /**
     * Kept from the last successful load; submit reads id, orderId, type and vin straight from it
     * instead of from the views.
     */
    private CJ_UsedCarAssessDetailModel usedCarAssessDetailModel;       // 二手车评估详情
    /**
     * The photos currently in the grid, index-aligned with picArrayList; for a rejected record it
     * holds only the photos that arrived without a URL. Uploads and deletions write photoUrl into
     * these objects directly, and submit reads them back.
     */
    private ArrayList<CJ_UsedCarAssessDetailPhotoModel> detailPhotoModels;   // 二手车评估详情拍照详情

    /**
     * Index of the last tapped grid cell, valid in both detailPhotoModels and picArrayList; read
     * again when the viewer returns with request code 100.
     */
    private int selPosition;
    private ArrayList<CJ_UsedCarPicModel> picArrayList;                  // 二手车上拍照的详情
    /**
     * The pic model at selPosition; its tag moves to "3" after an upload and back to "2" when the
     * viewer reports the photo removed.
     */
    private CJ_UsedCarPicModel selUsedCarPicModel;               // 选择了哪一个进行拍照

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_usedcarassessdetail);
        ((TextView)findViewById(R.id.text_navTitle)).setText("二手车评估详情");

        View navBackButton = findViewById(R.id.btn_navBack);        // 返回按钮
        navBackButton.setVisibility(View.VISIBLE);
        navBackButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View noDoubleClickButton) {
                AppManager.getInstance().finishActivity(CJ_UsedCarAssessDetailActivity.this);
            }
        });
        // Registration pairs with the AppManager.finishActivity calls used by the navigation
        // button, the back key and a successful submit.
        AppManager.getInstance().addActivity(this);     // 管理所有Activity
        StatusBarUtils.setActivityTranslucent(this);    // 状态栏适配

        Calendar calendar = Calendar.getInstance();
        long timeStamp = calendar.getTimeInMillis();    // 时间戳
        usedCarPicName = String.valueOf(timeStamp) + ".png";
        // Read before the load starts because _reloadWithUsedCarAssessDetailData passes it as the
        // record key.
        usedCarAssessId = getIntent().getStringExtra("UsedCarAssessId");

        usedCarAssessDetailTipLoadDialog = new TipLoadDialog(this);    // 数据加载提示
        isUsedCarAssessDetailProgress = true;
        // View setup has to run before the load, because the load callbacks write into the views
        // and the adapter created during setup.
        _initWithConfigUsedCarAssessDetailView();                   // 二手车评估详情
        _reloadWithUsedCarAssessDetailData();                       // 二手车评估详情数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        isUsedCarAssessDetailProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here and clearing the flag stops a loading or error status from appearing
        // while the page is hidden; onResume sets the flag again but does not reshow a dialog that
        // was dismissed.
        if (usedCarAssessDetailTipLoadDialog.isShowing()){
            usedCarAssessDetailTipLoadDialog.dismiss();
        }
        isUsedCarAssessDetailProgress = false;
    }

    /**
     * Installs the handler on the PhotoFactory class itself, not on an instance, so each call
     * replaces the action set by the previous one; the library calls it with the list of denied
     * permissions and an executor.
     */
    private static void _registerPermissionAlwaysDeniedAction() {
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(final Context context, List<String> deniedList, final PermissionAlwaysDenied.Executor executor) {
                PhotoFactory.transformPermissionText(context, deniedList);    // 转换内建权限说明文本
                // Joining with "权限\n" puts the suffix after every entry except the last, which is
                // why the message appends one more "权限"; for entries A and B the body reads A权限, a
                // newline, then B权限.
                String deniedText = TextUtils.join("权限" + "\n", deniedList);      // 拼接被禁止的权限文本
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:" + "\n\n" + deniedText + "权限" + "\n\n是否去应用权限管理中手动授权呢？");
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button delegates to the library executor; the negative
                        // button only lets the dialog close.
                        executor.toSetting();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /* Dialog消失 */
                    }
                });
                builder.show();
            }
        });
    }

    private void _initWithConfigUsedCarAssessDetailView(){

        // Runs on every onCreate; since the action is static, the latest registration is the one
        // in effect.
        _registerPermissionAlwaysDeniedAction();

        assessDescStatusView = findViewById(R.id.view_usedCarAssessDetail_assessDescStatus);
        assessDescStatusView.setVisibility(View.GONE);
        assessStatusImageView = (ImageView) findViewById(R.id.imageView_usedCarAssessDetail_assessStatus);
        assessStatusTextView = (TextView) findViewById(R.id.textView_usedCarAssessDetail_assessStatus);
        assessUpdateDescTextView = (TextView) findViewById(R.id.textView_usedCarAssessDetail_assessUpdateDesc);

        assessManEditText = (EditText) findViewById(R.id.editText_usedCarAssessDetail_assessMan);
        assessManEditText.setEnabled(false);    // 评估人
        assessProvinceEditText = (EditText) findViewById(R.id.editText_usedCarAssessDetail_assessProvince);
        assessProvinceEditText.setEnabled(false);   // 评估省份
        assessCityEditText = (EditText) findViewById(R.id.editText_usedCarAssessDetail_assessCity);
        assessCityEditText.setEnabled(false);       // 评估人城市
        assessTelEditText = (EditText) findViewById(R.id.editText_usedCarAssessDetail_assessTel);
        assessTelEditText.setEnabled(false);        // 评估人联系方式
        vinNumberTextView = (TextView) findViewById(R.id.textView_usedCarAssessDetail_vinNumber);

        carTypeNameButton = (Button) findViewById(R.id.button_usedCarAssessDetail_carTypeName);     // 车型
        carTypeNameButton.setEnabled(false);
        // Clicks reach this handler only while the button is enabled, and
        // setUsedCarAssessDetailModel never enables this one.
        carTypeNameButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View noDoubleClickButton) {
                usedCarAssessDetail_carTypeNameButtonClick();
            }
        });

        firstLicenceDateButton = (Button) findViewById(R.id.button_usedCarAssessDetail_firstLicenceDate);       // 首次上牌时间
        firstLicenceDateButton.setEnabled(false);
        firstLicenceDateButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View noDoubleClickButton) {
                usedCarAssessDetail_firstLicenceDateButtonClick();
            }
        });

        useNatureButton = (Button) findViewById(R.id.button_usedCarAssessDetail_useNature);       // 使用性质
        useNatureButton.setEnabled(false);
        // This is the one picker that setUsedCarAssessDetailModel can enable, when the record's
        // use type is empty.
        useNatureButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View noDoubleClickButton) {
                usedCarAssessDetail_useNatureButtonClick();
            }
        });

        carColorButton = (Button) findViewById(R.id.button_usedCarAssessDetail_carColor);       // 车身颜色
        carColorButton.setEnabled(false);
        carColorButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View noDoubleClickButton) {
                usedCarAssessDetail_carColorButtonClick();
            }
        });

        licensePlateEditText = (EditText) findViewById(R.id.editText_usedCarAssessDetail_licensePlate);     // 车牌号
        licensePlateEditText.setEnabled(false);
        runMileEditText = (EditText) findViewById(R.id.editText_usedCarAssessDetail_runMile);           // 行驶里程
        runMileEditText.setEnabled(false);

        photoTagTextView = (TextView) findViewById(R.id.textView_usedCarAssessDetail_photoTag);         // 评估拍照
        usedCarAssessDetailGridView = (NoSwipeGridView) findViewById(R.id.gridview_usedCarAssessDetail);           // 拍照
        // The adapter calls back into usedCarAssessDetailWithUploadPhotoButtonClick through
        // setmListener and receives its cell list from setDetailPhotoModels.
        assessDetailAdapter = new CJ_UsedCarAssessDetailAdapter(this, R.layout.item_usedcarassessdetail);
        assessDetailAdapter.setmListener(this);
        usedCarAssessDetailGridView.setAdapter(assessDetailAdapter);

        submitUpdateButton = (Button) findViewById(R.id.button_usedCarAssessDetail_submitUpdate);    // 提交更新
        // The submit button's visibility is decided later by the record status: shown for "3" and
        // hidden otherwise.
        submitUpdateButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View noDoubleClickButton) {
                usedCarAssessDetail_submitUpdateButtonClick();
            }
        });
    }

    /**
     * 二手车评估详情数据
     */
    private void _reloadWithUsedCarAssessDetailData() {

        // Runs from onCreate, after the visibility flag has been set there. The flag tells
        // ProgressHUD whether to show the dialog.
        ProgressHUD.showLoadingWithStatus(usedCarAssessDetailTipLoadDialog, "数据正在加载，请稍候...", isUsedCarAssessDetailProgress);
        // On success the JSON body becomes a CJ_UsedCarAssessDetailModel and fills the page;
        // onError and onFailure both turn the same dialog into an error status with the server or
        // transport message.
        MainReqObject.reloadUsedCarEvaluateRecordDetailReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String response) {
                CJ_UsedCarAssessDetailModel assessDetailModel = FastJsonHelper.getJsonToBean(response, CJ_UsedCarAssessDetailModel.class);
                setUsedCarAssessDetailModel(assessDetailModel);         // 二手车评估详情
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                ProgressHUD.showErrorWithStatus(usedCarAssessDetailTipLoadDialog, errorMessage, isUsedCarAssessDetailProgress);
            }
            @Override
            public void onFailure(String errorMsg) {
                ProgressHUD.showErrorWithStatus(usedCarAssessDetailTipLoadDialog, errorMsg, isUsedCarAssessDetailProgress);
            }
        }, usedCarAssessId);
    }

    /**
     * 二手车评估详情 设置
     */
    public void setUsedCarAssessDetailModel(CJ_UsedCarAssessDetailModel assessDetailModel) {

        // Stored before the views are filled so submit can later read fields that have no view,
        // such as id and orderId.
        usedCarAssessDetailModel = assessDetailModel;

        // Each field follows the same rule: a null or zero-length value clears the view, so no
        // text from an earlier record survives a reload.
        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getAssessUser())) {
            assessManEditText.setText(assessDetailModel.getAssessUser());
        }
        else {
            assessManEditText.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getAssessProvince())) {
            assessProvinceEditText.setText(assessDetailModel.getAssessProvince());
        }
        else {
            assessProvinceEditText.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getAssessCity())) {
            assessCityEditText.setText(assessDetailModel.getAssessCity());
        }
        else {
            assessCityEditText.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getAssessUserTel())) {
            assessTelEditText.setText(assessDetailModel.getAssessUserTel());
        }
        else {
            assessTelEditText.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getVin())) {
            vinNumberTextView.setText(assessDetailModel.getVin());
        }
        else {
            vinNumberTextView.setText("");
        }

        // The id is copied only when the name is present; a record with an id but no name leaves
        // carTypeIdStr empty, and submit then stops at the car type check.
        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getVehicleTypeName())) {
            carTypeNameButton.setText(assessDetailModel.getVehicleTypeName());      // 车型

            carTypeIdStr = assessDetailModel.getVehicleType();
            carTypeNameStr = assessDetailModel.getVehicleTypeName();
        }
        else {
            carTypeNameButton.setText("");

            carTypeIdStr = "";
            carTypeNameStr = "";
        }

        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getRegistrationDate())) {
            firstLicenceDateButton.setText(assessDetailModel.getRegistrationDate());        // 首次上牌时间

            firstLicenceDate = assessDetailModel.getRegistrationDate();
        }
        else {
            firstLicenceDateButton.setText("");

            firstLicenceDate = "";
        }

        // Codes "1" to "6" map to the same labels, in the same order, as the use-nature picker,
        // and any other code is shown as-is; e.g. useType "5" shows 营转非. A present code keeps the
        // button disabled, while an empty one enables it so the user can pick.
        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getUseType())) {
            useNatureButton.setEnabled(false);
            if (assessDetailModel.getUseType().equals("1")) { useNatureButton.setText("非营运");      // 使用性质
            }
            else if (assessDetailModel.getUseType().equals("2")) { useNatureButton.setText("营运"); }
            else if (assessDetailModel.getUseType().equals("3")) { useNatureButton.setText("租赁非营运"); }
            else if (assessDetailModel.getUseType().equals("4")) { useNatureButton.setText("租赁营运"); }
            else if (assessDetailModel.getUseType().equals("5")) { useNatureButton.setText("营转非"); }
            else if (assessDetailModel.getUseType().equals("6")) { useNatureButton.setText("预约出租车"); }
            else { useNatureButton.setText(assessDetailModel.getUseType()); }

            useNatureStr = assessDetailModel.getUseType();
        }
        else {
            useNatureButton.setEnabled(true);
            useNatureButton.setText("");

            useNatureStr = "";
        }

        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getColor())) {
            carColorButton.setText(assessDetailModel.getColor());       // 车身颜色

            carColorStr = assessDetailModel.getColor();
        }
        else {
            carColorButton.setText("");

            carColorStr = "";
        }

        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getLicensePlate())) {
            licensePlateEditText.setText(assessDetailModel.getLicensePlate());      // 车牌号
        }
        else {
            licensePlateEditText.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getMileage())) {
            runMileEditText.setText(assessDetailModel.getMileage());            // 行驶里程
        }
        else {
            runMileEditText.setText("");
        }

        // Status "1" shows the in-progress banner without submit; "3" shows the rejection banner,
        // remarks and submit; any other or empty status hides both and lists every photo.
        if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getStatus())) {

            if (assessDetailModel.getStatus().equals("1")) {    // 评估中

                submitUpdateButton.setVisibility(View.GONE);                    // 提交
                assessDescStatusView.setVisibility(View.VISIBLE);          // 状态详情
                assessStatusImageView.setImageResource(R.mipmap.bg_assess_status02);        // 评估状态
                assessStatusTextView.setText("评估中");
                assessStatusTextView.setTextColor(getResources().getColor(R.color.bg_blue_1));
                assessUpdateDescTextView.setVisibility(View.GONE);                          // 评估描述

                // 照片列表
                ArrayList<CJ_UsedCarAssessDetailPhotoModel> detailPhotoModels1 = (ArrayList<CJ_UsedCarAssessDetailPhotoModel>) FastJsonHelper.getJsonToList(assessDetailModel.getPhotoList(), CJ_UsedCarAssessDetailPhotoModel.class);
                setDetailPhotoModels(detailPhotoModels1);
            }
            else if (assessDetailModel.getStatus().equals("3")) {   // 评估驳回

                submitUpdateButton.setVisibility(View.VISIBLE);                 // 提交
                assessDescStatusView.setVisibility(View.VISIBLE);          // 状态详情
                assessStatusImageView.setImageResource(R.mipmap.bg_assess_status01);        // 评估状态
                assessStatusTextView.setText("评估驳回");
                assessStatusTextView.setTextColor(getResources().getColor(R.color.bg_red));

                // The model remark and the audit remark are joined with no separator; if both are
                // empty the description line is hidden.
                String assessStatusDesc = "";
                if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getModelAuditRemark())) {
                    assessStatusDesc = assessStatusDesc.concat(assessDetailModel.getModelAuditRemark());
                }

                if (!GeneralUtils.isNullOrZeroLenght(assessDetailModel.getAuditRemark())) {
                    assessStatusDesc = assessStatusDesc.concat(assessDetailModel.getAuditRemark());
                }

                if (!GeneralUtils.isNullOrZeroLenght(assessStatusDesc)) {
                    assessUpdateDescTextView.setVisibility(View.VISIBLE);                   // 评估描述
                    assessUpdateDescTextView.setText(assessStatusDesc);
                    assessUpdateDescTextView.setTextColor(getResources().getColor(R.color.bg_red));
                }
                else {
                    assessUpdateDescTextView.setVisibility(View.GONE);                      // 评估描述
                }

                // 照片列表
                ArrayList<CJ_UsedCarAssessDetailPhotoModel> detailPhotoModels1 = (ArrayList<CJ_UsedCarAssessDetailPhotoModel>) FastJsonHelper.getJsonToList(assessDetailModel.getPhotoList(), CJ_UsedCarAssessDetailPhotoModel.class);

                // Only photos still lacking a URL are kept, so the grid shows just the shots to
                // retake; e.g. five photos where two have an empty photoUrl give a two-cell grid
                // with both cells tagged "2".
                ArrayList<CJ_UsedCarAssessDetailPhotoModel> detailPhotoModels2 = new ArrayList<CJ_UsedCarAssessDetailPhotoModel>();
                for (int i = 0 ; i < detailPhotoModels1.size(); i++) {
                    CJ_UsedCarAssessDetailPhotoModel photoModel = detailPhotoModels1.get(i);
                    if (GeneralUtils.isNullOrZeroLenght(photoModel.getPhotoUrl())) {
                        detailPhotoModels2.add(photoModel);
                    }
                }

                setDetailPhotoModels(detailPhotoModels2);
            }
            else {

                submitUpdateButton.setVisibility(View.GONE);                    // 提交
                assessDescStatusView.setVisibility(View.GONE);             // 状态详情

                // 照片列表
                ArrayList<CJ_UsedCarAssessDetailPhotoModel> detailPhotoModels1 = (ArrayList<CJ_UsedCarAssessDetailPhotoModel>) FastJsonHelper.getJsonToList(assessDetailModel.getPhotoList(), CJ_UsedCarAssessDetailPhotoModel.class);
                setDetailPhotoModels(detailPhotoModels1);
            }

        }
        else {

            submitUpdateButton.setVisibility(View.GONE);                // 提交
            assessDescStatusView.setVisibility(View.GONE);         // 状态详情

            // 照片列表
            ArrayList<CJ_UsedCarAssessDetailPhotoModel> detailPhotoModels1 = (ArrayList<CJ_UsedCarAssessDetailPhotoModel>) FastJsonHelper.getJsonToList(assessDetailModel.getPhotoList(), CJ_UsedCarAssessDetailPhotoModel.class);
            setDetailPhotoModels(detailPhotoModels1);
        }
    }

    /**
     * Rebuilds picArrayList in the same order as photoModels, so cell i always describes photo i.
     * An empty list still replaces detailPhotoModels but leaves picArrayList and the adapter's
     * previous list as they were.
     */
    public void setDetailPhotoModels(ArrayList<CJ_UsedCarAssessDetailPhotoModel> photoModels){

        detailPhotoModels = photoModels;
        if (photoModels.size() > 0) {

            ArrayList<CJ_UsedCarPicModel> picArrayList1 = new ArrayList<>();
            for (int i = 0 ; i < photoModels.size(); i++) {

                CJ_UsedCarAssessDetailPhotoModel photoModel = photoModels.get(i);

                CJ_UsedCarPicModel picModel = new CJ_UsedCarPicModel();
                // Tag "2" marks a cell that opens the camera when tapped and "4" one that opens
                // the viewer on the server URL; tag "3" is only set later, after a successful
                // upload.
                if (GeneralUtils.isNullOrZeroLenght(photoModel.getPhotoUrl())) {
                    picModel.setUserCarPicTag("2");     // 添加待上传的图片
                }
                else {
                    picModel.setUserCarPicTag("4");     // 根据地址读取后台图片
                    picModel.setUsedCarPicPath(photoModel.getPhotoUrl());
                }

                String photoName = "";
                if (!GeneralUtils.isNullOrZeroLenght(photoModel.getPhotoTypeName())) {
                    photoName = photoModel.getPhotoTypeName();
                }

                String statusDesc = "";
                // Status codes "1" to "3" add a bracketed label, "4" adds 附加 without brackets, and
                // any other code adds nothing; e.g. type name X with status "2" gives the title
                // X(重拍).
                if (!GeneralUtils.isNullOrZeroLenght(photoModel.getPicStatus())) {
                    if (photoModel.getPicStatus().equals("1")) {
                        statusDesc = "(通过)";
                    }
                    else if (photoModel.getPicStatus().equals("2")) {
                        statusDesc = "(重拍)";
                    }
                    else if (photoModel.getPicStatus().equals("3")) {
                        statusDesc = "(补拍)";
                    }
                    else if (photoModel.getPicStatus().equals("4")) {
                        statusDesc = "附加";
                    }
                }

                picModel.setPicTitle(photoName.concat(statusDesc));
                picArrayList1.add(picModel);
            }

            // picArrayList is what the tap handler indexes, so it is replaced together with the
            // adapter's list to keep positions aligned.
            picArrayList = picArrayList1;
            assessDetailAdapter.setUsedCarPicModelList(picArrayList);
            assessDetailAdapter.notifyDataSetChanged();
        }
    }

    // 车型
    private void usedCarAssessDetail_carTypeNameButtonClick() {

        Intent intent = new Intent();
        intent.setClass(this, CJ_BlueBookBrandActivity.class);
        // Request code 1000 is the one onActivityResult reads back as a car-type pick carrying a
        // BlueBookModelsModel parcelable.
        startActivityForResult(intent, 1000);
    }

    // 首次上牌时间
    private void usedCarAssessDetail_firstLicenceDateButtonClick() {

        // The picked date is stored as yyyy-MM-dd, the same string that submit sends as
        // registrationDate, and the button label shows that same string.
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                firstLicenceDate = sp.format(date);
                firstLicenceDateButton.setText(firstLicenceDate);
            }
        });
        pvTime.show();
    }

    // 使用性质
    private void usedCarAssessDetail_useNatureButtonClick() {

        final String[] useNatureStrs = new String[]{"非营运", "营运", "租赁非营运", "租赁营运", "营转非", "预约出租车"};
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, useNatureStrs, new ButtonClickListener() {
            @Override
            public void buttonSelectClick(int buttonIndex) {
                // The sheet reports indexes offset by 1000, as the subtraction shows; index 1002
                // gives useIndex 2, the label 租赁非营运 and the code "3", matching the code mapping in
                // setUsedCarAssessDetailModel.
                int useIndex = buttonIndex - 1000;
                useNatureStr = String.valueOf(useIndex + 1);
                useNatureButton.setText(useNatureStrs[useIndex]);
            }
        });
        actionSheetDialog.showActionSheetDialog();
    }

    // 车身颜色
    private void usedCarAssessDetail_carColorButtonClick() {

        final String[] carColorStrs = new String[]{"白色", "红色", "黑色", "银色", "灰色", "其他"};
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, carColorStrs, new ButtonClickListener() {
            @Override
            public void buttonSelectClick(int buttonIndex) {
                // Colors are stored as their label text, not as a code, using the same 1000
                // offset; index 1004 stores 灰色.
                carColorStr = carColorStrs[buttonIndex - 1000];
                carColorButton.setText(carColorStr);
            }
        });
        actionSheetDialog.showActionSheetDialog();
    }

    // 提交更新
    private void usedCarAssessDetail_submitUpdateButtonClick() {

        // Built before validation: one map per listed photo that now has a URL, copied field by
        // field from the model, for the photoList parameter.
        ArrayList<HashMap<Object, Object>> updateArrays = new ArrayList<HashMap<Object, Object>>();

        for (CJ_UsedCarAssessDetailPhotoModel photoModel : detailPhotoModels) {
            if (!GeneralUtils.isNullOrZeroLenght(photoModel.getPhotoUrl())) {
                HashMap<Object, Object> infoMap = new HashMap<Object, Object>();
                infoMap.put("id", photoModel.getId());
                infoMap.put("assessId", photoModel.getAssessId());
                infoMap.put("photoType", photoModel.getPhotoType());
                infoMap.put("photoTypeName", photoModel.getPhotoTypeName());
                infoMap.put("picStatus", photoModel.getPicStatus());
                infoMap.put("photoUrl", photoModel.getPhotoUrl());
                infoMap.put("picId", photoModel.getPicId());
                infoMap.put("picExamples", photoModel.getPicExamples());
                infoMap.put("picDescription", photoModel.getPicDescription());

                updateArrays.add(infoMap);
            }
        }

        // Checks run in this order and stop at the first failure, showing a single toast; nothing
        // is sent unless every check passes.
        if (TextUtils.isEmpty(assessManEditText.getText())){
            Toast.makeText(getApplicationContext(), "评估人不能为空！", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(assessProvinceEditText.getText())){
            Toast.makeText(getApplicationContext(), "请输入评估省份！", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(assessCityEditText.getText())){
            Toast.makeText(getApplicationContext(), "请输入评估城市！", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(assessTelEditText.getText())){
            Toast.makeText(getApplicationContext(), "请输入评估人手机号！", Toast.LENGTH_SHORT).show();
        }
        else if (GeneralUtils.isNullOrZeroLenght(usedCarAssessDetailModel.getVin())){
            Toast.makeText(getApplicationContext(), "请扫描车架号！", Toast.LENGTH_SHORT).show();
        }
        else if (GeneralUtils.isNullOrZeroLenght(carTypeIdStr)){
            Toast.makeText(getApplicationContext(), "请选择车型！", Toast.LENGTH_SHORT).show();
        }
        else if (GeneralUtils.isNullOrZeroLenght(firstLicenceDate)){
            Toast.makeText(getApplicationContext(), "请选择首次上牌时间", Toast.LENGTH_SHORT).show();
        }
        else if (GeneralUtils.isNullOrZeroLenght(useNatureStr)){
            Toast.makeText(getApplicationContext(), "请选择使用性质", Toast.LENGTH_SHORT).show();
        }
        else if (GeneralUtils.isNullOrZeroLenght(carColorStr)){
            Toast.makeText(getApplicationContext(), "请选择车身颜色", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(licensePlateEditText.getText())){
            Toast.makeText(getApplicationContext(), "请输入车牌号！", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(runMileEditText.getText())){
            Toast.makeText(getApplicationContext(), "请输入行驶里程！", Toast.LENGTH_SHORT).show();
        }
        else if (updateArrays.size() != detailPhotoModels.size()){
            Toast.makeText(getApplicationContext(), "请上传驳回照片！", Toast.LENGTH_SHORT).show();
        }
        else {
            // Disabled while the request is in flight and enabled again in each of the three
            // callbacks, so a second submit cannot start before the first answers.
            submitUpdateButton.setEnabled(false);

            HashMap<Object, Object> params = new HashMap<Object, Object>();
            params.put("id", usedCarAssessDetailModel.getId());
            params.put("orderId", usedCarAssessDetailModel.getOrderId());
            params.put("type", usedCarAssessDetailModel.getType());
            params.put("assessUser", assessManEditText.getText().toString());            // 评估人
            params.put("assessUserTel", assessTelEditText.getText().toString());         // 评估人联系方式
            params.put("assessProvince", assessProvinceEditText.getText().toString());
            params.put("assessCity", assessCityEditText.getText().toString());
            params.put("vin", usedCarAssessDetailModel.getVin());

            params.put("vehicleType", carTypeIdStr);                                // 车型ID
            params.put("vehicleTypeName", carTypeNameStr);                          // 车型名称
            params.put("registrationDate", firstLicenceDate);                               // 首次上牌时间
            params.put("useType", useNatureStr);                                    // 使用性质
            params.put("color", carColorStr);                                       // 车身颜色
            params.put("licensePlate", licensePlateEditText.getText().toString());              // 车牌号
            // leaseTerm and price are sent as fixed strings, not read from the form.
            params.put("leaseTerm", "null");          // 租赁期限
            params.put("mileage", runMileEditText.getText().toString());          // 行驶里程
            params.put("price", "0");          // 转让价格

            params.put("photoList", updateArrays);

            MainReqObject.reloadBackUpdateUsedCarEvaluateReqUrl(this, new ITRequestResult() {
                @Override
                public void onSuccessful(String response) {

                    // On success the activity is closed through AppManager; on error or failure it
                    // stays open with the message shown so the user can retry.
                    submitUpdateButton.setEnabled(true);
                    AppManager.getInstance().finishActivity(CJ_UsedCarAssessDetailActivity.this);
                    Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onError(int errorCode, String errorMessage) {
                    submitUpdateButton.setEnabled(true);
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onFailure(String errorMsg) {
                    submitUpdateButton.setEnabled(true);
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }, params);
        }
    }

    // 二手车拍照
    @Override
    public void usedCarAssessDetailWithUploadPhotoButtonClick(int position) {

        // Called by the adapter with the tapped cell index; the index and model are stored first
        // because the camera, upload and viewer results arrive later and read them.
        CJ_UsedCarPicModel picModel = picArrayList.get(position);
        selUsedCarPicModel = picModel;
        selPosition = position;

        // The cell tag decides the action: "2" opens the camera, "3" shows the local bitmap just
        // uploaded, "4" shows the server image, and any other tag does nothing.
        if (picModel.getUserCarPicTag().equals("2")) {

            // Each tap builds a new factory with the same directory and file name, so every
            // capture in this visit targets the same file path.
            usedCarPhotoFactory = new PhotoFactory(this, photoDirPath, usedCarPicName);
            usedCarPhotoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener(){
                @Override
                public void onSuccess(ResultData resultData) {
                    Bitmap tagBitmap = resultData.addScaleCompress(400, 400).GetBitmap();
                    // The compressed bitmap goes straight to upload; the cell only changes once
                    // the server answers.
                    usedCarAssessDetail_uploadPicButtonAction(tagBitmap);
                }
                @Override
                public void onCancel() {
                    Toast.makeText(getApplicationContext(), "取消相机拍照", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onError(String msg) {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        else if (picModel.getUserCarPicTag().equals("3")) {

            // The local bitmap is re-encoded at quality 80 and passed as bytes; request code 100
            // lets onActivityResult reset this cell when the viewer returns 1003.
            byte[] picBytes = BitmapUtil.bitmapToByteWithDocuFlow(picModel.getUsedCarPicBitmap(), 80);

            Intent intent = new Intent();
            intent.setClass(this, CJ_LookPicActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("LookPicType", 1);
            bundle.putByteArray("LookPicBytes", picBytes);
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
        }
        else if (picModel.getUserCarPicTag().equals("4")) {

            // Remote photos go to the viewer by URL under request code 101, which onActivityResult
            // does not act on.
            Intent intent = new Intent();
            intent.setClass(this, CJ_LookPicActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("LookPicType", 2);
            bundle.putString("LookPicPath", picModel.getUsedCarPicPath());
            intent.putExtras(bundle);
            startActivityForResult(intent, 101);
        }
    }

    // 上传图片
    private void usedCarAssessDetail_uploadPicButtonAction(final Bitmap tagBitmap) {

        // Position and model are copied into finals now, so tapping another cell before the upload
        // answers does not redirect the result.
        byte[] picBytes = BitmapUtil.bitmapToByteWithDocuFlow(tagBitmap, 80);
        final int uploadPosition = selPosition;
        final CJ_UsedCarPicModel uploadPicModel = selUsedCarPicModel;
        MainReqObject.reloadUsedCarEvaluateUploadFileReqUrl(CJ_UsedCarAssessDetailActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String response) {

                // The response body is stored as the photo URL as it came. uploadPosition
                // points at the slot tapped before the camera opened.
                CJ_UsedCarAssessDetailPhotoModel photoModel = detailPhotoModels.get(uploadPosition);
                photoModel.setPhotoUrl(response);

                // Switching to tag "3" makes the next tap on this cell open the viewer for the
                // local bitmap instead of the camera.
                uploadPicModel.setUserCarPicTag("3");
                uploadPicModel.setUsedCarPicBitmap(tagBitmap);
                assessDetailAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On error or failure the cell keeps tag "2" and its empty URL, so tapping it
                // opens the camera again.
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, picBytes);
    }

    // 获取车型信息、处理删除的照片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the picker closes without a result, and then nothing changes;
        // otherwise the parcelable supplies both the id and the name that submit sends.
        if (requestCode == 1000 && data != null) {
            Bundle bundle = data.getExtras();
            CJ_BlueBookModelsModel modelsModel = bundle.getParcelable("BlueBookModelsModel");
            carTypeIdStr = modelsModel.getID();
            carTypeNameStr = modelsModel.getName();
            carTypeNameButton.setText(carTypeNameStr);
        }
        else if (requestCode == 100 && resultCode == 1003) {
            CJ_UsedCarAssessDetailPhotoModel detailPhotoModel = detailPhotoModels.get(selPosition);
            detailPhotoModel.setPhotoUrl("");

            selUsedCarPicModel.setUserCarPicTag("2");    // 添加待上传图片
            assessDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back handling and only adds a log line.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    // 捕获返回事件按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is handled here by finishing through AppManager, the same path as the
        // navigation button, and the method returns false; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // The dialog is dismissed before its reference is dropped, so its window is not left
        // attached to the destroyed activity.
        if (usedCarAssessDetailTipLoadDialog.isShowing()) {
            usedCarAssessDetailTipLoadDialog.dismiss();
        }
        isUsedCarAssessDetailProgress = false;
        usedCarAssessDetailTipLoadDialog = null;
    }
}
