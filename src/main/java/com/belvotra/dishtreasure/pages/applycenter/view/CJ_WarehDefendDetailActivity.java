/*
 * Shows one warehouse or company record, fetched by id, and lets the user open its map location
 * and its photos. onCreate reads the WarehDefendId extra, builds the views and then sends the
 * detail request. On success the JSON is parsed into CJ_warehDefendModel, and
 * setWarehDefendDetailModel writes every text, selection mark, approval row and photo into a grid:
 * the header and footer hold the record's fields and the cells hold the photos. The model and
 * photo list are kept in fields so the location button and photo clicks can read them later. Until
 * a response arrives, the location button uses fixed fallback coordinates and photo clicks return
 * early.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CreateTwoNetAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WarehPhotoModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_warehDefendModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_MapViewActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own item click listener, so a grid cell click can open the photo whose list
 * index matches the clicked row id.
 */
public class CJ_WarehDefendDetailActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Top status label; it gets the same type label that warehTypeTextView gets from the type
     * code.
     */
    private TextView warehStatusTextView;

    /**
     * Delay-apply block; its text is set to 无 when the views are built, and
     * setWarehDefendDetailModel does not write to it.
     */
    private View delayApplyView;
    private TextView delayApplyTextView;

    /**
     * Invalid-apply block; its text is set to 无 when the views are built, like the delay-apply
     * text.
     */
    private View invalidApplyView;
    private TextView invalidApplyTextView;

    /**
     * Action buttons; each is wired in _initWithConfigWarehDefendDetailView to its own click
     * method.
     */
    private View newAddBankButton;
    private View delayApplyButton;
    private View invalidApplyButton;

    /**
     * Grid that shows photo cells between a header of record fields and a footer of contacts and
     * approvals.
     */
    private GridViewWithHeaderAndFooter warehDefendDetailGridView;

    /**
     * Supplies the photo cells; setTwoNetApplyPhotoArr replaces its list.
     */
    private CJ_CreateTwoNetAdapter warehDefendDetailAdapter;

    /**
     * Header fields looked up on the inflated header view and filled by setWarehDefendDetailModel.
     */
    private TextView warehNameTextView;
    private TextView countryNameTextView;
    private TextView addressDetailTextView;
    /**
     * Location button in the header; it opens the map screen with the record's coordinates or the
     * fallbacks.
     */
    private View warehLocationButton;
    private TextView crawlRadiusTextView;
    private TextView mainLibDistanceTextView;
    private TextView warehDepositTextView;
    private TextView warehTypeTextView;
    private TextView warehFinancerTextView;
    private TextView warehValidityTextView;

    /**
     * Use-app row and the check-method marks; each check method has a selection image plus a
     * number text and a unit text.
     */
    private View warehDefendDetailUseAppView;
    private ImageView warehDefendUseAppImageView;
    private ImageView warehDefendNotUseAppImageView;
    private ImageView notCheckImageView;
    private ImageView spotCheckImageView;
    private TextView spotCheckNumTextView;
    private TextView spotCheckNumUnitTextView;
    private ImageView photoCheckImageView;
    private TextView photoCheckNumTextView;
    private TextView photoCheckNumUnitTextView;
    private ImageView obdCheckImageView;
    private TextView obdCheckNumTextView;
    private TextView obdCheckNumUnitTextView;
    private ImageView vedioCheckImageView;
    private TextView videoCheckNumTextView;
    private TextView videoCheckNumUnitTextView;

    /**
     * Footer contact fields, filled with the same show-or-empty rule as the header fields.
     */
    private TextView legalNameTextView;
    private TextView legalTelTextView;
    private TextView financeNameTextView;
    private TextView financeTelTextView;
    private TextView libManagerNameTextView;
    private TextView libManagerTelTextView;
    /**
     * Container that receives one inflated row per approval entry parsed from the record.
     */
    private LinearLayout approveInforLinearLayout;

    /**
     * Photo list that onItemClick indexes by row id; it stays null until a record with at least
     * one photo arrives, so clicks before then return early.
     */
    private ArrayList<CJ_WarehPhotoModel> twoNetApplyPhotoArr;

    /**
     * Last parsed record; null until the first successful response, which is why the location
     * handler checks it before it reads coordinates.
     */
    private CJ_warehDefendModel warehDefendDetailModel;

    /**
     * Sets up the screen in a fixed order: layout, navigation bar, registration with AppManager,
     * status bar, then the views, then the request. The views must be found before the request is
     * sent because the response callback writes straight into them. The launching Intent must
     * carry an extras Bundle that holds a WarehDefendId string.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局文件
        setContentView(R.layout.activity_warehdefenddetail);

        // 自定义的顶部导航视图
        TextView navTitleTextView = (TextView) this.findViewById(R.id.text_navTitle);
        // Fixed title; nothing else in this class changes it.
        navTitleTextView.setText("库房/公司信息详情");

        final View navBackView = (View) this.findViewById(R.id.btn_navBack);
        // The back arrow is made visible here and closes this screen through AppManager, the same
        // call the hardware back key makes in onKeyDown.
        navBackView.setVisibility(View.VISIBLE);
        navBackView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_WarehDefendDetailActivity.this);
            }
        });

        // 添加当前Activity至管理管理栈
        AppManager.getInstance().addActivity(this);
        // 状态栏设置成沉浸式
        StatusBarUtils.setActivityTranslucent(this);

        // 获取传递的参数
        Bundle mBundle = getIntent().getExtras();
        // Callers must launch with an extras Bundle; getExtras() gives null otherwise. The id kept
        // here is sent with the detail request.
        warehDefendId = mBundle.getString("WarehDefendId");

        // 初始化视图模块
        this._initWithConfigWarehDefendDetailView();
        // 重新加载有关数据
        this._reloadWithConfigWarehDefendDetailData();
    }

    /**
     * Finds the fixed views, inflates the grid header and footer, and connects the grid to the
     * adapter and to the click listener. The record fields live in the inflated header and footer
     * rather than in the activity's own layout, so they are looked up on those views.
     */
    private void _initWithConfigWarehDefendDetailView() {

        warehStatusTextView = (TextView) this.findViewById(R.id.textView_warehDefendDetail_warehStatus);

        delayApplyView = (View) this.findViewById(R.id.view_warehDefendDetail_delayApply);

        delayApplyTextView = (TextView) this.findViewById(R.id.textView_warehDefendDetail_delayApply);
        // Initial delay-apply status text; the record loader leaves it as it is.
        delayApplyTextView.setText("无");

        invalidApplyView = (View) this.findViewById(R.id.view_warehDefendDetail_invalidApply);

        invalidApplyTextView = (TextView) this.findViewById(R.id.textView_warehDefendDetail_invalidApply);
        invalidApplyTextView.setText("无");

        newAddBankButton = (View) this.findViewById(R.id.button_warehDefendDetail_newAddBank);
        // Each action button forwards to its own handler method; the delay-apply and invalid-apply
        // buttons below are wired the same way.
        newAddBankButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _newAddBankWarehDefendDetailButtonClick();
            }
        });

        delayApplyButton = (View) this.findViewById(R.id.button_warehDefendDetail_delayApply);
        delayApplyButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _delayApplyWarehDefendDetailButtonClick();
            }
        });

        invalidApplyButton = (View) this.findViewById(R.id.button_warehDefendDetail_invalidApply);
        invalidApplyButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _invalidApplyWarehDefendDetailButtonClick();
            }
        });

        // Grid that holds the header, the photo cells and the footer in that order.
        warehDefendDetailGridView = (GridViewWithHeaderAndFooter) this.findViewById(R.id.gridview_warehDefendDetail);

        // Inflated with no parent so it can be handed to the grid as a header view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_twolibornet_applydetail, null);

        warehNameTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_warehName);
        countryNameTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_countryName);
        addressDetailTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_addressDetail);

        warehLocationButton = (View) headerView.findViewById(R.id.button_twoNetApplyDetail_warehLocation);
        // Opens the map for the record's coordinates; _checkWarehDefendDetailLocationButtonClick
        // picks each coordinate or its fallback.
        warehLocationButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _checkWarehDefendDetailLocationButtonClick();
            }
        });

        // Distance, deposit, type, financer and validity fields, each written by
        // setWarehDefendDetailModel.
        crawlRadiusTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_crawlRadius);
        mainLibDistanceTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_mainLibDistance);
        warehDepositTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_warehDeposit);
        warehTypeTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_warehType);
        warehFinancerTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_warehFinancer);
        warehValidityTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_warehValidity);

        // Use-app row whose visibility and two marks depend on the record's isUseAppCheck string.
        warehDefendDetailUseAppView = (View) headerView.findViewById(R.id.view_twoLibOrNetApplyDetail_useApp);
        warehDefendUseAppImageView = (ImageView) headerView.findViewById(R.id.imageview_twoLibOrNetApplyDetail_twoNetUseApp);
        warehDefendNotUseAppImageView = (ImageView) headerView.findViewById(R.id.imageview_twoLibOrNetApplyDetail_twoNetNotUseApp);

        // One image per check method plus a not-checked image; the check module selects them by
        // setting btn_checklib_sel.
        notCheckImageView = (ImageView) headerView.findViewById(R.id.imageView_twoNetApplyDetail_notCheck);
        spotCheckImageView = (ImageView) headerView.findViewById(R.id.imageView_twoNetApplyDetail_spotCheck);
        spotCheckNumTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_spotCheckNum);
        spotCheckNumUnitTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_spotCheckNumUnit);

        photoCheckImageView = (ImageView) headerView.findViewById(R.id.imageView_twoNetApplyDetail_photoCheck);
        photoCheckNumTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_photoCheckNum);
        photoCheckNumUnitTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_photoCheckNumUnit);

        obdCheckImageView = (ImageView) headerView.findViewById(R.id.imageView_twoNetApplyDetail_obdCheck);
        obdCheckNumTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_obdCheckNum);
        obdCheckNumUnitTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_obdCheckNumUnit);

        vedioCheckImageView = (ImageView) headerView.findViewById(R.id.imageView_twoNetApplyDetail_videoCheck);
        videoCheckNumTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_videoCheckNum);
        videoCheckNumUnitTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_videoCheckNumUnit);

        // Footer holding the contact fields and the approval container, inflated without a parent
        // in the same way as the header.
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_twolibornet_applydetail_footer, null);

        legalNameTextView = (TextView) footerView.findViewById(R.id.textView_twoNetApplyDetail_legalName);
        legalTelTextView = (TextView) footerView.findViewById(R.id.textView_twoNetApplyDetail_legalTel);
        financeNameTextView = (TextView) footerView.findViewById(R.id.textView_twoNetApplyDetail_financeName);
        financeTelTextView = (TextView) footerView.findViewById(R.id.textView_twoNetApplyDetail_financeTel);
        libManagerNameTextView = (TextView) footerView.findViewById(R.id.textView_twoNetApplyDetail_libManagerName);
        libManagerTelTextView = (TextView) footerView.findViewById(R.id.textView_twoNetApplyDetail_libManagerTel);

        // Approval container; its visibility is set from the record's processTasts field.
        approveInforLinearLayout = (LinearLayout) footerView.findViewById(R.id.view_twonetapplyDetail_approveInfor);

        // Adapter built with the photo cell layout; it shows no photos until
        // setTwoNetApplyPhotoArr gives it a list.
        warehDefendDetailAdapter = new CJ_CreateTwoNetAdapter(this, R.layout.item_twolibornet_newcreate);
        // Header and footer are attached before setAdapter is called, so the adapter is set on a
        // grid that already holds them.
        warehDefendDetailGridView.addHeaderView(headerView);
        warehDefendDetailGridView.addFooterView(footerView);

        warehDefendDetailGridView.setAdapter(warehDefendDetailAdapter);

        // Cell clicks go to onItemClick, which maps the row id to a photo.
        warehDefendDetailGridView.setOnItemClickListener(this);
    }

    /**
     * Sends the detail request for warehDefendId with a callback. A success fills the screen; a
     * failure or an error code only shows a short toast and leaves the views at their initial
     * text.
     */
    private void _reloadWithConfigWarehDefendDetailData() {

        MainReqObject.reloadGetWarehDefendInforReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String response) {
                //处理返回来的数据流，然后使用fastjson 进行解析
                CJ_warehDefendModel warehDefendModel = FastJsonHelper.getJsonToBean(response, CJ_warehDefendModel.class);
                // The response body is parsed as one JSON object into the model, and the model's
                // fields then drive every view.
                setWarehDefendDetailModel(warehDefendModel);
            }

            @Override
            public void onFailure(String error) {
                // A failure shows the error string and nothing else; no retry is made, and
                // warehDefendDetailModel stays as it was.
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();//请求失败
            }

            @Override
            public void onError(int code, String msg) {
                // An error shows only the message, not the code.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();//请求错误
            }
        }, warehDefendId);
    }

    /**
     * Stores the record and copies it field by field into the header, footer, approval rows and
     * photo grid. Most text fields follow one rule: show the value when
     * GeneralUtils.isNullOrZeroLenght reports it non-empty, otherwise set an empty string. Coded
     * fields map to fixed labels, and JSON string fields are parsed into rows or photos. The check
     * module reads two slots, checkType1 with frequencyUnit1 and frequency1, and checkType2 with
     * its own pair: both slots empty selects only the not-checked image, one set slot is shown
     * alone, and when both are set slot 1 is applied first, then slot 2.
     */
    public void setWarehDefendDetailModel(CJ_warehDefendModel detailModel) {

        // Kept so that the location button can read the coordinates after this call.
        warehDefendDetailModel = detailModel;

        // The name falls back to the short name and then to an empty string; for example, name ""
        // with shortName "北仓" shows 北仓.
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getName())) {
            // 非空
            warehNameTextView.setText(detailModel.getName());
        }
        else {
            // 空用简称替代
            if (!GeneralUtils.isNullOrZeroLenght(detailModel.getShortName())) {
                // 非空
                warehNameTextView.setText(detailModel.getShortName());
            }
            else {
                warehNameTextView.setText("");
            }
        }

        // The region line is the province, city and district joined with no separator; a missing
        // part stays "" and drops out. For example, province 江苏省, city 南京市 and a null district
        // give 江苏省南京市.
        String _countryName = "";
        String _proviceName = "";
        String _cityName = "";
        String _cityRegionName = "";
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getProvinceName())) {
            // 非空
            _proviceName = detailModel.getProvinceName();
        }
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getCityName())) {
            // 非空
            _cityName = detailModel.getCityName();
        }
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getCityDistrictName())) {
            // 非空
            _cityRegionName = detailModel.getCityDistrictName();
        }
        _countryName = _proviceName.concat(_cityName).concat(_cityRegionName);
        countryNameTextView.setText(_countryName);

        // The detail address uses the same show-or-empty rule, so it shows blank when the record
        // has no address.
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getAddr())) {
            // 非空
            addressDetailTextView.setText(detailModel.getAddr());
        }
        else {
            addressDetailTextView.setText("");
        }

        // mainDistance goes into the crawl-radius view and distanceFromWare into the main-library
        // distance view; these are the pairings the code makes.
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getMainDistance())) {
            // 非空
            crawlRadiusTextView.setText(detailModel.getMainDistance());
        }
        else {
            crawlRadiusTextView.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getDistanceFromWare())) {
            // 非空
            mainLibDistanceTextView.setText(detailModel.getDistanceFromWare());
        }
        else {
            mainLibDistanceTextView.setText("");
        }

        // The type code picks one label for both the status view and the type view, plus a deposit
        // text. 3013001 gives 主库 with no deposit text, 3013002 gives 二库 with 仅停放, 3013003 gives 二网
        // with 二网销售, 3013004 gives 临时二网 with 车展, and 3013005 gives 临时二库 with no deposit text. Any
        // other code, or an empty one, blanks all three views.
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getType())) {
            // 非空
            if (detailModel.getType().equals("3013001")) {
                // 主库
                warehStatusTextView.setText("主库");
                warehTypeTextView.setText("主库");
                warehDepositTextView.setText("");
            }
            else if (detailModel.getType().equals("3013002")) {
                // 二库
                warehStatusTextView.setText("二库");
                warehTypeTextView.setText("二库");
                warehDepositTextView.setText("仅停放");
            }
            else if (detailModel.getType().equals("3013003")) {
                // 二网
                warehStatusTextView.setText("二网");
                warehTypeTextView.setText("二网");
                warehDepositTextView.setText("二网销售");
            }
            else if (detailModel.getType().equals("3013004")) {
                // 临时二网
                warehStatusTextView.setText("临时二网");
                warehTypeTextView.setText("临时二网");
                warehDepositTextView.setText("车展");
            }
            else if (detailModel.getType().equals("3013005")) {
                // 临时二库
                warehStatusTextView.setText("临时二库");
                warehTypeTextView.setText("临时二库");
                warehDepositTextView.setText("");
            }
            else {
                warehStatusTextView.setText("");
                warehTypeTextView.setText("");
                warehDepositTextView.setText("");
            }
        }
        else {
            warehStatusTextView.setText("");
            warehTypeTextView.setText("");
            warehDepositTextView.setText("");
        }

        // The bank name fills the financer view.
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getBankName())) {
            // 非空
            warehFinancerTextView.setText(detailModel.getBankName());
        }
        else {
            warehFinancerTextView.setText("");
        }

        // The effect time is shown as it arrives, with no date formatting.
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getEffectTime())) {
            // 非空
            warehValidityTextView.setText(detailModel.getEffectTime());
        }
        else {
            warehValidityTextView.setText("");
        }

        // isUseAppCheck is a string, not a boolean. An empty value hides the row, "true" marks the
        // use-app image, and "false" marks the not-use image. Any other non-empty string leaves
        // the row's visibility and images as they were.
        if (GeneralUtils.isNullOrZeroLenght(detailModel.getIsUseAppCheck())) {
            warehDefendDetailUseAppView.setVisibility(View.GONE);
        }
        else {
            if (detailModel.getIsUseAppCheck().equals("true")) {
                // Both images are set each time, so exactly one of the pair shows the selected
                // drawable.
                warehDefendDetailUseAppView.setVisibility(View.VISIBLE);
                warehDefendUseAppImageView.setImageResource(R.mipmap.btn_checklib_sel);
                warehDefendNotUseAppImageView.setImageResource(R.mipmap.btn_checklib_nal);
            }
            else if (detailModel.getIsUseAppCheck().equals("false")) {
                warehDefendDetailUseAppView.setVisibility(View.VISIBLE);
                warehDefendUseAppImageView.setImageResource(R.mipmap.btn_checklib_nal);
                warehDefendNotUseAppImageView.setImageResource(R.mipmap.btn_checklib_sel);
            }
        }

        // 盘库模块
        if (GeneralUtils.isNullOrZeroLenght(detailModel.getCheckType1()) && GeneralUtils.isNullOrZeroLenght(detailModel.getCheckType2())) {
            // 两个都为空 不盘点
            notCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
        }
        else if (!GeneralUtils.isNullOrZeroLenght(detailModel.getCheckType1()) && GeneralUtils.isNullOrZeroLenght(detailModel.getCheckType2())) {
            // 第一个非空另一个为空 显示一种盘点
            if (detailModel.getCheckType1().equals("1")) {
                // 抽盘
                spotCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // Slot 1 alone is set here. checkType1 "1" to "4" selects the spot, photo, OBD or
                // video image, and any other value selects nothing. The number and unit are
                // written only when the unit code is 3014001, 3014002, 3014003 or 3014004, giving
                // 天, 周, 月 or 年. An empty or unlisted unit leaves the number and unit text unset,
                // although the image is still selected.
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit1())) {
                    // For example, frequencyUnit1 "3014002" with frequency1 "3" shows 3 and 周
                    // beside the spot-check image.
                    if (detailModel.getFrequencyUnit1().equals("3014001")) {
                        // 天
                        spotCheckNumTextView.setText(detailModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014002")) {
                        // 周
                        spotCheckNumTextView.setText(detailModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014003")) {
                        // 月
                        spotCheckNumTextView.setText(detailModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014004")) {
                        // 年
                        spotCheckNumTextView.setText(detailModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType1().equals("2")) {
                // 照片盘
                photoCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // Photo check uses the same unit mapping as the spot check and writes into the
                // photo number and unit views.
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit1())) {
                    if (detailModel.getFrequencyUnit1().equals("3014001")) {
                        // 天
                        photoCheckNumTextView.setText(detailModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014002")) {
                        // 周
                        photoCheckNumTextView.setText(detailModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014003")) {
                        // 月
                        photoCheckNumTextView.setText(detailModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014004")) {
                        // 年
                        photoCheckNumTextView.setText(detailModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType1().equals("3")) {
                // OBD
                obdCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // OBD check uses the same unit mapping and writes into the OBD number and unit
                // views.
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit1())) {
                    if (detailModel.getFrequencyUnit1().equals("3014001")) {
                        // 天
                        obdCheckNumTextView.setText(detailModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014002")) {
                        // 周
                        obdCheckNumTextView.setText(detailModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014003")) {
                        // 月
                        obdCheckNumTextView.setText(detailModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014004")) {
                        // 年
                        obdCheckNumTextView.setText(detailModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType1().equals("4")) {
                // 视频 盘
                vedioCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // Video check uses the same unit mapping and writes into the video number and unit
                // views.
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit1())) {
                    if (detailModel.getFrequencyUnit1().equals("3014001")) {
                        // 天
                        videoCheckNumTextView.setText(detailModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014002")) {
                        // 周
                        videoCheckNumTextView.setText(detailModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014003")) {
                        // 月
                        videoCheckNumTextView.setText(detailModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014004")) {
                        // 年
                        videoCheckNumTextView.setText(detailModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("年");
                    }
                }
            }
        }
        else if (GeneralUtils.isNullOrZeroLenght(detailModel.getCheckType1()) && !GeneralUtils.isNullOrZeroLenght(detailModel.getCheckType2())) {
            // 第一个为空另一个非空 显示一种盘点
            if (detailModel.getCheckType2().equals("1")) {
                // 抽盘
                spotCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // Slot 1 is empty here, so only checkType2, frequencyUnit2 and frequency2 are
                // read; the mapping is the same as slot 1's.
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit2())) {
                    if (detailModel.getFrequencyUnit2().equals("3014001")) {
                        // 天
                        spotCheckNumTextView.setText(detailModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014002")) {
                        // 周
                        spotCheckNumTextView.setText(detailModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014003")) {
                        // 月
                        spotCheckNumTextView.setText(detailModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014004")) {
                        // 年
                        spotCheckNumTextView.setText(detailModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType2().equals("2")) {
                // 照片盘
                photoCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // Photo check from slot 2; the unit codes map to the same four labels.
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit2())) {
                    if (detailModel.getFrequencyUnit2().equals("3014001")) {
                        // 天
                        photoCheckNumTextView.setText(detailModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014002")) {
                        // 周
                        photoCheckNumTextView.setText(detailModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014003")) {
                        // 月
                        photoCheckNumTextView.setText(detailModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014004")) {
                        // 年
                        photoCheckNumTextView.setText(detailModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType2().equals("3")) {
                // OBD
                obdCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // OBD check from slot 2; the unit codes map to the same four labels.
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit2())) {
                    if (detailModel.getFrequencyUnit2().equals("3014001")) {
                        // 天
                        obdCheckNumTextView.setText(detailModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014002")) {
                        // 周
                        obdCheckNumTextView.setText(detailModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014003")) {
                        // 月
                        obdCheckNumTextView.setText(detailModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014004")) {
                        // 年
                        obdCheckNumTextView.setText(detailModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType2().equals("4")) {
                // 视频 盘
                vedioCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // Video check from slot 2; the unit codes map to the same four labels.
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit2())) {
                    if (detailModel.getFrequencyUnit2().equals("3014001")) {
                        // 天
                        videoCheckNumTextView.setText(detailModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014002")) {
                        // 周
                        videoCheckNumTextView.setText(detailModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014003")) {
                        // 月
                        videoCheckNumTextView.setText(detailModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014004")) {
                        // 年
                        videoCheckNumTextView.setText(detailModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("年");
                    }
                }
            }
        }
        else {
            // 两个都不为空显示两种盘点
            // 第一个盘点
            if (detailModel.getCheckType1().equals("1")) {
                // 抽盘
                spotCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // Both slots are set here: slot 1 is applied first, then slot 2, and each matching
                // image ends up selected. If both slots name the same type and slot 2's unit is
                // listed, slot 2's number and unit overwrite slot 1's. For example, checkType1 "1"
                // every 2 天 and checkType2 "1" every 1 月 show 1 and 月.
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit1())) {
                    if (detailModel.getFrequencyUnit1().equals("3014001")) {
                        // 天
                        spotCheckNumTextView.setText(detailModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014002")) {
                        // 周
                        spotCheckNumTextView.setText(detailModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014003")) {
                        // 月
                        spotCheckNumTextView.setText(detailModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014004")) {
                        // 年
                        spotCheckNumTextView.setText(detailModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType1().equals("2")) {
                // 照片盘
                photoCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit1())) {
                    if (detailModel.getFrequencyUnit1().equals("3014001")) {
                        // 天
                        photoCheckNumTextView.setText(detailModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014002")) {
                        // 周
                        photoCheckNumTextView.setText(detailModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014003")) {
                        // 月
                        photoCheckNumTextView.setText(detailModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014004")) {
                        // 年
                        photoCheckNumTextView.setText(detailModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType1().equals("3")) {
                // OBD
                obdCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit1())) {
                    if (detailModel.getFrequencyUnit1().equals("3014001")) {
                        // 天
                        obdCheckNumTextView.setText(detailModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014002")) {
                        // 周
                        obdCheckNumTextView.setText(detailModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014003")) {
                        // 月
                        obdCheckNumTextView.setText(detailModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014004")) {
                        // 年
                        obdCheckNumTextView.setText(detailModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType1().equals("4")) {
                // 视频 盘
                vedioCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit1())) {
                    if (detailModel.getFrequencyUnit1().equals("3014001")) {
                        // 天
                        videoCheckNumTextView.setText(detailModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014002")) {
                        // 周
                        videoCheckNumTextView.setText(detailModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014003")) {
                        // 月
                        videoCheckNumTextView.setText(detailModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit1().equals("3014004")) {
                        // 年
                        videoCheckNumTextView.setText(detailModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("年");
                    }
                }
            }
            // 第二个盘点
            if (detailModel.getCheckType2().equals("1")) {
                // 抽盘
                spotCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // Slot 2 has its own if chain rather than an else of slot 1, so both slots are
                // evaluated.
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit2())) {
                    if (detailModel.getFrequencyUnit2().equals("3014001")) {
                        // 天
                        spotCheckNumTextView.setText(detailModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014002")) {
                        // 周
                        spotCheckNumTextView.setText(detailModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014003")) {
                        // 月
                        spotCheckNumTextView.setText(detailModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014004")) {
                        // 年
                        spotCheckNumTextView.setText(detailModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType2().equals("2")) {
                // 照片盘
                photoCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit2())) {
                    if (detailModel.getFrequencyUnit2().equals("3014001")) {
                        // 天
                        photoCheckNumTextView.setText(detailModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014002")) {
                        // 周
                        photoCheckNumTextView.setText(detailModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014003")) {
                        // 月
                        photoCheckNumTextView.setText(detailModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014004")) {
                        // 年
                        photoCheckNumTextView.setText(detailModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType2().equals("3")) {
                // OBD
                obdCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit2())) {
                    if (detailModel.getFrequencyUnit2().equals("3014001")) {
                        // 天
                        obdCheckNumTextView.setText(detailModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014002")) {
                        // 周
                        obdCheckNumTextView.setText(detailModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014003")) {
                        // 月
                        obdCheckNumTextView.setText(detailModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014004")) {
                        // 年
                        obdCheckNumTextView.setText(detailModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("年");
                    }
                }
            }
            else if (detailModel.getCheckType2().equals("4")) {
                // 视频 盘
                vedioCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFrequencyUnit2())) {
                    if (detailModel.getFrequencyUnit2().equals("3014001")) {
                        // 天
                        videoCheckNumTextView.setText(detailModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("天");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014002")) {
                        // 周
                        videoCheckNumTextView.setText(detailModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("周");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014003")) {
                        // 月
                        videoCheckNumTextView.setText(detailModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("月");
                    }
                    else if (detailModel.getFrequencyUnit2().equals("3014004")) {
                        // 年
                        videoCheckNumTextView.setText(detailModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("年");
                    }
                }
            }
        }

        // Footer contacts: legal person, finance and library manager, each with a phone, all using
        // the show-or-empty rule.
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getLegalPerson())) {
            // 非空
            legalNameTextView.setText(detailModel.getLegalPerson());
        }
        else {
            legalNameTextView.setText("");
        }
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getLegalPersonPhone())) {
            // 非空
            legalTelTextView.setText(detailModel.getLegalPersonPhone());
        }
        else {
            legalTelTextView.setText("");
        }
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFinance())) {
            // 非空
            financeNameTextView.setText(detailModel.getFinance());
        }
        else {
            financeNameTextView.setText("");
        }
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getFinancePhone())) {
            // 非空
            financeTelTextView.setText(detailModel.getFinancePhone());
        }
        else {
            financeTelTextView.setText("");
        }
        // Manager name and phone come from getManage and getManagePhone.
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getManage())) {
            // 非空
            libManagerNameTextView.setText(detailModel.getManage());
        }
        else {
            libManagerNameTextView.setText("");
        }
        if (!GeneralUtils.isNullOrZeroLenght(detailModel.getManagePhone())) {
            // 非空
            libManagerTelTextView.setText(detailModel.getManagePhone());
        }
        else {
            libManagerTelTextView.setText("");
        }

        // 审批信息模块
        String approveTextInforString = detailModel.getProcessTasts();
        // processTasts holds a JSON array whose items are themselves JSON object strings; each
        // item is parsed into a HashMap and read for category, approveTime and approver. The
        // container is shown only when the parsed list has at least one item; an empty field or an
        // empty list hides it.
        if (!GeneralUtils.isNullOrZeroLenght(approveTextInforString)) {
            // 非空
            List<String> approveTextInforArray = FastJsonHelper.getJsonToList(approveTextInforString, String.class);
            if (approveTextInforArray.size() > 0) {
                approveInforLinearLayout.setVisibility(View.VISIBLE);
                for (int index = 0; index < approveTextInforArray.size(); index++) {
                    String approveItemString = approveTextInforArray.get(index);
                    // Parsed as a raw HashMap, and only the three keys below are read from it.
                    HashMap jsonToMap = FastJsonHelper.getJsonToBean(approveItemString, HashMap.class);
                    // String.valueOf turns a missing key's null into the text "null", so each
                    // check below also compares against "null".
                    String approveTypeString = String.valueOf(jsonToMap.get("category"));
                    String approveTimeString = String.valueOf(jsonToMap.get("approveTime"));
                    String approvePeopleString = String.valueOf(jsonToMap.get("approver"));

                    View approveInforView = LayoutInflater.from(this).inflate(R.layout.item_twolibornet_applydetail_approveinfor, null);
                    // A new row is inflated and appended for each entry, in list order.
                    approveInforLinearLayout.addView(approveInforView);

                    TextView approveTypeTextView = (TextView) approveInforView.findViewById(R.id.textView_twoNetApplyDetail_approveType);
                    // A missing category shows the placeholder 审批类型, while a missing time or
                    // approver shows blank.
                    if (!GeneralUtils.isNullOrZeroLenght(approveTypeString) && !approveTypeString.equals("null")) {
                        approveTypeTextView.setText(approveTypeString);
                    }
                    else {
                        approveTypeTextView.setText("审批类型");
                    }

                    TextView approveTimeTextView = (TextView) approveInforView.findViewById(R.id.textView_twoNetApplyDetail_approveTime);
                    if (!GeneralUtils.isNullOrZeroLenght(approveTimeString) && !approveTimeString.equals("null")) {
                        approveTimeTextView.setText(approveTimeString);
                    }
                    else {
                        approveTimeTextView.setText("");
                    }

                    TextView approvePeopleTextView = (TextView) approveInforView.findViewById(R.id.textView_twoNetApplyDetail_approvePeople);
                    if (!GeneralUtils.isNullOrZeroLenght(approvePeopleString) && !approvePeopleString.equals("null")) {
                        approvePeopleTextView.setText(approvePeopleString);
                    }
                    else {
                        approvePeopleTextView.setText("");
                    }
                }

            }
            else {
                approveInforLinearLayout.setVisibility(View.GONE);
            }

        }
        else {
            approveInforLinearLayout.setVisibility(View.GONE);
        }

        // gFiles has the same shape: a JSON array of object strings, each giving busiType and path
        // for one photo model. A missing key becomes the text "null" through String.valueOf.
        String photoArrayString = detailModel.getgFiles();
        if (!GeneralUtils.isNullOrZeroLenght(photoArrayString)) {
            // 非空
            List<String> photoArray = FastJsonHelper.getJsonToList(photoArrayString, String.class);
            // Only a non-empty list reaches the adapter. An empty or absent gFiles leaves
            // twoNetApplyPhotoArr and the grid as they were, so on a first load photo clicks stay
            // disabled.
            if (photoArray.size() > 0) {
                // 非空
                ArrayList<CJ_WarehPhotoModel> photoTempArray = new ArrayList<CJ_WarehPhotoModel>();
                for (int index = 0; index < photoArray.size(); index++) {
                    // 遍历解析照片数据
                    String photoItemString = photoArray.get(index);
                    HashMap jsonToMap = FastJsonHelper.getJsonToBean(photoItemString, HashMap.class);
                    String busiTypeString = String.valueOf(jsonToMap.get("busiType"));
                    String photoPathString = String.valueOf(jsonToMap.get("path"));

                    CJ_WarehPhotoModel warehPhotoModel = new CJ_WarehPhotoModel();
                    // Every photo built from the record gets tag 2, with busiType as its type and
                    // path as its location.
                    warehPhotoModel.setPhotoTag(2);
                    warehPhotoModel.setPicType(busiTypeString);
                    warehPhotoModel.setPicPath(photoPathString);
                    photoTempArray.add(warehPhotoModel);
                }
                // The built list becomes both the adapter's data and the list that onItemClick
                // indexes, so the cell order and the click lookup match.
                this.setTwoNetApplyPhotoArr(photoTempArray);
            }
        }

    }

    /**
     * Keeps the list in a field and passes the same reference to the adapter; onItemClick reads
     * that field, so photos can be opened only after this call.
     */
    public void setTwoNetApplyPhotoArr(ArrayList<CJ_WarehPhotoModel> photoArray) {
        // 照片数组
        twoNetApplyPhotoArr = photoArray;
        warehDefendDetailAdapter.setWarehPhotoModelList(twoNetApplyPhotoArr);
        // Redraws the cells from the new list.
        warehDefendDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 点击查看库房/公司位置按钮时触发的事件
     */
    private void _checkWarehDefendDetailLocationButtonClick() {
        // Fallback coordinates, used while no record has loaded or when the record lacks a value.
        String longti = "116.40";
        String lati = "39.90";

        // Each coordinate falls back on its own: a record with a longitude but no latitude sends
        // its own longitude with the fallback latitude.
        if (warehDefendDetailModel != null) {
            if (!GeneralUtils.isNullOrZeroLenght(warehDefendDetailModel.getLongitude()))
            {
                longti = warehDefendDetailModel.getLongitude();
            }
            if (!GeneralUtils.isNullOrZeroLenght(warehDefendDetailModel.getLatitude()))
            {
                lati = warehDefendDetailModel.getLatitude();
            }
        }

        // The coordinates travel as strings under Longitude and Latitude, together with
        // BaiduMapTag 1, for CJ_MapViewActivity to read.
        Intent bannerIndent = new Intent(CJ_WarehDefendDetailActivity.this, CJ_MapViewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("Longitude", longti);
        mBundle.putString("Latitude", lati);
        mBundle.putInt("BaiduMapTag", 1);

        bannerIndent.putExtras(mBundle);
        startActivity(bannerIndent);
    }

    /**
     * 点击延期申请时触发的事件
     */
    private void _delayApplyWarehDefendDetailButtonClick() {
    }

    /**
     * 点击作废申请时触发的事件
     */
    private void _invalidApplyWarehDefendDetailButtonClick() {
    }

    /**
     * 点击新增银行按钮时触发的事件
     */
    private void _newAddBankWarehDefendDetailButtonClick() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row id, not the position, is the photo index. Ids below 0 or past the end of the
        // list, and any click before photos have loaded, return without opening anything.
        if (twoNetApplyPhotoArr == null || id < 0 || id >= twoNetApplyPhotoArr.size()) {
            return;
        }
        // The range check above keeps the int cast within the list bounds.
        CJ_WarehPhotoModel photoModel = twoNetApplyPhotoArr.get((int)id);
        Intent lookPicIntent = new Intent();
        lookPicIntent.setClass(this, CJ_LookPicActivity.class);
        Bundle mBundle1 = new Bundle();
        // Opens the picture viewer with LookPicType 2 and the photo's stored path.
        mBundle1.putInt("LookPicType", 2);
        mBundle1.putString("LookPicPath", photoModel.getPicPath());
        lookPicIntent.putExtras(mBundle1);
        startActivity(lookPicIntent);

    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behaviour and only adds a log line.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here: the activity is finished through AppManager and false is
        // returned without calling the superclass handler. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Only logs after the default teardown.
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }

    /**
     * Record id read from the launching Intent in onCreate and passed to the detail request; it is
     * declared last but used from onCreate onward.
     */
    private String warehDefendId;

}
