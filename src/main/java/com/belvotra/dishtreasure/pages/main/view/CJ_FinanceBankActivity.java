/*
 * Shows a list of financing banks fetched from the server and returns the one the user taps to the
 * caller. onCreate sets up the title bar, attaches an empty adapter to the list and starts the
 * request. On success setFinanceBankDataArr stores the parsed list and pushes it into the adapter,
 * while errors and failures only show a toast. A tap wraps the chosen model as a Parcelable extra
 * and finishes with result code 1002.
 */
package com.belvotra.dishtreasure.pages.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.main.controller.CJ_FinanceBankAdapter;
import com.belvotra.dishtreasure.pages.main.model.CJ_FinanceBankModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

public class CJ_FinanceBankActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView financeBankListView;
    private CJ_FinanceBankAdapter financeBankAdapter;
    private ArrayList<CJ_FinanceBankModel> financeBankDataArr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the area-list layout, along with its list view id and row layout below.
        this.setContentView(R.layout.activity_arealist);

        TextView navTitleTextView = this.findViewById(R.id.text_navTitle);
        navTitleTextView.setText("融资方");
        StatusBarUtils.setActivityTranslucent(this);
        View backImageButton = this.findViewById(R.id.btn_navBack);
        backImageButton.setVisibility(View.VISIBLE);
        backImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                CJ_FinanceBankActivity.this.finish();
            }
        });

        this._initWithConfigFinanceBankView();
        this._reloadWithFinanceBankData();
    }

    private void _initWithConfigFinanceBankView(){
        this.financeBankListView = this.findViewById(R.id.listview_areaList);
        this.financeBankAdapter = new CJ_FinanceBankAdapter(CJ_FinanceBankActivity.this, R.layout.item_arealist);

        this.financeBankListView.setOnItemClickListener(this);
        // The adapter is attached before any data arrives, so the list shows no rows until
        // setFinanceBankDataArr runs.
        this.financeBankListView.setAdapter(financeBankAdapter);
    }

    private void _reloadWithFinanceBankData(){

        MainReqObject.reloadGetTwoNetApplyLinkBankReqUrl(CJ_FinanceBankActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String json) {
                // The parsed list replaces any previous one; onItemClick reads from this same
                // list.
                ArrayList<CJ_FinanceBankModel> dataList = (ArrayList<CJ_FinanceBankModel>) FastJsonHelper.getJsonToList(json, CJ_FinanceBankModel.class);
                CJ_FinanceBankActivity.this.setFinanceBankDataArr(dataList);
            }

            @Override
            public void onError(int code, String err) {
                Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String err) {
                Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the list, hands the same reference to the adapter, then notifies it so the ListView
     * redraws with the new rows.
     */
    public void setFinanceBankDataArr(ArrayList<CJ_FinanceBankModel> financeBankDataArr) {
        this.financeBankDataArr = financeBankDataArr;
        this.financeBankAdapter.setFinanceBankModelList(this.financeBankDataArr);
        this.financeBankAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intentObj = new Intent();
        Bundle intentBundle = new Bundle();

        // The item id serves as the list index, so this relies on the adapter's item ids matching
        // row positions.
        CJ_FinanceBankModel bankModel = this.financeBankDataArr.get((int)id);
        intentBundle.putParcelable("FinanceBankModel", bankModel);
        intentObj.putExtras(intentBundle);
        // The caller reads the bank from the "FinanceBankModel" extra under result code 1002.
        this.setResult(1002, intentObj);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
        this.finish();
    }

    /** 监听返回键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving by the back key, like leaving through onBackPressed, closes the screen without
        // setting a result, so the caller receives no bank.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            System.out.println("按下了back键  onKeyDown()");
            finish();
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
