/*
 * Collects the inputs for a used-car valuation: assessor name, province, city and phone, a scanned
 * VIN, a car model picked in another screen, a first-registration date, a use type, a colour, a
 * plate and the mileage. The VIN scanner (request 101) and the model picker (request 1000) return
 * through onActivityResult, which stores their results in fields. When the camera permissions are
 * missing, onRequestPermissionsResult starts the scanner once request 103 reports every permission
 * granted. The next-step button checks every input in a fixed order and builds a
 * CJ_UsedCarEvaluationModel. Depending on the UsedCarEvaluateTypeTag extra, it either submits the
 * model through MainReqObject (tag 1) or passes it as a parcelable to one of three photo screens
 * (tags 2 to 4).
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BlueBookModelsModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarEvaluationModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.etop.activity.EtopScanVinActivity;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.AppUtil;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.PermissionsUtil;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.ActionSheetDialog;
import com.prisatro.custompickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Description: 二手车估值活动
 */
public class CJ_UsedCarEvaluationActivity extends AppCompatActivity implements View.OnTouchListener {

    private Button cancelButton;
    private Button nextStepTwoButton;

    private EditText assessManTwoEditText;                  //评估人~edittext~文字输入
    private EditText assessProvinceTwoEditText;             //评估省份~edittext~文字输入
    private EditText assessCityTwoEditText;                 //评估城市~edittext~文字输入
    private EditText assessTelTwoEditText;                  //评估人手机号码~edittext~文字输入
    private Button scanVinTwoButton;                        //扫描车架号~dialog~切换按钮
    private String vinNumberStr;                            //车架号码~文字变量

    private Button carTypeNameTwoButton;                    //车型~dialog~切换按钮
    /**
     * The chosen model's ID, copied in onActivityResult; it only serves as the "model chosen"
     * check, since submission reads selBlueBookModelsModel itself.
     */
    private String carTypeIdStr;
    /**
     * Set only from the request-1000 result, always together with carTypeIdStr.
     */
    private CJ_BlueBookModelsModel selBlueBookModelsModel;  //已经选择蓝皮书车型 model

    private Button firstLicenceDateTwoButton;               //首次上牌时间~dialog~切换按钮
    private String firstLicenceDate;                        //首次上牌时间日期格式（yyyy-MM-dd）

    private Button useNatureTwoButton;                      //使用性质~dialog~切换按钮
    /**
     * Holds a 1-based option number as text (for example "2"), not the label shown on the button.
     */
    private String useNatureStr;                            //使用性质~文字变量

    private Button carColorButton;                          //车身颜色~dialog~切换按钮
    /**
     * Unlike the use type, this holds the chosen label itself.
     */
    private String carColorStr;                             //车身颜色~文字变量

    private EditText licensePlateEditText;                  //车牌号码输入框

    private EditText runMileTwoEditText;                    //行驶里程~edittext~文字输入

    private int usedCarEvaluateTypeTag;                     //二手车估值类型标识，1：直接提交；2、3、4：进入对应的拍照页面

    //扫描车架号
    private static final int VIN_SCAN_RECOG = 101;
    /**
     * Sent to the scanner as "IsScanVideoPath"; set to 1 in onCreate and not changed in this
     * class.
     */
    private int mIsScanVideoPath;
    //获取必要的权限
    private static final int PERMISSION_CODE = 103;
    private PermissionsUtil permissionsUtil;
    /**
     * Camera plus external-storage read and write, all asked for before the VIN scanner opens.
     */
    private String[] permissionsCamera;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usedcarevaluation);

        //将当前 Activity 添加到堆栈
        AppManager.getInstance().addActivity(this);

        mIsScanVideoPath = 1;
        permissionsCamera = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionsUtil = new PermissionsUtil(CJ_UsedCarEvaluationActivity.this, PERMISSION_CODE);

        // Without the extra the screen falls back to tag 1 and submits directly.
        usedCarEvaluateTypeTag = this.getIntent().getIntExtra("UsedCarEvaluateTypeTag", 1); //默认为 1：直接提交

        //初始化，配置二手车估值窗口视图
        _initWithConfigUsedCarEvaluationView();

        //单击输入框之外的区域时隐藏键盘
        findViewById(android.R.id.content).setOnTouchListener(this);

    }

    //初始化，配置二手车估值窗口视图
    private void _initWithConfigUsedCarEvaluationView() {
        //取消按钮~点击事件
        cancelButton = (Button) findViewById(R.id.button_usedCarEvaluation_cancel);
        cancelButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluation_cancelButtonClick();
            }
        });

        //评估人~edittext~文字输入
        assessManTwoEditText = (EditText) findViewById(R.id.editText_usedCarEvaluation_assessManTwo);

        //评估省份~edittext~文字输入
        assessProvinceTwoEditText = (EditText) findViewById(R.id.editText_usedCarEvaluation_assessProvinceTwo);

        //评估城市~edittext~文字输入
        assessCityTwoEditText = (EditText) findViewById(R.id.editText_usedCarEvaluation_assessCityTwo);

        //评估人手机号码~edittext~文字输入
        assessTelTwoEditText = (EditText) findViewById(R.id.editText_usedCarEvaluation_assessTelTwo);

        //扫描车架号点击事件
        scanVinTwoButton = (Button) findViewById(R.id.button_usedCarEvaluation_scanVinTwo);
        scanVinTwoButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // When getPermission returns true the scanner starts at once; otherwise nothing
                // starts here, and the scanner is opened from onRequestPermissionsResult after
                // request 103 returns with every permission granted.
                if (permissionsUtil.getPermission(permissionsCamera)){
                    Intent ScanVinIntent = new Intent (CJ_UsedCarEvaluationActivity.this, EtopScanVinActivity.class);
                    Bundle scanVinIntent = new Bundle();
                    scanVinIntent.putInt("IsScanVideoPath", mIsScanVideoPath);
                    ScanVinIntent.putExtras(scanVinIntent);
                    startActivityForResult(ScanVinIntent, VIN_SCAN_RECOG);
                }
            }
        });

        //车型~dialog~切换按钮
        carTypeNameTwoButton = (Button) findViewById(R.id.button_usedCarEvaluation_carTypeNameTwo);
        carTypeNameTwoButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluation_carTypeNameTwoButtonClick();
            }
        });

        //首次上牌时间~dialog~切换按钮
        firstLicenceDateTwoButton = (Button) findViewById(R.id.button_usedCarEvaluation_firstLicenceDateTwo);
        firstLicenceDateTwoButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluation_firstLicenceDateTwoButtonClick();
            }
        });

        //使用性质~dialog~切换按钮
        useNatureTwoButton = (Button) findViewById(R.id.button_usedCarEvaluation_useNatureTwo);
        useNatureTwoButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluation_useNatureTwoButtonClick();
            }
        });

        //车身颜色~dialog~切换按钮
        carColorButton = (Button) findViewById(R.id.button_usedCarEvaluation_carColorTwo);
        carColorButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluation_carColorButtonClick();
            }
        });

        //车牌号输入框输入
        licensePlateEditText = (EditText) findViewById(R.id.editText_usedCarEvaluation_licensePlateTwo);

        //行驶里程~edittext~文字输入
        runMileTwoEditText = (EditText) findViewById(R.id.editText_usedCarEvaluation_runMileTwo);

        //下一步~点击事件
        nextStepTwoButton = (Button) findViewById(R.id.button_usedCarEvaluation_nextStepTwo);
        // Tag 1 submits from this screen, so the button reads 提交; other tags keep the layout's
        // text and move on to a photo screen.
        if (usedCarEvaluateTypeTag == 1) nextStepTwoButton.setText("提交");
        nextStepTwoButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluation_nextStepTwoButtonClick();
            }
        });

    }

    private void usedCarEvaluation_cancelButtonClick() {
        AppManager.getInstance().finishActivity(CJ_UsedCarEvaluationActivity.this);
    }

    //车型~点击事件
    private void usedCarEvaluation_carTypeNameTwoButtonClick() {
        Intent carTypeNameTwoButtonIntent = new Intent();
        carTypeNameTwoButtonIntent.setClass(CJ_UsedCarEvaluationActivity.this, CJ_BlueBookBrandActivity.class);
        // 1000 is the request code onActivityResult matches to read the chosen model back.
        startActivityForResult(carTypeNameTwoButtonIntent, 1000);
    }

    //首次上牌时间~点击事件
    private void usedCarEvaluation_firstLicenceDateTwoButtonClick() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Only numeric fields are used, so a pick of 5 March 2015 gives "2015-03-05",
                // which is both stored and shown.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                firstLicenceDate = sdf.format(date);
                firstLicenceDateTwoButton.setText(firstLicenceDate);
            }
        });

        //弹出时间选择器
        pvTime.show();
    }

    //使用性质~点击事件
    private void usedCarEvaluation_useNatureTwoButtonClick() {
        final String[] useNatureStrs = {"非营运","营运","租赁非营运","租赁营运","营转非", "预约出租车"};
        new ActionSheetDialog(CJ_UsedCarEvaluationActivity.this, useNatureStrs, new ButtonClickListener() {
            @Override
            public void buttonSelectClick(int clickID) {
                // clickID counts from 1000: the first option arrives as 1000, so useNatureStr
                // becomes "1" and the button shows 非营运; the sixth (1005) gives "6" and 预约出租车.
                useNatureStr = String.valueOf(clickID + 1 - 1000);
                useNatureTwoButton.setText(useNatureStrs[clickID - 1000]);
            }
        }).showActionSheetDialog();
    }

    //车身颜色~点击事件
    private void usedCarEvaluation_carColorButtonClick() {
        final String [] carColorStrs = {"白色", "红色", "黑色", "银色", "灰色", "其他"};
        new ActionSheetDialog(CJ_UsedCarEvaluationActivity.this, carColorStrs, new ButtonClickListener() {
            @Override
            public void buttonSelectClick(int clickID) {
                // Same 1000-based index: clickID 1002 stores and shows 黑色.
                carColorStr = carColorStrs[clickID - 1000];
                carColorButton.setText(carColorStr);
            }
        }).showActionSheetDialog();
    }

    //下一步~点击事件
    private void usedCarEvaluation_nextStepTwoButtonClick () {
        // The checks run in order and only the first missing input is reported; the model is built
        // only once all eleven pass.
        if (TextUtils.isEmpty(assessManTwoEditText.getText())){
            Toast.makeText(getApplicationContext(), "评估人不能为空！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(assessProvinceTwoEditText.getText())){
            Toast.makeText(getApplicationContext(), "请输入评估省份！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(assessCityTwoEditText.getText())){
            Toast.makeText(getApplicationContext(), "请输入评估城市！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(assessTelTwoEditText.getText())){
            Toast.makeText(getApplicationContext(), "请输入评估人手机号！", Toast.LENGTH_SHORT).show();
        }else if (GeneralUtils.isNullOrZeroLenght(vinNumberStr)){
            Toast.makeText(getApplicationContext(), "请扫描车架号！", Toast.LENGTH_SHORT).show();
        }else if (GeneralUtils.isNullOrZeroLenght(carTypeIdStr)){
            Toast.makeText(getApplicationContext(), "请选择车型！", Toast.LENGTH_SHORT).show();
        }else if (GeneralUtils.isNullOrZeroLenght(firstLicenceDate)){
            Toast.makeText(getApplicationContext(), "请选择首次上牌时间", Toast.LENGTH_SHORT).show();
        }else if (GeneralUtils.isNullOrZeroLenght(useNatureStr)){
            Toast.makeText(getApplicationContext(), "请选择使用性质", Toast.LENGTH_SHORT).show();
        }else if (GeneralUtils.isNullOrZeroLenght(carColorStr)){
            Toast.makeText(getApplicationContext(), "请选择车身颜色", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(licensePlateEditText.getText())){
            Toast.makeText(getApplicationContext(), "请输入车牌号！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(runMileTwoEditText.getText())){
            Toast.makeText(getApplicationContext(), "请输入行驶里程！", Toast.LENGTH_SHORT).show();
        }else {
            CJ_UsedCarEvaluationModel newUsedCarEvaluationModel = new CJ_UsedCarEvaluationModel();
            newUsedCarEvaluationModel.setAssessUser(assessManTwoEditText.getText().toString());
            newUsedCarEvaluationModel.setAssessUserTel(assessTelTwoEditText.getText().toString());
            newUsedCarEvaluationModel.setAssessProvince(assessProvinceTwoEditText.getText().toString());
            newUsedCarEvaluationModel.setAssessCity(assessCityTwoEditText.getText().toString());
            newUsedCarEvaluationModel.setVin(vinNumberStr);
            // selBlueBookModelsModel is non-null here because carTypeIdStr, checked above, is only
            // ever set alongside it.
            newUsedCarEvaluationModel.setVehicleType(selBlueBookModelsModel.getID());
            newUsedCarEvaluationModel.setVehicleTypeName(selBlueBookModelsModel.getName());
            newUsedCarEvaluationModel.setRegistrationDate(firstLicenceDate);
            newUsedCarEvaluationModel.setUseType(useNatureStr);
            newUsedCarEvaluationModel.setColor(carColorStr);
            newUsedCarEvaluationModel.setLicensePlate(licensePlateEditText.getText().toString());
            // The lease term is sent as the literal text "null" and the price as "0", because this
            // form collects neither.
            newUsedCarEvaluationModel.setLeaseTerm("null");
            newUsedCarEvaluationModel.setMileage(runMileTwoEditText.getText().toString());
            newUsedCarEvaluationModel.setPrice("0");

            if (usedCarEvaluateTypeTag == 1){
                // The button stays disabled while the request runs; each of the three callbacks
                // enables it again, so one click gives at most one submit at a time.
                nextStepTwoButton.setEnabled(false);

                newUsedCarEvaluationModel.setType("1");
                // The model is turned into the request map that is passed as the last argument of
                // the call below.
                final HashMap<Object, Object> submitUCEDict = CJ_UsedCarEvaluationModel.submitUsedCarEvaluationData(newUsedCarEvaluationModel);
                MainReqObject.reloadSubmitUsedCarEvaluateReqUrl(CJ_UsedCarEvaluationActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String result) {
                        nextStepTwoButton.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                        Intent UsedCarRecordListIntent = new Intent();
                        UsedCarRecordListIntent.setClass(CJ_UsedCarEvaluationActivity.this, CJ_UsedCarRecordListActivity.class);
                        startActivity(UsedCarRecordListIntent);
                        // On success the record list opens and this form is closed through
                        // AppManager.
                        AppManager.getInstance().finishActivity(CJ_UsedCarEvaluationActivity.this);
                    }
                    @Override
                    public void onError(int errorCode, String retcode) {
                        nextStepTwoButton.setEnabled(true);
                        Toast.makeText(getApplicationContext(), retcode, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(String error) {
                        nextStepTwoButton.setEnabled(true);
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }
                }, submitUCEDict);
            }else if (usedCarEvaluateTypeTag == 2){
                // Tags 2, 3 and 4 all mark the model as type "2" and differ only in which photo
                // screen receives it; this form stays open underneath.
                newUsedCarEvaluationModel.setType("2");

                Intent usedCarEvaluationPicOneIntent = new Intent();
                usedCarEvaluationPicOneIntent.setClass(CJ_UsedCarEvaluationActivity.this, CJ_UsedCarEvaluationPicOneActivity.class);
                Bundle usedCarEvaluationBundle = new Bundle();
                usedCarEvaluationBundle.putParcelable("UsedCarEvaluationModel", newUsedCarEvaluationModel);
                usedCarEvaluationPicOneIntent.putExtras(usedCarEvaluationBundle);
                startActivity(usedCarEvaluationPicOneIntent);
            }else if (usedCarEvaluateTypeTag == 3 ){
                newUsedCarEvaluationModel.setType("2");

                Intent usedCarEvaluationPicTwoIntent = new Intent();
                usedCarEvaluationPicTwoIntent.setClass(CJ_UsedCarEvaluationActivity.this, CJ_UsedCarEvaluationPicTwoActivity.class);
                Bundle usedCarEvaluationBundle = new Bundle();
                usedCarEvaluationBundle.putParcelable("UsedCarEvaluationModel", newUsedCarEvaluationModel);
                usedCarEvaluationPicTwoIntent.putExtras(usedCarEvaluationBundle);
                startActivity(usedCarEvaluationPicTwoIntent);
            }else if (usedCarEvaluateTypeTag == 4){
                newUsedCarEvaluationModel.setType("2");

                Intent usedCarEvaluationPicTwoIntent = new Intent();
                usedCarEvaluationPicTwoIntent.setClass(CJ_UsedCarEvaluationActivity.this, CJ_UsedCarEvaluationPicThreeActivity.class);
                Bundle usedCarEvaluationBundle = new Bundle();
                usedCarEvaluationBundle.putParcelable("UsedCarEvaluationModel", newUsedCarEvaluationModel);
                usedCarEvaluationPicTwoIntent.putExtras(usedCarEvaluationBundle);
                startActivity(usedCarEvaluationPicTwoIntent);
            }

        }
    }

    //单击键盘之外的任何地方时，自动隐藏
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false in both branches leaves the touch free for other handlers.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtil.hideSoftKeyboard(CJ_UsedCarEvaluationActivity.this);
            return false;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            // This starts true only when results exist, so an empty grant array, which Android
            // sends when the request is interrupted, counts as not granted.
            boolean isAllGranted = grantResults.length > 0;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }

            if (isAllGranted) {
                Intent scanVinIntent = new Intent(CJ_UsedCarEvaluationActivity.this, EtopScanVinActivity.class);
                Bundle scanVinBundle = new Bundle();
                scanVinBundle.putInt("IsScanVideoPath", mIsScanVideoPath);
                scanVinIntent.putExtras(scanVinBundle);
                startActivityForResult(scanVinIntent, VIN_SCAN_RECOG);
            } else {
                // 显示缺失权限提示
                Toast.makeText(getApplicationContext(), "请允许开启权限，否则无法使用", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; a null data leaves the previous values in place, and a
        // missing "vinResult" stores null, which the next-step check reports as an unscanned VIN.
        if (requestCode == VIN_SCAN_RECOG && data != null) {
            String vinStr = data.getStringExtra("vinResult");
            scanVinTwoButton.setText(vinStr);
            vinNumberStr = vinStr;
        }else if (requestCode == 1000 && data != null){
            // The model and its ID are stored together, so the validation field and the submitted
            // values stay in step.
            selBlueBookModelsModel = data.getExtras().getParcelable("BlueBookModelsModel");
            carTypeIdStr = selBlueBookModelsModel.getID();
            carTypeNameTwoButton.setText(selBlueBookModelsModel.getName());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the cancel button, the back key closes the form through AppManager and discards all
        // entered values.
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
    }
}
