/*
 * Collects a used car's details on one form and posts them to request a valuation. The details are
 * model, city, registration month, mileage, transfer count, colour, four graded conditions and
 * usage. Pickers and action sheets call back into this activity, which stores each choice in a
 * field and turns its button text black; the status strings start at "0" for "not chosen" and take
 * a numeric code once picked. The evaluation click checks the required inputs in a fixed order,
 * builds a parameter map and hands it to ThirdRequstObject. A success flag of 1 opens the record
 * screen with the returned order number, and a second button opens the record list.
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
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.CJ_CarSourceAddrPickerView;
import com.belvotra.dishtreasure.utility.utils.CJ_UsedCarTypePickerView;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.AppUtil;
import com.qing.basefoundation.tools.GeneralUtils;
import com.qing.basefoundation.tools.JsonHelper;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonClickListener;
import com.qing.basefoundation.utility.ButtonOnMultiClick;
import com.qing.basefoundation.view.ActionSheetDialog;
import com.prisatro.custompickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as its own touch listener, so touching the scroll view hides the keyboard. It also receives
 * the results of the car-type picker and the province/city picker, so both pickers deliver their
 * choices straight into this activity's fields.
 */
public class CJ_UsedCarEvaluationTwoActivity extends AppCompatActivity
                                             implements View.OnTouchListener,
                                                        CJ_CarSourceAddrPickerView.SelectPickerOnItemClickListener,
                                                        CJ_UsedCarTypePickerView.SelectUsedCarTypePickerOnItemClickListener {


    /**
     * Bound in the init method and given this activity as its touch listener, so a touch on the
     * form hides the soft keyboard.
     */
    private ScrollView                     usedCarEvaluationTwoScrollView;
    /**
     * Created on the first city click and kept afterwards, so later clicks reopen the same picker
     * instead of building a new one.
     */
    private CJ_CarSourceAddrPickerView     carSourceAddrPickerView;
    /**
     * Created on the first car-type click and then reused in the same way as the address picker.
     */
    private CJ_UsedCarTypePickerView       usedCarTypePickerView;

    /**
     * The brand, series and model are assigned together only in selectPickerUsedCarType, and the
     * request map reads all three, so they must stay in step with carTypeStr.
     */
    private CJ_UsedCarBrandModel           selectUsedCarBrandM;
    private CJ_UsedCarSeriesModel          selectUsedCarSeriesM;
    private CJ_UsedCarTypeModel            selectUsedCarTypeM;

    /**
     * Assigned only in selectPickerCountry; the request sends the province name, plus the city's
     * id and name.
     */
    private CJ_UsedCarProvinceModel        selectUsedCarProvinceM;
    private CJ_UsedCarCityModel            selectUsedCarCityM;

    private Button                         carTypeButton;
    private Button                         carCityButton;
    private Button                         carDateButton;
    private Button                         maintainStatusButton;
    private Button                         componentStatusButton;
    private Button                         interiorStatusButton;
    private Button                         exteriorStatusButton;
    private Button                         carUsageButton;
    private Button                         usedCarEvaluationButton;
    private Button                         usedCarEvaluationRecordButton;

    private EditText                       carMileageEditText;
    private EditText                       dealNumEditText;
    private EditText                       carColorEditText;

    /**
     * Sentinel flag rather than a value: "0" means no model has been chosen yet, and the picker
     * callback switches it to "1".
     */
    private String                         carTypeStr;
    /**
     * Same "0"/"1" sentinel as carTypeStr, switched by the city picker callback.
     */
    private String                         valuationCityStr;
    /**
     * Unlike the other strings it gets no "0" default, so it stays null until a month is picked;
     * the submit check therefore tests for null or empty instead of comparing with "0".
     */
    private String                         carDateStr;
    /**
     * Grade code sent as maintenancestatus: "0" means unset, and "1" to "4" follow the order of
     * the four action-sheet labels.
     */
    private String                         maintainStatusStr;
    private String                         componentStatusStr;
    private String                         interiorStatusStr;
    private String                         exteriorStatusStr;
    /**
     * Usage code: "0" means unset, "1" is the first option of the usage sheet and "2" is the
     * second.
     */
    private String                         carUsageStr;
    /**
     * A single year-month picker built once in the init method; each date click only replaces its
     * select listener before showing it.
     */
    private TimePickerView                 carDateTimePickerView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, including those in the init
        // method.
        setContentView(R.layout.activity_usedcarevaluation_two);

        TextView btnTitle = (TextView)findViewById(R.id.text_navTitle);
        btnTitle.setText("标志二手汽车评估模型");

        //修改当前状态栏颜色
        StatusBarUtils.setActivityTranslucent(this);

        // 将当前界面 加入 容器
        AppManager.getInstance().addActivity(this);

        // The back arrow is hidden by default in the shared navigation layout and is shown here;
        // it finishes this activity through the same AppManager it was registered with.
        View btnNavBack = findViewById(R.id.btn_navBack);
        btnNavBack.setVisibility(View.VISIBLE);
        btnNavBack.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                AppManager.getInstance().finishActivity(CJ_UsedCarEvaluationTwoActivity.this);
            }
        });


        // These sentinels must be set before any click can reach the submit check, which calls
        // equals on each of them and would otherwise hit null; carDateStr is deliberately left out
        // because it is checked differently.
        carTypeStr = "0";
        valuationCityStr = "0";
        maintainStatusStr = "0";
        componentStatusStr = "0";
        interiorStatusStr = "0";
        exteriorStatusStr = "0";
        carUsageStr = "0";


        // 初始化参数
        _initWithConfigUsedCarEvaluationTwoView();

        return;
    }

    /**
     * Binds every form widget and wires each button to its handler. It must run after
     * setContentView, and every handler assumes this has already run.
     */
    private void _initWithConfigUsedCarEvaluationTwoView() {

        this.usedCarEvaluationTwoScrollView = (ScrollView)findViewById(R.id.scrollview_usedCarEvaluationTwo);
        this.usedCarEvaluationTwoScrollView.setOnTouchListener(this);

        //修改当前状态栏颜色
        View decorView = getWindow().getDecorView();
        // Passes the decor view together with the scroll view so the translucent status bar is set
        // up against the scrolling content.
        StatusBarUtils.linearScrollviewTranslucent(this,usedCarEvaluationTwoScrollView,decorView);

        this.carTypeButton = (Button)findViewById(R.id.button_usedCarEvalualuationTwoCarType);
        this.carTypeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvaluationTwoCarTypeClick();
            }
        });

        this.carCityButton = (Button)findViewById(R.id.button_usedCarEvalualuationTwoCarCity);
        this.carCityButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvaluationTwoCarCityClick();
            }
        });

        this.carDateButton = (Button)findViewById(R.id.button_usedCarEvalualuationTwoCarDate);
        this.carDateButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvaluationTwoCarDateClick();
            }
        });

        // YEAR_MONTH matches the "yyyy-MM" pattern used when a date is picked, so no day value
        // ever reaches the request.
        this.carDateTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);


        // The three edit texts are not tracked in fields; their text is read directly at submit
        // time, and only mileage and transfer count are required.
        this.carMileageEditText = (EditText)findViewById(R.id.edit_usedCarEvalualuationTwoCarMileage);

        this.dealNumEditText = (EditText)findViewById(R.id.edit_usedCarEvalualuationTwoDealNum);

        this.carColorEditText = (EditText)findViewById(R.id.edit_usedCarEvalualuationTwoCarColor);


        this.maintainStatusButton = (Button)findViewById(R.id.button_usedCarEvalualuationTwoMaintainStatus);
        this.maintainStatusButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvalualuationTwoMaintainStatusClick();
            }
        });

        this.componentStatusButton = (Button)findViewById(R.id.button_usedCarEvalualuationTwoComponentStatus);
        this.componentStatusButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvalualuationTwoComponentStatusClick();
            }
        });

        this.interiorStatusButton = (Button)findViewById(R.id.button_usedCarEvalualuationTwoInteriorStatus);
        this.interiorStatusButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvalualuationTwoInteriorStatusClick();
            }
        });

        this.exteriorStatusButton = (Button)findViewById(R.id.button_usedCarEvalualuationTwoExteriorStatus);
        this.exteriorStatusButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvalualuationTwoExteriorStatusClick();
            }
        });


        this.carUsageButton = (Button)findViewById(R.id.button_usedCarEvalualuationTwoCarUsage);
        this.carUsageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectUsedCarEvalualuationTwoCarUsageClick();
            }
        });


        this.usedCarEvaluationButton = (Button)findViewById(R.id.button_usedCarEvaluationTwo);
        this.usedCarEvaluationButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _usedCarEvaluationTwoButtonClick();
            }
        });

        this.usedCarEvaluationRecordButton = (Button)findViewById(R.id.button_usedCarEvaluationTwoRecord);
        this.usedCarEvaluationRecordButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _usedCarEvaluationTwoRecordButtonClick();
            }
        });

    }

    // 车辆型号选择
    private void _selectUsedCarEvaluationTwoCarTypeClick() {

        // Lazy creation: the first click builds the picker, registers this activity as its
        // listener and shows it, and any later click only reshows the existing instance, keeping
        // its previous state.
        if (this.usedCarTypePickerView == null) {

            this.usedCarTypePickerView = new CJ_UsedCarTypePickerView(this);
            this.usedCarTypePickerView.setSelectUsedCarTypePickerOnItemClickListener(this);
            this.usedCarTypePickerView.showUsedCarTypePickerViewDialog();
        }else {
            this.usedCarTypePickerView._showUsedCarTypePickerView();
        }
    }

    // 车辆所在地选择
    private void _selectUsedCarEvaluationTwoCarCityClick() {

        // Same lazy pattern as the car-type picker; the province/city result arrives in
        // selectPickerCountry.
        if (this.carSourceAddrPickerView == null) {

            this.carSourceAddrPickerView = new CJ_CarSourceAddrPickerView(this);
            this.carSourceAddrPickerView.setSelectPickerOnItemClickListener(this);
            this.carSourceAddrPickerView.showAreaPickerViewDialog();
        }else {
            this.carSourceAddrPickerView._showCarSourceAddrPickerView();
        }
    }

    // 车辆上牌时间选择
    private void _selectUsedCarEvaluationTwoCarDateClick() {

        // 收起软键盘调用
        AppUtil.hideSoftKeyboard(this);

        // The listener is replaced on every click, so only the newest one is attached when a month
        // is confirmed; it writes carDateStr and updates the button.
        this.carDateTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {

                // For example, a choice of July 2015 gives "2015-07". The fixed locale keeps the
                // output independent of the device's language settings.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CANADA);
                carDateStr = sdf.format(date);
                carDateButton.setText(carDateStr);
                // Black text marks the button as filled in; the same colour change follows every
                // selection on this screen.
                carDateButton.setTextColor(getResources().getColor(R.color.bg_black));
            }
        });

        this.carDateTimePickerView.show();

    }


    /**
     * Opens a four-grade action sheet for maintenance. The handler maps the returned id to a code
     * and label, so 1000 sets "1" with the first label and 1003 sets "4" with the last; any other
     * id, such as a cancel, leaves the previous choice unchanged.
     */
    private void _selectUsedCarEvalualuationTwoMaintainStatusClick() {

        ActionSheetDialog alertView = new ActionSheetDialog(this,
                new String[]{"优","良","中","差"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int btnId) {

                        // The ids run from 1000 in the same order as the label array above, so the
                        // branch order must stay in step with that array.
                        if (btnId == 1000) {
                            maintainStatusStr = "1";
                            maintainStatusButton.setText("优");
                            maintainStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1001) {
                            maintainStatusStr = "2";
                            maintainStatusButton.setText("良");
                            maintainStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1002) {
                            maintainStatusStr = "3";
                            maintainStatusButton.setText("中");
                            maintainStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1003) {
                            maintainStatusStr = "4";
                            maintainStatusButton.setText("差");
                            maintainStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }
                    }
                });

        alertView.showActionSheetDialog();

    }

    /**
     * Same four-grade sheet and the same 1000-to-"1" through 1003-to-"4" mapping, stored as the
     * component status.
     */
    private void _selectUsedCarEvalualuationTwoComponentStatusClick() {

        ActionSheetDialog alertView = new ActionSheetDialog(this,
                new String[]{"优","良","中","差"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int btnId) {

                        if (btnId == 1000) {
                            componentStatusStr = "1";
                            componentStatusButton.setText("优");
                            componentStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1001) {
                            componentStatusStr = "2";
                            componentStatusButton.setText("良");
                            componentStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1002) {
                            componentStatusStr = "3";
                            componentStatusButton.setText("中");
                            componentStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1003) {
                            componentStatusStr = "4";
                            componentStatusButton.setText("差");
                            componentStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }

                    }
                });

        alertView.showActionSheetDialog();

    }

    /**
     * Same four-grade sheet and mapping again, stored in interiorStatusStr and its button.
     */
    private void _selectUsedCarEvalualuationTwoInteriorStatusClick() {

        ActionSheetDialog alertView = new ActionSheetDialog(this,
                new String[]{"优","良","中","差"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int btnId) {

                        if (btnId == 1000) {
                            interiorStatusStr = "1";
                            interiorStatusButton.setText("优");
                            interiorStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1001) {
                            interiorStatusStr = "2";
                            interiorStatusButton.setText("良");
                            interiorStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1002) {
                            interiorStatusStr = "3";
                            interiorStatusButton.setText("中");
                            interiorStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1003) {
                            interiorStatusStr = "4";
                            interiorStatusButton.setText("差");
                            interiorStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }

                    }
                });

        alertView.showActionSheetDialog();

    }

    /**
     * Same four-grade sheet and mapping, stored as the exterior status.
     */
    private void _selectUsedCarEvalualuationTwoExteriorStatusClick() {

        ActionSheetDialog alertView = new ActionSheetDialog(this,
                new String[]{"优","良","中","差"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int btnId) {

                        if (btnId == 1000) {
                            exteriorStatusStr = "1";
                            exteriorStatusButton.setText("优");
                            exteriorStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1001) {
                            exteriorStatusStr = "2";
                            exteriorStatusButton.setText("良");
                            exteriorStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1002) {
                            exteriorStatusStr = "3";
                            exteriorStatusButton.setText("中");
                            exteriorStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1003) {
                            exteriorStatusStr = "4";
                            exteriorStatusButton.setText("差");
                            exteriorStatusButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }

                    }
                });

        alertView.showActionSheetDialog();

    }


    /**
     * Two-option sheet: id 1000 stores "1" and id 1001 stores "2", in the order of the label
     * array; other ids leave carUsageStr as it was.
     */
    private void _selectUsedCarEvalualuationTwoCarUsageClick() {

        ActionSheetDialog alertView = new ActionSheetDialog(this,
                new String[]{"非营运","营运"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int btnId) {

                        if (btnId == 1000) {
                            carUsageStr = "1";
                            carUsageButton.setText("非营运");
                            carUsageButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }else if (btnId == 1001) {
                            carUsageStr = "2";
                            carUsageButton.setText("营运");
                            carUsageButton.setTextColor(getResources().getColor(R.color.bg_black));
                        }

                    }
                });

        alertView.showActionSheetDialog();

    }

    // 二手车标志二手车定价模型中二手车评估（需要车辆上牌时间，里程等详细信息）
    private void _usedCarEvaluationTwoButtonClick() {

        // The checks run in the order the form shows the fields, and each failure shows one toast
        // and returns, so the user sees only the first missing item.
        if (this.carTypeStr.equals("0")) {
            Toast.makeText(getApplicationContext(), "请选择汽车类型!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.valuationCityStr.equals("0")) {
            Toast.makeText(getApplicationContext(), "请选择估价城市!", Toast.LENGTH_SHORT).show();
            return;
        }

        // carDateStr is null until the date picker fires, so a null or zero-length check is needed
        // here rather than the "0" comparison.
        if (GeneralUtils.isNullOrZeroLenght(this.carDateStr)) {
            Toast.makeText(getApplicationContext(), "请选择上牌日期!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only empty text is rejected; the content is not parsed as a number before it is sent.
        if (TextUtils.isEmpty(this.carMileageEditText.getText())) {
            Toast.makeText(getApplicationContext(), "行驶里程(万公里)不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(this.dealNumEditText.getText())) {
            Toast.makeText(getApplicationContext(), "过户次数不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.maintainStatusStr.equals("0")) {
            Toast.makeText(getApplicationContext(), "请选择保养情况!", Toast.LENGTH_SHORT).show();
            return;
        }


        if (this.componentStatusStr.equals("0")) {
            Toast.makeText(getApplicationContext(), "请选择部件情况!", Toast.LENGTH_SHORT).show();
            return;
        }


        if (this.interiorStatusStr.equals("0")) {
            Toast.makeText(getApplicationContext(), "请选择内饰情况!", Toast.LENGTH_SHORT).show();
            return;
        }


        if (this.exteriorStatusStr.equals("0")) {
            Toast.makeText(getApplicationContext(), "请选择外观情况!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.carUsageStr.equals("0")) {
            Toast.makeText(getApplicationContext(), "请选择车辆用途!", Toast.LENGTH_SHORT).show();
            return;
        }


        // Post 创建二手车定价订单 及 二手车评估 请求网络
        HashMap<String,String> paramsMap = new HashMap<>();
        // The model and city sentinels only become "1" inside the picker callbacks, which are also
        // where these model fields are assigned, so passing those checks means the callbacks have
        // already run.
        paramsMap.put("brandid", String.valueOf(this.selectUsedCarBrandM.getId()));
        paramsMap.put("brandname", String.valueOf(this.selectUsedCarBrandM.getBrandName()));
        paramsMap.put("seriesid", String.valueOf(this.selectUsedCarSeriesM.getId()));
        paramsMap.put("seriesname", String.valueOf(this.selectUsedCarSeriesM.getSeries()));
        paramsMap.put("carmodelid", String.valueOf(this.selectUsedCarTypeM.getId()));
        paramsMap.put("carmodelname", String.valueOf(this.selectUsedCarTypeM.getModel()));
        paramsMap.put("provincename", String.valueOf(this.selectUsedCarProvinceM.getName()));
        paramsMap.put("cityid", String.valueOf(this.selectUsedCarCityM.getId()));
        paramsMap.put("cityname", String.valueOf(this.selectUsedCarCityM.getName()));
        // Sent in the picker's "yyyy-MM" form, for example "2015-07".
        paramsMap.put("regtime", this.carDateStr);
        // Sent as typed; the validation message above gives the unit as ten-thousand kilometres,
        // so an entry of 3.5 means 35,000 km.
        paramsMap.put("miles", this.carMileageEditText.getText().toString());
        paramsMap.put("dealnums", this.dealNumEditText.getText().toString());
        // Colour is never validated, so an empty string may be sent.
        paramsMap.put("carcolor", this.carColorEditText.getText().toString());
        paramsMap.put("maintenancestatus", this.maintainStatusStr);
        paramsMap.put("componentstatus", this.componentStatusStr);
        paramsMap.put("interiorstatus", this.interiorStatusStr);
        paramsMap.put("exteriorstatus", this.exteriorStatusStr);
        paramsMap.put("usageproperty", this.carUsageStr);


        // The map is posted through ThirdRequstObject, and the result comes back through one of
        // three callbacks: a parsed response, a numbered error or a plain failure message.
        ThirdRequstObject.reloadUsedCarCreatePriceOrderTwoReqUrl(paramsMap, CJ_UsedCarEvaluationTwoActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String jsonString) {

                // The whole response body is parsed into a generic map, and the individual fields
                // are then pulled out of it by key.
                HashMap<String, Object> resultMap = JsonHelper.toType(jsonString, HashMap.class);

                Object valuationResult = resultMap.get("valuationResult");
                // The value is serialized back to JSON and parsed as an Integer instead of being
                // cast, so whatever numeric type the generic parse produced is turned into an int
                // for the comparison below.
                int m_valuationResult =  JsonHelper.toType(JsonHelper.toJson(valuationResult), Integer.class);

                // Only a flag of 1 counts as success and leads to the report; any other value
                // shows a generic failure toast and stays on the form.
                if (m_valuationResult == 1) {

                    Object orderNo = resultMap.get("orderNo");
                    // orderNo is passed on as its string form and becomes the key for the record
                    // screen.
                    String m_orderNo =  orderNo.toString();

                    putIntoUsedCarReportAction(m_orderNo);
                }else {
                    Toast.makeText(getApplicationContext(), "估价失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // Error and failure callbacks both show the message they receive as is, and leave
                // the form and its fields unchanged so the user can retry.
                Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

        return;
    }



    /**
     * Opens the single-record screen for a newly created valuation, passing the order number under
     * the key UsedCarOrderId. This activity stays on the back stack.
     */
    private void putIntoUsedCarReportAction(String orderNo) {

        Intent intent = new Intent();
        intent.setClass(this, CJ_UsedCarRecordActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("UsedCarOrderId", orderNo);
        intent.putExtras(bundle);

        startActivity(intent);

    }

    /**
     * Opens the record list without extras; it does not depend on any form state, so it works
     * before anything is filled in.
     */
    private void _usedCarEvaluationTwoRecordButtonClick() {

        Intent intent = new Intent();
        intent.setClass(this, CJ_UsedCarRecordListActivity.class);

        startActivity(intent);

    }

    /**
     * Picker callback that stores all three levels of the chosen car and marks the model as
     * chosen; the button shows only the model name.
     */
    @Override
    public void selectPickerUsedCarType(CJ_UsedCarBrandModel usedCarBrand, CJ_UsedCarSeriesModel usedCarSeries, CJ_UsedCarTypeModel usedCarType) {
        this.selectUsedCarBrandM = usedCarBrand;
        this.selectUsedCarSeriesM = usedCarSeries;
        this.selectUsedCarTypeM = usedCarType;

        this.carTypeStr = "1";
        this.carTypeButton.setText(usedCarType.getModel());
        this.carTypeButton.setTextColor(getResources().getColor(R.color.bg_black));
    }

    /**
     * Picker callback that stores the province and city and marks the city as chosen.
     */
    @Override
    public void selectPickerCountry(CJ_UsedCarProvinceModel provinceModel, CJ_UsedCarCityModel cityModel) {
        this.selectUsedCarProvinceM = provinceModel;
        this.selectUsedCarCityM = cityModel;

        this.valuationCityStr = "1";
        // The button shows the province and city joined by one space; for example, province "A"
        // and city "B" display as "A B".
        String cityStr = provinceModel.getName().concat(" ").concat(cityModel.getName());
        this.carCityButton.setText(cityStr);
        this.carCityButton.setTextColor(getResources().getColor(R.color.bg_black));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The keyboard is hidden only when a touch starts. Returning false below leaves the event
        // unconsumed, so the scroll view still scrolls normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtil.hideSoftKeyboard(this);
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // Log only; the default back behaviour is kept.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 按下键盘上返回按钮
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // super.onKeyDown is skipped for the back key, so the activity is finished here
            // through AppManager instead of through the default back handling.
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);

            return false;
        }else{
            // Every other key keeps the platform's default behaviour.
            return super.onKeyDown(keyCode, event);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Log only; no fields or pickers are released here.
        System.out.println("执行 onDestroy()");
    }

}
