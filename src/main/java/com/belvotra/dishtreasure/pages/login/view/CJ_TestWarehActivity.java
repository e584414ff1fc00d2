/*
 * Shows a two-level list of warehouse groups read from the bundled warehouselist.json: one header
 * row per group, with that group's detail rows inserted below it or removed when the header is
 * tapped. _reloadTestWarehouseData flattens the JSON into allWarehouseDataArr, with headers as
 * TYPE 1 and details as TYPE 2. It then hands only the headers to CJ_WarehouseAdapter through
 * setWarehouseArrayList. onRecyclerItemClick edits that shown list in place, pulling detail rows
 * back from allWarehouseDataArr by their shared officeAddressId. The two check callbacks open
 * CJ_TestVehicleActivity with the chosen row's fields in a Bundle; onCreate must build the adapter
 * before loading data, because loading ends in a call on the adapter.
 */
package com.belvotra.dishtreasure.pages.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_WarehouseAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WarehouseModel;
import com.belvotra.dishtreasure.utility.constant.GetJsonDataUtil;
import com.belvotra.dishtreasure.utility.utils.RecyclerOnItemClickListener;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJ_TestWarehActivity extends AppCompatActivity implements RecyclerOnItemClickListener {
    /**
     * Starts empty in onCreate and receives only the TYPE 1 header rows. It then becomes
     * warehouseArrayList itself, so expanding and collapsing groups changes this same list object.
     */
    private ArrayList<CJ_WarehouseModel> sectionDataArr;// 分类数据

    private RecyclerView warehouseRecyclerView;// 仓库RecyclerView

    // 保存当前的自定义适配器的数据数组
    private ArrayList<CJ_WarehouseModel> warehouseArrayList;// 仓库数据

    /**
     * Flat list of every header and detail row, built once per load. Expand looks up a group's
     * detail rows here, and nothing in this class removes from it.
     */
    private ArrayList<CJ_WarehouseModel> allWarehouseDataArr;// 最原初的全部数据

    /**
     * Created in _initWithConfigTestWarehouseView; setWarehouseArrayList calls into it, so it must
     * exist before any data is loaded.
     */
    private CJ_WarehouseAdapter warehouseAdapter;// 车辆、门店、分仓 adapter

    /**
     * Receives every TYPE 2 row from every group, including the detail copy of each group's first
     * element. It is never cleared, so it would keep growing if loading ran again.
     */
    private ArrayList<CJ_WarehouseModel> checkTaskDataArr; // 过滤的 type 2 对象

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_warehouse);
        TextView titleTxtView = findViewById(R.id.text_navTitle);
        titleTxtView.setText("车辆盘点");

        // 初始化StatusBar
        StatusBarUtils.setActivityTranslucent(this);
        // 添加Activity
        AppManager.getInstance().addActivity(this);

        // 返回按钮
        View navBackBtn = findViewById(R.id.btn_navBack);
        navBackBtn.setVisibility(View.VISIBLE);
        navBackBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // 返回当前Activity
                AppManager.getInstance().finishActivity(CJ_TestWarehActivity.this);
            }
        });

        // Both lists must exist before _reloadTestWarehouseData, which appends to them rather than
        // creating them. The adapter setup also has to come first, since loading ends with
        // setWarehouseArrayList calling into warehouseAdapter.
        checkTaskDataArr = new ArrayList<>();

        sectionDataArr = new ArrayList<>();

        // 根据配置初始化待盘点仓库View
        this._initWithConfigTestWarehouseView();

        this._reloadTestWarehouseData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // **************************   自定义函数方法   **************************
    private void _initWithConfigTestWarehouseView() {
        // Replaced by the parsed list at the end of _reloadTestWarehouseData. warehouseArrayList
        // is still null when it is passed to the adapter below, so the adapter has no rows until
        // setWarehouseArrayList supplies the headers.
        allWarehouseDataArr = new ArrayList<>();

        // 使用recyclerView控制，展示待盘点仓库列表
        warehouseRecyclerView = findViewById(R.id.recyclerview_testWarehouse);
        // 自定义适配器与数据绑定
        warehouseAdapter = new CJ_WarehouseAdapter(this);
        // 设置数据数组：明细数据
        warehouseAdapter.setWarehouseListData(this.warehouseArrayList);
        // 设置 RecyclerOnItemClickListener 回调
        warehouseAdapter.setRecyclerOnItemClickListener(this);
        // RecyclerView 创建线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        warehouseRecyclerView.setLayoutManager(linearLayoutManager);
        // 设置 Adapter
        warehouseRecyclerView.setAdapter(warehouseAdapter);
    }

    // 封装仓库数据
    private void _reloadTestWarehouseData() {
        // Reads the file's JSON text through GetJsonDataUtil. The top-level object maps each group
        // key to an array of warehouse objects.
        String jsonText = GetJsonDataUtil.getJson(this, "warehouselist.json");

        // Groups whose first element has warehType 3013001 go straight into allWarehouseData. All
        // other groups collect in resultWarehouseData and are appended afterwards, so the first
        // kind always lists first, whatever order keys() yields.
        ArrayList<CJ_WarehouseModel> allWarehouseData = new ArrayList<CJ_WarehouseModel>();
        ArrayList<CJ_WarehouseModel> resultWarehouseData = new ArrayList<CJ_WarehouseModel>();

        //1 格式化
        try {
            //Get the base structure
            JSONObject baseJsonObject = new JSONObject(jsonText);
            //Get the child params
            // 这里的 value 总是一个 array
            Iterator keysSections = baseJsonObject.keys();

            // Each key becomes the officeAddressId of every row built from its array; expand and
            // collapse later use it to find a group's rows.
            while (keysSections.hasNext()) {
                String keyStr = (String) keysSections.next();
                JSONArray jsonArray = baseJsonObject.getJSONArray(keyStr);

                // Joins every element's ptlShopId and id with commas for the header row. For
                // example, an array of three elements with ptlShopId A, B and C gives A,B,C.
                String ptlShopIdStr = "";
                String idStr = "";

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    if (j == 0) {
                        ptlShopIdStr = jsonObject.getString("ptlShopId");
                        idStr = jsonObject.getString("id");
                    } else {
                        ptlShopIdStr = ptlShopIdStr.concat(",").concat(jsonObject.getString("ptlShopId"));
                        idStr = idStr.concat(",").concat(jsonObject.getString("id"));
                    }
                }

                //先获取到warehType
                String warehTypeStr = jsonArray.getJSONObject(0).getInt("warehType") + "";
                // The type comes from element 0 only, so an empty array throws JSONException here
                // and ends parsing. Groups already handled keep their rows, and the merge below
                // still runs on them.
                if (Integer.valueOf(warehTypeStr) == 3013001) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        // Element 0 yields two models from the same JSON: a TYPE 1 header carrying
                        // the joined ids and the group size, and a TYPE 2 detail row. A group of n
                        // elements therefore gives n + 1 rows, the header followed by n details.
                        if (j == 0) {
                            // 表头
                            CJ_WarehouseModel warehouseModel = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                            warehouseModel.setOfficeAddressId(keyStr);
                            // Every row starts with showCell true. onRecyclerItemClick treats true
                            // as collapsed and flips the flag on each tap.
                            warehouseModel.setWarehouseShowCell(true);
                            warehouseModel.setTYPE(1);
                            warehouseModel.setPtlShopId(ptlShopIdStr);
                            warehouseModel.setId(idStr);
                            warehouseModel.setWarehouseCount(String.valueOf(jsonArray.length()));
                            allWarehouseData.add(warehouseModel);
                            // 盘点表头对象
                            CJ_WarehouseModel warehouseModel1 = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                            warehouseModel1.setOfficeAddressId(keyStr);
                            warehouseModel1.setWarehouseShowCell(true);
                            warehouseModel1.setTYPE(2);
                            allWarehouseData.add(warehouseModel1);

                            // 盘点车辆对象
                            checkTaskDataArr.add(warehouseModel1);
                        } else {
                            // 车辆
                            CJ_WarehouseModel warehouseModel = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                            warehouseModel.setOfficeAddressId(keyStr);
                            warehouseModel.setWarehouseShowCell(true);
                            warehouseModel.setTYPE(2);
                            allWarehouseData.add(warehouseModel);

                            // 盘点车辆对象
                            checkTaskDataArr.add(warehouseModel);
                        }
                    }
                } else {
                    // 表头
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        // Builds rows exactly as the branch above, but writes them to
                        // resultWarehouseData.
                        if (j == 0) {
                            // 表头
                            CJ_WarehouseModel warehouseModel = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                            warehouseModel.setOfficeAddressId(keyStr);
                            warehouseModel.setWarehouseShowCell(true);
                            warehouseModel.setTYPE(1);
                            warehouseModel.setPtlShopId(ptlShopIdStr);
                            warehouseModel.setId(idStr);
                            warehouseModel.setWarehouseCount(String.valueOf(jsonArray.length()));
                            resultWarehouseData.add(warehouseModel);

                            // 盘点表头对象
                            CJ_WarehouseModel warehouseModel1 = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                            warehouseModel1.setOfficeAddressId(keyStr);
                            warehouseModel1.setWarehouseShowCell(true);
                            warehouseModel1.setTYPE(2);
                            resultWarehouseData.add(warehouseModel1);

                            // 盘点车辆对象
                            checkTaskDataArr.add(warehouseModel1);
                        } else {
                            // 车辆
                            CJ_WarehouseModel warehouseModel = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                            warehouseModel.setOfficeAddressId(keyStr);
                            warehouseModel.setWarehouseShowCell(true);
                            warehouseModel.setTYPE(2);
                            resultWarehouseData.add(warehouseModel);

                            // 盘点车辆对象
                            checkTaskDataArr.add(warehouseModel);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On any JSONException, such as a missing key or a value that is not an array, parsing
            // stops at that point. The rows built so far are still merged and shown.
            e.printStackTrace();
        }

        // 判断两个数组合并
        for (int index = 0; index < resultWarehouseData.size(); index++) {
            CJ_WarehouseModel warehouseModel = resultWarehouseData.get(index);
            allWarehouseData.add(warehouseModel);
        }

        // 全部数据是原初数据
        allWarehouseDataArr = allWarehouseData;

        // Only TYPE 1 headers are shown at first; details stay in allWarehouseDataArr until their
        // header is expanded.
        for (int i = 0; i < allWarehouseData.size(); i++) {
            CJ_WarehouseModel warehouseModel = allWarehouseData.get(i);
            if (warehouseModel.getTYPE() == 1) {
                sectionDataArr.add(warehouseModel);
            }
        }

        // 刷新UI
        this.setWarehouseArrayList(sectionDataArr);
    }

    // 回调更新列表
    public void setWarehouseArrayList(ArrayList<CJ_WarehouseModel> warehouseArrayList) {
        // Keeps the list by reference and hands it to the adapter. notifyDataSetChanged rebinds
        // every row, since callers insert or remove rows at any position.
        this.warehouseArrayList = warehouseArrayList;

        // 设置数据数组：明细数据
        warehouseAdapter.setWarehouseListData(this.warehouseArrayList);
        warehouseAdapter.notifyDataSetChanged();
    }

    // 回调：展开或收起某个分类下的明细
    @Override
    public void onRecyclerItemClick(int position) {
        // Not a copy: this is the same list object the adapter holds, and sectionDataArr after
        // loading, so every insert and remove below edits the shown list in place.
        ArrayList<CJ_WarehouseModel> copyWarehouseList = warehouseArrayList;

        CJ_WarehouseModel targetDataModel = warehouseArrayList.get(position);

        // A row with showCell true is collapsed. This branch expands it and marks it false; the
        // else branch collapses it and marks it true.
        if (targetDataModel.getWarehouseShowCell()) {
            targetDataModel.setWarehouseShowCell(false);

            int targetIndex = position;

            // count is raised before each insert, so detail rows land right after the tapped row
            // in their stored order. For example, a header at position 2 with three details puts
            // them at 3, 4 and 5.
            int count = 0;
            for (int index = 0; index < allWarehouseDataArr.size(); index++) {
                CJ_WarehouseModel warehouseModel = allWarehouseDataArr.get(index);
                // Matching officeAddressId together with TYPE 2 picks exactly the group's detail
                // rows, including the copy made from its first element.
                if (warehouseModel.getOfficeAddressId().equals(targetDataModel.getOfficeAddressId()) && warehouseModel.getTYPE() == 2) {
                    count++;
                    copyWarehouseList.add(targetIndex + count, warehouseModel);
                }
            }

            // 更新 Adapter
            setWarehouseArrayList(copyWarehouseList);
        } else {
            targetDataModel.setWarehouseShowCell(true);

            // Matches are gathered first and removed afterwards. Removing while walking the list
            // by index would shift the next element into the current index and skip it.
            ArrayList ds = new ArrayList();

            for (int index = 0; index < copyWarehouseList.size(); index++) {
                CJ_WarehouseModel warehouseModel = copyWarehouseList.get(index);
                if (warehouseModel.getOfficeAddressId().equals(targetDataModel.getOfficeAddressId()) && warehouseModel.getTYPE() == 2) {
                    ds.add(warehouseModel);
                }
            }

            for (Object object : ds) {
                // remove(Object) drops the first element equal to each gathered model. The rows
                // after the group then shift up by the group's size.
                copyWarehouseList.remove(object);
            }

            // 更新 Adapter
            setWarehouseArrayList(copyWarehouseList);
        }
    }

    // 接口回调，对某个库点进行盘点
    @Override
    public void warehouseStartCheckLibDataClick(int position) {
        // 获取待修改的对象
        CJ_WarehouseModel entityModel = warehouseArrayList.get(position);

        // Sends the tapped row's group key, shop id, type, name and address to
        // CJ_TestVehicleActivity, with an empty CountsId. For a header row, PtlShopId is the
        // comma-joined list built at load time.
        Intent intent = new Intent();
        // 设置跳转的 Activity
        intent.setClass(CJ_TestWarehActivity.this, CJ_TestVehicleActivity.class);
        // 设置传递的数据
        Bundle bundle = new Bundle();
        bundle.putString("UnitWarehId", entityModel.getOfficeAddressId());// 单元库点id
        bundle.putString("PtlShopId", entityModel.getPtlShopId());// 门店或分仓id
        bundle.putString("CountsId", "");// 盘点id
        bundle.putString("WareHType", entityModel.getWarehType());// 仓库类型
        bundle.putString("CheckLibName", entityModel.getPtlShopName());// 盘点库点名称
        bundle.putString("CheckLibAddress", entityModel.getWarehAddr());// 盘点库点地址
        intent.putExtras(bundle);
        // 启动Activity
        startActivity(intent);
    }

    // 接口方法，同意库点盘点
    @Override
    public void agreeStoreStartCheckLibDataClick(int position) {
        // 获取待修改的对象
        CJ_WarehouseModel entityModel = warehouseArrayList.get(position);

        // Sends the same extras as warehouseStartCheckLibDataClick except CountsId, which here
        // carries the row's id. For a header, that id is the comma-joined id list of its whole
        // group.
        Intent intent = new Intent();
        // 设置跳转的 Activity
        intent.setClass(CJ_TestWarehActivity.this, CJ_TestVehicleActivity.class);
        // 设置传递的数据
        Bundle bundle = new Bundle();
        bundle.putString("UnitWarehId", entityModel.getOfficeAddressId());// 单元库点id
        bundle.putString("PtlShopId", entityModel.getPtlShopId());// 门店或分仓id
        bundle.putString("CountsId", entityModel.getId());// 盘点id
        bundle.putString("WareHType", entityModel.getWarehType());// 仓库类型
        bundle.putString("CheckLibName", entityModel.getPtlShopName());// 盘点库点名称
        bundle.putString("CheckLibAddress", entityModel.getWarehAddr());// 盘点库点地址
        intent.putExtras(bundle);
        // 启动Activity
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs only after the default back handling has run.
        System.out.println("按下了back键  onBackPressed");
    }

    // 回退键的行为要修改
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here: the activity is finished through AppManager, and false is
        // returned without calling super.onKeyDown, so the default handling of this down event is
        // skipped.
        if (keyCode == event.KEYCODE_BACK) { // 是返回键
            System.out.println("按下了back键  onKeyDown()");

            // 退出当前的Activity
            AppManager.getInstance().finishActivity(CJ_TestWarehActivity.this);

            // 返回按钮直接进行处理
            return false;
        }
        // Every other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        System.out.println("执行 onDestroy()");
    }

}
