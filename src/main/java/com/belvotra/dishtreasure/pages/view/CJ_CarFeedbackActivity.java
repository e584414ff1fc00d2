/*
 * Records one vehicle's stock-check result and hands the updated CJ_CheckLibModel back to the
 * caller with setResult(1001) under "SubmitCheckLibModel". The user picks photo check, video check
 * or not-in-library, picks normal or abnormal condition, and may add a remark. Location starts in
 * onCreate. Each request goes through _getCarFeedbackLocationAction, which stores the coordinates
 * and then calls judgeLogitudeData to ask the server whether the point is inside the fence; for
 * photo slots that chain ends by opening the camera. Photos are scaled, watermarked and uploaded
 * by uploadPictureData, videos by uploadVideoData, and a successful upload flips the int tags that
 * ensurePictureCheckLib checks before it submits. A 1003 result from the picture viewer resets a
 * slot's tags so it must be shot again.
 */
package com.belvotra.dishtreasure.pages.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.belvotra.dishtreasure.pages.model.CJ_BaiduMapManager;
import com.belvotra.dishtreasure.pages.model.CJ_CheckLibModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.videofoundation.view.RecordVideoActivity;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.AppUtil;
import com.qing.basefoundation.tools.BitmapUtil;
import com.qing.basefoundation.tools.GeneralUtils;
import com.qing.basefoundation.tools.ImageWaterMarkUtil;
import com.qing.basefoundation.tools.JsonHelper;
import com.qing.basefoundation.tools.PermissionsUtil;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonOnMultiClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements OnTouchListener only so that touches on the scroll view hide the soft keyboard.
 */
public class CJ_CarFeedbackActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Three radio-style mode choices; each click handler gives btn_checklib_sel to its own image
     * and btn_checklib_nal to the other two.
     */
    private View photoCheckLibButton, videoCheckLibButton, notCheckLibButton;
    private ImageView photoCheckLibImageView, videoCheckLibImageView, notCheckLibImageView;
    private View feedbackNormalButton, feedbackAbnormalButton;
    private ImageView feedbackNormalImageView, feedbackAbnormalImageView;
    /**
     * Head, body and end are the left-front, VIN and environment photo slots (see the upload
     * switch); after a successful upload each button shows the watermarked bitmap in place of the
     * placeholder.
     */
    private ImageButton carFeedbackUploadHeadImageBtn, carFeedbackUploadBodyImageBtn, carFeedbackUploadEndImageBtn,
                        carFeedbackUploadVideoImageButton;
    private Button makeSureCarFeedbackButton;
    private TextView carNumberTextView, carColorTextView, checkLibTypeTextView;
    private ImageView checkLibTypeRemarkImageView;
    /**
     * For each photo slot two tags move together: carHeadTag/carBodyTag/carEndTag pick the click
     * action (1 = capture, 2 = open viewer), while carFeedbackLeftTag/VinNumTag/EnvironTag (and
     * VideoTag) gate submission (1 = missing, 2 = uploaded); both are set to 2 on upload success
     * and back to 1 on a 1003 viewer result.
     */
    private int carAbnormalStateTag, carHeadTag, carBodyTag, carEndTag, carFeedbackLeftTag, carFeedbackVinNumTag,
                carFeedbackEnvironTag, carFeedbackVideoTag, locationRangeTag;   //carAbnormalStateTag: 1 拍照盘库  2  视频盘库   3  不在库
    /**
     * Compressed bytes of each uploaded photo, passed to CJ_LookPicActivity as "LookPicBytes";
     * they stay null until that slot's first upload succeeds.
     */
    private byte[] carHeadBytes, carBodyBytes, carEndBytes;
    /**
     * The picture name is built once from the creation time in milliseconds, so every capture in
     * this activity writes to the same DCIM file; vehicleConditionUnit is "0" or "1" from the two
     * condition buttons.
     */
    private String carFeedbackPicName, vehicleConditionUnit;
    /**
     * Replaced on every camera capture; dealSelectPhotoAction reuses whichever instance was
     * created last.
     */
    private PhotoFactory carFeedbackPhotoFactory;
    private CJ_CheckLibModel carFeedbackCheckLibModel;
    private CJ_BaiduMapManager feedbackBaiduManager;
    private ScrollView carFeedbackScrollView;
    private View carFeedbackUploadVideoView, carFeedbackUploadPhotoView;
    private PermissionsUtil carFeedbackPermissionsUtil;
    /**
     * Request code shared by PermissionsUtil and onRequestPermissionsResult; the array lists the
     * three permissions the recorder needs.
     */
    private static final int RC_RECORD_VIDEO_PERMISSION = 10;
    private static String[] mRecordVideoPermission= {Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private EditText carRemarkEditView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Inflating the layout must come first, because every findViewById below reads from it.
        setContentView(R.layout.activity_carfeedback);
        TextView titleTV = (TextView) this.findViewById(R.id.text_navTitle);
        titleTV.setText("车辆盘库");

        // Registering with AppManager lets the back paths below close this activity through
        // AppManager.finishActivity.
        StatusBarUtils.setActivityTranslucent(this);
        //将activity添加到list中
        AppManager.getInstance().addActivity(this);
        // Every photo slot starts empty, so the first click on it captures instead of opening the
        // viewer.
        carHeadTag = 1;
        carBodyTag = 1;
        carEndTag = 1;
        View backBtn = findViewById(R.id.btn_navBack);
        backBtn.setVisibility(View.VISIBLE);
        // The on-screen back button closes through AppManager, the same way the hardware back key
        // does in onKeyDown.
        backBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_CarFeedbackActivity.this);
            }
        });
        // All uploads start as missing, so submitting straight away is blocked in photo and video
        // modes.
        carFeedbackLeftTag = 1;
        carFeedbackVinNumTag = 1;
        carFeedbackEnvironTag = 1;
        carFeedbackVideoTag = 1;
        carFeedbackPermissionsUtil = new PermissionsUtil(this,RC_RECORD_VIDEO_PERMISSION);
        // For example, an activity created at 1234567890123 ms writes its captures to
        // 1234567890123.png.
        carFeedbackPicName = Calendar.getInstance().getTimeInMillis()+".png";
        carFeedbackScrollView = (ScrollView) findViewById(R.id.scrollview_carfeedback);
        // The listener only hides the keyboard and returns false, so scrolling still works.
        carFeedbackScrollView.setOnTouchListener(this);
        View decorView = getWindow().getDecorView();
        StatusBarUtils.linearScrollviewTranslucent(this, carFeedbackScrollView, decorView);
        //默认车辆状况为正常
        vehicleConditionUnit = "0";
        // The vehicle counts as outside the fence until a server check says otherwise.
        locationRangeTag = 1001;    //1001 不在围栏内    1002  在围栏内
        // Order matters: the view setup reads the model from the intent and sets placeholder
        // coordinates, and the location callbacks later overwrite those values on the same model.
        _initWithConfigCarFeedbackView();
        _createCarFeedbackLocationAction();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    /**
     * Launches the recorder with request code 10000; onActivityResult reads the recording only
     * when it comes back with result 10001. Called both when the permissions are already held and
     * from onRequestPermissionsResult.
     */
    private void startVideoClick(){
        //权限通过后可以启动视频拍摄界面
        Intent intent = new Intent();
        intent.setClass(this, RecordVideoActivity.class);
        this.startActivityForResult(intent, 10000);
    }

    /**
     * Looks up every view, fills the header from the passed model and wires all click handlers;
     * the handlers only update shared fields and chain into the location, upload and submit
     * methods.
     */
    private void _initWithConfigCarFeedbackView(){
        //步骤一:设置没有权限后的回调    ---设置后点按不再提示调用
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(final Context context, List<String> deniedList, final PermissionAlwaysDenied.Executor executor) {
                PhotoFactory.transformPermissionText(context, deniedList);
                // join puts the separator only between names: denied entries A and B give
                // "A权限\nB", and the message appends the final "权限" so every name ends with it.
                String tips = TextUtils.join("权限\n", deniedList);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:\n\n"+tips+"权限\n\n是否去应用权限管理中手动授权呢？");
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.toSetting();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                builder.show();
            }
        });
        // The caller must put a CheckLibModel parcelable in the extras, since the next lines
        // dereference it directly.
        carFeedbackCheckLibModel = getIntent().getExtras().getParcelable("CheckLibModel");
        // Placeholder coordinates and address stay in the model, and so in the watermark and the
        // submission, until a location result replaces them.
        carFeedbackCheckLibModel.setLongitude("0.00");
        carFeedbackCheckLibModel.setLatitude("0.00");
        carFeedbackCheckLibModel.setAddress("没有获取到详细地址");
        carNumberTextView = (TextView) findViewById(R.id.text_checkLibCarNumber);
        carNumberTextView.setText(carFeedbackCheckLibModel.getVin());
        carColorTextView = (TextView) findViewById(R.id.text_checkLibCarColor);
        carColorTextView.setText("车辆颜色:".concat(carFeedbackCheckLibModel.getColor()));
        checkLibTypeTextView = (TextView) findViewById(R.id.text_checkLibType);
        checkLibTypeTextView.setVisibility(View.GONE);
        checkLibTypeRemarkImageView = (ImageView) findViewById(R.id.imageview_checkLibTypeRemark);
        checkLibTypeRemarkImageView.setVisibility(View.GONE);
        // Photo mode is the default, matching the photo area set VISIBLE and the video area set
        // GONE further down.
        carAbnormalStateTag = 1;
        photoCheckLibButton = findViewById(R.id.button_carfeedbackPhotoCheckLib);
        photoCheckLibImageView = (ImageView) findViewById(R.id.imageview_carfeedbackPhotoCheckLib);
        // These handlers use views that are assigned later in this method; clicks only happen
        // after the method returns, so the fields are set by then. Photo mode asks for no location
        // here, because each photo slot requests it on click.
        photoCheckLibButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carAbnormalStateTag = 1;
                photoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_sel);
                videoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                notCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                carFeedbackUploadPhotoView.setVisibility(View.VISIBLE);
                carFeedbackUploadVideoView.setVisibility(View.GONE);
            }
        });
        videoCheckLibButton = findViewById(R.id.button_carfeedbackVideoCheckLib);
        videoCheckLibImageView = (ImageView) findViewById(R.id.imageview_carfeedbackVideoCheckLib);
        videoCheckLibButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Type 1 only refreshes the coordinates and the fence tag; it never opens the
                // camera.
                carAbnormalStateTag = 2;
                photoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                videoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_sel);
                notCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                carFeedbackUploadPhotoView.setVisibility(View.GONE);
                carFeedbackUploadVideoView.setVisibility(View.VISIBLE);
                _getCarFeedbackLocationAction(1, v);
            }
        });
        notCheckLibButton = findViewById(R.id.button_carfeedbackNotCheckLib);
        notCheckLibImageView = (ImageView) findViewById(R.id.imageview_carfeedbackNotCheckLib);
        notCheckLibButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Not-in-library hides both upload areas, since ensurePictureCheckLib submits this
                // mode without any media, but it still refreshes the location so the submitted
                // coordinates and fence tag are current.
                carAbnormalStateTag = 3;
                photoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                videoCheckLibImageView.setImageResource(R.mipmap.btn_checklib_nal);
                notCheckLibImageView.setImageResource(R.mipmap.btn_checklib_sel);
                carFeedbackUploadPhotoView.setVisibility(View.GONE);
                carFeedbackUploadVideoView.setVisibility(View.GONE);
                _getCarFeedbackLocationAction(1, v);
            }
        });
        feedbackNormalButton = findViewById(R.id.button_carfeedbackNormal);
        feedbackNormalImageView = (ImageView) findViewById(R.id.imageview_carfeedbackNormal);
        feedbackNormalButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Only the string and the two icons change; the value is copied into the model at
                // submission.
                vehicleConditionUnit = "0";
                feedbackNormalImageView.setImageResource(R.mipmap.btn_checklib_sel);
                feedbackAbnormalImageView.setImageResource(R.mipmap.btn_checklib_nal);
            }
        });
        feedbackAbnormalButton = findViewById(R.id.button_carfeedbackAbnormal);
        feedbackAbnormalImageView = (ImageView) findViewById(R.id.imageview_carfeedbackAbnormal);
        feedbackAbnormalButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                vehicleConditionUnit = "1";
                feedbackNormalImageView.setImageResource(R.mipmap.btn_checklib_nal);
                feedbackAbnormalImageView.setImageResource(R.mipmap.btn_checklib_sel);
            }
        });
        carRemarkEditView = (EditText) findViewById(R.id.edit_feedbackCarRemark);
        carFeedbackUploadVideoView = findViewById(R.id.view_carfeedbackVideo);
        carFeedbackUploadVideoView.setVisibility(View.GONE);
        carFeedbackUploadVideoImageButton = (ImageButton) findViewById(R.id.imageBtn_carfeedbackUploadVideo);
        // The recorder starts here only when getPermission returns true; otherwise it is started
        // from onRequestPermissionsResult once all requested permissions are granted.
        carFeedbackUploadVideoImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                if(carFeedbackPermissionsUtil.getPermission(mRecordVideoPermission)){
                    startVideoClick();
                }
            }
        });
        carFeedbackUploadPhotoView = findViewById(R.id.view_carfeedbackPhoto);
        carFeedbackUploadPhotoView.setVisibility(View.VISIBLE);
        carFeedbackUploadHeadImageBtn = (ImageButton) findViewById(R.id.imageBtn_carfeedbackLeftPhoto);
        carFeedbackUploadHeadImageBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Tag 1 runs location, then the fence check, then the camera (type 2); tag 2 opens
                // the viewer with request code 1000, which onActivityResult maps back to this
                // slot.
                if(carHeadTag == 1){
                    _getCarFeedbackLocationAction(2, v);
                }else if(carHeadTag == 2){
                    Intent i = new Intent();
                    i.setClass(CJ_CarFeedbackActivity.this, CJ_LookPicActivity.class);//如果第二个参数不加activity类名就找不到了
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("LookPicBytes", carHeadBytes);
                    i.putExtras(bundle);
                    startActivityForResult(i, 1000);
                }
            }
        });
        carFeedbackUploadBodyImageBtn = (ImageButton) findViewById(R.id.imageBtn_carfeedbackVinNumPhoto);
        carFeedbackUploadBodyImageBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Same flow as the head slot, with request code 1001 for the viewer.
                if(carBodyTag == 1){
                    _getCarFeedbackLocationAction(2, v);
                }else if(carBodyTag == 2){
                    Intent i = new Intent();
                    i.setClass(CJ_CarFeedbackActivity.this, CJ_LookPicActivity.class);//如果第二个参数不加activity类名就找不到了
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("LookPicBytes", carBodyBytes);
                    i.putExtras(bundle);
                    startActivityForResult(i, 1001);
                }
            }
        });
        carFeedbackUploadEndImageBtn = (ImageButton) findViewById(R.id.imageBtn_carfeedbackEnvironPhoto);
        carFeedbackUploadEndImageBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Same flow as the head slot, with request code 1002 for the viewer.
                if(carEndTag == 1){
                    _getCarFeedbackLocationAction(2, v);
                }else if(carEndTag == 2){
                    Intent i = new Intent();
                    i.setClass(CJ_CarFeedbackActivity.this, CJ_LookPicActivity.class);//如果第二个参数不加activity类名就找不到了
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("LookPicBytes", carEndBytes);
                    i.putExtras(bundle);
                    startActivityForResult(i, 1002);
                }
            }
        });
        makeSureCarFeedbackButton = (Button) findViewById(R.id.button_carfeedbackMakeSure);
        makeSureCarFeedbackButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                ensurePictureCheckLib();
            }
        });
    }

    /**
     * Location runs from screen open; it is stopped when a result arrives and again in onDestroy.
     */
    private void _createCarFeedbackLocationAction(){
        feedbackBaiduManager = new CJ_BaiduMapManager(this);
        feedbackBaiduManager.startBaiduMapLocation();
    }

    /**
     * Each call replaces the manager's listener, so only the most recent click's type and view
     * receive the next result.
     */
    private void _getCarFeedbackLocationAction(final int selectCheckLibType, final View v){
        //调用百度地图获取定位信息（盘库操作）
        feedbackBaiduManager.getBaiduMapLocationInformation();
        feedbackBaiduManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {
            @Override
            public void successBaiduMapAction(String latitude, String longitude, String address) {
                carFeedbackCheckLibModel.setLatitude(latitude);
                carFeedbackCheckLibModel.setLongitude(longitude);
                carFeedbackCheckLibModel.setAddress(address);
                // Updates stop after the first result; the fence check then decides, from the
                // selected type, whether to open the camera.
                feedbackBaiduManager.stopBaiduMapLocation();
                //查询给出的经纬度是否在围栏中
                judgeLogitudeData(selectCheckLibType, v);
            }

            @Override
            public void failureBaiduMapAction(String errorString) {
                // On failure only a toast appears: the fence tag and the coordinates keep their
                // previous values, and for a photo slot the camera does not open.
                Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * All three modes end the same way, stamping result codes, scan time, condition, remark and
     * fence tag onto the model and finishing with result 1001. Photo mode checks the slots in the
     * order left-front, VIN, environment and reports only the first missing one; video mode needs
     * the video uploaded; not-in-library needs nothing.
     */
    private void ensurePictureCheckLib(){
        if(carAbnormalStateTag == 1){  //负责拍照上传
            if(carFeedbackLeftTag == 1){
                Toast.makeText(getApplicationContext(), "请上传车辆左前方45°照片", Toast.LENGTH_SHORT).show();
            }else if(carFeedbackVinNumTag == 1){
                Toast.makeText(getApplicationContext(), "请上传前挡风玻璃车架号", Toast.LENGTH_SHORT).show();
            }else if(carFeedbackEnvironTag == 1){
                Toast.makeText(getApplicationContext(), "请上传车辆停放环境", Toast.LENGTH_SHORT).show();
            }else{
                //刷新本地数据缓存  1001：图片数据
                carFeedbackCheckLibModel.setLocalCacheResult("1001");
                // The result-unit and cache strings differ per mode and are passed on unchanged.
                carFeedbackCheckLibModel.setResultUnit("1120002");
                carFeedbackCheckLibModel.setIsScan("0");
                carFeedbackCheckLibModel.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                carFeedbackCheckLibModel.setVehicleConditionUnit(vehicleConditionUnit);
                // An empty remark is written as "" so that any remark the model arrived with is
                // overwritten.
                if(!TextUtils.isEmpty(carRemarkEditView.getText())){
                    carFeedbackCheckLibModel.setRemark(carRemarkEditView.getText().toString());
                }else{
                    carFeedbackCheckLibModel.setRemark("");
                }
                // The fence tag is copied as a string, e.g. 1002 becomes IsCrawlTag "1002".
                if(locationRangeTag == 1001){
                    carFeedbackCheckLibModel.setIsCrawlTag("1001");
                }else if(locationRangeTag == 1002){
                    carFeedbackCheckLibModel.setIsCrawlTag("1002");
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("SubmitCheckLibModel", carFeedbackCheckLibModel);
                intent.putExtras(bundle);
                // Result code 1001 and the "SubmitCheckLibModel" key are what the launching screen
                // reads back.
                setResult(1001, intent);
                AppManager.getInstance().finishActivity(this);
            }
        }else if(carAbnormalStateTag == 2){  //负责视频上传
            if(carFeedbackVideoTag == 1){
                Toast.makeText(getApplicationContext(), "请上传视频！", Toast.LENGTH_SHORT).show();
            }else{
                //刷新本地数据缓存  1004：视频数据
                carFeedbackCheckLibModel.setLocalCacheResult("1004");
                carFeedbackCheckLibModel.setResultUnit("1120005");
                carFeedbackCheckLibModel.setIsScan("0");
                carFeedbackCheckLibModel.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                carFeedbackCheckLibModel.setVehicleConditionUnit(vehicleConditionUnit);
                if(!TextUtils.isEmpty(carRemarkEditView.getText())){
                    carFeedbackCheckLibModel.setRemark(carRemarkEditView.getText().toString());
                }else{
                    carFeedbackCheckLibModel.setRemark("");
                }
                if(locationRangeTag == 1001){
                    carFeedbackCheckLibModel.setIsCrawlTag("1001");
                }else if(locationRangeTag == 1002){
                    carFeedbackCheckLibModel.setIsCrawlTag("1002");
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("SubmitCheckLibModel", carFeedbackCheckLibModel);
                intent.putExtras(bundle);
                setResult(1001, intent);
                AppManager.getInstance().finishActivity(this);
            }
        }else if(carAbnormalStateTag == 3){  //不存在，不需要继续进行下面的操作
            //刷新本地数据缓存  1002：不存在操作
            carFeedbackCheckLibModel.setLocalCacheResult("1002");
            carFeedbackCheckLibModel.setResultUnit("1120003");
            carFeedbackCheckLibModel.setIsScan("0");
            carFeedbackCheckLibModel.setScanTimeUnit(GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
            carFeedbackCheckLibModel.setVehicleConditionUnit(vehicleConditionUnit);
            if(!TextUtils.isEmpty(carRemarkEditView.getText())){
                carFeedbackCheckLibModel.setRemark(carRemarkEditView.getText().toString());
            }else{
                carFeedbackCheckLibModel.setRemark("");
            }
            if(locationRangeTag == 1001){
                carFeedbackCheckLibModel.setIsCrawlTag("1001");
            }else if(locationRangeTag == 1002){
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
     * v is the clicked slot button and is carried through to uploadPictureData to choose the slot.
     * The camera writes to DCIM under the shared picture name, and on success the image is scaled
     * with 400×400 passed to addScaleCompress, then watermarked.
     */
    private void addOfCameraPicture(final View v){
        carFeedbackPhotoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory()+"/DCIM", carFeedbackPicName);
        carFeedbackPhotoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "取消相机拍照", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultData data) {
                //添加水印
                Bitmap bitmap = data.addScaleCompress(400, 400).GetBitmap();
                ArrayList<String> waterMarkTextStr = new ArrayList<>();
                // The watermark shows whatever the model and fence tag held at capture time:
                // address, fence state, current time, and then longitude and latitude on one line.
                waterMarkTextStr.add("地址:" + carFeedbackCheckLibModel.getAddress());
                if(locationRangeTag == 1001){   //不在经纬度围栏中
                    waterMarkTextStr.add("围栏情况:围栏外");
                }else if(locationRangeTag == 1002){ //在经纬度围栏中
                    waterMarkTextStr.add("围栏情况:围栏内");
                }
                waterMarkTextStr.add("日期:"+ GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                waterMarkTextStr.add("经度:" + carFeedbackCheckLibModel.getLongitude() +
                        "  纬度:" + carFeedbackCheckLibModel.getLatitude());
                bitmap = ImageWaterMarkUtil.drawMoreTextToRightBottom(CJ_CarFeedbackActivity.this, bitmap, waterMarkTextStr);
                // Compressed with quality 80; the same bytes are uploaded and kept for the viewer,
                // while the bitmap is shown on the button.
                byte[] bitmapBytes = BitmapUtil.bitmapToByteWithDocuFlow(bitmap, 80);
                uploadPictureData(v, bitmap, bitmapBytes);
            }

            @Override
            public void onError(String e) {
                Toast.makeText(getApplicationContext(), e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The view id picks the slot and its upload code string; an id outside the three slots uploads
     * nothing. On error or failure the tags stay at 1, so the slot can be captured again and
     * submission stays blocked.
     */
    private void uploadPictureData(final View v, final Bitmap remarkBitmap, final byte[] bytes){
        switch (v.getId()){
            case R.id.imageBtn_carfeedbackLeftPhoto: {
                MainReqObject.reloadUploadFileDataReqUrl(CJ_CarFeedbackActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String data) {
                        // Submission gate and click mode move to 2 together, and only once the
                        // server accepts the file.
                        carFeedbackLeftTag = 2;
                        Toast.makeText(getApplicationContext(), "上传文件成功！", Toast.LENGTH_SHORT).show();
                        carHeadTag = 2 ;
                        carHeadBytes = bytes;
                        carFeedbackUploadHeadImageBtn.setImageBitmap(remarkBitmap);
                    }

                    @Override
                    public void onError(int status, String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String reason) {
                        Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                }, bytes, carFeedbackCheckLibModel.getId(), "1028149");
                break;
            }
            case R.id.imageBtn_carfeedbackVinNumPhoto: {
                MainReqObject.reloadUploadFileDataReqUrl(CJ_CarFeedbackActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String data) {
                        carFeedbackVinNumTag = 2;
                        Toast.makeText(getApplicationContext(), "上传文件成功！", Toast.LENGTH_SHORT).show();
                        carBodyTag = 2 ;
                        carBodyBytes = bytes;
                        carFeedbackUploadBodyImageBtn.setImageBitmap(remarkBitmap);
                    }

                    @Override
                    public void onError(int status, String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String reason) {
                        Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                }, bytes, carFeedbackCheckLibModel.getId(), "1028150");
                break;
            }
            case R.id.imageBtn_carfeedbackEnvironPhoto: {
                MainReqObject.reloadUploadFileDataReqUrl(CJ_CarFeedbackActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String data) {
                        carFeedbackEnvironTag = 2;
                        Toast.makeText(getApplicationContext(), "上传文件成功！", Toast.LENGTH_SHORT).show();
                        carEndTag = 2 ;
                        carEndBytes = bytes;
                        carFeedbackUploadEndImageBtn.setImageBitmap(remarkBitmap);
                    }

                    @Override
                    public void onError(int status, String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String reason) {
                        Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                }, bytes, carFeedbackCheckLibModel.getId(), "1028151");
                break;
            }
        }
    }

    /**
     * Asks the server whether the stored coordinates lie inside the fence of the warehouse task.
     * The response is parsed as a boolean: true sets 1002 (inside), false sets 1001 (outside). On
     * error or failure the tag keeps its old value, the camera is not opened, and the message is
     * shown as a toast.
     */
    private void judgeLogitudeData(final int selectCheckLibType, final View v){
        MainReqObject.reloadJudgeIsCarLibReqUrl(CJ_CarFeedbackActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String data) {
                Boolean judgeResult = JsonHelper.toType(data, Boolean.class);
                if(judgeResult){
                    locationRangeTag = 1002;
                }else{  //不在围栏内
                    locationRangeTag = 1001;
                }
                // Only photo-slot requests (type 2) continue to the camera; type 1 from the video
                // and not-in-library choices stops after setting the tag.
                if(selectCheckLibType == 2) {
                    addOfCameraPicture(v);
                }
            }

            @Override
            public void onError(int status, String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String reason) {
                Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
            }
        }, carFeedbackCheckLibModel.getLongitude(), carFeedbackCheckLibModel.getLatitude(),
                carFeedbackCheckLibModel.getWarehTaskId());
    }

    /**
     * Only a successful upload sets the video tag to 2; errors leave it at 1, so video-mode
     * submission stays blocked until a recording uploads.
     */
    private void uploadVideoData(File videoFile){
        MainReqObject.reloadUploadVideoDataReqUrl(CJ_CarFeedbackActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String data) {
                carFeedbackVideoTag = 2;
                Toast.makeText(getApplicationContext(), "文件上传成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int status, String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String reason) {
                Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
            }
        }, videoFile, carFeedbackCheckLibModel.getId(), "1028153");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1003 from the viewer resets that slot: the placeholder image comes back and both
        // tags return to 1, so the next click captures again and submission waits for a new
        // upload. Any other request and result pair, such as a cancelled recording, changes
        // nothing.
        if(requestCode == 1000 && resultCode == 1003){  //左前方拍照
            carHeadTag = 1 ;
            carFeedbackUploadHeadImageBtn.setImageResource(R.mipmap.btn_upload_photo);
            carFeedbackLeftTag = 1;
        }else if(requestCode == 1001 && resultCode == 1003){    //车架号拍照
            carBodyTag = 1 ;
            carFeedbackUploadBodyImageBtn.setImageResource(R.mipmap.btn_upload_photo);
            carFeedbackVinNumTag = 1;
        }else if(requestCode == 1002 && resultCode == 1003){    //环境拍照
            carEndTag = 1 ;
            carFeedbackUploadEndImageBtn.setImageResource(R.mipmap.btn_upload_photo);
            carFeedbackEnvironTag = 1;
        }else if(requestCode == 10000 && resultCode == 10001){
            // On result 10001 the recorder must return extras holding both the video path and the
            // thumbnail path.
            Bundle bundle = data.getExtras();
            String filePath = bundle.getString(RecordVideoActivity.VIDEOPATH);
            // The thumbnail appears on the button before the upload runs, so it shows even if the
            // upload later fails.
            Bitmap bitmap = BitmapFactory.decodeFile(bundle.getString(RecordVideoActivity.VIDEOIMAGEPATH));
            carFeedbackUploadVideoImageButton.setImageBitmap(bitmap);
            //上传视频信息
            File videoFile = new File(filePath);
            uploadVideoData(videoFile);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case RC_RECORD_VIDEO_PERMISSION:{
                // An empty result array counts as denied; for grants [GRANTED, DENIED, GRANTED]
                // the loop stops at the second entry and shows the toast.
                boolean hasPermissions = grantResults.length > 0;
                for(int result : grantResults){
                    if(result != PackageManager.PERMISSION_GRANTED){
                        hasPermissions = false;
                        break;
                    }
                }
                if(!hasPermissions){
                    Toast.makeText(getApplicationContext(), "请允许开启权限，否则无法使用", Toast.LENGTH_LONG).show();
                    return;
                }
                startVideoClick();
            }
        }
    }

    /**
     * Crops a selected image to a 1:1 aspect, then watermarks and uploads it the same way as
     * addOfCameraPicture. It uses carFeedbackPhotoFactory, which is assigned only in
     * addOfCameraPicture, so that method must have run first.
     */
    private void dealSelectPhotoAction(final View v, ResultData data){
        Uri uri = data.setExceptionListener(new ResultData.OnExceptionListener()
        {
            @Override
            public void onCatch(String error, Exception e)
            {
                //自定处理异常，具体异常信息请查看error
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }).GetUri();
        carFeedbackPhotoFactory.FromCrop(uri)
                .AddAspectX(1).AddAspectY(1)
                .StartForResult(new PhotoFactory.OnResultListener() {
                    // A cancelled or failed crop does nothing and shows no message.
                    @Override
                    public void onCancel(){}
                    @Override
                    public void onSuccess(ResultData data) {
                        //添加水印
                        Bitmap bitmap = data.addScaleCompress(400, 400).GetBitmap();
                        ArrayList<String> waterMarkTextStr = new ArrayList<>();
                        waterMarkTextStr.add("地址:" + carFeedbackCheckLibModel.getAddress());
                        if(locationRangeTag == 1001){   //不在经纬度围栏中
                            waterMarkTextStr.add("围栏情况:围栏外");
                        }else if(locationRangeTag == 1002){ //在经纬度围栏中
                            waterMarkTextStr.add("围栏情况:围栏内");
                        }
                        waterMarkTextStr.add("日期:"+ GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                        waterMarkTextStr.add("经度:" + carFeedbackCheckLibModel.getLongitude() +
                                "  纬度:" + carFeedbackCheckLibModel.getLatitude());
                        bitmap = ImageWaterMarkUtil.drawMoreTextToRightBottom(CJ_CarFeedbackActivity.this, bitmap, waterMarkTextStr);
                        byte[] bitmapBytes = BitmapUtil.bitmapToByteWithDocuFlow(bitmap, 80);
                        uploadPictureData(v, bitmap, bitmapBytes);
                    }

                    @Override
                    public void onError(String error){}
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acting only on ACTION_DOWN hides the keyboard once per gesture, not on every move event.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            //点击空白处可在任意处收起键盘
            AppUtil.hideSoftKeyboard(CJ_CarFeedbackActivity.this);
        }
        return false;
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // The back key is consumed here: the activity closes through AppManager, and setResult is
        // not called, so the caller gets no submitted model. All other keys keep the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // Stops location updates when the screen closes; the manager is always created in
        // onCreate, so it exists here.
        feedbackBaiduManager.stopBaiduMapLocation();
    }
}
