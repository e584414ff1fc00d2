/*
 * Collects sixteen required photos of a used car plus any number of extra photos, uploads each
 * picture as soon as it is taken, and then submits the whole evaluation. Each fixed slot has its
 * own image button, a path string and a byte array. An integer tag from 100 to 115 names the slot
 * and follows it from the click, through the camera result and the upload callback, to the preview
 * result; tags from 1000 upward name entries of the extra-photo grid. A click on an empty slot
 * opens the camera, while a click on a filled slot opens a full-size preview that can clear it.
 * Submit checks that every required path is set, builds the photo list and posts it together with
 * the evaluation model taken from the launching intent.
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
import java.util.Map;

/**
 * Implements the grid adapter's listener so that taps on extra-photo cells come back to
 * uedCarEvaluationWithAddOtherPhotoButtonClick with the cell position.
 */
public class CJ_UsedCarEvaluationPicTwoActivity extends AppCompatActivity implements CJ_UsedCarEvaluationPicOneAdapter.UsedCarEvaluationThreeWithButtonOnListener{

    /**
     * Built once when the class loads from the external storage root. Every PhotoFactory that this
     * activity creates writes its captures into this folder.
     */
    private static final String photoDirPath = Environment.getExternalStorageDirectory() + "/alpha/usedCar/";
    /**
     * Set once in onCreate from the current time in milliseconds plus ".png", for example
     * "1700000000000.png". Every later capture in this activity is given the same file name, so
     * the camera output for every slot goes to one path.
     */
    private String usedCarPicName;
    /**
     * Replaced with a new instance for each camera request, so it only ever refers to the capture
     * that was started most recently.
     */
    private PhotoFactory usedCarPhotoFactory;

    //行驶证
    private ImageButton vehicleCertImageButton;
    /**
     * The string the upload endpoint returned for this slot. Submit sends it as the photoUrl, and
     * an empty or null value marks the slot as not yet filled. This holds for every *PicStr field
     * below.
     */
    private String vehicleCertPicStr;
    /**
     * The re-encoded image that is passed to the preview screen. Clearing the slot resets only the
     * path string, not this array, so the click handler always checks the string to decide between
     * camera and preview.
     */
    private byte[] vehicleCertPicBytes;

    //登记证(1.2页)
    private ImageButton registerPage1ImageButton;
    private String registerPage1PicStr;
    private byte[] registerPage1PicBytes;

    //登记证(3.4页)
    private ImageButton registerPage2ImageButton;
    private String registerPage2PicStr;
    private byte[] registerPage2PicBytes;

    //登记证(5.6页)
    private ImageButton registerPage3ImageButton;
    private String registerPage3PicStr;
    private byte[] registerPage3PicBytes;

    //左前45°照片
    private ImageButton leftFrontPicImageButton;
    private String leftFrontPicStr;
    private byte[] leftFrontPicBytes;

    //左前门含AB柱照片
    private ImageButton leftFrontDoorPicImageButton;
    private String leftFrontDoorPicStr;
    private byte[] leftFrontDoorPicBytes;

    //仪表盘照片
    private ImageButton instruPanelPicImageButton;
    private String instruPanelPicStr;
    private byte[] instruPanelPicBytes;

    //中控操作台照片
    private ImageButton centerControlPicImageButton;
    private String centerControlPicStr;
    private byte[] centerControlPicBytes;

    //左后翼子板/流水槽及封胶照片
    private ImageButton leftBehindFenderImageButton;
    private String leftBehindFenderPicStr;
    private byte[] leftBehindFenderPicBytes;

    //右后翼子板/流水槽及封胶照片
    private ImageButton rightBehindFenderImageButton;
    private String rightBehindFenderPicStr;
    private byte[] rightBehindFenderPicBytes;

    //后备箱底板/围板/封胶 (照片)
    private ImageButton trunkImageButton;
    private String trunkPicStr;
    private byte[] trunkPicBytes;

    //右后45°照片
    private ImageButton rightBehindImageButton;
    private String rightBehindPicStr;
    private byte[] rightBehindPicBytes;

    //车身铭牌
    private ImageButton carNameplateImageButton;
    private String carNameplatePicStr;
    private byte[] carNameplatePicBytes;

    //发动机舱
    private ImageButton enginePicImageButton;
    private String enginePicStr;
    private byte[] enginePicBytes;

    //左前翼子板含减震座
    private ImageButton leftFrontFenderImageButton;
    private String leftFrontFenderPicStr;
    private byte[] leftFrontFenderPicBytes;

    //右前翼子板含减震座
    private ImageButton rightFrontFenderImageButton;
    private String rightFrontFenderPicStr;
    private byte[] rightFrontFenderPicBytes;

    //备注
    private EditText remarkEditText;

    //照片
    private NoSwipeGridView usedCarEveluatePicTwoGridView;
    /**
     * Backing list of the extra-photo grid. Each entry carries a tag: "1" is the add button, "2"
     * is an empty cell waiting for a photo and "3" is a cell that has been photographed and
     * uploaded. The add button is kept as the last entry.
     */
    private ArrayList<CJ_UsedCarPicModel> usedCarPicArrayList;
    /**
     * Shares usedCarPicArrayList with this activity, so any change to the list has to be followed
     * by notifyDataSetChanged before the grid shows it.
     */
    private CJ_UsedCarEvaluationPicOneAdapter mAdapter;
    /**
     * Remembers which extra photo was opened for preview, because that preview always uses request
     * code 1000 and the result does not carry a position. onActivityResult removes this exact
     * object when the preview reports a delete.
     */
    private CJ_UsedCarPicModel selUsedCarPicModel;

    //提交
    private Button submitUsedCarEvaluateButton;

    /**
     * Sets up the title bar and back button, fixes the capture file name, and then wires every
     * slot and the grid through _initWithConfigUsedCarEvaluationPicTwoView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usedcarevaluationpictwo);

        TextView tvTitle = (TextView) findViewById(R.id.text_navTitle);
        tvTitle.setText("照片信息");

        View ivback = findViewById(R.id.btn_navBack);
        ivback.setVisibility(View.VISIBLE);
        ivback.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        StatusBarUtils.setActivityTranslucent(this);

        // The file name comes from the time the screen opened, not the time of each capture, so it
        // stays the same for the life of the activity.
        Calendar lastTimeCal = Calendar.getInstance();
        long lastTimeCalMillis = lastTimeCal.getTimeInMillis();
        usedCarPicName = lastTimeCalMillis + ".png";

        _initWithConfigUsedCarEvaluationPicTwoView();

    }

    /**
     * Installs a process-wide handler in PhotoFactory for permissions the user has refused
     * permanently. It shows a dialog listing them and offers a shortcut to the app settings.
     * Because the setting is static, the dialog is built from whatever Context PhotoFactory passes
     * in, not from this activity.
     */
    private static void _registerPermissionAlwaysDeniedAction() {
        //-----------------------------------------------------------------------------------------------------------
        //权限问题
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
            @Override
            public void onAction(Context context, List<String> permissionNameList, PermissionAlwaysDenied.Executor executor) {
                // Lets PhotoFactory rewrite the raw permission names in place into readable text
                // before they are joined into the message.
                PhotoFactory.transformPermissionText(context, permissionNameList);
                // With the separator "权限\n", a list [A, B] becomes "A权限\nB". The message on the
                // next line adds "权限\n\n" after it, so every name, including the last one, ends
                // with the same suffix on its own line.
                String message = TextUtils.join("权限\n", permissionNameList);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:" + "\n\n" + message + "权限\n\n" + "是否去应用权限管理中手动授权呢？");
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands control back to PhotoFactory's executor, which opens the settings
                        // screen. The negative button below only dismisses the dialog.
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
     * Builds the grid list with a single add-button entry, binds each of the sixteen slot buttons
     * to its fixed tag from 100 to 115, and connects the submit button and the grid adapter. The
     * permission handler is registered first so that it is already in place before any camera
     * request can start.
     */
    private void _initWithConfigUsedCarEvaluationPicTwoView(){
        _registerPermissionAlwaysDeniedAction();
        //-----------------------------------------------------------------------------------------------------------
        //初始化照片
        usedCarPicArrayList = new ArrayList<>();

        // Tag "1" makes this entry the add button. The grid therefore starts with exactly one
        // cell, and later inserts always go in front of it.
        CJ_UsedCarPicModel usedCarPicModel1 = new CJ_UsedCarPicModel();
        usedCarPicModel1.setUserCarPicTag("1");
        usedCarPicArrayList.add(usedCarPicModel1);

        //行驶证
        vehicleCertImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_vehicleCertTwo);
        vehicleCertImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Tag 100 is this slot's key in usedCarEvaluatePicTwo_picButtonClick,
                // usedCarEvaluatePicTwo_seePhotoAction and onActivityResult. All three must agree,
                // as must the tags 101 to 115 that follow.
                usedCarEvaluatePicTwo_picButtonClick(100);
            }
        });

        //登记证(1.2页)
        registerPage1ImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_registerPageTwo1);
        registerPage1ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(101);
            }
        });

        //登记证(3.4页)
        registerPage2ImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_registerPageTwo2);
        registerPage2ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(102);
            }
        });

        //登记证(5.6页)
        registerPage3ImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_registerPageTwo3);
        registerPage3ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(103);
            }
        });

        //左前45°照片
        leftFrontPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftFrontPicTwo);
        leftFrontPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(104);
            }
        });

        //左前门含AB柱照片
        leftFrontDoorPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftFrontDoorPicTwo);
        leftFrontDoorPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(105);
            }
        });

        //仪表盘照片
        instruPanelPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_instruPanelPicTwo);
        instruPanelPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(106);
            }
        });

        //中控操作台照片
        centerControlPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_centerControlPicTwo);
        centerControlPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(107);
            }
        });

        //左后翼子板/流水槽及封胶照片
        leftBehindFenderImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftBehindFenderPicTwo);
        leftBehindFenderImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(108);
            }
        });

        //右后翼子板/流水槽及封胶照片
        rightBehindFenderImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_rightBehindFenderPicTwo);
        rightBehindFenderImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(109);
            }
        });

        //后备箱底板/围板/封胶照片
        trunkImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_trunkPicTwo);
        trunkImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(110);
            }
        });

        //右后45°照片
        rightBehindImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_rightBehindPicTwo);
        rightBehindImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(111);
            }
        });

        //车身铭牌
        carNameplateImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_carNameplateTwo);
        carNameplateImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(112);
            }
        });

        //发动机舱
        enginePicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_enginePicTwo);
        enginePicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(113);
            }
        });

        //左前翼子板含减震座
        leftFrontFenderImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftFrontFenderPicTwo);
        leftFrontFenderImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(114);
            }
        });

        //右前翼子板含减震座
        rightFrontFenderImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_rightFrontFenderPicTwo);
        rightFrontFenderImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluatePicTwo_picButtonClick(115);
            }
        });

        //备注
        remarkEditText = (EditText) findViewById(R.id.editText_usedCarEveluatePicTwo_remark);

        //-----------------------------------------------------------------------------------------------------------
        //提交按钮
        submitUsedCarEvaluateButton = (Button) findViewById(R.id.button_usedCarEvaluation_submitTwo);
        submitUsedCarEvaluateButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                usedCarEvaluationPicTwo_submitButtonClick();
            }
        });

        //-----------------------------------------------------------------------------------------------------------
        //照片
        usedCarEveluatePicTwoGridView = (NoSwipeGridView) findViewById(R.id.gridview_usedCarEveluatePicTwo);
        // The adapter draws one cell per entry of usedCarPicArrayList, and setmListener routes
        // cell taps back to this activity.
        mAdapter = new CJ_UsedCarEvaluationPicOneAdapter(this, R.layout.item_usedcarevaluationpicone);
        mAdapter.setUsedCarPicList(usedCarPicArrayList);
        mAdapter.setmListener(this);
        usedCarEveluatePicTwoGridView.setAdapter(mAdapter);

    }


    /**
     * Checks the required slots in a fixed order and shows a toast only for the first slot whose
     * path is empty, so the user fixes them one at a time. When all are set, it builds one map per
     * photo and disables the submit button. It then merges the list and the remark into the
     * request parameters produced from the evaluation model, and posts them.
     */
    private void usedCarEvaluationPicTwo_submitButtonClick() {
        //必传照片:
        //行驶证
        //登记证(1.2页)
        //登记证(3.4页)
        //登记证(5.6页)
        //左前45°照片
        //左前门含AB柱照片
        //仪表盘照片
        //中控操作台照片
        //左后翼子板/流水槽及封胶照片
        //右后翼子板/流水槽及封胶照片
        //后备箱底板/围板/封胶 (照片)
        //右后45°照片
        //车身铭牌
        //发动机舱
        //左前翼子板含减震座
        //右前翼子板含减震座

        ArrayList<Map<String, String>> uploadUsedCarPicArray = new ArrayList<>();
        // The order of these checks decides which missing photo is reported first. For example, if
        // both the driving licence and the engine bay are missing, only the driving licence toast
        // appears.
        if (GeneralUtils.isNullOrZeroLenght(vehicleCertPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传行驶证照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(registerPage1PicStr)) {
            Toast.makeText(getApplicationContext(), "请上传登记证(1、2页)照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(registerPage2PicStr)) {
            Toast.makeText(getApplicationContext(), "请上传登记证(3、4页)照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(registerPage3PicStr)) {
            Toast.makeText(getApplicationContext(), "请上传登记证(5、6页)照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(leftFrontPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传左前45度照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(leftFrontDoorPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传左前门含AB柱照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(instruPanelPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传仪表盘照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(centerControlPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传中控操作台照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(leftBehindFenderPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传左后翼子板流水槽及封胶照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(rightBehindFenderPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传右后翼子板流水槽及封胶照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(trunkPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传后备箱底板、围板及封胶照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(rightBehindPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传右后45度照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(carNameplatePicStr)) {
            Toast.makeText(getApplicationContext(), "请上传车身铭牌照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(enginePicStr)) {
            Toast.makeText(getApplicationContext(), "请上传发动机舱照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(leftFrontFenderPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传左前翼子板含减震座照片！", Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(rightFrontFenderPicStr)) {
            Toast.makeText(getApplicationContext(), "请上传右前翼子板含减震座照片！", Toast.LENGTH_SHORT).show();
        }else {

            // Disabled before the request starts. Each of the three result callbacks enables it
            // again, so a second submit can only happen after the first request has finished.
            submitUsedCarEvaluateButton.setEnabled(false);

            //行驶证
            Map<String, String> photoMap1 = new HashMap<String, String>();
            // Each fixed slot is sent with its own constant photoType code next to the path that
            // the upload returned. The codes must match what the server expects for each kind of
            // photo.
            photoMap1.put("photoType", "16");
            photoMap1.put("photoUrl", vehicleCertPicStr);
            uploadUsedCarPicArray.add(photoMap1);

            //登记证(1.2页)
            Map<String, String> photoMap2 = new HashMap<String, String>();
            photoMap2.put("photoType", "14");
            photoMap2.put("photoUrl", registerPage1PicStr);
            uploadUsedCarPicArray.add(photoMap2);

            //登记证(3.4页)
            Map<String, String> photoMap3 = new HashMap<String, String>();
            photoMap3.put("photoType", "15");
            photoMap3.put("photoUrl", registerPage2PicStr);
            uploadUsedCarPicArray.add(photoMap3);

            //登记证(5.6页)
            Map<String, String> photoMap4 = new HashMap<String, String>();
            photoMap4.put("photoType", "28");
            photoMap4.put("photoUrl", registerPage3PicStr);
            uploadUsedCarPicArray.add(photoMap4);

            //左前45°照片
            Map<String, String> photoMap5 = new HashMap<String, String>();
            photoMap5.put("photoType", "1");
            photoMap5.put("photoUrl", leftFrontPicStr);
            uploadUsedCarPicArray.add(photoMap5);

            //左前门含AB柱照片
            Map<String, String> photoMap6 = new HashMap<String, String>();
            photoMap6.put("photoType", "9");
            photoMap6.put("photoUrl", leftFrontDoorPicStr);
            uploadUsedCarPicArray.add(photoMap6);

            //仪表盘照片
            Map<String, String> photoMap7 = new HashMap<String, String>();
            photoMap7.put("photoType", "4");
            photoMap7.put("photoUrl", instruPanelPicStr);
            uploadUsedCarPicArray.add(photoMap7);

            //中控操作台照片
            Map<String, String> photoMap8 = new HashMap<String, String>();
            photoMap8.put("photoType", "5");
            photoMap8.put("photoUrl", centerControlPicStr);
            uploadUsedCarPicArray.add(photoMap8);

            //左后翼子板/流水槽及封胶照片
            Map<String, String> photoMap9 = new HashMap<String, String>();
            photoMap9.put("photoType", "21");
            photoMap9.put("photoUrl", leftBehindFenderPicStr);
            uploadUsedCarPicArray.add(photoMap9);

            //右后翼子板/流水槽及封胶照片
            Map<String, String> photoMap10 = new HashMap<String, String>();
            photoMap10.put("photoType", "22");
            photoMap10.put("photoUrl", rightBehindFenderPicStr);
            uploadUsedCarPicArray.add(photoMap10);

            //后备箱底板/围板/封胶照片
            Map<String, String> photoMap11 = new HashMap<String, String>();
            photoMap11.put("photoType", "13");
            photoMap11.put("photoUrl", trunkPicStr);
            uploadUsedCarPicArray.add(photoMap11);

            //右后45°照片
            Map<String, String> photoMap12 = new HashMap<String, String>();
            photoMap12.put("photoType", "26");
            photoMap12.put("photoUrl", rightBehindPicStr);
            uploadUsedCarPicArray.add(photoMap12);

            //车身铭牌
            Map<String, String> photoMap13 = new HashMap<String, String>();
            photoMap13.put("photoType", "17");
            photoMap13.put("photoUrl", carNameplatePicStr);
            uploadUsedCarPicArray.add(photoMap13);

            //发动机舱
            Map<String, String> photoMap14 = new HashMap<String, String>();
            photoMap14.put("photoType", "6");
            photoMap14.put("photoUrl", enginePicStr);
            uploadUsedCarPicArray.add(photoMap14);

            //左前翼子板含减震座
            Map<String, String> photoMap15 = new HashMap<String, String>();
            photoMap15.put("photoType", "7");
            photoMap15.put("photoUrl", leftFrontFenderPicStr);
            uploadUsedCarPicArray.add(photoMap15);

            //右前翼子板含减震座
            Map<String, String> photoMap16 = new HashMap<String, String>();
            photoMap16.put("photoType", "8");
            photoMap16.put("photoUrl", rightFrontFenderPicStr);
            uploadUsedCarPicArray.add(photoMap16);

            //其他照片
            for (int i = 0; i < usedCarPicArrayList.size(); i++) {
                CJ_UsedCarPicModel otherUsedCarPicModel = usedCarPicArrayList.get(i);
                if (!"3".equals(otherUsedCarPicModel.getUserCarPicTag())) {
                    continue;
                }
                Map<String, String> photoMap17 = new HashMap<String, String>();
                // Every extra photo is sent with the same photoType "101", whatever its position
                // in the grid.
                photoMap17.put("photoType", "101");
                photoMap17.put("photoUrl", otherUsedCarPicModel.getUsedCarPicPath());
                uploadUsedCarPicArray.add(photoMap17);
            }

            // Requires the launching intent to carry a Parcelable extra under
            // "UsedCarEvaluationModel". Without any extras, getExtras() returns null and this line
            // throws.
            CJ_UsedCarEvaluationModel usedCarEvaluationModel = getIntent().getExtras().getParcelable("UsedCarEvaluationModel");
            HashMap<Object, Object> reqParam = CJ_UsedCarEvaluationModel.submitUsedCarEvaluationData(usedCarEvaluationModel);
            reqParam.put("photoList", uploadUsedCarPicArray);
            // Sent as whatever text is in the field, which may be an empty string, because no
            // check is made on the remark.
            reqParam.put("remark", remarkEditText.getText().toString());

            //点击提交后的反馈信息
            ITRequestResult result = new ITRequestResult() {
                @Override
                public void onSuccessful(String JsonStr) {
                    submitUsedCarEvaluateButton.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                    // On success, closes the earlier evaluation screen that is still on the stack,
                    // opens the record list and closes this screen, so back navigation does not
                    // return to the finished form.
                    AppManager.getInstance().finishClassActivity(CJ_UsedCarEvaluationActivity.class);
                    Intent intent = new Intent();
                    intent.setClass(CJ_UsedCarEvaluationPicTwoActivity.this, CJ_UsedCarRecordListActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(int erroCode, String ErrorMsg) {
                    submitUsedCarEvaluateButton.setEnabled(true);
                    Toast.makeText(getApplicationContext(), ErrorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(String ErrorMsg) {
                    submitUsedCarEvaluateButton.setEnabled(true);
                    Toast.makeText(getApplicationContext(), ErrorMsg, Toast.LENGTH_SHORT).show();
                }
            };

            MainReqObject.reloadSubmitUsedCarEvaluateReqUrl(this, result, reqParam);

        }

    }

    /**
     * Routes a tap on fixed slot 100 to 115. If the slot's path string is null or empty, it starts
     * the camera; otherwise it opens the preview with the slot's stored bytes and uses the same
     * tag as the request code. Any tag outside 100 to 115 does nothing.
     */
    private void usedCarEvaluatePicTwo_picButtonClick(final int picBtnTag) {
        if (picBtnTag == 100) {
            //行驶证
            if (GeneralUtils.isNullOrZeroLenght(vehicleCertPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, vehicleCertPicBytes);
            }
        } else if (picBtnTag == 101) {
            //登记证(1.2页)
            if (GeneralUtils.isNullOrZeroLenght(registerPage1PicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, registerPage1PicBytes);
            }
        } else if (picBtnTag == 102) {
            //登记证(3.4页)
            if (GeneralUtils.isNullOrZeroLenght(registerPage2PicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, registerPage2PicBytes);
            }
        } else if (picBtnTag == 103) {
            //登记证(5.6页)
            if (GeneralUtils.isNullOrZeroLenght(registerPage3PicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, registerPage3PicBytes);
            }
        } else if (picBtnTag == 104) {
            //左前45°照片
            if (GeneralUtils.isNullOrZeroLenght(leftFrontPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, leftFrontPicBytes);
            }
        } else if (picBtnTag == 105) {
            //左前门含AB柱照片
            if (GeneralUtils.isNullOrZeroLenght(leftFrontDoorPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, leftFrontDoorPicBytes);
            }
        } else if (picBtnTag == 106) {
            //仪表盘照片
            if (GeneralUtils.isNullOrZeroLenght(instruPanelPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, instruPanelPicBytes);
            }
        } else if (picBtnTag == 107) {
            //中控操作台照片
            if (GeneralUtils.isNullOrZeroLenght(centerControlPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, centerControlPicBytes);
            }
        } else if (picBtnTag == 108) {
            //左后翼子板/流水槽及封胶照片
            if (GeneralUtils.isNullOrZeroLenght(leftBehindFenderPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, leftBehindFenderPicBytes);
            }
        } else if (picBtnTag == 109) {
            //右后翼子板/流水槽及封胶照片
            if (GeneralUtils.isNullOrZeroLenght(rightBehindFenderPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, rightBehindFenderPicBytes);
            }
        } else if (picBtnTag == 110) {
            //后备箱底板/围板/封胶 (照片)
            if (GeneralUtils.isNullOrZeroLenght(trunkPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, trunkPicBytes);
            }
        } else if (picBtnTag == 111) {
            //右后45°照片
            if (GeneralUtils.isNullOrZeroLenght(rightBehindPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, rightBehindPicBytes);
            }
        } else if (picBtnTag == 112) {
            //车身铭牌
            if (GeneralUtils.isNullOrZeroLenght(carNameplatePicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, carNameplatePicBytes);
            }
        } else if (picBtnTag == 113) {
            //发动机舱
            if (GeneralUtils.isNullOrZeroLenght(enginePicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, enginePicBytes);
            }
        } else if (picBtnTag == 114) {
            //左前翼子板含减震座
            if (GeneralUtils.isNullOrZeroLenght(leftFrontFenderPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, leftFrontFenderPicBytes);
            }
        } else if (picBtnTag == 115) {
            //右前翼子板含减震座
            if (GeneralUtils.isNullOrZeroLenght(rightFrontFenderPicStr)) {
                usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);
            } else {
                usedCarEvaluatePicTwo_putIntoLookPicAction(picBtnTag, rightFrontFenderPicBytes);
            }
        }

    }

    /**
     * Opens CJ_LookPicActivity in view mode 1 with the image bytes. The request code is the slot
     * tag, which lets onActivityResult tell which slot a delete result belongs to.
     */
    private void usedCarEvaluatePicTwo_putIntoLookPicAction(final int picBtnTag, final byte[] picBytes) {
        Intent intent = new Intent();
        intent.setClass(CJ_UsedCarEvaluationPicTwoActivity.this, CJ_LookPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("LookPicType", 1);
        bundle.putByteArray("LookPicBytes", picBytes);
        intent.putExtras(bundle);
        startActivityForResult(intent, picBtnTag);
    }

    /**
     * Starts a camera capture into photoDirPath/usedCarPicName. On success it scales the result to
     * fit 400 by 400 and passes the bitmap and the tag on to upload. Errors and a cancelled
     * capture only show a toast and leave the slot unchanged.
     */
    private void usedCarEvaluatePicTwo_openCaremaButtonAction(final int picBtnTag) {

        usedCarPhotoFactory = new PhotoFactory(CJ_UsedCarEvaluationPicTwoActivity.this, photoDirPath, usedCarPicName);
        usedCarPhotoFactory.FromCamera()
                .AddOutPutExtra()
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onSuccess(ResultData resultData) {
                        // Scaling happens before upload, so both the server copy and the on-screen
                        // preview use the reduced bitmap rather than the full camera image.
                        Bitmap bitmap = resultData.addScaleCompress(400, 400).GetBitmap();
                        usedCarEvaluatePicTwo_uploadPicButtonAction(picBtnTag, bitmap);
                    }

                    @Override
                    public void onError(String errorInfo) {
                        Toast.makeText(getApplicationContext(), errorInfo, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getApplicationContext(), "取消相机拍照", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Encodes the bitmap with quality 80 and uploads it. The slot changes only when the upload
     * succeeds, so a failed upload leaves the slot empty and the next tap on it opens the camera
     * again.
     */
    private void usedCarEvaluatePicTwo_uploadPicButtonAction(final int picBtnTag, final Bitmap bitmap) {
        byte[] by = BitmapUtil.bitmapToByteWithDocuFlow(bitmap, 80);

        //上传图片
        ITRequestResult uploadfileResult = new ITRequestResult() {
            @Override
            public void onSuccessful(String JsonStr) {
                //显示已上传的照片
                usedCarEvaluatePicTwo_seePhotoAction(picBtnTag, bitmap, JsonStr);
            }

            @Override
            public void onError(int erroCode, String ErrorMsg) {
                Toast.makeText(getApplicationContext(), ErrorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String ErrorMsg) {
                Toast.makeText(getApplicationContext(), ErrorMsg, Toast.LENGTH_SHORT).show();
            }
        };
        MainReqObject.reloadUsedCarEvaluateUploadFileReqUrl(this, uploadfileResult, by);
    }

    /**
     * Commits a successful upload to the slot chosen by the tag. For tags 100 to 115 it shows the
     * bitmap on the button and stores the returned path and freshly encoded bytes. A tag of 1000
     * or more marks grid entry (tag − 1000) as photographed; for example, tag 1002 updates
     * position 2. Tags from 116 to 999 change nothing.
     */
    private void usedCarEvaluatePicTwo_seePhotoAction(final int picBtnTag, final Bitmap showBitmap, final String picPath) {
        //转存
        final byte[] by = BitmapUtil.bitmapToByteWithDocuFlow(showBitmap, 80);

        if (picBtnTag == 100) {
            //行驶证
            vehicleCertImageButton.setImageBitmap(showBitmap);
            vehicleCertPicStr = picPath;
            vehicleCertPicBytes = by;
        }else if (picBtnTag == 101) {
            //登记证(1.2页)
            registerPage1ImageButton.setImageBitmap(showBitmap);
            registerPage1PicStr = picPath;
            registerPage1PicBytes = by;
        } else if (picBtnTag == 102) {
            //登记证(3.4页)
            registerPage2ImageButton.setImageBitmap(showBitmap);
            registerPage2PicStr = picPath;
            registerPage2PicBytes = by;
        } else if (picBtnTag == 103) {
            //登记证(5.6页)
            registerPage3ImageButton.setImageBitmap(showBitmap);
            registerPage3PicStr = picPath;
            registerPage3PicBytes = by;
        } else if (picBtnTag == 104) {
            //左前45°照片
            leftFrontPicImageButton.setImageBitmap(showBitmap);
            leftFrontPicStr = picPath;
            leftFrontPicBytes = by;
        } else if (picBtnTag == 105) {
            //左前门含AB柱照片
            leftFrontDoorPicImageButton.setImageBitmap(showBitmap);
            leftFrontDoorPicStr = picPath;
            leftFrontDoorPicBytes = by;
        } else if (picBtnTag == 106) {
            //仪表盘照片
            instruPanelPicImageButton.setImageBitmap(showBitmap);
            instruPanelPicStr = picPath;
            instruPanelPicBytes = by;
        } else if (picBtnTag == 107) {
            //中控操作台照片
            centerControlPicImageButton.setImageBitmap(showBitmap);
            centerControlPicStr = picPath;
            centerControlPicBytes = by;
        } else if (picBtnTag == 108) {
            //左后翼子板/流水槽及封胶照片
            leftBehindFenderImageButton.setImageBitmap(showBitmap);
            leftBehindFenderPicStr = picPath;
            leftBehindFenderPicBytes = by;
        } else if (picBtnTag == 109) {
            //右后翼子板/流水槽及封胶照片
            rightBehindFenderImageButton.setImageBitmap(showBitmap);
            rightBehindFenderPicStr = picPath;
            rightBehindFenderPicBytes = by;
        } else if (picBtnTag == 110) {
            //后备箱底板/围板/封胶 (照片)
            trunkImageButton.setImageBitmap(showBitmap);
            trunkPicStr = picPath;
            trunkPicBytes = by;
        } else if (picBtnTag == 111) {
            //右后45°照片
            rightBehindImageButton.setImageBitmap(showBitmap);
            rightBehindPicStr = picPath;
            rightBehindPicBytes = by;
        } else if (picBtnTag == 112) {
            //车身铭牌
            carNameplateImageButton.setImageBitmap(showBitmap);
            carNameplatePicStr = picPath;
            carNameplatePicBytes = by;
        } else if (picBtnTag == 113) {
            //发动机舱
            enginePicImageButton.setImageBitmap(showBitmap);
            enginePicStr = picPath;
            enginePicBytes = by;
        } else if (picBtnTag == 114) {
            //左前翼子板含减震座
            leftFrontFenderImageButton.setImageBitmap(showBitmap);
            leftFrontFenderPicStr = picPath;
            leftFrontFenderPicBytes = by;
        } else if (picBtnTag == 115) {
            //右前翼子板含减震座
            rightFrontFenderImageButton.setImageBitmap(showBitmap);
            rightFrontFenderPicStr = picPath;
            rightFrontFenderPicBytes = by;
        } else if (picBtnTag >= 1000) {
            //其他照片
            CJ_UsedCarPicModel selUsedCarPicModel = usedCarPicArrayList.get(picBtnTag - 1000);
            // Changing the tag from "2" to "3" is what makes submit include this entry and makes a
            // later tap open the preview instead of the camera.
            selUsedCarPicModel.setUserCarPicTag("3");
            selUsedCarPicModel.setUsedCarPicBitmap(showBitmap);
            selUsedCarPicModel.setUsedCarPicPath(picPath);

            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles a tap on grid cell position, choosing the action by that entry's tag. The add button
     * inserts a new empty cell, an empty cell starts the camera with tag 1000 + position, and a
     * photographed cell opens the preview. Other tag values are ignored.
     */
    @Override
    public void uedCarEvaluationWithAddOtherPhotoButtonClick(int position) {
        CJ_UsedCarPicModel carEvalueThreeModel = usedCarPicArrayList.get(position);

        final String usedCarPicTag1 = "1";   //添加按钮
        final String usedCarPicTag2 = "2";   //待拍照
        final String usedCarPicTag3 = "3";   //已拍照

        // The tag is read with equals on the stored value, so every entry in the list needs a
        // non-null tag. Each entry this activity creates is given one.
        if (carEvalueThreeModel.getUserCarPicTag().equals(usedCarPicTag1)) {
            //添加一个待拍照的位置
            CJ_UsedCarPicModel usedCarPicModel2 = new CJ_UsedCarPicModel();
            usedCarPicModel2.setUserCarPicTag("2");
            // Inserts at size − 1, which keeps the add button last. For example, [add] becomes
            // [empty, add] and then [empty, empty, add].
            usedCarPicArrayList.add(usedCarPicArrayList.size() - 1, usedCarPicModel2);
            mAdapter.notifyDataSetChanged();
        } else if (carEvalueThreeModel.getUserCarPicTag().equals(usedCarPicTag2)) {
            //拍照
            int picBtnTag = 1000 + position;
            usedCarEvaluatePicTwo_openCaremaButtonAction(picBtnTag);

        } else if (carEvalueThreeModel.getUserCarPicTag().equals(usedCarPicTag3)) {
            //查看大图
            selUsedCarPicModel = carEvalueThreeModel;

            // The preview bytes for extra photos are encoded from the stored bitmap each time a
            // cell is opened, whereas fixed slots reuse the bytes kept when they were uploaded.
            byte[] by = BitmapUtil.bitmapToByteWithDocuFlow(carEvalueThreeModel.getUsedCarPicBitmap(), 80);
            Intent intent = new Intent();
            intent.setClass(CJ_UsedCarEvaluationPicTwoActivity.this, CJ_LookPicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("LookPicType", 1);
            bundle.putByteArray("LookPicBytes", by);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1000);
        }

    }

    /**
     * Handles preview results. Only result code 1003, returned by CJ_LookPicActivity when a
     * picture is to be discarded, changes anything. For a fixed slot it restores the placeholder
     * image and empties the path, which makes submit require that slot again. For request 1000 it
     * removes the remembered extra photo from the grid. Any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 1003) {
            //行驶证
            vehicleCertImageButton.setImageResource(R.mipmap.btn_upload_photo);
            // Only the path is cleared. The next tap sees the empty path and opens the camera, so
            // the stale bytes in the slot's byte array are never shown.
            vehicleCertPicStr = "";
        } else if (requestCode == 101 && resultCode == 1003) {
            //登记证(1.2页)
            registerPage1ImageButton.setImageResource(R.mipmap.btn_upload_photo);
            registerPage1PicStr = "";
        } else if (requestCode == 102 && resultCode == 1003) {
            //登记证(3.4页)
            registerPage2ImageButton.setImageResource(R.mipmap.btn_upload_photo);
            registerPage2PicStr = "";
        } else if (requestCode == 103 && resultCode == 1003) {
            //登记证(5.6页)
            registerPage3ImageButton.setImageResource(R.mipmap.btn_upload_photo);
            registerPage3PicStr = "";
        } else if (requestCode == 104 && resultCode == 1003) {
            //左前45°照片
            leftFrontPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            leftFrontPicStr = "";
        } else if (requestCode == 105 && resultCode == 1003) {
            //左前门含AB柱照片
            leftFrontDoorPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            leftFrontDoorPicStr = "";
        } else if (requestCode == 106 && resultCode == 1003) {
            //仪表盘照片
            instruPanelPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            instruPanelPicStr = "";
        } else if (requestCode == 107 && resultCode == 1003) {
            //中控操作台照片
            centerControlPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            centerControlPicStr = "";
        } else if (requestCode == 108 && resultCode == 1003) {
            //左后翼子板/流水槽及封胶照片
            leftBehindFenderImageButton.setImageResource(R.mipmap.btn_upload_photo);
            leftBehindFenderPicStr = "";
        } else if (requestCode == 109 && resultCode == 1003) {
            //右后翼子板/流水槽及封胶照片
            rightBehindFenderImageButton.setImageResource(R.mipmap.btn_upload_photo);
            rightBehindFenderPicStr = "";
        } else if (requestCode == 110 && resultCode == 1003) {
            //后备箱底板/围板/封胶 (照片)
            trunkImageButton.setImageResource(R.mipmap.btn_upload_photo);
            trunkPicStr = "";
        } else if (requestCode == 111 && resultCode == 1003) {
            //右后45°照片
            rightBehindImageButton.setImageResource(R.mipmap.btn_upload_photo);
            rightBehindPicStr = "";
        } else if (requestCode == 112 && resultCode == 1003) {
            //车身铭牌
            carNameplateImageButton.setImageResource(R.mipmap.btn_upload_photo);
            carNameplatePicStr = "";
        } else if (requestCode == 113 && resultCode == 1003) {
            //发动机舱
            enginePicImageButton.setImageResource(R.mipmap.btn_upload_photo);
            enginePicStr = "";
        } else if (requestCode == 114 && resultCode == 1003) {
            //左前翼子板含减震座
            leftFrontFenderImageButton.setImageResource(R.mipmap.btn_upload_photo);
            leftFrontFenderPicStr = "";
        } else if (requestCode == 115 && resultCode == 1003) {
            //右前翼子板含减震座
            rightFrontFenderImageButton.setImageResource(R.mipmap.btn_upload_photo);
            rightFrontFenderPicStr = "";
        } else if (requestCode == 1000 && resultCode == 1003) {
            //其他照片
            usedCarPicArrayList.remove(selUsedCarPicModel);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Logs the event after the default handling has already finished the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /**
     * The back key finishes the activity directly and returns false without passing the event to
     * the superclass. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击的是返回键
            System.out.println("按下了back键  onKeyDown()");
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only logs after the default teardown has run. No state from this screen is kept once it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }

}
