/*
 * Collects eleven required used-car photos and any number of extra photos, uploads each one as
 * soon as it is taken, and submits the uploaded results with a remark and the evaluation data
 * received through the launching Intent. Each fixed slot pairs an ImageButton with the string the
 * upload returns and the bytes used for previewing; a tap opens the camera when that string is
 * empty and the image viewer otherwise. A capture goes from the camera to a scaled bitmap, then to
 * the upload, then to seePhotoAction, which stores the result under the slot's code (100 to 110,
 * or 1000 plus the grid position for extras). When the viewer returns result code 1003, the fixed
 * slot is cleared or the extra photo is removed. Submission checks the fixed slots in screen order
 * and stops at the first one that is empty.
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
 * Implements the adapter's listener, so taps on cells in the extra-photo grid come back into
 * uedCarEvaluationWithAddOtherPhotoButtonClick with the tapped position.
 */
public class CJ_UsedCarEvaluationPicOneActivity extends AppCompatActivity implements
        CJ_UsedCarEvaluationPicOneAdapter.UsedCarEvaluationThreeWithButtonOnListener {

	/**
	 * Computed once when the class loads, from the external storage root; every PhotoFactory
	 * created here is given this directory.
	 */
	private static final String photoDirPath = Environment.getExternalStorageDirectory() + "/alpha/usedCar/";


	/**
	 * Set once in onCreate to a millisecond count followed by .png, so every capture made in one
	 * instance of this activity is given the same file name.
	 */
	private String usedCarPicName;
	/**
	 * Holds the most recently created factory; a new one replaces it each time the camera is
	 * opened.
	 */
	private PhotoFactory usedCarPhotoFactory;

	/**
	 * Backs the extra-photo grid. Tag "1" marks the add cell, which is kept last; tag "2" marks an
	 * empty cell that opens the camera; tag "3" marks a cell whose path holds an upload result.
	 */
	private ArrayList<CJ_UsedCarPicModel> usedCarPicArrayList;
	/**
	 * The extra photo most recently opened in the viewer; onActivityResult removes exactly this
	 * object from the list when the viewer returns 1003.
	 */
	private CJ_UsedCarPicModel selUsedCarPicModel;

	/**
	 * Every fixed slot has the same three fields: the button that shows the preview, the string
	 * returned by the upload (null before the first capture, "" after a clear), and the bytes
	 * re-encoded from the bitmap for the viewer.
	 */
	private ImageButton vehicleCertImageButton;
	private String vehicleCertPicStr;
	private byte[] vehicleCertPicBytes;

	private ImageButton registerPage1ImageButton;
	private String registerPage1PicStr;
	private byte[] registerPage1PicBytes;

	private ImageButton registerPage2ImageButton;
	private String registerPage2PicStr;
	private byte[] registerPage2PicBytes;

	private ImageButton registerPage3ImageButton;
	private String registerPage3PicStr;
	private byte[] registerPage3PicBytes;

	private ImageButton leftFrontPicImageButton;
	private String leftFrontPicStr;
	private byte[] leftFrontPicBytes;

	private ImageButton leftFrontDoorPicImageButton;
	private String leftFrontDoorPicStr;
	private byte[] leftFrontDoorPicBytes;

	private ImageButton instruPanelPicImageButton;
	private String instruPanelPicStr;
	private byte[] instruPanelPicBytes;

	private ImageButton centerControlPicImageButton;
	private String centerControlPicStr;
	private byte[] centerControlPicBytes;

	private ImageButton rightBehindImageButton;
	private String rightBehindPicStr;
	private byte[] rightBehindPicBytes;

	private ImageButton carNameplateImageButton;
	private String carNameplatePicStr;
	private byte[] carNameplatePicBytes;

	private ImageButton enginePicImageButton;
	private String enginePicStr;
	private byte[] enginePicBytes;

	/**
	 * Its text is sent as "remark" on submit; it is never checked, so an empty remark is accepted.
	 */
	private EditText remarkEditText;

	private NoSwipeGridView usedCarEveluatePicOneGridView;
	/**
	 * The adapter is given usedCarPicArrayList, and every change this class makes to that list is
	 * followed by notifyDataSetChanged.
	 */
	private CJ_UsedCarEvaluationPicOneAdapter mAdapter;

	/**
	 * Disabled while a submission request is pending and re-enabled by each of the three request
	 * callbacks.
	 */
	private Button submitUsedCarEvaluateButton;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usedcarevaluationpicone);

		TextView titlePageText = (TextView) findViewById(R.id.text_navTitle);
		titlePageText.setText("照片信息");

		View navBackView = findViewById(R.id.btn_navBack);
		navBackView.setVisibility(View.VISIBLE);
		navBackView.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				finish();
			}
		});

		///设置沉浸式状态栏
		StatusBarUtils.setActivityTranslucent(this);

		// Built before _initWithConfigUsedCarEvaluationPicOneView runs, so the name exists before
		// any photo button can open the camera.
		usedCarPicName = Calendar.getInstance().getTimeInMillis() + ".png";

		///初始化数据设置视图
		_initWithConfigUsedCarEvaluationPicOneView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Static and installed through a static setter on PhotoFactory; the handler reads no activity
	 * fields and uses only the Context it is given.
	 */
	private static void _registerPermissionAlwaysDeniedAction() {
		PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
			@Override
			public void onAction(Context context, List<String> permissions, PermissionAlwaysDenied.Executor executor) {
				PhotoFactory.transformPermissionText(context, permissions);
				// With permissions [A, B] the join yields "A权限\nB", and the message then adds a
				// trailing 权限, so every listed permission ends with that word.
				String joinText = TextUtils.join("权限\n", permissions);
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("权限说明");
				dialog.setMessage("您禁止了以下权限的动态申请:\n\n" + joinText + "权限\n\n是否去应用权限管理中手动授权呢？");
				dialog.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						executor.toSetting();
					}
				});
				// Cancel only dismisses the dialog and does nothing else.
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.show();
			}
		});
	}

	//初始化二手车评估照片视图
	private void _initWithConfigUsedCarEvaluationPicOneView() {
		// Registered here, before any of the listeners below can open the camera.
		_registerPermissionAlwaysDeniedAction();
		usedCarPicArrayList = new ArrayList<CJ_UsedCarPicModel>();
		// The grid starts with only the add cell (tag "1"); new empty cells are always inserted
		// before it.
		CJ_UsedCarPicModel usedCarPicModel = new CJ_UsedCarPicModel();
		usedCarPicModel.setUserCarPicTag("1");
		usedCarPicArrayList.add(usedCarPicModel);

		///行驶证照片
		vehicleCertImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_vehicleCertOne);
		vehicleCertImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				// Codes 100 to 110 identify the eleven fixed slots. The same value is used as the
				// viewer's request code and as the key that seePhotoAction and onActivityResult
				// switch on.
				usedCarEvaluatePicOne_picButtonClick(100);
			}
		});

		///登记证第1，2页照片
		registerPage1ImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_registerPageOne1);
		registerPage1ImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluatePicOne_picButtonClick(101);
			}
		});

		///登记证第3，4页照片
		registerPage2ImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_registerPageOne2);
		registerPage2ImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluatePicOne_picButtonClick(102);
			}
		});

		///登记证第5，6页照片
		registerPage3ImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_registerPageOne3);
		registerPage3ImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluatePicOne_picButtonClick(103);
			}
		});

		///左前45度照片
		leftFrontPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftFrontPicOne);
		leftFrontPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluatePicOne_picButtonClick(104);
			}
		});

		///左前门照片
		leftFrontDoorPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_leftFrontDoorPicOne);
		leftFrontDoorPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluatePicOne_picButtonClick(105);
			}
		});

		///仪表盘照片
		instruPanelPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_instruPanelPicOne);
		instruPanelPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluatePicOne_picButtonClick(106);
			}
		});

		///中控照片
		centerControlPicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_centerControlPicOne);
		centerControlPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluatePicOne_picButtonClick(107);
			}
		});

		///右后45度照片
		rightBehindImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_rightBehindPicOne);
		rightBehindImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluatePicOne_picButtonClick(108);
			}
		});

		///车身铭牌照片
		carNameplateImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_carNameplateOne);
		carNameplateImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluatePicOne_picButtonClick(109);
			}
		});

		///发动机舱照片
		enginePicImageButton = (ImageButton) findViewById(R.id.imageBtn_usedCarEveluate_enginePicOne);
		enginePicImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluatePicOne_picButtonClick(110);
			}
		});

		remarkEditText = (EditText) findViewById(R.id.editText_usedCarEveluatePicOne_remark);

		///提交按钮
		submitUsedCarEvaluateButton = (Button) findViewById(R.id.button_usedCarEvaluation_submitOne);
		submitUsedCarEvaluateButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				usedCarEvaluationPicOne_submitButtonClick();
			}
		});

		///初始化数据设置视图
		usedCarEveluatePicOneGridView = (NoSwipeGridView) findViewById(R.id.gridview_usedCarEveluatePicOne);
		mAdapter = new CJ_UsedCarEvaluationPicOneAdapter(this, R.layout.item_usedcarevaluationpicone);
		mAdapter.setUsedCarPicList(usedCarPicArrayList);
		// Registers this activity, so taps in the grid call
		// uedCarEvaluationWithAddOtherPhotoButtonClick.
		mAdapter.setmListener(this);
		usedCarEveluatePicOneGridView.setAdapter(mAdapter);
	}

	/**
	 * All eleven fixed slots must hold an upload string. They are checked in screen order, and a
	 * toast names only the first missing one; extra photos and the remark are optional.
	 */
	private void usedCarEvaluationPicOne_submitButtonClick() {
		ArrayList<HashMap<String, String>> photoList = new ArrayList<HashMap<String, String>>();

		// A slot never filled holds null, and one cleared in onActivityResult holds ""; both go
		// through the same check.
		if (GeneralUtils.isNullOrZeroLenght(vehicleCertPicStr)) {///行驶证照片
			Toast.makeText(getApplicationContext(), "请上传行驶证照片！", Toast.LENGTH_SHORT).show();
		} else if (GeneralUtils.isNullOrZeroLenght(registerPage1PicStr)) {///登记证第1，2页照片
			Toast.makeText(getApplicationContext(), "请上传登记证(1、2页)照片！", Toast.LENGTH_SHORT).show();
		} else if (GeneralUtils.isNullOrZeroLenght(registerPage2PicStr)) {///登记证第3，4页照片
			Toast.makeText(getApplicationContext(), "请上传登记证(3、4页)照片！", Toast.LENGTH_SHORT).show();
		} else if (GeneralUtils.isNullOrZeroLenght(registerPage3PicStr)) {///登记证第5，6页照片
			Toast.makeText(getApplicationContext(), "请上传登记证(5、6页)照片！", Toast.LENGTH_SHORT).show();
		} else if (GeneralUtils.isNullOrZeroLenght(leftFrontPicStr)) {///左前45度照片
			Toast.makeText(getApplicationContext(), "请上传左前45度照片！", Toast.LENGTH_SHORT).show();
		} else if (GeneralUtils.isNullOrZeroLenght(leftFrontDoorPicStr)) {///左前门照片
			Toast.makeText(getApplicationContext(), "请上传左前门含AB柱照片！", Toast.LENGTH_SHORT).show();
		} else if (GeneralUtils.isNullOrZeroLenght(instruPanelPicStr)) {///仪表盘照片
			Toast.makeText(getApplicationContext(), "请上传仪表盘照片！", Toast.LENGTH_SHORT).show();
		} else if (GeneralUtils.isNullOrZeroLenght(centerControlPicStr)) {///中控照片
			Toast.makeText(getApplicationContext(), "请上传中控操作台照片！", Toast.LENGTH_SHORT).show();
		} else if (GeneralUtils.isNullOrZeroLenght(rightBehindPicStr)) {///右后45度照片
			Toast.makeText(getApplicationContext(), "请上传右后45度照片！", Toast.LENGTH_SHORT).show();
		} else if (GeneralUtils.isNullOrZeroLenght(carNameplatePicStr)) {///车身铭牌照片
			Toast.makeText(getApplicationContext(), "请上传车身铭牌照片！", Toast.LENGTH_SHORT).show();
		} else if (GeneralUtils.isNullOrZeroLenght(enginePicStr)) {///发动机舱照片
			Toast.makeText(getApplicationContext(), "请上传发动机舱照片！", Toast.LENGTH_SHORT).show();
		} else {
			// Disabled before the request is built, so a second tap cannot send a duplicate
			// submission while this one is pending.
			submitUsedCarEvaluateButton.setEnabled(false);

			HashMap<String, String> vehicleCertHashMap = new HashMap<String, String>();///行驶证照片
			// Each slot has a fixed photoType code, sent as a string; entries are listed in screen
			// order, not in order of their codes.
			vehicleCertHashMap.put("photoType", "16");
			vehicleCertHashMap.put("photoUrl", vehicleCertPicStr);
			photoList.add(vehicleCertHashMap);

			HashMap<String, String> registerPage1HashMap = new HashMap<String, String>();///登记证第1，2页照片
			registerPage1HashMap.put("photoType", "14");
			registerPage1HashMap.put("photoUrl", registerPage1PicStr);
			photoList.add(registerPage1HashMap);

			HashMap<String, String> registerPage2HashMap = new HashMap<String, String>();///登记证第3，4页照片
			registerPage2HashMap.put("photoType", "15");
			registerPage2HashMap.put("photoUrl", registerPage2PicStr);
			photoList.add(registerPage2HashMap);

			HashMap<String, String> registerPage3HashMap = new HashMap<String, String>();///登记证第5，6页照片
			registerPage3HashMap.put("photoType", "28");
			registerPage3HashMap.put("photoUrl", registerPage3PicStr);
			photoList.add(registerPage3HashMap);

			HashMap<String, String> leftFrontPicHashMap = new HashMap<String, String>();///左前45度照片
			leftFrontPicHashMap.put("photoType", "1");
			leftFrontPicHashMap.put("photoUrl", leftFrontPicStr);
			photoList.add(leftFrontPicHashMap);

			HashMap<String, String> leftFrontDoorPicHashMap = new HashMap<String, String>();///左前门照片
			leftFrontDoorPicHashMap.put("photoType", "9");
			leftFrontDoorPicHashMap.put("photoUrl", leftFrontDoorPicStr);
			photoList.add(leftFrontDoorPicHashMap);

			HashMap<String, String> instruPanelPicHashMap = new HashMap<String, String>();///仪表盘照片
			instruPanelPicHashMap.put("photoType", "4");
			instruPanelPicHashMap.put("photoUrl", instruPanelPicStr);
			photoList.add(instruPanelPicHashMap);

			HashMap<String, String> centerControlPicHashMap = new HashMap<String, String>();///中控照片
			centerControlPicHashMap.put("photoType", "5");
			centerControlPicHashMap.put("photoUrl", centerControlPicStr);
			photoList.add(centerControlPicHashMap);

			HashMap<String, String> rightBehindPicHashMap = new HashMap<String, String>();///右后45度照片
			rightBehindPicHashMap.put("photoType", "26");
			rightBehindPicHashMap.put("photoUrl", rightBehindPicStr);
			photoList.add(rightBehindPicHashMap);

			HashMap<String, String> carNameplatePicHashMap = new HashMap<String, String>();///车身铭牌照片
			carNameplatePicHashMap.put("photoType", "17");
			carNameplatePicHashMap.put("photoUrl", carNameplatePicStr);
			photoList.add(carNameplatePicHashMap);

			HashMap<String, String> enginePicHashMap = new HashMap<String, String>();///发动机舱照片
			enginePicHashMap.put("photoType", "6");
			enginePicHashMap.put("photoUrl", enginePicStr);
			photoList.add(enginePicHashMap);

			// Every uploaded extra photo (tag "3") is sent as photo type 101; empty slots and the
			// trailing add entry are skipped, so a list of just [1] sends none.
			for (CJ_UsedCarPicModel usedCarPicModel : usedCarPicArrayList) {
				if (!"3".equals(usedCarPicModel.getUserCarPicTag())) {
					continue;
				}

				HashMap<String, String> usedCarPicHashMap = new HashMap<String, String>();///附加照片
				usedCarPicHashMap.put("photoType", "101");
				usedCarPicHashMap.put("photoUrl", usedCarPicModel.getUsedCarPicPath());
				photoList.add(usedCarPicHashMap);
			}

			// The launching Intent must carry extras with a parcelable under
			// "UsedCarEvaluationModel", because getExtras() is dereferenced without a check.
			CJ_UsedCarEvaluationModel model = getIntent().getExtras().getParcelable("UsedCarEvaluationModel");
			// The model is converted to the request map first; photoList and remark are then put
			// into it and replace any keys of the same name that the conversion produced.
			HashMap<Object, Object> dataDict = CJ_UsedCarEvaluationModel.submitUsedCarEvaluationData(model);
			dataDict.put("photoList", photoList);
			dataDict.put("remark", remarkEditText.getText().toString());

			//提交信息
			MainReqObject.reloadSubmitUsedCarEvaluateReqUrl(this, new ITRequestResult() {
				@Override
				public void onSuccessful(String jsonObject) {
					// Re-enabled on success as well, even though this screen then finishes.
					submitUsedCarEvaluateButton.setEnabled(true);
					Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();

					//关闭二手车评估页面
					AppManager.getInstance().finishClassActivity(CJ_UsedCarEvaluationActivity.class);

					Intent intent = new Intent();
					intent.setClass(CJ_UsedCarEvaluationPicOneActivity.this, CJ_UsedCarRecordListActivity.class);
					startActivity(intent);
					finish();
				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					// On a server error or a transport failure only the button is restored; all
					// taken photos and their upload strings stay, so the user can submit again.
					submitUsedCarEvaluateButton.setEnabled(true);
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(String error_msg) {
					submitUsedCarEvaluateButton.setEnabled(true);
					Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_SHORT).show();
				}
			}, dataDict);
		}
	}

	/**
	 * Routes by slot code. An empty upload string opens the camera; otherwise the stored preview
	 * bytes go to the viewer. Codes outside 100 to 110 do nothing here, because extra photos come
	 * through the adapter callback instead.
	 */
	private void usedCarEvaluatePicOne_picButtonClick(final int picBtnTag) {
		if (picBtnTag == 100) {
			if (GeneralUtils.isNullOrZeroLenght(vehicleCertPicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, vehicleCertPicBytes);
			}
		} else if (picBtnTag == 101) {
			if (GeneralUtils.isNullOrZeroLenght(registerPage1PicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, registerPage1PicBytes);
			}
		} else if (picBtnTag == 102) {
			if (GeneralUtils.isNullOrZeroLenght(registerPage2PicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, registerPage2PicBytes);
			}
		} else if (picBtnTag == 103) {
			if (GeneralUtils.isNullOrZeroLenght(registerPage3PicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, registerPage3PicBytes);
			}
		} else if (picBtnTag == 104) {
			if (GeneralUtils.isNullOrZeroLenght(leftFrontPicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, leftFrontPicBytes);
			}
		} else if (picBtnTag == 105) {
			if (GeneralUtils.isNullOrZeroLenght(leftFrontDoorPicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, leftFrontDoorPicBytes);
			}
		} else if (picBtnTag == 106) {
			if (GeneralUtils.isNullOrZeroLenght(instruPanelPicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, instruPanelPicBytes);
			}
		} else if (picBtnTag == 107) {
			if (GeneralUtils.isNullOrZeroLenght(centerControlPicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, centerControlPicBytes);
			}
		} else if (picBtnTag == 108) {
			if (GeneralUtils.isNullOrZeroLenght(rightBehindPicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, rightBehindPicBytes);
			}
		} else if (picBtnTag == 109) {
			if (GeneralUtils.isNullOrZeroLenght(carNameplatePicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, carNameplatePicBytes);
			}
		} else if (picBtnTag == 110) {
			if (GeneralUtils.isNullOrZeroLenght(enginePicStr)) {
				usedCarEvaluatePicOne_openCaremaButtonAction(picBtnTag);
			} else {
				usedCarEvaluatePicOne_putIntoLookPicAction(picBtnTag, enginePicBytes);
			}
		}
	}

	/**
	 * Opens CJ_LookPicActivity with LookPicType 1 and the given bytes. The slot code is used as
	 * the request code, so onActivityResult knows which slot the viewer's answer refers to.
	 */
	private void usedCarEvaluatePicOne_putIntoLookPicAction(int picBtnTag, byte[] picBytes) {
		Intent intent = new Intent();
		intent.setClass(this, CJ_LookPicActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("LookPicType", 1);
		bundle.putByteArray("LookPicBytes", picBytes);
		intent.putExtras(bundle);
		startActivityForResult(intent, picBtnTag);
	}

	private void usedCarEvaluatePicOne_openCaremaButtonAction(final int picBtnTag) {
		// A new factory is made for each capture, always with the same directory and the file name
		// chosen in onCreate.
		usedCarPhotoFactory = new PhotoFactory(this, photoDirPath, usedCarPicName);
		usedCarPhotoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
			@Override
			public void onSuccess(ResultData resultData) {
				// The captured image is scaled and compressed with limits of 400 and 400 before
				// use, so the uploaded data and the preview both come from the same reduced
				// bitmap.
				Bitmap bitmap = resultData.addScaleCompress(400, 400).GetBitmap();
				usedCarEvaluatePicOne_uploadPicButtonAction(picBtnTag, bitmap);
			}

			@Override
			public void onCancel() {
				// Cancelling leaves the slot unchanged, so the next tap opens the camera again.
				Toast.makeText(getApplicationContext(), "取消相机拍照", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(String error) {
				Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Encodes the bitmap at quality 80 and uploads it. Nothing is stored until the upload
	 * succeeds, so a failed upload leaves the slot empty and the next tap opens the camera.
	 */
	private void usedCarEvaluatePicOne_uploadPicButtonAction(final int picBtnTag, final Bitmap bitmap) {
		byte[] picBytes = BitmapUtil.bitmapToByteWithDocuFlow(bitmap, 80);
		//上传照片
		MainReqObject.reloadUsedCarEvaluateUploadFileReqUrl(this, new ITRequestResult() {
			@Override
			public void onSuccessful(String vehicleCertPicStr) {
				usedCarEvaluatePicOne_seePhotoAction(picBtnTag, bitmap, vehicleCertPicStr);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String error_msg) {
				Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_SHORT).show();
			}
		}, picBytes);
	}

	private void usedCarEvaluatePicOne_seePhotoAction(int picBtnTag, Bitmap bitmap, String vehicleCertPicStr) {
		// Re-encodes the same bitmap at quality 80 for later viewing, separately from the bytes
		// that were uploaded.
		byte[] picBytes = BitmapUtil.bitmapToByteWithDocuFlow(bitmap, 80);
		if (picBtnTag == 100) {
			vehicleCertImageButton.setImageBitmap(bitmap);
			// The parameter shadows the field of the same name, so "this." is needed to assign the
			// field; the other branches use that same parameter for their own slots.
			this.vehicleCertPicStr = vehicleCertPicStr;
			this.vehicleCertPicBytes = picBytes;
		} else if (picBtnTag == 101) {
			registerPage1ImageButton.setImageBitmap(bitmap);
			this.registerPage1PicStr = vehicleCertPicStr;
			this.registerPage1PicBytes = picBytes;
		} else if (picBtnTag == 102) {
			registerPage2ImageButton.setImageBitmap(bitmap);
			this.registerPage2PicStr = vehicleCertPicStr;
			this.registerPage2PicBytes = picBytes;
		} else if (picBtnTag == 103) {
			registerPage3ImageButton.setImageBitmap(bitmap);
			this.registerPage3PicStr = vehicleCertPicStr;
			this.registerPage3PicBytes = picBytes;
		} else if (picBtnTag == 104) {
			leftFrontPicImageButton.setImageBitmap(bitmap);
			this.leftFrontPicStr = vehicleCertPicStr;
			this.leftFrontPicBytes = picBytes;
		} else if (picBtnTag == 105) {
			leftFrontDoorPicImageButton.setImageBitmap(bitmap);
			this.leftFrontDoorPicStr = vehicleCertPicStr;
			this.leftFrontDoorPicBytes = picBytes;
		} else if (picBtnTag == 106) {
			instruPanelPicImageButton.setImageBitmap(bitmap);
			this.instruPanelPicStr = vehicleCertPicStr;
			this.instruPanelPicBytes = picBytes;
		} else if (picBtnTag == 107) {
			centerControlPicImageButton.setImageBitmap(bitmap);
			this.centerControlPicStr = vehicleCertPicStr;
			this.centerControlPicBytes = picBytes;
		} else if (picBtnTag == 108) {
			rightBehindImageButton.setImageBitmap(bitmap);
			this.rightBehindPicStr = vehicleCertPicStr;
			this.rightBehindPicBytes = picBytes;
		} else if (picBtnTag == 109) {
			carNameplateImageButton.setImageBitmap(bitmap);
			this.carNameplatePicStr = vehicleCertPicStr;
			this.carNameplatePicBytes = picBytes;
		} else if (picBtnTag == 110) {
			enginePicImageButton.setImageBitmap(bitmap);
			this.enginePicStr = vehicleCertPicStr;
			this.enginePicBytes = picBytes;
		} else if (picBtnTag >= 1000) {
			CJ_UsedCarPicModel usedCarPicModel = usedCarPicArrayList.get(picBtnTag - 1000);
			usedCarPicModel.setUserCarPicTag("3");
			usedCarPicModel.setUsedCarPicBitmap(bitmap);
			usedCarPicModel.setUsedCarPicPath(vehicleCertPicStr);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void uedCarEvaluationWithAddOtherPhotoButtonClick(int position) {
		CJ_UsedCarPicModel usedCarPicModel = usedCarPicArrayList.get(position);
		if (usedCarPicModel.getUserCarPicTag().equals("1")) {
			CJ_UsedCarPicModel moreUsedCarPicModel = new CJ_UsedCarPicModel();
			moreUsedCarPicModel.setUserCarPicTag("2");
			// Inserting at size - 1 keeps the add cell last: [1] becomes [2, 1], and then [2, 2,
			// 1].
			usedCarPicArrayList.add(usedCarPicArrayList.size() - 1, moreUsedCarPicModel);
			mAdapter.notifyDataSetChanged();
		} else if (usedCarPicModel.getUserCarPicTag().equals("2")) {
			usedCarEvaluatePicOne_openCaremaButtonAction(position + 1000);
		} else if (usedCarPicModel.getUserCarPicTag().equals("3")) {
			selUsedCarPicModel = usedCarPicModel;

			// Extra-photo models keep a Bitmap rather than bytes, so the bytes are rebuilt at
			// quality 80 each time the viewer opens.
			byte[] picByte = BitmapUtil.bitmapToByteWithDocuFlow(usedCarPicModel.getUsedCarPicBitmap(), 80);
			Intent intent = new Intent();
			intent.setClass(this, CJ_LookPicActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("LookPicType", 1);
			bundle.putByteArray("LookPicBytes", picByte);
			intent.putExtras(bundle);
			// Every extra photo shares request code 1000; selUsedCarPicModel, not the code, tells
			// onActivityResult which one to remove.
			startActivityForResult(intent, 1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1003 resets a fixed slot to the upload placeholder and sets its string to
		// "", so the next tap opens the camera. The old bytes remain but are not read while the
		// string is empty. Any other result code leaves the slot unchanged.
		if (requestCode == 100 && resultCode == 1003) {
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
			centerControlPicImageButton.setImageResource(R.mipmap.btn_upload_photo);
			centerControlPicStr = "";
		} else if (requestCode == 108 && resultCode == 1003) {
			rightBehindImageButton.setImageResource(R.mipmap.btn_upload_photo);
			rightBehindPicStr = "";
		} else if (requestCode == 109 && resultCode == 1003) {
			carNameplateImageButton.setImageResource(R.mipmap.btn_upload_photo);
			carNameplatePicStr = "";
		} else if (requestCode == 110 && resultCode == 1003) {
			enginePicImageButton.setImageResource(R.mipmap.btn_upload_photo);
			enginePicStr = "";
		} else if (requestCode == 1000 && resultCode == 1003) {
			// Removes by object rather than by position, so cells added while the viewer was open
			// do not shift the target.
			usedCarPicArrayList.remove(selUsedCarPicModel);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println("按下了back键  onBackPressed");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity directly and returns false; every other key keeps the
		// default handling.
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
		System.out.println("执行 onDestroy()");
	}
}
