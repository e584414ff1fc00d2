/*
 * Lists saved used-car valuations and opens the report for the tapped one. onCreate wires the
 * ListView to its adapter, then requests the records. The success callback converts the response's
 * "list" entry into CJ_UsedCarRecordListModel objects and passes them to
 * setUsedCarRecordListModels. That method keeps the list for item clicks and refreshes the
 * adapter. Tapping a row looks up its model and starts CJ_UsedCarRecordActivity with that record's
 * order id.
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
import com.belvotra.dishtreasure.pages.controller.CJ_UsedCarRecordListAdapter;
import com.belvotra.dishtreasure.pages.model.CJ_UsedCarRecordListModel;
import com.belvotra.dishtreasure.utility.constant.ThirdRequstObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.google.gson.reflect.TypeToken;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.JsonHelper;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 二手车评估记录Activity
 */
public class CJ_UsedCarRecordListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    private ListView usedCarRecordListView;
    private CJ_UsedCarRecordListAdapter usedCarRecordListAdapter;
    //数据源（ListView的数据）
    private ArrayList<CJ_UsedCarRecordListModel> usedCarRecordListModels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usedcarrecordlist);

        TextView navTitleTextView = (TextView)findViewById(R.id.text_navTitle);
        navTitleTextView.setText("评估记录");

        //修改状态栏颜色
        StatusBarUtils.setActivityTranslucent(this);

        // 添加Activity到堆栈
        AppManager.getInstance().addActivity(this);

        View backbtn = this.findViewById(R.id.btn_navBack);
        backbtn.setVisibility(View.VISIBLE);
        backbtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_UsedCarRecordListActivity.this);
            }
        });

        // The view and adapter must exist before the request, because the success callback writes
        // into the adapter.
        _initWithConfigUsedCarRecordListView();
        _relaodWithUsedCarRecordListData();
    }

    /*
     * 加载页面支持
     */
    private void _initWithConfigUsedCarRecordListView() {

        usedCarRecordListView = (ListView)this.findViewById(R.id.listview_usedCarRecordList);
        usedCarRecordListView.setOnItemClickListener(this);
        // The adapter starts with no data. Rows appear only after setUsedCarRecordListModels
        // supplies the fetched list.
        usedCarRecordListAdapter = new CJ_UsedCarRecordListAdapter(this,R.layout.item_usedcarrecord);
        usedCarRecordListView.setAdapter(usedCarRecordListAdapter);
    }

    private void _relaodWithUsedCarRecordListData(){
        // Fetches with the fixed arguments "0" and "10" and the remaining arguments null. Failures
        // are only toasted, so the list stays empty.
        ThirdRequstObject.reloadUsedCarRecordListReqUrl("0","10",null,null,
                null,null,this, new ITRequestResult() {
            @Override
            public void onSuccessful(String responseInfo) {
                // Parses the body into a plain map, then re-serializes its "list" entry to JSON.
                // That text is deserialized again with a TypeToken, because the map holds untyped
                // values and cannot yield typed models directly.
                Map<String,Object> jsonMap = JsonHelper.toType(responseInfo, HashMap.class);
                String listContent = JsonHelper.toJson(jsonMap.get("list"));

                ArrayList<CJ_UsedCarRecordListModel> modelsArr =
                        JsonHelper.toListType(listContent,
                                                new TypeToken<ArrayList<CJ_UsedCarRecordListModel>>(){});

                setUsedCarRecordListModels(modelsArr);
            }

            @Override
            public void onError(int statusCode, String errorInfo) {
                Toast.makeText(getApplicationContext(), errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String resultWrong) {
                Toast.makeText(getApplicationContext(),resultWrong,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the same list both here and in the adapter, so an index that is valid for the
     * adapter's rows can be used on this field in onItemClick.
     */
    public void setUsedCarRecordListModels(ArrayList<CJ_UsedCarRecordListModel> usedCarRecordListModels) {
        this.usedCarRecordListModels = usedCarRecordListModels;
        usedCarRecordListAdapter.setUsedCarRecordListDataArr(usedCarRecordListModels);
        usedCarRecordListAdapter.notifyDataSetChanged();
    }

    /*
     * AdapterView.OnItemClickListener : ListView位置点击事件回调
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the row id as the index into the stored list. This only finds the tapped record
        // when the adapter reports each row's id equal to its position in that list.
        int index = (int)id;

        CJ_UsedCarRecordListModel model = usedCarRecordListModels.get(index);

        Intent intent = new Intent();
        intent.setClass(this,CJ_UsedCarRecordActivity.class);

        Bundle bundle = new Bundle();
        // Passes the order id under "UsedCarOrderId", the key the report screen reads.
        bundle.putString("UsedCarOrderId",model.getOrderid());
        intent.putExtras(bundle);

        this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Finishes through AppManager so its stack stays current. Other keys use the default
        // handling.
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
