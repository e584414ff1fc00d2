/*
 * Collects dealer and contact details, checks the required fields, and forwards them as a
 * parcelable model to the certificate upload screen. onCreate reads the "PositName" extra before
 * it builds the views, because both the view setup and the server callback compare it with "1" to
 * lock the agency name and fill it from the server. A profile request fills the brand text, and
 * the brand list screen can replace that text through onActivityResult. An action sheet sets the
 * pattern text together with patternBusinessTag. The next step button runs the checks and starts
 * CJ_UploadCertActivity only when every check passes.
 */
package com.belvotra.dishtreasure.pages.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.model.CJ_IdentityAuthModel;
import com.belvotra.dishtreasure.pages.model.CJ_InforCollectionModel;
import com.belvotra.dishtreasure.pages.model.CJ_PersonModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.AppUtil;
import com.qing.basefoundation.tools.GeneralUtils;
import com.qing.basefoundation.tools.JsonHelper;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonClickListener;
import com.qing.basefoundation.utility.ButtonOnMultiClick;
import com.qing.basefoundation.view.ActionSheetDialog;

import java.util.HashMap;
import java.util.List;

public class CJ_InforCollectionActivity extends AppCompatActivity implements View.OnTouchListener {
	private Button nextStepButton;
	private ScrollView inforCollectionScrollView;
	private EditText agencyNameEditText;
	private TextView brandBusinessTextView;
	private TextView patternBusinessTextView;
	private EditText operatorNameEditText;
	private EditText operatorTelEditText;
	private EditText financeNameEditText;
	private EditText financeTelEditText;
	private EditText libManagerNameEditText;
	private EditText libManagerTelEditText;
	private EditText authorNameEditText;
	private EditText authorTelEditText;
	/**
	 * Role flag from the "PositName" extra. The value "1" disables the agency name field and fills
	 * it from the server's unit name.
	 */
	private String positNameInforStr;
	/**
	 * 1 or 2 once a business pattern is picked from the action sheet, and 0 until then. It is sent
	 * to the next screen as "PatternBusiness".
	 */
	private int patternBusinessTag;

	List<EditText> editTexts;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_inforcollection);
		TextView navTitle = (TextView) findViewById(R.id.text_navTitle);
		navTitle.setText("用户验证");
		// 设置状态栏透明效果
		StatusBarUtils.setActivityTranslucent(this);
		// 添加 Activity 到堆栈
		AppManager.getInstance().addActivity(this);

		// The launching Intent must carry extras with a "PositName" string, because both the
		// bundle and the string are used directly.
		Bundle bundle = this.getIntent().getExtras();
		positNameInforStr = bundle.getString("PositName");

		View btnBack = findViewById(R.id.btn_navBack);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				// 关闭页面，并从任务栈消除
				AppManager.getInstance().finishActivity(CJ_InforCollectionActivity.this);
			}
		});

		// The views must exist before the profile request is sent, because its success callback
		// writes into agencyNameEditText and brandBusinessTextView.
		_initWithConfigPersonInfoView();
		_reloadInforCollectionPersonData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void _initWithConfigPersonInfoView() {
		inforCollectionScrollView = (ScrollView) this.findViewById(R.id.scrollview_inforCollection);
		// Touches on the scroll area go to onTouch, which hides the soft keyboard.
		inforCollectionScrollView.setOnTouchListener(this);
		View rootView = this.getWindow().getDecorView();
		StatusBarUtils.linearScrollviewTranslucent(this, inforCollectionScrollView, rootView);

		agencyNameEditText = (EditText) this.findViewById(R.id.edit_inforCollAgencyName);
		// Role "1" may not edit the dealer name, and the profile callback fills it in instead.
		if (positNameInforStr.equals("1")) {
			agencyNameEditText.setEnabled(false);
		}
		brandBusinessTextView = (TextView) this.findViewById(R.id.text_inforCollBrandBusiness);
		brandBusinessTextView.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CJ_InforCollectionActivity.this, CJ_BrandListActivity.class);
				// onActivityResult matches request code 1000 to read back the chosen brand.
				CJ_InforCollectionActivity.this.startActivityForResult(intent, 1000);
			}
		});
		patternBusinessTextView = (TextView) this.findViewById(R.id.text_inforCollPatternBusiness);
		patternBusinessTextView.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				new ActionSheetDialog(CJ_InforCollectionActivity.this, new String[] { "独立经营", "4S店直营" },
						new ButtonClickListener() {
							@Override
							public void buttonSelectClick(int position) {
								// Position 1000 sets tag 1 and the first label, and 1001 sets tag
								// 2 and the second label. The tag and the shown text always change
								// together, and any other position changes neither.
								if (position == 1000) {
									patternBusinessTag = 1;
									patternBusinessTextView.setText("独立经营");
								}
								else if (position == 1001) {
									patternBusinessTag = 2;
									patternBusinessTextView.setText("4S店直营");
								}
							}
						}).showActionSheetDialog();
			}
		});
		operatorNameEditText = (EditText) this.findViewById(R.id.edit_inforCollOperatorName);
		operatorTelEditText = (EditText) this.findViewById(R.id.edit_inforCollOperatorTel);
		financeNameEditText = (EditText) this.findViewById(R.id.edit_inforCollFinanceName);
		financeTelEditText = (EditText) this.findViewById(R.id.edit_inforCollFinanceTel);
		libManagerNameEditText = (EditText) this.findViewById(R.id.edit_inforCollLibManagerName);
		libManagerTelEditText = (EditText) this.findViewById(R.id.edit_inforCollLibManagerTel);
		authorNameEditText = (EditText) this.findViewById(R.id.edit_inforCollAuthorName);
		authorTelEditText = (EditText) this.findViewById(R.id.edit_inforCollAuthorTel);

		nextStepButton = (Button) this.findViewById(R.id.button_inforCollNextStep);
		nextStepButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				inforCollNextStepAction();
			}
		});
	}

	private void _reloadInforCollectionPersonData() {
		MainReqObject.reloadPersonInfo(CJ_InforCollectionActivity.this, new ITRequestResult() {
			@Override
			public void onSuccessful(String result) {
				Toast.makeText(getApplicationContext(), "个人信息获取成功！", Toast.LENGTH_SHORT).show();
				// The response is a JSON object. Its "user" entry is parsed into CJ_PersonModel
				// and saved locally, and its "vfsUnitWareh" entry is serialized back to JSON and
				// parsed into CJ_IdentityAuthModel.
				HashMap resultMap = JsonHelper.toType(result, HashMap.class);
				CJ_PersonModel personModel = JsonHelper.toType(resultMap.get("user").toString(), CJ_PersonModel.class);
				CJ_PersonModel.savePersonData(getApplicationContext(), personModel);
				CJ_IdentityAuthModel identityAuthModel = JsonHelper.toType(JsonHelper.toJson(resultMap.get("vfsUnitWareh")), CJ_IdentityAuthModel.class);
				if (positNameInforStr.equals("1")) {
					agencyNameEditText.setText(identityAuthModel.getUnitName());
				}
				// The server's brand list fills the field for every role, and a later pick from
				// the brand list screen replaces it.
				brandBusinessTextView.setText(identityAuthModel.getBusiBrands());
			}

			@Override
			public void onError(int code, String message) {
				// On error or failure only the message is shown, and the fields keep whatever they
				// held.
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void inforCollNextStepAction() {
		// The checks run in order and stop at the first failure, which shows one toast. Only the
		// agency name, brand, pattern, operator name and operator phone are required. The finance,
		// warehouse manager and authorizer fields go through even when they are empty.
		if (TextUtils.isEmpty(agencyNameEditText.getText())) {
			Toast.makeText(getApplicationContext(), "经销商名称不能为空!", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(brandBusinessTextView.getText())) {
			Toast.makeText(getApplicationContext(), "经营品牌不能为空！", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(patternBusinessTextView.getText())
			|| patternBusinessTextView.getText().toString().equals("请选择经营模式")) {
			Toast.makeText(getApplicationContext(), "经营模式不能为空！", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(operatorNameEditText.getText())) {
			Toast.makeText(getApplicationContext(), "经营者姓名不能为空！", Toast.LENGTH_SHORT).show();
		}
		else if (!GeneralUtils.regularExpressionisOrNotLegal("([\u4e00-\u9fa5]{2,4})", operatorNameEditText.getText().toString())) {
			Toast.makeText(getApplicationContext(), "经营者姓名请输入2~4位汉字！", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(operatorTelEditText.getText())) {
			Toast.makeText(getApplicationContext(), "经营者电话不能为空！", Toast.LENGTH_SHORT).show();
		}
		else if (!GeneralUtils.regularExpressionisOrNotLegal("^[1][3456789]\\d{9}$", operatorTelEditText.getText().toString())) {
			Toast.makeText(getApplicationContext(), "经营者电话格式不正确！", Toast.LENGTH_SHORT).show();
		}
		else {
			CJ_InforCollectionModel inforCollectionModel = new CJ_InforCollectionModel();
			inforCollectionModel.setAgencyNameStr(agencyNameEditText.getText().toString());
			inforCollectionModel.setBrandBusinessStr(brandBusinessTextView.getText().toString());
			inforCollectionModel.setPatternBusinessStr(patternBusinessTextView.getText().toString());
			inforCollectionModel.setOperatorNameStr(operatorNameEditText.getText().toString());
			inforCollectionModel.setOperatorTelStr(operatorTelEditText.getText().toString());
			inforCollectionModel.setFinanceNameStr(financeNameEditText.getText().toString());
			inforCollectionModel.setFinanceTelStr(financeTelEditText.getText().toString());
			inforCollectionModel.setLibManagerNameStr(libManagerNameEditText.getText().toString());
			inforCollectionModel.setLibManagerTelStr(libManagerTelEditText.getText().toString());
			inforCollectionModel.setAuthorNameStr(authorNameEditText.getText().toString());
			inforCollectionModel.setAuthorTelStr(authorTelEditText.getText().toString());

			Intent intent = new Intent();
			intent.setClass(CJ_InforCollectionActivity.this, CJ_UploadCertActivity.class);
			Bundle bundle = new Bundle();
			// The model travels as a Parcelable, with the role flag and the numeric pattern tag
			// alongside it in the same bundle.
			bundle.putParcelable("InforCollectionModel", inforCollectionModel);
			bundle.putString("PositName", positNameInforStr);
			bundle.putInt("PatternBusiness", patternBusinessTag);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			// Only result code 1001 from the brand list, carrying "BrandName", updates the field.
			// Any other result leaves the server-loaded brands in place.
			if (resultCode == 1001) {
				Bundle bundle = data.getExtras();
				String brandName = bundle.getString("BrandName");
				brandBusinessTextView.setText(brandName);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// 触摸时隐藏软键盘
				AppUtil.hideSoftKeyboard(this);
				break;
			}
		}
		// Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println("按下了back键  onBackPressed");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the page through AppManager, the same way as the navigation back
		// button, and does not pass the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("按下了back键  onKeyDown()");

			// 关闭页面，并从任务栈消除
			AppManager.getInstance().finishActivity(this);
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("执行 onDestroy()");
	}
}
