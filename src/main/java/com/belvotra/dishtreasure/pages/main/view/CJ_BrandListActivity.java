/*
 * Lets the user pick one or more brands from a list fetched from the server and returns their
 * names to the caller. onCreate sets up a back button and a confirm button, builds the empty lists
 * and the adapter, then starts the request. On success the parsed list goes to the adapter, which
 * only then is attached to the ListView. Item taps toggle a selected tag on each model and keep
 * selectBrandList in step with it, in tap order. Confirm joins the selected names and finishes
 * with result code 1001, while isBrandProgress is shared by the lifecycle methods and request
 * callbacks as the HUD flag.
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

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BrandModel;
import com.belvotra.dishtreasure.pages.main.controller.CJ_BrandListAdapter;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;

public class CJ_BrandListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView brandListView;
    private CJ_BrandListAdapter brandListAdapter;
    private TipLoadDialog brandTipLoadDialog;
    private ArrayList<CJ_BrandModel> brandListArrayList;
    /**
     * Holds the chosen models in the order they were tapped; that order decides the order of names
     * in the returned string.
     */
    private ArrayList<CJ_BrandModel> selectBrandList;

    // 标签控制Loadding
    boolean isBrandProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_brandlist);

        TextView navTitleTextView = this.findViewById(R.id.text_navTitle);
        navTitleTextView.setText("经营品牌");
        StatusBarUtils.setActivityTranslucent(this);
        View backImageButton = this.findViewById(R.id.btn_navBack);
        backImageButton.setVisibility(View.VISIBLE);
        backImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                CJ_BrandListActivity.this.finish();
            }
        });

        TextView rightBtnTextView = this.findViewById(R.id.btn_navRight);
        rightBtnTextView.setVisibility(View.VISIBLE);
        rightBtnTextView.setText("确定");
        rightBtnTextView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                CJ_BrandListActivity.this.selectBrandDataAction();
            }
        });

        brandTipLoadDialog = new TipLoadDialog(CJ_BrandListActivity.this);
        this._initWithConfigBrandListView();
        // This runs before onResume, so isBrandProgress is set here for the first loading HUD.
        this.isBrandProgress = true;
        this._reloadBrandListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set back to true each time the screen returns to the foreground, pairing with the reset
        // to false in onPause; every ProgressHUD call passes this flag.
        this.isBrandProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A HUD still open when the screen pauses is closed here, and the flag is cleared so
        // callbacks arriving afterwards pass false to ProgressHUD.
        if (brandTipLoadDialog.isShowing()) {
            brandTipLoadDialog.dismiss();
        }
        this.isBrandProgress = false;
    }

    private void _initWithConfigBrandListView(){
        brandListArrayList = new ArrayList<CJ_BrandModel>();
        this.selectBrandList = new ArrayList<CJ_BrandModel>();
        brandListView = this.findViewById(R.id.listview_brandList);
        brandListView.setOnItemClickListener(this);

        // The adapter is created without data and not attached to the ListView yet; that happens
        // in the success callback, so the list stays blank until a load succeeds.
        brandListAdapter = new CJ_BrandListAdapter(this, R.layout.item_brandlist);
    }

    /** 加载品牌列表数据 */
    private void _reloadBrandListData(){

        ProgressHUD.showLoadingWithStatus(brandTipLoadDialog, "数据正在加载，请稍候...", this.isBrandProgress);

        MainReqObject.reloadGainBrandList(CJ_BrandListActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String value) {

                ProgressHUD.dismiss(CJ_BrandListActivity.this.brandTipLoadDialog, CJ_BrandListActivity.this.isBrandProgress);
                // The parsed list replaces brandListArrayList entirely; onItemClick indexes into
                // this list, so it must be the same list the adapter shows.
                brandListArrayList = (ArrayList<CJ_BrandModel>) FastJsonHelper.getJsonToList(value, CJ_BrandModel.class);
                brandListAdapter.setBrandListArr(brandListArrayList);
                brandListView.setAdapter(brandListAdapter);
            }

            @Override
            public void onError(int code, String err) {
                // Errors and failures leave the list empty and only show the message through the
                // HUD.
                ProgressHUD.showErrorWithStatus(brandTipLoadDialog, err, isBrandProgress);
            }

            @Override
            public void onFailure(String err) {
                ProgressHUD.showErrorWithStatus(brandTipLoadDialog, err, isBrandProgress);
            }
        });
    }

    private void selectBrandDataAction(){

        String selectBrandString = "";
        // Builds a comma-joined string with no trailing comma: selecting brands named A then B
        // yields "A,B"; with nothing selected the loop does not run and the empty string is
        // returned.
        for(int i=0; i<selectBrandList.size(); i++){
            CJ_BrandModel brandModel = selectBrandList.get(i);
            if(i == 0){
                selectBrandString = brandModel.getName();
            }else{
                selectBrandString = selectBrandString.concat(",").concat(brandModel.getName());
            }
        }

        Intent intentObj = new Intent();
        Bundle intentBundle = new Bundle();
        intentBundle.putString("BrandName", selectBrandString);
        intentObj.putExtras(intentBundle);
        // The caller reads the names from the "BrandName" extra under result code 1001.
        this.setResult(1001, intentObj);
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item id is used as an index into brandListArrayList, so this relies on the adapter
        // returning each row's position as its id.
        CJ_BrandModel selectBrandModel = brandListArrayList.get((int)id);
        // Each model sharing the tapped model's id is toggled: an unselected one is tagged and
        // appended to selectBrandList, a selected one is untagged and removed, so a second tap
        // undoes the first.
        for(CJ_BrandModel brandModel : brandListArrayList){
            if(selectBrandModel.getId().equals(brandModel.getId())){

                if(!brandModel.isSelectBrandTag()){
                    brandModel.setSelectBrandTag(true);
                    this.selectBrandList.add(brandModel);
                }else{
                    brandModel.setSelectBrandTag(false);
                    this.selectBrandList.remove(brandModel);
                }
            }
        }
        // Redraws the rows so the changed selected tags show.
        brandListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /** 监听返回键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes directly without setting a result, so the caller receives no brand
        // names.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            System.out.println("按下了back键  onKeyDown()");
            CJ_BrandListActivity.this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // Closes any open HUD before the dialog reference is dropped.
        if (brandTipLoadDialog.isShowing()) { brandTipLoadDialog.dismiss(); }
        this.isBrandProgress = false;
        brandTipLoadDialog = null;
    }
}
