/*
 * Collects and submits an application for a storage site on one Android screen. The user fills
 * text fields and picks an area, a map location, a financer, a storage type, a validity date and,
 * for two of the types, a brand, then fills a grid of photo slots. Each selection screen reports
 * back to onActivityResult under request code 1000, told apart by result code, and the choice is
 * stored in string fields that start empty. Picking a storage type installs that type's photo
 * slots and starts a new list of uploaded file ids. Each photo is cropped, shrunk and uploaded at
 * once, and the returned id is kept for the submit. Submit checks the fields in a fixed order,
 * stops at the first gap, posts one parameter map and closes the screen on success.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.anlia.photofactory.result.ResultData;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CreateTwoNetAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WarehPhotoModel;
import com.belvotra.dishtreasure.pages.main.model.CJ_FinanceBankModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_AreaListActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_FinanceBankActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_MapViewActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_TwoNetApplyBrandListActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.MapHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.ActionSheetDialog;
import com.prisatro.basefoundation.view.GridViewWithHeaderAndFooter;
import com.prisatro.custompickerview.datepicker.CustomDatePicker;
import com.prisatro.custompickerview.datepicker.DateFormatUtils;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

/*
 * 二库二网申请
 * */

public class CJ_CreateTwoNetActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
		
	private GridViewWithHeaderAndFooter  newCreateGridView;                 // 二库二网申请列表视图
	/**
	 * Header inputs are read directly by submit and by the location click; none of them is
	 * validated beyond being non-empty.
	 */
	private EditText 					 warehNameEditText, detailAddressEditText;
	private EditText  					 legalNameEditText, legalTelEditText;
	private EditText  					 financeNameEditText, financeTelEditText;
	private EditText  					 libManagerNameEditText, libManagerTelEditText;
	/**
	 * Display-only labels; the values behind them are kept in the m-prefixed string fields, and
	 * submit reads those fields, not the label text.
	 */
	private TextView					 countryNameTextView, warehLocationTextView, warehFinancerTextView, mainLibDistanceTextView, warehDepositTextView, warehTypeTextView, warehValidityTextView, twoNetBrandTextView;
	private ImageView 					 twoNetUseAppImageView, twoNetNotUseAppImageView;
	private CJ_CreateTwoNetAdapter       createTwoNetAdapter;               // 二库二网申请适配器
	/**
	 * Current slot list shown by the grid; it is replaced whenever a storage type is picked, and
	 * onItemClick indexes into it.
	 */
	private ArrayList<CJ_WarehPhotoModel> photoModelList;                   // 图片数组
	/**
	 * Set on every cell tap; the upload callback, the preview branch and the delete result in
	 * onActivityResult all act on whatever model it holds at that moment.
	 */
	private CJ_WarehPhotoModel            currentPhotoModel;                // 当前操作的图片实体
	private View						 countryNameButton, warehLocationButton, warehFinancerButton, warehDepositButton, bgWarehValidityView, warehValidityButton, twoNetInforView, twoNetBrandButton, twoNetUseAppButton, twoNetNotUseAppButton;
	/**
	 * Null until the financer screen returns result 1002. Distance, brand selection and submit all
	 * refuse to continue while it is null.
	 */
	private CJ_FinanceBankModel 		 mFinanceBankModel;
	
	/**
	 * These strings use the empty string for "not chosen yet", and submit tests them with
	 * GeneralUtils.isNullOrZeroLenght. mDistanceFromWare is reset to empty whenever location or
	 * financer changes.
	 */
	private String						 mCityId, mCityName, mDistanceFromWare;
	private String						 mWarehDeposit, mWarehType, mWarehValidity;
	/**
	 * mIsUseAppCheck holds the literal "true" or "false" that is sent as isUseAppCheck. mBrandId
	 * and mBrandName are null until a brand is picked and are set back to null when the financer
	 * changes.
	 */
	private String						 mProvinceId, mLongitude, mLatitude, mBrandId, mBrandName, mIsUseAppCheck;
	
	private GeoCoder  mCreateTwoNetGeocoder;                                        // 位置检索
	
	/**
	 * Kept as a field because the crop step in dealSelectPhotoAction reuses the same PhotoFactory
	 * that took or picked the photo.
	 */
	private PhotoFactory photoFactory;
	/**
	 * Built once in onCreate from the current time, so every camera shot in this screen is written
	 * under the same file name in DCIM.
	 */
	private String       picName;                    // 拍照照片名称
	/**
	 * Stays null until a storage type is picked, since each option creates a new list here; file
	 * ids are appended in upload order.
	 */
	private ArrayList<String> photoFileIds;
	/**
	 * Keyed by object identity, so two slots with equal contents still keep separate ids. A
	 * deleted photo's id is found here and then removed from photoFileIds.
	 */
	private IdentityHashMap<CJ_WarehPhotoModel, String> photoFileIdMap = new IdentityHashMap<>();
	
	private TipLoadDialog createTwoNetTipLoadDialog;								                /* 提示对话框 */
	/**
	 * True only between onResume and onPause, and set false again in onDestroy; it is passed with
	 * every ProgressHUD call.
	 */
	boolean isCreateTwoNetProgress;                                                                /* 是否显示提示框 */
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_twolibornet_newcreate);
		
		TextView titleNavTextView = (TextView) findViewById(R.id.text_navTitle);
		titleNavTextView.setText("二库二网申请");
		
		View backNavButton = findViewById(R.id.btn_navBack);
		backNavButton.setVisibility(View.VISIBLE);
		backNavButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				AppManager.getInstance().finishActivity(CJ_CreateTwoNetActivity.this);
			}
		});
		
		TextView navRightTextView = (TextView) findViewById(R.id.btn_navRight);
		navRightTextView.setVisibility(View.VISIBLE);
		navRightTextView.setText("提交");
		navRightTextView.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				_submitTwoLibOrNetButtonClick();
			}
		});
		
		// 记录创建的活动
		AppManager.getInstance().addActivity(this);
		
		StatusBarUtils.setActivityTranslucent(this);
		
		createTwoNetTipLoadDialog = new TipLoadDialog(this);
		
		// Empty strings, not null, so the length checks in submit and in the click handlers read
		// "not chosen" without a null case.
		mWarehDeposit = "";
		mWarehType = "";
		mWarehValidity = "";
		mProvinceId = "";
		mCityId = "";
		mCityName = "";
		mLongitude = "";
		mLatitude = "";
		mDistanceFromWare = "";
		// The use-app option starts selected; the two buttons in the header switch this between
		// "true" and "false".
		mIsUseAppCheck = "true";
		picName = Calendar.getInstance().getTimeInMillis() + ".png";
		
		// 初始化地址搜索
		mCreateTwoNetGeocoder = GeoCoder.newInstance();
		
		_initWithConfigCreateTwoNetView();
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
		
		// Re-enabled on every return to the foreground, because onPause turns it off.
		isCreateTwoNetProgress = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Any loading or tip dialog still showing is closed before the screen leaves the
		// foreground.
		if (createTwoNetTipLoadDialog.isShowing()) {
			createTwoNetTipLoadDialog.dismiss();
		}
		isCreateTwoNetProgress = false;
	}
	
	private static void _registerPermissionAlwaysDeniedAction() {
		// Installs one shared handler on PhotoFactory, not one tied to this activity. It runs when
		// a permission needed for camera or gallery has been denied permanently.
		PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action() {
			@Override
			public void onAction(final Context context, List<String> permissions, final PermissionAlwaysDenied.Executor executor) {
				
				PhotoFactory.transformPermissionText(context,  permissions);
				// Joins the names with the word for "permission" and a line break, and the message
				// adds the last one after. For example, names A and B become "A权限\nB权限".
				final String permissionCombineString = TextUtils.join("权限\n", permissions);
				
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
				alertBuilder.setTitle("权限说明");
				alertBuilder.setMessage("您禁止了以下权限的动态申请:\n\n" + permissionCombineString + "权限\n\n是否去应用权限管理中手动授权呢？");
				alertBuilder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Hands off to the executor, which is expected to open the app's
						// permission settings; the cancel button only closes the dialog.
						executor.toSetting();
					}
				});
				alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertBuilder.show();
			}
		});
	}

	// 初始化二库二网申请视图
	private void _initWithConfigCreateTwoNetView() {
		// Registered each time this screen builds its views, before any photo can be requested.
		_registerPermissionAlwaysDeniedAction();
		
		newCreateGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridview_twoLibOrNet_newCreate);
		newCreateGridView.setOnItemClickListener(this);
		View rootView = getWindow().getDecorView();
		StatusBarUtils.linearGridViewTranslucent(this, newCreateGridView, rootView);
		
		// 加载设置GridView头部视图
		View viewHead = LayoutInflater.from(this).inflate(R.layout.item_twolibornet_newcreate_header, null);
		warehNameEditText = (EditText) viewHead.findViewById(R.id.editText_newCreateTwoNet_warehName);
		
		countryNameButton = viewHead.findViewById(R.id.button_newCreateTwoNet_countryName);
		countryNameButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				_selectCreateTwoNetAreaButtonClick();
			}
		});
		countryNameTextView = (TextView) viewHead.findViewById(R.id.textView_newCreateTwoNet_countryName);
		
		detailAddressEditText = (EditText) viewHead.findViewById(R.id.editText_newCreateTwoNet_detailAddress);
		
		warehLocationButton = viewHead.findViewById(R.id.button_newCreateTwoNet_warehLocation);
		warehLocationButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				_selectWarehLocationButtonClick();
			}
		});
		warehLocationTextView = (TextView) viewHead.findViewById(R.id.textView_newCreateTwoNet_warehLocation);
		
		warehFinancerButton = viewHead.findViewById(R.id.button_newCreateTwoNet_warehFinancer);
		warehFinancerButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				_selectWarehFinancerButtonClick();
			}
		});
		warehFinancerTextView = (TextView) viewHead.findViewById(R.id.textView_newCreateTwoNet_warehFinancer);
		
		// 主库距离TextView点击
		mainLibDistanceTextView = (TextView) viewHead.findViewById(R.id.textView_newCreateTwoNet_mainLibDistance);
		mainLibDistanceTextView.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				// Both coordinates are set together by the geocoder and by the map result, so an
				// empty pair means no location has been chosen yet.
				if (GeneralUtils.isNullOrZeroLenght(mLongitude) && GeneralUtils.isNullOrZeroLenght(mLatitude)) {
					ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请点击选择库房定位", isCreateTwoNetProgress);
					return;
				} else if (mFinanceBankModel == null) {
					ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请先选择融资方", isCreateTwoNetProgress);
					return;
				}
				
				// Fallback coordinates used when the chosen financer has no longitude or latitude
				// of its own.
				String financeLongitude = "116.40";                                                                // 默认经纬度（纬度：39.90, 经度：116.40）
				String financeLatitude = "39.90";
				
				// Each coordinate is replaced on its own, so a financer with only a latitude keeps
				// the default longitude.
				if (!GeneralUtils.isNullOrZeroLenght(mFinanceBankModel.getLongitude())) {
					financeLongitude = mFinanceBankModel.getLongitude();
				}
				if (!GeneralUtils.isNullOrZeroLenght(mFinanceBankModel.getLatitude())) {
					financeLatitude = mFinanceBankModel.getLatitude();
				}
				
				// Both points are passed as "latitude,longitude" text. For example, mLatitude
				// "31.2" and mLongitude "121.4" give "31.2,121.4".
				String twoLibLatLng = mLatitude.concat(",").concat(mLongitude);
				String financeLatLng = financeLatitude.concat(",").concat(financeLongitude);
				
				// mDistanceFromWare is set only here, and submit refuses while it is empty. The
				// user must tap this field after choosing a location and a financer. Choosing a
				// new location or financer later clears it, so it must be tapped again.
				mDistanceFromWare = String.valueOf(MapHelper.distance(twoLibLatLng, financeLatLng));
				mainLibDistanceTextView.setText(mDistanceFromWare);
			}
		});
		
		// 库存性质
		warehDepositButton = viewHead.findViewById(R.id.button_newCreateTwoNet_warehDeposit);
		warehDepositButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				_selectWarehDepositButtonClick();
			}
		});
		warehDepositTextView = (TextView) viewHead.findViewById(R.id.textView_newCreateTwoNet_warehDeposit);
		warehTypeTextView = (TextView) viewHead.findViewById(R.id.textView_newCreateTwoNet_warehType);
		
		// 有效期
		bgWarehValidityView = viewHead.findViewById(R.id.view_newCreateTwoNet_warehValidity);
		warehValidityButton = viewHead.findViewById(R.id.button_newCreateTwoNet_warehValidity);
		warehValidityButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				_selectWarehValidityButtonClick();
			}
		});
		warehValidityTextView = (TextView) viewHead.findViewById(R.id.textView_newCreateTwoNet_warehValidity);
		
		// 二网信息
		twoNetInforView = viewHead.findViewById(R.id.view_newCreateTwoNet_twoNetInfor);
		
		twoNetBrandButton = viewHead.findViewById(R.id.button_newCreateTwoNet_twoNetBrand);
		twoNetBrandButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				_selectTwoNetBrandButtonClick();
			}
		});
		twoNetBrandTextView = (TextView) viewHead.findViewById(R.id.textView_newCreateTwoNet_twoNetBrand);
		
		twoNetUseAppButton = viewHead.findViewById(R.id.button_newCreateTwoNet_twoNetUseApp);
		// Selecting "use app" swaps the two check images and stores the string that submit sends
		// as isUseAppCheck.
		twoNetUseAppButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				twoNetUseAppImageView.setImageResource(R.mipmap.btn_checklib_sel);
				twoNetNotUseAppImageView.setImageResource(R.mipmap.btn_checklib_nal);
				mIsUseAppCheck = "true";
			}
		});
		twoNetUseAppImageView = (ImageView) viewHead.findViewById(R.id.imageview_newCreateTwoNet_twoNetUseApp);
		
		twoNetNotUseAppButton = viewHead.findViewById(R.id.button_newCreateTwoNet_twoNetNotUseApp);
		// Mirror of the handler above. Exactly one of the two images shows the selected state
		// after either tap.
		twoNetNotUseAppButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				twoNetUseAppImageView.setImageResource(R.mipmap.btn_checklib_nal);
				twoNetNotUseAppImageView.setImageResource(R.mipmap.btn_checklib_sel);
				mIsUseAppCheck = "false";
			}
		});
		twoNetNotUseAppImageView = (ImageView) viewHead.findViewById(R.id.imageview_newCreateTwoNet_twoNetNotUseApp);
		
		// 加载设置GridView尾部视图
		View viewFoot = LayoutInflater.from(this).inflate(R.layout.item_twolibornet_newcreate_footer, null);
		legalNameEditText = (EditText) viewFoot.findViewById(R.id.editText_newCreateTwoNet_legalName);
		legalTelEditText = (EditText) viewFoot.findViewById(R.id.editText_newCreateTwoNet_legalTel);
		
		financeNameEditText = (EditText) viewFoot.findViewById(R.id.editText_newCreateTwoNet_financeName);
		financeTelEditText = (EditText) viewFoot.findViewById(R.id.editText_newCreateTwoNet_financeTel);
		
		libManagerNameEditText = (EditText) viewFoot.findViewById(R.id.editText_newCreateTwoNet_libManagerName);
		libManagerTelEditText = (EditText) viewFoot.findViewById(R.id.editText_newCreateTwoNet_libManagerTel);
		
		// 加载设置GridView数据
		createTwoNetAdapter = new CJ_CreateTwoNetAdapter(this, R.layout.item_twolibornet_newcreate);
		
		newCreateGridView.addHeaderView(viewHead);
		newCreateGridView.addFooterView(viewFoot);
		// The header and footer are attached before the adapter is set, so the grid is built with
		// its form sections in place.
		newCreateGridView.setAdapter(createTwoNetAdapter);
		
		// 注册百度地图地址搜索监听对象（用于创建二库二网所在地位置搜索）
		mCreateTwoNetGeocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				// A result without a location shows the not-found message. mLongitude stays
				// empty, so the next tap geocodes again.
				if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
					Toast.makeText(CJ_CreateTwoNetActivity.this.getApplicationContext(), "未找到该位置！", Toast.LENGTH_SHORT).show();
					return;
				}
				// A result with a location but a non-zero error code is also treated as not found,
				// and no coordinates are stored.
				if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
					// 详细地址有误或不存在
					Toast.makeText(CJ_CreateTwoNetActivity.this.getApplicationContext(), "未找到该位置！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				double longitudeDouble = geoCodeResult.getLocation().longitude;
				double latitudeDouble = geoCodeResult.getLocation().latitude;
				
				// Coordinates are kept as text because submit sends them as strings and the map
				// screen receives them as string extras.
				String longitudeStr = String.valueOf(longitudeDouble);
				CJ_CreateTwoNetActivity.this.mLongitude = longitudeStr;
				String latitudeStr = String.valueOf(latitudeDouble);
				CJ_CreateTwoNetActivity.this.mLatitude = latitudeStr;
				
				// The label changes to "tap to view the warehouse location". A later tap on the
				// location button then opens the map instead of geocoding again.
				CJ_CreateTwoNetActivity.this.warehLocationTextView.setText("点击查看库房定位");
				
				// Map mode 2 is passed as BaiduMapTag. If the map screen returns result 1006,
				// onActivityResult overwrites these coordinates and clears the distance.
				Intent intent = new Intent(CJ_CreateTwoNetActivity.this, CJ_MapViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("Longitude", longitudeStr);
				bundle.putString("Latitude", latitudeStr);
				bundle.putInt("BaiduMapTag", 2);
				intent.putExtras(bundle);
				CJ_CreateTwoNetActivity.this.startActivityForResult(intent, 1000);
			}
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
				Toast.makeText(CJ_CreateTwoNetActivity.this.getApplicationContext(), "检测", Toast.LENGTH_SHORT);
			}
		});
	}
	
	// 初始化二库图片数据
	private void _setUpTwoLibPhotoData() {
		// Seven slots, each starting at tag 1, which onItemClick treats as empty and answers with
		// the capture sheet. Each pic type code is sent with its upload.
		ArrayList<CJ_WarehPhotoModel> tmpPhotoMdoelList = new ArrayList<>();
		
		CJ_WarehPhotoModel twoLibParkingPhotoModel = new CJ_WarehPhotoModel();
		twoLibParkingPhotoModel.setPhotoTag(1);
		twoLibParkingPhotoModel.setPicType("1028168");
		tmpPhotoMdoelList.add(twoLibParkingPhotoModel);
		
		CJ_WarehPhotoModel twoLibUnloadingPhotoModel = new CJ_WarehPhotoModel();
		twoLibUnloadingPhotoModel.setPhotoTag(1);
		twoLibUnloadingPhotoModel.setPicType("1028166");
		tmpPhotoMdoelList.add(twoLibUnloadingPhotoModel);
		
		CJ_WarehPhotoModel twoLibWarehFrontPhotoModel = new CJ_WarehPhotoModel();
		twoLibWarehFrontPhotoModel.setPhotoTag(1);
		twoLibWarehFrontPhotoModel.setPicType("1028194");
		tmpPhotoMdoelList.add(twoLibWarehFrontPhotoModel);
		
		CJ_WarehPhotoModel twoLibWarehPartPhotoModel = new CJ_WarehPhotoModel();
		twoLibWarehPartPhotoModel.setPhotoTag(1);
		twoLibWarehPartPhotoModel.setPicType("1028195");
		tmpPhotoMdoelList.add(twoLibWarehPartPhotoModel);
		
		CJ_WarehPhotoModel twoLibPalletPhotoModel = new CJ_WarehPhotoModel();
		twoLibPalletPhotoModel.setPhotoTag(1);
		twoLibPalletPhotoModel.setPicType("1028196");
		tmpPhotoMdoelList.add(twoLibPalletPhotoModel);
		
		CJ_WarehPhotoModel twoLibShelfPhotoModel = new CJ_WarehPhotoModel();
		twoLibShelfPhotoModel.setPhotoTag(1);
		twoLibShelfPhotoModel.setPicType("1028197");
		tmpPhotoMdoelList.add(twoLibShelfPhotoModel);
		
		CJ_WarehPhotoModel twoLibCoolPhotoModel = new CJ_WarehPhotoModel();
		twoLibCoolPhotoModel.setPhotoTag(1);
		twoLibCoolPhotoModel.setPicType("1028129");
		tmpPhotoMdoelList.add(twoLibCoolPhotoModel);
		
		setPhotoModelList(tmpPhotoMdoelList);
	}
	
	// 初始化二网图片数据
	private void _setUpTwoNetPhotoData() {
		// Ten slots for the second storage type. The last seven use the same pic type codes as the
		// list built in _setUpTwoLibPhotoData.
		ArrayList<CJ_WarehPhotoModel> tmpPhotoMdoelList = new ArrayList<>();
		
		CJ_WarehPhotoModel twoNetCustomPhotoModel = new CJ_WarehPhotoModel();
		twoNetCustomPhotoModel.setPhotoTag(1);
		twoNetCustomPhotoModel.setPicType("1028137");
		tmpPhotoMdoelList.add(twoNetCustomPhotoModel);
		
		CJ_WarehPhotoModel twoNetWorkerPhotoModel = new CJ_WarehPhotoModel();
		twoNetWorkerPhotoModel.setPhotoTag(1);
		twoNetWorkerPhotoModel.setPicType("1028192");
		tmpPhotoMdoelList.add(twoNetWorkerPhotoModel);
		
		CJ_WarehPhotoModel twoNetConferencePhotoModel = new CJ_WarehPhotoModel();
		twoNetConferencePhotoModel.setPhotoTag(1);
		twoNetConferencePhotoModel.setPicType("1028193");
		tmpPhotoMdoelList.add(twoNetConferencePhotoModel);
		
		CJ_WarehPhotoModel twoNetParkingPhotoModel = new CJ_WarehPhotoModel();
		twoNetParkingPhotoModel.setPhotoTag(1);
		twoNetParkingPhotoModel.setPicType("1028167");
		tmpPhotoMdoelList.add(twoNetParkingPhotoModel);
		
		CJ_WarehPhotoModel twoNetUnloadingPhotoModel = new CJ_WarehPhotoModel();
		twoNetUnloadingPhotoModel.setPhotoTag(1);
		twoNetUnloadingPhotoModel.setPicType("1028166");
		tmpPhotoMdoelList.add(twoNetUnloadingPhotoModel);
		
		CJ_WarehPhotoModel twoNetWarehFrontPhotoModel = new CJ_WarehPhotoModel();
		twoNetWarehFrontPhotoModel.setPhotoTag(1);
		twoNetWarehFrontPhotoModel.setPicType("1028194");
		tmpPhotoMdoelList.add(twoNetWarehFrontPhotoModel);
		
		CJ_WarehPhotoModel twoNetWarehPartPhotoModel = new CJ_WarehPhotoModel();
		twoNetWarehPartPhotoModel.setPhotoTag(1);
		twoNetWarehPartPhotoModel.setPicType("1028195");
		tmpPhotoMdoelList.add(twoNetWarehPartPhotoModel);
		
		CJ_WarehPhotoModel twoNetPalletPhotoModel = new CJ_WarehPhotoModel();
		twoNetPalletPhotoModel.setPhotoTag(1);
		twoNetPalletPhotoModel.setPicType("1028196");
		tmpPhotoMdoelList.add(twoNetPalletPhotoModel);
		
		CJ_WarehPhotoModel twoNetShelfPhotoModel = new CJ_WarehPhotoModel();
		twoNetShelfPhotoModel.setPhotoTag(1);
		twoNetShelfPhotoModel.setPicType("1028197");
		tmpPhotoMdoelList.add(twoNetShelfPhotoModel);
		
		CJ_WarehPhotoModel twoNetCoolPhotoModel = new CJ_WarehPhotoModel();
		twoNetCoolPhotoModel.setPhotoTag(1);
		twoNetCoolPhotoModel.setPicType("1028129");
		tmpPhotoMdoelList.add(twoNetCoolPhotoModel);
		
		setPhotoModelList(tmpPhotoMdoelList);
	}
	
	// 二网（临展）图片数据
	private void _setUpTempTwoNetPhotoData() {
		// Seven slots with the same pic type codes, in the same order, as the list built in
		// _setUpTwoLibPhotoData.
		ArrayList<CJ_WarehPhotoModel> tmpPhotoMdoelList = new ArrayList<>();
		
		CJ_WarehPhotoModel twoLibParkingPhotoModel = new CJ_WarehPhotoModel();
		twoLibParkingPhotoModel.setPhotoTag(1);
		twoLibParkingPhotoModel.setPicType("1028168");
		tmpPhotoMdoelList.add(twoLibParkingPhotoModel);
		
		CJ_WarehPhotoModel twoLibUnloadingPhotoModel = new CJ_WarehPhotoModel();
		twoLibUnloadingPhotoModel.setPhotoTag(1);
		twoLibUnloadingPhotoModel.setPicType("1028166");
		tmpPhotoMdoelList.add(twoLibUnloadingPhotoModel);
		
		CJ_WarehPhotoModel twoLibWarehFrontPhotoModel = new CJ_WarehPhotoModel();
		twoLibWarehFrontPhotoModel.setPhotoTag(1);
		twoLibWarehFrontPhotoModel.setPicType("1028194");
		tmpPhotoMdoelList.add(twoLibWarehFrontPhotoModel);
		
		CJ_WarehPhotoModel twoLibWarehPartPhotoModel = new CJ_WarehPhotoModel();
		twoLibWarehPartPhotoModel.setPhotoTag(1);
		twoLibWarehPartPhotoModel.setPicType("1028195");
		tmpPhotoMdoelList.add(twoLibWarehPartPhotoModel);
		
		CJ_WarehPhotoModel twoLibPalletPhotoModel = new CJ_WarehPhotoModel();
		twoLibPalletPhotoModel.setPhotoTag(1);
		twoLibPalletPhotoModel.setPicType("1028196");
		tmpPhotoMdoelList.add(twoLibPalletPhotoModel);
		
		CJ_WarehPhotoModel twoLibShelfPhotoModel = new CJ_WarehPhotoModel();
		twoLibShelfPhotoModel.setPhotoTag(1);
		twoLibShelfPhotoModel.setPicType("1028197");
		tmpPhotoMdoelList.add(twoLibShelfPhotoModel);
		
		CJ_WarehPhotoModel twoLibCoolPhotoModel = new CJ_WarehPhotoModel();
		twoLibCoolPhotoModel.setPhotoTag(1);
		twoLibCoolPhotoModel.setPicType("1028129");
		tmpPhotoMdoelList.add(twoLibCoolPhotoModel);
		
		setPhotoModelList(tmpPhotoMdoelList);
	}
	
	// 设置图片实体数据列表   PhotoModelList  用于适配器
	public void setPhotoModelList(ArrayList<CJ_WarehPhotoModel> photoModelList) {
		// The field and the adapter share one list object, so setting a slot's tag or picture on a
		// model here shows in the grid after notifyDataSetChanged.
		this.photoModelList = photoModelList;
		
		createTwoNetAdapter.setWarehPhotoModelList(photoModelList);
		createTwoNetAdapter.notifyDataSetChanged();
	}
	
	// 提交二库二网按钮点击
	private void _submitTwoLibOrNetButtonClick() {
		// Checks run in the order the fields appear on the form. Only the first missing item is
		// reported, and nothing is sent.
		if (TextUtils.isEmpty(warehNameEditText.getText())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请输入库房/公司名称", isCreateTwoNetProgress);
			
			return;
		}
		
		// Area ids come back together from the area screen in onActivityResult.
		if (GeneralUtils.isNullOrZeroLenght(mProvinceId) && GeneralUtils.isNullOrZeroLenght(mCityId)) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请选择所在地区", isCreateTwoNetProgress);
			
			return;
		}
		
		if (TextUtils.isEmpty(detailAddressEditText.getText())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请输入详细地址", isCreateTwoNetProgress);
			
			return;
		}
		
		// Location must exist before financer and distance are checked, because the distance click
		// itself needs both.
		if (GeneralUtils.isNullOrZeroLenght(mLongitude) || GeneralUtils.isNullOrZeroLenght(mLatitude)) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请点击选择库房定位", isCreateTwoNetProgress);
			
			return;
		}
		
		// A financer object without an id is rejected, because its id is sent as ptlShopId.
		if (mFinanceBankModel == null || GeneralUtils.isNullOrZeroLenght(mFinanceBankModel.getId())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请选择融资方", isCreateTwoNetProgress);
			
			return;
		}
		
		if (GeneralUtils.isNullOrZeroLenght(mDistanceFromWare)) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请点击自动计算距主库距离", isCreateTwoNetProgress);
			
			return;
		}
		
		// Both values are set together by the storage-type sheet, so either one being empty means
		// no type was chosen.
		if (GeneralUtils.isNullOrZeroLenght(mWarehDeposit) || GeneralUtils.isNullOrZeroLenght(mWarehType)) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请选择存放性质", isCreateTwoNetProgress);
			
			return;
		}
		
		// Brand is required only for the second and third storage types, the ones that also show
		// the brand section.
		if ((mWarehType.equals("3013003") || mWarehType.equals("3013004")) && GeneralUtils.isNullOrZeroLenght(mBrandId)) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请选择品牌", isCreateTwoNetProgress);
			
			return;
		}
		
		if (TextUtils.isEmpty(legalNameEditText.getText())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请输入法人姓名", isCreateTwoNetProgress);
			
			return;
		}
		
		if (TextUtils.isEmpty(legalTelEditText.getText())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请输入法人电话", isCreateTwoNetProgress);
			
			return;
		}
		
		if (TextUtils.isEmpty(financeNameEditText.getText())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请输入财务经理姓名", isCreateTwoNetProgress);
			
			return;
		}
		
		if (TextUtils.isEmpty(financeTelEditText.getText())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请输入财务经理电话", isCreateTwoNetProgress);
			
			return;
		}
		
		if (TextUtils.isEmpty(libManagerNameEditText.getText())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请输入库管姓名", isCreateTwoNetProgress);
			
			return;
		}
		
		if (TextUtils.isEmpty(libManagerTelEditText.getText())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请输入库管电话", isCreateTwoNetProgress);
			
			return;
		}
		
		// Start date is today's date formatted as yyyy-MM-dd. The end date is whatever the
		// validity picker stored, or the initial empty string if none was picked, because validity
		// is not among the checks.
		final String currentDateTime = GeneralUtils.getRightNowDateString("yyyy-MM-dd");
		// An empty bankId is sent as an empty string rather than as null.
		final String bankId = (GeneralUtils.isNullOrZeroLenght(mFinanceBankModel.getBankId())) ? "" : mFinanceBankModel.getBankId();
		
		HashMap<Object, Object> twoLibBodyParamsMap = new HashMap<>();
		twoLibBodyParamsMap.put("name", warehNameEditText.getText().toString());
		// The province id is sent as cityId and the city id as cityDistrictId.
		twoLibBodyParamsMap.put("cityId", mProvinceId);
		twoLibBodyParamsMap.put("cityDistrictId", mCityId);
		twoLibBodyParamsMap.put("addr", detailAddressEditText.getText().toString());
		twoLibBodyParamsMap.put("longitude", mLongitude);
		twoLibBodyParamsMap.put("latitude", mLatitude);
		twoLibBodyParamsMap.put("distanceFromWare", mDistanceFromWare);
		twoLibBodyParamsMap.put("storageType", mWarehDeposit);
		twoLibBodyParamsMap.put("type", mWarehType);
		twoLibBodyParamsMap.put("ptlShopId", mFinanceBankModel.getId());
		twoLibBodyParamsMap.put("bankId", bankId);
		
		// Each of the three types fills the same five keys. The first type sends empty brand
		// fields, while the other two send the chosen brand.
		if (mWarehType.equals("3013002")) {
			twoLibBodyParamsMap.put("effectStdate", currentDateTime);
			twoLibBodyParamsMap.put("effectEndate", mWarehValidity);
			twoLibBodyParamsMap.put("brandId", "");
			twoLibBodyParamsMap.put("brandName", "");
			twoLibBodyParamsMap.put("isUseAppCheck", mIsUseAppCheck);
		} else if (mWarehType.equals("3013003") || mWarehType.equals("3013004")) {
			twoLibBodyParamsMap.put("effectStdate", currentDateTime);
			twoLibBodyParamsMap.put("effectEndate", mWarehValidity);
			twoLibBodyParamsMap.put("brandId", mBrandId);
			twoLibBodyParamsMap.put("brandName", mBrandName);
			twoLibBodyParamsMap.put("isUseAppCheck", mIsUseAppCheck);
		}
		
		twoLibBodyParamsMap.put("legalPerson", legalNameEditText.getText().toString());
		twoLibBodyParamsMap.put("legalPersonPhone", legalTelEditText.getText().toString());
		
		twoLibBodyParamsMap.put("finance", financeNameEditText.getText().toString());
		twoLibBodyParamsMap.put("financePhone", financeTelEditText.getText().toString());
		
		twoLibBodyParamsMap.put("manage", libManagerNameEditText.getText().toString());
		twoLibBodyParamsMap.put("managePhone", libManagerTelEditText.getText().toString());
		
		// At this point photoFileIds is never null, because a storage type has passed validation
		// and choosing a type always creates a new list. It holds the ids of the uploads kept
		// since the type was last chosen, in upload order.
		twoLibBodyParamsMap.put("fileIds", photoFileIds);
		
		// 显示提示框
		ProgressHUD.showLoadingWithStatus(createTwoNetTipLoadDialog, "数据正在加载，请稍候...", isCreateTwoNetProgress);
		
		MainReqObject.reloadSubmitTwoLibOrNetApplyReqUrl(this, new ITRequestResult() {
			@Override
			public void onSuccessful(String result) {
				// 关闭提示框
				ProgressHUD.dismiss(createTwoNetTipLoadDialog, isCreateTwoNetProgress);
				Toast.makeText(CJ_CreateTwoNetActivity.this.getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();
				// On success the screen is closed through AppManager, matching how the back button
				// closes it.
				AppManager.getInstance().finishActivity(CJ_CreateTwoNetActivity.this);
			}
			
			@Override
			public void onError(int errorCode, String result) {
				// Server errors and transport failures both show the returned text in the tip
				// dialog and leave the form filled, so the user can submit again.
				ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, result, isCreateTwoNetProgress);
			}
			
			@Override
			public void onFailure(String message) {
				ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, message, isCreateTwoNetProgress);
			}
		}, twoLibBodyParamsMap);
	}
	
	// 所在地区点击
	private void _selectCreateTwoNetAreaButtonClick() {
		// The area screen answers with result 1001 and the province and city extras that
		// onActivityResult reads.
		Intent intent = new Intent(this, CJ_AreaListActivity.class);
		startActivityForResult(intent, 1000);
	}
	
	// 选择库房/公司定位点击
	private void _selectWarehLocationButtonClick() {
		// Geocoding needs the city name from the area screen and the typed address, so both are
		// checked first.
		if (GeneralUtils.isNullOrZeroLenght(mCityName)) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请选择所在地区", isCreateTwoNetProgress);
			
			return;
		}
		
		if (TextUtils.isEmpty(detailAddressEditText.getText())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请输入详细地址", isCreateTwoNetProgress);
			
			return;
		}
		
		// No coordinates yet, so a geocode is started and the listener receives the answer later.
		// Once coordinates exist, the map opens on them instead.
		if (GeneralUtils.isNullOrZeroLenght(mLongitude)) {
			// 对geoCoder搜索对象的"检索配置"对象赋值, 发送geoCoder检索请求, 匹配地址地区
			mCreateTwoNetGeocoder.geocode(new GeoCodeOption()
					.city(mCityName)
					.address(detailAddressEditText.getText().toString()));
		} else {
			Intent intent = new Intent(this, CJ_MapViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Longitude", mLongitude);
			bundle.putString("Latitude", mLatitude);
			bundle.putInt("BaiduMapTag", 2);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1000);
		}
	}
	
	// 选择库存性质点击
	private void _selectWarehDepositButtonClick() {
		// The sheet reports taps as 1000, 1001 and 1002, matched to its three labels in order.
		new ActionSheetDialog(this,
				new String[]{"仅停放", "二网销售", "车展"},
				new ButtonClickListener() {
					@Override
					public void buttonSelectClick(int which) {
						if (which == 1000) {
							// Each branch starts a new id list before installing new slots, so
							// files uploaded for an earlier type are not submitted.
							photoFileIds = new ArrayList<>();
							warehDepositTextView.setText("仅存放");
							warehTypeTextView.setText("二库");
							mWarehDeposit = "1";
							mWarehType = "3013002";
							// The validity row is shown for all three types, but the brand and app
							// section only for the second and third.
							bgWarehValidityView.setVisibility(View.VISIBLE);
							twoNetInforView.setVisibility(View.GONE);
							
							_setUpTwoLibPhotoData();
						} else if (which == 1001) {
							photoFileIds = new ArrayList<>();
							warehDepositTextView.setText("二网销售");
							warehTypeTextView.setText("二网");
							mWarehDeposit = "2";
							mWarehType = "3013003";
							bgWarehValidityView.setVisibility(View.VISIBLE);
							twoNetInforView.setVisibility(View.VISIBLE);
							
							_setUpTwoNetPhotoData();
						} else if (which == 1002) {
							photoFileIds = new ArrayList<>();
							warehDepositTextView.setText("车展");
							warehTypeTextView.setText("临时二网");
							mWarehDeposit = "3";
							mWarehType = "3013004";
							bgWarehValidityView.setVisibility(View.VISIBLE);
							twoNetInforView.setVisibility(View.VISIBLE);
							
							_setUpTempTwoNetPhotoData();
						}
					}
				}).showActionSheetDialog();
	}
	
	// 选择融资方点击
	private void _selectWarehFinancerButtonClick() {
		// The financer screen answers with result 1002 and a parcelable FinanceBankModel.
		Intent intent = new Intent(this, CJ_FinanceBankActivity.class);
		startActivityForResult(intent, 1000);
	}
	
	// 选择有效期点击
	private void _selectWarehValidityButtonClick() {
		// The picker range runs from now to a fixed end date parsed from text, so past dates
		// cannot be chosen.
		long beginTimestamp = System.currentTimeMillis();
		long endTimestamp = DateFormatUtils.str2Long("2029-12-31", false);
		
		final CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				// The picked timestamp is stored as a date string without time, matching
				// setCanShowPreciseTime(false). Submit sends it as effectEndate.
				CJ_CreateTwoNetActivity.this.mWarehValidity = DateFormatUtils.long2Str(timestamp, false);
				CJ_CreateTwoNetActivity.this.warehValidityTextView.setText(mWarehValidity);
			}
		}, beginTimestamp, endTimestamp);
		
		customDatePicker.setCancelable(false);                                 // 不允许点击屏幕或物理返回键关闭
		customDatePicker.setCanShowPreciseTime(false);                        // 不显示时和分
		customDatePicker.setScrollLoop(false);                                // 不允许循环滚动
		customDatePicker.setCanShowAnim(false);                               // 不允许动画
		// Opens with the date shown in the label, so reopening the picker starts at the previous
		// choice.
		customDatePicker.show(warehValidityTextView.getText().toString());
	}
	
	// 选择品牌点击
	private void _selectTwoNetBrandButtonClick() {
		// 因为品牌列表需要以协议店ID作为参数，来返回与其对应品牌列表
		// 所以必须先选择融资方

		if (mFinanceBankModel == null) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "请先选择融资方！", isCreateTwoNetProgress);
			
			return;
		} else if (GeneralUtils.isNullOrZeroLenght(mFinanceBankModel.getId())) {
			ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, "未获取到协议店id", isCreateTwoNetProgress);
			
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this, CJ_TwoNetApplyBrandListActivity.class);
		
		Bundle bundle = new Bundle();
		// The same financer id is sent as ptlShopId on submit, so the brand list matches the
		// financer that will be submitted. Picking another financer later clears mBrandId.
		bundle.putString("PtlShopId", mFinanceBankModel.getId());
		intent.putExtras(bundle);
		
		// The brand screen answers with result 1005 and BrandId and BrandName extras.
		startActivityForResult(intent, 1000);
	}
	
	// 显示底部选择弹窗
	private void showActionSheet() {
		// Offered only for empty slots. 1000 takes a photo with the camera and 1001 picks one from
		// the gallery.
		new ActionSheetDialog(CJ_CreateTwoNetActivity.this,
				new String[]{"拍照", "相册"},
				new ButtonClickListener() {
					@Override
					public void buttonSelectClick(int which) {
						if (which == 1000) {
							addOfCameraPicture();
						} else if (which == 1001) {
							addOfAlbumPicture();
						}
					}
				}).showActionSheetDialog();
	}
	
	// 从相机获取图片
	private void addOfCameraPicture() {
		// A new factory is made on each use and stored in photoFactory, so the crop step acts on
		// this one. The shot is written to DCIM under picName.
		photoFactory = new PhotoFactory(CJ_CreateTwoNetActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
		photoFactory
				.FromCamera()
				.AddOutPutExtra()
				.StartForResult(new PhotoFactory.OnResultListener() {
					@Override
					public void onCancel() {
						Toast.makeText(CJ_CreateTwoNetActivity.this, "取消相机拍照", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onSuccess(ResultData resultData) {
						dealSelectPhotoAction(resultData);
					}
					
					@Override
					public void onError(String error) {
						Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	// 从相册获取图片
	private void addOfAlbumPicture() {
		// Gallery picks use the same directory and name setup, so the factory is ready for the
		// crop step.
		photoFactory = new PhotoFactory(CJ_CreateTwoNetActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
		photoFactory
				.FromGallery()
				.StartForResult(new PhotoFactory.OnResultListener() {
					@Override
					public void onCancel() {
						Toast.makeText(CJ_CreateTwoNetActivity.this, "取消从相册中选取", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onSuccess(ResultData resultData) {
						dealSelectPhotoAction(resultData);
					}
					
					@Override
					public void onError(String error) {
						Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	// 处理选择图片动作
	private void dealSelectPhotoAction(ResultData resultData) {
		// Exceptions while reading the result are shown as a long toast. The URI, whatever it
		// holds, is then passed to the crop step.
		Uri uri = resultData.setExceptionListener(new ResultData.OnExceptionListener() {
			@Override
			public void onCatch(String message, Exception e) {
				Toast.makeText(CJ_CreateTwoNetActivity.this, message, Toast.LENGTH_LONG).show();
			}
		}).GetUri();
		// Crop is fixed at a 1:1 aspect. Cancelling it does nothing, so the slot stays at tag 1
		// and can be tapped again.
		photoFactory.FromCrop(uri).AddAspectX(1).AddAspectY(1).StartForResult(new PhotoFactory.OnResultListener() {
			@Override
			public void onSuccess(ResultData resultData) {
				// 处理截取的图片
				Bitmap scaleBitmap = resultData.addScaleCompress(400, 400).GetBitmap();
				
				final byte[] imageBytes = BitmapUtil.bitmapToByteWithDocuFlow(scaleBitmap, 80);
				
				uploadPictureData(imageBytes);
			}
			
			@Override
			public void onCancel() {
			}
			
			@Override
			public void onError(String error) {
				Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	// 上传图片数据
	private void uploadPictureData(final byte[] uploadImageBytes) {
		// 显示Loading View
		ProgressHUD.showLoadingWithStatus(createTwoNetTipLoadDialog, "数据正在加载，请稍候...", isCreateTwoNetProgress);
		
		// Sends the bytes, an empty string and the current slot's pic type. The id comes back in
		// the JSON result.
		MainReqObject.reloadUploadFileDataReqUrl(CJ_CreateTwoNetActivity.this, new ITRequestResult() {
			@Override
			public void onSuccessful(String result) {
				ProgressHUD.showSuccessWithStatus(createTwoNetTipLoadDialog, "图片上传成功成功！", isCreateTwoNetProgress);
				
				// The response is read as a map and its "id" is taken as text. A missing id
				// becomes the string "null" through String.valueOf.
				HashMap<String, Object> fileMap = FastJsonHelper.getJsonToBean(result, HashMap.class);
				String fileKeyId = String.valueOf(fileMap.get("id"));
				// The id goes into both the ordered list sent on submit and the identity map used
				// to find it again on delete.
				photoFileIds.add(fileKeyId);
				photoFileIdMap.put(currentPhotoModel, fileKeyId);
				
				// Tag 3 marks the slot as filled, so the next tap previews the picture instead of
				// offering capture.
				currentPhotoModel.setPhotoTag(3);
				currentPhotoModel.setPicData(uploadImageBytes);
				
				createTwoNetAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onError(int errorCode, String result) {
				ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, result, isCreateTwoNetProgress);
			}
			
			@Override
			public void onFailure(String message) {
				ProgressHUD.showErrorWithStatus(createTwoNetTipLoadDialog, message, isCreateTwoNetProgress);
			}
		}, uploadImageBytes, "", currentPhotoModel.getPicType());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id of the tapped cell is the index into photoModelList. Slots with a tag other
		// than 1 or 3 ignore the tap.
		currentPhotoModel = this.photoModelList.get((int) id);
		if (currentPhotoModel.getPhotoTag() == 1) {
			showActionSheet();
		} else if (currentPhotoModel.getPhotoTag() == 3) {
			Intent intent = new Intent();
			intent.setClass(this, CJ_LookPicActivity.class);
			
			Bundle bundle = new Bundle();
			bundle.putInt("LookPicType", 1);
			// The preview receives the stored upload bytes, not the original photo.
			bundle.putByteArray("LookPicBytes", currentPhotoModel.getPicData());
			intent.putExtras(bundle);
			
			// Request code 1001 is used only for the preview. Result 1003 from it resets the slot
			// to tag 1 and removes its file id from photoFileIds.
			startActivityForResult(intent, 1001);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Area result: the label shows province and city names joined with no separator, for
		// example "A省" and "B市" give "A省B市".
		if (requestCode == 1000 && resultCode == 1001) {
			Bundle bundle = data.getExtras();
			
			mProvinceId = bundle.getString("ProvinceId");
			mCityId = bundle.getString("CityId");
			
			String provinceParam = bundle.getString("ProvinceName");
			mCityName = bundle.getString("CityName");
			
			countryNameTextView.setText(provinceParam.concat(mCityName));
			
		} else if (requestCode == 1000 && resultCode == 1002) {
			// A new financer clears the distance and the brand, because both depend on the
			// financer. Both must be chosen again before submit passes.
			mFinanceBankModel = data.getExtras().getParcelable("FinanceBankModel");
			mDistanceFromWare = "";
			mainLibDistanceTextView.setText("");
			mBrandId = null;
			mBrandName = null;
			twoNetBrandTextView.setText("");
			
			if (!GeneralUtils.isNullOrZeroLenght(mFinanceBankModel.getBankName())) {
				warehFinancerTextView.setText(mFinanceBankModel.getBankName());
			} else {
				warehFinancerTextView.setText("");
			}
			
		} else if (requestCode == 1001 && resultCode == 1003) {
			// The map gives back the id stored at upload, and removing it from the list drops that
			// file from the submit. For example, ["11","12"] with this slot's id "12" becomes
			// ["11"].
			photoFileIds.remove(photoFileIdMap.remove(currentPhotoModel));
			// Resetting to tag 1 makes the slot empty again, so the next tap offers capture.
			currentPhotoModel.setPhotoTag(1);
			createTwoNetAdapter.notifyDataSetChanged();
		} else if (requestCode == 1000 && resultCode == 1005) {
			// Brand result: an empty or missing name clears the label, while mBrandId keeps
			// whatever the extra held.
			Bundle bundle = data.getExtras();
			mBrandId = bundle.getString("BrandId");
			mBrandName = bundle.getString("BrandName");
			
			if (!GeneralUtils.isNullOrZeroLenght(mBrandName)) {
				twoNetBrandTextView.setText(mBrandName);
			} else {
				twoNetBrandTextView.setText("");
			}
		} else if (requestCode == 1000 && resultCode == 1006) {
			Bundle bundle = data.getExtras();
			String longitude = bundle.getString("BaiduMapLongitude");
			String latitude = bundle.getString("BaiduMapLatitude");
			
			// Coordinates adjusted on the map replace the geocoded ones, and the distance is
			// cleared so it has to be recomputed.
			mLongitude = longitude;
			mLatitude = latitude;
			mDistanceFromWare = "";
			mainLibDistanceTextView.setText("");
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println("按下了back键  onBackPressed");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here without calling super, so the screen closes through AppManager
		// rather than by the default route. Returning false reports the key as not consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			System.out.println("按下了back键  onKeyDown()");
			
			AppManager.getInstance().finishActivity(this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		System.out.println("执行 onDestroy()");
		
		// The geocoder is released here and must not be used after this point.
		mCreateTwoNetGeocoder.destroy();
		
		// The dialog is closed before its reference is dropped, and the flag is turned off so
		// later ProgressHUD calls are told not to show anything.
		if (createTwoNetTipLoadDialog.isShowing()) {
			createTwoNetTipLoadDialog.dismiss();
		}
		isCreateTwoNetProgress = false;
		createTwoNetTipLoadDialog = null;
	}
}
