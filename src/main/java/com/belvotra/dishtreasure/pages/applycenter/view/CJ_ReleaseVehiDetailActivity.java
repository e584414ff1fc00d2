/*
 * Shows the vehicles attached to one release record, passed in as the "CarReleaseModel"
 * parcelable, and lets the user filter them by VIN, tick rows, add vehicles on another screen and
 * delete the ticked ones. Each time the screen resumes it asks the server for the rows of that
 * record and the current VIN filter, marks every row unticked and resets the tick state. Row ticks
 * live in each model's selection flag (1 unticked, 2 ticked) and are mirrored in
 * selReleaseBillDataArr, while isOrNotSelectAll tracks the toggle button. Row taps, the toggle and
 * each reload must keep these three in step.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_ReleaseVehiDetailAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarReleaseModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_ReleaseBillModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;

//释放车辆明细 界面

public class CJ_ReleaseVehiDetailActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ImageButton vinNumSearchImageButton;
    private EditText vinNumberEditText;

    private View releaseVehiDetailEmptyView;
    private ListView releaseVehiDetailListView;
    private CJ_ReleaseVehiDetailAdapter releaseVehiDetailAdapter;
    /**
     * Rows currently shown; replaced as a whole by setReleaseVehiDetailDataArr after each load,
     * and indexed by onItemClick.
     */
    private ArrayList<CJ_ReleaseBillModel> releaseVehiDetailDataArr = new ArrayList<>();

    private View releaseVehiDetailBottomView;
    private Button allSelectButton;
    private Button newAddButton;
    private Button deleteButton;

    private XRefreshView releaseVehiDetailRefreshView;
    public static long lastRefreshTime;

    private TipLoadDialog releaseVehiDetailTipLoadDialog;
    /**
     * Passed to every ProgressHUD call; true from onResume until onPause or onDestroy.
     */
    boolean isReleaseVehiDetailProgress;

    /**
     * VIN filter sent with each load; the empty string sent from onCreate means no filter. The
     * search button sets it and a successful delete clears it.
     */
    private String mVinNumber;
    private CJ_CarReleaseModel mCarReleaseModel;

    /**
     * Holds the same model objects as releaseVehiDetailDataArr whose flag is 2, so delete can
     * collect their ids without scanning every row.
     */
    private ArrayList<CJ_ReleaseBillModel> selReleaseBillDataArr; //选中的车辆数据

    /**
     * 1 means the toggle offers select all, 2 means it offers cancel; kept in step with the
     * button's text and colour.
     */
    private int isOrNotSelectAll; //是否全选

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releasevehidetail);

        TextView textView = (TextView) findViewById(R.id.text_navTitle);
        textView.setText("释放车辆明细");//设置标题文字

        View backVew = findViewById(R.id.btn_navBack);
        backVew.setVisibility(View.VISIBLE);
        backVew.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {

                AppManager.getInstance().finishActivity(CJ_ReleaseVehiDetailActivity.this);
            }
        });

        AppManager.getInstance().addActivity(this);

        StatusBarUtils.setActivityTranslucent(this);

        releaseVehiDetailTipLoadDialog = new TipLoadDialog(CJ_ReleaseVehiDetailActivity.this);

        mVinNumber = "";
        // Must be read before the view setup below, which reads its status and bank names; a
        // missing extra fails here.
        mCarReleaseModel = getIntent().getExtras().getParcelable("CarReleaseModel");
        isOrNotSelectAll = 1;

        selReleaseBillDataArr = new ArrayList<CJ_ReleaseBillModel>(); //选中的车辆数据

        _initWithConfigReleaseVehiDetailView();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Set before the load so this visit's loading status gets a true flag; reloading on each
        // resume also picks up vehicles added on the screen opened by the new-add button.
        isReleaseVehiDetailProgress = true;

        _reloadWithReleaseVehicleDetailData(); //加载

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Clears the flag after dismissing, so callbacks that arrive while paused pass false to
        // ProgressHUD.
        if(releaseVehiDetailTipLoadDialog.isShowing()) {
            releaseVehiDetailTipLoadDialog.dismiss();
        }

        isReleaseVehiDetailProgress = false;
    }

    //界面
    private void _initWithConfigReleaseVehiDetailView() {

        vinNumSearchImageButton = (ImageButton) findViewById(R.id.imageBtn_releaseVehiDetail_vinNumSearch);
        vinNumSearchImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {

                releaseVehiDetail_searchVinNumberButtonClick();

            }
        });

        vinNumberEditText = (EditText) findViewById(R.id.editText_releaseVehiDetail_vinNum);

        releaseVehiDetailBottomView = (View) findViewById(R.id.ll_releaseVehiDetail_bottom);
        // The add, select and delete bar appears only when the record status is exactly "3002001";
        // a null, empty or other status hides it, which makes those three actions unreachable.
        if (!GeneralUtils.isNullOrZeroLenght(mCarReleaseModel.getStatus())) {
            if (mCarReleaseModel.getStatus().equals("3002001")) {
                releaseVehiDetailBottomView.setVisibility(View.VISIBLE);
            } else {
                releaseVehiDetailBottomView.setVisibility(View.GONE);
            }
        } else {
            releaseVehiDetailBottomView.setVisibility(View.GONE);
        }

        allSelectButton = (Button) findViewById(R.id.button_releaseVehiDetail_allSelect);
        allSelectButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {

                releaseVehiDetail_allSelectButtonClick();
            }
        });
        newAddButton = (Button) findViewById(R.id.button_releaseVehiDetail_newAdd);
        newAddButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {

                releaseVehiDetail_newAddButtonClick(); //新增
            }
        });
        deleteButton = (Button) findViewById(R.id.button_releaseVehiDetail_delete);
        deleteButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {

                releaseVehiDetail_deleteButtonClick(); //删除
            }
        });

        releaseVehiDetailEmptyView = (View) findViewById(R.id.emptyview_releaseVehiDetail); //空视图

        releaseVehiDetailListView = (ListView) findViewById(R.id.listView_releaseVehiDetail);
        releaseVehiDetailListView.setOnItemClickListener(this);

        // Joins the head, branch and sub-branch bank names and then the brand name with no
        // separator, skipping null or empty parts; for example parts "A", "", "C", "D" give "ACD".
        // The adapter gets this one label for every row.
        String ptlShopOrBrandName = "";
        if (!GeneralUtils.isNullOrZeroLenght(mCarReleaseModel.getBankNameZong())) {
            ptlShopOrBrandName = ptlShopOrBrandName.concat(mCarReleaseModel.getBankNameZong());
        }
        if (!GeneralUtils.isNullOrZeroLenght(mCarReleaseModel.getBankNameFen())) {
            ptlShopOrBrandName = ptlShopOrBrandName.concat(mCarReleaseModel.getBankNameFen());
        }
        if (!GeneralUtils.isNullOrZeroLenght(mCarReleaseModel.getBankNameZhi())) {
            ptlShopOrBrandName = ptlShopOrBrandName.concat(mCarReleaseModel.getBankNameZhi());
        }

        if (!GeneralUtils.isNullOrZeroLenght(mCarReleaseModel.getBrandName())) {
            ptlShopOrBrandName = ptlShopOrBrandName.concat(mCarReleaseModel.getBrandName());
        }

        releaseVehiDetailAdapter = new CJ_ReleaseVehiDetailAdapter(CJ_ReleaseVehiDetailActivity.this, R.layout.item_releaseapply);
        releaseVehiDetailAdapter.setPtlShopOrBrandName(ptlShopOrBrandName);

        releaseVehiDetailListView.setAdapter(releaseVehiDetailAdapter);

    }

    //加载数据
    private void _reloadWithReleaseVehicleDetailData() {

        ProgressHUD.showLoadingWithStatus(releaseVehiDetailTipLoadDialog, "数据正在加载，请稍候...", isReleaseVehiDetailProgress);

        MainReqObject.reloadGetRlesIdWithReleaseListReqUrl(CJ_ReleaseVehiDetailActivity.this, new ITRequestResult() {

            @Override
            public void onSuccessful(String data) {

                ProgressHUD.dismiss(releaseVehiDetailTipLoadDialog, isReleaseVehiDetailProgress);

                ArrayList<CJ_ReleaseBillModel> releaseVehiModels = (ArrayList<CJ_ReleaseBillModel>) FastJsonHelper.getJsonToList(data, CJ_ReleaseBillModel.class);

                ArrayList<CJ_ReleaseBillModel> newDataArr = new ArrayList<CJ_ReleaseBillModel>(); //数据数组
                for (int i = 0; i < releaseVehiModels.size(); i++) {

                    CJ_ReleaseBillModel mReleaseVehi = releaseVehiModels.get(i);
                    // Every fetched row starts unticked, since these are new objects that the old
                    // selection list cannot point to.
                    mReleaseVehi.setIsSelReleaseBill(1); //添加选中属性

                    newDataArr.add(mReleaseVehi);
                }

                // 重新加载后行都未选中，已选列表和全选按钮一并复位
                selReleaseBillDataArr.clear();
                isOrNotSelectAll = 1;
                allSelectButton.setText("全选");
                allSelectButton.setTextColor(getResources().getColor(R.color.bg_blue_1));
                //重新设置数值并刷新列表
                setReleaseVehiDetailDataArr(newDataArr);

            }

            @Override
            public void onError(int code, String msg) {

                ProgressHUD.showErrorWithStatus(releaseVehiDetailTipLoadDialog, msg, isReleaseVehiDetailProgress);
            }

            @Override
            public void onFailure(String str) {

                ProgressHUD.showErrorWithStatus(releaseVehiDetailTipLoadDialog, str, isReleaseVehiDetailProgress);
            }

        }, mCarReleaseModel.getId(), mVinNumber);
    }

    //数据赋值
    public void setReleaseVehiDetailDataArr(ArrayList<CJ_ReleaseBillModel> vehiDetailDataArr) {

        // On an empty list the adapter keeps its previous rows, but the list view is hidden behind
        // the empty view, so those rows are not shown.
        releaseVehiDetailDataArr = vehiDetailDataArr;

        if (releaseVehiDetailDataArr.size() > 0) {

            releaseVehiDetailListView.setVisibility(View.VISIBLE);
            releaseVehiDetailEmptyView.setVisibility(View.GONE); //隐藏空视图

            releaseVehiDetailAdapter.setReleaseVehiModels(releaseVehiDetailDataArr);
            releaseVehiDetailAdapter.notifyDataSetChanged();

        } else {

            releaseVehiDetailListView.setVisibility(View.GONE);
            releaseVehiDetailEmptyView.setVisibility(View.VISIBLE); //显示空视图

        }

    }

    //根据vin码搜索精灵
    private void releaseVehiDetail_searchVinNumberButtonClick() {

        // An empty field keeps the previous filter and only shows a toast; only non-empty text
        // replaces mVinNumber and triggers a reload.
        if (TextUtils.isEmpty(vinNumberEditText.getText())) {

            Toast.makeText(getApplicationContext(), "请输入车架号", Toast.LENGTH_SHORT).show();
        } else {

            mVinNumber = vinNumberEditText.getText().toString();

            _reloadWithReleaseVehicleDetailData(); //加载数据
        }
    }

    //全选 反选精灵
    private void releaseVehiDetail_allSelectButtonClick() {
        // Select all adds only rows still at flag 1, so rows already ticked by tapping are not
        // added twice; with 3 rows and 1 already tapped, the selection list grows from 1 to 3.
        if (isOrNotSelectAll == 1) {

            isOrNotSelectAll = 2; //设置为已经全选

            allSelectButton.setText("取消");
            allSelectButton.setTextColor(getResources().getColor(R.color.bg_red));
            for (CJ_ReleaseBillModel mReleaseBillModel : releaseVehiDetailDataArr) {

                if (mReleaseBillModel.getIsSelReleaseBill() == 1) {
                    mReleaseBillModel.setIsSelReleaseBill(2);

                    selReleaseBillDataArr.add(mReleaseBillModel);
                }
            }

            releaseVehiDetailAdapter.notifyDataSetChanged();

        } else {

            // Cancel resets every ticked row to 1 and empties the selection list, matching the
            // all-unticked state a reload produces.
            isOrNotSelectAll = 1; //设置没有全选

            allSelectButton.setText("全选");
            allSelectButton.setTextColor(getResources().getColor(R.color.bg_blue_1));
            for (CJ_ReleaseBillModel mReleaseBillModel : releaseVehiDetailDataArr) {

                if (mReleaseBillModel.getIsSelReleaseBill() == 2) {
                    mReleaseBillModel.setIsSelReleaseBill(1);
                }
            }

            selReleaseBillDataArr.clear(); //删除所有

            releaseVehiDetailAdapter.notifyDataSetChanged();
        }
    }

    //新增释放车辆
    private void releaseVehiDetail_newAddButtonClick() {
        Intent intent = new Intent();
        // Hands the same record to the add screen under the same key this screen reads in
        // onCreate.
        intent.setClass(CJ_ReleaseVehiDetailActivity.this, CJ_ByRlesdWithVehiActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("CarReleaseModel", mCarReleaseModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //根据ID删除精灵
    private void releaseVehiDetail_deleteButtonClick() {

        // Collects the ids of the ticked rows; with nothing ticked no request is sent and an error
        // status is shown instead.
        ArrayList<String> nsArr = new ArrayList<String>();
        for (CJ_ReleaseBillModel mDelVehiModel : selReleaseBillDataArr) {
            nsArr.add(mDelVehiModel.getId());
        }

        if (nsArr.size() > 0) {

            MainReqObject.reloadDeleteReleaseByRlesIdReqUrl(CJ_ReleaseVehiDetailActivity.this, new ITRequestResult() {

                @Override
                public void onSuccessful(String data) {

                    ProgressHUD.showSuccessWithStatus(releaseVehiDetailTipLoadDialog, "删除成功！", isReleaseVehiDetailProgress);

                    // After a successful delete the selection and the VIN filter are both cleared,
                    // in the field too, so the reload lists all remaining rows of the record.
                    selReleaseBillDataArr.clear(); //删除所有

                    mVinNumber = "";
                    vinNumberEditText.setText("");

                    _reloadWithReleaseVehicleDetailData(); // 重新加载数据
                }

                @Override
                public void onError(int code, String msg) {

                    ProgressHUD.showErrorWithStatus(releaseVehiDetailTipLoadDialog, msg, isReleaseVehiDetailProgress);
                }

                @Override
                public void onFailure(String str) {

                    ProgressHUD.showErrorWithStatus(releaseVehiDetailTipLoadDialog, str, isReleaseVehiDetailProgress);
                }

            }, nsArr);

        } else {
            ProgressHUD.showErrorWithStatus(releaseVehiDetailTipLoadDialog, "请选择释放车辆！", isReleaseVehiDetailProgress);
        }

    }

    //点击列表条目 传值精灵
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row id is used as the index into the shown list. Every row with the same id as the
        // tapped one is toggled: flag 2 goes back to 1 and leaves the selection list, flag 1 goes
        // to 2 and joins it.
        CJ_ReleaseBillModel mRlesBill = releaseVehiDetailDataArr.get((int) id);

        for (CJ_ReleaseBillModel mReleaseBill : releaseVehiDetailDataArr) {

            if (mReleaseBill.getId().equals(mRlesBill.getId())) {

                if (mReleaseBill.getIsSelReleaseBill() == 2) {

                    mReleaseBill.setIsSelReleaseBill(1);

                    selReleaseBillDataArr.remove(mReleaseBill); //删除后更新

                } else {
                    mReleaseBill.setIsSelReleaseBill(2);

                    selReleaseBillDataArr.add(mReleaseBill);
                }
            }
        }

        // Compares counts to keep the toggle button in step: with 2 rows, tapping both makes 2
        // equal 2 and the button switches to cancel; untapping one switches it back.
        if (selReleaseBillDataArr.size() == releaseVehiDetailDataArr.size()) {
            isOrNotSelectAll = 2; //设置为已经全选

            allSelectButton.setText("取消");
            allSelectButton.setTextColor(getResources().getColor(R.color.bg_red));
        } else {
            isOrNotSelectAll = 1; //设置没有全选

            allSelectButton.setText("全选");
            allSelectButton.setTextColor(getResources().getColor(R.color.bg_blue_1));
        }

        releaseVehiDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /*
     * 按下手机键生效
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here by finishing through AppManager, which this activity registered
        // with in onCreate, instead of passing the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_ReleaseVehiDetailActivity.this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        System.out.println("执行 onDestroy()");

        // The dialog is dismissed before its reference is dropped so it is not left attached to
        // the destroyed window.
        if(releaseVehiDetailTipLoadDialog.isShowing()) {
            releaseVehiDetailTipLoadDialog.dismiss();
        }
        isReleaseVehiDetailProgress = false;
        releaseVehiDetailTipLoadDialog = null;
    }
}
