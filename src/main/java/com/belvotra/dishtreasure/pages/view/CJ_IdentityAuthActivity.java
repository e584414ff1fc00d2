/*
 * Runs a dealer verification screen: it pre-fills six contact fields from a model passed in by the
 * previous screen, lets the user attach up to six document photos, and submits the contacts to the
 * server. Each photo slot has a tag of 1 or 2. With 1, a tap opens a camera/album choice; with 2,
 * a tap opens CJ_LookPicActivity with the stored bytes. A successful upload sets the tag to 2, and
 * a result of 1003 from the viewer sets it back to 1. Photos go from PhotoFactory capture or
 * gallery through a square crop, scaling and a text watermark into an upload call chosen by the
 * button id. The stored "UserLibType" preference decides which slots are shown and which must be
 * filled before submitting.
 */
package com.belvotra.dishtreasure.pages.view;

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
import com.belvotra.dishtreasure.pages.model.CJ_BaiduMapManager;
import com.belvotra.dishtreasure.pages.model.CJ_IdentityAuthModel;
import com.belvotra.dishtreasure.pages.model.CJ_ModifyInforModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.AppUtil;
import com.qing.basefoundation.tools.BitmapUtil;
import com.qing.basefoundation.tools.GeneralUtils;
import com.qing.basefoundation.tools.ImageWaterMarkUtil;
import com.qing.basefoundation.tools.SPUtils;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonClickListener;
import com.qing.basefoundation.utility.ButtonOnMultiClick;
import com.qing.basefoundation.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registers itself as the scroll view's touch listener so that touches on the form can dismiss the
 * soft keyboard.
 */
public class CJ_IdentityAuthActivity extends AppCompatActivity implements View.OnTouchListener {
    /** 认证界面 **/
    private ScrollView identityAuthScrollView;

    /** 信息认证 **/
    private EditText financeNameEditText;//财务姓名
    /**
     * The six contact fields are pre-filled from identityAuthModel where it has non-empty values.
     * Submitting validates them in screen order and sends their text as typed.
     */
    private EditText financeTelEditText;//财务电话
    private EditText libManagerNameEditText;//库管姓名
    private EditText libManagerTelEditText;//库管电话
    private EditText authorNameEdiText;//授权人姓名
    private EditText authorTelEditText;//授权人电话

    /**
     * Each upload slot keeps three pieces of state: its button, the watermarked bytes from its
     * last successful upload, and a tag. The click handler, the upload callbacks and
     * onActivityResult all read or change these.
     */
    private ImageButton businessCertImageButton;//上传营业执照按钮
    /**
     * Stays null until the upload succeeds, so the viewer only gets bytes that the server
     * accepted.
     */
    private byte[] businessCertWMBytes;//营业执照水印图片
    /**
     * 1 sends a tap to the picker. 2 sends it to the viewer with request code 1000. The submit
     * checks treat 1 as "not yet uploaded".
     */
    private int businessCertTag;//1单机按钮，2查看按钮

    private ImageButton organCodeImageButton;//上传组织机构代码证按钮
    private byte[] organCodeWMBytes;//组织机构代码证水印图片
    /**
     * Paired with request code 1001 when viewing.
     */
    private int organCodeTag;//1单机按钮，2查看按钮

    /**
     * This container is hidden or shown by user library type. The image button inside it does the
     * picking.
     */
    private View leaseAgreeView;//上传库房租赁协议
    private ImageButton leaseAgreeImageButton;//上传库房租赁协议按钮
    private byte[] leaseAgreeBytes;//租赁协议水印图片
    /**
     * Paired with request code 1003 when viewing.
     */
    private int leaseAgreeTag;//1单机按钮，2查看按钮

    private View twoNetworkContractView;//上传二网合同
    private ImageButton twoNetworkContractImageButton;//上传二网合同按钮
    private byte[] twoNetworkContractBytes;//二网合同水印图片
    /**
     * Paired with request code 1004 when viewing.
     */
    private int twoNetworkContractTag;//1单机按钮，2查看按钮

    private View securityCredentView;//上传保证金缴纳
    private ImageButton securityCredentImageButton;//上传保证金缴纳按钮
    private byte[] securityCredentBytes;//保证金缴纳凭证水印
    /**
     * Paired with request code 1005 when viewing.
     */
    private int securityCredentTag;//1单机按钮，2查看按钮

    private TextView firstDoorTextView;//上传门头照
    private ImageButton firstDoorImageButton;//上传门头照按钮
    /**
     * Unlike the other slots, this photo's watermark includes address, time and coordinates. Its
     * button therefore waits for a location fix before the picker opens.
     */
    private byte[] firstDoorWMBytes;//门口照片
    /**
     * Paired with request code 1002 when viewing.
     */
    private int firstDoorTag;//1单机按钮，2查看按钮


    /** 加水印 **/
    private CJ_BaiduMapManager identityAuthBaiduMapManager;
    /**
     * Starts as "0.00" in onCreate and is overwritten by the location success callback. The door
     * photo flow only reaches the picker after that callback, so its watermark uses the fresh
     * values.
     */
    private String identityAuth_longitudeStr;//经度
    private String identityAuth_latitudeStr;//纬度
    private String identityAuth_addressStr;//地址

    /**
     * Set once in onCreate from the current time in milliseconds. The same name is then given to
     * every PhotoFactory created on this screen.
     */
    private String picName;
    /**
     * Replaced on every camera or album request. dealSelectPhotoAction reuses the latest instance
     * for the crop step, so the crop must follow the capture that created it.
     */
    private PhotoFactory photoFactory;

    private CJ_IdentityAuthModel identityAuthModel;//企业信息模型
    /**
     * Compared against "独立经营" and "4S店直营" in the submit checks, and only when the user library
     * type is "3".
     */
    private String patternBusiness;//经营模式
    /**
     * Read from shared preferences in onCreate before the views are set up. The visibility switch
     * and the submit checks both compare it with "1", "2" and "3".
     */
    private String userLibType;//用户库类型

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets up the layout, the model, the defaults and the listeners. Location starts last, so
        // it can run while the user fills in the form.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identityauth);

        TextView title = (TextView) findViewById(R.id.text_navTitle);
        title.setText("经销商认证");

        /** 状态栏 **/
        StatusBarUtils.setActivityTranslucent(this);//设置状态栏透明

        /** 添加Activity到堆栈 **/
        AppManager.getInstance().addActivity(this);//结束就用 AppManager.getInstance().finishActivity(this);

        /** 点击返回按钮 **/
        View btn_navBack = findViewById(R.id.btn_navBack);
        // The back button is hidden by default in the shared navigation layout, so it is shown
        // here. It closes the screen through AppManager, which is also where onCreate registered
        // it.
        btn_navBack.setVisibility(View.VISIBLE);
        btn_navBack.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View view) {
                AppManager.getInstance().finishActivity(CJ_IdentityAuthActivity.this);
            }
        });


        // This must be read before _initWithConfigIdentityAuthView, because that method switches
        // slot visibility on this value. With no stored value it becomes "", which matches no
        // type: all optional slots keep their layout visibility and every submit ends in the error
        // toast.
        userLibType = SPUtils.getValue(CJ_IdentityAuthActivity.this,"UserLibType","").toString();

        /** 获取上一页带过来的信息 **/
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The starting intent must carry a CJ_IdentityAuthModel under "IdentityAuthModel". It is
        // read without a null check, and its getters are called at once and again on submit.
        identityAuthModel = bundle.getParcelable("IdentityAuthModel");

        /** 获取经营模式 **/
        if (!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getManageModel())){
            // A non-empty manage model is kept as is. For example, "独立经营" selects the
            // five-document check for library type 3.
            patternBusiness = identityAuthModel.getManageModel();
        }else{
            // This fallback matches neither business pattern. A type 3 user with no manage model
            // therefore always gets the "提交数据有误！" toast.
            patternBusiness = "1234567890";
        }

        /** 变量赋值 **/
        businessCertTag = 1;
        organCodeTag = 1;
        leaseAgreeTag = 1;
        twoNetworkContractTag = 1;
        securityCredentTag = 1;
        firstDoorTag = 1;
        identityAuth_longitudeStr = "0.00";
        identityAuth_latitudeStr = "0.00";
        // This placeholder text is what a door photo watermark would show if the address were
        // never replaced.
        identityAuth_addressStr = "没有获取到详细地址";

        long curTick = Calendar.getInstance().getTimeInMillis();
        // Example: a tick of 1500000000000 gives the file name "1500000000000.png".
        picName = curTick + ".png";


        /** 滚动条 **/
        identityAuthScrollView = (ScrollView) findViewById(R.id.scrollview_identityAuth);
        // The listener hides the keyboard on touch-down but does not consume the event, so
        // scrolling still works.
        identityAuthScrollView.setOnTouchListener(CJ_IdentityAuthActivity.this);
        /** 获取 Activity 最外层视图 */
        View outermostLayout = getWindow().getDecorView();
        /** 自动调整ScrollView底部高度,适应状态栏与虚拟按键栏 */
        StatusBarUtils.linearScrollviewTranslucent(this,identityAuthScrollView,outermostLayout);


        /** 信息认证 **/
        _initWithConfigIdentityAuthView();

        /** 进入页面便调用 百度地图 开启定位 **/
        _createIdentityAuthLocationAction();


    }

    /** 信息认证 **/
    private void _initWithConfigIdentityAuthView(){


        // This handler is static on PhotoFactory, so it applies to any PhotoFactory request after
        // this point. It runs when a needed permission was denied permanently: it lists the
        // permissions, one per line, and offers to open the system settings.
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(Context context, List<String> permissions, final PermissionAlwaysDenied.Executor executor) {
                // Converts the permission names into readable text in place before they are
                // joined.
                PhotoFactory.transformPermissionText(context, permissions);
                // Joining with "权限\n" puts the suffix after every name but the last; the message
                // string adds it for the last one. For example, [相机, 存储] becomes "相机权限\n存储权限".
                String permissionText = TextUtils.join("权限\n", permissions);//分行显示异常权限

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:\n\n" + permissionText + "权限\n\n是否去应用权限管理中手动授权呢？");
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The executor opens the app's settings page. The user must grant the
                        // permission there and then tap again.
                        executor.toSetting();//前往手机设置开启权限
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


        // These lookups must come before the pre-fill below, which writes into these fields.
        financeNameEditText = (EditText) findViewById(R.id.edit_identityAuthFinanceName);
        financeTelEditText = (EditText) findViewById(R.id.edit_identityAuthFinanceTel);
        libManagerNameEditText = (EditText) findViewById(R.id.edit_identityAuthLibManagerName);
        libManagerTelEditText = (EditText) findViewById(R.id.edit_identityAuthLibManagerTel);
        authorNameEdiText = (EditText) findViewById(R.id.edit_identityAuthAuthorName);
        authorTelEditText = (EditText) findViewById(R.id.edit_identityAuthAuthorTel);


        /** 单位信息 **/
        if(!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getFinanceMgrName())){//财务姓名
            financeNameEditText.setText(identityAuthModel.getFinanceMgrName());
        }
        if(!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getFinanceMgrTel())){//财务电话
            financeTelEditText.setText(identityAuthModel.getFinanceMgrTel());
        }

        if(!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getWarehMgrName())){//库管姓名
            libManagerNameEditText.setText(identityAuthModel.getWarehMgrName());
        }
        if(!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getWarehMgrTel())){//库管电话
            libManagerTelEditText.setText(identityAuthModel.getWarehMgrTel());
        }

        if(!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getAuthorizer())){//授权人姓名
            authorNameEdiText.setText(identityAuthModel.getAuthorizer());
        }
        if(!GeneralUtils.isNullOrZeroLenght(identityAuthModel.getAuthorizerPhone())){//授权人电话
            authorTelEditText.setText(identityAuthModel.getAuthorizerPhone());
        }




        /** 上传营业执照 **/
        businessCertImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthBusinessCert);
        // All six buttons share one handler that branches on view id. A new slot needs a matching
        // case in identityAuthButtonActionClick, uploadPictureData and onActivityResult.
        businessCertImageButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View view) {
                identityAuthButtonActionClick(view);
            }
        });


        organCodeImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthOrganCode);
        organCodeImageButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View view) {
                identityAuthButtonActionClick(view);
            }
        });


        // For these three slots, the outer view is what gets hidden by library type. The button
        // inside is what gets tapped.
        leaseAgreeView = findViewById(R.id.view_identityAuthWarehouseLeaseAgree);
        leaseAgreeImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthWarehouseLeaseAgree);
        leaseAgreeImageButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View view) {
                identityAuthButtonActionClick(view);
            }
        });

        twoNetworkContractView = findViewById(R.id.view_identityAuthTwoNetworkContract);
        twoNetworkContractImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthTwoNetworkContract);
        twoNetworkContractImageButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View view) {
                identityAuthButtonActionClick(view);
            }
        });

        securityCredentView = findViewById(R.id.view_identityAuthSecurityCredent);
        securityCredentImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthSecurityCredent);
        securityCredentImageButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View view) {
                identityAuthButtonActionClick(view);
            }
        });

        /** 上传门头照片 **/
        firstDoorTextView = (TextView) findViewById(R.id.textview_identityAuthFirstDoor);
        // The label text changes with library type, but the slot, its upload code and its tag are
        // the same in every case.
        firstDoorImageButton = (ImageButton) findViewById(R.id.imageBtn_identityAuthFirstDoor);
        firstDoorImageButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View view) {
                identityAuthButtonActionClick(view);
            }
        });


        // 按用户库类型显示需要上传的资料
        if (userLibType.equals("1")){

            // Type "1" shows only the three base documents: business licence, organisation code
            // and door photo.
            firstDoorTextView.setText("上传门头照");

            leaseAgreeView.setVisibility(View.GONE);//租赁协议
            twoNetworkContractView.setVisibility(View.GONE);//二网合同
            securityCredentView.setVisibility(View.GONE);//保证金缴纳

        }else if (userLibType.equals("2")){

            // Type "2" adds the lease agreement and relabels the door slot as a warehouse photo.
            // That photo still goes through the location and full watermark path.
            firstDoorTextView.setText("上传库房照片");

            leaseAgreeView.setVisibility(View.VISIBLE);//租赁协议
            twoNetworkContractView.setVisibility(View.GONE);//二网合同
            securityCredentView.setVisibility(View.GONE);//保证金缴纳

        }else if (userLibType.equals("3")){

            // Type "3" adds the two-network contract and the deposit receipt. Whether they are
            // required at submit time depends on patternBusiness.
            firstDoorTextView.setText("上传门头照");

            leaseAgreeView.setVisibility(View.GONE);//租赁协议
            twoNetworkContractView.setVisibility(View.VISIBLE);//二网合同
            securityCredentView.setVisibility(View.VISIBLE);//保证金缴纳

        }

      
        /** 提交信息按钮点击事件 **/
        Button submitButton = (Button) findViewById(R.id.button_identityAuthSubmitInfor);
        // ButtonOnMultiClick wraps each tap handler on this screen. Submitting first checks the
        // text fields, then the uploads.
        submitButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View view) {
                _identityAuthSubmitButtonClick();
            }
        });

    }

    /** 百度地图相关 **/
    /** 进入页面开启定位管理者 **/
    private void _createIdentityAuthLocationAction(){
        // Location starts as soon as the screen opens, but the fix is only read when the door
        // photo button is tapped.
        identityAuthBaiduMapManager = new CJ_BaiduMapManager(this);
        // Started once per screen. The success callback stops it again after a door photo tap.
        identityAuthBaiduMapManager.startBaiduMapLocation();
    }

    /** 开启定位获取定位信息 **/
    private void _getIdentityAuthLocationAction(final View view){
        /** 获取Manager经纬度地址 **/
        identityAuthBaiduMapManager.getBaiduMapLocationInformation();
        // The listener is set again on each door photo tap, and each new one replaces the
        // previous. If a fix fails, the user only sees a toast, the picker never opens, and the
        // tag stays 1, so a retry repeats the whole request.
        identityAuthBaiduMapManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {
            @Override
            public void successBaiduMapAction(String latitude, String longitude, String address) {
                // These three fields are shared with dealSelectPhotoAction, which reads them when
                // it builds the door photo watermark.
                identityAuth_latitudeStr = latitude;
                identityAuth_longitudeStr = longitude;
                identityAuth_addressStr = address;
                // Location stops after the first success. A later door photo tap asks the manager
                // for location data again through getBaiduMapLocationInformation.
                identityAuthBaiduMapManager.stopBaiduMapLocation();

                /** 照相 获取图片 **/
                showActionSheet(view);
            }

            @Override
            public void failureBaiduMapAction(String failure) {
                // Nothing else happens on failure: the coordinates keep their previous values and
                // no picker opens.
                Toast.makeText(getApplicationContext(),failure,Toast.LENGTH_SHORT).show();
            }
        });
    }


    /** 单机事件 **/
    private void identityAuthButtonActionClick(View view) {
        // Routes a tap by button id and slot tag. Tag 1 opens the picker; tag 2 opens the viewer
        // with that slot's bytes and a request code from 1000 to 1005, which onActivityResult maps
        // back to the slot.
        switch (view.getId()){
            case R.id.imageBtn_identityAuthBusinessCert:
                // Tags other than 1 and 2 do nothing here. Only those two values are ever
                // assigned.
                if (businessCertTag == 1){
                    showActionSheet(view);
                }else if (businessCertTag == 2){
                    /** 跳入查看界面 **/
                    Intent intent = new Intent();
                    intent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("LookPicBytes",businessCertWMBytes);
                    intent.putExtras(bundle);
                    // Request code 1000 ties the viewer result to the business licence slot in
                    // onActivityResult.
                    this.startActivityForResult(intent,1000);
                }
                break;
            case R.id.imageBtn_identityAuthOrganCode:
                if (organCodeTag == 1){
                    showActionSheet(view);
                }else if (organCodeTag == 2){
                    /** 跳入查看界面 **/
                    Intent intent = new Intent();
                    intent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("LookPicBytes",organCodeWMBytes);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent,1001);
                }
                break;
            case R.id.imageBtn_identityAuthFirstDoor:
                // The door slot alone goes through the location step first. The other five open
                // the picker directly.
                if (firstDoorTag == 1){
                    /** 获取经纬度信息 **/
                    _getIdentityAuthLocationAction(view);
                }else if (firstDoorTag == 2){
                    /** 跳入查看界面 **/
                    Intent intent = new Intent();
                    intent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("LookPicBytes",firstDoorWMBytes);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent,1002);
                }
                break;
            case R.id.imageBtn_identityAuthWarehouseLeaseAgree:
                if (leaseAgreeTag == 1){
                    showActionSheet(view);
                }else if (leaseAgreeTag == 2){
                    /** 跳入查看界面 **/
                    Intent intent = new Intent();
                    intent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("LookPicBytes",leaseAgreeBytes);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent,1003);
                }
                break;
            case R.id.imageBtn_identityAuthTwoNetworkContract:
                if (twoNetworkContractTag == 1){
                    showActionSheet(view);
                }else if (twoNetworkContractTag == 2){
                    /** 跳入查看界面 **/
                    Intent intent = new Intent();
                    intent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("LookPicBytes",twoNetworkContractBytes);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent,1004);
                }
                break;
            case R.id.imageBtn_identityAuthSecurityCredent:
                if (securityCredentTag == 1){
                    showActionSheet(view);
                }else if (securityCredentTag == 2){
                    /** 跳入查看界面 **/
                    Intent intent = new Intent();
                    intent.setClass(this, CJ_LookPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("LookPicBytes",securityCredentBytes);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent,1005);
                }
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }
    /** 拍照/相册选择ActionSheet **/
    private void showActionSheet(View view){
        // The dialog reports a choice as 1000 or 1001. 1000 goes to the camera and 1001 to the
        // album; any other index, such as a dismissal, does nothing.
        new ActionSheetDialog(this,
                new String[] {"拍照", "相册"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int index) {
                        if (index == 1000){
                            addOfCameraPicture(view);//相机拍照
                        }else if (index == 1001){
                            addOfAlbumPicture(view);//从相册获取照片
                        }
                    }
                }).showActionSheetDialog();
    }

    /** 相机拍照 **/
    private void addOfCameraPicture(final View view){
        // The factory saves its output under the DCIM folder of external storage, using picName.
        photoFactory = new PhotoFactory(CJ_IdentityAuthActivity.this, Environment.getExternalStorageDirectory()+"/DCIM",picName);//重新赋值
        //拍照和从相册选取图片返回的图片对象都会被放在这个目录下

        photoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData data) {
                // Camera and album results both go through the same crop, watermark and upload
                // steps.
                dealSelectPhotoAction(view,data);
            }

            @Override
            public void onCancel() {
                Toast.makeText(CJ_IdentityAuthActivity.this,"取消相机拍照",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /** 从相册获取照片 **/
    private void addOfAlbumPicture(final View view){
        photoFactory = new PhotoFactory(CJ_IdentityAuthActivity.this, Environment.getExternalStorageDirectory()+"/DCIM", picName);

        // The album path does not call AddOutPutExtra. It also ends in dealSelectPhotoAction,
        // which crops from the returned uri.
        photoFactory.FromGallery().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData data) {
                dealSelectPhotoAction(view,data);
            }

            @Override
            public void onCancel() {
                Toast.makeText(CJ_IdentityAuthActivity.this,"取消从相册中选取",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /** 获取拍照或相册对象后进行处理 **/
    private void dealSelectPhotoAction(final View view,ResultData data){
        // The exception listener is attached before GetUri, so a failure to resolve the uri shows
        // a long toast. The crop below then runs with whatever uri was returned.
        Uri uri = data.setExceptionListener(new ResultData.OnExceptionListener() {
            @Override
            public void onCatch(String error, Exception e) {
                Toast.makeText(CJ_IdentityAuthActivity.this, error, Toast.LENGTH_LONG).show();
            }
        }).GetUri();

        // A 1:1 aspect ratio forces a square crop. Together with the 400 by 400 scale, every
        // stored photo is at most that size before the watermark is drawn.
        photoFactory.FromCrop(uri).AddAspectX(1).AddAspectY(1).StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData data) {
                // addScaleCompress limits the bitmap to 400 by 400, so the watermark is drawn on
                // an image of known size.
                Bitmap dataBitmap = data.addScaleCompress(400, 400).GetBitmap();

                // Holds the watermark lines. drawMoreTextToRightBottom places them at the
                // bottom-right corner of the image.
                List<String> dataList = new ArrayList<>();
                //区分是门头照片还是别的照片
                if (R.id.imageBtn_identityAuthFirstDoor == view.getId()){//门头照片

                    // The door photo carries four lines: purpose, address, current time as
                    // yyyy-MM-dd HH:mm:ss, and longitude with latitude. For example, a fix of
                    // 116.40 and 39.90 gives "经度:116.40  纬度:39.90".
                    dataList.add("仅用于经销商APP用户验证");
                    dataList.add("地址:" + identityAuth_addressStr);
                    dataList.add("日期:" + GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss"));
                    dataList.add("经度:" + identityAuth_longitudeStr + "  " + "纬度:" + identityAuth_latitudeStr);

                }else {//别的照片
                    // Every other document gets only the purpose line.
                    dataList.add("仅用于经销商APP用户验证");
                }

                Bitmap remarkBitmap = ImageWaterMarkUtil.drawMoreTextToRightBottom(CJ_IdentityAuthActivity.this,dataBitmap,dataList);
                // The watermarked bitmap is compressed at quality 80. The same bytes are uploaded
                // and, after success, kept for the viewer.
                byte[] uploadPictureDataBytes = BitmapUtil.bitmapToByteWithDocuFlow(remarkBitmap,80);
                /** 上传照片 **/
                uploadPictureData(view,remarkBitmap,uploadPictureDataBytes);
            }

            @Override
            public void onCancel() {
                //取消裁剪
            }

            @Override
            public void onError(String message) {
                //裁剪出错
            }
        });
    }

    /** 上传选取的照片 **/
    private void uploadPictureData(final View v,final Bitmap bitmap,final byte[] dataBytes){

        // The same stored "officeAddress" value is sent with every upload. With no stored value it
        // becomes "".
        String unitWarehId = SPUtils.getValue(getApplicationContext(),"officeAddress","").toString();
        // The button id picks the success toast, the slot state to update and the file type code
        // sent with the bytes. An id with no case here uploads nothing.
        switch (v.getId()){
            case R.id.imageBtn_identityAuthBusinessCert://上传营业执照
                MainReqObject.reloadUploadFileDataReqUrl(CJ_IdentityAuthActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successful) {
                        Toast.makeText(getApplicationContext(),"上传营业执照成功！",Toast.LENGTH_SHORT).show();
                        // The tag moves to 2 only inside the success callback. A failed upload
                        // keeps the slot in picker mode, and submit still counts it as missing.
                        businessCertTag = 2;//2查看按钮
                        businessCertWMBytes = dataBytes;
                        businessCertImageButton.setImageBitmap(bitmap);//设置上传完成的营业执照
                    }

                    @Override
                    public void onError(int status, String error) {
                        // Server errors and transport failures only show a toast, so the user can
                        // tap the same slot again to retry.
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String failure) {
                        Toast.makeText(getApplicationContext(),failure,Toast.LENGTH_SHORT).show();
                    }

                },dataBytes,unitWarehId,"1119001");//营业执照
                break;

            case R.id.imageBtn_identityAuthOrganCode://上传组织机构代码证
                MainReqObject.reloadUploadFileDataReqUrl(CJ_IdentityAuthActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successful) {
                        Toast.makeText(CJ_IdentityAuthActivity.this,"上传组织机构代码证成功！",Toast.LENGTH_SHORT).show();
                        organCodeTag = 2;//2查看按钮
                        organCodeWMBytes = dataBytes;
                        organCodeImageButton.setImageBitmap(bitmap);//设置上传完成的组织机构代码证
                    }

                    @Override
                    public void onError(int status, String error) {
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String failure) {
                        Toast.makeText(getApplicationContext(),failure,Toast.LENGTH_SHORT).show();
                    }

                },dataBytes,unitWarehId,"1119002");//组织机构代码证

                break;
            case R.id.imageBtn_identityAuthFirstDoor://上传门头照
                MainReqObject.reloadUploadFileDataReqUrl(CJ_IdentityAuthActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successful) {
                        Toast.makeText(CJ_IdentityAuthActivity.this,"上传门头照片成功！",Toast.LENGTH_SHORT).show();
                        // Once the door photo is uploaded, later taps open the viewer with request
                        // code 1002, not the location step.
                        firstDoorTag = 2;//2查看按钮
                        firstDoorWMBytes = dataBytes;
                        firstDoorImageButton.setImageBitmap(bitmap);//设置上传完成的门头照
                    }

                    @Override
                    public void onError(int status, String error) {
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String failure) {
                        Toast.makeText(getApplicationContext(),failure,Toast.LENGTH_SHORT).show();
                    }

                },dataBytes,unitWarehId,"1119003");//门头照片
                break;

            case R.id.imageBtn_identityAuthWarehouseLeaseAgree://上传租赁协议
                MainReqObject.reloadUploadFileDataReqUrl(CJ_IdentityAuthActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successful) {
                        Toast.makeText(CJ_IdentityAuthActivity.this,"上传库房租赁协议成功！",Toast.LENGTH_SHORT).show();
                        leaseAgreeTag = 2;//2查看按钮
                        leaseAgreeBytes = dataBytes;
                        leaseAgreeImageButton.setImageBitmap(bitmap);//设置上传完成的租赁协议
                    }

                    @Override
                    public void onError(int status, String error) {
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String failure) {
                        Toast.makeText(getApplicationContext(),failure,Toast.LENGTH_SHORT).show();
                    }

                },dataBytes,unitWarehId,"1119004");//库房租赁协议
                break;

            case R.id.imageBtn_identityAuthTwoNetworkContract://上传二网合同
                MainReqObject.reloadUploadFileDataReqUrl(CJ_IdentityAuthActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successful) {
                        Toast.makeText(CJ_IdentityAuthActivity.this,"上传二网合同成功！",Toast.LENGTH_SHORT).show();
                        twoNetworkContractTag = 2;//2查看按钮
                        twoNetworkContractBytes = dataBytes;
                        twoNetworkContractImageButton.setImageBitmap(bitmap);//设置上传完成的二网合同
                    }

                    @Override
                    public void onError(int status, String error) {
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String failure) {
                        Toast.makeText(getApplicationContext(),failure,Toast.LENGTH_SHORT).show();
                    }
                },dataBytes,unitWarehId,"1119005");//上传二网合同
                break;

            case R.id.imageBtn_identityAuthSecurityCredent://上传保证金缴纳
                MainReqObject.reloadUploadFileDataReqUrl(CJ_IdentityAuthActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String successful) {
                        Toast.makeText(CJ_IdentityAuthActivity.this,"上传保证金缴纳凭证成功！",Toast.LENGTH_SHORT).show();
                        securityCredentTag = 2;//2查看按钮
                        securityCredentBytes = dataBytes;
                        securityCredentImageButton.setImageBitmap(bitmap);//上传保证金缴纳凭证
                    }

                    @Override
                    public void onError(int status, String error) {
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String failure) {
                        Toast.makeText(getApplicationContext(),failure,Toast.LENGTH_SHORT).show();
                    }
                },dataBytes,unitWarehId,"1119006");//上传保证金缴纳凭证
                break;
            default:
                break;
        }
    }


    /** 提交用户信息点击事件 **/
    private void _identityAuthSubmitButtonClick(){

        // Each field is checked for emptiness, then for format, in screen order. Only the first
        // failure is shown, and nothing is sent until all six pass.
        if(TextUtils.isEmpty(financeNameEditText.getText())){
            Toast.makeText(getApplicationContext(),"财务姓名不能为空！",Toast.LENGTH_SHORT).show();
        }else if (!GeneralUtils.regularExpressionisOrNotLegal("([\u4e00-\u9fa5]{2,4})",financeNameEditText.getText().toString())){
            Toast.makeText(getApplicationContext(),"财务姓名请输入2~4位汉字！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(financeTelEditText.getText())){
            Toast.makeText(getApplicationContext(),"财务电话不能为空！",Toast.LENGTH_SHORT).show();
        }else if (!GeneralUtils.regularExpressionisOrNotLegal("^[1][3456789]\\d{9}$",financeTelEditText.getText().toString())){
            Toast.makeText(getApplicationContext(),"财务电话格式不正确！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(libManagerNameEditText.getText())){
            Toast.makeText(getApplicationContext(),"库管姓名不能为空！",Toast.LENGTH_SHORT).show();
        }else if (!GeneralUtils.regularExpressionisOrNotLegal("([\u4e00-\u9fa5]{2,4})",libManagerNameEditText.getText().toString())){
            Toast.makeText(getApplicationContext(),"库管姓名请输入2~4位汉字！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(libManagerTelEditText.getText())){
            Toast.makeText(getApplicationContext(),"库管电话不能为空！",Toast.LENGTH_SHORT).show();
        }else if (!GeneralUtils.regularExpressionisOrNotLegal("^[1][3456789]\\d{9}$",libManagerTelEditText.getText().toString())){
            Toast.makeText(getApplicationContext(),"库管电话格式不正确！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(authorNameEdiText.getText())){
            Toast.makeText(getApplicationContext(),"授权人姓名不能为空！",Toast.LENGTH_SHORT).show();
        }else if (!GeneralUtils.regularExpressionisOrNotLegal("([\u4e00-\u9fa5]{2,4})",authorNameEdiText.getText().toString())){
            Toast.makeText(getApplicationContext(),"授权人姓名请输入2~4位汉字！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(authorTelEditText.getText())){
            Toast.makeText(getApplicationContext(),"授权人电话不能为空！",Toast.LENGTH_SHORT).show();
        }else if (!GeneralUtils.regularExpressionisOrNotLegal("^[1][3456789]\\d{9}$",authorTelEditText.getText().toString())){
            Toast.makeText(getApplicationContext(),"授权人电话格式不正确！",Toast.LENGTH_SHORT).show();
        }else{
            // The uploads are checked only after all text fields pass.
            _submitInforCollectionData();
        }

    }
    /** 请求接口 **/
    private void _submitInforCollectionData(){

        // 按用户库类型检查必传资料
        if (userLibType.equals("1")){

            // For type "1", the licence, the organisation code and the door photo are needed. The
            // hidden slots are not checked.
            if(businessCertTag == 1){//上传营业执照
                Toast.makeText(getApplicationContext(),"请上传营业执照！",Toast.LENGTH_SHORT).show();
            }else if (organCodeTag == 1){//上传组织机构代码证
                Toast.makeText(getApplicationContext(),"请上传组织机构代码证！",Toast.LENGTH_SHORT).show();
            }else if (firstDoorTag == 1){//上传门头照
                Toast.makeText(getApplicationContext(),"请上传门头照！",Toast.LENGTH_SHORT).show();
            }else{
                submitIdentityAuthAction();
            }

        }else if (userLibType.equals("2")){

            if(businessCertTag == 1){//上传营业执照
                Toast.makeText(getApplicationContext(),"请上传营业执照！",Toast.LENGTH_SHORT).show();
            }else if (organCodeTag == 1){//上传组织机构代码证
                Toast.makeText(getApplicationContext(),"请上传组织机构代码证！",Toast.LENGTH_SHORT).show();
            }else if (leaseAgreeTag == 1){//上传门租赁协议
                Toast.makeText(getApplicationContext(),"请上传库房租赁协议！",Toast.LENGTH_SHORT).show();
            }else if(firstDoorTag == 1){//上传库房照片
                Toast.makeText(getApplicationContext(),"请上传库房照片！",Toast.LENGTH_SHORT).show();
            }else{
                submitIdentityAuthAction();
            }

        }else if (userLibType.equals("3")){

            // For type "3", "独立经营" requires all five visible documents. "4S店直营" requires only the
            // three base ones, even though the contract and deposit slots are still shown.
            if (patternBusiness.equals("独立经营")){//独立经营

                if(businessCertTag == 1){//上传营业执照
                    Toast.makeText(getApplicationContext(),"请上传营业执照！",Toast.LENGTH_SHORT).show();
                }else if (organCodeTag == 1){//上传组织机构代码证
                    Toast.makeText(getApplicationContext(),"请上传组织机构代码证！",Toast.LENGTH_SHORT).show();
                }else if (twoNetworkContractTag == 1){//上传二网合同
                    Toast.makeText(getApplicationContext(),"请上传二网合同！",Toast.LENGTH_SHORT).show();
                }else if (securityCredentTag == 1){//保证金缴纳凭证
                    Toast.makeText(getApplicationContext(),"请上传保证金缴纳凭证！",Toast.LENGTH_SHORT).show();
                }else if(firstDoorTag == 1){//上传门头照
                    Toast.makeText(getApplicationContext(),"请上传门头照！",Toast.LENGTH_SHORT).show();
                }else{
                    submitIdentityAuthAction();
                }

            }else if (patternBusiness.equals("4S店直营")){//4S店直营

                if(businessCertTag == 1){//上传营业执照
                    Toast.makeText(getApplicationContext(),"请上传营业执照！",Toast.LENGTH_SHORT).show();
                }else if (organCodeTag == 1){//上传组织机构代码证
                    Toast.makeText(getApplicationContext(),"请上传组织机构代码证！",Toast.LENGTH_SHORT).show();
                }else if(firstDoorTag == 1){//上传门头照
                    Toast.makeText(getApplicationContext(),"请上传门头照！",Toast.LENGTH_SHORT).show();
                }else{
                    submitIdentityAuthAction();
                }

            }else{
                // Any other business pattern, including the "1234567890" fallback, blocks
                // submission.
                Toast.makeText(getApplicationContext(),"提交数据有误！",Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(getApplicationContext(),"提交数据有误！",Toast.LENGTH_SHORT).show();
        }



    }

    /** 提交信息认证资料 **/
    private void submitIdentityAuthAction(){

        // This is the same preference value that the uploads sent, so the server can link this
        // submission to those files.
        String unitWarehId = SPUtils.getValue(getApplicationContext(),"officeAddress","").toString();

        CJ_ModifyInforModel modifyInforModel = new CJ_ModifyInforModel();//接口所需参数
        modifyInforModel.setUnitWarehId(unitWarehId);//仓储地址
        // Company, brand, management model and leader contact are copied from the model that was
        // passed in. Only the six contact fields come from what the user typed.
        modifyInforModel.setCompanyName(identityAuthModel.getUnitName());//企业名称
        modifyInforModel.setBrandName(identityAuthModel.getBusiBrands());//主营品牌
        modifyInforModel.setManageModel(identityAuthModel.getManageModel());//经营模式
        modifyInforModel.setContacts(identityAuthModel.getLeaderMgrName());//负责人
        modifyInforModel.setContactsPhone(identityAuthModel.getLeaderMgrTel());//负责人手机

        modifyInforModel.setFinance(financeNameEditText.getText().toString());//获取财务姓名
        modifyInforModel.setFinancePhone(financeTelEditText.getText().toString());//获取财务的电话

        modifyInforModel.setManage(libManagerNameEditText.getText().toString());//获取库管姓名
        modifyInforModel.setManagePhone(libManagerTelEditText.getText().toString());//获取库管电话

        modifyInforModel.setAuthorizer(authorNameEdiText.getText().toString());//获取授权人姓名
        modifyInforModel.setAuthorizerPhone(authorTelEditText.getText().toString());//获取授权人电话


        // Only text fields are sent. The documents were already sent one by one as each was
        // picked.
        MainReqObject.reloadModifyInforDataReqUrl(CJ_IdentityAuthActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String successful) {
                Toast.makeText(getApplicationContext(),"提交信息成功！",Toast.LENGTH_SHORT).show();
                // Result 1001 tells the calling screen that the submission succeeded. It is set
                // before finishing so that the caller receives it.
                setResult(1001);
                AppManager.getInstance().finishActivity(CJ_IdentityAuthActivity.this);
            }

            @Override
            public void onError(int status, String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String failure) {
                Toast.makeText(getApplicationContext(),failure,Toast.LENGTH_SHORT).show();
            }
        },modifyInforModel);
    }




    /** 查看图片界面返回结果 **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result 1003 from the viewer changes anything: it clears that slot's tag back to 1
        // and shows the add-picture image again. The old bytes stay in their field but are not
        // used until a new upload replaces them.
        super.onActivityResult(requestCode, resultCode, data);
        /** 判断请求的标记 **/
        if (requestCode == 1000){//营业执照

            /** 判断回复的标记 **/
            if(resultCode == 1003){
                // With the tag back at 1, the next tap opens the picker, and submit treats the
                // document as missing again.
                businessCertTag = 1;
                businessCertImageButton.setImageResource(R.mipmap.btn_addpic);
            }
        }else if (requestCode == 1001){//组织机构代码证

            /** 判断回复的标记 **/
            if(resultCode == 1003){
                organCodeTag = 1;
                organCodeImageButton.setImageResource(R.mipmap.btn_addpic);
            }
        } else if (requestCode == 1002){//门头照片

            /** 判断回复的标记 **/
            if(resultCode == 1003){
                firstDoorTag = 1;
                firstDoorImageButton.setImageResource(R.mipmap.btn_addpic);
            }
        } else if (requestCode == 1003){//租赁协议
            if(resultCode == 1003){
                leaseAgreeTag = 1;
                leaseAgreeImageButton.setImageResource(R.mipmap.btn_addpic);
            }
        } else if (requestCode == 1004){//二网合同
            if(resultCode == 1003){
                twoNetworkContractTag = 1;
                twoNetworkContractImageButton.setImageResource(R.mipmap.btn_addpic);
            }
        } else if (requestCode == 1005){//保证金缴纳凭证
            if(resultCode == 1003){
                securityCredentTag = 1;
                securityCredentImageButton.setImageResource(R.mipmap.btn_addpic);
            }
        }

    }



    /** 点击屏幕其他地方隐藏键盘 **/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //点击屏幕，隐藏软键盘
        switch (event.getAction()) {
            // Only touch-down hides the keyboard. Moves and releases pass through untouched.
            case MotionEvent.ACTION_DOWN:
                AppUtil.hideSoftKeyboard(this);
                break;
        }
        // Returning false lets the scroll view handle the same touch, so scrolling is not blocked.
        return false;
    }

    /** 返回键触发 **/
    @Override
    public void onBackPressed() {
        // Uses the default back handling, then logs.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /** 实体按键触发 **/    //直接返回, 不使用默认实现
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through AppManager and skips the superclass handler.
        // Every other key goes through the default handling.
        if(keyCode ==KeyEvent.KEYCODE_BACK) {

            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            // Returning false after finishing reports the key as not handled. The screen is
            // already closing through AppManager at this point.
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Only logs. The location manager is stopped by the success callback, not here.
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
