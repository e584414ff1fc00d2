/*
 * Runs the dealer certification screen. It shows contact fields prefilled from the
 * CJ_IdentityAuthModel passed in the launch intent, plus a set of document photo slots chosen by
 * the stored dealer type. Tapping an empty slot goes through an action sheet to the camera or
 * gallery, then a square crop, compression, a text watermark and an immediate upload; tapping a
 * filled slot opens CJ_LookPicActivity, whose result can clear that slot again. Each slot's int
 * tag (1 empty, 2 uploaded) and byte array are the shared state that the upload callbacks write
 * and that submission later checks. Submitting validates names and phones, checks the slots
 * required for the dealer type and business mode, then posts a CJ_ModifyInforModel and finishes
 * with result code 1001.
 */
package com.belvotra.dishtreasure.pages.servicecenter;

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
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_IdentityAuthModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_ModifyInforModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.AppUtil;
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
 * Implements OnTouchListener only so the scroll view can hide the soft keyboard when a touch
 * starts. All network, picker and dialog work happens in callbacks on this activity, which write
 * the slot fields declared below.
 */
public class CJ_IdentityAuthActivity extends AppCompatActivity implements View.OnTouchListener {
    private ScrollView identityAuthScrollView;

    /**
     * True between onResume and onPause, and set false again in onDestroy. Every ProgressHUD call
     * on this screen is handed this flag together with the shared dialog, so each message reflects
     * whether the activity was in the foreground when it was shown.
     */
    boolean isIdentityAuthProgress;
    /**
     * One dialog is reused for all loading, success and error messages here. It is created in
     * onCreate, dismissed in onPause if showing, and dismissed and set to null in onDestroy.
     */
    private TipLoadDialog identityAuthTipLoadDialog;

    //经销商类型
    private String userLibType;
    //图片名称
    private String picName;

    //模式业务
    private String patternBusiness;

    //位置信息及认证model
    private String identityAuth_longitudeStr, identityAuth_latitudeStr, identityAuth_addressStr;
    /**
     * Read from the launch intent in onCreate. It supplies the prefill values, the business mode
     * used for type "3" checks, and the company, brand, contact and distance fields copied
     * unchanged into the submission. The longitude, latitude and address strings above hold the
     * last location fix for the door-photo watermark.
     */
    private CJ_IdentityAuthModel identityAuthModel;

    //所有控件
    private EditText financeNameEditText, financeTelEditText;
    private EditText libManagerNameEditText, libManagerTelEditText;
    private EditText authorNameEdiText, authorTelEditText;
    private View businessCertView, organCodeView;
    private View leaseAgreeView;
    private View twoNetworkContractView, securityCredentView;
    private View firstDoorView;
    private TextView firstDoorTextView;
    /**
     * Each button shows the current picture for its slot and sends clicks to
     * identityAuthButtonActionClick, which tells the slots apart by view id.
     */
    private ImageButton businessCertImageButton, organCodeImageButton, leaseAgreeImageButton, firstDoorImageButton;
    private ImageButton twoNetworkContractImageButton, securityCredentImageButton;
    //控件标志
    private int businessCertTag, organCodeTag, leaseAgreeTag;
    /**
     * Slot states: 1 means nothing has been uploaded, so a tap opens the picker; 2 means the
     * upload succeeded, so a tap opens the preview. Only the values 1 and 2 are ever assigned, by
     * onCreate, the upload callbacks and onActivityResult.
     */
    private int twoNetworkContractTag, securityCredentTag, firstDoorTag;
    //上传图片数据
    private byte[] businessCertWMBytes, organCodeWMBytes, leaseAgreeBytes;
    /**
     * Bytes of the last successful upload for each slot, given to CJ_LookPicActivity for the
     * preview. They keep their value when onActivityResult resets a slot to 1, and the next
     * successful upload for that slot overwrites them.
     */
    private byte[] twoNetworkContractBytes, securityCredentBytes, firstDoorWMBytes;

    //拍照模块
    private PhotoFactory photoFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identityauth);

        TextView titleTextView = findViewById(R.id.text_navTitle);
        // The title is set in code, not in the layout, and the translucent status bar is applied
        // before the scroll view is adjusted for it further down.
        titleTextView.setText("经销商认证");
        //修改状态栏背景
        StatusBarUtils.setActivityTranslucent(this);

        //添加Activity
        AppManager.getInstance().addActivity(this);
        //返回按钮
        View backButton = findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        // The navigation back button finishes through AppManager, the same registry that received
        // this activity just above, so the manager's list stays in step with the closing screen.
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_IdentityAuthActivity.this);
            }
        });

        //读取数据
        userLibType = SPUtils.getValue(getApplicationContext(), "UserLibType", "").toString();
        // getExtras() and the "IdentityAuthModel" parcelable must both be present, because the
        // model is dereferenced right away with no null check.
        identityAuthModel = getIntent().getExtras().getParcelable("IdentityAuthModel");

        // An empty or missing mode falls back to a placeholder string that matches neither mode
        // string compared in _submitInforCollectionData. A type "3" dealer with no mode therefore
        // always ends at the generic error message there.
        if (!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getManageModel())) {
            patternBusiness = identityAuthModel.getManageModel();
        } else {
            patternBusiness = "1234567890";
        }

        // All six slots start empty, so the first tap on any of them opens the picker, or the
        // location request for the door slot.
        businessCertTag = 1;
        organCodeTag = 1;
        leaseAgreeTag = 1;
        twoNetworkContractTag = 1;
        securityCredentTag = 1;
        firstDoorTag = 1;

        // Defaults used in the door-photo watermark until a successful location fix in
        // _getIdentityAuthLocationAction replaces them.
        identityAuth_longitudeStr = "0.00";
        identityAuth_latitudeStr = "0.00";
        identityAuth_addressStr = "没有获取到详细地址";

        // Computed once per activity instance from the current time in milliseconds. Every later
        // camera or gallery capture on this screen is therefore given the same file name under
        // DCIM.
        picName = Calendar.getInstance().getTimeInMillis() + ".png";

        //滚动控件
        identityAuthScrollView = (ScrollView) findViewById(R.id.scrollview_identityAuth);
        // The touch listener only hides the keyboard on ACTION_DOWN and returns false, so
        // scrolling is not affected.
        identityAuthScrollView.setOnTouchListener(this);
        //设置ScroolView控件未透明状态栏伸展
        View decorView = getWindow().getDecorView();
        // The decor view is passed so the helper can lay out the scroll view under the translucent
        // status bar set earlier in onCreate.
        StatusBarUtils.linearScrollviewTranslucent(this, identityAuthScrollView, decorView);

        //进度条
        identityAuthTipLoadDialog = new TipLoadDialog(this);

        //初始化视图控件
        _initWithConfigIdentityAuthView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set here, not in onCreate, so messages shown between creation and the first resume see
        // false.
        isIdentityAuthProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // An open dialog is closed when the screen leaves the foreground, so it does not stay
        // attached while paused.
        if (identityAuthTipLoadDialog.isShowing()) identityAuthTipLoadDialog.dismiss();

        isIdentityAuthProgress = false;
    }

    /**
     * Installs a static, process-wide PhotoFactory action for permissions the user has refused for
     * good. It builds a dialog that names them and offers to open the settings through the
     * executor. The list goes through transformPermissionText before it is joined with the suffix
     * and a newline, and the message appends the suffix once more after the last item. Example:
     * items A and B become "A权限\nB权限".
     */
    private static void _registerPermissionAlwaysDeniedAction() {
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(final Context context, List<String> permissionAlwaysDenied, final PermissionAlwaysDenied.Executor executor) {
                PhotoFactory.transformPermissionText(context, permissionAlwaysDenied);
                String permission = TextUtils.join("权限\n", permissionAlwaysDenied);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:\n\n" + permission + "权限\n\n是否去应用权限管理中手动授权呢？");
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // toSetting is the only path from this dialog to the system permission
                        // screen.
                        executor.toSetting();
                    }
                });
                // Cancel only closes the dialog; no other action follows.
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
     * Reads identityAuthModel and userLibType, so it must run after onCreate has set both. It also
     * registers the permission action again each time the screen is built, replacing the previous
     * static action.
     */
    private void _initWithConfigIdentityAuthView() {
        _registerPermissionAlwaysDeniedAction();

        financeNameEditText = (EditText) findViewById(R.id.edit_identityAuthFinanceName);
        financeTelEditText = (EditText) findViewById(R.id.edit_identityAuthFinanceTel);
        libManagerNameEditText = (EditText) findViewById(R.id.edit_identityAuthLibManagerName);
        libManagerTelEditText = (EditText) findViewById(R.id.edit_identityAuthLibManagerTel);
        authorNameEdiText = (EditText) findViewById(R.id.edit_identityAuthAuthorName);
        authorTelEditText = (EditText) findViewById(R.id.edit_identityAuthAuthorTel);

        // Each of the six fields is filled only when the model value is non-empty; otherwise the
        // layout's own text stays.
        if (!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getFinanceMgrName())) {
            financeNameEditText.setText(identityAuthModel.getFinanceMgrName());
        }

        if (!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getFinanceMgrTel())) {
            financeTelEditText.setText(identityAuthModel.getFinanceMgrTel());
        }

        if (!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getWarehMgrName())) {
            libManagerNameEditText.setText(identityAuthModel.getWarehMgrName());
        }

        if (!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getWarehMgrTel())) {
            libManagerTelEditText.setText(identityAuthModel.getWarehMgrTel());
        }

        if (!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getAuthorizer())) {
            authorNameEdiText.setText(identityAuthModel.getAuthorizer());
        }

        if (!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getAuthorizerPhone())) {
            authorTelEditText.setText(identityAuthModel.getAuthorizerPhone());
        }

        businessCertView = findViewById(R.id.view_identityAuthBusinessCert);
        businessCertImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthBusinessCert);
        // All six image buttons route to the same dispatcher, which branches on the id of the
        // clicked view.
        businessCertImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                identityAuthButtonActionClick(v);
            }
        });

        organCodeView = findViewById(R.id.view_identityAuthOrganCode);
        organCodeImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthOrganCode);
        organCodeImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                identityAuthButtonActionClick(v);
            }
        });

        leaseAgreeView = findViewById(R.id.view_identityAuthWarehouseLeaseAgree);
        leaseAgreeImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthWarehouseLeaseAgree);
        leaseAgreeImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                identityAuthButtonActionClick(v);
            }
        });

        twoNetworkContractView = findViewById(R.id.view_identityAuthTwoNetworkContract);
        twoNetworkContractImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthTwoNetworkContract);
        twoNetworkContractImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                identityAuthButtonActionClick(v);
            }
        });

        securityCredentView = findViewById(R.id.view_identityAuthSecurityCredent);
        securityCredentImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthSecurityCredent);
        securityCredentImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                identityAuthButtonActionClick(v);
            }
        });

        firstDoorView = findViewById(R.id.view_identityAuthFirstDoor);
        firstDoorTextView = (TextView) findViewById(R.id.textview_identityAuthFirstDoor);
        firstDoorImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthFirstDoor);
        firstDoorImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                identityAuthButtonActionClick(v);
            }
        });

        // The dealer type decides which slots are visible: "1" shows businessCert and firstDoor,
        // "2" shows only leaseAgree, and "3" shows businessCert, twoNetworkContract,
        // securityCredent and firstDoor. Any other value, including the empty preference default,
        // leaves visibility as the layout sets it. The submit checks in _submitInforCollectionData
        // use the same three type values.
        if (this.userLibType.equals("1")) {
            businessCertView.setVisibility(View.VISIBLE);
            organCodeView.setVisibility(View.GONE);
            leaseAgreeView.setVisibility(View.GONE);
            twoNetworkContractView.setVisibility(View.GONE);
            securityCredentView.setVisibility(View.GONE);
            firstDoorView.setVisibility(View.VISIBLE);
            firstDoorTextView.setText("上传门头照");
        } else if (this.userLibType.equals("2")) {
            businessCertView.setVisibility(View.GONE);
            organCodeView.setVisibility(View.GONE);
            leaseAgreeView.setVisibility(View.VISIBLE);
            twoNetworkContractView.setVisibility(View.GONE);
            securityCredentView.setVisibility(View.GONE);
            firstDoorView.setVisibility(View.GONE);
            firstDoorTextView.setText("上传库房照片");
        } else if (this.userLibType.equals("3")) {
            businessCertView.setVisibility(View.VISIBLE);
            organCodeView.setVisibility(View.GONE);
            leaseAgreeView.setVisibility(View.GONE);
            twoNetworkContractView.setVisibility(View.VISIBLE);
            securityCredentView.setVisibility(View.VISIBLE);
            firstDoorView.setVisibility(View.VISIBLE);
            firstDoorTextView.setText("上传门头照");
        }

        //提交按钮
        Button identityAuthButton = (Button) findViewById(R.id.button_identityAuthSubmitInfor);
        // Submission first runs the field checks in _identityAuthSubmitButtonClick; the photo
        // checks and the network call only follow if those pass.
        identityAuthButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _identityAuthSubmitButtonClick();
            }
        });
    }

    //百度地图模块
    private void _getIdentityAuthLocationAction(final View view) {
        // A new location manager is created on each tap of the empty door slot. The fix is stored
        // in the fields before the picker opens, so the watermark made after cropping uses this
        // location.
        final CJ_BaiduMapManager identityAuthBaiduMapManager = new CJ_BaiduMapManager(this);
        identityAuthBaiduMapManager.getBaiduMapLocationInformation();

        // The listener is attached right after the request starts. Both callbacks call
        // stopBaiduMapLocation, so each tap handles one result.
        identityAuthBaiduMapManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {
            @Override
            public void successBaiduMapAction(String latitude, String longitude, String address) {

                // These three fields are read later by dealSelectPhotoAction to build the door
                // watermark lines.
                identityAuth_latitudeStr = latitude;
                identityAuth_longitudeStr = longitude;
                identityAuth_addressStr = address;

                //暂停定位
                identityAuthBaiduMapManager.stopBaiduMapLocation();
                //显示拍照选取栏
                showActionSheet(view);
            }

            @Override
            public void failureBaiduMapAction(String errorString) {
                identityAuthBaiduMapManager.stopBaiduMapLocation();
                // On failure the picker is never shown, so the door slot cannot be filled without
                // a successful location fix.
                ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, errorString, isIdentityAuthProgress);
            }
        });
    }

    //公共按钮触发方法
    private void identityAuthButtonActionClick(View btnView) {
        // Every case follows one pattern: tag 1 opens the picker, and tag 2 opens
        // CJ_LookPicActivity with LookPicType 1, the stored bytes, and a request code that
        // onActivityResult maps back to the slot. Codes: 1000 businessCert, 1001 organCode, 1002
        // firstDoor, 1003 leaseAgree, 1004 twoNetworkContract, 1005 securityCredent. A tag of any
        // other value would do nothing.
        switch (btnView.getId()) {
            case R.id.imageBtn_identityAuthBusinessCert:
                if (this.businessCertTag == 1) {
                    showActionSheet(btnView);
                } else if (this.businessCertTag == 2) {
                    Intent alertIntent = new Intent();
                    alertIntent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LookPicType", 1);
                    bundle.putByteArray("LookPicBytes", this.businessCertWMBytes);
                    alertIntent.putExtras(bundle);

                    startActivityForResult(alertIntent, 1000);
                }
                break;
            case R.id.imageBtn_identityAuthOrganCode:
                if (this.organCodeTag == 1) {
                    showActionSheet(btnView);
                } else if (this.organCodeTag == 2) {
                    Intent alertIntent = new Intent();
                    alertIntent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LookPicType", 1);
                    bundle.putByteArray("LookPicBytes", this.organCodeWMBytes);
                    alertIntent.putExtras(bundle);

                    startActivityForResult(alertIntent, 1001);
                }
                break;
            case R.id.imageBtn_identityAuthWarehouseLeaseAgree:
                if (this.leaseAgreeTag == 1) {
                    showActionSheet(btnView);
                } else if (this.leaseAgreeTag == 2) {
                    Intent alertIntent = new Intent();
                    alertIntent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LookPicType", 1);
                    bundle.putByteArray("LookPicBytes", this.leaseAgreeBytes);
                    alertIntent.putExtras(bundle);

                    startActivityForResult(alertIntent, 1003);
                }
                break;
            case R.id.imageBtn_identityAuthTwoNetworkContract:
                if (this.twoNetworkContractTag == 1) {
                    showActionSheet(btnView);
                } else if (this.twoNetworkContractTag == 2) {
                    Intent alertIntent = new Intent();
                    alertIntent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LookPicType", 1);
                    bundle.putByteArray("LookPicBytes", this.twoNetworkContractBytes);
                    alertIntent.putExtras(bundle);

                    startActivityForResult(alertIntent, 1004);
                }
                break;
            case R.id.imageBtn_identityAuthSecurityCredent:
                if (this.securityCredentTag == 1) {
                    showActionSheet(btnView);
                } else if (this.securityCredentTag == 2) {
                    Intent alertIntent = new Intent();
                    alertIntent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LookPicType", 1);
                    bundle.putByteArray("LookPicBytes", this.securityCredentBytes);
                    alertIntent.putExtras(bundle);

                    startActivityForResult(alertIntent, 1005);
                }
                break;
            case R.id.imageBtn_identityAuthFirstDoor:
                if (this.firstDoorTag == 1) {
                    // Only the door slot requests a location before the picker. The other slots go
                    // straight to showActionSheet.
                    _getIdentityAuthLocationAction(btnView);
                } else if (this.firstDoorTag == 2) {
                    Intent alertIntent = new Intent();
                    alertIntent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LookPicType", 1);
                    bundle.putByteArray("LookPicBytes", this.firstDoorWMBytes);
                    alertIntent.putExtras(bundle);

                    startActivityForResult(alertIntent, 1002);
                }
                break;
        }
    }

    /**
     * Shows a two-item sheet, camera and album. The tapped button is passed through unchanged so
     * the later upload can find its slot.
     */
    private void showActionSheet(final View btnView) {
        String[] stringItems = new String[]{"拍照", "相册"};
        ActionSheetDialog dialog = new ActionSheetDialog(CJ_IdentityAuthActivity.this, stringItems, new ButtonClickListener() {
            @Override
            public void buttonSelectClick(int btnTag) {
                // The dialog reports tag 1000 for the first item, which is handled as the camera,
                // and tag 1001 for the second, the album. Any other tag is ignored.
                if (btnTag == 1000) {
                    addOfCameraPicture(btnView);
                } else if (btnTag == 1001) {
                    addOfAlbumPicture(btnView);
                }
            }
        });
        dialog.showActionSheetDialog();
    }

    //拍照\相册模块
    private void addOfCameraPicture(final View btnView) {
        //保存在 Environment.getExternalStorageDirectory() + "/DCIM"
        photoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", picName);

        //拍照
        photoFactory.FromCamera()
                .AddOutPutExtra()
                .StartForResult(new PhotoFactory.OnResultListener() {
                    // Cancelling the camera only shows a toast; the slot keeps its tag and can be
                    // tapped again.
                    @Override
                    public void onCancel() {
                        Toast.makeText(CJ_IdentityAuthActivity.this, "取消相机拍照", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResultData result) {
                        // The capture goes to the shared crop step along with the tapped button,
                        // whose id later picks the upload case and the watermark text.
                        dealSelectPhotoAction(btnView, result);
                    }

                    @Override
                    public void onError(String Error) {
                        Toast.makeText(getApplicationContext(), Error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same flow as the camera path, but from the gallery. Both paths replace the photoFactory
     * field, which dealSelectPhotoAction then reuses for cropping, so one of them must run before
     * the crop step.
     */
    private void addOfAlbumPicture(final View btnView) {
        //保存在 Environment.getExternalStorageDirectory() + "/DCIM"
        photoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", picName);

        //从相册中选取
        photoFactory.FromGallery()
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Toast.makeText(CJ_IdentityAuthActivity.this, "取消从相册中选取", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResultData Data) {
                        dealSelectPhotoAction(btnView, Data);
                    }

                    @Override
                    public void onError(String Error) {
                        Toast.makeText(getApplicationContext(), Error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //照片裁剪逻辑
    private void dealSelectPhotoAction(final View btnView, ResultData resultData) {
        // Turns the picked result into a Uri. Problems during the conversion reach the user as a
        // long toast through the exception listener.
        Uri uri = resultData
                .setExceptionListener(new ResultData.OnExceptionListener() {
                    @Override
                    public void onCatch(String msg, Exception e) {
                        Toast.makeText(CJ_IdentityAuthActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                })
                .GetUri();

        // Reuses the factory made by the camera or gallery step and crops at a 1:1 aspect ratio,
        // so every uploaded document picture is square.
        photoFactory
                .FromCrop(uri)
                .AddAspectX(1)
                .AddAspectY(1)
                .StartForResult(new PhotoFactory.OnResultListener() {
                    // Cancelling the crop does nothing: no upload starts and the slot stays as it
                    // was.
                    @Override
                    public void onCancel() {

                    }

                    // Scales the cropped bitmap with a 400 by 400 bound, adds the watermark, then
                    // encodes and uploads it.
                    @Override
                    public void onSuccess(ResultData resultData) {
                        //取得压缩后的Bitmap
                        Bitmap reviewBitmap = resultData
                                .addScaleCompress(400, 400)
                                .GetBitmap();

                        //往图片添加水印
                        List<String> watermarkeTextArray = new ArrayList<String>();
                        // The door photo gets four watermark lines: a usage notice, the address,
                        // the current time as yyyy-MM-dd HH:mm:ss, and longitude and latitude.
                        // Every other slot gets only the notice line. Example: with no location
                        // fix, the last line shows 0.00 for both values and the address line shows
                        // the default text from onCreate.
                        if (R.id.imageBtn_identityAuthFirstDoor == btnView.getId()) {
                            //门头照水印附带地址、日期和经纬度
                            watermarkeTextArray.add("仅用于经销商APP用户验证");
                            watermarkeTextArray.add("地址:" + identityAuth_addressStr);
                            watermarkeTextArray.add("日期:" + GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                            watermarkeTextArray.add("经度:" + identityAuth_longitudeStr + "  " + "纬度:" + identityAuth_latitudeStr);
                        } else {
                            watermarkeTextArray.add("仅用于经销商APP用户验证");
                        }
                        // The text height comes from the dp_3 dimension resource, so the watermark
                        // scales with screen density.
                        float textHeight = getResources().getDimension(R.dimen.dp_3);
                        Bitmap bitmapWithWatermarkText = ImageWaterMarkUtil.drawMoreTextToRightBottom(CJ_IdentityAuthActivity.this, textHeight, reviewBitmap, watermarkeTextArray);
                        // Encoded at quality 80. The same bytes are uploaded and, if the upload
                        // succeeds, kept for the preview.
                        final byte[] bitmapWithBytes = BitmapUtil.bitmapToByteWithDocuFlow(bitmapWithWatermarkText, 80);
                        // The watermarked bitmap is passed along so the button can show it, but
                        // only after the server accepts the upload.
                        uploadPictureData(btnView, bitmapWithWatermarkText, bitmapWithBytes);
                    }

                    @Override
                    public void onError(String Error) {
                        Toast.makeText(getApplicationContext(), Error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Uploads one slot's picture. Only on success does it mark the slot filled, by setting its tag
     * to 2, storing the bytes and showing the bitmap on the button. onError and onFailure only
     * show the message, so the slot stays at tag 1 and can be tried again. A loading dialog is
     * shown first, and each callback replaces it with its own message.
     */
    private void uploadPictureData(final View btnView, final Bitmap bitmap, final byte[] imgBytes) {
        //打开等待
        ProgressHUD.showLoadingWithStatus(identityAuthTipLoadDialog, "数据正在加载, 请稍候...", isIdentityAuthProgress);

        // The stored "officeAddress" preference is sent with each file. If it is absent, an empty
        // string is sent.
        String libSalesId = SPUtils.getValue(getApplicationContext(), "officeAddress", "").toString();

        //根据上传的位置判断属于哪个上传图片
        switch (btnView.getId()) {
            // The cases differ only in the success text, the tag, byte field and button they
            // update, and the fixed code string passed as the last argument.
            case R.id.imageBtn_identityAuthBusinessCert:
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String responseString) {
                        //关闭等待
                        ProgressHUD.showSuccessWithStatus(identityAuthTipLoadDialog, "上传营业执照成功！", isIdentityAuthProgress);
                        //更新标志ImageView
                        businessCertTag = 2;
                        businessCertWMBytes = imgBytes;

                        //更新Img
                        businessCertImageButton.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(int statusCode, String responseString) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, responseString, isIdentityAuthProgress);
                    }

                    @Override
                    public void onFailure(String error) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, error, isIdentityAuthProgress);
                    }
                }, imgBytes, libSalesId, "1028137");
                break;
            case R.id.imageBtn_identityAuthFirstDoor:
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String responseString) {
                        //关闭等待
                        ProgressHUD.showSuccessWithStatus(identityAuthTipLoadDialog, "上传门头照片成功！", isIdentityAuthProgress);
                        //更新标志ImageView
                        firstDoorTag = 2;
                        // The door slot keeps its watermarked bytes, so its preview shows the
                        // location text drawn onto the image.
                        firstDoorWMBytes = imgBytes;

                        //更新Img
                        firstDoorImageButton.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(int statusCode, String responseString) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, responseString, isIdentityAuthProgress);
                    }

                    @Override
                    public void onFailure(String error) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, error, isIdentityAuthProgress);
                    }
                }, imgBytes, libSalesId, "1028166");
                break;
            case R.id.imageBtn_identityAuthOrganCode:
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String responseString) {
                        //关闭等待
                        ProgressHUD.showSuccessWithStatus(identityAuthTipLoadDialog, "上传组织机构代码证成功！", isIdentityAuthProgress);
                        //更新标志ImageView
                        organCodeTag = 2;
                        organCodeWMBytes = imgBytes;

                        //更新Img
                        organCodeImageButton.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(int statusCode, String responseString) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, responseString, isIdentityAuthProgress);
                    }

                    @Override
                    public void onFailure(String error) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, error, isIdentityAuthProgress);
                    }
                }, imgBytes, libSalesId, "1028136");
                break;
            case R.id.imageBtn_identityAuthSecurityCredent:
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String responseString) {
                        //关闭等待
                        ProgressHUD.showSuccessWithStatus(identityAuthTipLoadDialog, "上传保证金缴纳凭证成功！", isIdentityAuthProgress);
                        //更新标志ImageView
                        securityCredentTag = 2;
                        securityCredentBytes = imgBytes;

                        //更新Img
                        securityCredentImageButton.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(int statusCode, String responseString) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, responseString, isIdentityAuthProgress);
                    }

                    @Override
                    public void onFailure(String error) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, error, isIdentityAuthProgress);
                    }
                }, imgBytes, libSalesId, "1028167");
                break;
            case R.id.imageBtn_identityAuthTwoNetworkContract:
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String responseString) {
                        //关闭等待
                        ProgressHUD.showSuccessWithStatus(identityAuthTipLoadDialog, "上传二网合同成功！", isIdentityAuthProgress);
                        //更新标志ImageView
                        twoNetworkContractTag = 2;
                        twoNetworkContractBytes = imgBytes;

                        //更新Img
                        twoNetworkContractImageButton.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(int statusCode, String responseString) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, responseString, isIdentityAuthProgress);
                    }

                    @Override
                    public void onFailure(String error) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, error, isIdentityAuthProgress);
                    }
                }, imgBytes, libSalesId, "1028165");
                break;
            case R.id.imageBtn_identityAuthWarehouseLeaseAgree:
                MainReqObject.reloadUploadFileDataReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String responseString) {
                        //关闭等待
                        ProgressHUD.showSuccessWithStatus(identityAuthTipLoadDialog, "上传库房租赁协议成功！", isIdentityAuthProgress);
                        //更新标志ImageView
                        leaseAgreeTag = 2;
                        leaseAgreeBytes = imgBytes;

                        //更新Img
                        leaseAgreeImageButton.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(int statusCode, String responseString) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, responseString, isIdentityAuthProgress);
                    }

                    @Override
                    public void onFailure(String error) {
                        //关闭等待
                        ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, error, isIdentityAuthProgress);
                    }
                }, imgBytes, libSalesId, "1028168");
                break;
        }
    }

    //关于按钮事件逻辑
    private void _identityAuthSubmitButtonClick() {
        // Checks run top to bottom and stop at the first failure, which shows its message; later
        // fields are not checked. For each person the order is: the name is not empty, the name
        // matches the pattern for 2 to 4 characters in the CJK range U+4E00 to U+9FA5, the phone
        // is not empty, and the phone matches one of two patterns.
        if (TextUtils.isEmpty(financeNameEditText.getText())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "财务姓名不能为空！", isIdentityAuthProgress);
        } else if (!GeneralUtils.regularExpressionisOrNotLegal("([\u4E00-\u9FA5]{2,4})", financeNameEditText.getText().toString())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "财务姓名请输入2~4位汉字！", isIdentityAuthProgress);
        } else if (TextUtils.isEmpty(financeTelEditText.getText())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "财务电话不能为空！", isIdentityAuthProgress);
        } else if (!GeneralUtils.regularExpressionisOrNotLegal("^[1][3456789]\\d{9}$", financeTelEditText.getText().toString()) &&
                !GeneralUtils.regularExpressionisOrNotLegal("^[1-9]{1}[0-9]{5,8}$", financeTelEditText.getText().toString())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "财务电话格式不正确！", isIdentityAuthProgress);
        } else if (TextUtils.isEmpty(libManagerNameEditText.getText())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "库管姓名不能为空！", isIdentityAuthProgress);
        } else if (!GeneralUtils.regularExpressionisOrNotLegal("([\u4E00-\u9FA5]{2,4})", libManagerNameEditText.getText().toString())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "库管姓名请输入2~4位汉字！", isIdentityAuthProgress);
        } else if (TextUtils.isEmpty(libManagerTelEditText.getText())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "库管电话不能为空！", isIdentityAuthProgress);
        } else if (!GeneralUtils.regularExpressionisOrNotLegal("^[1][3456789]\\d{9}$", libManagerTelEditText.getText().toString()) &&
                !GeneralUtils.regularExpressionisOrNotLegal("^[1-9]{1}[0-9]{5,8}$", libManagerTelEditText.getText().toString())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "库管电话格式不正确！", isIdentityAuthProgress);
        } else if (TextUtils.isEmpty(authorNameEdiText.getText())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "授权人姓名不能为空！", isIdentityAuthProgress);
        } else if (!GeneralUtils.regularExpressionisOrNotLegal("([\u4E00-\u9FA5]{2,4})", authorNameEdiText.getText().toString())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "授权人姓名请输入2~4位汉字！", isIdentityAuthProgress);
        } else if (TextUtils.isEmpty(authorTelEditText.getText())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "授权人电话不能为空！", isIdentityAuthProgress);
        } else if (!GeneralUtils.regularExpressionisOrNotLegal("^[1][3456789]\\d{9}$", authorTelEditText.getText().toString()) &&
                !GeneralUtils.regularExpressionisOrNotLegal("^[1-9]{1}[0-9]{5,8}$", authorTelEditText.getText().toString())) {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "授权人电话格式不正确！", isIdentityAuthProgress);
        } else {
            // Reached only when each phone matched one of two patterns. The first is an 11-digit
            // mobile number: 1, then a digit from 3 to 9, then nine digits (13812345678 passes).
            // The second is 6 to 9 digits with no leading zero (5551234 passes). A number such as
            // 0101234567 fails both.
            _submitInforCollectionData();
        }
    }

    /**
     * Checks the required slots by dealer type, and for type "3" also by business mode, only by
     * reading the tags. An unknown type or mode shows a generic error and nothing is submitted.
     * Slots are checked in a fixed order, and only the first missing one is reported.
     */
    private void _submitInforCollectionData() {
        //根据经销商类型和模式判断上传图片
        if (this.userLibType.equals("1")) {
            if (this.businessCertTag == 1) {
                //关闭等待
                ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "请上传营业执照！", isIdentityAuthProgress);
            } else if (this.firstDoorTag == 1) {
                //关闭等待
                ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "请上传门头照！", isIdentityAuthProgress);
            } else {
                submitIdentityAuthAction();
            }
        } else if (this.userLibType.equals("2")) {
            if (this.leaseAgreeTag == 1) {
                //关闭等待
                ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "请上传库房租赁协议！", isIdentityAuthProgress);
            } else {
                submitIdentityAuthAction();
            }

        } else if (this.userLibType.equals("3")) {
            // The mode 独立经营 requires businessCert, twoNetworkContract, securityCredent and
            // firstDoor, while 4S店直营 requires only firstDoor. Example: in mode 4S店直营 with only the
            // door photo uploaded, submission goes ahead even though three other slots are
            // visible.
            if (this.patternBusiness.equals("独立经营")) {
                //确定模式
                if (businessCertTag == 1) {
                    //关闭等待
                    ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "请上传营业执照！", isIdentityAuthProgress);
                } else if (this.twoNetworkContractTag == 1) {
                    //关闭等待
                    ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "请上传二网合同！", isIdentityAuthProgress);
                } else if (this.securityCredentTag == 1) {
                    //关闭等待
                    ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "请上传保证金缴纳凭证！", isIdentityAuthProgress);
                } else if (this.firstDoorTag == 1) {
                    //关闭等待
                    ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "请上传门头照！", isIdentityAuthProgress);
                } else {
                    submitIdentityAuthAction();
                }
            } else if (this.patternBusiness.equals("4S店直营")) {
                if (this.firstDoorTag == 1) {
                    //关闭等待
                    ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "请上传门头照！", isIdentityAuthProgress);
                } else {
                    submitIdentityAuthAction();
                }
            } else {
                //关闭等待
                ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "提交数据有误！", isIdentityAuthProgress);
            }
        } else {
            //关闭等待
            ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, "提交数据有误！", isIdentityAuthProgress);
        }
    }

    /**
     * Builds the submission from the passed-in model plus the six edited text fields. The
     * preference id is read with the same key used for the picture uploads.
     */
    private void submitIdentityAuthAction() {
        //提交数据
        String licSaleId = SPUtils.getValue(getApplicationContext(), "officeAddress", "").toString();

        CJ_ModifyInforModel modifyInforModel = new CJ_ModifyInforModel();
        modifyInforModel.setUnitWarehId(licSaleId);
        modifyInforModel.setCompanyName(identityAuthModel.getUnitName());
        modifyInforModel.setBrandName(identityAuthModel.getBusiBrands());
        modifyInforModel.setManageModel(identityAuthModel.getManageModel());
        modifyInforModel.setContacts(identityAuthModel.getLeaderMgrName());
        modifyInforModel.setContactsPhone(identityAuthModel.getLeaderMgrTel());
        // A null or empty distance is sent as an empty string rather than passed on as it is.
        if (GeneralUtils.isNullOrZeroLenght(identityAuthModel.getMainDistance())) {
            modifyInforModel.setMainDistance("");
        } else {
            modifyInforModel.setMainDistance(identityAuthModel.getMainDistance());
        }
        // The text fields are read here, after validation, so the values sent are the ones that
        // passed the checks.
        modifyInforModel.setFinance(financeNameEditText.getText().toString());
        modifyInforModel.setFinancePhone(financeTelEditText.getText().toString());
        modifyInforModel.setManage(libManagerNameEditText.getText().toString());
        modifyInforModel.setManagePhone(libManagerTelEditText.getText().toString());
        modifyInforModel.setAuthorizer(authorNameEdiText.getText().toString());
        modifyInforModel.setAuthorizerPhone(authorTelEditText.getText().toString());

        //打开提交等待
        ProgressHUD.showLoadingWithStatus(identityAuthTipLoadDialog, "数据正在加载，请稍候...", isIdentityAuthProgress);
        // On success, result code 1001 is set before finishing, so the calling screen can tell
        // that a submission completed. onError and onFailure only show the message and leave the
        // screen open for another try.
        MainReqObject.reloadModifyInforDataReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String responseString) {
                //关闭等待
                ProgressHUD.showSuccessWithStatus(identityAuthTipLoadDialog, "提交信息成功！", isIdentityAuthProgress);

                setResult(1001);
                AppManager.getInstance().finishActivity(CJ_IdentityAuthActivity.this);
            }

            @Override
            public void onError(int statusCode, String responseString) {
                ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, responseString, isIdentityAuthProgress);
            }

            @Override
            public void onFailure(String error) {
                ProgressHUD.showErrorWithStatus(identityAuthTipLoadDialog, error, isIdentityAuthProgress);
            }
        }, modifyInforModel);
    }

    //关于Activity返回的数据的处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1003 from CJ_LookPicActivity clears the slot tied to the request code: the
        // tag goes back to 1 and the add-picture icon returns, so the next tap opens the picker.
        // Any other result code, such as a plain back press, leaves the slot filled.
        if (requestCode == 1000 && resultCode == 1003) {
            this.businessCertTag = 1;
            this.businessCertImageButton.setImageResource(R.mipmap.btn_addpic);
        } else if (requestCode == 1001 && resultCode == 1003) {
            this.organCodeTag = 1;
            this.organCodeImageButton.setImageResource(R.mipmap.btn_addpic);
        } else if (requestCode == 1002 && resultCode == 1003) {
            this.firstDoorTag = 1;
            this.firstDoorImageButton.setImageResource(R.mipmap.btn_addpic);
        } else if (requestCode == 1003 && resultCode == 1003) {
            this.leaseAgreeTag = 1;
            this.leaseAgreeImageButton.setImageResource(R.mipmap.btn_addpic);
        } else if (requestCode == 1004 && resultCode == 1003) {
            this.twoNetworkContractTag = 1;
            this.twoNetworkContractImageButton.setImageResource(R.mipmap.btn_addpic);
        } else if (requestCode == 1005 && resultCode == 1003) {
            this.securityCredentTag = 1;
            this.securityCredentImageButton.setImageResource(R.mipmap.btn_addpic);
        }
    }

    //关于滚动控件触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the start of a touch hides the keyboard; moves and releases are ignored.
            AppUtil.hideSoftKeyboard(this);
        }
        // Returning false lets the scroll view still handle the touch itself.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the back key, the activity is finished through AppManager and the method returns at
        // once, so the superclass does not handle that key. Every other key goes to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                System.out.println("按下了back键  onKeyDown()");
                AppManager.getInstance().finishActivity(this);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");

        // Dismisses a dialog that is still open and clears the progress flag before dropping the
        // dialog reference, in that order, because the dismiss call needs the reference.
        if (identityAuthTipLoadDialog.isShowing()) identityAuthTipLoadDialog.dismiss();
        isIdentityAuthProgress = false;
        identityAuthTipLoadDialog = null;
    }
}
