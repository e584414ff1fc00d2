/*
 * Shows a shop's brand list and returns the tapped brand to the caller. onCreate reads the
 * PtlShopId extra, prepares the list view and its adapter, then requests the brands for that shop.
 * A successful response is parsed from JSON into CJ_BrandModel objects and passed to
 * setBrandListDataArray, which stores them and attaches the adapter. Tapping a row returns result
 * code 1005 with the brand's id and name and finishes the screen; network errors only show a toast
 * and leave the list empty.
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
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BrandModel;
import com.belvotra.dishtreasure.pages.main.controller.CJ_BrandListAdapter;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

public class CJ_TwoNetApplyBrandListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView brandListView;
    private CJ_BrandListAdapter brandListAdapter;
    /**
     * Set only by setBrandListDataArray and null until the request succeeds. Until then the list
     * view has no adapter and therefore no rows to click.
     */
    private ArrayList<CJ_BrandModel> brandListDataArray;
    private String ptlShopId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandlist);

        TextView navTitleObjView = (TextView) findViewById(R.id.text_navTitle);
        navTitleObjView.setText("品牌列表");

        StatusBarUtils.setActivityTranslucent(this);

        View btnNavBackView = (View) findViewById(R.id.btn_navBack);
        btnNavBackView.setVisibility(View.VISIBLE);
        btnNavBackView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                CJ_TwoNetApplyBrandListActivity.this.finish();
            }
        });

        // The caller must pass extras: without them getExtras returns null and this line throws.
        ptlShopId = getIntent().getExtras().getString("PtlShopId");

        _initWithConfigTwoNetApplyBrandListView();
        _reloadTwoNetApplyBrandListData();
    }

    //初始化品牌列表视图
    private void _initWithConfigTwoNetApplyBrandListView() {
        brandListView = (ListView) findViewById(R.id.listview_brandList);
        // The adapter is built here but attached only in setBrandListDataArray, so no row can be
        // clicked before data exists.
        brandListView.setOnItemClickListener(this);
        // 创建自定表表格适配器的实例化对象
        brandListAdapter = new CJ_BrandListAdapter(this, R.layout.item_brandlist);
    }

    // 品牌列表条件筛选中获取门店品牌列表信息
    private void _reloadTwoNetApplyBrandListData() {
        MainReqObject.reloadGetTwoNetApplyBrandListReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                // This local list shadows the field, which is assigned only through
                // setBrandListDataArray so that the field and the adapter stay in step.
                ArrayList<CJ_BrandModel> brandListDataArray =
                        (ArrayList<CJ_BrandModel>) FastJsonHelper.getJsonToList(result, CJ_BrandModel.class);
                setBrandListDataArray(brandListDataArray);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Both failure paths only show the message; the list keeps whatever it showed
                // before and no retry is made.
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String failureMsg) {
                Toast.makeText(getApplicationContext(), failureMsg, Toast.LENGTH_SHORT).show();
            }
        }, ptlShopId);
    }

    // 品牌列表数据
    public void setBrandListDataArray(ArrayList<CJ_BrandModel> brandListArr) {
        this.brandListDataArray = brandListArr;
        brandListAdapter.setBrandListArr(brandListDataArray);
        // Setting the adapter after the data has been handed to it makes the list draw from the
        // new array. The field and the adapter then hold the same list object.
        brandListView.setAdapter(brandListAdapter);
    }

    // 品牌列表点击相应事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, indexes the stored list, so this relies on the adapter
        // reporting ids that equal list positions.
        CJ_BrandModel brandListModel = brandListDataArray.get((int) id);

        Intent ptlShopTwoNetApplyIntent = new Intent();
        Bundle ptlShopTwoNetApplyBundle = new Bundle();
        ptlShopTwoNetApplyBundle.putString("BrandId", brandListModel.getId());
        ptlShopTwoNetApplyBundle.putString("BrandName", brandListModel.getName());
        ptlShopTwoNetApplyIntent.putExtras(ptlShopTwoNetApplyBundle);
        // Result code 1005 tells the caller that this result carries BrandId and BrandName.
        setResult(1005, ptlShopTwoNetApplyIntent);

        CJ_TwoNetApplyBrandListActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            // Back finishes without setResult, so the caller gets the default cancelled result and
            // no brand.
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
