/*
 * Collects a used-car valuation request and submits it. The user picks brand, series and model
 * from one picker and province and city from another, picks a registration month, and types
 * mileage, VIN and colour. The two picker callbacks store the chosen models and flip the string
 * flags that the submit handler checks, so the pickers must report back before submission can get
 * past validation. Submission builds a parameter map from the stored models and fields and passes
 * it to ThirdRequstObject, whose result is only shown as a toast. A second button opens the
 * saved-valuation list screen.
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
import com.belvotra.dishtreasure.pages.model.CJ_UsedCarBrandModel;
import com.belvotra.dishtreasure.pages.model.CJ_UsedCarCityModel;
import com.belvotra.dishtreasure.pages.model.CJ_UsedCarProvinceModel;
import com.belvotra.dishtreasure.pages.model.CJ_UsedCarSeriesModel;
import com.belvotra.dishtreasure.pages.model.CJ_UsedCarTypeModel;
import com.belvotra.dishtreasure.utility.constant.ThirdRequstObject;
import com.belvotra.dishtreasure.utility.constant.URLUtil;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.CJ_CarSourceAddrPickerView;
import com.belvotra.dishtreasure.utility.utils.CJ_UsedCarTypePickerView;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.AppUtil;
import com.qing.basefoundation.tools.GeneralUtils;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.custompickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements both picker callback interfaces, so each picker reports its selection by calling back
 * into this activity.
 */
public class CJ_UsedCarEvaluationOneActivity extends AppCompatActivity
        implements View.OnTouchListener,
        CJ_CarSourceAddrPickerView.SelectPickerOnItemClickListener,
        CJ_UsedCarTypePickerView.SelectUsedCarTypePickerOnItemClickListener{

    /*
     * 自定义类属性
     */
    private CJ_CarSourceAddrPickerView carSourceAddrPickerView;
    private CJ_UsedCarTypePickerView usedCarTypePickerView;

    /**
     * Brand, series and model are assigned together, and only in selectPickerUsedCarType. They
     * stay null until the type picker reports a choice.
     */
    private CJ_UsedCarBrandModel selectUsedCarBrandM;//车品牌
    private CJ_UsedCarSeriesModel selectUsedCarSeriesM;//车系列
    private CJ_UsedCarTypeModel selectUsedCarTypeM;//车型号
    /**
     * Province and city are assigned only in selectPickerCountry. Submission reads the province
     * name and the city id and name from them.
     */
    private CJ_UsedCarProvinceModel selectUsedCarProvinceM;//选择的的省
    private CJ_UsedCarCityModel selectUsedCarCityM;//选择的的市

    private ScrollView usedCarEvaluationOneScrollView;

    private Button carTypeButton;
    private Button carCityButton;
    private Button carDateButton;
    private Button usedCarEvaluationButton;
    private Button usedCarEvaluationRecordButton;

    private TimePickerView carDateTimePickerView;

    /**
     * Flags: "0" until the matching picker callback runs, then "1". Submission checks them instead
     * of null-checking the model fields.
     */
    private String carTypeStr;
    private String valuationCityStr;
    /**
     * Stays null until a month is picked, which the submit check treats as missing.
     */
    private String carDateStr;

    private EditText carMileageEditText;
    private EditText carVINEditText;
    private EditText carColorEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usedcarevaluation_one);

        TextView navTitleTextView = (TextView)findViewById(R.id.text_navTitle);
        navTitleTextView.setText("标志二手汽车评估模型");

        //修改状态栏颜色
        StatusBarUtils.setActivityTranslucent(this);

        // 添加Activity到堆栈
        AppManager.getInstance().addActivity(this);

        View backbtn = this.findViewById(R.id.btn_navBack);
        backbtn.setVisibility(View.VISIBLE);
        backbtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_UsedCarEvaluationOneActivity.this);
            }
        });

        // Both picker flags start as "0", so submitting before either picker has reported is
        // rejected with a toast.
        carTypeStr = "0";
        valuationCityStr = "0";

        _initWithConfigUsedCarEvaluationOneView();
    }
    
    private void _initWithConfigUsedCarEvaluationOneView() {

        usedCarEvaluationOneScrollView = (ScrollView)this.findViewById(R.id.scrollview_usedCarEvaluationOne);
        // Touches on the scroll view go to onTouch, which hides the soft keyboard when the user
        // taps outside a text field.
        usedCarEvaluationOneScrollView.setOnTouchListener(this);

        //状态栏透明化
        View decorview = this.getWindow().getDecorView();
        StatusBarUtils.linearScrollviewTranslucent(this,usedCarEvaluationOneScrollView,decorview);

        carTypeButton = (Button)this.findViewById(R.id.button_usedCarEvalualuationOneCarType);
        carTypeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvaluationOneCarTypeClick();
            }
        });

        carCityButton = (Button)this.findViewById(R.id.button_usedCarEvalualuationOneCarCity);
        carCityButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvaluationOneCarCityClick();
            }
        });

        carDateButton = (Button)this.findViewById(R.id.button_usedCarEvalualuationOneCarDate);
        carDateButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvaluationOneCarDateClick();
            }
        });
        // Built once with year and month columns and reused on every date-button click. Only its
        // listener is replaced each time.
        carDateTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);

        carMileageEditText = (EditText)this.findViewById(R.id.edit_usedCarEvalualuationOneCarMileage);
        carVINEditText = (EditText)this.findViewById(R.id.edit_usedCarEvalualuationOneCarVIN);
        carColorEditText = (EditText)this.findViewById(R.id.edit_usedCarEvalualuationOneCarColor);

        //二手车评估按钮 button_usedCarEvaluationOne
        usedCarEvaluationButton = (Button) this.findViewById(R.id.button_usedCarEvaluationOne);
        usedCarEvaluationButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _usedCarEvaluationOneButtonClick();
            }
        });
        //二手车评估记录按钮 button_usedCarEvaluationOneRecord
        usedCarEvaluationRecordButton = (Button) this.findViewById(R.id.button_usedCarEvaluationOneRecord);
        usedCarEvaluationRecordButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _usedCarEvaluationOneRecordButtonClick();
            }
        });
    }

    /**
     * Lazily creates the type picker on the first click, registers this activity as its listener
     * and shows its dialog. Later clicks re-show the same instance instead of building a new one.
     */
    private void _selectUsedCarEvaluationOneCarTypeClick(){
        if (usedCarTypePickerView == null){
            usedCarTypePickerView = new CJ_UsedCarTypePickerView(this);
            usedCarTypePickerView.setSelectUsedCarTypePickerOnItemClickListener(CJ_UsedCarEvaluationOneActivity.this);
            usedCarTypePickerView.showUsedCarTypePickerViewDialog();
        }else{
            usedCarTypePickerView._showUsedCarTypePickerView();
        }
    }

    /**
     * Same lazy pattern as the type picker: build and register on first use, then re-show the
     * existing instance.
     */
    private void _selectUsedCarEvaluationOneCarCityClick(){
        if (carSourceAddrPickerView == null){
            carSourceAddrPickerView = new CJ_CarSourceAddrPickerView(this);
            carSourceAddrPickerView.setSelectPickerOnItemClickListener(CJ_UsedCarEvaluationOneActivity.this);
            carSourceAddrPickerView.showAreaPickerViewDialog();
        }else{
            carSourceAddrPickerView._showCarSourceAddrPickerView();
        }

    }

    private void _selectUsedCarEvaluationOneCarDateClick(){
        //一。 隐藏键盘
        AppUtil.hideSoftKeyboard(this);
        //1、设置回调
        carDateTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Uses a fixed locale, so the output does not depend on the device locale. For
                // example, a pick in March 2015 gives "2015-03", which is sent as regdate.
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM", Locale.CANADA);
                carDateStr = dateformat.format(date);
                carDateButton.setText(carDateStr);
                carDateButton.setTextColor(getResources().getColor(R.color.bg_black));
            }
        });
        //2、显示时间选择器
        carDateTimePickerView.show();
    }

    /**
     * Validates in a fixed order (type, city, date, mileage, VIN) and stops at the first failure
     * with a toast. Colour is not checked, so it may be sent as an empty string.
     */
    private void _usedCarEvaluationOneButtonClick(){

        if (carTypeStr.equals("0")) {
            Toast.makeText(getApplicationContext(),"请选择汽车类型!",Toast.LENGTH_SHORT).show();
            return;
        }

        if (valuationCityStr.equals("0")) {
            Toast.makeText(getApplicationContext(),"请选择估价城市!",Toast.LENGTH_SHORT).show();
            return;
        }

        if(GeneralUtils.isNullOrZeroLenght(carDateStr)){
            Toast.makeText(getApplicationContext(),"请选择上牌日期!",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(carMileageEditText.getText())){
            Toast.makeText(getApplicationContext(),"行驶里程(万公里)不能为空!",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(carVINEditText.getText())){
            Toast.makeText(getApplicationContext(),"车架号(VIN码)不能为空!",Toast.LENGTH_SHORT).show();
            return;
        }

        // Reaching this point means both flags are "1", which only happens after the picker
        // callbacks stored the brand, series, model, province and city models. That is why they
        // are read here without null checks.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("brandid", String.valueOf(selectUsedCarBrandM.getId()));
        params.put("brandname", String.valueOf(selectUsedCarBrandM.getBrandName()));
        params.put("seriesid", String.valueOf(selectUsedCarSeriesM.getId()));
        params.put("seriesname", String.valueOf(selectUsedCarSeriesM.getSeries()));
        params.put("modelid", String.valueOf(selectUsedCarTypeM.getId()));
        params.put("modelname", String.valueOf(selectUsedCarTypeM.getModel()));
        params.put("provincename", String.valueOf(selectUsedCarProvinceM.getName()));
        params.put("cityid", String.valueOf(selectUsedCarCityM.getId()));
        params.put("cityname", String.valueOf(selectUsedCarCityM.getName()));
        params.put("regdate", carDateStr);
        params.put("mile", carMileageEditText.getText().toString());
        params.put("vin", carVINEditText.getText().toString());
        params.put("color", carColorEditText.getText().toString());

        // The callback URL is a fixed host joined with the URLUtil request path and is sent to the
        // server as callbackurl along with the other parameters.
        String callbackUrl = "http://callback.example:8096/"
                .concat(URLUtil.UsedCarCreatePriceOrderOneReq);
        params.put("callbackurl",callbackUrl);

        // Each outcome (success body, error text or failure text) is shown only as a short toast.
        // The form is left unchanged either way.
        ThirdRequstObject.reloadUsedCarCreatePriceOrderOneReqUrl(
                params, this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String responseInfo) {
                        Toast.makeText(getApplicationContext(), responseInfo, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int statusCode, String errorInfo) {
                        Toast.makeText(getApplicationContext(), errorInfo, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String resultWrong) {
                        Toast.makeText(getApplicationContext(), resultWrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens the report screen and passes the order id under the "UsedCarOrderId" key, which
     * CJ_UsedCarRecordActivity reads to build its page URL.
     */
    private void putIntoUsedCarReportAction(String orderIDStr){

        Intent intent = new Intent();
        intent.setClass(this,CJ_UsedCarRecordActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("UsedCarOrderId",orderIDStr);
        intent.putExtras(bundle);

        this.startActivity(intent);
    }

    /**
     * Opens the list of saved valuations. No data is passed, because the list screen fetches its
     * own records.
     */
    private void _usedCarEvaluationOneRecordButtonClick(){
        Intent intent = new Intent();
        intent.setClass(this,CJ_UsedCarRecordListActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void selectPickerUsedCarType(CJ_UsedCarBrandModel selectUsedCarBrand,
                                        CJ_UsedCarSeriesModel selectUsedCarSeries,
                                        CJ_UsedCarTypeModel selectUsedCarType) {
        selectUsedCarBrandM = selectUsedCarBrand;
        selectUsedCarSeriesM =  selectUsedCarSeries;
        selectUsedCarTypeM = selectUsedCarType;

        // Marks the type as chosen so the submit check passes. The button shows only the model
        // name, while brand and series are kept for the request.
        carTypeStr = "1";
        carTypeButton.setText(selectUsedCarType.getModel());
        carTypeButton.setTextColor(getResources().getColor(R.color.bg_black));
    }

    @Override
    public void selectPickerCountry(CJ_UsedCarProvinceModel ucProvince, CJ_UsedCarCityModel ucCity) {
        selectUsedCarProvinceM = ucProvince;
        selectUsedCarCityM = ucCity;

        valuationCityStr = "1";
        // Joins the two names with one space. For example, province "A" and city "B" become "A B"
        // on the button.
        String addressStr =
                ucProvince.getName().concat(" ").concat(ucCity.getName());
        carCityButton.setText(addressStr);
        carCityButton.setTextColor(getResources().getColor(R.color.bg_black));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reacts only to ACTION_DOWN, so the keyboard is hidden once per touch rather than on
        // every move event.
        if( event.getAction() == MotionEvent.ACTION_DOWN){
            //当点击非文本编辑框时隐藏键盘
            AppUtil.hideSoftKeyboard(this);
        }
        // Returns false so the event is not consumed and the scroll view still scrolls.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Finishes through AppManager so the activity is removed from the stack that AppManager
        // keeps. All other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回键的事件
            System.out.println("按下了back键  onKeyDown()");
            // 将Activity退出堆栈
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
    }
}
