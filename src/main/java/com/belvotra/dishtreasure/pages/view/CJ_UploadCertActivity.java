/*
 * Lets the user photograph or pick from the gallery up to six certificate images, stamp a
 * watermark on each, compress and upload them one at a time, then submit the collected contact
 * data. Each slot keeps a tag: 1 means empty and a tap opens a camera/album sheet; 2 means
 * uploaded and a tap opens CJ_LookPicActivity, whose result can set it back to 1. A pick flows
 * through buttonActionClick, showActionSheet, addOfCameraPicture or addOfAlbumPicture,
 * dealSelectPhotoAction and uploadPictureData. The door/warehouse slot first waits for a Baidu map
 * location fix, which also feeds its watermark. PositName decides which optional slots are
 * visible.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.anlia.photofactory.result.ResultData;
import com.belvotra.dishtreasure.MainActivity;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.model.CJ_BaiduMapManager;
import com.belvotra.dishtreasure.pages.model.CJ_InforCollectionModel;
import com.belvotra.dishtreasure.pages.model.CJ_ModifyInforModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.qing.basefoundation.tools.AppManager;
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

/*
 ** Function: 上传证件  CJ_UploadCertActivity
*/

public class CJ_UploadCertActivity extends AppCompatActivity {

    /**
     * Text fields entered on the previous screen, read from the "InforCollectionModel" extra; only
     * submitInforAction reads them.
     */
    private CJ_InforCollectionModel inforCollectionModel;
    /**
     * Holds "1", "2" or "3", which picks the visible slots in _initWithConfigUploadCertView.
     */
    private String positNameUploadCertStr;
    private int patternBusinessTag;
    /**
     * Per-slot state with two values. 1 means no upload yet, so a tap offers camera or album. 2
     * means the upload succeeded, so a tap opens the viewer. It becomes 2 only in an upload
     * success callback and returns to 1 only when the viewer answers with result 1003.
     */
    private int businessCertTag, organCodeTag, leaseAgreeTag, twoNetworkContractTag, securityCredentTag, firstDoorTag;
    /**
     * These move between 1 and 2 in step with the slot tags above. Each is set next to its
     * matching slot tag on upload success and on deletion. The security slot pairs with
     * marginImageTag and the lease slot with warehouseImageTag.
     */
    private int businessCertImageTag, organCodeImageTag, firstDoorImageTag, warehouseImageTag, twoNetImageTag, marginImageTag;
    /**
     * Output file name for camera shots. It is fixed once in onCreate, so every photo taken on
     * this screen is written under the same name.
     */
    private String picName;
    private ImageButton businessCertImageButton, organCodeImageButton, leaseAgreeImageButton, twoNetworkContractImageButton, securityCredentImageButton, firstDoorImageButton;
    /**
     * Compressed, watermarked bytes of each uploaded image. They are kept so the viewer can show
     * them through the "LookPicBytes" extra.
     */
    private byte[] businessCertWMBytes, organCodeWMBytes, leaseAgreeBytes, twoNetworkContractBytes, securityCredentBytes, firstDoorWMBytes;
    private View leaseAgreeView, twoNetworkContractView, securityCredentView;
    private TextView firstDoorTextView;
    private Button submitButton;
    /**
     * Replaced on every camera or album start. dealSelectPhotoAction crops with whichever instance
     * the last pick created.
     */
    private PhotoFactory photoFactory;
    // 地图
    private CJ_BaiduMapManager uploadBaiduMapManager;
    /**
     * Coordinates and address stamped on the door/warehouse watermark. They keep the defaults from
     * onCreate until a location fix succeeds.
     */
    private String upload_latitudeStr, upload_longitudeStr, upload_addressStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadcert);
        // 导航标题
        TextView title_text = (TextView) findViewById(R.id.text_navTitle);
        title_text.setText("用户验证");
        // 设置通知栏透明
        StatusBarUtils.setActivityTranslucent(CJ_UploadCertActivity.this);
        // 进行未退出完所有页面的退出操作
        AppManager.getInstance().addActivity(this);
        // 获取数据
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, and the calls here would
        // then throw. The previous screen must supply all three keys.
        inforCollectionModel = bundle.getParcelable("InforCollectionModel");
        positNameUploadCertStr = bundle.getString("PositName");
        patternBusinessTag = bundle.getInt("PatternBusiness");
        // 上传证件的否可以上传的标记
        businessCertTag = 1;
        organCodeTag = 1;
        leaseAgreeTag = 1;
        twoNetworkContractTag = 1;
        securityCredentTag = 1;
        firstDoorTag = 1;
        // 获取照片时候的名称
        picName = Calendar.getInstance().getTimeInMillis() + ".png";
        // 获取控件
        // 返回按钮
        View back_button = (View) findViewById(R.id.btn_navBack);
        back_button.setVisibility(View.VISIBLE);
        // Closes through AppManager, the same path the hardware back key takes in onKeyDown.
        back_button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // 退出当前页面
                AppManager.getInstance().finishActivity(CJ_UploadCertActivity.this);
            }
        });
        // 上传证件控件初始化和配置
        businessCertImageTag = 1;
        organCodeImageTag = 1;
        firstDoorImageTag = 1;
        warehouseImageTag = 1;
        twoNetImageTag = 1;
        marginImageTag = 1;
        // 配置地址和经纬度
        upload_longitudeStr = "0.00";
        upload_latitudeStr = "0.00";
        upload_addressStr = "没有获取到详细地址";
        //初始化上传证件视图配置
        _initWithConfigUploadCertView();
        // 开启定位和地址获取的功能
        _createUploadCertLocationAction();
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
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 初始化和配置上传证件视图
    private void _initWithConfigUploadCertView() {
        // 申请不在提示的权限处理方法
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(Context context, List<String> permissionList, final PermissionAlwaysDenied.Executor executor) {
                // 转换权限为简体中文（以防有些人不认识英文）
                PhotoFactory.transformPermissionText(context, permissionList);
                // 获取权限文字提示
                String permissionText = TextUtils.join("权限\n", permissionList);
                // 弹出系统原生对话框，提示并前往授权
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:\n\n" + permissionText + "权限\n\n是否去应用权限管理中手动授权呢？");
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands control back to the library's executor, which goes to the app's
                        // permission settings. The cancel button below only closes the dialog.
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

        // 营业执照      businessCertImageButton
        businessCertImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertBusinessCert);
        // All six image buttons forward to buttonActionClick, which decides by view id and by that
        // slot's tag what a tap does.
        businessCertImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                buttonActionClick(view);
            }
        });
        // 组织机构代码证     organCodeImageButton
        organCodeImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertOrganCode);
        organCodeImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                buttonActionClick(view);
            }
        });
        // 库房租赁协议     leaseAgreeView   leaseAgreeImageButton
        leaseAgreeView = (View) findViewById(R.id.view_uploadCertWarehouseLeaseAgree);
        // Each optional slot has a container view, used for showing or hiding it, and a button,
        // used for picking and viewing.
        leaseAgreeImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertWarehouseLeaseAgree);
        leaseAgreeImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                buttonActionClick(view);
            }
        });
        // 二网合同    twoNetworkContractView    twoNetworkContractImageButton
        twoNetworkContractView = (View) findViewById(R.id.view_uploadCertTwoNetworkContract);
        twoNetworkContractImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertTwoNetworkContract);
        twoNetworkContractImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                buttonActionClick(view);
            }
        });
        // 保证金缴纳凭证    securityCredentView   securityCredentImageButton
        securityCredentView = (View) findViewById(R.id.view_uploadCertSecurityCredent);
        securityCredentImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertSecurityCredent);
        securityCredentImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                buttonActionClick(view);
            }
        });
        // 门头照/库房照    firstDoorTextView     firstDoorImageButton
        firstDoorTextView = (TextView) findViewById(R.id.textview_uploadCertFirstDoor);
        firstDoorImageButton = (ImageButton) findViewById(R.id.imageBtn_uploadCertFirstDoor);
        firstDoorImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                buttonActionClick(view);
            }
        });

        // 根据渠道类型显示需要上传的证件
        if (positNameUploadCertStr.equals("1")) {
            firstDoorTextView.setText("上传门头照");
            // 库房租赁协议  二网合同书  保证金缴纳凭证
            leaseAgreeView.setVisibility(View.GONE);
            twoNetworkContractView.setVisibility(View.GONE);
            securityCredentView.setVisibility(View.GONE);
        }
        else if (positNameUploadCertStr.equals("2")) {
            firstDoorTextView.setText("上传库房照片");
            // 库房租赁协议  二网合同书  保证金缴纳凭证
            leaseAgreeView.setVisibility(View.VISIBLE);
            twoNetworkContractView.setVisibility(View.GONE);
            securityCredentView.setVisibility(View.GONE);
        }
        else if (positNameUploadCertStr.equals("3")) {
            firstDoorTextView.setText("上传门头照");
            // 库房租赁协议  二网合同书  保证金缴纳凭证
            leaseAgreeView.setVisibility(View.GONE);
            twoNetworkContractView.setVisibility(View.VISIBLE);
            securityCredentView.setVisibility(View.VISIBLE);
        }

        // 提交按钮     submitButton
        submitButton = (Button) findViewById(R.id.button_uploadCertSubmit);
        // Submitting sends only the office id and the text fields. The images were already sent
        // one by one as each was picked.
        submitButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                _submitInforCollectionData();
            }
        });
    }

//*************************************************** tool  **********************************************************************

    //* 开启上传证件定位和地址
    private void _createUploadCertLocationAction() {

        // The manager is bound to this activity, and locating starts right away. It is stopped
        // after the first successful fix or in onDestroy.
        uploadBaiduMapManager = new CJ_BaiduMapManager(this);

        // 开启定位服务
        uploadBaiduMapManager.startBaiduMapLocation();
    }

    //* 获取上传证件定位和地址
    private void _getUploadCertLocationAction(final View view) {

        // Asks for the current location, then installs a listener; each tap on the empty door slot
        // replaces the listener. On success the values are stored, locating stops, and only then
        // does the camera/album sheet open. On failure a toast is shown, no sheet appears and the
        // slot stays empty.
        uploadBaiduMapManager.getBaiduMapLocationInformation();
        uploadBaiduMapManager.setManagerListener(new CJ_BaiduMapManager.BaiduMapManagerListener() {
            @Override
            public void successBaiduMapAction(String latitudeStr, String longitudeStr, String addressStr) {
                upload_latitudeStr = latitudeStr;
                upload_longitudeStr = longitudeStr;
                upload_addressStr = addressStr;
                // 关闭定位服务
                uploadBaiduMapManager.stopBaiduMapLocation();
                // 进行图片上传
                showActionSheet(view);
            }

            @Override
            public void failureBaiduMapAction(String msgStr) {
                Toast.makeText(getApplicationContext(), msgStr, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 各种ButtonAction点击的处理
    private void buttonActionClick(View view) {
        // Dispatches by button id. Each slot opens the viewer with its own request code (1000
        // business licence, 1001 organisation code, 1002 door/warehouse, 1003 lease, 1004
        // two-network, 1005 security deposit). onActivityResult uses the code to learn which slot
        // to reset.
        switch (view.getId()) {
            // 营业执照照片
            case R.id.imageBtn_uploadCertBusinessCert:
                // Tag 1 opens the picker; tag 2 shows the stored image. No other value is ever
                // assigned, so no other branch is needed.
                if (businessCertTag == 1) {
                    showActionSheet(view);
                } else if (businessCertTag == 2) {
                    // 进入查看图片
                    Intent lookIntent = new Intent();
                    lookIntent.setClass(CJ_UploadCertActivity.this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putByteArray("LookPicBytes", businessCertWMBytes);
                    lookIntent.putExtras(bundle1);
                    startActivityForResult(lookIntent, 1000);
                }
                break;

            // 门头照/库房照照片
            case R.id.imageBtn_uploadCertFirstDoor:
                // Unlike the other slots, this one must obtain location first, because its
                // watermark carries address and coordinates.
                if (firstDoorTag == 1) {
                    // 获取地理位置和地址后进行图片的上传   参数为上传图片时弹出的菜单
                    _getUploadCertLocationAction(view);
                } else if (firstDoorTag == 2) {
                    // 进入查看图片
                    Intent lookIntent = new Intent();
                    lookIntent.setClass(CJ_UploadCertActivity.this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putByteArray("LookPicBytes", firstDoorWMBytes);
                    lookIntent.putExtras(bundle1);
                    startActivityForResult(lookIntent, 1002);
                }
                break;

            // 组织机构代码证照片
            case R.id.imageBtn_uploadCertOrganCode:
                if (organCodeTag == 1) {
                    showActionSheet(view);
                } else if (organCodeTag == 2) {
                    // 进入查看图片
                    Intent lookIntent = new Intent();
                    lookIntent.setClass(CJ_UploadCertActivity.this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putByteArray("LookPicBytes", organCodeWMBytes);
                    lookIntent.putExtras(bundle1);
                    startActivityForResult(lookIntent, 1001);
                }
                break;

            // 库房租赁协议照片
            case R.id.imageBtn_uploadCertWarehouseLeaseAgree:
                if (leaseAgreeTag == 1) {
                    showActionSheet(view);
                } else if (leaseAgreeTag == 2) {
                    // 进入查看图片
                    Intent lookIntent = new Intent();
                    lookIntent.setClass(CJ_UploadCertActivity.this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putByteArray("LookPicBytes", leaseAgreeBytes);
                    lookIntent.putExtras(bundle1);
                    startActivityForResult(lookIntent, 1003);
                }
                break;

            // 二网合同照片
            case R.id.imageBtn_uploadCertTwoNetworkContract:
                if (twoNetworkContractTag == 1) {
                    showActionSheet(view);
                } else if (twoNetworkContractTag == 2) {
                    // 进入查看图片
                    Intent lookIntent = new Intent();
                    lookIntent.setClass(CJ_UploadCertActivity.this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putByteArray("LookPicBytes", twoNetworkContractBytes);
                    lookIntent.putExtras(bundle1);
                    startActivityForResult(lookIntent, 1004);
                }
                break;

            // 保证金缴纳凭证照片
            case R.id.imageBtn_uploadCertSecurityCredent:
                if (securityCredentTag == 1) {
                    showActionSheet(view);
                } else if (securityCredentTag == 2) {
                    // 进入查看图片
                    Intent lookIntent = new Intent();
                    lookIntent.setClass(CJ_UploadCertActivity.this, CJ_LookPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putByteArray("LookPicBytes", securityCredentBytes);
                    lookIntent.putExtras(bundle1);
                    startActivityForResult(lookIntent, 1005);
                }
                break;

            default:
                break;
        }
    }

    // 弹出拍照或相册按钮菜单列表    view: 点击的是哪个按钮
    private void showActionSheet(final View view) {
        // The sheet lists "拍照" (camera) and "相册" (album) in that order, and the listener keeps the
        // tapped view so the result is routed to the right slot.
        new ActionSheetDialog(CJ_UploadCertActivity.this,
                new String[]{"拍照", "相册"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int which) {
                        // 1000 starts the camera and 1001 the gallery. Any other value is ignored.
                        if (which == 1000) {
                            addOfCameraPicture(view);
                        } else if (which == 1001) {
                            addOfAlbumPicture(view);
                        }
                    }
                }).showActionSheetDialog();
    }

    // 添加照相图片
    private void addOfCameraPicture(final View view) {

        // Camera output goes into DCIM on external storage under picName. AddOutPutExtra passes
        // the target location to the camera.
        photoFactory = new PhotoFactory(CJ_UploadCertActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
        photoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData data) {
                // Camera and gallery both continue in dealSelectPhotoAction, so cropping,
                // watermarking and upload work the same for both sources.
                dealSelectPhotoAction(view, data);
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onCancel() {
                Toast.makeText(CJ_UploadCertActivity.this, "取消相机拍照", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 添加相册图片
    private void addOfAlbumPicture(final View view) {

        photoFactory = new PhotoFactory(CJ_UploadCertActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
        photoFactory.FromGallery().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData data) {
                dealSelectPhotoAction(view, data);
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onCancel() {
                Toast.makeText(CJ_UploadCertActivity.this, "取消从相册中选取", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 处理选择图片的结果
    private void dealSelectPhotoAction(final View view, ResultData data) {
        // The listener turns any failure while resolving the picked image's URI into a long toast
        // with the library's message.
        Uri uri = data.setExceptionListener(new ResultData.OnExceptionListener() {
            @Override
            public void onCatch(String message, Exception e) {
                Toast.makeText(CJ_UploadCertActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }).GetUri();

        // Crops the picked image to a 1:1 square, again through the same PhotoFactory instance
        // that made the pick. A crop error or cancel ends the flow with no feedback, and the slot
        // stays empty.
        photoFactory.FromCrop(uri).AddAspectX(1).AddAspectY(1).StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData data) {

                // 获取bitmap
                Bitmap bitmap = data.addScaleCompress(400, 400).GetBitmap();

                ArrayList<String> strings = new ArrayList<String>();
                // 地址和经纬度
                if (R.id.imageBtn_uploadCertFirstDoor == view.getId()) {
                    strings.add("仅用于经销商APP用户验证");
                    strings.add("地址:" + upload_addressStr);
                    // Time is formatted as year-month-day hours:minutes:seconds, taken at crop
                    // time rather than when the photo was shot.
                    String dateStr = GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss");
                    strings.add("日期:" + dateStr);
                    // With the defaults still in place this line reads "经度:0.00  纬度:0.00". After a
                    // fix it holds the strings the map manager returned.
                    String long_latStr = "经度:" + upload_longitudeStr + "  纬度:" + upload_latitudeStr;
                    strings.add(long_latStr);
                } else {
                    strings.add("仅用于经销商APP用户验证");
                }
                 // 添加水印
                bitmap = ImageWaterMarkUtil.drawMoreTextToRightBottom(CJ_UploadCertActivity.this,bitmap,strings);

                // 将照片进行参数压缩
                byte[] byteArray = BitmapUtil.bitmapToByteWithDocuFlow(bitmap, 80);
                // bitmap上传数据
                uploadPictureData(view, bitmap, byteArray);
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 上传图片
    private void uploadPictureData(final View view, final Bitmap bitmap, final byte[] byteArray) {

        // Office id saved in SharedPreferences under "officeAddress". An empty string is sent if
        // nothing was saved.
        String officeIdStr = SPUtils.getValue(getApplicationContext(), "officeAddress", "").toString();

        // Each slot uploads the same bytes with its own fixed code string. Business licence sends
        // 1119001, organisation code 1119002, door/warehouse 1119003, lease 1119004, two-network
        // 1119005 and security deposit 1119006.
        switch (view.getId()) {
            // 营业执照
            case R.id.imageBtn_uploadCertBusinessCert:

                MainReqObject.reloadUploadFileDataReqUrl(CJ_UploadCertActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String resultStr) {
                        Toast.makeText(getApplicationContext(), "上传营业执照成功！", Toast.LENGTH_SHORT).show();
                        // Slot state changes only on success: the tag becomes 2, the bytes are
                        // kept for the viewer and the button shows the watermarked image.
                        businessCertTag = 2;
                        // 营业执照
                        businessCertWMBytes = byteArray;
                        businessCertImageButton.setImageBitmap(bitmap);
                        businessCertImageTag = 2;
                    }

                    @Override
                    public void onError(int statusCode, String resultStr) {
                        // On a server error or a network failure the message is only toasted. The
                        // slot stays at 1 and keeps its add-picture image, so the user can retry.
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }
                },byteArray,officeIdStr,"1119001");
                break;

            // 门头/库房照片
            case R.id.imageBtn_uploadCertFirstDoor:

                MainReqObject.reloadUploadFileDataReqUrl(CJ_UploadCertActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String resultStr) {
                        Toast.makeText(CJ_UploadCertActivity.this, "上传门头照片成功！", Toast.LENGTH_SHORT).show();
                        // Same success handling as the business licence slot, applied to the
                        // door/warehouse fields.
                        firstDoorTag = 2;
                        // 门头照/库房照
                        firstDoorWMBytes = byteArray;
                        firstDoorImageButton.setImageBitmap(bitmap);
                        firstDoorImageTag = 2;
                    }

                    @Override
                    public void onError(int statusCode, String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }
                },byteArray,officeIdStr,"1119003");
                break;

            // 组织机构代码证
            case R.id.imageBtn_uploadCertOrganCode:

                MainReqObject.reloadUploadFileDataReqUrl(CJ_UploadCertActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String resultStr) {
                        Toast.makeText(CJ_UploadCertActivity.this, "上传组织机构代码证成功！", Toast.LENGTH_SHORT).show();
                        // Same success handling, applied to the organisation code fields.
                        organCodeTag = 2;
                        // 组织机构代码证
                        organCodeWMBytes = byteArray;
                        organCodeImageButton.setImageBitmap(bitmap);
                        organCodeImageTag = 2;
                    }

                    @Override
                    public void onError(int statusCode, String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }
                },byteArray,officeIdStr,"1119002");
                break;

            // 保证金缴纳凭证
            case R.id.imageBtn_uploadCertSecurityCredent:

                MainReqObject.reloadUploadFileDataReqUrl(CJ_UploadCertActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String resultStr) {
                        Toast.makeText(CJ_UploadCertActivity.this, "上传保证金缴纳凭证成功！", Toast.LENGTH_SHORT).show();
                        securityCredentTag = 2;
                        // 保证金缴纳凭证
                        securityCredentBytes = byteArray;
                        securityCredentImageButton.setImageBitmap(bitmap);
                        // The security deposit slot records its image state in marginImageTag.
                        marginImageTag = 2;
                    }

                    @Override
                    public void onError(int statusCode, String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }
                },byteArray,officeIdStr,"1119006");
                break;

            // 二网合同
            case R.id.imageBtn_uploadCertTwoNetworkContract:

                MainReqObject.reloadUploadFileDataReqUrl(CJ_UploadCertActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String resultStr) {
                        Toast.makeText(CJ_UploadCertActivity.this, "上传二网合同成功！", Toast.LENGTH_SHORT).show();
                        // Same success handling, applied to the two-network contract fields.
                        twoNetworkContractTag = 2;
                        // 二网合同
                        twoNetworkContractBytes = byteArray;
                        twoNetworkContractImageButton.setImageBitmap(bitmap);
                        twoNetImageTag = 2;
                    }

                    @Override
                    public void onError(int statusCode, String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }
                },byteArray,officeIdStr,"1119005");
                break;

            // 库房租赁协议
            case R.id.imageBtn_uploadCertWarehouseLeaseAgree:

                MainReqObject.reloadUploadFileDataReqUrl(CJ_UploadCertActivity.this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String resultStr) {
                        Toast.makeText(CJ_UploadCertActivity.this, "上传库房租赁协议成功！", Toast.LENGTH_SHORT).show();
                        leaseAgreeTag = 2;
                        // 库房租赁协议
                        leaseAgreeBytes = byteArray;
                        leaseAgreeImageButton.setImageBitmap(bitmap);
                        // The lease slot records its image state in warehouseImageTag.
                        warehouseImageTag = 2;
                    }

                    @Override
                    public void onError(int statusCode, String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String resultStr) {
                        Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
                    }
                },byteArray,officeIdStr,"1119004");

                break;

            default:
                break;
        }
    }

    // 提交采集信息数据
    private void _submitInforCollectionData() {
        // Only forwards to submitInforAction; the submit button reaches the request through this
        // method.
        submitInforAction();
    }

    // 提交采集信息数据
    private void submitInforAction() {
        // 本地保存的办事处地址
        String officeIdStr = SPUtils.getValue(getApplicationContext(), "officeAddress", "").toString();

        // Copies twelve fields into the request model: the office id, company, brand and
        // business-pattern text, and name and phone pairs for contact, finance, warehouse manager
        // and authorizer.
        CJ_ModifyInforModel modifyInforModel = new CJ_ModifyInforModel();
        modifyInforModel.setUnitWarehId(officeIdStr);
        modifyInforModel.setCompanyName(inforCollectionModel.getAgencyNameStr());
        modifyInforModel.setBrandName(inforCollectionModel.getBrandBusinessStr());
        modifyInforModel.setManageModel(inforCollectionModel.getPatternBusinessStr());
        modifyInforModel.setContacts(inforCollectionModel.getOperatorNameStr());
        modifyInforModel.setContactsPhone(inforCollectionModel.getOperatorTelStr());
        modifyInforModel.setFinance(inforCollectionModel.getFinanceNameStr());
        modifyInforModel.setFinancePhone(inforCollectionModel.getFinanceTelStr());
        modifyInforModel.setManage(inforCollectionModel.getLibManagerNameStr());
        modifyInforModel.setManagePhone(inforCollectionModel.getLibManagerTelStr());
        modifyInforModel.setAuthorizer(inforCollectionModel.getAuthorNameStr());
        modifyInforModel.setAuthorizerPhone(inforCollectionModel.getAuthorTelStr());

        // 配置自己的回调方法
        MainReqObject.reloadModifyInforDataReqUrl(CJ_UploadCertActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String resultStr) {
                Toast.makeText(getApplicationContext(), "提交信息成功！", Toast.LENGTH_SHORT).show();
                // 进入主页面
                Intent intent = new Intent();
                intent.setClass(CJ_UploadCertActivity.this, MainActivity.class);
                startActivity(intent);
                // 结束整个页面
                AppManager.getInstance().finishAllActivity();
            }

            @Override
            public void onError(int statusCode, String resultStr) {
                Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String resultStr) {
                Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
            }
        }, modifyInforModel);
    }

//*************************************************** tool  **********************************************************************

    /**
     * 查看图片返回
     * actionResult为
     * 1000表示营业执照  1001表示组织机构代码证    1002门头照/库房照片
     * 1003表示库房租赁协议  1004表示二网合同照片  1005表示保证金缴纳凭证
     * result为:
     * 1003表示照片要全部删除
     */
    @Override
    protected void onActivityResult(int actionResult, int result, @Nullable Intent data) {
        super.onActivityResult(actionResult, result, data);

        // Only result 1003 from the viewer clears a slot. Any other result, including a plain back
        // from the viewer, leaves the slot uploaded. The request code picks the slot, using the
        // same mapping as buttonActionClick.
        if (actionResult == 1000 && result == 1003) {
            // 完全删除
            businessCertTag = 1;
            // The button goes back to the add-picture image and the tag to 1. The stored bytes are
            // left in place until the next successful upload replaces them.
            businessCertImageButton.setImageResource(R.mipmap.btn_addpic);
            businessCertImageTag = 1;
        } else if (actionResult == 1001 && result == 1003) {
            organCodeTag = 1;
            organCodeImageButton.setImageResource(R.mipmap.btn_addpic);
            organCodeImageTag = 1;
        } else if (actionResult == 1002 && result == 1003) {
            firstDoorTag = 1;
            firstDoorImageButton.setImageResource(R.mipmap.btn_addpic);
            firstDoorImageTag = 1;
        } else if (actionResult == 1003 && result == 1003) {
            leaseAgreeTag = 1;
            leaseAgreeImageButton.setImageResource(R.mipmap.btn_addpic);
            warehouseImageTag = 1;
        } else if (actionResult == 1004 && result == 1003) {
            twoNetworkContractTag = 1;
            twoNetworkContractImageButton.setImageResource(R.mipmap.btn_addpic);
            twoNetImageTag = 1;
        } else if (actionResult == 1005 && result == 1003) {
            securityCredentTag = 1;
            securityCredentImageButton.setImageResource(R.mipmap.btn_addpic);
            marginImageTag = 1;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs to standard output only. The back key itself is handled in onKeyDown.
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes this activity through AppManager instead of the default handling and
        // reports it as not consumed. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_UploadCertActivity.this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // 关闭定位服务
        uploadBaiduMapManager.stopBaiduMapLocation();
    }
}
