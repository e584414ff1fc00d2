/*
 * Collects twenty required vehicle and document photos plus any number of extra photos for a
 * used-car evaluation. Each photo is uploaded as soon as it is taken, and the evaluation is then
 * submitted with the returned server paths and a remark. Each fixed slot is an ImageButton bound
 * to an integer tag from 100 to 119; a click opens the camera when the slot's path field is empty,
 * or the photo viewer when it is filled. A camera result is compressed and uploaded, and only when
 * the upload succeeds is it written into the slot's path and byte fields and shown on its button.
 * Extra photos live in usedCarPicArrayList, shown by the grid adapter; their entries move through
 * tags "1", "2" and "3" and use codes offset by 1000. A delete from the viewer comes back through
 * onActivityResult with result code 1003, which empties the path, so that slot must be shot again
 * before submit passes validation.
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.anlia.photofactory.result.ResultData;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_UsedCarEvaluationPicOneAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarEvaluationModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarPicModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.NoSwipeGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：二手车评估照片界面（照片3）
 **/
public class CJ_UsedCarEvaluationPicThreeActivity extends AppCompatActivity implements CJ_UsedCarEvaluationPicOneAdapter.UsedCarEvaluationThreeWithButtonOnListener {

    /**
     * Recreated on every camera launch in usedCarEvaluatePicThree_openCaremaButtonAction, so it
     * always refers to the capture started most recently and holds nothing between shots that
     * later code reads.
     */
    private PhotoFactory usedCarPhotoFactory;//拍照类
    /**
     * Static, so it is built once when the class loads: the external storage root followed by
     * /alpha/usedCar/. Every PhotoFactory created in this activity is given this directory.
     */
    private static final String photoDirPath = Environment.getExternalStorageDirectory() + "/alpha/usedCar/";
    /**
     * Set once in onCreate from the current time in milliseconds plus ".png". Every capture made
     * while this activity lives passes this same file name to PhotoFactory.
     */
    private String usedCarPicName;

    /**
     * Grid adapter for the extra photos. It reports taps back through
     * uedCarEvaluationWithAddOtherPhotoButtonClick and is refreshed with notifyDataSetChanged
     * after each change this activity makes to usedCarPicArrayList.
     */
    private CJ_UsedCarEvaluationPicOneAdapter mAdapter;

    /**
     * Extra-photo entries in display order. The entry tagged "1" is the add tile and stays last;
     * entries before it are tagged "2" until their photo is uploaded and "3" afterwards. An
     * entry's list index plus 1000 is the tag carried through the camera and upload flow.
     */
    private ArrayList<CJ_UsedCarPicModel> usedCarPicArrayList;//其他照片数据

    private EditText remarkEditText;//备注编辑框
    private Button submitUsedCarEvaluateButton;//确认按钮
    private NoSwipeGridView usedCarEveluatePicThreeGridView;//其他照片视图

    private ImageButton vehicleCertImageButton;//行驶证按钮
    /**
     * Server path returned by the upload for this slot; null or empty means no photo yet. The same
     * rule holds for every *PicStr field below: it decides whether a tap opens the camera or the
     * viewer, and submit refuses to proceed while any of them is empty.
     */
    private String vehicleCertPicStr;

    private ImageButton registerPage1ImageButton;//登记证页1按钮
    private String registerPage1PicStr;
    private ImageButton registerPage2ImageButton;//登记证页2按钮
    private String registerPage2PicStr;
    private ImageButton registerPage3ImageButton;//登记证页3按钮
    private String registerPage3PicStr;

    private ImageButton leftFrontPicImageButton;//左前45度按钮
    private String leftFrontPicStr;
    private ImageButton leftFrontDoorPicImageButton;//左前门含AB柱按钮
    private String leftFrontDoorPicStr;
    private ImageButton instruPanelPicImageButton;//仪表盘按钮
    private String instruPanelPicStr;
    private ImageButton leftBehindDoorPicImageButton;//左后门含BC柱按钮
    private String leftBehindDoorPicStr;
    private ImageButton centerControlPicImageButton;//中控操作台按钮
    private String centerControlPicStr;
    private ImageButton leftBehindFenderImageButton;//左后翼子板流水槽及封胶按钮
    private String leftBehindFenderPicStr;
    private ImageButton rightBehindFenderImageButton;//右后翼子板流水槽及封胶按钮
    private String rightBehindFenderPicStr;
    private ImageButton trunkImageButton;//后备箱底板、围板及封胶按钮
    private String trunkPicStr;
    private ImageButton leftTrunkImageButton;//后备箱左侧底板及封胶按钮
    private String leftTrunkPicStr;
    private ImageButton rightTrunkImageButton;//后备箱右侧底板及封胶按钮
    private String rightTrunkPicStr;
    private ImageButton rightBehindImageButton;//右后45度按钮
    private String rightBehindPicStr;
    private ImageButton rightFrontDoorPicImageButton;//右前门含AB柱按钮
    private String rightFrontDoorPicStr;
    private ImageButton carNameplateImageButton;//车身铭牌按钮
    private String carNameplatePicStr;
    private ImageButton enginePicImageButton;//发动机舱按钮
    private String enginePicStr;
    private ImageButton leftFrontFenderImageButton;//左前翼子板含减震座按钮
    private String leftFrontFenderPicStr;
    private ImageButton rightFrontFenderImageButton;//右前翼子板含减震座按钮
    private String rightFrontFenderPicStr;

    /**
     * Encoded copies of each uploaded fixed-slot photo, written together with the matching path in
     * usedCarEvaluatePicThree_seePhotoAction. They are passed to the viewer when a filled slot is
     * tapped and are not part of the submitted data.
     */
    private byte[] vehicleCertPicBytes;
    private byte[] registerPage1PicBytes;
    private byte[] registerPage2PicBytes;
    private byte[] registerPage3PicBytes;
    private byte[] leftFrontPicBytes;
    private byte[] leftFrontDoorPicBytes;
    private byte[] instruPanelPicBytes;
    private byte[] leftBehindDoorPicBytes;
    private byte[] centerControlPicBytes;
    private byte[] leftBehindFenderPicBytes;
    private byte[] rightBehindFenderPicBytes;
    private byte[] trunkPicBytes;
    private byte[] leftTrunkPicBytes;
    private byte[] rightTrunkPicBytes;
    private byte[] rightBehindPicBytes;
    private byte[] rightFrontDoorPicBytes;
    private byte[] carNameplatePicBytes;
    private byte[] enginePicBytes;
    private byte[] leftFrontFenderPicBytes;
    private byte[] rightFrontFenderPicBytes;

    /**
     * Extra-photo entry most recently opened in the viewer. When the viewer returns result 1003
     * under request code 1000, this exact object is removed from usedCarPicArrayList.
     */
    private CJ_UsedCarPicModel selUsedCarPicModel;//选择的照片Model

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before any findViewById call, including all those made by
        // the init method at the end of onCreate.
        setContentView(R.layout.activity_usedcarevaluationpicthree);

        TextView navTitleTextView = (TextView) findViewById(R.id.text_navTitle);
        navTitleTextView.setText("照片信息");

        View navBackBtn = findViewById(R.id.btn_navBack);
        navBackBtn.setVisibility(View.VISIBLE);
        // Leaving through the navigation bar simply finishes the activity; no photo, path or
        // remark is saved anywhere first.
        navBackBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        StatusBarUtils.setActivityTranslucent(this);//设置状态栏透明色

        // Computed before the init method, so the name exists before any camera button can be
        // tapped. It is not refreshed between shots.
        usedCarPicName = Calendar.getInstance().getTimeInMillis() + ".png";

        // Wires the twenty slot buttons, the remark box, the submit button and the extra-photo
        // grid, all of which depend on the layout set above.
        _initWithConfigUsedCarEvaluationPicThreeView();//初始化配置界面
    }

    /**
     * Installs the handler used when a needed permission has been permanently denied. It is set on
     * the PhotoFactory class rather than on an instance, and this static method runs each time the
     * init method builds the screen.
     */
    private static void _registerPermissionAlwaysDeniedAction() {
        //权限被永久拒绝的操作
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(Context context, List<String> permissionNames,
                                 PermissionAlwaysDenied.Executor executor) {
                //permissionNames是名字数组，需要转成正常显示的字符串。如 相机，存储
                PhotoFactory.transformPermissionText(context, permissionNames);
                //把permissionNames元素使用“权限”加换行合成一个字符串
                String permissionStr = TextUtils.join("权限\n", permissionNames);

                // The dialog is built on the context handed to the callback rather than on this
                // activity, because the handler is static and holds no activity reference.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                // Worked example: with names 相机 and 存储 the join gives "相机权限\n存储", and this message
                // appends the final "权限", so every listed name ends with the same suffix.
                builder.setMessage("您禁止了以下权限的动态申请:\n\n" + permissionStr + "权限\n\n是否去应用权限管理中手动授权呢？");
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming passes control to the executor supplied with the callback
                        // through its toSetting step; the dialog itself does nothing else.
                        executor.toSetting();
                    }
                });
                // The cancel handler is empty, so this button only closes the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Shown each time the denied action fires, on the context supplied to that call.
                builder.show();
            }
        });
    }

    /******************************************************************************************************
     * 描述： 初始化配置二手车评估照片界面（照片3）
     *******************************************************************************************************/
    private void _initWithConfigUsedCarEvaluationPicThreeView() {

        // Registered before any button can open the camera, so even the first capture on this
        // screen uses this denial dialog.
        _registerPermissionAlwaysDeniedAction();

        //其他照片数据初始化
        usedCarPicArrayList = new ArrayList<>();
        // Seeds the list with the add tile, tagged "1". The grid therefore starts with a single
        // tile, and every later entry is inserted in front of it.
        CJ_UsedCarPicModel rightBtnUsedCarPicModel = new CJ_UsedCarPicModel();
        rightBtnUsedCarPicModel.setUserCarPicTag("1");
        usedCarPicArrayList.add(rightBtnUsedCarPicModel);

        //行驶证按钮
        vehicleCertImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_vehicleCertThree);
        // Tags 100 to 119 are assigned to the fixed slots in this order. The same number selects
        // the slot in usedCarEvaluatePicThree_picButtonClick,
        // usedCarEvaluatePicThree_seePhotoAction and onActivityResult, so renumbering a slot means
        // changing all three places together.
        vehicleCertImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(100);
            }
        });

        //登记证页1按钮
        registerPage1ImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_registerPageThree1);
        registerPage1ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(101);
            }
        });

        //登记证页2按钮
        registerPage2ImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_registerPageThree2);
        registerPage2ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(102);
            }
        });

        //登记证页3按钮
        registerPage3ImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_registerPageThree3);
        registerPage3ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(103);
            }
        });

        //左前45度按钮
        leftFrontPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftFrontPicThree);
        leftFrontPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(104);
            }
        });

        //左前门含AB柱按钮
        leftFrontDoorPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftFrontDoorPicThree);
        leftFrontDoorPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(105);
            }
        });

        //仪表盘按钮
        instruPanelPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_instruPanelPicThree);
        instruPanelPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(106);
            }
        });

        //左后门含BC柱按钮
        leftBehindDoorPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftBehindDoorPicThree);
        leftBehindDoorPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(107);
            }
        });

        //中控操作台按钮
        centerControlPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_centerControlPicThree);
        centerControlPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(108);
            }
        });

        //左后翼子板流水槽及封胶按钮
        leftBehindFenderImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftBehindFenderPicThree);
        leftBehindFenderImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(109);
            }
        });

        //右后翼子板流水槽及封胶按钮
        rightBehindFenderImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_rightBehindFenderPicThree);
        rightBehindFenderImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(110);
            }
        });

        //后备箱底板、围板及封胶按钮
        trunkImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_trunkPicThree);
        trunkImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(111);
            }
        });

        //后备箱左侧底板及封胶按钮
        leftTrunkImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftTrunkPicThree);
        leftTrunkImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(112);
            }
        });

        //后备箱右侧底板及封胶按钮
        rightTrunkImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_rightTrunkPicThree);
        rightTrunkImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(113);
            }
        });

        //右后45度按钮
        rightBehindImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_rightBehindPicThree);
        rightBehindImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(114);
            }
        });

        //右前门含AB柱按钮
        rightFrontDoorPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_rightFrontDoorPicThree);
        rightFrontDoorPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(115);
            }
        });

        //车身铭牌按钮
        carNameplateImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_carNameplateThree);
        carNameplateImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(116);
            }
        });

        //发动机舱按钮
        enginePicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_enginePicThree);
        enginePicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(117);
            }
        });

        //左前翼子板含减震座按钮
        leftFrontFenderImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftFrontFenderPicThree);
        leftFrontFenderImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicThree_picButtonClick(118);
            }
        });

        //右前翼子板含减震座按钮
        rightFrontFenderImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_rightFrontFenderPicThree);
        rightFrontFenderImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Highest fixed tag. Extra photos start at 1000, so the two ranges cannot collide.
                usedCarEvaluatePicThree_picButtonClick(119);
            }
        });

        //备注输入框
        remarkEditText = (EditText) findViewById(R.id.editText_usedCarEveluatePicThree_remark);

        //提交按钮
        submitUsedCarEvaluateButton = (Button) findViewById(R.id.button_usedCarEvaluation_submitThree);
        // The button is disabled inside the submit method while the request runs and is re-enabled
        // by each of the request callbacks.
        submitUsedCarEvaluateButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluationPicThree_submitButtonClick();
            }
        });

        usedCarEveluatePicThreeGridView = (NoSwipeGridView) findViewById(R.id.gridview_usedCarEveluatePicThree);

        // Reuses CJ_UsedCarEvaluationPicOneAdapter and its item layout for this page's grid. The
        // adapter calls back into this activity through the listener interface it declares.
        mAdapter = new CJ_UsedCarEvaluationPicOneAdapter(this, R.layout.item_usedcarevaluationpicone);
        // Hands over the list that this activity later edits in place. Every such edit is followed
        // by notifyDataSetChanged on mAdapter.
        mAdapter.setUsedCarPicList(usedCarPicArrayList);
        mAdapter.setmListener(this);
        // Attached last, so the grid first draws with the list already holding the add tile and
        // the listener already set.
        usedCarEveluatePicThreeGridView.setAdapter(mAdapter);
    }

    /******************************************************************************************************
     * 描述： 二手车评估照片提交按钮按钮被点击
     *******************************************************************************************************/
    private void usedCarEvaluationPicThree_submitButtonClick() {

        // Collects one map per photo, each with photoType and photoUrl keys. The whole list
        // becomes the photoList parameter of the request.
        ArrayList<HashMap<String, String>> usedCarPicArray = new ArrayList<HashMap<String, String>>();

        // Slots are checked in the same order as their tags, 100 to 119, and the first empty one
        // stops the method with a toast naming it. For example, with only the vehicle certificate
        // taken, the registration page 1 toast appears and no network call is made.
        if (GeneralUtils.isNullOrZeroLenght(vehicleCertPicStr)) {
            // Toasts use the application context throughout, so they do not depend on this
            // activity's window staying open.
            Toast.makeText(getApplicationContext(), "请上传行驶证照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(registerPage1PicStr)) {
            Toast.makeText(getApplicationContext(), "请上传登记证(1、2页)照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(registerPage2PicStr)) {
            Toast.makeText(getApplicationContext(), "请上传登记证(3、4页)照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(registerPage3PicStr)) {
            Toast.makeText(getApplicationContext(), "请上传登记证(5、6页)照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(leftFrontPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传左前45度照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(leftFrontDoorPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传左前门含AB柱照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(instruPanelPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传仪表盘照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(leftBehindDoorPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传左后门含BC柱照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(centerControlPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传中控操作台照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(leftBehindFenderPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传左后翼子板流水槽及封胶照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(rightBehindFenderPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传右后翼子板流水槽及封胶照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(trunkPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传后备箱底板、围板及封胶照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(leftTrunkPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传后备箱左侧底板及封胶照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(rightTrunkPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传后备箱右侧底板及封胶照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(rightBehindPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传右后45度照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(rightFrontDoorPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传右前门含AB柱照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(carNameplatePicStr)) {
            Toast.makeText(getApplicationContext(), "请上传车身铭牌照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(enginePicStr)) {
            Toast.makeText(getApplicationContext(), "请上传发动机舱照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(leftFrontFenderPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传左前翼子板含减震座照片！", Toast.LENGTH_SHORT).show();
            return;
        } else if (GeneralUtils.isNullOrZeroLenght(rightFrontFenderPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传右前翼子板含减震座照片！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled only after validation passes, so a validation toast leaves the button usable.
        // Each of the three request callbacks turns it back on.
        submitUsedCarEvaluateButton.setEnabled(false);

        // The twenty fixed maps are appended in tag order, each pairing a fixed photoType code
        // with that slot's server path. The codes are not in ascending order and must stay matched
        // to their own slot.
        HashMap<String, String> vencicleCertPicDic = new HashMap<String, String>();
        vencicleCertPicDic.put("photoType", "16");
        vencicleCertPicDic.put("photoUrl", vehicleCertPicStr);
        usedCarPicArray.add(vencicleCertPicDic);

        HashMap<String, String> registerCertPicPage1Dic = new HashMap<String, String>();
        registerCertPicPage1Dic.put("photoType", "14");
        registerCertPicPage1Dic.put("photoUrl", registerPage1PicStr);
        usedCarPicArray.add(registerCertPicPage1Dic);

        HashMap<String, String> registerCertPicPage2Dic = new HashMap<String, String>();
        registerCertPicPage2Dic.put("photoType", "15");
        registerCertPicPage2Dic.put("photoUrl", registerPage2PicStr);
        usedCarPicArray.add(registerCertPicPage2Dic);

        HashMap<String, String> registerCertPicPage3Dic = new HashMap<String, String>();
        registerCertPicPage3Dic.put("photoType", "28");
        registerCertPicPage3Dic.put("photoUrl", registerPage3PicStr);
        usedCarPicArray.add(registerCertPicPage3Dic);

        HashMap<String, String> threeQuartersLeftPicDic = new HashMap<String, String>();
        threeQuartersLeftPicDic.put("photoType", "1");
        threeQuartersLeftPicDic.put("photoUrl", leftFrontPicStr);
        usedCarPicArray.add(threeQuartersLeftPicDic);

        HashMap<String, String> frontLeftDoorABPicDic = new HashMap<String, String>();
        frontLeftDoorABPicDic.put("photoType", "9");
        frontLeftDoorABPicDic.put("photoUrl", leftFrontDoorPicStr);
        usedCarPicArray.add(frontLeftDoorABPicDic);

        HashMap<String, String> instrumentPicPicDic = new HashMap<String, String>();
        instrumentPicPicDic.put("photoType", "4");
        instrumentPicPicDic.put("photoUrl", instruPanelPicStr);
        usedCarPicArray.add(instrumentPicPicDic);

        HashMap<String, String> rearLeftDoorBCPicDic = new HashMap<String, String>();
        rearLeftDoorBCPicDic.put("photoType", "10");
        rearLeftDoorBCPicDic.put("photoUrl", leftBehindDoorPicStr);
        usedCarPicArray.add(rearLeftDoorBCPicDic);

        HashMap<String, String> operatingTablePicDic = new HashMap<String, String>();
        operatingTablePicDic.put("photoType", "5");
        operatingTablePicDic.put("photoUrl", centerControlPicStr);
        usedCarPicArray.add(operatingTablePicDic);

        HashMap<String, String> leftRearWingDic = new HashMap<String, String>();
        leftRearWingDic.put("photoType", "21");
        leftRearWingDic.put("photoUrl", leftBehindFenderPicStr);
        usedCarPicArray.add(leftRearWingDic);

        HashMap<String, String> rightRearWingDic = new HashMap<String, String>();
        rightRearWingDic.put("photoType", "22");
        rightRearWingDic.put("photoUrl", rightBehindFenderPicStr);
        usedCarPicArray.add(rightRearWingDic);

        HashMap<String, String> rearTrunkPicDic = new HashMap<String, String>();
        rearTrunkPicDic.put("photoType", "13");
        rearTrunkPicDic.put("photoUrl", trunkPicStr);
        usedCarPicArray.add(rearTrunkPicDic);

        HashMap<String, String> leftTrunkPicDic = new HashMap<String, String>();
        leftTrunkPicDic.put("photoType", "23");
        leftTrunkPicDic.put("photoUrl", leftTrunkPicStr);
        usedCarPicArray.add(leftTrunkPicDic);

        HashMap<String, String> rightTrunkPicDic = new HashMap<String, String>();
        rightTrunkPicDic.put("photoType", "24");
        rightTrunkPicDic.put("photoUrl", rightTrunkPicStr);
        usedCarPicArray.add(rightTrunkPicDic);

        HashMap<String, String> threeQuartersRightPicDic = new HashMap<String, String>();
        threeQuartersRightPicDic.put("photoType", "26");
        threeQuartersRightPicDic.put("photoUrl", rightBehindPicStr);
        usedCarPicArray.add(threeQuartersRightPicDic);

        HashMap<String, String> frontRightDoorABPicDic = new HashMap<String, String>();
        frontRightDoorABPicDic.put("photoType", "11");
        frontRightDoorABPicDic.put("photoUrl", rightFrontDoorPicStr);
        usedCarPicArray.add(frontRightDoorABPicDic);

        HashMap<String, String> carIdentifPicDic = new HashMap<String, String>();
        carIdentifPicDic.put("photoType", "17");
        carIdentifPicDic.put("photoUrl", carNameplatePicStr);
        usedCarPicArray.add(carIdentifPicDic);

        HashMap<String, String> engineCompartmentPicDic = new HashMap<String, String>();
        engineCompartmentPicDic.put("photoType", "6");
        engineCompartmentPicDic.put("photoUrl", enginePicStr);
        usedCarPicArray.add(engineCompartmentPicDic);

        HashMap<String, String> speedReducingFrontLeftPicDic = new HashMap<String, String>();
        speedReducingFrontLeftPicDic.put("photoType", "7");
        speedReducingFrontLeftPicDic.put("photoUrl", leftFrontFenderPicStr);
        usedCarPicArray.add(speedReducingFrontLeftPicDic);

        HashMap<String, String> speedReducingFrontRightPicDic = new HashMap<String, String>();
        speedReducingFrontRightPicDic.put("photoType", "8");
        speedReducingFrontRightPicDic.put("photoUrl", rightFrontFenderPicStr);
        usedCarPicArray.add(speedReducingFrontRightPicDic);

        if (usedCarPicArrayList.size() > 1 ) {

            // The add tile is always the last entry, so size() > 1 means at least one other-photo
            // entry exists. Every entry before the add tile that holds an uploaded path is sent,
            // with photoType "101".
            for (int i = 0; i < usedCarPicArrayList.size() - 1; i++) {
                CJ_UsedCarPicModel usedCarPicModel = usedCarPicArrayList.get(i);
                // Entries still tagged "2" have no path yet and are skipped, so an empty
                // placeholder never reaches the request. With the list [uploaded, empty, add
                // tile], the loop visits indices 0 and 1 and adds one map.
                if (GeneralUtils.isNullOrZeroLenght(usedCarPicModel.getUsedCarPicPath())) {
                    continue;
                }

                HashMap<String, String> usedCarPicDic = new HashMap<String, String>();
                // Every extra photo gets the same photoType "101" and is appended after the twenty
                // fixed entries in grid order.
                usedCarPicDic.put("photoType", "101");
                usedCarPicDic.put("photoUrl", usedCarPicModel.getUsedCarPicPath());
                usedCarPicArray.add(usedCarPicDic);
            }
        }

        //提交二手车评估的主要方法
        CJ_UsedCarEvaluationModel usedCarEvaluationModel = getIntent().getExtras().getParcelable("UsedCarEvaluationModel");
        // The evaluation model must arrive in the launching Intent's extras under
        // "UsedCarEvaluationModel". Its data is turned into the request map here, and the photos
        // and the remark are then added on top of it.
        HashMap<Object, Object> param = CJ_UsedCarEvaluationModel.submitUsedCarEvaluationData(usedCarEvaluationModel);

        param.put("photoList", usedCarPicArray);//照片数据
        // The remark is sent exactly as typed, as an empty string when nothing was entered.
        param.put("remark", remarkEditText.getText().toString());//备注

        // Sends the assembled parameters with this activity as context. The callbacks below
        // restore the submit button and report the outcome.
        MainReqObject.reloadSubmitUsedCarEvaluateReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {

                // Re-enabled before navigating away, matching the error paths.
                submitUsedCarEvaluateButton.setEnabled(true);

                Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                // Finishes any CJ_UsedCarEvaluationActivity tracked by AppManager, then opens the
                // record list and finishes this screen, so neither form remains open behind the
                // list.
                AppManager.getInstance().finishClassActivity(CJ_UsedCarEvaluationActivity.class);
                Intent usedCarEvaluationRecordListIntent = new Intent();
                // The record list is started through an explicit class intent with no extras.
                usedCarEvaluationRecordListIntent.setClass(CJ_UsedCarEvaluationPicThreeActivity.this, CJ_UsedCarRecordListActivity.class);
                startActivity(usedCarEvaluationRecordListIntent);
                // Finishing comes after startActivity, so this form closes only once the list has
                // been launched.
                finish();
            }

            @Override
            public void onError(int statusCode, String responseString) {

                // Re-enabled so the same photos and remark can be submitted again without retaking
                // anything.
                submitUsedCarEvaluateButton.setEnabled(true);

                // The server's response text is shown as is. All slot paths, extra entries and the
                // remark stay in place.
                Toast.makeText(getApplicationContext(), responseString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errorMsg) {

                // A transport-level failure is handled like an error response: the button comes
                // back and nothing else changes.
                submitUsedCarEvaluateButton.setEnabled(true);

                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

        }, param);
    }

    /******************************************************************************************************
     * 描述： 二手车评估照片按钮被点击
     *******************************************************************************************************/
    private void usedCarEvaluatePicThree_picButtonClick(int picBtnTag) {
        // Each tag reads its own slot's path. If it is empty or null, a new photo is shot;
        // otherwise the stored bytes open in the viewer with the tag as request code, so
        // onActivityResult knows which slot to clear. A tag outside 100 to 119 does nothing here.
        if (picBtnTag == 100) {

            if (GeneralUtils.isNullOrZeroLenght(vehicleCertPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, vehicleCertPicBytes);
            }

        } else if (picBtnTag == 101) {

            if (GeneralUtils.isNullOrZeroLenght(registerPage1PicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, registerPage1PicBytes);
            }

        } else if (picBtnTag == 102) {

            if (GeneralUtils.isNullOrZeroLenght(registerPage2PicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, registerPage2PicBytes);
            }

        } else if (picBtnTag == 103) {

            if (GeneralUtils.isNullOrZeroLenght(registerPage3PicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, registerPage3PicBytes);
            }

        } else if (picBtnTag == 104) {

            if (GeneralUtils.isNullOrZeroLenght(leftFrontPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, leftFrontPicBytes);
            }

        } else if (picBtnTag == 105) {

            if (GeneralUtils.isNullOrZeroLenght(leftFrontDoorPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, leftFrontDoorPicBytes);
            }

        } else if (picBtnTag == 106) {

            if (GeneralUtils.isNullOrZeroLenght(instruPanelPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, instruPanelPicBytes);
            }

        } else if (picBtnTag == 107) {

            if (GeneralUtils.isNullOrZeroLenght(leftBehindDoorPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, leftBehindDoorPicBytes);
            }

        } else if (picBtnTag == 108) {

            if (GeneralUtils.isNullOrZeroLenght(centerControlPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, centerControlPicBytes);
            }

        } else if (picBtnTag == 109) {

            if (GeneralUtils.isNullOrZeroLenght(leftBehindFenderPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, leftBehindFenderPicBytes);
            }

        } else if (picBtnTag == 110) {

            if (GeneralUtils.isNullOrZeroLenght(rightBehindFenderPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, rightBehindFenderPicBytes);
            }

        } else if (picBtnTag == 111) {

            if (GeneralUtils.isNullOrZeroLenght(trunkPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, trunkPicBytes);
            }

        } else if (picBtnTag == 112) {

            if (GeneralUtils.isNullOrZeroLenght(leftTrunkPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, leftTrunkPicBytes);
            }

        } else if (picBtnTag == 113) {

            if (GeneralUtils.isNullOrZeroLenght(rightTrunkPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, rightTrunkPicBytes);
            }

        } else if (picBtnTag == 114) {

            if (GeneralUtils.isNullOrZeroLenght(rightBehindPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, rightBehindPicBytes);
            }

        } else if (picBtnTag == 115) {

            if (GeneralUtils.isNullOrZeroLenght(rightFrontDoorPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, rightFrontDoorPicBytes);
            }

        } else if (picBtnTag == 116) {

            if (GeneralUtils.isNullOrZeroLenght(carNameplatePicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, carNameplatePicBytes);
            }

        } else if (picBtnTag == 117) {

            if (GeneralUtils.isNullOrZeroLenght(enginePicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, enginePicBytes);
            }

        } else if (picBtnTag == 118) {

            if (GeneralUtils.isNullOrZeroLenght(leftFrontFenderPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, leftFrontFenderPicBytes);
            }

        } else if (picBtnTag == 119) {

            // Last fixed slot. Extra photos never come through this method; they are routed by
            // uedCarEvaluationWithAddOtherPhotoButtonClick.
            if (GeneralUtils.isNullOrZeroLenght(rightFrontFenderPicStr)) {
                usedCarEvaluatePicThree_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicThree_putIntoLookPicAction(picBtnTag, rightFrontFenderPicBytes);
            }
        }
    }

    /******************************************************************************************************
     * 描述： 二手车评估照片查看方法
     *******************************************************************************************************/
    private void usedCarEvaluatePicThree_putIntoLookPicAction(int requestCode, byte[] byteData) {
        // Opens CJ_LookPicActivity for a fixed slot's photo, built from the bytes saved at upload
        // time rather than from the button image.
        Intent lookPicIntent = new Intent();
        lookPicIntent.setClass(CJ_UsedCarEvaluationPicThreeActivity.this, CJ_LookPicActivity.class);
        Bundle lookPicBundle = new Bundle();
        // The viewer receives type 1 and the raw bytes under these keys. A result code of 1003
        // coming back from it is treated as a delete.
        lookPicBundle.putInt("LookPicType", 1);
        lookPicBundle.putByteArray("LookPicBytes", byteData);
        lookPicIntent.putExtras(lookPicBundle);
        // The request code carries the slot tag back to onActivityResult; for tag 104, a delete
        // result clears leftFrontPicStr and resets that button.
        startActivityForResult(lookPicIntent, requestCode);
    }

    /******************************************************************************************************
     * 描述： 二手车评估照片调用相机按钮点击方法
     *******************************************************************************************************/
    private void usedCarEvaluatePicThree_openCaremaButtonAction(final int picBtnTag) {

        // A new factory is created for each shot, always with photoDirPath and the single
        // usedCarPicName, so every capture uses the same file name.
        usedCarPhotoFactory = new PhotoFactory(this, photoDirPath, usedCarPicName);
        // Chained setup: camera as source, output extra added, and the listener receives the
        // result. picBtnTag is captured, so the result reaches the slot or extra entry that
        // started it.
        usedCarPhotoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {

            @Override
            public void onSuccess(ResultData resultData) {

                // The captured image is scale-compressed with arguments 400 and 400 before
                // anything else uses it. This smaller bitmap is both uploaded and shown on the
                // button.
                final Bitmap usedCarPicBitmap = resultData.addScaleCompress(400, 400).GetBitmap();
                // Nothing is stored yet; the slot changes only if the upload that follows
                // succeeds.
                usedCarEvaluatePicThree_uploadPicButtonAction(picBtnTag, usedCarPicBitmap);
            }

            @Override
            public void onError(String msg) {
                // Errors and cancellation only show a toast and leave the slot unchanged, so the
                // next tap opens the camera again.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "取消相机拍照", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /******************************************************************************************************
     * 描述： 二手车评估照片上传方法
     *******************************************************************************************************/
    private void usedCarEvaluatePicThree_uploadPicButtonAction(final int picBtnTag, final Bitmap bitmap) {

        // These bytes form the upload request body. The same bitmap is encoded again after a
        // successful upload to make the copy kept for the viewer.
        final byte[] uploadPicData = BitmapUtil.bitmapToByteWithDocuFlow(bitmap, 80);//将bitmap转换为byte[]
        //先获取图片路径的地址
        MainReqObject.reloadUsedCarEvaluateUploadFileReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String usedCarPicPath) {

                // On success, the reply string is taken as the photo's server path and stored with
                // the bitmap for the slot or extra entry named by picBtnTag.
                usedCarEvaluatePicThree_seePhotoAction(picBtnTag, bitmap, usedCarPicPath);
            }

            @Override
            public void onError(int statusCode, String responseString) {
                // A failed upload only shows a toast. No path is stored, so submit still reports
                // the slot as missing and a tap still opens the camera.
                Toast.makeText(getApplicationContext(), responseString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

        }, uploadPicData);
    }

    /******************************************************************************************************
     * 描述： 二手车评估照片上传成功后显示并保存照片
     *******************************************************************************************************/
    private void usedCarEvaluatePicThree_seePhotoAction(int picBtnTag, Bitmap bitmap, String usedCarPicPath) {
        // Encodes the bitmap again with the same argument 80. For fixed slots, this array is what
        // the viewer later receives.
        byte[] uploadPicData = BitmapUtil.bitmapToByteWithDocuFlow(bitmap, 80);//将bitmap转换为byte[]
        // Tags 100 to 119 update their own button image, path and bytes together. Keeping the
        // three in step lets taps, submission and the viewer agree on one photo.
        if (picBtnTag == 100) {
            vehicleCertImageButton.setImageBitmap(bitmap);
            vehicleCertPicStr = usedCarPicPath;
            vehicleCertPicBytes = uploadPicData;
        } else if (picBtnTag == 101) {
            registerPage1ImageButton.setImageBitmap(bitmap);
            registerPage1PicStr = usedCarPicPath;
            registerPage1PicBytes = uploadPicData;
        } else if (picBtnTag == 102) {
            registerPage2ImageButton.setImageBitmap(bitmap);
            registerPage2PicStr = usedCarPicPath;
            registerPage2PicBytes = uploadPicData;
        } else if (picBtnTag == 103) {
            registerPage3ImageButton.setImageBitmap(bitmap);
            registerPage3PicStr = usedCarPicPath;
            registerPage3PicBytes = uploadPicData;
        } else if (picBtnTag == 104) {
            leftFrontPicImageButton.setImageBitmap(bitmap);
            leftFrontPicStr = usedCarPicPath;
            leftFrontPicBytes = uploadPicData;
        } else if (picBtnTag == 105) {
            leftFrontDoorPicImageButton.setImageBitmap(bitmap);
            leftFrontDoorPicStr = usedCarPicPath;
            leftFrontDoorPicBytes = uploadPicData;
        } else if (picBtnTag == 106) {
            instruPanelPicImageButton.setImageBitmap(bitmap);
            instruPanelPicStr = usedCarPicPath;
            instruPanelPicBytes = uploadPicData;
        } else if (picBtnTag == 107) {
            leftBehindDoorPicImageButton.setImageBitmap(bitmap);
            leftBehindDoorPicStr = usedCarPicPath;
            leftBehindDoorPicBytes = uploadPicData;
        } else if (picBtnTag == 108) {
            centerControlPicImageButton.setImageBitmap(bitmap);
            centerControlPicStr = usedCarPicPath;
            centerControlPicBytes = uploadPicData;
        } else if (picBtnTag == 109) {
            leftBehindFenderImageButton.setImageBitmap(bitmap);
            leftBehindFenderPicStr = usedCarPicPath;
            leftBehindFenderPicBytes = uploadPicData;
        } else if (picBtnTag == 110) {
            rightBehindFenderImageButton.setImageBitmap(bitmap);
            rightBehindFenderPicStr = usedCarPicPath;
            rightBehindFenderPicBytes = uploadPicData;
        } else if (picBtnTag == 111) {
            trunkImageButton.setImageBitmap(bitmap);
            trunkPicStr = usedCarPicPath;
            trunkPicBytes = uploadPicData;
        } else if (picBtnTag == 112) {
            leftTrunkImageButton.setImageBitmap(bitmap);
            leftTrunkPicStr = usedCarPicPath;
            leftTrunkPicBytes = uploadPicData;
        } else if (picBtnTag == 113) {
            rightTrunkImageButton.setImageBitmap(bitmap);
            rightTrunkPicStr = usedCarPicPath;
            rightTrunkPicBytes = uploadPicData;
        } else if (picBtnTag == 114) {
            rightBehindImageButton.setImageBitmap(bitmap);
            rightBehindPicStr = usedCarPicPath;
            rightBehindPicBytes = uploadPicData;
        } else if (picBtnTag == 115) {
            rightFrontDoorPicImageButton.setImageBitmap(bitmap);
            rightFrontDoorPicStr = usedCarPicPath;
            rightFrontDoorPicBytes = uploadPicData;
        } else if (picBtnTag == 116) {
            carNameplateImageButton.setImageBitmap(bitmap);
            carNameplatePicStr = usedCarPicPath;
            carNameplatePicBytes = uploadPicData;
        } else if (picBtnTag == 117) {
            enginePicImageButton.setImageBitmap(bitmap);
            enginePicStr = usedCarPicPath;
            enginePicBytes = uploadPicData;
        } else if (picBtnTag == 118) {
            leftFrontFenderImageButton.setImageBitmap(bitmap);
            leftFrontFenderPicStr = usedCarPicPath;
            leftFrontFenderPicBytes = uploadPicData;
        } else if (picBtnTag == 119) {
            rightFrontFenderImageButton.setImageBitmap(bitmap);
            rightFrontFenderPicStr = usedCarPicPath;
            rightFrontFenderPicBytes = uploadPicData;
        } else if (picBtnTag >= 1000) {

            CJ_UsedCarPicModel usedCarPicModel = usedCarPicArrayList.get(picBtnTag - 1000);
            // Tag "3" marks the entry as uploaded: the next tap on it opens the viewer instead of
            // the camera, and submit includes its path.
            usedCarPicModel.setUserCarPicTag("3");
            usedCarPicModel.setUsedCarPicBitmap(bitmap);
            usedCarPicModel.setUsedCarPicPath(usedCarPicPath);

            // Redraws the grid so the entry shows its new bitmap.
            mAdapter.notifyDataSetChanged();
        }
    }

    /******************************************************************************************************
     * 描述： 二手车评估其他照片上传点击时调用的方法（CJ_UsedCarEvaluationPicOneAdapter接口）
     *******************************************************************************************************/
    @Override
    public void uedCarEvaluationWithAddOtherPhotoButtonClick(int position) {

        // position is the grid position reported by the adapter and is used directly as the index
        // into usedCarPicArrayList.
        CJ_UsedCarPicModel usedCarPicModel = usedCarPicArrayList.get(position);

        // Tapping the add tile inserts an empty entry just before it. From [add] the list becomes
        // [empty, add], and a second tap on the tile, now at position 1, gives [empty, empty,
        // add].
        if (usedCarPicModel.getUserCarPicTag().equals("1")) {
            CJ_UsedCarPicModel newUsedCarPicModel = new CJ_UsedCarPicModel();
            newUsedCarPicModel.setUserCarPicTag("2");
            usedCarPicArrayList.add(usedCarPicArrayList.size() - 1, newUsedCarPicModel);
            mAdapter.notifyDataSetChanged();
        } else if (usedCarPicModel.getUserCarPicTag().equals("2")) {
            // An empty entry opens the camera with tag position+1000, keeping it apart from the
            // fixed tags 100 to 119; position 0 gives tag 1000.
            usedCarEvaluatePicThree_openCaremaButtonAction(position + 1000);
        } else if (usedCarPicModel.getUserCarPicTag().equals("3")) {

            // Remembered so that a delete result, which comes back under the shared code 1000, can
            // find this entry.
            selUsedCarPicModel = usedCarPicModel;

            // Extra entries keep only a bitmap, so the bytes for the viewer are encoded on each
            // view rather than stored.
            byte[] lookPicBytes = BitmapUtil.bitmapToByteWithDocuFlow(usedCarPicModel.getUsedCarPicBitmap(), 80);
            Intent lookPicIntent = new Intent();
            lookPicIntent.setClass(CJ_UsedCarEvaluationPicThreeActivity.this, CJ_LookPicActivity.class);
            Bundle lookPicBundle = new Bundle();
            lookPicBundle.putInt("LookPicType", 1);
            lookPicBundle.putByteArray("LookPicBytes", lookPicBytes);
            lookPicIntent.putExtras(lookPicBundle);
            // All extra photos share request code 1000. The viewed entry is known only from
            // selUsedCarPicModel, which is set above before this call.
            startActivityForResult(lookPicIntent, 1000);
        }
    }

    /******************************************************************************************************
     * 描述： 照片查看后返回时来自于CJ_LookPicActivity的通知（1003表示删除照片）
     *******************************************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1003 from the viewer has an effect. Any other result, such as the
        // viewer being closed without a delete, leaves the slot as it was.
        if (requestCode == 100 && resultCode == 1003) {

            // Restores the upload placeholder and empties the path, so the next tap opens the
            // camera and submit stops at this slot. The bytes field keeps its old value but is
            // read only while the path is filled, and a new upload overwrites it.
            vehicleCertImageButton.setImageResource(R.mipmap.btn_upload_photo);
            vehicleCertPicStr = "";
        } else if (requestCode == 101 && resultCode == 1003) {

            registerPage1ImageButton.setImageResource(R.mipmap.btn_upload_photo);
            registerPage1PicStr = "";
        } else if (requestCode == 102 && resultCode == 1003) {

            registerPage2ImageButton.setImageResource(R.mipmap.btn_upload_photo);
            registerPage2PicStr = "";
        } else if (requestCode == 103 && resultCode == 1003) {

            registerPage3ImageButton.setImageResource(R.mipmap.btn_upload_photo);
            registerPage3PicStr = "";
        } else if (requestCode == 104 && resultCode == 1003) {

            leftFrontPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            leftFrontPicStr = "";
        } else if (requestCode == 105 && resultCode == 1003) {

            leftFrontDoorPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            leftFrontDoorPicStr = "";
        } else if (requestCode == 106 && resultCode == 1003) {

            instruPanelPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            instruPanelPicStr = "";
        } else if (requestCode == 107 && resultCode == 1003) {

            leftBehindDoorPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            leftBehindDoorPicStr = "";
        } else if (requestCode == 108 && resultCode == 1003) {

            centerControlPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            centerControlPicStr = "";
        } else if (requestCode == 109 && resultCode == 1003) {

            leftBehindFenderImageButton.setImageResource(R.mipmap.btn_upload_photo);
            leftBehindFenderPicStr = "";
        } else if (requestCode == 110 && resultCode == 1003) {

            rightBehindFenderImageButton.setImageResource(R.mipmap.btn_upload_photo);
            rightBehindFenderPicStr = "";
        } else if (requestCode == 111 && resultCode == 1003) {

            trunkImageButton.setImageResource(R.mipmap.btn_upload_photo);
            trunkPicStr = "";
        } else if (requestCode == 112 && resultCode == 1003) {

            leftTrunkImageButton.setImageResource(R.mipmap.btn_upload_photo);
            leftTrunkPicStr = "";
        } else if (requestCode == 113 && resultCode == 1003) {

            rightTrunkImageButton.setImageResource(R.mipmap.btn_upload_photo);
            rightTrunkPicStr = "";
        } else if (requestCode == 114 && resultCode == 1003) {

            rightBehindImageButton.setImageResource(R.mipmap.btn_upload_photo);
            rightBehindPicStr = "";
        } else if (requestCode == 115 && resultCode == 1003) {

            rightFrontDoorPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            rightFrontDoorPicStr = "";
        } else if (requestCode == 116 && resultCode == 1003) {

            carNameplateImageButton.setImageResource(R.mipmap.btn_upload_photo);
            carNameplatePicStr = "";
        } else if (requestCode == 117 && resultCode == 1003) {

            enginePicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            enginePicStr = "";
        } else if (requestCode == 118 && resultCode == 1003) {

            leftFrontFenderImageButton.setImageResource(R.mipmap.btn_upload_photo);
            leftFrontFenderPicStr = "";
        } else if (requestCode == 119 && resultCode == 1003) {

            rightFrontFenderImageButton.setImageResource(R.mipmap.btn_upload_photo);
            rightFrontFenderPicStr = "";
        } else if (requestCode == 1000 && resultCode == 1003) {

            // Removes the viewed entry by object rather than by index, so inserts made meanwhile
            // do not change which entry goes. The add tile is never the selected entry, so it
            // stays last.
            usedCarPicArrayList.remove(selUsedCarPicModel);
            mAdapter.notifyDataSetChanged();
        }
    }

    //返回事件监听
    @Override
    public void onBackPressed() {
        // Default back handling, followed by a console line.
        super.onBackPressed();
        // On Android, System.out output goes to logcat; this line has no effect on behaviour.
        System.out.println("按下了back键  onBackPressed");
    }

    //返回事件监听(先执行onKeyDown()然后再执行onBackPressed()方法)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this screen directly and returns false without calling
        // super.onKeyDown; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            finish();
            return false;

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only logs. No request, factory or listener is released here.
        System.out.println("执行 onDestroy()");
    }
}
