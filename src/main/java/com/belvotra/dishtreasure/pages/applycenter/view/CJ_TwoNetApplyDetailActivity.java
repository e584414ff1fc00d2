/*
 * Shows the details of one application whose id arrives in the starting intent. onCreate reads
 * that id, builds a grid whose header and footer hold the text and image views, and then asks the
 * server for the record. On success the JSON reply becomes a CJ_warehDefendModel.
 * setTwoNetApplyModel maps its status, type, check-type and frequency codes to labels and
 * selection images, fills the contact and approval rows, and turns the nested photo list into
 * CJ_WarehPhotoModel items for the grid adapter. The views must be set up before the request,
 * because the callback writes into them; the loaded model and photo list stay in fields so the
 * location button and grid taps can open the map page or the picture viewer later.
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
 * The activity is its own item-click listener for the photo grid, so taps on grid cells arrive in
 * onItemClick below.
 */
public class CJ_TwoNetApplyDetailActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    /**
     * One grid scrolls the whole page: the inflated header first, then the adapter's photo cells,
     * then the inflated footer.
     */
    private GridViewWithHeaderAndFooter applyDetailGridView;
    /**
     * Adapter for the photo cells; it is handed a list only in setWarehPhotoModels and is
     * refreshed there or at the end of setTwoNetApplyModel.
     */
    private CJ_CreateTwoNetAdapter applyDetailAdapter;
    /**
     * The type label is shown twice, here in the header title area and again in warehTypeTextView
     * below; the type branch always sets both to the same text.
     */
    private TextView warehTypeHeaderTextView;
    /**
     * Status label chosen from the model's status code; it is set to empty text for a blank or
     * unknown code.
     */
    private TextView approveStatusTextView;
    private TextView submitTimeTextView;
    /**
     * Four-part progress strip. The 11 and 22 tags take rounded drawables (blue or gray) and the 1
     * and 2 tags take plain colours, so a status colours the strip from left to right.
     */
    private View approveProcessView;
    private TextView approveProcessTag11TextView;
    private TextView approveProcessTag1TextView;
    private TextView approveProcessTag2TextView;
    private TextView approveProcessTag22TextView;
    /**
     * Name falls back to the short name when the full name is blank; the region text below joins
     * three parts with no separator.
     */
    private TextView warehNameTextView;
    private TextView countryNameTextView;

    private TextView addressDetailTextView;
    /**
     * Filled from getMainDistance, while mainLibDistanceTextView on the next line is filled from
     * getDistanceFromWare.
     */
    private TextView crawlRadiusTextView;
    private TextView mainLibDistanceTextView;
    /**
     * Deposit text is not read from the model; it is derived from the type code, for example type
     * 3013002 shows 仅停放.
     */
    private TextView warehDepositTextView;
    private TextView warehTypeTextView;
    private TextView warehFinancerTextView;
    private TextView warehValidityTextView;

    /**
     * Row for whether an app check is used. It is hidden when isUseAppCheck is blank; otherwise
     * one of the two images below carries btn_checklib_sel and the other btn_checklib_nal.
     */
    private View applyDetailUseAppView;
    private ImageView twoNetUseAppImageView;
    private ImageView twoNetNotUseAppImageView;

    /**
     * Five check options: one image for no check and, for spot, photo, OBD and video checks, an
     * image plus a count text and a unit text. setTwoNetApplyModel only ever sets the chosen image
     * to btn_checklib_sel, so images it does not touch keep whatever the layout gave them.
     */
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
     * Footer contact fields for the legal person, the finance contact and the manager, each name
     * followed by its phone.
     */
    private TextView legalNameTextView;
    private TextView legalTelTextView;
    private TextView financeNameTextView;
    private TextView financeTelTextView;
    private TextView libManagerNameTextView;
    private TextView libManagerTelTextView;
    /**
     * Container that receives one inflated row per approval step from processTasts; hidden when
     * there are no steps.
     */
    private LinearLayout approveInforLinearLayout;

    /**
     * Opens the map page with the model's coordinates, or with defaults when they are missing.
     */
    private View   warehLocationButton;

    /**
     * Last model received from the server; null until the first successful reply, and the map
     * click checks for that.
     */
    private CJ_warehDefendModel twoNetApplyModel;
    /**
     * Photo list backing grid taps; null until setWarehPhotoModels runs, and onItemClick returns
     * early while it is null.
     */
    private ArrayList<CJ_WarehPhotoModel> warehPhotoModels;
    /**
     * Application id read from the intent extras under the key TwoNetApplyId and passed as the
     * request argument in _reloadWithTwoNetApplyDetailData.
     */
    private String triCargoApplyId;

    /**
     * The order inside matters: the layout comes before any findViewById, the id is read before
     * the request needs it, and the views are created before the reload so the network callback
     * has views to write into.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twolibornet_applydetail);

        TextView navBarTitleTextView = (TextView)this.findViewById(R.id.text_navTitle);
        navBarTitleTextView.setText("二库二网申请详情");

        // The shared navigation bar's back button is made visible here and finishes this activity
        // through AppManager rather than calling finish directly.
        View backButton = this.findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_TwoNetApplyDetailActivity.this);
            }
        });

        // Registers this instance with AppManager, which the back button and the back key later
        // ask to finish it.
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setActivityTranslucent(this);

        // Precondition: the starting intent must carry extras, since a null bundle would make
        // getString throw. A bundle without the TwoNetApplyId key leaves triCargoApplyId null, and
        // that null is still passed to the request.
        Bundle param = this.getIntent().getExtras();
        triCargoApplyId = param.getString("TwoNetApplyId");

        _initWithConfigTwoNetApplyDetailView();
        _reloadWithTwoNetApplyDetailData();
    }

    /**
     * Finds every header and footer view once and attaches the header, footer and adapter to the
     * grid. Nothing here reads the model, so it can run before any data has arrived.
     */
    private void _initWithConfigTwoNetApplyDetailView(){

        applyDetailGridView = (GridViewWithHeaderAndFooter)this.findViewById(R.id.gridview_twoLibOrNet_applyDetail);
        applyDetailGridView.setOnItemClickListener(this);

        // Inflated with no parent, so the views below belong to this detached header and must be
        // looked up on headerView; the activity's own findViewById would not find them.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_twolibornet_applydetail_header,null);
        warehTypeHeaderTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_headerWarehType);
        approveStatusTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_approveStatus);
        submitTimeTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_submitTime);
        approveProcessView =  headerView.findViewById(R.id.view_twoNetApplyDetail_approveProcess);
        // Hidden from the start; setTwoNetApplyModel shows it only for the new, in-approval and
        // approved status codes.
        approveProcessView.setVisibility(View.GONE);
        approveProcessTag11TextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_approveProcessTag11);
        approveProcessTag1TextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_approveProcessTag1);
        approveProcessTag2TextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_approveProcessTag2);
        approveProcessTag22TextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_approveProcessTag22);
        warehNameTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_warehName);
        countryNameTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_countryName);
        addressDetailTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_addressDetail);

        warehLocationButton = (View)headerView.findViewById(R.id.button_twoNetApplyDetail_warehLocation);
        // The location button's click only forwards to _checkWarehLocationButtonClick, which reads
        // twoNetApplyModel at click time, so a tap before data loads still opens the map with the
        // default position.
        warehLocationButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _checkWarehLocationButtonClick();
            }
        });
        crawlRadiusTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_crawlRadius);
        mainLibDistanceTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_mainLibDistance);
        warehDepositTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_warehDeposit);
        warehTypeTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_warehType);
        warehFinancerTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_warehFinancer);
        warehValidityTextView = (TextView)headerView.findViewById(R.id.textView_twoNetApplyDetail_warehValidity);

        // The app-check row and its two images; their state is decided only by the isUseAppCheck
        // value.
        applyDetailUseAppView = (View)headerView.findViewById(R.id.view_twoLibOrNetApplyDetail_useApp);
        twoNetUseAppImageView = (ImageView)headerView.findViewById(R.id.imageview_twoLibOrNetApplyDetail_twoNetUseApp);
        twoNetNotUseAppImageView = (ImageView)headerView.findViewById(R.id.imageview_twoLibOrNetApplyDetail_twoNetNotUseApp);

        // Check option views; spot, photo, OBD and video each have an image, a count and a unit,
        // while the no-check option has only an image.
        notCheckImageView  = (ImageView)headerView.findViewById(R.id.imageView_twoNetApplyDetail_notCheck);
        spotCheckImageView  = (ImageView)headerView.findViewById(R.id.imageView_twoNetApplyDetail_spotCheck);
        spotCheckNumTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_spotCheckNum);
        spotCheckNumUnitTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_spotCheckNumUnit);

        photoCheckImageView  = (ImageView)headerView.findViewById(R.id.imageView_twoNetApplyDetail_photoCheck);
        photoCheckNumTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_photoCheckNum);
        photoCheckNumUnitTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_photoCheckNumUnit);

        obdCheckImageView  = (ImageView)headerView.findViewById(R.id.imageView_twoNetApplyDetail_obdCheck);
        obdCheckNumTextView= (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_obdCheckNum);
        obdCheckNumUnitTextView= (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_obdCheckNumUnit);

        vedioCheckImageView  = (ImageView)headerView.findViewById(R.id.imageView_twoNetApplyDetail_videoCheck);
        videoCheckNumTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_videoCheckNum);
        videoCheckNumUnitTextView = (TextView) headerView.findViewById(R.id.textView_twoNetApplyDetail_videoCheckNumUnit);

        // Footer inflated the same way as the header; the contact views and the approval container
        // live in it.
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_twolibornet_applydetail_footer,null);

        legalNameTextView = (TextView)footerView.findViewById(R.id.textView_twoNetApplyDetail_legalName);
        legalTelTextView = (TextView)footerView.findViewById(R.id.textView_twoNetApplyDetail_legalTel);
        financeNameTextView = (TextView)footerView.findViewById(R.id.textView_twoNetApplyDetail_financeName);
        financeTelTextView = (TextView)footerView.findViewById(R.id.textView_twoNetApplyDetail_financeTel);
        libManagerNameTextView = (TextView)footerView.findViewById(R.id.textView_twoNetApplyDetail_libManagerName);
        libManagerTelTextView = (TextView)footerView.findViewById(R.id.textView_twoNetApplyDetail_libManagerTel);
        approveInforLinearLayout = (LinearLayout)footerView.findViewById(R.id.view_twonetapplyDetail_approveInfor);

        // Photo cells are inflated from item_twolibornet_newcreate by the adapter; no list is
        // given here.
        applyDetailAdapter = new CJ_CreateTwoNetAdapter(this, R.layout.item_twolibornet_newcreate);
        // Header and footer are attached before setAdapter, so the grid shows them around the
        // adapter's cells from the first layout.
        applyDetailGridView.addHeaderView(headerView);
        applyDetailGridView.addFooterView(footerView);
        applyDetailGridView.setAdapter(applyDetailAdapter);
        applyDetailGridView.setOnItemClickListener(this);
    }

    /**
     * Fetches the record through MainReqObject, with triCargoApplyId as the last argument. A
     * parsed success goes to setTwoNetApplyModel; server errors and transport failures only show a
     * short toast, so the views keep their empty layout state.
     */
    private void _reloadWithTwoNetApplyDetailData(){
        MainReqObject.reloadTwoLibOrNetApplyDetailReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                // The whole response text is converted into one CJ_warehDefendModel by
                // FastJsonHelper and handed to the setter, which fills every view.
                CJ_warehDefendModel applyDetailModel = FastJsonHelper.getJsonToBean(result,CJ_warehDefendModel.class);
                CJ_TwoNetApplyDetailActivity.this.setTwoNetApplyModel(applyDetailModel);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The toast uses the application context, so it does not hold a reference to this
                // activity while it is shown.
                Toast.makeText(CJ_TwoNetApplyDetailActivity.this.getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errorString) {
                Toast.makeText(CJ_TwoNetApplyDetailActivity.this.getApplicationContext(),errorString,Toast.LENGTH_SHORT).show();
            }
        },triCargoApplyId);
    }

    /**
     * Writes one model into every header and footer view and then builds the photo list. The model
     * must be non-null, because getStatus is called on it at once. Most text fields are set to
     * empty text when the value is blank, so a field never keeps text from the layout. Stored in
     * twoNetApplyModel first so the map button can use the coordinates later.
     */
    public void setTwoNetApplyModel(CJ_warehDefendModel twoNetApplyModel){
        this.twoNetApplyModel = twoNetApplyModel;
        // Status codes pick a label and a progress look. For example 3002002 shows 审批中 with the
        // first cap and the first bar blue and the rest gray, while 3002004 turns all four parts
        // blue.
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getStatus()) == false) {
            // The new status marks only the first cap blue; the two bars use bg_line_color and the
            // last cap is gray.
            if (twoNetApplyModel.getStatus().equals("3002001") == true) {
                approveStatusTextView.setText("新建");
                approveProcessView.setVisibility(View.VISIBLE);
                approveProcessTag11TextView.setBackgroundResource(R.drawable.bg_blueradius);
                approveProcessTag1TextView.setBackgroundResource(R.color.bg_line_color);
                approveProcessTag2TextView.setBackgroundResource(R.color.bg_line_color);
                approveProcessTag22TextView.setBackgroundResource(R.drawable.bg_grayradius);
            } else if (twoNetApplyModel.getStatus().equals("3002002") == true) {
                approveStatusTextView.setText("审批中");
                approveProcessView.setVisibility(View.VISIBLE);
                approveProcessTag11TextView.setBackgroundResource(R.drawable.bg_blueradius);
                approveProcessTag1TextView.setBackgroundResource(R.color.bg_blue_1);
                approveProcessTag2TextView.setBackgroundResource(R.color.bg_line_color);
                approveProcessTag22TextView.setBackgroundResource(R.drawable.bg_grayradius);
            } else if (twoNetApplyModel.getStatus().equals("3002003") == true) {
                approveStatusTextView.setText("已作废");
                approveProcessView.setVisibility(View.GONE);
            }else if(twoNetApplyModel.getStatus().equals("3002004") == true){
                approveStatusTextView.setText("已通过");
                approveProcessView.setVisibility(View.VISIBLE);
                approveProcessTag11TextView.setBackgroundResource(R.drawable.bg_blueradius);
                approveProcessTag1TextView.setBackgroundResource(R.color.bg_blue_1);
                approveProcessTag2TextView.setBackgroundResource(R.color.bg_blue_1);
                approveProcessTag22TextView.setBackgroundResource(R.drawable.bg_blueradius);
            }else if(twoNetApplyModel.getStatus().equals("3002005") == true){
                approveStatusTextView.setText("已驳回");
                approveProcessView.setVisibility(View.GONE);
            }else{
                approveStatusTextView.setText("");
                approveProcessView.setVisibility(View.GONE);
            }
        }else{
            approveStatusTextView.setText("");
            approveProcessView.setVisibility(View.GONE);
        }

        // Submission time is shown exactly as the server sent it; no date parsing or formatting
        // happens here.
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getInsertTime()) == false){
            submitTimeTextView.setText(twoNetApplyModel.getInsertTime());
        }else{
            submitTimeTextView.setText("");
        }

        // Name fallback: full name first, then short name, then empty. A model with a blank name
        // and short name "B" shows "B".
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getName()) == false){
            warehNameTextView.setText(twoNetApplyModel.getName());
        }else{
            if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getShortName()) == false){
                warehNameTextView.setText(twoNetApplyModel.getShortName());
            }else{
                warehNameTextView.setText("");
            }
        }

        // Province, city and district are joined with no separator, each blank part becoming an
        // empty string. Province "A", a blank city and district "C" give "AC".
        String provinceName = "";
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getProvinceName()) == false){
            provinceName  = twoNetApplyModel.getProvinceName();
        }
        String cityName = "";
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getCityName()) == false){
            cityName  = twoNetApplyModel.getCityName();
        }
        String cityDistrictName = "";
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getCityDistrictName()) == false){
            cityDistrictName  = twoNetApplyModel.getCityDistrictName();
        }
        countryNameTextView.setText(provinceName.concat(cityName).concat(cityDistrictName));

        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getAddr()) == false){
            addressDetailTextView.setText(twoNetApplyModel.getAddr());
        }else{
            addressDetailTextView.setText("");
        }

        // Distance values are shown as received text, with no unit or number formatting added
        // here.
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getMainDistance()) == false){
            crawlRadiusTextView.setText(twoNetApplyModel.getMainDistance());
        }else{
            crawlRadiusTextView.setText("");
        }

        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getDistanceFromWare()) == false){
            mainLibDistanceTextView.setText(twoNetApplyModel.getDistanceFromWare());
        }else{
            mainLibDistanceTextView.setText("");
        }

        // The type code sets both type labels and the deposit text. For example 3013003 gives 二网
        // twice plus 二网销售, and 3013004 gives 临时二网 plus 车展. Codes 3013001 and 3013005 leave the
        // deposit empty, as do blank and unknown codes.
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getType()) == false){
            if(twoNetApplyModel.getType().equals("3013001") == true){
                warehTypeHeaderTextView.setText("主库");
                warehTypeTextView.setText("主库");
                warehDepositTextView.setText("");
            }else if(twoNetApplyModel.getType().equals("3013002") == true){
                warehTypeHeaderTextView.setText("二库");
                warehTypeTextView.setText("二库");
                warehDepositTextView.setText("仅停放");
            }else if(twoNetApplyModel.getType().equals("3013003") == true){
                warehTypeHeaderTextView.setText("二网");
                warehTypeTextView.setText("二网");
                warehDepositTextView.setText("二网销售");
            }else if(twoNetApplyModel.getType().equals("3013004") == true){
                warehTypeHeaderTextView.setText("临时二网");
                warehTypeTextView.setText("临时二网");
                warehDepositTextView.setText("车展");
            }else if(twoNetApplyModel.getType().equals("3013005") == true){
                warehTypeHeaderTextView.setText("临时二库");
                warehTypeTextView.setText("临时二库");
                warehDepositTextView.setText("");
            }else{
                warehTypeHeaderTextView.setText("");
                warehTypeTextView.setText("");
                warehDepositTextView.setText("");
            }
        }else{
            warehTypeHeaderTextView.setText("");
            warehTypeTextView.setText("");
            warehDepositTextView.setText("");
        }

        // Bank name and validity text are copied straight from the model, blanked when missing.
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getBankName()) == false){
            warehFinancerTextView.setText(twoNetApplyModel.getBankName());
        }else{
            warehFinancerTextView.setText("");
        }
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getEffectTime()) == false){
            warehValidityTextView.setText(twoNetApplyModel.getEffectTime());
        }else{
            warehValidityTextView.setText("");
        }

        // Only the exact strings "true" and "false" select an image; the comparison is
        // case-sensitive, so "TRUE" matches neither.
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getIsUseAppCheck()) == true){
            applyDetailUseAppView.setVisibility(View.GONE);
        }else{
            if(twoNetApplyModel.getIsUseAppCheck().equals("true") == true){
                applyDetailUseAppView.setVisibility(View.VISIBLE);
                twoNetUseAppImageView.setImageResource(R.mipmap.btn_checklib_sel);
                twoNetNotUseAppImageView.setImageResource(R.mipmap.btn_checklib_nal);
            }else if(twoNetApplyModel.getIsUseAppCheck().equals("false") == true){
                applyDetailUseAppView.setVisibility(View.VISIBLE);
                twoNetUseAppImageView.setImageResource(R.mipmap.btn_checklib_nal);
                twoNetNotUseAppImageView.setImageResource(R.mipmap.btn_checklib_sel);
            }
        }

        // The model holds up to two check slots, each with a type (checkType), count (frequency)
        // and unit code (frequencyUnit). Four cases follow: both blank marks no check, only slot 1
        // or only slot 2 applies that slot, and both set applies slot 1 and then slot 2. Type 1 to
        // 4 selects spot, photo, OBD or video.
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getCheckType1()) == true &&
                GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getCheckType2()) == true){
            notCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
        }else if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getCheckType1()) == false &&
                GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getCheckType2()) == true){

            // Only slot 1 is set here. A type other than 1 to 4 selects no image and leaves every
            // count untouched.
            if(twoNetApplyModel.getCheckType1().equals("1") == true){
                spotCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                // Unit codes 3014001 to 3014004 show 天, 周, 月 or 年 (day, week, month, year).
                // Example: type "2", unit 3014002 and count "3" select the photo image and show
                // "3" 周. A blank or unknown unit selects the image but leaves the count and unit
                // texts as they were.
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit1()) == false){
                    if(twoNetApplyModel.getFrequencyUnit1().equals("3014001") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014002") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014003") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014004") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType1().equals("2") == true){
                photoCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit1()) == false){
                    if(twoNetApplyModel.getFrequencyUnit1().equals("3014001") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014002") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014003") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014004") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType1().equals("3") == true){
                obdCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit1()) == false){
                    if(twoNetApplyModel.getFrequencyUnit1().equals("3014001") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014002") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014003") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014004") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType1().equals("4") == true){
                vedioCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit1()) == false){
                    if(twoNetApplyModel.getFrequencyUnit1().equals("3014001") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014002") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014003") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014004") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("年");
                    }
                }
            }

        }else if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getCheckType1()) == true &&
                GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getCheckType2()) == false){

            // Only slot 2 is set; the same type and unit mapping as slot 1, reading getFrequency2
            // and getFrequencyUnit2 instead.
            if(twoNetApplyModel.getCheckType2().equals("1") == true){
                spotCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit2()) == false){
                    if(twoNetApplyModel.getFrequencyUnit2().equals("3014001") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014002") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014003") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014004") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType2().equals("2") == true){
                photoCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit2()) == false){
                    if(twoNetApplyModel.getFrequencyUnit2().equals("3014001") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014002") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014003") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014004") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType2().equals("3") == true){
                obdCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit2()) == false){
                    if(twoNetApplyModel.getFrequencyUnit2().equals("3014001") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014002") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014003") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014004") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType2().equals("4") == true){
                vedioCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit2()) == false){
                    if(twoNetApplyModel.getFrequencyUnit2().equals("3014001") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014002") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014003") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014004") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("年");
                    }
                }
            }

        }else{

            // Both slots are non-blank here, since the three cases above cover every other
            // combination. Slot 1 is applied first and slot 2 after it.
            if(twoNetApplyModel.getCheckType1().equals("1") == true){
                spotCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit1()) == false){
                    if(twoNetApplyModel.getFrequencyUnit1().equals("3014001") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014002") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014003") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014004") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        spotCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType1().equals("2") == true){
                photoCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit1()) == false){
                    if(twoNetApplyModel.getFrequencyUnit1().equals("3014001") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014002") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014003") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014004") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        photoCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType1().equals("3") == true){
                obdCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit1()) == false){
                    if(twoNetApplyModel.getFrequencyUnit1().equals("3014001") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014002") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014003") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014004") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        obdCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType1().equals("4") == true){
                vedioCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit1()) == false){
                    if(twoNetApplyModel.getFrequencyUnit1().equals("3014001") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014002") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014003") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit1().equals("3014004") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency1());
                        videoCheckNumUnitTextView.setText("年");
                    }
                }
            }

            // Slot 2 runs after slot 1, so when both name the same type its count and unit replace
            // slot 1's. Example: slot 1 spot "1" per day and slot 2 spot "2" per week end with
            // spot showing "2" 周. Different types simply select two images.
            if(twoNetApplyModel.getCheckType2().equals("1") == true){
                spotCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit2()) == false){
                    if(twoNetApplyModel.getFrequencyUnit2().equals("3014001") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014002") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014003") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014004") == true){
                        spotCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        spotCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType2().equals("2") == true){
                photoCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit2()) == false){
                    if(twoNetApplyModel.getFrequencyUnit2().equals("3014001") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014002") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014003") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014004") == true){
                        photoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        photoCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType2().equals("3") == true){
                obdCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit2()) == false){
                    if(twoNetApplyModel.getFrequencyUnit2().equals("3014001") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014002") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014003") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014004") == true){
                        obdCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        obdCheckNumUnitTextView.setText("年");
                    }
                }
            }else if(twoNetApplyModel.getCheckType2().equals("4") == true){
                vedioCheckImageView.setImageResource(R.mipmap.btn_checklib_sel);
                if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFrequencyUnit2()) == false){
                    if(twoNetApplyModel.getFrequencyUnit2().equals("3014001") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("天");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014002") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("周");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014003") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("月");
                    }else if(twoNetApplyModel.getFrequencyUnit2().equals("3014004") == true){
                        videoCheckNumTextView.setText(twoNetApplyModel.getFrequency2());
                        videoCheckNumUnitTextView.setText("年");
                    }
                }
            }
        }

        // Contact names and phones are shown as received and blanked when missing, the same
        // pattern as the header fields.
        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getLegalPerson()) == false){
            legalNameTextView.setText(twoNetApplyModel.getLegalPerson());
        }else{
            legalNameTextView.setText("");
        }

        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getLegalPersonPhone()) == false){
            legalTelTextView.setText(twoNetApplyModel.getLegalPersonPhone());
        }else{
            legalTelTextView.setText("");
        }

        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFinance()) == false){
            financeNameTextView.setText(twoNetApplyModel.getFinance());
        }else{
            financeNameTextView.setText("");
        }

        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getFinancePhone()) == false){
            financeTelTextView.setText(twoNetApplyModel.getFinancePhone());
        }else{
            financeTelTextView.setText("");
        }

        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getManage()) == false){
            libManagerNameTextView.setText(twoNetApplyModel.getManage());
        }else{
            libManagerNameTextView.setText("");
        }

        if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getManagePhone()) == false){
            libManagerTelTextView.setText(twoNetApplyModel.getManagePhone());
        }else{
            libManagerTelTextView.setText("");
        }

        // processTasts is a JSON array in string form. It is parsed into strings, and each string
        // is parsed again as one object describing an approval step.
        String processTasts = twoNetApplyModel.getProcessTasts();
        if(GeneralUtils.isNullOrZeroLenght(processTasts) == false){
            List<String> approveInfors = FastJsonHelper.getJsonToList(processTasts,String.class);
            // An array that parses to no elements hides the approval container, the same as a
            // blank string.
            if(approveInfors.size() > 0){

                approveInforLinearLayout.setVisibility(View.VISIBLE);
                for(int i = 0 ; i < approveInfors.size() ; i++){
                    // Each element is read as a loose HashMap rather than a typed model, so
                    // missing keys are possible and handled below.
                    HashMap<String, Object> approveInforItem = FastJsonHelper.getJsonToBean(approveInfors.get(i), HashMap.class);
                    // String.valueOf turns a missing key's null into the text "null", which is why
                    // each check below also compares against "null".
                    String approveType = String.valueOf(approveInforItem.get("category"));
                    String approveTime  = String.valueOf(approveInforItem.get("approveTime"));
                    String approvePeople = String.valueOf(approveInforItem.get("approver"));
                    // Each step gets a fresh row inflated with no parent and appended to the
                    // container, so rows appear in array order. The row is added before its texts
                    // are set, which makes no visible difference because all of this runs within
                    // one call.
                    View itemView = LayoutInflater.from(CJ_TwoNetApplyDetailActivity.this).inflate(R.layout.item_twolibornet_applydetail_approveinfor,null);
                    approveInforLinearLayout.addView(itemView);
                    TextView approveTypeTextView = (TextView) itemView.findViewById(R.id.textView_twoNetApplyDetail_approveType);
                    // A missing category shows the fixed text 审批类型; a missing time or approver
                    // shows empty text instead.
                    if(GeneralUtils.isNullOrZeroLenght(approveType)== false && approveType.equals("null") == false){
                        approveTypeTextView.setText(approveType);
                    }else{
                        approveTypeTextView.setText("审批类型");
                    }
                    TextView approveTimeTextView = (TextView) itemView.findViewById(R.id.textView_twoNetApplyDetail_approveTime);
                    if(GeneralUtils.isNullOrZeroLenght(approveTime)== false && approveTime.equals("null") == false){
                        approveTimeTextView.setText(approveTime);
                    }else{
                        approveTimeTextView.setText("");
                    }
                    TextView approvePeopleTextView= (TextView) itemView.findViewById(R.id.textView_twoNetApplyDetail_approvePeople);
                    if(GeneralUtils.isNullOrZeroLenght(approvePeople)== false && approvePeople.equals("null") == false){
                        approvePeopleTextView.setText(approvePeople);
                    }else{
                        approvePeopleTextView.setText("");
                    }
                }
            }else{
                approveInforLinearLayout.setVisibility(View.GONE);
            }
        }else{
            approveInforLinearLayout.setVisibility(View.GONE);
        }

        // gFiles is a JSON array of strings, each an object carrying busiType and path. Every
        // entry becomes one CJ_WarehPhotoModel for the grid.
        String gfilesJson = twoNetApplyModel.getgFiles();
        if(GeneralUtils.isNullOrZeroLenght(gfilesJson) == false) {
            List<String> gFiles = FastJsonHelper.getJsonToList(gfilesJson,String.class);
            if (gFiles.size() > 0) {
                // This local list shadows the field of the same name; the field is assigned only
                // when setWarehPhotoModels is called below.
                ArrayList<CJ_WarehPhotoModel> warehPhotoModels = new ArrayList<>();
                for (int k = 0; k < gFiles.size(); k++) {
                    HashMap<String, Object> warehPhotoObject = FastJsonHelper.getJsonToBean(gFiles.get(k), HashMap.class);
                    // As with the approval rows, a missing busiType or path becomes the text
                    // "null" via String.valueOf, and it is stored without a check.
                    String picType = String.valueOf(warehPhotoObject.get("busiType"));
                    String picPath = String.valueOf(warehPhotoObject.get("path"));

                    CJ_WarehPhotoModel warehPhotoModel = new CJ_WarehPhotoModel();
                    // Every photo built from the reply gets tag 2, along with its type and path.
                    warehPhotoModel.setPhotoTag(2);
                    warehPhotoModel.setPicType(picType);
                    warehPhotoModel.setPicPath(picPath);

                    warehPhotoModels.add(warehPhotoModel);
                }
                // Hands the list to both the field and the adapter in one step, so grid taps and
                // the cells index the same list.
                this.setWarehPhotoModels(warehPhotoModels);
            } else {
                // With no photos the adapter keeps whatever list it already had, and is only told
                // to redraw so the header and footer changes show.
                applyDetailAdapter.notifyDataSetChanged();
            }
        }else{
            applyDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the field and the adapter on the same list object, then refreshes the grid.
     * onItemClick indexes this field, so the adapter's cell order and this list must match.
     */
    public void setWarehPhotoModels(ArrayList<CJ_WarehPhotoModel> warehPhotoModels) {
        this.warehPhotoModels = warehPhotoModels;
        applyDetailAdapter.setWarehPhotoModelList(warehPhotoModels);
        applyDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the map page's arguments. Each coordinate falls back to its default on its own, so a
     * model with a longitude but a blank latitude sends its own longitude with the default
     * latitude 39.90.
     */
    private void _checkWarehLocationButtonClick(){
        // Default map position, used when the model has no coordinates
        String longitudeString = "116.40";
        String latitudeString = "39.90";

        // A tap before the reply arrives finds twoNetApplyModel null and opens the map with both
        // defaults.
        if(twoNetApplyModel != null){
            if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getLongitude()) == false){
                longitudeString = twoNetApplyModel.getLongitude();
            }

            if(GeneralUtils.isNullOrZeroLenght(twoNetApplyModel.getLatitude()) == false){
                latitudeString = twoNetApplyModel.getLatitude();
            }
        }

        // Coordinates are passed as strings under Longitude and Latitude, with a BaiduMapTag extra
        // of 1, for CJ_MapViewActivity to read.
        Intent toMapPageIntent = new Intent(this,CJ_MapViewActivity.class);
        Bundle mapParam = new Bundle();
        mapParam.putString("Longitude",longitudeString);
        mapParam.putString("Latitude",latitudeString);
        mapParam.putInt("BaiduMapTag",1);
        toMapPageIntent.putExtras(mapParam);
        this.startActivity(toMapPageIntent);
    }

    /**
     * Opens the picture viewer for a tapped photo cell. The adapter-supplied id is used as the
     * list index rather than the position, and a negative id or a missing list returns without
     * doing anything.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(id < 0 || warehPhotoModels == null){
            return;
        }
        // The cast and lookup assume id lies within warehPhotoModels; the id is narrowed from long
        // to int before indexing.
        CJ_WarehPhotoModel warehPhotoModel = (CJ_WarehPhotoModel)warehPhotoModels.get((int)id);
        Intent toLookPicPageIntent = new Intent();
        toLookPicPageIntent.setClass(this,CJ_LookPicActivity.class);
        Bundle pageParamsBundle = new Bundle();
        // The viewer gets LookPicType 2 and the picture's path; the path is the raw value taken
        // from gFiles.
        pageParamsBundle.putInt("LookPicType",2);
        pageParamsBundle.putString("LookPicPath",warehPhotoModel.getPicPath());
        toLookPicPageIntent.putExtras(pageParamsBundle);
        this.startActivity(toLookPicPageIntent);
    }

    /**
     * Keeps the default back handling and only writes a line to standard output.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /**
     * The back key is handled here without calling super: the activity is finished through
     * AppManager, the same way as the navigation back button, and false is returned. All other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    /**
     * Only writes a line to standard output after the default teardown; no fields are released
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
