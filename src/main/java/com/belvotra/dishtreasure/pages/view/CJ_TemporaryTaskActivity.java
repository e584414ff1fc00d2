/*
 * Lists the temporary stock-check tasks for the office stored under officeAddress, grouped into
 * sections that can be expanded and collapsed. The response is a JSON object keyed by office
 * address id, and each key's array becomes one section row plus one cell row per record. Groups
 * whose first record has warehType 3013001 are placed before the rest. allTemporaryTaskDataArr
 * keeps every row, the shown list starts with the sections alone, and tapping a row inserts or
 * removes that group's cells. The two start buttons open either CJ_CheckLibActivity or
 * CJ_TwoLibOrNetActivity, depending on whether the stored userName matches the row's checkUser.
 */
package com.belvotra.dishtreasure.pages.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.controller.CJ_WarehouseAdapter;
import com.belvotra.dishtreasure.pages.model.CJ_WarehouseModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.RecyclerOnItemClickListener;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.SPUtils;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJ_TemporaryTaskActivity extends AppCompatActivity implements RecyclerOnItemClickListener {
    private RecyclerView temporaryTaskRecyclerView;
    private View temporaryTaskEmptyView;
    /**
     * Created once in _initWithConfigTemporaryTaskView and reused. Each later data change reaches
     * it through setTemporaryTaskArrayList.
     */
    private CJ_WarehouseAdapter temporaryTaskAdapter;
    //保存原始请求的所有数据 (控制显示)
    private ArrayList<CJ_WarehouseModel> allTemporaryTaskDataArr;
    //保存section 数据 (用于刷新展示)
    private ArrayList<CJ_WarehouseModel> sectionDataArr;
    //保存当前temporaryTaskRecyclerView的数据(用于更新)
    private ArrayList<CJ_WarehouseModel> temporaryTaskArrayList;

    /**
     * _initWithConfigTemporaryTaskView must run before the request, because the success callback
     * calls setTemporaryTaskArrayList, which uses the views and adapter created there.
     */
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_temporarytask);
        //导航标题
        TextView textView = (TextView)findViewById(R.id.text_navTitle);
        textView.setText("临时任务");
        //状态栏
        StatusBarUtils.setActivityTranslucent(CJ_TemporaryTaskActivity.this);
        //当前Activity对象添加
        AppManager.getInstance().addActivity(this);
        //左侧按钮
        View backView = findViewById(R.id.btn_navBack);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                //关闭当前界面
                AppManager.getInstance().finishActivity(CJ_TemporaryTaskActivity.this);
            }
        });

        //UI布局搭建
        _initWithConfigTemporaryTaskView();
        //加载待盘点任务
        _reloadWithTemporaryTaskData();
    }

    /**
     * Starts in the empty state: the empty view is shown, the list is hidden and the adapter is
     * bound to an empty list until the first load brings rows.
     */
    private void _initWithConfigTemporaryTaskView() {
        //空数据视图
        temporaryTaskEmptyView = (View)findViewById(R.id.emptyview_temporaryTask);
        temporaryTaskEmptyView.setVisibility(View.VISIBLE);

        //数据源
        allTemporaryTaskDataArr = new ArrayList<CJ_WarehouseModel>();
        temporaryTaskArrayList = new ArrayList<CJ_WarehouseModel>();

        //列表
        temporaryTaskRecyclerView = (RecyclerView)findViewById(R.id.recyclerview_temporaryTask);
        temporaryTaskRecyclerView.setVisibility(View.GONE);
        temporaryTaskAdapter = new CJ_WarehouseAdapter(this);
        temporaryTaskAdapter.setWarehouseListData(temporaryTaskArrayList);
        temporaryTaskAdapter.setRecyclerOnItemClickListener(this);
        temporaryTaskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        temporaryTaskRecyclerView.setAdapter(temporaryTaskAdapter);
    }

    //加载待盘点任务
    private void _reloadWithTemporaryTaskData() {
        //section 数据源
        sectionDataArr = new ArrayList<CJ_WarehouseModel>();
        // sectionDataArr is recreated on each call, just above, so sections from an earlier load
        // do not remain. A missing officeAddress gives the empty string, which is passed to the
        // request with the fixed arguments 6 and 0.
        String unitWarehId = SPUtils.getValue(getApplicationContext(),
                "officeAddress","").toString();
        //网络请求
        MainReqObject.reloadCheckLibTaskListDataReqUrl(CJ_TemporaryTaskActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String jsonResultStr) {
                //warehType为3013001的数组
                ArrayList<CJ_WarehouseModel> storeTURArrarry = new ArrayList<CJ_WarehouseModel>();
                //其余数组
                ArrayList<CJ_WarehouseModel> webAgreementTURArrarry = new ArrayList<CJ_WarehouseModel>();
                try{
                    JSONObject jsonObject = new JSONObject(jsonResultStr);

                    //获取有多少id
                    Iterator keys  = jsonObject.keys();
                    // Each key is one office address id and becomes one group. Every row of the
                    // group gets that key as officeAddressId, which is what expand and collapse
                    // match on.
                    while(keys.hasNext()){
                        String key = keys.next().toString(); //获取key
                        try{
                        JSONArray JsonArray = jsonObject.getJSONArray(key); //按照key获取jsonArrray
                        String ptlShopId = "";
                        String id = "";
                        //拼接ptlShopId & id
                        for(int i=0;i<JsonArray.length();i++){
                            JSONObject JsonObject = JsonArray.getJSONObject(i);
                            // Builds the section's comma-joined values. For example, records with
                            // ptlShopId s1, s2, s3 and id 7, 8, 9 give ptlShopId s1,s2,s3 and id
                            // 7,8,9.
                            if(i == 0)
                            {
                                ptlShopId = JsonObject.getString("ptlShopId");
                                id = JsonObject.getString("id");

                            }else
                            {
                                ptlShopId = ptlShopId.concat(",").concat(JsonObject.getString("ptlShopId"));
                                id = id.concat(",").concat(JsonObject.getString("id"));
                            }
                        }
                        //取id的第一条数据
                        JSONObject JsonObject = JsonArray.getJSONObject(0);
                        // warehType is read from the first record only, so it decides the bucket
                        // for the whole group. An empty array makes getJSONObject(0) throw, so
                        // that group goes to the catch below and adds no rows.
                        int warehType = Integer.valueOf(JsonObject.getInt("warehType"));

                        //warehType 3013001 单独成组
                        if(warehType == 3013001){
                            // The first record yields two models: a TYPE 1 section carrying the
                            // joined ptlShopId, the joined id and the record count, and a TYPE 2
                            // cell for the record itself. Every later record adds one TYPE 2 cell.
                            // Three records therefore give four rows: the section, then cells for
                            // records 0, 1 and 2.
                            for(int i=0;i<JsonArray.length();i++){
                                JSONObject JsonObjectCell = JsonArray.getJSONObject(i);
                                if(i == 0)  //section
                                {
                                    CJ_WarehouseModel model = CJ_WarehouseModel.JSONObjectToWarehouseModel(JsonObjectCell);
                                    model.setOfficeAddressId(key);
                                    // Every row starts with the flag true, which
                                    // onRecyclerItemClick takes as collapsed and ready to expand.
                                    model.setWarehouseShowCell(true);
                                    model.setTYPE(1);
                                    model.setPtlShopId(ptlShopId);
                                    model.setId(id);
                                    model.setWarehouseCount(String.valueOf(JsonArray.length()));
                                    storeTURArrarry.add(model);

                                    CJ_WarehouseModel modelCell = CJ_WarehouseModel.JSONObjectToWarehouseModel(JsonObjectCell);
                                    modelCell.setOfficeAddressId(key);
                                    modelCell.setWarehouseShowCell(true);
                                    modelCell.setTYPE(2);
                                    storeTURArrarry.add(modelCell);
                                }else   //cell
                                {
                                    CJ_WarehouseModel model = CJ_WarehouseModel.JSONObjectToWarehouseModel(JsonObjectCell);

                                    model.setOfficeAddressId(key);
                                    model.setWarehouseShowCell(true);
                                    model.setTYPE(2);
                                    storeTURArrarry.add(model);
                                }
                            }

                        }else{
                            // Builds rows the same way as the 3013001 branch, but into the list
                            // that is appended after it.
                            for(int i=0;i<JsonArray.length();i++){
                                JSONObject JsonObjectCell = JsonArray.getJSONObject(i);
                                if(i == 0)  //section
                                {
                                    CJ_WarehouseModel model = CJ_WarehouseModel.JSONObjectToWarehouseModel(JsonObjectCell);
                                    model.setOfficeAddressId(key);
                                    model.setWarehouseShowCell(true);
                                    model.setTYPE(1);
                                    model.setPtlShopId(ptlShopId);
                                    model.setId(id);
                                    model.setWarehouseCount(String.valueOf(JsonArray.length()));
                                    webAgreementTURArrarry.add(model);

                                    CJ_WarehouseModel modelCell = CJ_WarehouseModel.JSONObjectToWarehouseModel(JsonObjectCell);
                                    modelCell.setOfficeAddressId(key);
                                    modelCell.setWarehouseShowCell(true);
                                    modelCell.setTYPE(2);
                                    webAgreementTURArrarry.add(modelCell);

                                }else   //cell
                                {
                                    CJ_WarehouseModel model = CJ_WarehouseModel.JSONObjectToWarehouseModel(JsonObjectCell);
                                    model.setOfficeAddressId(key);
                                    model.setWarehouseShowCell(true);
                                    model.setTYPE(2);
                                    webAgreementTURArrarry.add(model);
                                }
                            }
                        }
                        }catch(JSONException groupEx){
                            // A malformed group is skipped; the remaining groups are still parsed.
                            groupEx.printStackTrace();
                        }
                    }
                }catch(JSONException ex){
                    // Only the JSONObject constructor can throw into this catch, since group
                    // errors are caught inside the loop. In that case both buckets stay empty, and
                    // the empty view is shown.
                    ex.printStackTrace();
                }

                //添加组 (warehType 3013001 在前，其余在后)
                for(int i=0;i<webAgreementTURArrarry.size();i++)
                {
                    // Appending the other groups after the 3013001 ones fixes the final order:
                    // every 3013001 group first, each bucket in key-iteration order.
                    CJ_WarehouseModel webModel = webAgreementTURArrarry.get(i);
                    storeTURArrarry.add(webModel);
                }

                //原始数据源(控制展开/收缩)
                allTemporaryTaskDataArr = storeTURArrarry;

                //section数组
                for(int i=0;i<storeTURArrarry.size();i++)
                {
                    CJ_WarehouseModel warehouseInfo = storeTURArrarry.get(i);
                    // Only TYPE 1 rows go into the initial list, so every group opens collapsed.
                    if(warehouseInfo.getTYPE() == 1)
                    {
                        sectionDataArr.add(warehouseInfo);
                    }
                }
                //进场加载全部section
                setTemporaryTaskArrayList(sectionDataArr);
            }

            @Override
            public void onError(int code, String mess) {
                Toast.makeText(getApplicationContext(),
                        mess,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getApplicationContext(),
                        error,
                        Toast.LENGTH_SHORT).show();
            }
        }, unitWarehId,"6","0");
    }

    /**
     * Takes the given list object itself as the current list. A non-empty list is handed to the
     * adapter and redrawn. An empty one only switches visibility to the empty view, without
     * calling the adapter.
     */
    public void setTemporaryTaskArrayList(ArrayList<CJ_WarehouseModel> temporaryTaskArray) {
        temporaryTaskArrayList = temporaryTaskArray;
        if(temporaryTaskArray.size()>0)
        {
            temporaryTaskEmptyView.setVisibility(View.GONE);
            temporaryTaskRecyclerView.setVisibility(View.VISIBLE);
            temporaryTaskAdapter.setWarehouseListData(temporaryTaskArray);
            temporaryTaskAdapter.notifyDataSetChanged();
        }
        else
        {
            temporaryTaskEmptyView.setVisibility(View.VISIBLE);
            temporaryTaskRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // tmpArray is the same object as temporaryTaskArrayList, not a copy, and after a load it
        // is also sectionDataArr. The inserts and removals below therefore change the shown list
        // in place.
        ArrayList<CJ_WarehouseModel> tmpArray = temporaryTaskArrayList;
        CJ_WarehouseModel tmpModel = temporaryTaskArrayList.get(position);
        //展开
        if(tmpModel.getWarehouseShowCell())
        {
            //记录已展开
            tmpModel.setWarehouseShowCell(false);
            // Cells are taken from allTemporaryTaskDataArr in their stored order. cellCount is
            // incremented before each insert, so the cells land right after the tapped row. For
            // example, a section at position 2 with three cells puts them at 3, 4 and 5 and moves
            // later sections down by three.
            int cellCount = 0;
            for(int i=0;i<this.allTemporaryTaskDataArr.size();i++)
            {
                CJ_WarehouseModel tmpSection = this.allTemporaryTaskDataArr.get(i);
                // Rows are matched by officeAddressId, the group key set on every row during
                // loading. The TYPE check keeps the group's section row from being inserted a
                // second time.
                if(tmpSection.getOfficeAddressId().equals(tmpModel.getOfficeAddressId()))
                {
                    if(tmpSection.getTYPE() == 2)
                    {
                        cellCount +=1;
                        //展开Cell的个数
                        tmpArray.add(position+cellCount,tmpSection);
                    }
                }
            }
            setTemporaryTaskArrayList(tmpArray);

        }else    //收缩
        {
            //记录已收起
            tmpModel.setWarehouseShowCell(true);
            // Cells are gathered first and removed afterwards, so the list being scanned does not
            // change during the scan. ArrayList.remove(Object) drops the first element equal to
            // each gathered cell.
            ArrayList<CJ_WarehouseModel> expandArray = new ArrayList<CJ_WarehouseModel>();
            for(int i=0;i<tmpArray.size();i++)
            {
                CJ_WarehouseModel tmpSection = tmpArray.get(i);

                if(tmpSection.getOfficeAddressId().equals(tmpModel.getOfficeAddressId()))
                {
                    if(tmpSection.getTYPE() == 2)
                    {
                        expandArray.add(tmpSection);
                    }
                }
            }

            //删除展开cell
            for(CJ_WarehouseModel tmpWareHouseCell:expandArray)
            {
                tmpArray.remove(tmpWareHouseCell);
            }
            setTemporaryTaskArrayList(tmpArray);
        }
    }

    @Override
    public void warehouseStartCheckLibDataClick(int position) {
        // The position indexes the shown list, so it can point at a section or a cell. A section
        // carries the joined ptlShopId and id set during loading, while a cell carries only what
        // JSONObjectToWarehouseModel read from its own record.
        CJ_WarehouseModel tmpWarehouseModel = temporaryTaskArrayList.get(position);

        temporaryTask_warehousePutIntoCheckLibAction(tmpWarehouseModel);

    }

    @Override
    public void agreeStoreStartCheckLibDataClick(int position) {
        CJ_WarehouseModel tmpWarehouseModel = temporaryTaskArrayList.get(position);

        temporaryTask_agreeStorePutIntoCheckLibAction(tmpWarehouseModel);
    }

    //临时任务：库房盘点
    private void temporaryTask_warehousePutIntoCheckLibAction(CJ_WarehouseModel warehouseModel) {
        // If no userName is stored, the empty-string default is compared. A null checkUser makes
        // equals false, so that row goes to CJ_TwoLibOrNetActivity.
        String userName = SPUtils.getValue(getApplicationContext(),
                "userName","").toString();
        String whoUser = warehouseModel.getCheckUser();
        // When the stored user is the row's checker, CJ_CheckLibActivity gets the ptlShopId, the
        // CountsId and LatestTime. Otherwise CJ_TwoLibOrNetActivity gets the name, address and
        // type without ptlShopId or LatestTime, and here in the warehouse case CountsId is empty.
        if(userName.equals(whoUser))
        {
            //跳转盘点页面
            Intent intent = new Intent();
            intent.setClass(CJ_TemporaryTaskActivity.this, CJ_CheckLibActivity.class);
            Bundle bundlet = new Bundle();
            //1:库房 2:网点
            bundlet.putInt("IsWare",1);
            //6:临时任务
            bundlet.putString("CheckLibFlag","6");
            bundlet.putString("UnitWarehId", warehouseModel.getOfficeAddressId());
            bundlet.putString("ptlShopId", warehouseModel.getPtlShopId());
            bundlet.putString("CountsId", warehouseModel.getId());
            bundlet.putString("WareHType", warehouseModel.getWarehType());
            bundlet.putString("LatestTime", warehouseModel.getLatestTime());
            bundlet.putString("CheckLibName", warehouseModel.getPtlShopName());
            bundlet.putString("CheckLibAddress", warehouseModel.getWarehAddr());
            intent.putExtras(bundlet);
            startActivity(intent);
        }
        else
        {
            //跳转自动获取盘点库信息
            Intent intent = new Intent();
            intent.setClass(CJ_TemporaryTaskActivity.this, CJ_TwoLibOrNetActivity.class);
            Bundle bundlet = new Bundle();
            //1:库房 2:网点
            bundlet.putInt("IsWare",1);
            //6:临时任务
            bundlet.putString("CheckLibFlag","6");
            bundlet.putString("UnitWarehId", warehouseModel.getOfficeAddressId());
            bundlet.putString("CountsId", "");
            bundlet.putString("WareHType", warehouseModel.getWarehType());
            bundlet.putString("CheckLibName", warehouseModel.getPtlShopName());
            bundlet.putString("CheckLibAddress", warehouseModel.getWarehAddr());
            intent.putExtras(bundlet);
            startActivity(intent);
        }

    }

    //临时任务：网点盘点
    private void temporaryTask_agreeStorePutIntoCheckLibAction(CJ_WarehouseModel warehouseModel) {
        String userName = SPUtils.getValue(getApplicationContext(),
                "userName","").toString();
        String whoUser = warehouseModel.getCheckUser();
        // Splits the same way as the warehouse case, with IsWare 2. The other branch here passes
        // the row's id as CountsId instead of an empty string.
        if(userName.equals(whoUser))
        {
            //跳转盘点页面
            Intent intent = new Intent();
            intent.setClass(CJ_TemporaryTaskActivity.this, CJ_CheckLibActivity.class);
            Bundle bundlet = new Bundle();
            bundlet.putInt("IsWare",2);
            bundlet.putString("CheckLibFlag","6");
            bundlet.putString("UnitWarehId", warehouseModel.getOfficeAddressId());
            bundlet.putString("ptlShopId", warehouseModel.getPtlShopId());
            bundlet.putString("CountsId", warehouseModel.getId());
            bundlet.putString("WareHType", warehouseModel.getWarehType());
            bundlet.putString("LatestTime", warehouseModel.getLatestTime());
            bundlet.putString("CheckLibName", warehouseModel.getPtlShopName());
            bundlet.putString("CheckLibAddress", warehouseModel.getWarehAddr());
            intent.putExtras(bundlet);
            startActivity(intent);
        }
        else
        {
            //跳转自动获取盘点库信息
            Intent intent = new Intent();
            intent.setClass(CJ_TemporaryTaskActivity.this, CJ_TwoLibOrNetActivity.class);
            Bundle bundlet = new Bundle();
            //1:库房 2:网点
            bundlet.putInt("IsWare",2);
            //6:临时任务
            bundlet.putString("CheckLibFlag","6");
            bundlet.putString("UnitWarehId", warehouseModel.getOfficeAddressId());
            bundlet.putString("CountsId", warehouseModel.getId());
            bundlet.putString("WareHType", warehouseModel.getWarehType());
            bundlet.putString("CheckLibName", warehouseModel.getPtlShopName());
            bundlet.putString("CheckLibAddress", warehouseModel.getWarehAddr());
            intent.putExtras(bundlet);
            startActivity(intent);
        }
    }

    //监听物理Back键
    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, and the log line runs afterwards.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    //监听物理Back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here without calling super.onKeyDown, so the default back
        // handling there is skipped. The screen closes through AppManager instead, and false is
        // returned to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_TemporaryTaskActivity.this);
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
