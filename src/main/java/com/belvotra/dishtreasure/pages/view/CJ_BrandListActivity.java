/*
 * Lets the user pick any number of brands from a list loaded from the server, and sends their
 * names back to the calling screen. onCreate wires the navigation buttons, sets up the list and
 * fires the load request. The load callback parses the JSON reply into brandListArrayList and only
 * then attaches the adapter. Each row tap toggles a brand's selected flag and keeps
 * selectBrandList in step with it. The confirm button joins the selected names into one string and
 * returns it as the activity result.
 */
package com.belvotra.dishtreasure.pages.view;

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
import com.belvotra.dishtreasure.pages.controller.CJ_BrandListAdapter;
import com.belvotra.dishtreasure.pages.model.CJ_BrandModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.google.gson.reflect.TypeToken;
import com.qing.basefoundation.tools.JsonHelper;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;
import java.util.Iterator;

public class CJ_BrandListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    private CJ_BrandListAdapter brandListAdapter;
    /**
     * Holds the brands from the latest load. The adapter shows these same objects, so flag changes
     * made here appear on screen after notifyDataSetChanged.
     */
    private ArrayList<CJ_BrandModel> brandListArrayList;
    private ListView brandListView;
    /**
     * Selected brands in the order they were tapped, which is also the order their names appear in
     * the returned string.
     */
    private ArrayList<CJ_BrandModel> selectBrandList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandlist);
        ((TextView) this.findViewById(R.id.text_navTitle)).setText("经营品牌");
        StatusBarUtils.setActivityTranslucent(this);

        View navBackButton = this.findViewById(R.id.btn_navBack);
        navBackButton.setVisibility(View.VISIBLE);
        navBackButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                CJ_BrandListActivity.this.finish();
            }
        });

        TextView navRightButton = (TextView) this.findViewById(R.id.btn_navRight);
        navRightButton.setVisibility(View.VISIBLE);
        navRightButton.setText("确定");
        navRightButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                CJ_BrandListActivity.this.selectBrandDataAction();
            }
        });

        // Must run before the load request, because the reply callback uses the brandListAdapter
        // and brandListView created here.
        _initWithConfigBrandListView();

        _reloadBrandListData();

    }

    private void _initWithConfigBrandListView() {
        brandListArrayList = new ArrayList<>();
        selectBrandList = new ArrayList<>();
        brandListView = (ListView) this.findViewById(R.id.listview_brandList);
        brandListView.setOnItemClickListener(this);
        brandListAdapter = new CJ_BrandListAdapter(this, R.layout.item_brandlist);

    }

    private void _reloadBrandListData() {
        MainReqObject.reloadGainBrandList(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                // Replaces the list reference wholesale; selectBrandList is not cleared here, so
                // earlier selections stay in it.
                brandListArrayList = JsonHelper.toListType(result, new TypeToken<ArrayList<CJ_BrandModel>>() {
                });
                brandListAdapter.setBrandListArr(brandListArrayList);
                // The adapter is attached only after data arrives, so the list shows nothing until
                // the first successful reply.
                brandListView.setAdapter(brandListAdapter);

            }

            @Override
            public void onError(int code, String msg) {
                // The error and failure paths only show the message; the list stays as it was.
                Toast.makeText(CJ_BrandListActivity.this.getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(CJ_BrandListActivity.this.getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void selectBrandDataAction() {
        String selectBrandStr = "";
        // Joins names with commas and no spaces: selecting "A", then "B", then "C" gives "A,B,C".
        // With nothing selected the string stays "" and is still returned.
        for (int i = 0; i < selectBrandList.size(); i ++ ){
            CJ_BrandModel brandModel = selectBrandList.get(i);
            if (i == 0) {
                selectBrandStr = brandModel.getName();
            }else{
                selectBrandStr = selectBrandStr.concat(",").concat(brandModel.getName());
            }
        }
        Intent intent =  new Intent();                             //将选择的数据传回创建者
        Bundle bundle = new Bundle();
        bundle.putString("BrandName",selectBrandStr);
        intent.putExtras(bundle);
        // Returns result code 1001, with the joined names under the "BrandName" key in the extras.
        this.setResult(1001,intent);
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id supplied by the adapter is used as the index into brandListArrayList to find
        // the tapped brand.
        CJ_BrandModel selectBrandModel = brandListArrayList.get((int)id);
        Iterator brandModelIter = brandListArrayList.iterator();
        // Every brand whose id equals the tapped one is toggled. An unselected brand is flagged
        // and appended to selectBrandList; a selected one is unflagged and removed. Tapping a row
        // twice therefore returns it to its starting state.
        while (brandModelIter.hasNext()) {
            CJ_BrandModel brandModel = (CJ_BrandModel)brandModelIter.next();
            String sid = selectBrandModel.getId();
            String did = brandModel.getId();
            if (sid.equals(did)) {
                if (!brandModel.isSelectBrandTag()) {
                    brandModel.setSelectBrandTag(true);
                    selectBrandList.add(brandModel);
                }else{
                    brandModel.setSelectBrandTag(false);
                    selectBrandList.remove(brandModel);
                }
            }
        }
        // Redraws the rows so the changed selection flags appear.
        brandListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕捉返回事件按钮
        // The back key finishes the activity here without passing the event to super, then returns
        // false. No result is set on this path, so the caller receives no brand names.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            this.finish();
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
