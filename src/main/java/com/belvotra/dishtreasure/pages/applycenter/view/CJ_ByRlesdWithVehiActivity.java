/*
 * Shows the vehicles that can be attached to one release record, lets the user tick several of
 * them, and submits their ids to that record. The record arrives as the CarReleaseModel parcelable
 * in the launching intent. Its id, shop, brand and type, plus the current VIN filter, parameterise
 * each list request. Tapping a row flips its isSelReleaseVehi flag between 1 (not picked) and 2
 * (picked) and mirrors that in selByRlesdWithVehiArr; every reload rebuilds the rows with flag 1.
 * The 添加 nav button sends the selected ids and closes the screen on success.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_ByRlesdWithVehiAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarReleaseModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_ReleaseVehiModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

public class CJ_ByRlesdWithVehiActivity  extends AppCompatActivity implements AdapterView.OnItemClickListener{

    /**
     * Rows currently bound to the adapter; onItemClick indexes into it and then walks it to toggle
     * matching rows.
     */
    private ArrayList<CJ_ReleaseVehiModel> byRlesdWithVehiDataArr;
    private CJ_ByRlesdWithVehiAdapter byRlesdWithVehiAdapter;
    private ListView byRlesdWithVehiListView;
    private View byRlesdWithVehiEmptyView;
    /**
     * Picked rows in tap order; the add button sends their ids in this order. onItemClick keeps it
     * in step with each row's flag.
     */
    private ArrayList<CJ_ReleaseVehiModel> selByRlesdWithVehiArr;

    private CJ_CarReleaseModel mCarReleaseModel;
    /**
     * VIN filter sent with every list request; once a search sets it, later reloads keep using it.
     */
    private String mVinNumber;
    private ImageButton vinNumSearchImageButton;
    private EditText vinNumberEditText;

    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_byrlesdwithvehi);

        ((TextView) findViewById(R.id.text_navTitle)).setText("释放车辆选择");
        View backButton = (View) findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                AppManager.getInstance().finishActivity(CJ_ByRlesdWithVehiActivity.this);
            }
        });
        TextView navRightButton = (TextView) findViewById(R.id.btn_navRight);
        navRightButton.setVisibility(View.VISIBLE);
        navRightButton.setText("添加");
        navRightButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                _byRlesdWithVehiAddButtonClick();
            }
        });

        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setActivityTranslucent(this);

        Intent intent = getIntent();
        // Requires the launching intent to carry extras holding CarReleaseModel; its id is used
        // again by the add request.
        this.mCarReleaseModel = (CJ_CarReleaseModel) intent.getExtras().getParcelable("CarReleaseModel");
        this.mVinNumber = "";
        this.selByRlesdWithVehiArr = new ArrayList<CJ_ReleaseVehiModel>();
        this._initWithConfigByRlesdWithVehiView();
        this._reloadWithByRlesdWithVehiData();
    }

    private void _byRlesdWithVehiAddButtonClick() {
        // Ids come from the selection list rather than from scanning row flags, so the list and
        // the flags must stay in step.
        ArrayList<String> idArr = new ArrayList<String>();
        for (CJ_ReleaseVehiModel model : this.selByRlesdWithVehiArr) {
            idArr.add(model.getId());
        }

        // With nothing picked, no request is sent. On success the screen closes, while onError and
        // onFailure only toast, leaving the selection in place to be sent again.
        if (idArr.size() > 0) {
            ITRequestResult messReq = new ITRequestResult() {
                @Override
                public void onSuccessful(String results) {
                    Toast.makeText(getApplicationContext(), "添加成功！", Toast.LENGTH_SHORT).show();
                    AppManager.getInstance().finishActivity(CJ_ByRlesdWithVehiActivity.this);
                }
                @Override
                public void onError(int code, String errorStr) {
                    Toast.makeText(getApplicationContext(), errorStr, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onFailure(String errorStr) {
                    Toast.makeText(getApplicationContext(), errorStr, Toast.LENGTH_SHORT).show();
                }
            };
            MainReqObject.reloadAddReleaseByRlesIdReqUrl(this, messReq, this.mCarReleaseModel.getId(), idArr);
        }else {
            Toast.makeText(getApplicationContext(), "请选择释放车辆！", Toast.LENGTH_SHORT).show();
        }
    }

    private void _initWithConfigByRlesdWithVehiView() {

        this.vinNumSearchImageButton = (ImageButton) findViewById(R.id.imageBtn_ByRlesdWithVehi_vinNumSearch);
        this.vinNumSearchImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                byRlesdWithVehi_searchVinNumberButtonClick();
            }
        });

        this.vinNumberEditText = (EditText) findViewById(R.id.editText_ByRlesdWithVehi_vinNum);

        this.byRlesdWithVehiEmptyView = (View) findViewById(R.id.emptyview_ByRlesdWithVehi);
        this.byRlesdWithVehiListView = (ListView) findViewById(R.id.listView_ByRlesdWithVehi);
        this.byRlesdWithVehiListView.setOnItemClickListener(this);/*添加列表选择监听器*/
        this.byRlesdWithVehiAdapter = new CJ_ByRlesdWithVehiAdapter(this, R.layout.item_releaseapply);
        this.byRlesdWithVehiListView.setAdapter(byRlesdWithVehiAdapter);
    }

    private void _reloadWithByRlesdWithVehiData() {

        ITRequestResult messReq = new ITRequestResult() {
            @Override
            public void onSuccessful(String results) {
                ArrayList<CJ_ReleaseVehiModel> rlesdVehiArr = new ArrayList<CJ_ReleaseVehiModel>();
                // Every returned vehicle is reset to flag 1, so any selection state in the reply
                // is dropped and the screen starts with nothing picked.
                ArrayList<CJ_ReleaseVehiModel> releaseVehis = (ArrayList)(FastJsonHelper.getJsonToList(results, CJ_ReleaseVehiModel.class));
                for (CJ_ReleaseVehiModel releaseVehi : releaseVehis) {
                    releaseVehi.setIsSelReleaseVehi(1);
                    rlesdVehiArr.add(releaseVehi);
                }
                // selByRlesdWithVehiArr is cleared here, since every reloaded row starts unpicked.
                selByRlesdWithVehiArr.clear();
                setByRlesdWithVehiDataArr(rlesdVehiArr);
            }
            @Override
            public void onError(int code, String errorStr) {
                Toast.makeText(getApplicationContext(), errorStr, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(String errorStr) {
                Toast.makeText(getApplicationContext(), errorStr, Toast.LENGTH_SHORT).show();
            }
        };
        MainReqObject.reloadGeReleaseVehiByRlesIdReqUrl(this, messReq,
                this.mCarReleaseModel.getId(), this.mCarReleaseModel.getPtlShopId(),
                this.mCarReleaseModel.getBrandId(), this.mCarReleaseModel.getType(), this.mVinNumber);
    }

    public void setByRlesdWithVehiDataArr(ArrayList<CJ_ReleaseVehiModel> byRlesdWithVehiDataArr){
        this.byRlesdWithVehiDataArr = byRlesdWithVehiDataArr;
        // With no rows, the list is hidden and the empty view shown. The adapter is not updated in
        // that branch, so its previous rows stay bound but out of sight.
        if (this.byRlesdWithVehiDataArr.size() > 0) {
            this.byRlesdWithVehiListView.setVisibility(View.VISIBLE);
            this.byRlesdWithVehiEmptyView.setVisibility(View.GONE);

            this.byRlesdWithVehiAdapter.setByRlesdWithVehiModels(this.byRlesdWithVehiDataArr);
            this.byRlesdWithVehiAdapter.notifyDataSetChanged();
        }else {
            this.byRlesdWithVehiListView.setVisibility(View.GONE);
            this.byRlesdWithVehiEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void byRlesdWithVehi_searchVinNumberButtonClick() {
        // An empty field only toasts and keeps the previous filter. Otherwise the text becomes the
        // filter and the list is refetched, which also drops the current selection.
        if (TextUtils.isEmpty(this.vinNumberEditText.getText())) {
            Toast.makeText(getApplicationContext(), "请输入车架号", Toast.LENGTH_SHORT).show();
        }else {
            this.mVinNumber = this.vinNumberEditText.getText().toString();
            this._reloadWithByRlesdWithVehiData();
        }
    }

    //MARK: adapterview delegate
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by the id argument, then every row sharing its getId is toggled on
        // its own flag: 2 becomes 1 and leaves the selection, and anything else becomes 2 and
        // joins it. Rows that share an id are therefore each toggled by one tap.
        CJ_ReleaseVehiModel releaseVehiModel = this.byRlesdWithVehiDataArr.get((int)id);
        for (CJ_ReleaseVehiModel rlesdVehiModel : this.byRlesdWithVehiDataArr) {
            if (rlesdVehiModel.getId().equals(releaseVehiModel.getId())) {
                if (rlesdVehiModel.getIsSelReleaseVehi() == 2) {
                    rlesdVehiModel.setIsSelReleaseVehi(1);
                    this.selByRlesdWithVehiArr.remove(rlesdVehiModel);
                }else {
                    rlesdVehiModel.setIsSelReleaseVehi(2);
                    this.selByRlesdWithVehiArr.add(rlesdVehiModel);
                }
            }
        }
        // Redraws so the adapter shows the changed flags; the row list itself is not replaced.
        this.byRlesdWithVehiAdapter.notifyDataSetChanged();
    }

    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕捉手机按键，设置back键的响应事件
        switch (keyCode) {
            // The hardware back key closes the screen through AppManager without submitting the
            // selection; returning false reports the key as not consumed here.
            case KeyEvent.KEYCODE_BACK:
                System.out.println("按下了back键  onKeyDown()");
                AppManager.getInstance().finishActivity(CJ_ByRlesdWithVehiActivity.this);
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    protected void onDestroy(){
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }

}
