/*
 * Records a stock-check result for one vehicle and returns the updated CJ_CheckLibModel, received
 * in the starting intent under "CheckLibModel", to the caller. The user picks one of three modes:
 * three watermarked photos, one video, or a third mode that needs no media. Each photo or video
 * tap first gets a Baidu location fix, then asks the server whether those coordinates lie inside
 * the fence, and only then opens the camera or RecordVideoActivity. Captured media is uploaded
 * straight away through MainReqObject, and int tag fields move from 1 to 2 when an upload
 * succeeds. ensurePictureCheckLib reads those tags, fills in result codes, remark, time and fence
 * flag, and hands the model back with result code 1001.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.anlia.photofactory.result.ResultData;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BaiduMapManager;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CheckLibModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.videofoundation.view.RecordVideoActivity;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.AppUtil;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.ImageWaterMarkUtil;
import com.prisatro.basefoundation.tools.LocationPermission;
import com.prisatro.basefoundation.tools.PackageUtils;
import com.prisatro.basefoundation.tools.PermissionsUtil;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements OnTouchListener only so the scroll view can hide the soft keyboard. Progress is
 * tracked in int tags rather than booleans: 1 means empty or default, 2 means done.
 */
public class CJ_CarFeedbackActivity extends AppCompatActivity implements View.OnTouchListener{

    // Activity相关参数
    private ScrollView carFeedbackScrollView;
    private TextView carNumberTextView;
    private TextView carColorTextView;
    private TextView checkLibTypeTextView;
    private ImageView checkLibTypeRemarkImageView;
    /**
     * Each mode button is a plain View paired with an ImageView. Every click sets its own icon to
     * btn_checklib_sel and the other two to btn_checklib_nal, so after any click exactly one of
     * the three shows as chosen.
     */
    private View photoCheckLibButton;
    private ImageView photoCheckLibImageView;
    private View videoCheckLibButton;
    private ImageView videoCheckLibImageView;
    private View notCheckLibButton;
    private ImageView notCheckLibImageView;
    private View feedbackNormalButton;
    private ImageView feedbackNormalImageView;
    private View feedbackAbnormalButton;
    private ImageView feedbackAbnormalImageView;
    private EditText carRemarkEditView;
    private Button makeSureCarFeedbackButton;

    // 拍照View
    private View carFeedbackUploadPhotoView;
    /**
     * Three photo slots. uploadPictureData picks the slot by the clicked view's id, so these
     * buttons and the ids in its switch must stay matched.
     */
    private ImageButton carFeedbackUploadHeadImageBtn;
    private ImageButton carFeedbackUploadBodyImageBtn;
    private ImageButton carFeedbackUploadEndImageBtn;

    // 录像View
    private View carFeedbackUploadVideoView;
    private ImageButton carFeedbackUploadVideoImageButton;

    // 保存照片的变量
    private byte[] carHeadBytes;
    /**
     * Together with carHeadBytes above, these hold the watermarked bytes of the last successful
     * upload per slot. They are set only in the upload success callbacks and are handed to
     * CJ_LookPicActivity when a filled slot is tapped.
     */
    private byte[] carBodyBytes;
    private byte[] carEndBytes;
    /**
     * Slot tags. At 1, a tap locates and then opens the camera. At 2, a tap opens the stored bytes
     * in the viewer. They move to 2 on upload success and back to 1 when the viewer returns result
     * 1003.
     */
    private int carHeadTag;
    private int carBodyTag;
    private int carEndTag;
    // 保存上传车辆状态标记的Tag
    private int carAbnormalStateTag;

    // 类参数
    private CJ_CheckLibModel carFeedbackCheckLibModel;
    // 定位管理
    private LocationManager locationManager;
    // 保存所有上传照片的Tag
    private int carFeedbackLeftTag;
    /**
     * Together with carFeedbackLeftTag above, these are the flags ensurePictureCheckLib checks: 1
     * until the matching upload succeeds, then 2. The photo flags move in step with the slot tags.
     * The video flag is set to 2 only by a successful video upload and nothing sets it back to 1.
     */
    private int carFeedbackVinNumTag;
    private int carFeedbackEnvironTag;
    private int carFeedbackVideoTag;
    // 车况标记
    private String vehicleConditionUnit;
    // 定义请求码
    private static final int RC_RECORD_VIDEO_PERMISSION = 0x00A;
    /**
     * The video button asks PermissionsUtil for all three of these before it starts locating.
     */
    private static String[] mRecordVideoPermission = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Built in onCreate with RC_RECORD_VIDEO_PERMISSION, the request code that
     * onRequestPermissionsResult matches.
     */
    private PermissionsUtil carFeedbackPermissionsUtil;
    /**
     * A new instance is created for each capture in addOfCameraPicture.
     */
    private PhotoFactory carFeedbackPhotoFactory;
    /**
     * Fence result: 1001 means outside (the default set in onCreate) and 1002 means inside, taken
     * from the server answer in judgeLogitudeData. It drives the watermark fence line, the video
     * mark text and the model's IsCrawlTag.
     */
    private int locationRangeTag;
    // 加载数据页面
    private TipLoadDialog carFeedbackTipLoadDialog;
    // 定义判断数据加载的标记值
    boolean isCarFeedbackProgress;
    // 图片文件名称
    private String carFeedbackPicName;
    // 定义拍照/录像事件点击次数
    private int isUploadClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carfeedback);
        TextView title = (TextView) findViewById(R.id.text_navTitle);
        title.setText("车辆盘库");
        StatusBarUtils.setActivityTranslucent(this);
        AppManager.getInstance().addActivity(this);
        // Starting every slot at 1 makes the first tap on each photo button open the camera rather
        // than the viewer.
        carHeadTag = 1;
        carBodyTag = 1;
        carEndTag = 1;
        View navBackBtn = (View)findViewById(R.id.btn_navBack);
        navBackBtn.setVisibility(View.VISIBLE);
        navBackBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_CarFeedbackActivity.this);
            }
        });
        // Nothing counts as uploaded yet, so submitting in photo or video mode is blocked until
        // the uploads succeed.
        carFeedbackLeftTag = 1;
        carFeedbackVinNumTag = 1;
        carFeedbackEnvironTag = 1;
        carFeedbackVideoTag = 1;
        // 初始化权限管理类
        carFeedbackPermissionsUtil = new PermissionsUtil(this, RC_RECORD_VIDEO_PERMISSION);
        //记录的临时照片名称
        carFeedbackPicName = Calendar.getInstance().getTimeInMillis() + ".png";
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        carFeedbackScrollView = (ScrollView)findViewById(R.id.scrollview_carfeedback);
        // Any touch on the scroll view goes through onTouch, which hides the keyboard while the
        // remark field has focus.
        carFeedbackScrollView.setOnTouchListener(this);
        View rootView = getWindow().getDecorView();
        StatusBarUtils.linearScrollviewTranslucent(this, carFeedbackScrollView, rootView);
        // Condition "0" matches the icon state set by the first condition button. The fence tag
        // starts at 1001 (outside) until a location check says otherwise.
        vehicleConditionUnit = "0";
        locationRangeTag = 1001;
        // This single dialog is reused by every ProgressHUD call in this class.
        carFeedbackTipLoadDialog = new TipLoadDialog(this);
        // Must run after the fields above are set, because the click handlers it installs read
        // locationManager, carFeedbackPermissionsUtil and the tags.
        _initWithConfigCarFeedbackView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the one-shot gate. Setting isUploadClick to 1 lets the next startVideoClick or
        // camera success raise it to 2 and proceed, and later increments are ignored until the
        // next reset. isCarFeedbackProgress is true from here until onPause or onDestroy, and it
        // is passed to every ProgressHUD call.
        isUploadClick = 1;
        isCarFeedbackProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any loading or tip dialog when another screen, such as the camera or recorder,
        // comes to the front.
        if (carFeedbackTipLoadDialog.isShowing()){
            carFeedbackTipLoadDialog.dismiss();
        }
        isCarFeedbackProgress = false;
    }

    /**
     * Launches RecordVideoActivity with request code 10000 only when the increment lands exactly
     * on 2. Example: onResume sets 1, the first call gives 2 and launches, and a second call in
     * the same resume cycle gives 3 and does nothing. Coming back from the recorder resumes the
     * activity, which resets the counter to 1.
     */
    private void startVideoClick(){
        isUploadClick++;
        if (isUploadClick == 2){
            Intent intent = new Intent();
            intent.setClass(CJ_CarFeedbackActivity.this, RecordVideoActivity.class);
            startActivityForResult(intent, 10000);
        }
    }

    private static void _registerPermissionAlwaysDeniedAction() {
        // The setter is static, so this handler applies to PhotoFactory process-wide. It is
        // registered again on every onCreate and runs when a permission request stays denied.
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(Context context, List<String> permissions, final PermissionAlwaysDenied.Executor executor) {
                PhotoFactory.transformPermissionText(context, permissions);
                // The join puts "权限\n" between names and the message adds a final "权限", so the
                // list [A, B] becomes "A权限\nB权限".
                String strPermissions = TextUtils.join("权限\n", permissions);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:\n\n" + strPermissions + "权限\n\n" + "是否去应用权限管理中手动授权呢？");

                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //这里将启用系统设置
                        executor.toSetting();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * 加载车辆盘库单据界面
     */
    private void _initWithConfigCarFeedbackView(){
        /**
         * 权限拒绝询问后的提示
         * */
        _registerPermissionAlwaysDeniedAction();
        // 接收intent传递过来的数据模型
        Bundle bundle = getIntent().getExtras();
        // Precondition: the starting intent must carry a parcelable under "CheckLibModel",
        // otherwise the calls below fail.
        carFeedbackCheckLibModel = bundle.getParcelable("CheckLibModel");
        // These placeholder coordinates and this address stay in the model, and therefore appear
        // in any watermark or submission, until a location fix succeeds.
        carFeedbackCheckLibModel.setLongitude("0.00");
        carFeedbackCheckLibModel.setLatitude("0.00");
        carFeedbackCheckLibModel.setAddress("没有获取到详细地址");

        /**加载车牌号、汽车颜色和盘库状态相关*/
        carNumberTextView = (TextView) findViewById(R.id.text_checkLibCarNumber);
        carNumberTextView.setText(carFeedbackCheckLibModel.getVin());
        carColorTextView = (TextView) findViewById(R.id.text_checkLibCarColor);
        carColorTextView.setText("车辆颜色:".concat(carFeedbackCheckLibModel.getColor()));

        // The type text and its remark icon are always hidden on this screen.
        checkLibTypeTextView = (TextView) findViewById(R.id.text_checkLibType);
        checkLibTypeTextView.setVisibility(View.GONE);
        checkLibTypeRemarkImageView = (ImageView)findViewById(R.id.imageview_checkLibTypeRemark);
        checkLibTypeRemarkImageView.setVisibility(View.GONE);

        // Photo mode (1) is the default, which matches the photo panel being visible and the video
        // panel hidden further down.
        carAbnormalStateTag = 1;
        photoCheckLibButton = findViewById(R.id.button_carfeedbackPhotoCheckLib);
        photoCheckLibImageView = (ImageView)findViewById(R.id.imageview_carfeedbackPhotoCheckLib);
        photoCheckLibButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // A mode click changes only carAbnormalStateTag, the icons and which upload panel
                // shows. Uploads and tags from other modes are kept, so switching back restores
                // them.
                carAbnormalStateTag = 1;
                photoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_sel);
                videoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                notCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                carFeedbackUploadPhotoView.setVisibility(View.VISIBLE);
                carFeedbackUploadVideoView.setVisibility(View.GONE);
            }
        });

        videoCheckLibButton = findViewById(R.id.button_carfeedbackVideoCheckLib);
        videoCheckLibImageView = (ImageView)findViewById(R.id.imageview_carfeedbackVideoCheckLib);
        videoCheckLibButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carAbnormalStateTag = 2;
                photoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                videoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_sel);
                notCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                carFeedbackUploadPhotoView.setVisibility(View.GONE);
                carFeedbackUploadVideoView.setVisibility(View.VISIBLE);
            }
        });

        notCheckLibButton = findViewById(R.id.button_carfeedbackNotCheckLib);
        notCheckLibImageView = (ImageView)findViewById(R.id.imageview_carfeedbackNotCheckLib);
        notCheckLibButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carAbnormalStateTag = 3;
                photoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                videoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                notCheckLibImageView.setImageResource(R.mipmap.btn_checklib_sel);
                carFeedbackUploadPhotoView.setVisibility(View.GONE);
                carFeedbackUploadVideoView.setVisibility(View.GONE);
                // This mode needs no media but still refreshes the location and the fence check.
                // Type 1 makes judgeLogitudeData update locationRangeTag and stop there. When
                // judgeIsOpenLocation returns false, the old values remain.
                if(LocationPermission.judgeIsOpenLocation(CJ_CarFeedbackActivity.this, locationManager)){
                    _getCarFeedbackLocationAction(1, v);
                }
            }
        });

        feedbackNormalButton = findViewById(R.id.button_carfeedbackNormal);
        feedbackNormalImageView = (ImageView)findViewById(R.id.imageview_carfeedbackNormal);
        feedbackNormalButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // vehicleConditionUnit is copied into the model on submit in every mode.
                vehicleConditionUnit = "0";
                feedbackNormalImageView.setImageResource(R.mipmap.btn_checklib_sel);
                feedbackAbnormalImageView.setImageResource(R.mipmap.btn_checklib_nal);
            }
        });

        feedbackAbnormalButton = findViewById(R.id.button_carfeedbackAbnormal);
        feedbackAbnormalImageView = (ImageView)findViewById(R.id.imageview_carfeedbackAbnormal);
        feedbackAbnormalButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                vehicleConditionUnit = "1";
                feedbackNormalImageView.setImageResource(R.mipmap.btn_checklib_nal);
                feedbackAbnormalImageView.setImageResource(R.mipmap.btn_checklib_sel);
            }
        });

        // The remark is read only when the user submits.
        carRemarkEditView = (EditText)findViewById(R.id.edit_feedbackCarRemark);

        // 录像上传控件
        carFeedbackUploadVideoView = (View)findViewById(R.id.view_carfeedbackVideo);
        carFeedbackUploadVideoView.setVisibility(View.GONE);
        carFeedbackUploadVideoImageButton = (ImageButton)findViewById(R.id.imageBtn_carfeedbackUploadVideo);
        carFeedbackUploadVideoImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // Video order is: location check, then permission check, then a location fix of
                // type 3, then the fence check, and finally startVideoClick. When getPermission
                // returns false nothing more runs here, and the prompt outcome arrives in
                // onRequestPermissionsResult.
                if(LocationPermission.judgeIsOpenLocation(CJ_CarFeedbackActivity.this, locationManager)){
                    if(carFeedbackPermissionsUtil.getPermission(mRecordVideoPermission)){
                        _getCarFeedbackLocationAction(3, view);
                    }
                }
            }
        });

        //拍照上传控件及默认View
        carFeedbackUploadPhotoView = (View)findViewById(R.id.view_carfeedbackPhoto);
        carFeedbackUploadPhotoView.setVisibility(View.VISIBLE);
        carFeedbackUploadHeadImageBtn = (ImageButton)findViewById(R.id.imageBtn_carfeedbackLeftPhoto);
        carFeedbackUploadHeadImageBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // At tag 1, the button locates and then shoots with type 2, and passes this view
                // along so uploadPictureData can find the slot by its id. At tag 2, it opens the
                // stored bytes in CJ_LookPicActivity with request code 1000, and a 1003 result
                // clears the slot in onActivityResult.
                if (carHeadTag == 1){
                    if(LocationPermission.judgeIsOpenLocation(CJ_CarFeedbackActivity.this, locationManager)){
                        _getCarFeedbackLocationAction(2, view);
                    }
                } else if (carHeadTag == 2){
                    Intent intent = new Intent();
                    intent.setClass(CJ_CarFeedbackActivity.this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LookPicType", 1);
                    bundle.putByteArray("LookPicBytes", carHeadBytes);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1000);
                }
            }
        });

        carFeedbackUploadBodyImageBtn = (ImageButton)findViewById(R.id.imageBtn_carfeedbackVinNumPhoto);
        carFeedbackUploadBodyImageBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // Same pattern as the head slot, with viewer request code 1001.
                if (carBodyTag == 1){
                    if(LocationPermission.judgeIsOpenLocation(CJ_CarFeedbackActivity.this, locationManager)){
                        _getCarFeedbackLocationAction(2, view);
                    }
                } else if (carBodyTag == 2){
                    Intent intent = new Intent();
                    intent.setClass(CJ_CarFeedbackActivity.this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LookPicType", 1);
                    bundle.putByteArray("LookPicBytes", carBodyBytes);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1001);
                }
            }
        });

        carFeedbackUploadEndImageBtn = (ImageButton)findViewById(R.id.imageBtn_carfeedbackEnvironPhoto);
        carFeedbackUploadEndImageBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // Same pattern again, with viewer request code 1002.
                if (carEndTag == 1){
                    if(LocationPermission.judgeIsOpenLocation(CJ_CarFeedbackActivity.this, locationManager)){
                        _getCarFeedbackLocationAction(2, view);
                    }
                } else if (carEndTag == 2){
                    Intent intent = new Intent();
                    intent.setClass(CJ_CarFeedbackActivity.this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LookPicType", 1);
                    bundle.putByteArray("LookPicBytes", carEndBytes);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1002);
                }
            }
        });

        makeSureCarFeedbackButton = (Button)findViewById(R.id.button_carfeedbackMakeSure);
        makeSureCarFeedbackButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                ensurePictureCheckLib();
            }
        });
    }

    /**
     * 通过百度地图接口获取经纬度
     * @param selectCheckLibType
     */
    private void _getCarFeedbackLocationAction(final int selectCheckLibType, final View view){
        // A new manager is created for each request, and both callbacks stop it, so locating ends
        // after the first answer.
        final CJ_BaiduMapManager feedbackBaiduManager =  new CJ_BaiduMapManager(this);
        //开始定位
        feedbackBaiduManager.getBaiduMapLocationInformation();
        //定位回调监听器
        feedbackBaiduManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {
            @Override
            public void successBaiduMapAction(String latitude, String longitude, String address) {
                // The fix is written into the model before the fence check, so judgeLogitudeData,
                // the watermark and a later submit all use these values.
                carFeedbackCheckLibModel.setLatitude(latitude);//纬度
                carFeedbackCheckLibModel.setLongitude(longitude);//经度
                carFeedbackCheckLibModel.setAddress(address);//地址
                feedbackBaiduManager.stopBaiduMapLocation();
                judgeLogitudeData(selectCheckLibType, view);
            }

            @Override
            public void failureBaiduMapAction(String errMsg) {
                // On failure only the error is shown. The camera or recorder does not open, and
                // the earlier coordinates stay in the model.
                feedbackBaiduManager.stopBaiduMapLocation();
                ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, errMsg, isCarFeedbackProgress);
            }
        });
    }

    /**
     * 提交车辆盘库的内容
     */
    private void ensurePictureCheckLib(){
        // Photo mode submits only when all three uploads are done, checked in the order left, VIN,
        // environment, and the first missing one gets a toast. For example, with the left photo
        // uploaded but not the VIN photo, only the VIN toast appears and nothing is returned.
        // Video mode needs carFeedbackVideoTag at 2, and mode 3 needs nothing.
        if (carAbnormalStateTag == 1){
            if (carFeedbackLeftTag == 1){
                Toast.makeText(getApplicationContext(), "请上传车辆左前方45°照片", Toast.LENGTH_SHORT).show();
            } else if (carFeedbackVinNumTag == 1){
                Toast.makeText(getApplicationContext(), "请上传前挡风玻璃车架号", Toast.LENGTH_SHORT).show();
            } else if (carFeedbackEnvironTag == 1){
                Toast.makeText(getApplicationContext(), "请上传车辆停放环境", Toast.LENGTH_SHORT).show();
            } else {
                // Each mode writes its own fixed code pair: mode 1 uses 1001/1120002, mode 2 uses
                // 1004/1120005 and mode 3 uses 1002/1120003. Every mode also sets IsScan "0", the
                // current time, the condition and the remark.
                carFeedbackCheckLibModel.setLocalCacheResult("1001");
                carFeedbackCheckLibModel.setResultUnit("1120002");
                carFeedbackCheckLibModel.setIsScan("0");
                carFeedbackCheckLibModel.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                carFeedbackCheckLibModel.setVehicleConditionUnit(vehicleConditionUnit);
                // A blank remark is stored as an empty string, so no earlier value in the model
                // survives.
                if (!TextUtils.isEmpty(carRemarkEditView.getText()))
                    carFeedbackCheckLibModel.setRemark(carRemarkEditView.getText().toString());
                else
                    carFeedbackCheckLibModel.setRemark("");
                // IsCrawlTag receives the fence tag as a string. A tag other than 1001 or 1002
                // would leave the model's field as it was.
                if (locationRangeTag == 1001) {
                    carFeedbackCheckLibModel.setIsCrawlTag("1001");
                } else if (locationRangeTag == 1002) {
                    carFeedbackCheckLibModel.setIsCrawlTag("1002");
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("SubmitCheckLibModel", carFeedbackCheckLibModel);
                intent.putExtras(bundle);
                // The caller receives result code 1001 with the model under "SubmitCheckLibModel".
                // Finishing goes through AppManager, as the back button does.
                setResult(1001, intent);
                AppManager.getInstance().finishActivity(this);
            }
        } else if (carAbnormalStateTag == 2){
            if (carFeedbackVideoTag == 1){
                Toast.makeText(getApplicationContext(), "请上传视频！", Toast.LENGTH_SHORT).show();
            } else {
                carFeedbackCheckLibModel.setLocalCacheResult("1004");
                carFeedbackCheckLibModel.setResultUnit("1120005");
                carFeedbackCheckLibModel.setIsScan("0");
                carFeedbackCheckLibModel.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                carFeedbackCheckLibModel.setVehicleConditionUnit(vehicleConditionUnit);
                if (!TextUtils.isEmpty(carRemarkEditView.getText()))
                    carFeedbackCheckLibModel.setRemark(carRemarkEditView.getText().toString());
                else
                    carFeedbackCheckLibModel.setRemark("");
                if (locationRangeTag == 1001) {
                    carFeedbackCheckLibModel.setIsCrawlTag("1001");
                } else if (locationRangeTag == 1002) {
                    carFeedbackCheckLibModel.setIsCrawlTag("1002");
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("SubmitCheckLibModel", carFeedbackCheckLibModel);
                intent.putExtras(bundle);
                setResult(1001, intent);
                AppManager.getInstance().finishActivity(this);
            }
        } else if (carAbnormalStateTag == 3){
            // Mode 3 skips the upload checks and fills the same fields, using its own code pair.
            carFeedbackCheckLibModel.setLocalCacheResult("1002");
            carFeedbackCheckLibModel.setResultUnit("1120003");
            carFeedbackCheckLibModel.setIsScan("0");
            carFeedbackCheckLibModel.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
            carFeedbackCheckLibModel.setVehicleConditionUnit(vehicleConditionUnit);
            if (!TextUtils.isEmpty(carRemarkEditView.getText()))
                carFeedbackCheckLibModel.setRemark(carRemarkEditView.getText().toString());
            else
                carFeedbackCheckLibModel.setRemark("");
            if (locationRangeTag == 1001) {
                carFeedbackCheckLibModel.setIsCrawlTag("1001");
            } else if (locationRangeTag == 1002) {
                carFeedbackCheckLibModel.setIsCrawlTag("1002");
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("SubmitCheckLibModel", carFeedbackCheckLibModel);
            intent.putExtras(bundle);
            setResult(1001, intent);
            AppManager.getInstance().finishActivity(this);
        }
    }

    /**
     * 打开相机拍照的方法
     * @param view
     */
    private void addOfCameraPicture(final View view){
        // This is a fixed folder under external storage. The file name was set once in onCreate
        // from the creation time, so every capture in this activity writes to the same name.
        String carFeedbackPath = Environment.getExternalStorageDirectory().getPath() + "/alpha/carema/";
        carFeedbackPhotoFactory = new PhotoFactory(this, carFeedbackPath, carFeedbackPicName);
        // FromCamera with AddOutPutExtra has the camera write to that path, and the outcome comes
        // back through the listener below.
        carFeedbackPhotoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData resultData) {
                // The picture is scaled within 400x400 before the watermark is drawn.
                Bitmap bitmapData = resultData.addScaleCompress(400, 400).GetBitmap();
                // 图片添加文字水印
                ArrayList<String> drawComments = new ArrayList<>();
                // The watermark lines, drawn at the bottom right, are: address, fence line (only
                // when the tag is 1001 or 1002), capture time, and longitude/latitude. All come
                // from the model as the last location fix left it.
                drawComments.add("地址:" + carFeedbackCheckLibModel.getAddress());
                // 添加围栏描述
                if (locationRangeTag == 1001) {
                    drawComments.add("围栏情况:围栏外");
                } else if (locationRangeTag == 1002) {
                    drawComments.add("围栏情况:围栏内");
                }
                drawComments.add("日期:" + GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                drawComments.add("经度:" + carFeedbackCheckLibModel.getLongitude() + "  " + "纬度:" + carFeedbackCheckLibModel.getLatitude());
                float dp3 = getResources().getDimension(R.dimen.dp_3);
                Bitmap markContent = ImageWaterMarkUtil.drawMoreTextToRightBottom(CJ_CarFeedbackActivity.this, dp3, bitmapData, drawComments);

                // Encoded at quality 80. These same bytes are uploaded and kept for the viewer.
                byte[] photoBytes = BitmapUtil.bitmapToByteWithDocuFlow(markContent, 80);
                // This gate is shared with startVideoClick. Only the success that raises
                // isUploadClick from 1 to 2 uploads, and each upload callback sets it back to 1.
                isUploadClick++;
                if (isUploadClick == 2){
                    uploadPictureData(view, markContent, photoBytes);
                }
            }

            @Override
            public void onCancel() {
                // Cancel and error both clear the whole capture folder.
                Toast.makeText(getApplicationContext(), "取消相机拍照", Toast.LENGTH_SHORT).show();
                deleteCheckLibFeedbackWithPhotoFile();
            }

            @Override
            public void onError(String errorMsg) {
                deleteCheckLibFeedbackWithPhotoFile();
            }
        });
    }

    /**
     * 上传照片
     * @param view
     * @param markContent
     * @param photoBytes
     */
    private void uploadPictureData(final View view, final Bitmap markContent, final byte[] photoBytes){
        // The view's id picks the slot. The photo bytes are sent with the model id and a fixed
        // per-slot code.
        isCarFeedbackProgress = true;
        ProgressHUD.showLoadingWithStatus(carFeedbackTipLoadDialog, "数据正在加载，请稍候...", isCarFeedbackProgress);
        switch (view.getId()){
            case R.id.imageBtn_carfeedbackLeftPhoto:
                MainReqObject.reloadUploadFileDataReqUrl(CJ_CarFeedbackActivity.this,
                        new ITRequestResult() {
                            @Override
                            public void onSuccessful(String result) {
                                ProgressHUD.showSuccessWithStatus(carFeedbackTipLoadDialog, "上传文件成功！", isCarFeedbackProgress);
                                // On success the submission flag, slot tag, stored bytes and
                                // thumbnail all change together. On error or failure none of them
                                // change, so the slot stays empty and can be shot again. Every
                                // outcome deletes the capture folder and reopens the gate.
                                carFeedbackLeftTag = 2;
                                carHeadTag = 2;
                                carHeadBytes = photoBytes;
                                carFeedbackUploadHeadImageBtn.setImageBitmap(markContent);
                                deleteCheckLibFeedbackWithPhotoFile();
                                isUploadClick = 1;
                            }

                            @Override
                            public void onError(int erroCode, String errorResult) {
                                ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, errorResult, isCarFeedbackProgress);
                                deleteCheckLibFeedbackWithPhotoFile();
                                isUploadClick = 1;
                            }

                            @Override
                            public void onFailure(String exceptionResult) {
                                ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, exceptionResult, isCarFeedbackProgress);
                                deleteCheckLibFeedbackWithPhotoFile();
                                isUploadClick = 1;
                            }
                        },
                        photoBytes,
                        carFeedbackCheckLibModel.getId(),
                        "1028149");
                break;
            case R.id.imageBtn_carfeedbackVinNumPhoto:
                MainReqObject.reloadUploadFileDataReqUrl(CJ_CarFeedbackActivity.this,
                        new ITRequestResult() {
                            @Override
                            public void onSuccessful(String result) {
                                // Same success steps for the VIN slot, with its own code.
                                carFeedbackVinNumTag = 2;
                                ProgressHUD.showSuccessWithStatus(carFeedbackTipLoadDialog, "上传文件成功！", isCarFeedbackProgress);
                                carBodyTag = 2;
                                carBodyBytes = photoBytes;
                                carFeedbackUploadBodyImageBtn.setImageBitmap(markContent);
                                deleteCheckLibFeedbackWithPhotoFile();
                                isUploadClick = 1;
                            }

                            @Override
                            public void onError(int erroCode, String errorResult) {
                                ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, errorResult, isCarFeedbackProgress);
                                deleteCheckLibFeedbackWithPhotoFile();
                                isUploadClick = 1;
                            }

                            @Override
                            public void onFailure(String exceptionResult) {
                                ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, exceptionResult, isCarFeedbackProgress);
                                deleteCheckLibFeedbackWithPhotoFile();
                                isUploadClick = 1;
                            }
                        },
                        photoBytes,
                        carFeedbackCheckLibModel.getId(),
                        "1028150");
                break;
            case R.id.imageBtn_carfeedbackEnvironPhoto:
                MainReqObject.reloadUploadFileDataReqUrl(CJ_CarFeedbackActivity.this,
                        new ITRequestResult() {
                            @Override
                            public void onSuccessful(String result) {
                                // Same success steps for the environment slot.
                                ProgressHUD.showSuccessWithStatus(carFeedbackTipLoadDialog, "上传文件成功！", isCarFeedbackProgress);
                                carFeedbackEnvironTag = 2;
                                carEndTag = 2;
                                carEndBytes = photoBytes;
                                carFeedbackUploadEndImageBtn.setImageBitmap(markContent);
                                deleteCheckLibFeedbackWithPhotoFile();
                                isUploadClick = 1;
                            }

                            @Override
                            public void onError(int erroCode, String errorResult) {
                                ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, errorResult, isCarFeedbackProgress);
                                deleteCheckLibFeedbackWithPhotoFile();
                                isUploadClick = 1;
                            }

                            @Override
                            public void onFailure(String exceptionResult) {
                                ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, exceptionResult, isCarFeedbackProgress);
                                deleteCheckLibFeedbackWithPhotoFile();
                                isUploadClick = 1;
                            }
                        },
                        photoBytes,
                        carFeedbackCheckLibModel.getId(),
                        "1028151");
                break;
            default:
                break;
        }
    }

    /**
     * 判断经纬度携带的地址信息是否在围栏内
     */
    private void judgeLogitudeData(final int selectCheckLibType, final View view){
        // Sends the model's longitude, latitude and warehouse task id to the server, which answers
        // whether that point lies inside the fence.
        MainReqObject.reloadJudgeIsCarLibReqUrl(CJ_CarFeedbackActivity.this,
                new ITRequestResult() {
                    @Override
                    public void onSuccessful(String result) {
                        // The reply is parsed as a Boolean: true sets 1002 (inside) and false sets
                        // 1001 (outside). After that, type 2 opens the camera for the given view,
                        // type 3 starts recording, and type 1 stops here.
                        if(FastJsonHelper.getJsonToBean(result, Boolean.class)){
                            locationRangeTag = 1002;
                        } else {
                            locationRangeTag = 1001;
                        }
                        if (selectCheckLibType == 2)
                            addOfCameraPicture(view);
                        else if (selectCheckLibType == 3)
                            startVideoClick();
                    }

                    @Override
                    public void onError(int erroCode, String errorResult) {
                        // On error or failure the fence tag is unchanged and neither camera nor
                        // recorder starts, although the model already holds the new coordinates.
                        ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, errorResult, isCarFeedbackProgress);
                    }

                    @Override
                    public void onFailure(String exceptionResult) {
                        ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, exceptionResult, isCarFeedbackProgress);
                    }
                },
                carFeedbackCheckLibModel.getLongitude(),
                carFeedbackCheckLibModel.getLatitude(),
                carFeedbackCheckLibModel.getWarehTaskId());
    }

    /**
     * 盘库视频上传方法
     */
    private void uploadVideoData(File videoFile){
        // The default "围栏外" also covers any tag value other than 1002.
        String carAbnormalRangeTag = "围栏外";
        if (locationRangeTag == 1001) {
            carAbnormalRangeTag = "围栏外";
        } else if (locationRangeTag == 1002) {
            carAbnormalRangeTag = "围栏内";
        }
        // The mark text is the fence label followed by "(android[", the app's version name and
        // "])". It is sent along with the video file, the model id, a fixed code, the coordinates
        // and the address.
        String markText = carAbnormalRangeTag.concat("(android[").concat(PackageUtils.getVersionName(this)).concat("])");
        isCarFeedbackProgress = true;
        ProgressHUD.showLoadingWithStatus(carFeedbackTipLoadDialog, "数据正在加载，请稍候...", isCarFeedbackProgress);
        MainReqObject.reloadOCRUploadVideoAddWatermakerReqUrl(CJ_CarFeedbackActivity.this,
                new ITRequestResult() {
                    @Override
                    public void onSuccessful(String result) {
                        // Only a successful upload marks the video as done. The preview thumbnail
                        // was already set in onActivityResult, so it still shows after a failed
                        // upload.
                        carFeedbackVideoTag = 2;
                        ProgressHUD.showSuccessWithStatus(carFeedbackTipLoadDialog, "文件上传成功！", isCarFeedbackProgress);
                    }

                    @Override
                    public void onError(int erroCode, String errorResult) {
                        ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, errorResult, isCarFeedbackProgress);
                    }

                    @Override
                    public void onFailure(String exceptionResult) {
                        ProgressHUD.showErrorWithStatus(carFeedbackTipLoadDialog, exceptionResult, isCarFeedbackProgress);
                    }
                },
                videoFile,
                carFeedbackCheckLibModel.getId(), "1028153",
                carFeedbackCheckLibModel.getLongitude(),
                carFeedbackCheckLibModel.getLatitude(),
                carFeedbackCheckLibModel.getAddress(),
                markText);
    }

    /**
     * 删除保存的照片问文件夹
     */
    private void deleteCheckLibFeedbackWithPhotoFile() {
        // Removes every file in the capture folder, not only this activity's picture. It runs
        // after each photo upload outcome and on camera cancel or error.
        String carFeedbackPath = Environment.getExternalStorageDirectory().getPath() + "/alpha/carema/";
        GeneralUtils.deleteFolderAllFile(carFeedbackPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Viewer result 1003 for any of the three request codes returns that slot to the camera
        // icon and marks it not uploaded. Any other result code keeps the photo.
        if (requestCode == 1000 && resultCode == 1003){
            carHeadTag = 1;
            carFeedbackUploadHeadImageBtn.setImageResource(R.mipmap.btn_upload_photo);
            carFeedbackLeftTag = 1;
        } else if (requestCode == 1001 && resultCode == 1003){
            carBodyTag = 1;
            carFeedbackUploadBodyImageBtn.setImageResource(R.mipmap.btn_upload_photo);
            carFeedbackVinNumTag = 1;
        } else if (requestCode == 1002 && resultCode == 1003){
            carEndTag = 1;
            carFeedbackUploadEndImageBtn.setImageResource(R.mipmap.btn_upload_photo);
            carFeedbackEnvironTag = 1;
        } else if (requestCode == 10000 && resultCode == 10001){
            Bundle bundle = intent.getExtras();
            String videoPath = bundle.getString(RecordVideoActivity.VIDEOPATH);
            String videoThumbPathTwo = bundle.getString(RecordVideoActivity.VIDEOIMAGEPATH);
            Bitmap previewImageTwo = BitmapFactory.decodeFile(videoThumbPathTwo);
            carFeedbackUploadVideoImageButton.setImageBitmap(previewImageTwo);
            uploadVideoData(new File(videoPath));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_RECORD_VIDEO_PERMISSION) {
            // Every entry must be granted. For example, {GRANTED, DENIED, GRANTED} stops at the
            // second entry and gives false.
            boolean isAllGranted = grantResults.length > 0;
            for (int result:grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED){
                    isAllGranted = false;
                    break;
                }
            }
            // When the permission prompt ends with all permissions granted, recording starts
            // straight away. There is no fresh location or fence lookup, so the current
            // coordinates and locationRangeTag are used. An empty grantResults array, from a
            // cancelled prompt, counts as refused.
            if (isAllGranted){
                startVideoClick();
            } else {
                Toast.makeText(getApplicationContext(), "请允许开启权限，否则无法使用", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 处理拍照上传的图片
     * @param view
     * @param resultData
     */
    private void dealSelectPhotoAction(final View view, ResultData resultData){
        Uri pontPath = resultData
                .setExceptionListener(new ResultData.OnExceptionListener() {
                    @Override
                    public void onCatch(String type, Exception e) {
                        Toast.makeText(getApplicationContext(), type, Toast.LENGTH_LONG).show();
                    }
                })
                .GetUri();
        // Crops the given image's Uri at 1:1 with the current PhotoFactory, then watermarks and
        // uploads it the same way as the camera path, but without the isUploadClick gate.
        carFeedbackPhotoFactory.FromCrop(pontPath).AddAspectX(1).AddAspectY(1).StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData resultData) {
                Bitmap bitmapData = resultData.addScaleCompress(400, 400).GetBitmap();
                ArrayList<String> drawComments = new ArrayList<>();
                drawComments.add("地址:" + carFeedbackCheckLibModel.getAddress());
                // 添加围栏描述
                if (locationRangeTag == 1001) {
                    drawComments.add("围栏情况:围栏外");
                } else if (locationRangeTag == 1002) {
                    drawComments.add("围栏情况:围栏内");
                }
                drawComments.add("日期:" + GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                drawComments.add("经度:" + carFeedbackCheckLibModel.getLongitude() + "  " + "纬度:" + carFeedbackCheckLibModel.getLatitude());
                float dp3 = getResources().getDimension(R.dimen.dp_3);
                Bitmap markContent = ImageWaterMarkUtil.drawMoreTextToRightBottom(CJ_CarFeedbackActivity.this, dp3, bitmapData, drawComments);
                byte[] photoBytes = BitmapUtil.bitmapToByteWithDocuFlow(markContent, 80);
                uploadPictureData(view, markContent, photoBytes);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 隐藏虚拟键盘
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard. Returning false leaves the event to the scroll
        // view, so scrolling still works.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            AppUtil.hideSoftKeyboard(this);
        }
        return false;
    }

    // 单击 back 监听
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /**
     * Activity监听键盘事件
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through AppManager and returns false without calling super; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Activity销毁时调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // Any open dialog is dismissed before the reference is dropped.
        if (carFeedbackTipLoadDialog.isShowing()){
            carFeedbackTipLoadDialog.dismiss();
        }
        isCarFeedbackProgress = false;
        carFeedbackTipLoadDialog = null;
    }
}
