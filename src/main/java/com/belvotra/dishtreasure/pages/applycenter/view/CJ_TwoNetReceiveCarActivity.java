/*
 * Runs the screen where a dealer takes in a vehicle. It collects a VIN, a picture of it and the
 * device's location, then submits all three through MainReqObject. isScanVinTag picks the VIN
 * source. In scan mode it uses the scanner activity's recognized text and its cropped image; in
 * manual mode it uses the typed text and a camera photo. The scan and photo buttons first request
 * a location fix, and the fix callback then opens the scanner or the camera. After a successful
 * submit every captured value and view goes back to scan mode with no photo, ready for the next
 * vehicle.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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

import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.anlia.photofactory.result.ResultData;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BaiduMapManager;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.etop.activity.EtopScanVinActivity;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.AppUtil;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.LocationPermission;
import com.prisatro.basefoundation.tools.PermissionsUtil;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 功  能：二网收车
 */

public class CJ_TwoNetReceiveCarActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Request code for the scanner activity; onActivityResult matches it to read the "vinResult"
     * and "vinAreaPath" extras.
     */
    private final static int VIN_SCAN_RECOG = 101; // 车辆扫描
    private ScrollView twoNetReceiveCarScrollView;
    private Button submitVinButton;
    private View bgImageVinView;
    private View mVinNumberView;
    private EditText mVinNumberEditText;
    private ImageButton mVinNumberImageButton;
    private ImageButton uploadVinPhotoImageButton;
    private TextView mVinNumberTextView;
    /**
     * VIN input mode: 2 means manual entry, and any other value is handled as scan mode. It starts
     * at 1 and is set back to 1 after a successful submit.
     */
    private int isScanVinTag;
    /**
     * Camera plus external storage read/write; the scan button and the permission callback both
     * require all of these through permissionsUtil before opening the scanner.
     */
    private String[] permissionsCamera; // 相机权限
    private PhotoFactory twoNetReceiveCarPhotoFactory;
    /**
     * Built once in onCreate from the current millisecond time, so every photo taken during one
     * activity instance is saved under the same file name in DCIM.
     */
    private String twoNetReceiveCarPicName;
    private PermissionsUtil permissionsUtil;
    /**
     * Passed to PermissionsUtil; onRequestPermissionsResult uses it to recognise the answer to the
     * camera and storage request.
     */
    private final static int PERMISSION_CODE = 0x0067;
    /**
     * Set to 1 and never changed; it is forwarded to the scanner as the "IsScanVideoPath" extra at
     * every launch.
     */
    private int mIsScanVideoPath;
    private String mVinNumberStr;
    /**
     * Last VIN returned by the scanner; the confirm step uses it only in scan mode.
     */
    private String mVinRecogResult;
    /**
     * Compressed bytes of the scanner's cropped VIN image, used as the upload image in scan mode.
     */
    private byte[] mScanVinImageBytes;
    /**
     * Compressed camera photo, used as the upload image in manual mode and shown in the preview
     * screen.
     */
    private byte[] mPhotoVinImageBytes;
    /**
     * The coordinate and address strings start empty and are only filled by a successful location
     * callback; the submit sends whatever they hold.
     */
    private String mLongitudeStr;
    private String mLatitudeStr;
    private String mAddressStr;
    private LocationManager locationManager;
    /**
     * 1 means no photo is held, so tapping the photo button takes a new one; 2 means a photo is
     * held, so the tap opens the preview instead.
     */
    private int isSuccessPhotoVin;
    private TipLoadDialog twoNetReceiveCarTipLoadDialog;
    /**
     * True between onResume and onPause and false after onDestroy; it is handed to every
     * ProgressHUD call this activity makes.
     */
    boolean isTwoNetReceiveCarProgress;
    /**
     * Chosen during confirm from the scan or photo bytes according to the mode, and cleared after
     * a successful submit.
     */
    private byte[] mVinImageFileBytes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_twonetreceivecar);

        // 中间标题
        TextView titleTextView = (TextView) findViewById(R.id.text_navTitle);
        titleTextView.setText("二网收车");

        // 导航左按钮
        View navBackButton = findViewById(R.id.btn_navBack);
        navBackButton.setVisibility(View.VISIBLE);
        navBackButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                AppManager.getInstance().finishActivity(CJ_TwoNetReceiveCarActivity.this);
            }
        });

        // 右侧按钮：确定
        TextView moreButton = (TextView) findViewById(R.id.btn_navRight);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setText("确定");
        moreButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // 确定二网收车信息
                _confirmTwoNetReceiveCarData();
            }
        });

        // 添加当前自定义 Activity
        AppManager.getInstance().addActivity(this);
        // 设置全透明状态栏
        StatusBarUtils.setActivityTranslucent(this);
        // 设置全透明状态栏「其中一种方式」
        StatusBarUtils.setActivityTranslucent(this);

        twoNetReceiveCarScrollView = (ScrollView) findViewById(R.id.scrollview_twoNetReceiveCar);
        View daslView = getWindow().getDecorView();
        StatusBarUtils.linearScrollviewTranslucent(this,twoNetReceiveCarScrollView,daslView);

        // The screen opens in scan mode, matching the layout the toggle button shows for mode 1.
        isScanVinTag = 1;

        // 初始化配置相机照相权限
        permissionsCamera = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionsUtil = new PermissionsUtil(this, PERMISSION_CODE);

        // 生成相机图片名
        twoNetReceiveCarPicName = (Calendar.getInstance().getTimeInMillis()) + ".png";

        // Initial empty values let the confirm step's empty check reject a submit before any VIN
        // has been scanned or typed.
        mIsScanVideoPath = 1;
        mVinNumberStr = "";
        mVinRecogResult = "";

        mLongitudeStr = "";
        mLatitudeStr = "";
        mAddressStr = "";
        // 获取系统的定位服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // No photo is held yet, so the first tap on the photo button goes to the camera path.
        isSuccessPhotoVin = 1;

        // One dialog instance is reused for loading, success and error states; onPause and
        // onDestroy dismiss it.
        twoNetReceiveCarTipLoadDialog = new TipLoadDialog(this);

        // Must come after the scroll view is assigned at the top of onCreate, because the setup
        // attaches this activity as its touch listener.
        _initWithConfigTwoNetReceiveCarView();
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
        // Marks the activity as in the foreground for the ProgressHUD calls made by the submit
        // callbacks.
        isTwoNetReceiveCarProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A dialog still showing when the activity leaves the foreground is closed here.
        if (twoNetReceiveCarTipLoadDialog.isShowing()) {
            twoNetReceiveCarTipLoadDialog.dismiss();
        }
        isTwoNetReceiveCarProgress = false;
    }

    /**
     * 确定二网收车
     */
    private void _confirmTwoNetReceiveCarData() {

        // Manual mode takes the typed text and the camera photo. Scan mode takes the scanner
        // result and crop, so text left in the hidden field is ignored, and a typed VIN is ignored
        // after switching back to scan.
        if (isScanVinTag == 2) { // 手动输入车架号
            mVinNumberStr = mVinNumberEditText.getText().toString();
            mVinImageFileBytes = mPhotoVinImageBytes;
        } else {
            mVinNumberStr = mVinRecogResult;
            mVinImageFileBytes = mScanVinImageBytes;
        }

        // A null or empty VIN stops the submit with a prompt before any image check or network
        // call.
        if (GeneralUtils.isNullOrZeroLenght(mVinNumberStr)) {
            // 提示信息
            Toast.makeText(getApplicationContext(), "请扫描或输入车架号", Toast.LENGTH_SHORT).show();
            return;
        }

        // In manual mode this needs a camera photo; in scan mode it needs the scanner crop from
        // onActivityResult.
        if (mVinImageFileBytes == null) {
            // 提示信息
            Toast.makeText(getApplicationContext(), "请上传照片", Toast.LENGTH_SHORT).show();
            return;
        }

        // 转圈提示加载......
        ProgressHUD.showLoadingWithStatus(twoNetReceiveCarTipLoadDialog, "数据正在加载，请稍候...", isTwoNetReceiveCarProgress);

        // 提交二网收车数据
        MainReqObject.reloadTwoNetReceiveCarReqUrl(CJ_TwoNetReceiveCarActivity.this, new ITRequestResult() {
            // The request's third callback below covers a failure that carries only a message
            // string; each outcome ends the loading state shown just before the call.
            @Override
            public void onSuccessful(String result) {
                ProgressHUD.showSuccessWithStatus(twoNetReceiveCarTipLoadDialog, "收车成功！", isTwoNetReceiveCarProgress);

                // Clears both image sources and the chosen bytes, so the next vehicle cannot reuse
                // the previous one's VIN or picture.
                mVinNumberStr = "";
                mVinRecogResult = "";
                mVinImageFileBytes = null;
                mScanVinImageBytes = null;
                mPhotoVinImageBytes = null;
                isSuccessPhotoVin = 1;
                uploadVinPhotoImageButton.setImageResource(R.mipmap.btn_upload_photo);

                // Restores the scan-mode layout, the same state the toggle sets for mode 1, and
                // also clears the typed text and the scanned VIN label.
                isScanVinTag = 1;
                bgImageVinView.setVisibility(View.GONE);
                mVinNumberEditText.setVisibility(View.GONE);
                mVinNumberEditText.setText("");

                mVinNumberView.setVisibility(View.VISIBLE);
                mVinNumberTextView.setText("扫描显示车架号");
                submitVinButton.setText("点击切换手动输入车架号");

            }

            @Override
            public void onError(int code, String msg) {
                // Shows the server-supplied message in the shared dialog; the captured VIN and
                // images stay in place so the user can retry.
                ProgressHUD.showErrorWithStatus(twoNetReceiveCarTipLoadDialog, msg, isTwoNetReceiveCarProgress);
            }

            @Override
            public void onFailure(String res) {
                ProgressHUD.showErrorWithStatus(twoNetReceiveCarTipLoadDialog, res, isTwoNetReceiveCarProgress);
            }
        }, mVinImageFileBytes, mVinNumberStr, mLongitudeStr, mLatitudeStr, mAddressStr); // mVinNumberStr 为车架号

    }

    /**
     * Registers a static PhotoFactory handler for permissions the user has permanently refused. It
     * is set again each time this screen is initialised, and the dialog it builds lets the user
     * open the app settings through the executor or cancel with no action.
     */
    private static void _registerPermissionAlwaysDeniedAction() {
        // 强制动态变权限的回调设置
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(Context context, List<String> permissionList, final PermissionAlwaysDenied.Executor executor) {
                PhotoFactory.transformPermissionText(context, permissionList);
                // With two names A and B the join gives "A权限\nB", and the message then appends 权限
                // after the last one, so each name ends with the suffix on its own line.
                String deniedPermission = TextUtils.join("权限\n", permissionList);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:\n\n"+deniedPermission+"权限\n\n是否去应用权限管理中手动授权呢？");
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.toSetting();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
    }

    /**
     * 初始化配置界面数据
     */
    private void _initWithConfigTwoNetReceiveCarView() {
        // Registered before any camera use, so a permanent refusal during the photo capture below
        // reaches this dialog.
        _registerPermissionAlwaysDeniedAction();

        // Touches on the scroll view go to onTouch, which hides the soft keyboard.
        twoNetReceiveCarScrollView.setOnTouchListener(this);

        mVinNumberEditText = (EditText) findViewById(R.id.editText_twoNetReceiveCarVinNumber);
        bgImageVinView = findViewById(R.id.view_twoNetReceiveCarBgImagVinView);
        // 上传车架号照片
        uploadVinPhotoImageButton = (ImageButton) findViewById(R.id.imageBtn_twoNetReceiveCarVinPhoto);
        uploadVinPhotoImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                vinPhotoImageButtonClick();
            }
        });

        mVinNumberView = findViewById(R.id.view_twoNetReceiveCarVinNumber);
        // 扫描车架号
        mVinNumberImageButton = (ImageButton) findViewById(R.id.imageBtn_twoNetReceiveCarVinNumber);
        mVinNumberImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                _twoNetReceiveCarScanVinNumButtonClick();
            }
        });
        mVinNumberTextView = (TextView) findViewById(R.id.textView_twoNetReceiveCarVinNumber);

        submitVinButton = (Button) findViewById(R.id.button_twoNetReceiveCar_vinAction);
        submitVinButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Switches from scan to manual: it shows the backdrop and the input field, hides
                // the scan area, and relabels the button to offer switching back.
                if (isScanVinTag == 1) { // 切换手动车架号
                    isScanVinTag = 2;

                    bgImageVinView.setVisibility(View.VISIBLE);
                    mVinNumberEditText.setVisibility(View.VISIBLE);

                    mVinNumberView.setVisibility(View.GONE);
                    submitVinButton.setText("点击切换自动识别车架号");
                } else {
                    // Switches from manual back to scan without clearing the typed text or the
                    // photo; confirm simply stops reading them in this mode.
                    isScanVinTag = 1;

                    bgImageVinView.setVisibility(View.GONE);
                    mVinNumberEditText.setVisibility(View.GONE);

                    mVinNumberView.setVisibility(View.VISIBLE);
                    submitVinButton.setText("点击切换手动输入车架号");
                }
            }
        });

    }

    /**
     * 车架号扫描按钮事件
     */
    private void _twoNetReceiveCarScanVinNumButtonClick() {
        // The location service must be on and the camera and storage permissions held before a
        // location fix is requested. When either check fails nothing starts here, but the
        // permission callback can later open the scanner directly.
        if (LocationPermission.judgeIsOpenLocation(this, locationManager) && permissionsUtil.getPermission(permissionsCamera)) {
            _getTwoNetReceiveCarLocationAction(1); // 获取定位信息
        }
    }

    /**
     * 上传车架号照片方法事件
     */
    private void vinPhotoImageButtonClick() {
        // Only the location service is checked on the photo path; camera permission is left to
        // PhotoFactory and the refusal handler registered above.
        if (isSuccessPhotoVin == 1) {
            if (LocationPermission.judgeIsOpenLocation(this, locationManager)) {
                _getTwoNetReceiveCarLocationAction(2); // 获取定位信息
            }
        } else {
            // With a photo already held, the tap opens the preview with its bytes under request
            // code 1002; onActivityResult clears the photo when the preview returns result code
            // 1003.
            Intent toLookPicActivity =  new Intent();
            toLookPicActivity.setClass(CJ_TwoNetReceiveCarActivity.this, CJ_LookPicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("LookPicType",1);
            bundle.putByteArray("LookPicBytes",mPhotoVinImageBytes);
            toLookPicActivity.putExtras(bundle);
            startActivityForResult(toLookPicActivity, 1002);
        }
    }

    /**
     * 获取定位信息
     */
    private void _getTwoNetReceiveCarLocationAction(final int locationTag) {
        // A new manager is created for each tap, and both listener callbacks stop it once the
        // request finishes.
        final CJ_BaiduMapManager twoNetReceiveCarBaiduManager = new CJ_BaiduMapManager(this);
        // 启动百度定位
        twoNetReceiveCarBaiduManager.getBaiduMapLocationInformation();
        twoNetReceiveCarBaiduManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {

            @Override
            public void successBaiduMapAction(String latitude, String longitude, String address){ // 纬度，经度，地址
                // The callback passes latitude first and longitude second, so the fields are
                // assigned by name rather than in argument order.
                mLongitudeStr = longitude;
                mLatitudeStr = latitude;
                mAddressStr = address;
                // 返回后关闭定位
                twoNetReceiveCarBaiduManager.stopBaiduMapLocation();

                // Tag 1 comes from the scan button and opens the scanner; any other tag, in
                // practice 2 from the photo button, opens the camera.
                if (locationTag == 1) {
                    Intent toScanVinActivity = new Intent(CJ_TwoNetReceiveCarActivity.this, EtopScanVinActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("IsScanVideoPath", mIsScanVideoPath);
                    toScanVinActivity.putExtras(bundle);
                    startActivityForResult(toScanVinActivity, VIN_SCAN_RECOG);
                } else {
                    twoNetReceiveCarAddOfCameraPicture();
                }
            }

            @Override
            public void failureBaiduMapAction(String error) {
                // A failed fix stops location updates and only shows the error, so neither the
                // scanner nor the camera is opened.
                twoNetReceiveCarBaiduManager.stopBaiduMapLocation();
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 添加相机
     */
    private void twoNetReceiveCarAddOfCameraPicture() {

        //初始化：保存路径和图片名
        twoNetReceiveCarPhotoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", twoNetReceiveCarPicName);
        // The photo is written to external DCIM under the name fixed in onCreate, so a later shot
        // in the same session overwrites it.
        twoNetReceiveCarPhotoFactory
                .FromCamera() //从相机拍照
                .AddOutPutExtra()
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Toast.makeText(CJ_TwoNetReceiveCarActivity.this.getApplicationContext(), "取消相机拍照", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResultData result) {

                        // The bitmap is scaled and compressed to 400 by 400 before it is shown on
                        // the button, and the same bitmap is then encoded at quality 80 for
                        // upload.
                        Bitmap resultBitmap = result.addScaleCompress(400, 400).GetBitmap();
                        uploadVinPhotoImageButton.setImageBitmap(resultBitmap);
                        // 图片做压缩，压缩质量为 80%
                        byte[] bImageByteArray = BitmapUtil.bitmapToByteWithDocuFlow(resultBitmap, 80);

                        // Flips the photo state, so the next tap on the button opens the preview
                        // instead of the camera.
                        isSuccessPhotoVin = 2;
                        mPhotoVinImageBytes = bImageByteArray;
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 返回回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 扫描车架号返回处理
        if (requestCode == VIN_SCAN_RECOG && data != null) {
            // The scanner returns the recognized VIN text and a file path of the cropped VIN area.
            String vinResultString = data.getStringExtra("vinResult");
            String vinAreaResultPathString = data.getStringExtra("vinAreaPath");

            // 设置车架号码：
            mVinNumberTextView.setText(vinResultString);
            // Updates both the visible label and the value that confirm reads in scan mode.
            mVinRecogResult = vinResultString;

            // 图片压缩设置
            Bitmap bitmapVinArry = BitmapFactory.decodeFile(vinAreaResultPathString);
            // Quality 100 is passed, so the crop is re-encoded without extra loss before it
            // becomes the scan-mode upload image.
            byte[] bitmapVinByte =  BitmapUtil.bitmapToByteWithDocuFlow(bitmapVinArry, 100); // 图片做压缩，使用比例为：100%（不做压缩）
            mScanVinImageBytes = bitmapVinByte;

        } else if (requestCode == 1002 && resultCode == 1003) {
            // The preview returned result code 1003, so the photo is discarded and the button goes
            // back to the upload icon and camera path.
            uploadVinPhotoImageButton.setImageResource(R.mipmap.btn_upload_photo);
            isSuccessPhotoVin = 1;
            mPhotoVinImageBytes = null;
        }
    }

    /**
     * ScrollView实现触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard, so one tap or the start of a scroll closes it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AppUtil.hideSoftKeyboard(CJ_TwoNetReceiveCarActivity.this);
                break;
        }

        // Returning false leaves the event unconsumed, so the scroll view still scrolls normally.
        return false;
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Answer to the camera and storage request made through permissionsUtil; when every
        // permission is granted, the scanner opens at once without a new location fix.
        if (requestCode == PERMISSION_CODE) { // 相机
            boolean isPermission = grantResults.length > 0;
            // PERMISSION_GRANTED is 0, so any other value counts as a refusal. An empty
            // grantResults array, from a cancelled prompt, counts as refused.
            for (int i : grantResults) {
                if (i != 0) {
                    isPermission = false;
                    break;
                }
            }

            if (!isPermission) {
                Toast.makeText(getApplicationContext(), "请允许开启权限，否则无法使用", Toast.LENGTH_LONG).show();
            } else {
                Intent toScanVinActivity = new Intent(this, EtopScanVinActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("IsScanVideoPath", mIsScanVideoPath);
                toScanVinActivity.putExtras(bundle);
                startActivityForResult(toScanVinActivity, VIN_SCAN_RECOG);
            }

        } else if (requestCode == 1314) {
            // For request code 1314 only the first result is checked. If it is granted and the
            // camera permissions are held, the scanner opens; otherwise the location service and
            // camera permissions are checked again first.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionsUtil.getPermission(permissionsCamera)) {
                    Intent toScanVinActivity = new Intent(this, EtopScanVinActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("IsScanVideoPath", mIsScanVideoPath);
                    toScanVinActivity.putExtras(bundle);
                    startActivityForResult(toScanVinActivity, VIN_SCAN_RECOG);
                }
            } else {
                if (LocationPermission.judgeIsOpenLocation(this, locationManager) && permissionsUtil.getPermission(permissionsCamera)) {
                    Intent toScanVinActivity = new Intent(this, EtopScanVinActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("IsScanVideoPath", mIsScanVideoPath);
                    toScanVinActivity.putExtras(bundle);
                    startActivityForResult(toScanVinActivity, VIN_SCAN_RECOG);
                }
            }
        }
    }

    /**
     * 点击back键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        System.out.println("按下了back键  onBackPressed");
    }

    /**
     * 点击back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here by finishing the activity through AppManager, the same path
        // the navigation back button uses.
        if (keyCode == KeyEvent.KEYCODE_BACK){   // 监听返回按钮事件
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the dialog if it is still showing, then drops the reference and clears the
        // foreground flag used by the ProgressHUD calls.
        System.out.println("执行 onDestroy()");
        if (twoNetReceiveCarTipLoadDialog.isShowing()) {
            twoNetReceiveCarTipLoadDialog.dismiss();
        }
        isTwoNetReceiveCarProgress = false;
        twoNetReceiveCarTipLoadDialog = null;
    }
}
