/*
 * Runs a certification photo-upload screen. Which document slots are shown depends on the position
 * code passed in the intent. Tapping an empty slot goes through an optional location fix (door
 * photo only), then a camera/gallery choice, a square crop, compression and a text watermark, and
 * uploads the image on its own request. A successful upload stores the bytes and flips the slot's
 * tag from 1 to 2, so the next tap opens a full-screen viewer instead; a viewer result of 1003
 * flips it back. The submit button sends only the text fields from the intent model plus the
 * stored office code. On success it opens the main screen and closes every activity tracked by
 * AppManager.
 */
package com.belvotra.dishtreasure.pages.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.anlia.photofactory.result.ResultData;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BaiduMapManager;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_InforCollectionModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_ModifyInforModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.pages.main.view.MainActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.ImageWaterMarkUtil;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.ActionSheetDialog;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 提交认证信息(上传证件照片)
 */

public class CJ_UploadCertActivity extends AppCompatActivity {

    /**
     * Parcelable read from the "InforCollectionModel" extra in onCreate. It is read again only in
     * submitInforAction to fill the request model.
     */
    private CJ_InforCollectionModel inforCollectionModel;
    /**
     * The position string picks which rows are visible ("1", "2" or "3"). The latitude, longitude
     * and address start with placeholder values in onCreate, are overwritten by a successful
     * location fix, and are stamped into the door-photo watermark.
     */
    private String positNameUploadCertStr, upload_latitudeStr, upload_longitudeStr, upload_addressStr;//上传认证照片

    /**
     * A new PhotoFactory is built on each camera or gallery pick and kept here because
     * dealSelectPhotoAction reuses the same instance for the crop step. It must therefore be
     * assigned before a crop starts.
     */
    private PhotoFactory photoFactory;
    /**
     * Computed once in onCreate, so every capture during this activity's life is written under the
     * same file name in the DCIM folder.
     */
    private String picName; //图片名称

    /**
     * Row containers whose visibility is set once in _initWithConfigUploadCertView according to
     * the position code.
     */
    private View businessCertView, organCodeView, leaseAgreeView, twoNetworkContractView, securityCredentView, firstDoorView; //营业执照 + 组织机构代码证 + 库房租赁协议 + 二网合同 + 保证金缴纳凭证 + 门头照
    private ImageButton businessCertImageButton, organCodeImageButton, leaseAgreeImageButton, twoNetworkContractImageButton, securityCredentImageButton, firstDoorImageButton;
    /**
     * The per-slot tags decide what a tap does: 1 opens the picker (or the location step for the
     * door photo), 2 opens the viewer. They become 2 only inside an upload success callback and go
     * back to 1 in onActivityResult. patternBusinessTag is read from the "PatternBusiness" extra.
     */
    private int patternBusinessTag, businessCertTag, organCodeTag, leaseAgreeTag, twoNetworkContractTag, securityCredentTag, firstDoorTag; //1代表添加图片  2代表已上传图片
    private TextView firstDoorTextView;
    private Button submitButton; // 提交
    /**
     * Watermarked bytes saved after a successful upload. buttonActionClick hands them to the
     * viewer when the slot's tag is 2.
     */
    private byte[] businessCertWMBytes, organCodeWMBytes, leaseAgreeBytes, twoNetworkContractBytes, securityCredentBytes, firstDoorWMBytes; //加载水印图片节流
    /**
     * These mirror the slot state: each is set to 2 on that slot's upload success and back to 1
     * when the viewer asks for a reset.
     */
    private int businessCertImageTag, organCodeImageTag, firstDoorImageTag, warehouseImageTag, twoNetImageTag, marginImageTag;

    //提示框
    private TipLoadDialog uploadCertTipLoadDialog;
    /**
     * True only between onResume and onPause (and cleared again in onDestroy). Every ProgressHUD
     * call receives it alongside the dialog.
     */
    boolean isUploadCertProgress;

    /**
     * Order matters here: the extras must be read before _initWithConfigUploadCertView, because
     * that method branches on positNameUploadCertStr. The tip dialog must also exist before any
     * listener can reach a ProgressHUD call.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadcert);

        //设置导航栏标题
        TextView textView = findViewById(R.id.text_navTitle);
        textView.setText("用户验证");

        //设置系统状态栏透明
        StatusBarUtils.setActivityTranslucent(CJ_UploadCertActivity.this);
        // Registering with AppManager lets the back button, the back key and the final submit
        // close this screen through the same manager.
        AppManager.getInstance().addActivity(this);

        //获取传递过来的信息
        Bundle bundle = getIntent().getExtras();
        // getExtras() is dereferenced directly, so this screen expects to be started with a bundle
        // holding these three keys.
        inforCollectionModel = bundle.getParcelable("InforCollectionModel");
        positNameUploadCertStr = bundle.getString("PositName");
        patternBusinessTag = bundle.getInt("PatternBusiness");

        // Every slot starts in the "add picture" state, so the first tap on any slot opens the
        // picker.
        businessCertTag = 1;
        organCodeTag = 1;
        leaseAgreeTag = 1;
        twoNetworkContractTag = 1;
        securityCredentTag = 1;
        firstDoorTag = 1;

        //图片名称
        long nameLong = Calendar.getInstance().getTimeInMillis();
        // For example, a millisecond count of 123456789 gives the name "123456789.png".
        picName = nameLong + ".png";

        //导航栏按钮
        View rightNavButton = findViewById(R.id.btn_navBack);
        rightNavButton.setVisibility(View.VISIBLE);
        // The navigation back button closes the screen through AppManager rather than finish(),
        // matching how it was registered.
        rightNavButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_UploadCertActivity.this);
            }
        });

        //带水印的节流
        businessCertImageTag = 1;
        organCodeImageTag = 1;
        firstDoorImageTag = 1;
        warehouseImageTag = 1;
        twoNetImageTag = 1;
        marginImageTag = 1;

        //上传的经纬度
        upload_longitudeStr = "0.00";
        upload_latitudeStr = "0.00";
        upload_addressStr = "没有获取到详细地址";


        //提示框
        uploadCertTipLoadDialog = new TipLoadDialog(this);

        //初始化提交认证信息页面
        _initWithConfigUploadCertView();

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
        // Marks the screen as in the foreground for the HUD calls that follow.
        isUploadCertProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing the shared dialog here keeps a loading message from outliving the visible
        // screen. The flag is then cleared so later callbacks pass false to ProgressHUD.
        if (uploadCertTipLoadDialog.isShowing()) {
            uploadCertTipLoadDialog.dismiss();
        }
        isUploadCertProgress = false;
    }

    /**
     * Installs a static, library-wide handler for permissions the user has permanently refused. It
     * is re-registered each time a screen is initialised, so the last registration wins. The
     * dialog text joins the permission names with the suffix and a newline, and appends the suffix
     * once more after the join. For names A and B, this gives "A权限\nB" plus "权限\n\n…", so every
     * listed name ends with the suffix.
     */
    private static void _registerPermissionAlwaysDeniedAction() {
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(final Context context, List<String> strings, final PermissionAlwaysDenied.Executor executor) {
                //将被禁止的权限转换为文字
                PhotoFactory.transformPermissionText(context, strings);
                //拼接权限为对话内容
                String rationale = TextUtils.join("权限\n", strings);

                //自定义对话(也可以使用其它类型的对话框)
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog is built on the context handed in by the library, not on this
                // activity, so the static handler holds no reference to a particular screen.
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:\n\n" + rationale + "权限\n\n是否去应用权限管理中手动授权呢？");
                //设置对话框
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //再适时调用它去引导用户到应用权限设置页面
                        executor.toSetting();
                    }
                });
                // The cancel button has an empty body; the standard AlertDialog button behaviour
                // just closes the dialog.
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
     * 初始化提交认证信息页面
     */
    private void _initWithConfigUploadCertView() {

        // The permission handler is set before any button can start the camera or gallery, so the
        // first refused request already shows the guidance dialog.
        _registerPermissionAlwaysDeniedAction();
        businessCertView = (View) findViewById(R.id.view_uploadCertBusinessCert);
        businessCertImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertBusinessCert); //营业执照
        // All six image buttons route to buttonActionClick, which tells the slots apart by view
        // id.
        businessCertImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                buttonActionClick(v);
            }
        });

        organCodeView = (View) findViewById(R.id.view_uploadCertOrganCode);
        organCodeImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertOrganCode); //组织机构代码证
        organCodeImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                buttonActionClick(v);
            }
        });

        leaseAgreeView = (View) findViewById(R.id.view_uploadCertWarehouseLeaseAgree);
        leaseAgreeImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertWarehouseLeaseAgree); //库房租赁协议
        leaseAgreeImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                buttonActionClick(v);
            }
        });

        twoNetworkContractView = (View) findViewById(R.id.view_uploadCertTwoNetworkContract);
        twoNetworkContractImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertTwoNetworkContract); //二网合同
        twoNetworkContractImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                buttonActionClick(v);
            }
        });

        securityCredentView = (View) findViewById(R.id.view_uploadCertSecurityCredent);
        securityCredentImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertSecurityCredent); //保证金缴纳凭证
        securityCredentImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                buttonActionClick(v);
            }
        });

        firstDoorView = (View) findViewById(R.id.view_uploadCertFirstDoor);
        firstDoorTextView = (TextView) findViewById(R.id.textview_uploadCertFirstDoor);
        firstDoorImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertFirstDoor); //门头照
        firstDoorImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                buttonActionClick(v);
            }
        });

        // Visibility by position code: "1" shows the business licence and the door photo; "2"
        // shows only the warehouse lease; "3" shows the business licence, the second-network
        // contract, the deposit receipt and the door photo. Any other value changes nothing, so
        // the layout's defaults stay in effect.
        if (positNameUploadCertStr.equals("1")) {
            businessCertView.setVisibility(View.VISIBLE);
            organCodeView.setVisibility(View.GONE);
            leaseAgreeView.setVisibility(View.GONE);
            twoNetworkContractView.setVisibility(View.GONE);
            securityCredentView.setVisibility(View.GONE);
            firstDoorView.setVisibility(View.VISIBLE);
            firstDoorTextView.setText("上传门头照");
        } else if (positNameUploadCertStr.equals("2")) {
            businessCertView.setVisibility(View.GONE);
            organCodeView.setVisibility(View.GONE);
            leaseAgreeView.setVisibility(View.VISIBLE);
            twoNetworkContractView.setVisibility(View.GONE);
            securityCredentView.setVisibility(View.GONE);
            firstDoorView.setVisibility(View.GONE);
            // For code "2" the door label is rewritten even though its row is hidden in this
            // branch.
            firstDoorTextView.setText("上传库房照片");
        } else if (positNameUploadCertStr.equals("3")) {
            businessCertView.setVisibility(View.VISIBLE);
            organCodeView.setVisibility(View.GONE);
            leaseAgreeView.setVisibility(View.GONE);
            twoNetworkContractView.setVisibility(View.VISIBLE);
            securityCredentView.setVisibility(View.VISIBLE);
            firstDoorView.setVisibility(View.VISIBLE);
            firstDoorTextView.setText("上传门头照");
        }

        submitButton = (Button) findViewById(R.id.button_uploadCertSubmit);
        // Submit only starts the text-field request; it does not look at the slot tags.
        submitButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _submitInforCollectionData();
            }
        });

    }

    /**
     * 获取百度地图当前的位置信息
     */
    private void _getUploadCertLocationAction(final View imgBtnSelect) {

        // A fresh location manager is created per tap. It is stopped in both callbacks, so each
        // tap makes one fix attempt.
        final CJ_BaiduMapManager uploadBaiduMapManager = new CJ_BaiduMapManager(this);
        uploadBaiduMapManager.getBaiduMapLocationInformation();
        uploadBaiduMapManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {
            @Override
            public void successBaiduMapAction(String latitudeStr, String longitudeStr, String addressStr) {
                // The fix is stored before the picker opens, so the watermark built after cropping
                // carries this position and address.
                upload_latitudeStr = latitudeStr;
                upload_longitudeStr = longitudeStr;
                upload_addressStr = addressStr;
                uploadBaiduMapManager.stopBaiduMapLocation();

                //显示下拉选项框
                showActionSheet(imgBtnSelect);
            }

            // On failure an error is shown and location is stopped. The picker is not opened, so
            // no door photo can be added without a successful fix.
            @Override
            public void failureBaiduMapAction(String errorStr) {
                uploadBaiduMapManager.stopBaiduMapLocation();
                // The error HUD receives the current foreground flag, like every other HUD call
                // here.
                ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, errorStr, isUploadCertProgress);
            }
        });

    }

    /**
     * imageButton点击事件  tag = 1 代表添加图片  tag = 2 代表看大图
     *
     * @param btnView
     */
    private void buttonActionClick(View btnView) {
        // Each slot maps to its own request code for the viewer: business licence 1000,
        // organization code 1001, door photo 1002, lease 1003, second-network contract 1004,
        // deposit receipt 1005. onActivityResult uses these codes to know which slot to reset. A
        // tag other than 1 or 2 makes the tap do nothing.
        int btnTag;
        switch (btnView.getId()) {
            case R.id.imageBtn_uploadCertBusinessCert: { //营业执照
                btnTag = businessCertTag;
                if (btnTag == 1) { //没有上传图片
                    showActionSheet(btnView);
                } else if (btnTag == 2) { //已上传图片
                    // The viewer receives type 1 and the stored watermarked bytes. Those bytes are
                    // set in the same success callback that sets the tag to 2, so they belong to
                    // the last accepted upload.
                    Intent intent1 = new Intent();
                    intent1.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("LookPicType", 1);
                    bundle1.putByteArray("LookPicBytes", businessCertWMBytes);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 1000);
                }
                break;
            }

            case R.id.imageBtn_uploadCertOrganCode: { //组织机构代码证
                btnTag = organCodeTag;
                if (btnTag == 1) { //没有上传图片
                    showActionSheet(btnView);
                } else if (btnTag == 2) { //已上传图片
                    Intent intent1 = new Intent();
                    intent1.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("LookPicType", 1);
                    bundle1.putByteArray("LookPicBytes", organCodeWMBytes);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 1001);
                }
                break;
            }
            case R.id.imageBtn_uploadCertWarehouseLeaseAgree: { // 库房租赁协议
                btnTag = leaseAgreeTag;
                if (btnTag == 1) { //没有上传图片
                    showActionSheet(btnView);
                } else if (btnTag == 2) { //已上传图片
                    Intent intent1 = new Intent();
                    intent1.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("LookPicType", 1);
                    bundle1.putByteArray("LookPicBytes", leaseAgreeBytes);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 1003);
                }
                break;
            }
            case R.id.imageBtn_uploadCertTwoNetworkContract: { // 二网合同
                btnTag = twoNetworkContractTag;
                if (btnTag == 1) { //没有上传图片
                    showActionSheet(btnView);
                } else if (btnTag == 2) { //已上传图片
                    Intent intent1 = new Intent();
                    intent1.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("LookPicType", 1);
                    bundle1.putByteArray("LookPicBytes", twoNetworkContractBytes);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 1004);
                }
                break;
            }

            case R.id.imageBtn_uploadCertSecurityCredent: { // 保证金缴纳凭证
                btnTag = securityCredentTag;
                if (btnTag == 1) { //没有上传图片
                    showActionSheet(btnView);
                } else if (btnTag == 2) { //已上传图片
                    Intent intent1 = new Intent();
                    intent1.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("LookPicType", 1);
                    bundle1.putByteArray("LookPicBytes", securityCredentBytes);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 1005);
                }
                break;
            }
            case R.id.imageBtn_uploadCertFirstDoor: { // 门头照
                btnTag = firstDoorTag;
                // Unlike the other slots, the door photo first requests a location fix. The action
                // sheet is opened from the fix callback instead of here.
                if (btnTag == 1) { //没有上传图片，先获取位置信息
                    _getUploadCertLocationAction(btnView);
                } else if (btnTag == 2) { //已上传图片
                    Intent intent1 = new Intent();
                    intent1.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("LookPicType", 1);
                    bundle1.putByteArray("LookPicBytes", firstDoorWMBytes);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 1002);
                }
                break;
            }

        }

    }

    /**
     * 显示拍照/相册选择选项框
     */
    private void showActionSheet(final View imgBtnSelect) {
        // The dialog reports the chosen row as 1000 for the first item (camera) and 1001 for the
        // second (album). Any other value is ignored.
        String[] arrayStrings = {"拍照", "相册"};
        new ActionSheetDialog(this, arrayStrings, new ButtonClickListener() {
            @Override
            public void buttonSelectClick(int actionRow) {

                if (actionRow == 1000) { //拍照
                    addOfCameraPicture(imgBtnSelect);
                } else if (actionRow == 1001) { //相册
                    addOfAlbumPicture(imgBtnSelect);
                }
            }
        }).showActionSheetDialog();
    }

    /**
     * 照相获取图片
     */
    private void addOfCameraPicture(final View imgBtnSelect) {

        // The camera output goes to the DCIM folder on external storage under picName. The request
        // adds an output extra, so the photo is written to that file.
        photoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
        photoFactory
                .FromCamera()
                .AddOutPutExtra()
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onError(String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResultData resultData) {
                        dealSelectPhotoAction(imgBtnSelect, resultData);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(CJ_UploadCertActivity.this, "取消相机拍照", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 从相册中选取图片
     */
    private void addOfAlbumPicture(final View imgBtnSelect) {

        // The gallery pick also creates a new factory, so the crop step in dealSelectPhotoAction
        // uses the factory of the latest pick.
        photoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
        photoFactory
                .FromGallery()
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onError(String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResultData resultData) {
                        dealSelectPhotoAction(imgBtnSelect, resultData);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(CJ_UploadCertActivity.this, "取消从相册中选取", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 处理选择的照片
     */
    private void dealSelectPhotoAction(final View imgBtnSelect, ResultData resultData) {

        // Failures while resolving the picked image are reported as a long toast through the
        // exception listener rather than thrown.
        Uri resultUri = resultData
                .setExceptionListener(new ResultData.OnExceptionListener() {
                    @Override
                    public void onCatch(String reason, Exception error) {
                        Toast.makeText(CJ_UploadCertActivity.this, reason, Toast.LENGTH_LONG).show();
                    }
                })
                .GetUri();

        // The crop reuses the factory of the preceding pick and is locked to a 1:1 aspect ratio.
        photoFactory
                .FromCrop(resultUri)
                .AddAspectX(1)
                .AddAspectY(1)
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onError(String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResultData resultData) {
                        // The cropped result is scale-compressed with 400 by 400 limits before the
                        // watermark is drawn, so the stamp's text size applies to the compressed
                        // image.
                        Bitmap bitmap = resultData.addScaleCompress(400, 400).GetBitmap();
                        //水印文字，门头照附带地址、日期和经纬度
                        List<String> stampList= new ArrayList<>();
                        // Only the door photo gets the four-line stamp with address, current time
                        // and coordinates; every other slot gets the single verification line.
                        if (R.id.imageBtn_uploadCertFirstDoor == imgBtnSelect.getId()){
                            stampList.add("仅用于经销商APP用户验证");
                            stampList.add("地址:"+upload_addressStr);
                            stampList.add("日期:"+GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                            stampList.add("经度:"+upload_longitudeStr+"  纬度:"+upload_latitudeStr);
                        }else {
                            stampList.add("仅用于经销商APP用户验证");
                        }
                        // getDimension returns the dp_3 dimension already converted to pixels for
                        // this device.
                        float textSize=getResources().getDimension(R.dimen.dp_3);
                        // The watermark lines are drawn toward the bottom-right of the compressed
                        // bitmap. The stamped bitmap is both shown on the button and encoded for
                        // upload.
                        Bitmap bitmapRemark= ImageWaterMarkUtil.drawMoreTextToRightBottom(CJ_UploadCertActivity.this,textSize,bitmap,stampList);

                        //将bitmap 转成byte[]
                        byte[] imageBytes = BitmapUtil.bitmapToByteWithDocuFlow(bitmapRemark,80);
                        uploadPictureData(imgBtnSelect, bitmapRemark, imageBytes);

                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }

    /**
     * 上传图片数据
     */
    private void uploadPictureData(final View imgBtnSelect, final Bitmap bitmap, final byte[] imageBytes) {

        // The loading HUD is shown before the request and replaced by the success or error HUD in
        // the callback. The office code comes from SharedPreferences under "officeAddress" and is
        // sent with each upload.
        ProgressHUD.showLoadingWithStatus(uploadCertTipLoadDialog, "数据正在加载，请稍候...", isUploadCertProgress);
        String cityCodeStr = SPUtils.getValue(getApplicationContext(), "officeAddress", "").toString();
        // Every case follows one pattern: a fixed request id is passed as the last argument, and
        // on success the slot's tag becomes 2, its bytes are kept and its button shows the stamped
        // bitmap. On error or failure only a HUD is shown, so the slot stays at tag 1 and the next
        // tap opens the picker again.
        switch (imgBtnSelect.getId()) {

            case R.id.imageBtn_uploadCertBusinessCert: { //营业执照接口
                String reqUrl = "1028137";
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successContent) {
                        // The success HUD comes before the state change; the tag, bytes and button
                        // image are updated together inside this callback.
                        ProgressHUD.showSuccessWithStatus(uploadCertTipLoadDialog, "上传营业执照成功！", isUploadCertProgress);
                        businessCertTag = 2;
                        businessCertWMBytes = imageBytes;

                        businessCertImageButton.setImageBitmap(bitmap);
                        businessCertImageTag = 2;
                    }

                    @Override
                    public void onError(int errorCode, String errorContent) {
                        // errorCode is not used; only the message reaches the HUD.
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, errorContent, isUploadCertProgress);
                    }

                    @Override
                    public void onFailure(String failureContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, failureContent, isUploadCertProgress);
                    }
                }, imageBytes, cityCodeStr, reqUrl);
                break;
            }
            case R.id.imageBtn_uploadCertOrganCode: { //组织机构代码证接口
                String reqUrl = "1028136";
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successContent) {
                        // Same success pattern as the business licence, for the organization-code
                        // slot.
                        ProgressHUD.showSuccessWithStatus(uploadCertTipLoadDialog, "上传组织机构代码证成功！", isUploadCertProgress);
                        organCodeTag = 2;
                        organCodeWMBytes = imageBytes;

                        organCodeImageButton.setImageBitmap(bitmap);
                        organCodeImageTag = 2;
                    }

                    @Override
                    public void onError(int errorCode, String errorContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, errorContent, isUploadCertProgress);
                    }

                    @Override
                    public void onFailure(String failureContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, failureContent, isUploadCertProgress);
                    }
                }, imageBytes, cityCodeStr, reqUrl);
                break;
            }
            case R.id.imageBtn_uploadCertWarehouseLeaseAgree: { //库房租赁协议接口
                String reqUrl = "1028168";
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successContent) {
                        // The lease slot mirrors its state into warehouseImageTag rather than a
                        // lease-named field.
                        ProgressHUD.showSuccessWithStatus(uploadCertTipLoadDialog, "上传库房租赁协议成功！", isUploadCertProgress);
                        leaseAgreeTag = 2;
                        leaseAgreeBytes = imageBytes;

                        leaseAgreeImageButton.setImageBitmap(bitmap);
                        warehouseImageTag = 2;
                    }

                    @Override
                    public void onError(int errorCode, String errorContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, errorContent, isUploadCertProgress);
                    }

                    @Override
                    public void onFailure(String failureContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, failureContent, isUploadCertProgress);
                    }
                }, imageBytes, cityCodeStr, reqUrl);
                break;
            }
            case R.id.imageBtn_uploadCertTwoNetworkContract: { //二网合同 上传

                String reqUrl = "1028165";
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successContent) {
                        // The second-network contract slot mirrors its state into twoNetImageTag.
                        ProgressHUD.showSuccessWithStatus(uploadCertTipLoadDialog, "上传二网合同成功！", isUploadCertProgress);
                        twoNetworkContractTag = 2;
                        twoNetworkContractBytes = imageBytes;

                        twoNetworkContractImageButton.setImageBitmap(bitmap);
                        twoNetImageTag = 2;
                    }

                    @Override
                    public void onError(int errorCode, String errorContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, errorContent, isUploadCertProgress);
                    }

                    @Override
                    public void onFailure(String failureContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, failureContent, isUploadCertProgress);
                    }
                }, imageBytes, cityCodeStr, reqUrl);
                break;
            }
            case R.id.imageBtn_uploadCertSecurityCredent: { //保证金缴纳凭证上传

                String reqUrl = "1028167";
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successContent) {
                        // The deposit-receipt slot mirrors its state into marginImageTag.
                        ProgressHUD.showSuccessWithStatus(uploadCertTipLoadDialog, "上传保证金缴纳凭证成功！", isUploadCertProgress);
                        securityCredentTag = 2;
                        securityCredentBytes = imageBytes;

                        securityCredentImageButton.setImageBitmap(bitmap);
                        marginImageTag = 2;
                    }

                    @Override
                    public void onError(int errorCode, String errorContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, errorContent, isUploadCertProgress);
                    }

                    @Override
                    public void onFailure(String failureContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, failureContent, isUploadCertProgress);
                    }
                }, imageBytes, cityCodeStr, reqUrl);
                break;
            }
            case R.id.imageBtn_uploadCertFirstDoor: { //门头照 上传
                String reqUrl = "1028166";
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successContent) {
                        // The door photo's stored bytes carry the location stamp, so the viewer
                        // shows address, time and coordinates.
                        ProgressHUD.showSuccessWithStatus(uploadCertTipLoadDialog, "上传门头照片成功！", isUploadCertProgress);
                        firstDoorTag = 2;
                        firstDoorWMBytes = imageBytes;

                        firstDoorImageButton.setImageBitmap(bitmap);
                        firstDoorImageTag = 2;
                    }

                    @Override
                    public void onError(int errorCode, String errorContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, errorContent, isUploadCertProgress);
                    }

                    @Override
                    public void onFailure(String failureContent) {
                        ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, failureContent, isUploadCertProgress);
                    }
                }, imageBytes, cityCodeStr, reqUrl);
                break;
            }

        }

    }

    /**
     * 提交用户验证信息 最后的操作
     */
    private void _submitInforCollectionData() {
        //企业信息认证
        submitInforAction();
    }

    /**
     * 用户验证信息提交接口
     */
    private void submitInforAction() {
        // The office code is read fresh at submit time, so a value changed in SharedPreferences
        // since the uploads is the one sent here.
        String cityCodeStr = SPUtils.getValue(getApplicationContext(), "officeAddress", "").toString();

        // Every text field is copied from the model that came in the intent. The photos are not
        // part of this request; each one was already sent on its own upload call.
        CJ_ModifyInforModel inforModel = new CJ_ModifyInforModel();
        inforModel.setUnitWarehId(cityCodeStr);
        inforModel.setCompanyName(inforCollectionModel.getAgencyNameStr());
        inforModel.setBrandName(inforCollectionModel.getBrandBusinessStr());
        inforModel.setManageModel(inforCollectionModel.getPatternBusinessStr());
        inforModel.setContacts(inforCollectionModel.getOperatorNameStr());
        inforModel.setContactsPhone(inforCollectionModel.getOperatorTelStr());
        inforModel.setMainDistance(inforCollectionModel.getMainDistance());
        inforModel.setFinance(inforCollectionModel.getFinanceNameStr());
        inforModel.setFinancePhone(inforCollectionModel.getFinanceTelStr());
        inforModel.setManage(inforCollectionModel.getLibManagerNameStr());
        inforModel.setManagePhone(inforCollectionModel.getLibManagerTelStr());
        inforModel.setAuthorizer(inforCollectionModel.getAuthorNameStr());
        inforModel.setAuthorizerPhone(inforCollectionModel.getAuthorTelStr());

        // The loading HUD is replaced by the success or error HUD in the callback.
        ProgressHUD.showLoadingWithStatus(uploadCertTipLoadDialog, "数据正在加载，请稍候...", isUploadCertProgress);
        MainReqObject.reloadModifyInforDataReqUrl(CJ_UploadCertActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String successContent) {
                // MainActivity is started first. Then every activity tracked by AppManager is
                // finished, including this one, which registered itself in onCreate.
                ProgressHUD.showSuccessWithStatus(uploadCertTipLoadDialog, "提交信息成功！", isUploadCertProgress);

                Intent intent = new Intent();
                intent.setClass(CJ_UploadCertActivity.this, MainActivity.class);
                startActivity(intent);

                //关闭所有的activity
                AppManager.getInstance().finishAllActivity();
            }

            @Override
            public void onError(int errorCode, String errorContent) {
                // On error or failure the screen stays open with its uploaded slots unchanged, so
                // submit can be tapped again.
                ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, errorContent, isUploadCertProgress);
            }

            @Override
            public void onFailure(String failureContent) {
                ProgressHUD.showErrorWithStatus(uploadCertTipLoadDialog, failureContent, isUploadCertProgress);
            }
        }, inforModel);

    }

    /**
     * 看大图页面返回，resultCode == 1003 时重置对应图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 1003 resets a slot. The request code picks which one: 1000 licence,
        // 1001 organization code, 1002 door photo, 1003 lease, 1004 contract, 1005 deposit.
        // Resetting restores the add-picture image and tag 1, but the stored bytes are left in
        // place and are replaced by the next successful upload.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1003) { //营业执照
            businessCertTag = 1;
            businessCertImageButton.setImageResource(R.mipmap.btn_addpic);
            businessCertImageTag = 1;
        } else if (requestCode == 1001 && resultCode == 1003) { //组织机构代码证
            organCodeTag = 1;
            organCodeImageButton.setImageResource(R.mipmap.btn_addpic);
            organCodeImageTag = 1;

        } else if (requestCode == 1002 && resultCode == 1003) { //门头照
            // After a door-photo reset, the next tap goes through the location fix again before
            // the picker opens.
            firstDoorTag = 1;
            firstDoorImageButton.setImageResource(R.mipmap.btn_addpic);
            firstDoorImageTag = 1;
        } else if (requestCode == 1003 && resultCode == 1003) { //库房租赁协议
            leaseAgreeTag = 1;
            leaseAgreeImageButton.setImageResource(R.mipmap.btn_addpic);
            warehouseImageTag = 1;
        } else if (requestCode == 1004 && resultCode == 1003) { //二网合同
            twoNetworkContractTag = 1;
            twoNetworkContractImageButton.setImageResource(R.mipmap.btn_addpic);
            twoNetImageTag = 1;
        } else if (requestCode == 1005 && resultCode == 1003) { //保证金缴纳凭证
            securityCredentTag = 1;
            securityCredentImageButton.setImageResource(R.mipmap.btn_addpic);
            marginImageTag = 1;
        }
    }

    /**
     * 点击系统返回按钮
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs to standard output after the default back handling has run.
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here by closing the screen through AppManager instead of passing
        // the event to super. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_UploadCertActivity.this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 关闭提交认证页面
     */
    @Override
    protected void onDestroy() {
        // The shared dialog is dismissed and the reference set to null. The flag is cleared first,
        // so any HUD call made after this receives false.
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        if (uploadCertTipLoadDialog.isShowing()) {
            uploadCertTipLoadDialog.dismiss();
        }
        isUploadCertProgress = false;
        uploadCertTipLoadDialog = null;
    }

}
