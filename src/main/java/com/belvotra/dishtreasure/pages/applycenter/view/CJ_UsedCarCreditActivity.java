/*
 * Collects a vehicle owner's name, ID card number and bank card number, a VIN (scanned through a
 * camera activity or typed by hand) and up to sixteen photos, then submits them together as one
 * model through a network request. Each photo slot is keyed by a type code from "1160001" to
 * "1160016" and has an int tag (1 means empty, so a tap captures; 2 means filled, so a tap opens a
 * viewer) and a Base64 string that goes into the submitted model. The raw photo bytes are also
 * kept in picHashMap under the same code, so the viewer can show them. The viewer is started with
 * request code 1000 plus the slot number, and a result code of 1003 from it resets that slot's
 * button and tag. isUsedCarCreditProgress is true only between onResume and onPause and is handed
 * to every ProgressHUD call.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarCreditModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.etop.activity.EtopScanVinActivity;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.AppUtil;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.NPBase64Encryptor;
import com.prisatro.basefoundation.tools.PermissionsUtil;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.utility.UploadPhotoUtils;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.HashMap;

public class CJ_UsedCarCreditActivity extends AppCompatActivity implements View.OnTouchListener,UploadPhotoUtils.UploadPhotoListener{

    private ScrollView usedCarCreditScrollView;

    private EditText ownerNameEditText,ownerIdCardNumberEditText,ownerBankCardNumberEditText;
    private EditText vinNumberEditText;
    private View vinNumberBgView;
    private ImageButton vinNumberImageButton;
    private TextView vinNumberTextView;
    private Button vinActionButton;

    /**
     * VIN input mode: 1 means the VIN comes from the scanner and is shown in vinNumberTextView, 2
     * means the user types it into vinNumberEditText; only _usedCarCreditVinActionButtonClick
     * switches it.
     */
    private int vinActiontag;

    /**
     * Request code for the VIN scanner; onActivityResult matches it to read the "vinResult" extra.
     */
    private static final int VIN_SCAN_RECOG = 101;
    /**
     * Sent to the scanner as the "IsScanVideoPath" extra; onCreate sets it to 1 and nothing here
     * changes it.
     */
    private int mIsScanVideoPath;

    private PermissionsUtil permissionsUtil;
    private static final int PERMISSION_CODE = 103;//权限申请码
    private String[] permissionsCamera;//需要申请的系统权限

    private ImageButton idCardImageButton,bankCardImageButton,vehicleLicenseImageButton,vehicleRegisterImageButton,carInvoiceImageButton,purchaseTaxImageButton,purchaseBillImageButton,carKeyImageButton;
    /**
     * One tag per photo slot: 1 while the slot is empty, 2 after a photo arrives in
     * uploadPhotoOnClickListener, and back to 1 when the viewer returns result code 1003.
     */
    private int mIdCardTag,mBankCardTag,mVehicleLiscenseTag,mVehicleRegisterTag,mCarInvoiceTag,mPurchaseTaxTag,mPurchaseBillTag,mCarKeyTag;
    /**
     * Base64 text of each slot's photo bytes, empty until a photo is taken; these strings are what
     * the submit copies into the model.
     */
    private String mIdCardPicStr,mBankCardPicStr,mVehicleLiscensePicStr,mVehicleRegisterPicStr,mCarInvoicePicStr,mPurchaseTaxPicStr,mPurchaseBillPicStr,mCarKeyPicStr;

    private ImageButton frontPhotoImageButton,behindPhotoImageButton,leftFrontPhotoImageButton,rightBehindPhotoImageButton,dashboardImageButton,frontSeatImageButton,behindSeatImageButton,otherPhotoImageButton;
    private int mFrontPhotoTag,mBehindPhotoTag,mLeftFrontPhotoTag,mRightBehindPhotoTag,mDashboardTag,mFrontSeatTag,mBehindSeatTag,mOtherPhotoTag;
    private String mFrontPhotoPicStr,mBehindPhotoPicStr,mLeftFrontPhotoPicStr,mRightBehindPhotoPicStr,mDashboardPicStr,mFrontSeatPicStr,mBehindSeatPicStr,mOtherPhotoPicStr;

    private Button makeSureButton;

    /**
     * VIN that will be submitted; filled by a scan result in mode 1 or copied from the edit text
     * at submit time in mode 2, and cleared on every mode switch.
     */
    private String mVinNumberStr;

    //本地存储即时上传拍照照片编码
    private HashMap<String,byte[]> picHashMap;

    /**
     * Built with this activity as its listener, so captured photos come back through
     * uploadPhotoOnClickListener with the type code that started the capture.
     */
    private UploadPhotoUtils uploadPhotoUtils;

    //加载提示框
    private TipLoadDialog usedCarCreditTipLoadDialog;
    /**
     * Handed to each ProgressHUD call, so the loading and error prompts can know whether the page
     * is in the foreground.
     */
    private boolean isUsedCarCreditProgress;

    @Override
    protected void onResume() {
        super.onResume();
        // Set true here so that prompts raised while the page is visible get a true flag.
        isUsedCarCreditProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any open prompt is closed when the page leaves the foreground, and the flag is cleared
        // so later callbacks pass false.
        if (usedCarCreditTipLoadDialog.isShowing()) {
            usedCarCreditTipLoadDialog.dismiss();
        }
        isUsedCarCreditProgress = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usedcarcredit);

        TextView navTitleTextView = (TextView) findViewById(R.id.text_navTitle);
        navTitleTextView.setText("二手车授信");//设置标题

        // Registering with AppManager lets the back button, the back key and a successful submit
        // all close the page through AppManager.finishActivity.
        AppManager.getInstance().addActivity(this);
        View navBackView = findViewById(R.id.btn_navBack);
        navBackView.setVisibility(View.VISIBLE);
        navBackView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_UsedCarCreditActivity.this);
            }
        });

        StatusBarUtils.setActivityTranslucent(this);
        usedCarCreditScrollView = (ScrollView) findViewById(R.id.scrollview_usedCarCredit);
        View decorView = getWindow().getDecorView();
        // The decor view and the scroll view are both passed so the status bar helper can adjust
        // the scrolling content under the translucent bar.
        StatusBarUtils.linearScrollviewTranslucent(this,usedCarCreditScrollView,decorView);

        // The page starts in scan mode; the first tap on the action button switches to manual
        // entry.
        vinActiontag = 1;

        //权限相关
        //需要申请的系统权限
        permissionsCamera = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The helper is bound to PERMISSION_CODE, the code that onRequestPermissionsResult checks
        // before starting the scanner.
        permissionsUtil = new PermissionsUtil(this, PERMISSION_CODE);

        //拍照上传图片工具类
        uploadPhotoUtils = new UploadPhotoUtils(this,this);
        // Maps a photo type code to its latest bytes; a new capture for the same code replaces the
        // old entry.
        picHashMap = new HashMap<String, byte[]>();

        //实例化加载提示框
        usedCarCreditTipLoadDialog = new TipLoadDialog(this);

        mIsScanVideoPath = 1;

        // Runs last in onCreate because it needs the scroll view, permission helper, photo helper
        // and dialog already created.
        _initWithConfigUsedCarCreditView();//二手车授信页面初始化

    }

    //二手车授信页面初始化
    private void _initWithConfigUsedCarCreditView(){
        //配置照片相关参数
        mIdCardTag = 1;mIdCardPicStr = "";
        // Every slot starts with tag 1 and an empty string, so the first tap on any photo button
        // starts a capture, and a slot left empty is submitted as "".
        mBankCardTag = 1;mBankCardPicStr = "";
        mVehicleLiscenseTag = 1;mVehicleLiscensePicStr = "";
        mVehicleRegisterTag = 1;mVehicleRegisterPicStr = "";
        mCarInvoiceTag = 1;mCarInvoicePicStr = "";
        mPurchaseTaxTag = 1;mPurchaseTaxPicStr = "";
        mPurchaseBillTag = 1;mPurchaseBillPicStr = "";
        mCarKeyTag = 1;mCarKeyPicStr = "";
        mFrontPhotoTag = 1;mFrontPhotoPicStr = "";
        mBehindPhotoTag = 1;mBehindPhotoPicStr = "";
        mLeftFrontPhotoTag = 1;mLeftFrontPhotoPicStr = "";
        mRightBehindPhotoTag = 1;mRightBehindPhotoPicStr = "";
        mDashboardTag = 1;mDashboardPicStr = "";
        mFrontSeatTag = 1;mFrontSeatPicStr = "";
        mBehindSeatTag = 1;mBehindSeatPicStr = "";
        mOtherPhotoTag = 1;mOtherPhotoPicStr = "";

        // Touches on the scroll view hide the soft keyboard (see onTouch).
        usedCarCreditScrollView.setOnTouchListener(this);

        ownerNameEditText = (EditText) findViewById(R.id.editText_usedCarCreditOwnerName);
        ownerIdCardNumberEditText = (EditText) findViewById(R.id.editText_usedCarCreditOwnerIdCardNumber);
        ownerBankCardNumberEditText = (EditText) findViewById(R.id.editText_usedCarCreditOwnerBankCardNumber);

        vinNumberEditText = (EditText) findViewById(R.id.editText_usedCarCreditVinNumber);
        vinNumberBgView = (View) findViewById(R.id.view_usedCarCreditVinNumber);
        vinNumberTextView = (TextView) findViewById(R.id.textView_usedCarCreditVinNumber);
        vinNumberImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditVinNumber);
        vinNumberImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _usedCarCreditScanVinNumButtonClick();//扫描车架号方法
            }
        });

        vinActionButton = (Button) findViewById(R.id.button_usedCarCredit_vinAction);
        vinActionButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _usedCarCreditVinActionButtonClick();//扫描识别车架号与手动输入车架号切换
            }
        });

        // Each photo button passes a fixed type code; the same code keys picHashMap, selects the
        // branch in uploadPhotoOnClickListener and yields the viewer request code.
        idCardImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditIdCard);
        idCardImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160001");//身份证照片点击上传
            }
        });

        bankCardImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditBankCard);
        bankCardImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160002");//银行卡照片点击上传
            }
        });

        vehicleLicenseImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditVehicleLicense);
        vehicleLicenseImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160003");//行驶证照片点击上传
            }
        });

        vehicleRegisterImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditVehicleRegister);
        vehicleRegisterImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160004");//登记证照片点击上传
            }
        });

        carInvoiceImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditCarInvoice);
        carInvoiceImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160005");//车发票照片点击上传
            }
        });

        purchaseTaxImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditPurchaseTax);
        purchaseTaxImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160006");//购税本照片点击上传
            }
        });

        purchaseBillImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditPurchaseBill);
        purchaseBillImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160007");//购车发票照片点击上传
            }
        });

        carKeyImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditCarKey);
        carKeyImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160008");//车钥匙照片点击上传
            }
        });

        frontPhotoImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditFrontPhoto);
        frontPhotoImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160009");//车正面照片点击上传
            }
        });

        behindPhotoImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditBehindPhoto);
        behindPhotoImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160010");//车背面照片点击上传
            }
        });

        leftFrontPhotoImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditLeftFrontPhoto);
        leftFrontPhotoImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160011");//车左正照片点击上传
            }
        });

        rightBehindPhotoImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditRightBehindPhoto);
        rightBehindPhotoImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160012");//车右背照片点击上传
            }
        });

        dashboardImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditDashboard);
        dashboardImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160013");//车仪表盘照片点击上传
            }
        });

        frontSeatImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditFrontSeat);
        frontSeatImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160014");//车前座照片点击上传
            }
        });

        behindSeatImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditBehindSeat);
        behindSeatImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160015");//车后座照片点击上传
            }
        });

        otherPhotoImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarCreditOtherPhoto);
        otherPhotoImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //1160001--1160016
                usedCarCredit_uploadPhotoButtonClick("1160016");//车其他照片点击上传
            }
        });

        makeSureButton = (Button) findViewById(R.id.button_usedCarCreditMakeSure);
        makeSureButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _usedCarCreditMakeSureButtonClick();//确定
            }
        });

    }

    //扫描车架号
    private void _usedCarCreditScanVinNumButtonClick() {
        // When the helper reports the permissions as held, the scanner starts at once; otherwise
        // the same launch is repeated in onRequestPermissionsResult once all are granted.
        if (permissionsUtil.getPermission(permissionsCamera)) {
            Intent intent = new Intent(CJ_UsedCarCreditActivity.this, EtopScanVinActivity.class);
            Bundle b = new Bundle();
            b.putInt("IsScanVideoPath",mIsScanVideoPath);
            intent.putExtras(b);
            // The result comes back in onActivityResult under VIN_SCAN_RECOG.
            startActivityForResult(intent, VIN_SCAN_RECOG);
        }
    }

    //扫描识别车架号与手动输入车架号切换
    private void _usedCarCreditVinActionButtonClick() {
        // Both branches clear mVinNumberStr, so a VIN scanned before switching to manual entry, or
        // any earlier value, is not carried into the other mode.
        if(vinActiontag == 1) {
            vinActiontag = 2;
            mVinNumberStr = "";
            vinNumberEditText.setVisibility(View.VISIBLE);
            vinNumberBgView.setVisibility(View.GONE);
            vinActionButton.setText("点击切换自动识别车架号");
        }else {
            vinActiontag = 1;
            mVinNumberStr = "";
            vinNumberEditText.setVisibility(View.GONE);
            vinNumberBgView.setVisibility(View.VISIBLE);
            // Going back to scan mode also resets the label, so no old scan result stays on screen
            // after the value was cleared.
            vinNumberTextView.setText("扫描显示车架号");
            vinActionButton.setText("点击切换手动输入车架号");
        }
    }

    //点击上传或查看照片
    private void usedCarCredit_uploadPhotoButtonClick(String type) {
        // True only when the slot for this code still has tag 1, so it is captured; a filled slot,
        // or a code outside the sixteen, goes to the viewer branch.
        if ((type.equals("1160001") && (mIdCardTag == 1)) || (type.equals("1160002") && (mBankCardTag == 1))
                || (type.equals("1160003") && (mVehicleLiscenseTag == 1)) || (type.equals("1160004") && (mVehicleRegisterTag == 1))
                || (type.equals("1160005") && (mCarInvoiceTag == 1)) || (type.equals("1160006") && (mPurchaseTaxTag == 1))
                || (type.equals("1160007") && (mPurchaseBillTag == 1)) || (type.equals("1160008") && (mCarKeyTag == 1))
                || (type.equals("1160009") && (mFrontPhotoTag == 1)) || (type.equals("1160010") && (mBehindPhotoTag == 1))
                || (type.equals("1160011") && (mLeftFrontPhotoTag == 1)) || (type.equals("1160012") && (mRightBehindPhotoTag == 1))
                || (type.equals("1160013") && (mDashboardTag == 1)) || (type.equals("1160014") && (mFrontSeatTag == 1))
                || (type.equals("1160015") && (mBehindSeatTag == 1)) || (type.equals("1160016") && (mOtherPhotoTag == 1))) {
            //点击上传
            uploadPhotoUtils.uploadPhotoButtonClick(type);
        } else {
            //查看
            byte[] bytes = picHashMap.get(type);

            // Turns the type code into a viewer request code, e.g. "1160005" gives 1160005 -
            // 1160000 + 1000 = 1005, which onActivityResult maps back to the car invoice slot.
            int requestCode = Integer.parseInt(type)-1160000+1000;

            Intent intent = new Intent();
            intent.setClass(CJ_UsedCarCreditActivity.this,CJ_LookPicActivity.class);
            Bundle bundle = new Bundle();
            // The viewer gets mode 1 and the stored bytes for this slot; its result code decides
            // in onActivityResult whether the slot is cleared.
            bundle.putInt("LookPicType",1);
            bundle.putByteArray("LookPicBytes",bytes);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }
    }

    //确定提交
    private void _usedCarCreditMakeSureButtonClick() {
        // In manual mode the typed VIN is read only now, at submit time; in scan mode
        // mVinNumberStr already holds the last scan result.
        if (vinActiontag == 2) {
            mVinNumberStr = vinNumberEditText.getText().toString();//车架号
        }

        // The office address saved earlier in shared preferences is required; an absent or empty
        // value stops the submit with an error.
        String officeAddressStr = SPUtils.getValue(getApplicationContext(),"officeAddress","").toString();
        // Checks run in a fixed order and only the first failure is shown: office address, owner
        // name, ID card number, bank card number, then VIN.
        if (GeneralUtils.isNullOrZeroLenght(officeAddressStr)) {
            ProgressHUD.showErrorWithStatus(usedCarCreditTipLoadDialog, "未获取到物理库id", isUsedCarCreditProgress);
        }else if(TextUtils.isEmpty(ownerNameEditText.getText())){
            ProgressHUD.showErrorWithStatus(usedCarCreditTipLoadDialog, "车主姓名不能为空！", isUsedCarCreditProgress);
        }else if(TextUtils.isEmpty(ownerIdCardNumberEditText.getText())){
            ProgressHUD.showErrorWithStatus(usedCarCreditTipLoadDialog, "车主身份证号不能为空！", isUsedCarCreditProgress);
        }else if(TextUtils.isEmpty(ownerBankCardNumberEditText.getText())){
            ProgressHUD.showErrorWithStatus(usedCarCreditTipLoadDialog, "车主银行卡号不能为空！", isUsedCarCreditProgress);
        }else if (GeneralUtils.isNullOrZeroLenght(mVinNumberStr)) {
            ProgressHUD.showErrorWithStatus(usedCarCreditTipLoadDialog, "车架号不能为空！", isUsedCarCreditProgress);
        } else {
            // Photos are not validated, so any slot never filled is sent as an empty string.
            CJ_UsedCarCreditModel usedCarCreditModel = new CJ_UsedCarCreditModel();
            usedCarCreditModel.setOfficeAddress(officeAddressStr);
            usedCarCreditModel.setCarOwnerName(ownerNameEditText.getText().toString());
            usedCarCreditModel.setCarOwnerIdCard(ownerIdCardNumberEditText.getText().toString());
            usedCarCreditModel.setCarOwnerBankCard(ownerBankCardNumberEditText.getText().toString());
            usedCarCreditModel.setVin(mVinNumberStr);
            usedCarCreditModel.setIdCardPic(mIdCardPicStr);
            usedCarCreditModel.setBankCardPic(mBankCardPicStr);
            usedCarCreditModel.setVehicleLicensePic(mVehicleLiscensePicStr);
            usedCarCreditModel.setVehicleRegisterPic(mVehicleRegisterPicStr);
            usedCarCreditModel.setCarInvoicePic(mCarInvoicePicStr);
            usedCarCreditModel.setPurchaseTaxPic(mPurchaseTaxPicStr);
            usedCarCreditModel.setPurchaseBillPic(mPurchaseBillPicStr);
            usedCarCreditModel.setCarKeyPic(mCarKeyPicStr);
            usedCarCreditModel.setCarFrontPic(mFrontPhotoPicStr);
            usedCarCreditModel.setCarBehindPic(mBehindPhotoPicStr);
            usedCarCreditModel.setCarLeftFrontPic(mLeftFrontPhotoPicStr);
            usedCarCreditModel.setCarRightBehindPic(mRightBehindPhotoPicStr);
            usedCarCreditModel.setDashboardPic(mDashboardPicStr);
            usedCarCreditModel.setFrontSeatPic(mFrontSeatPicStr);
            usedCarCreditModel.setBehindSeatPic(mBehindSeatPicStr);
            usedCarCreditModel.setOtherPhoto(mOtherPhotoPicStr);

            // The loading prompt is shown before the request starts and is replaced by the success
            // or error prompt from the callbacks.
            ProgressHUD.showLoadingWithStatus(usedCarCreditTipLoadDialog, "数据正在加载，请稍候...", isUsedCarCreditProgress);
            MainReqObject.reloadSubmitUsedCarCreditReqUrl(this, new ITRequestResult() {
                @Override
                public void onSuccessful(String resultStr) {
                    ProgressHUD.showSuccessWithStatus(usedCarCreditTipLoadDialog, "提交成功！", isUsedCarCreditProgress);
                    // Only a successful response closes the page; both error callbacks keep the
                    // form and its entries so the user can retry.
                    AppManager.getInstance().finishActivity(CJ_UsedCarCreditActivity.this);
                }

                @Override
                public void onError(int code, String msg) {
                    // onError shows the message passed with the error code, and onFailure shows
                    // its error text; neither resets any field.
                    ProgressHUD.showErrorWithStatus(usedCarCreditTipLoadDialog, msg, isUsedCarCreditProgress);
                }

                @Override
                public void onFailure(String error) {
                    ProgressHUD.showErrorWithStatus(usedCarCreditTipLoadDialog, error, isUsedCarCreditProgress);
                }
            }, usedCarCreditModel);

        }
    }

    @Override
    public void uploadPhotoOnClickListener(String picType, Bitmap bitmap) {
        // The captured bitmap is turned into bytes with the value 80 passed to the helper; these
        // bytes are both cached and encoded.
        byte[] bytes = BitmapUtil.bitmapToByteWithDocuFlow(bitmap,80);
        // Storing under picType overwrites any earlier capture, so the viewer always shows the
        // newest photo for that slot.
        picHashMap.put(picType,bytes);//存储照片编码

        // The encoded text is what goes into the submitted model through the matching PicStr
        // field.
        String encodeBytes = NPBase64Encryptor.encodeByte(bytes);

        // Each branch shows the bitmap on its button as a preview, marks the slot filled with tag
        // 2 and stores its encoded string; an unknown code changes nothing beyond the cache.
        if (picType.equals("1160001")) {
            idCardImageButton.setImageBitmap(bitmap);
            mIdCardTag = 2;
            mIdCardPicStr = encodeBytes;
        } else if (picType.equals("1160002")) {
            bankCardImageButton.setImageBitmap(bitmap);
            mBankCardTag = 2;
            mBankCardPicStr = encodeBytes;
        } else if (picType.equals("1160003")) {
            vehicleLicenseImageButton.setImageBitmap(bitmap);
            mVehicleLiscenseTag = 2;
            mVehicleLiscensePicStr = encodeBytes;
        } else if (picType.equals("1160004")) {
            vehicleRegisterImageButton.setImageBitmap(bitmap);
            mVehicleRegisterTag = 2;
            mVehicleRegisterPicStr = encodeBytes;
        } else if (picType.equals("1160005")) {
            carInvoiceImageButton.setImageBitmap(bitmap);
            mCarInvoiceTag = 2;
            mCarInvoicePicStr = encodeBytes;
        }else if (picType.equals("1160006")) {
            purchaseTaxImageButton.setImageBitmap(bitmap);
            mPurchaseTaxTag = 2;
            mPurchaseTaxPicStr = encodeBytes;
        }else if (picType.equals("1160007")) {
            purchaseBillImageButton.setImageBitmap(bitmap);
            mPurchaseBillTag = 2;
            mPurchaseBillPicStr = encodeBytes;
        }else if (picType.equals("1160008")) {
            carKeyImageButton.setImageBitmap(bitmap);
            mCarKeyTag = 2;
            mCarKeyPicStr = encodeBytes;
        }else if (picType.equals("1160009")) {
            frontPhotoImageButton.setImageBitmap(bitmap);
            mFrontPhotoTag = 2;
            mFrontPhotoPicStr = encodeBytes;
        }else if (picType.equals("1160010")) {
            behindPhotoImageButton.setImageBitmap(bitmap);
            mBehindPhotoTag = 2;
            mBehindPhotoPicStr = encodeBytes;
        }else if (picType.equals("1160011")) {
            leftFrontPhotoImageButton.setImageBitmap(bitmap);
            mLeftFrontPhotoTag = 2;
            mLeftFrontPhotoPicStr = encodeBytes;
        }else if (picType.equals("1160012")) {
            rightBehindPhotoImageButton.setImageBitmap(bitmap);
            mRightBehindPhotoTag = 2;
            mRightBehindPhotoPicStr = encodeBytes;
        }else if (picType.equals("1160013")) {
            dashboardImageButton.setImageBitmap(bitmap);
            mDashboardTag = 2;
            mDashboardPicStr = encodeBytes;
        }else if (picType.equals("1160014")) {
            frontSeatImageButton.setImageBitmap(bitmap);
            mFrontSeatTag = 2;
            mFrontSeatPicStr = encodeBytes;
        }else if (picType.equals("1160015")) {
            behindSeatImageButton.setImageBitmap(bitmap);
            mBehindSeatTag = 2;
            mBehindSeatPicStr = encodeBytes;
        }else if (picType.equals("1160016")) {
            otherPhotoImageButton.setImageBitmap(bitmap);
            mOtherPhotoTag = 2;
            mOtherPhotoPicStr = encodeBytes;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-null result under VIN_SCAN_RECOG is accepted whatever the result code, and the
        // "vinResult" extra is both shown and kept for submission.
        if (requestCode == VIN_SCAN_RECOG && data != null) {
            String vinResult = data.getStringExtra("vinResult");
            vinNumberTextView.setText(vinResult);
            mVinNumberStr = vinResult;
        }else if (requestCode == 1001 && resultCode == 1003) {
            idCardImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mIdCardTag = 1;
        }else if (requestCode == 1002 && resultCode == 1003) {
            bankCardImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mBankCardTag = 1;
        }else if (requestCode == 1003 && resultCode == 1003) {
            vehicleLicenseImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mVehicleLiscenseTag = 1;
        }else if (requestCode == 1004 && resultCode == 1003) {
            vehicleRegisterImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mVehicleRegisterTag = 1;
        }else if (requestCode == 1005 && resultCode == 1003) {
            carInvoiceImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mCarInvoiceTag = 1;
        }else if (requestCode == 1006 && resultCode == 1003) {
            purchaseTaxImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mPurchaseTaxTag = 1;
        }else if (requestCode == 1007 && resultCode == 1003) {
            purchaseBillImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mPurchaseBillTag = 1;
        }else if (requestCode == 1008 && resultCode == 1003) {
            carKeyImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mCarKeyTag = 1;
        }else if (requestCode == 1009 && resultCode == 1003) {
            frontPhotoImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mFrontPhotoTag = 1;
        }else if (requestCode == 1010 && resultCode == 1003) {
            behindPhotoImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mBehindPhotoTag = 1;
        }else if (requestCode == 1011 && resultCode == 1003) {
            leftFrontPhotoImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mLeftFrontPhotoTag = 1;
        }else if (requestCode == 1012 && resultCode == 1003) {
            rightBehindPhotoImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mRightBehindPhotoTag = 1;
        }else if (requestCode == 1013 && resultCode == 1003) {
            dashboardImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mDashboardTag = 1;
        }else if (requestCode == 1014 && resultCode == 1003) {
            frontSeatImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mFrontSeatTag = 1;
        }else if (requestCode == 1015 && resultCode == 1003) {
            behindSeatImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mBehindSeatTag = 1;
        }else if (requestCode == 1016 && resultCode == 1003) {
            otherPhotoImageButton.setImageResource(R.mipmap.btn_upload_photo);
            mOtherPhotoTag = 1;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press hides the keyboard, not every move event of a scroll.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            AppUtil.hideSoftKeyboard(this);
        }
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_CODE: {
                // Starting from length > 0 makes an empty result, such as a cancelled request,
                // count as denied.
                boolean isPermissionGranted = grantResults.length > 0;
                // Any single denied permission out of camera, read storage and write storage
                // blocks the scanner.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isPermissionGranted = false;
                        break;
                    }
                }
                if (!isPermissionGranted) {
                    Toast.makeText(getApplicationContext(), "请允许开启权限，否则无法使用", Toast.LENGTH_LONG).show();
                } else {
                    // Same launch as in _usedCarCreditScanVinNumButtonClick, run here once every
                    // requested permission is granted.
                    Intent intent = new Intent(CJ_UsedCarCreditActivity.this, EtopScanVinActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("IsScanVideoPath",mIsScanVideoPath);
                    intent.putExtras(b);
                    startActivityForResult(intent, VIN_SCAN_RECOG);
                }
                break;
            }
            default:
            {
                break;
            }
        }

    }

    /**
     * 此方法只能监听到物理键的返回键，屏幕上的返回不会触发
     */
    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity in the usual way; the line after it only logs.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here by closing the page through AppManager and returning
        // without calling the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //按下 返回键 执行的处理方法
            System.out.println("按下了back键  onKeyDown()");
            // Closing through AppManager matches the on-screen back button, so both routes end the
            // page the same way.
            AppManager.getInstance().finishActivity(this);
            return false;
        }
       return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // The prompt is dismissed before the reference is dropped, so no dialog stays attached to
        // a destroyed activity.
        if (usedCarCreditTipLoadDialog.isShowing()) {
            usedCarCreditTipLoadDialog.dismiss();
        }
        isUsedCarCreditProgress = false;
        // After this the dialog field is null, so nothing may use it once the page is destroyed.
        usedCarCreditTipLoadDialog = null;
    }
}
