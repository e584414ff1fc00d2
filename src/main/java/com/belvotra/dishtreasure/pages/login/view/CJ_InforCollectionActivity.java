/*
 * Collects a dealer's registration details on a form, pre-fills part of it from the user profile
 * fetched from the server, checks the required fields and passes them on to the certificate upload
 * screen. onCreate reads the "PositName" extra, binds the views and then starts the profile
 * request, whose success handler saves the person model and writes the agency name and brand text.
 * The brand text can also be replaced by the brand list screen's result, and the business mode
 * comes from a two-option action sheet that also sets patternBusinessTag. The
 * isInforCollectionProgress flag is true from onResume until onPause or onDestroy and is passed as
 * the show argument of every ProgressHUD call. The next-step check stops at the first failing
 * field and shows a single error tip.
 */
package com.belvotra.dishtreasure.pages.login.view;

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

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_IdentityAuthModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_InforCollectionModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_PersonModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_BrandListActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.AppUtil;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.ActionSheetDialog;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 信息收集认证页面
 */
@SuppressWarnings({"all","unchecked"})
public class CJ_InforCollectionActivity extends AppCompatActivity implements View.OnTouchListener {
    private ScrollView inforCollectionScrollView;//滚动视图
    private TipLoadDialog inforCollectionTipLoadDialog;//弹出提示框
    // True only between onResume and onPause; tip calls made while the activity is paused or
    // destroyed pass false here.
    boolean isInforCollectionProgress;//是否显示提示框
    List<EditText> editTexts;
    private EditText agencyNameEditText;//经销商名称
    private TextView brandBusinessTextView;//经营品牌
    private TextView patternBusinessTextView;//经营模式
    private EditText operatorNameEditText;//经营者姓名
    private EditText operatorTelEditText;//经营者电话
    private EditText mainDistanceEditText;//距主库距离
    private EditText financeNameEditText;//财务负责人
    private EditText financeTelEditText;//财务负责人电话
    private EditText libManagerNameEditText;//库管负责人
    private EditText libManagerTelEditText;//库管负责人电话
    private EditText authorNameEditText;//被授权人
    private EditText authorTelEditText;//被授权人电话
    private Button nextStepButton;//下一步按钮
    // Stays 0 until an option is picked, then 1 for the first option or 2 for the second; sent to
    // the upload screen as "PatternBusiness".
    private int patternBusinessTag;//经营模式，标识选择的是独立经营还是在4S店经营

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inforcollection);

        //初始化主界面
        TextView navTitle = (TextView)findViewById(R.id.text_navTitle);
        navTitle.setText("用户验证");
        StatusBarUtils.setActivityTranslucent(this);
        AppManager.getInstance().addActivity(this);
        Bundle bundle= getIntent().getExtras();
        // Kept for two later uses: pre-filling the agency name only when it equals "1", and
        // forwarding it unchanged to the upload screen.
        positNameInforStr=bundle.getString("PositName");
        View backButton = findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);      //将返回按钮显示出来
        // Finishing goes through AppManager, the same registry this activity was added to a few
        // lines above.
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                AppManager.getInstance().finishActivity(CJ_InforCollectionActivity.this);
            }
        });
        // Must exist before _reloadInforCollectionPersonData runs, because that method shows its
        // loading tip on this dialog straight away.
        inforCollectionTipLoadDialog = new TipLoadDialog(this);
        _initWithConfigPersonInfoView();//初始化界面
        // Runs after the views are bound, since the request's success handler writes into
        // agencyNameEditText and brandBusinessTextView.
        _reloadInforCollectionPersonData();//初始化数据
    }
    @Override
    protected void onResume() {
        super.onResume();
        isInforCollectionProgress = true;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps a tip from lingering over the next screen, and clearing the flag
        // makes later network callbacks pass false to ProgressHUD.
        if(inforCollectionTipLoadDialog.isShowing())
            inforCollectionTipLoadDialog.dismiss();
        isInforCollectionProgress = false;
    }

    /**
     * 初始化用户信息界面
     */
    private void _initWithConfigPersonInfoView() {
        inforCollectionScrollView = (ScrollView)findViewById(R.id.scrollview_inforCollection);
        inforCollectionScrollView.setOnTouchListener(this);            //设置滑动监听
        View inforCollectionView = getWindow().getDecorView();
        StatusBarUtils.linearScrollviewTranslucent(this, inforCollectionScrollView, inforCollectionView);
        agencyNameEditText = (EditText)findViewById(R.id.edit_inforCollAgencyName);
        brandBusinessTextView = (TextView)findViewById(R.id.text_inforCollBrandBusiness);
        brandBusinessTextView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //页面跳转
                Intent intent=new Intent();
                intent.setClass(CJ_InforCollectionActivity.this, CJ_BrandListActivity.class);
                // Request code 1000 is the one onActivityResult checks for the chosen brand.
                startActivityForResult(intent, 1000);
            }
        });
        patternBusinessTextView = (TextView)findViewById(R.id.text_inforCollPatternBusiness);
        patternBusinessTextView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //显示经营模式类型
                new ActionSheetDialog(CJ_InforCollectionActivity.this, new String[] {"独立经营", "4S店直营"}, new ButtonClickListener() {
                    // The selected index arrives offset by 1000, so 1000 is the first option (tag
                    // 1) and 1001 the second (tag 2); any other value leaves both the tag and the
                    // text unchanged.
                    @Override
                    public void buttonSelectClick(int which) {
                        //触发调用Button_tag+ which id
                        if (which==1000) {
                            patternBusinessTag = 1;
                            patternBusinessTextView.setText("独立经营");
                        }else if (which==1001) {
                            patternBusinessTag = 2;
                            patternBusinessTextView.setText("4S店直营");
                        }
                    }
                }).showActionSheetDialog();
            }
        });
        operatorNameEditText = (EditText)findViewById(R.id.edit_inforCollOperatorName);
        operatorTelEditText = (EditText)findViewById(R.id.edit_inforCollOperatorTel);
        mainDistanceEditText = (EditText)findViewById(R.id.edit_inforCollMainDistance);
        financeNameEditText = (EditText)findViewById(R.id.edit_inforCollFinanceName);
        financeTelEditText = (EditText)findViewById(R.id.edit_inforCollFinanceTel);
        libManagerNameEditText = (EditText)findViewById(R.id.edit_inforCollLibManagerName);
        libManagerTelEditText = (EditText)findViewById(R.id.edit_inforCollLibManagerTel);
        authorNameEditText = (EditText)findViewById(R.id.edit_inforCollAuthorName);
        authorTelEditText = (EditText)findViewById(R.id.edit_inforCollAuthorTel);
        nextStepButton = (Button)findViewById(R.id.button_inforCollNextStep);
        nextStepButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                inforCollNextStepAction();
            }
        });
    }

    /**
     * 加载用户数据
     */
    private void _reloadInforCollectionPersonData() {
        // This runs from onCreate, before onResume has set the progress flag, so the loading tip
        // is shown directly here.
        ProgressHUD.showLoadingWithStatus(inforCollectionTipLoadDialog, "数据正在加载，请稍候...", true);
        // All three callbacks report through the same dialog and use the current value of
        // isInforCollectionProgress rather than the value it had when the request started.
        MainReqObject.reloadPersonInfo(CJ_InforCollectionActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String object) {
                // The success tip is shown before parsing, so it appears even if the fields below
                // cannot be filled.
                ProgressHUD.showSuccessWithStatus(inforCollectionTipLoadDialog, "个人信息获取成功！", isInforCollectionProgress);
                //json解析
                HashMap<String, Object> dic = FastJsonHelper.getJsonToBean(object, HashMap.class);
                //json数据解析
                CJ_PersonModel resultModel  = FastJsonHelper.getJsonObjectToBean(dic.get("user"), CJ_PersonModel.class);
                // The "user" object is stored first; the form is then filled from the separate
                // "vfsUnitWareh" object.
                CJ_PersonModel.savePersonData(getApplicationContext(), resultModel);  //保存个人信息
                CJ_IdentityAuthModel authModel = FastJsonHelper.getJsonObjectToBean(dic.get("vfsUnitWareh"), CJ_IdentityAuthModel.class);
                // Only a PositName of "1" gets its agency name pre-filled; for any other value the
                // user types it.
                if (positNameInforStr.equals("1")) {
                    agencyNameEditText.setText(authModel.getUnitName());
                }
                // On every successful load the brand text is overwritten with the server's brands,
                // whatever the label showed before.
                brandBusinessTextView.setText(authModel.getBusiBrands());

            }

            @Override
            public void onError(int code, String msg) {//Error 验证错误
                // Both server-side errors and request failures only show their message; the form
                // stays editable and empty.
                ProgressHUD.showErrorWithStatus(inforCollectionTipLoadDialog, msg, isInforCollectionProgress);
            }

            @Override
            public void onFailure(String error) {
                ProgressHUD.showErrorWithStatus(inforCollectionTipLoadDialog, error, isInforCollectionProgress);
            }
        });
    }

    /**
     * 下一步点击事件
     */
    private void inforCollNextStepAction() {
        //信息非空效验
        if (TextUtils.isEmpty(agencyNameEditText.getText())) {
            // Checks run in the order the fields appear, and each one returns on failure, so only
            // the first problem is reported.
            ProgressHUD.showErrorWithStatus(inforCollectionTipLoadDialog, "经销商名称不能为空!", isInforCollectionProgress);
            return;
        }
        if (TextUtils.isEmpty(brandBusinessTextView.getText())) {
            ProgressHUD.showErrorWithStatus(inforCollectionTipLoadDialog, "经营品牌不能为空！", isInforCollectionProgress);
            return;
        }
        // The placeholder text counts as empty, so the user must actually pick a mode from the
        // action sheet.
        if (TextUtils.isEmpty(patternBusinessTextView.getText()) || patternBusinessTextView.getText().toString().equals("请选择经营模式")) {
            ProgressHUD.showErrorWithStatus(inforCollectionTipLoadDialog, "经营模式不能为空！", isInforCollectionProgress);
            return;
        }
        if (TextUtils.isEmpty(operatorNameEditText.getText())) {
            ProgressHUD.showErrorWithStatus(inforCollectionTipLoadDialog, "经营者姓名不能为空！", isInforCollectionProgress);
            return;
        }
        // The pattern matches runs of two to four characters in the range U+4E00 to U+9FA5, and
        // unlike the phone patterns it has no ^ or $ anchors.
        if (!GeneralUtils.regularExpressionisOrNotLegal("([\u4e00-\u9fa5]{2,4})", operatorNameEditText.getText().toString())) {
            ProgressHUD.showErrorWithStatus(inforCollectionTipLoadDialog, "经营者姓名请输入2~4位汉字！", isInforCollectionProgress);
            return;
        }
        if (TextUtils.isEmpty(operatorTelEditText.getText())) {
            ProgressHUD.showErrorWithStatus(inforCollectionTipLoadDialog, "经营者电话不能为空！", isInforCollectionProgress);
            return;
        }
        // The number passes if either pattern matches: an 11-digit mobile such as 13812345678 (a
        // 1, then a digit from 3 to 9, then nine more digits), or 6 to 9 digits not starting with
        // 0, such as 8765432; 0101234567 fails both.
        if (!GeneralUtils.regularExpressionisOrNotLegal("^[1][3456789]\\d{9}$", operatorTelEditText.getText().toString())
        && !GeneralUtils.regularExpressionisOrNotLegal("^[1-9]{1}[0-9]{5,8}$", operatorTelEditText.getText().toString())) {
            ProgressHUD.showErrorWithStatus(inforCollectionTipLoadDialog, "经营者电话格式不正确！", isInforCollectionProgress);
            return;
        }
        // The distance is only checked for presence, not for being numeric.
        if (TextUtils.isEmpty(mainDistanceEditText.getText())) {
            ProgressHUD.showErrorWithStatus(inforCollectionTipLoadDialog, "请填写距主库距离！", isInforCollectionProgress);
            return;
        }
        //信息收集界面数据model
        CJ_InforCollectionModel inforCollectionModel = new CJ_InforCollectionModel();
        // The finance, warehouse manager and authorised person fields are never validated, so they
        // are copied as typed, possibly empty.
        inforCollectionModel.setAgencyNameStr(agencyNameEditText.getText().toString());
        inforCollectionModel.setBrandBusinessStr(brandBusinessTextView.getText().toString());
        inforCollectionModel.setPatternBusinessStr(patternBusinessTextView.getText().toString());
        inforCollectionModel.setOperatorNameStr(operatorNameEditText.getText().toString());
        inforCollectionModel.setOperatorTelStr(operatorTelEditText.getText().toString());
        inforCollectionModel.setMainDistance(mainDistanceEditText.getText().toString());
        inforCollectionModel.setFinanceNameStr(financeNameEditText.getText().toString());
        inforCollectionModel.setFinanceTelStr(financeTelEditText.getText().toString());
        inforCollectionModel.setLibManagerNameStr(libManagerNameEditText.getText().toString());
        inforCollectionModel.setLibManagerTelStr(libManagerTelEditText.getText().toString());
        inforCollectionModel.setAuthorNameStr(authorNameEditText.getText().toString());
        inforCollectionModel.setAuthorTelStr(authorTelEditText.getText().toString());
        Intent intent = new Intent();
        intent.setClass(CJ_InforCollectionActivity.this, CJ_UploadCertActivity.class);
        //传值
        Bundle bundle = new Bundle();
        // The model travels as a Parcelable, so CJ_InforCollectionModel must implement Parcelable
        // for this call to compile.
        bundle.putParcelable("InforCollectionModel", inforCollectionModel);
        bundle.putString("PositName", positNameInforStr);
        bundle.putInt("PatternBusiness", patternBusinessTag);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    // Set once in onCreate from the "PositName" extra.
    private String positNameInforStr;//职位

    /**
     * 品牌选择页面返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 from request 1000 carries a brand; any other result, such as
        // leaving the list without a choice, leaves the label as it was.
        if (requestCode == 1000 && resultCode == 1001) {
            //品牌选择后会返回品牌名称，并显示在label中
            String brandName = data.getExtras().getString("BrandName");
            brandBusinessTextView.setText(brandName);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The keyboard is hidden on the first touch of a gesture, and returning false lets the
        // ScrollView still handle the scroll.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtil.hideSoftKeyboard(this);//隐藏键盘
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // Only adds a log line on top of the default back handling.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键走的方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            // The back key is consumed here before super.onKeyDown is reached, and the activity is
            // finished through AppManager, the same path as the navigation back button.
            AppManager.getInstance().finishActivity(this);
            return false;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // The same cleanup as onPause is repeated, and then the dialog reference is dropped.
        if(inforCollectionTipLoadDialog.isShowing())
            inforCollectionTipLoadDialog.dismiss();
        isInforCollectionProgress = false;
        inforCollectionTipLoadDialog = null;
    }
}
