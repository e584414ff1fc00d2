/*
 * Shows the inventory-check task list for the office address stored in preferences, and opens a
 * check screen for the task the user taps. _reloadWarehouseData fetches the tasks and parses each
 * address key into one header row (TYPE 1) followed by detail rows (TYPE 2). It keeps every row in
 * allWarehouseDataArr but hands only the headers to setWarehouseArrayList, which shows them
 * collapsed. If none of the listed rows names the logged-in user as check user, that method
 * creates a task and then reloads. Tapping a header inserts or removes its detail rows in the
 * shown list in place, and the two start buttons fetch check data before launching the next
 * activity.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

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
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_WarehouseAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WarehouseModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.RecyclerOnItemClickListener;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.AlertViewDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJ_WarehouseActivity extends AppCompatActivity implements RecyclerOnItemClickListener {

    /**
     * Every header and detail row from the last successful load. Expanding a header copies its
     * detail rows from here into the shown list.
     */
    private ArrayList<CJ_WarehouseModel> allWarehouseDataArr;
    /**
     * Header rows only. It is replaced with a new list at the start of each reload, so rows from
     * earlier loads are not kept.
     */
    private ArrayList<CJ_WarehouseModel> sectionDataArr;

    /**
     * The list that row positions refer to. Expanding and collapsing change this list object
     * directly, so indexes passed back from the adapter must match its current contents.
     */
    private ArrayList<CJ_WarehouseModel> warehouseArrayList;
    private RecyclerView warehouseRecyclerView;
    private CJ_WarehouseAdapter warehouseAdapter;

    /**
     * Shown only when a load returns no header rows. Its button offers to create a task.
     */
    private View warehouseEmptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse);

        ((TextView)(findViewById(R.id.text_navTitle))).setText("车辆盘点");
        StatusBarUtils.setActivityTranslucent(this);
        AppManager.getInstance().addActivity(this);
        View navBackView = findViewById(R.id.btn_navBack);
        navBackView.setVisibility(View.VISIBLE);
        navBackView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                AppManager.getInstance().finishActivity(CJ_WarehouseActivity.this);
            }
        });

        // Must run before the reload, because setWarehouseArrayList uses the empty view, the
        // recycler view and the adapter that it creates.
        _initWithConfigWarehouseView();

        _reloadWarehouseData();

    }

    private void _initWithConfigWarehouseView(){

        warehouseEmptyView = findViewById(R.id.emptyview_warehouse);
        // Both the empty view and the list start hidden. Neither appears until the first response
        // reaches setWarehouseArrayList.
        warehouseEmptyView.setVisibility(View.GONE);
        findViewById(R.id.emptyviewButton).setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                _emptyGetToWarehouseData();
            }
        });
        ((TextView)(findViewById(R.id.emptyviewTitleName))).setText("没有数据，请点击获取");

        this.allWarehouseDataArr = new ArrayList<>();
        this.warehouseArrayList = new ArrayList<>();

        warehouseRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_warehouse);
        warehouseRecyclerView.setVisibility(View.GONE);
        warehouseAdapter = new CJ_WarehouseAdapter(this);
        // The adapter starts on the empty list held by warehouseArrayList. Later loads give it a
        // new list only through setWarehouseArrayList.
        warehouseAdapter.setWarehouseListData(warehouseArrayList);
        warehouseAdapter.setRecyclerOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        warehouseRecyclerView.setLayoutManager(linearLayoutManager);
        warehouseRecyclerView.setAdapter(warehouseAdapter);

        // Warns once when the screen opens. Before the cutoff the dialog only states the deadline.
        // Otherwise it asks whether to continue, and the activity closes when the dialog reports
        // index 2001.
        if (isJudgeCheckLibCurrentTime()) {
            AlertViewDialog alertViewDialog = new AlertViewDialog(this, "", "请在15:30之前完成盘库任务！", new String[]{"确认"}, new ButtonClickListener() {
                @Override
                public void buttonSelectClick(int buttonIndex) {

                }
            });
            alertViewDialog.showAlertViewDialog();
        } else {
            AlertViewDialog alertViewDialog = new AlertViewDialog(this, "", "当前不在有效盘库时间段内，盘库结果可能不能正常提交，是否继续？", new String[]{"是", "否"}, new ButtonClickListener() {
                @Override
                public void buttonSelectClick(int buttonIndex) {
                    if (buttonIndex == 2001) {
                        AppManager.getInstance().finishActivity(CJ_WarehouseActivity.this);
                    }
                }
            });
            alertViewDialog.showAlertViewDialog();
        }

    }

    /**
     * Asks the server to create a check task for the stored office address, then reloads the list
     * on success. Errors and failures show the server's text in a toast and leave the list
     * unchanged.
     */
    private void  _createCheckLibTaskData(){
        String officeAddressId_ = SPUtils.getValue(getApplicationContext(), "officeAddress", "").toString();
        ITRequestResult requestResult = new ITRequestResult() {
            @Override
            public void onSuccessful(String transObj) {
                _reloadWarehouseData();
            }

            @Override
            public void onError(int status, String response) {
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
            }
        };
        MainReqObject.reloadCreateTaskDataReqUrl(this, requestResult, officeAddressId_);
    }

    /**
     * Replaces the shown list and picks what to display. With rows present, it scans them for one
     * whose check user equals the stored user name. If one matches, the adapter gets the list and
     * redraws. If none matches, a task is created and the reload replaces the list again, and the
     * adapter is not updated for the current call. With no rows, the empty view replaces the list.
     */
    public void setWarehouseArrayList(ArrayList<CJ_WarehouseModel> warehouseArrayList) {
        this.warehouseArrayList = warehouseArrayList;
        if (warehouseArrayList.size() > 0) {
            warehouseEmptyView.setVisibility(View.GONE);
            warehouseRecyclerView.setVisibility(View.VISIBLE);
            // An empty stored name matches only a row whose check user is also the empty string.
            String username = SPUtils.getValue(getApplicationContext(), "userName", "").toString();
            int isRe = 1;
            for (CJ_WarehouseModel model: warehouseArrayList) {
                if (username.equals(model.getCheckUser())) {
                    isRe = 2;
                }
            }
            if (isRe == 1) {
                _createCheckLibTaskData();
            } else {
                warehouseAdapter.setWarehouseListData(warehouseArrayList);
                warehouseAdapter.notifyDataSetChanged();
            }
        } else {
            warehouseEmptyView.setVisibility(View.VISIBLE);
            warehouseRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the task list and rebuilds the header and detail rows from it. The request always
     * passes "1" and an empty string as its last two arguments.
     */
    private void _reloadWarehouseData(){

        // A new header list on each call, so headers from an earlier load are not added twice.
        this.sectionDataArr = new ArrayList<>();

        String officeAddressId_ = SPUtils.getValue(getApplicationContext(), "officeAddress", "").toString();
        ITRequestResult requestResult = new ITRequestResult() {
            @Override
            public void onSuccessful(String transObj) {

                ArrayList<CJ_WarehouseModel> dataArr = new ArrayList<>();
                // Collects groups whose first row has a warehType other than 3013001. They are
                // appended after the 3013001 groups, so those groups always come first in the
                // list.
                ArrayList<CJ_WarehouseModel> typeTowModel = new ArrayList<>();
                try {
                    JSONObject warehouseData = new JSONObject(transObj);
                    Iterator<String> keys = warehouseData.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                        // Each key of the response is an office address id, and its value is an
                        // array of rows. An empty array makes getJSONObject(0) below throw; the
                        // inner catch then skips only this key, and parsing goes on with the rest.
                        JSONArray jsonArray = warehouseData.getJSONArray(key);
                        String id_ = "";
                        String ptlShopIds = "";
                        // Joins the ptlShopId and id values of all rows with commas. For example,
                        // rows with ids 7, 8 and 9 give the id "7,8,9".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (i == 0) {
                                ptlShopIds = jsonObject.getString("ptlShopId");
                                id_ = jsonObject.getString("id");
                            } else {
                                ptlShopIds = ptlShopIds.concat(",").concat(jsonObject.getString("ptlShopId"));
                                id_ = id_.concat(",").concat(jsonObject.getString("id"));
                            }
                        }
                        // The first row's warehType decides which list the whole group goes to.
                        // Later rows' types are not checked.
                        int warehStateType = Integer.valueOf(jsonArray.getJSONObject(0).getInt("warehType"));
                        if (warehStateType == 3013001) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (i == 0) {
                                    // The first element yields two models. One is the header,
                                    // which carries the joined ids and the row count ("3" for
                                    // three rows). The other is a detail row, so every element,
                                    // including the first, appears once as a detail.
                                    CJ_WarehouseModel model = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                                    model.setOfficeAddressId(key);
                                    // showCell true marks a header as collapsed.
                                    // onRecyclerItemClick expands it on the first tap.
                                    model.setWarehouseShowCell(true);
                                    model.setTYPE(1);
                                    model.setPtlShopId(ptlShopIds);
                                    model.setId(id_);
                                    model.setWarehouseCount(String.valueOf(jsonArray.length()));
                                    dataArr.add(model);

                                    CJ_WarehouseModel model2 = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                                    model2.setOfficeAddressId(key);
                                    model2.setWarehouseShowCell(true);
                                    model2.setTYPE(2);
                                    dataArr.add(model2);
                                } else {
                                    CJ_WarehouseModel model = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                                    model.setOfficeAddressId(key);
                                    model.setWarehouseShowCell(true);
                                    model.setTYPE(2);
                                    dataArr.add(model);
                                }
                            }
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (i == 0) {
                                    CJ_WarehouseModel model = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                                    model.setOfficeAddressId(key);
                                    model.setWarehouseShowCell(true);
                                    model.setTYPE(1);
                                    model.setPtlShopId(ptlShopIds);
                                    model.setId(id_);
                                    model.setWarehouseCount(String.valueOf(jsonArray.length()));
                                    typeTowModel.add(model);

                                    CJ_WarehouseModel model2 = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                                    model2.setOfficeAddressId(key);
                                    model2.setWarehouseShowCell(true);
                                    model2.setTYPE(2);
                                    typeTowModel.add(model2);
                                } else {
                                    CJ_WarehouseModel model = CJ_WarehouseModel.JSONObjectToWarehouseModel(jsonObject);
                                    model.setOfficeAddressId(key);
                                    model.setWarehouseShowCell(true);
                                    model.setTYPE(2);
                                    typeTowModel.add(model);
                                }
                            }
                        }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int j = 0; j < typeTowModel.size(); j++) {
                    CJ_WarehouseModel twoModel = (CJ_WarehouseModel) typeTowModel.get(j);
                    dataArr.add(twoModel);
                }
                allWarehouseDataArr = dataArr;
                for (int k = 0; k < dataArr.size(); k++) {
                    CJ_WarehouseModel allModel = (CJ_WarehouseModel) dataArr.get(k);
                    // Only headers are shown at first. Detail rows are kept in allWarehouseDataArr
                    // until a header is expanded.
                    if (allModel.getTYPE() == 1) {
                        sectionDataArr.add(allModel);
                    }
                }
                setWarehouseArrayList(sectionDataArr);

            }

            @Override
            public void onError(int status, String response) {
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
            }
        };
        // The lists are built in the success callback. Errors and failures only show a toast and
        // keep whatever was shown before.
        MainReqObject.reloadCheckLibTaskListDataReqUrl(this, requestResult, officeAddressId_, "1", "");

    }

    /**
     * Asks whether the back-office staff have set up the warehouses. At index 2000 it creates a
     * task, which then reloads the list. At index 2001 it only shows a toast.
     */
    private void _emptyGetToWarehouseData() {
        AlertViewDialog alertViewDialog = new AlertViewDialog(this, "", "后台人员是否已配置库房？", new String[]{"是", "否"}, new ButtonClickListener() {
            @Override
            public void buttonSelectClick(int buttonIndex) {
                if (buttonIndex == 2000) {
                    _createCheckLibTaskData();
                } else if (buttonIndex == 2001) {
                    Toast.makeText(getApplicationContext(), "请联系后台人员配置库房！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertViewDialog.showAlertViewDialog();
    }

    /**
     * Uses the device's local time. The method returns true strictly before 15:30, so 15:29 gives
     * true and 15:30 gives false.
     */
    private Boolean isJudgeCheckLibCurrentTime(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (hour < 15 || (hour == 15 && minute < 30)) {
            return  true;
        }
        return  false;
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // This name refers to the same list as warehouseArrayList, so insertions and removals
        // change the shown list directly.
        ArrayList<CJ_WarehouseModel> dataArr = warehouseArrayList;
        CJ_WarehouseModel headerModel = warehouseArrayList.get(position);
        boolean orderShowCell = headerModel.getWarehouseShowCell();
        if (orderShowCell) {
            headerModel.setWarehouseShowCell(false);
            // Counts the inserted rows so each one goes directly after the previous one. For a
            // header at 0 with three details, they go to 1, 2 and 3 in their stored order.
            int jsq = 0;
            for (int i = 0; i < this.allWarehouseDataArr.size(); i++) {
                CJ_WarehouseModel allModel = allWarehouseDataArr.get(i);
                if (allModel.getOfficeAddressId().equals(headerModel.getOfficeAddressId()) && allModel.getTYPE() == 2) {
                    jsq++;
                    dataArr.add(position + jsq, allModel);
                }
            }
            // This reruns the check-user scan, so it can trigger task creation and a full reload
            // instead of a redraw.
            setWarehouseArrayList(dataArr);
        } else {
            headerModel.setWarehouseShowCell(true);
            // The rows to remove are collected first and removed afterwards. Removing them while
            // looping over dataArr by index would shift the indexes and skip rows.
            ArrayList<CJ_WarehouseModel> waArr = new ArrayList<>();
            for (int i = 0; i < dataArr.size(); i++) {
                CJ_WarehouseModel waModel = dataArr.get(i);
                if (waModel.getOfficeAddressId().equals(headerModel.getOfficeAddressId()) && waModel.getTYPE() == 2) {
                    waArr.add(waModel);
                }
            }
            Iterator<CJ_WarehouseModel> iterator = waArr.iterator();
            while (iterator.hasNext()) {
                dataArr.remove(iterator.next());
            }
            setWarehouseArrayList(dataArr);
        }

    }

    @Override
    public void warehouseStartCheckLibDataClick(int position) {
        // Path 1: a warehouse check. The model at the tapped position of the shown list is used.
        gainCheckLibDataAct(1, warehouseArrayList.get(position));
    }

    @Override
    public void agreeStoreStartCheckLibDataClick(int position) {
        // Path 2: the other check path. It uses the same lookup by position.
        gainCheckLibDataAct(2, warehouseArrayList.get(position));
    }

    /**
     * Requests the check data for the model's office address and its comma-joined id string. Only
     * on success does it move to the screen for path isWare. A value other than 1 or 2 shows the
     * success toast but opens no screen.
     */
    private void gainCheckLibDataAct(int isWare, CJ_WarehouseModel warehouseModel) {
        ITRequestResult requestResult = new ITRequestResult() {
            @Override
            public void onSuccessful(String transObj) {
                Toast.makeText(getApplicationContext(), "成功获取盘库数据！", Toast.LENGTH_SHORT).show();
                // The callback uses the isWare and warehouseModel values captured when the request
                // was made, not any later list contents.
                if (isWare == 1) {
                    warehousePutIntoCheckLibAction(warehouseModel);
                } else if (isWare == 2) {
                    agreeStorePutIntoCheckLibAction(warehouseModel);
                }
            }

            @Override
            public void onError(int status, String response) {
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
            }
        };
        MainReqObject.reloadCreateCheckLibDataReqUrl(this, requestResult, isWare, warehouseModel.getOfficeAddressId(), warehouseModel.getId());
    }

    /**
     * Opens CJ_CheckLibActivity when the stored user is the model's check user. Otherwise it opens
     * CJ_TwoLibOrNetActivity. The second bundle has no PtlShopId or LatestTime, and it sends an
     * empty CountsId.
     */
    private void warehousePutIntoCheckLibAction(CJ_WarehouseModel warehouseModel) {
        String username = SPUtils.getValue(getApplicationContext(), "userName", "").toString();
        if (username.equals(warehouseModel.getCheckUser())) {
            Intent intent = new Intent();
            intent.setClass(this, CJ_CheckLibActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("IsWare", 1);
            bundle.putString("CheckLibFlag", "1");
            bundle.putString("UnitWarehId", warehouseModel.getOfficeAddressId());
            bundle.putString("PtlShopId", warehouseModel.getPtlShopId());
            bundle.putString("CountsId", warehouseModel.getId());
            bundle.putString("WareHType", warehouseModel.getWarehType());
            bundle.putString("LatestTime", warehouseModel.getLatestTime());
            bundle.putString("CheckLibName", warehouseModel.getPtlShopName());
            bundle.putString("CheckLibAddress", warehouseModel.getWarehAddr());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, CJ_TwoLibOrNetActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("IsWare", 1);
            bundle.putString("CheckLibFlag", "1");
            bundle.putString("UnitWarehId", warehouseModel.getOfficeAddressId());
            bundle.putString("CountsId", "");
            bundle.putString("WareHType", warehouseModel.getWarehType());
            bundle.putString("CheckLibName", warehouseModel.getPtlShopName());
            bundle.putString("CheckLibAddress", warehouseModel.getWarehAddr());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same choice of screens as the warehouse path, but with IsWare 2. In the other-user branch
     * this path passes the model's joined id as CountsId, where the warehouse path sends an empty
     * one.
     */
    private void agreeStorePutIntoCheckLibAction(CJ_WarehouseModel warehouseModel) {
        String username = SPUtils.getValue(getApplicationContext(), "userName", "").toString();
        if (username.equals(warehouseModel.getCheckUser())) {
            Intent intent = new Intent();
            intent.setClass(this, CJ_CheckLibActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("IsWare", 2);
            bundle.putString("CheckLibFlag", "1");
            bundle.putString("UnitWarehId", warehouseModel.getOfficeAddressId());
            bundle.putString("PtlShopId", warehouseModel.getPtlShopId());
            bundle.putString("CountsId", warehouseModel.getId());
            bundle.putString("WareHType", warehouseModel.getWarehType());
            bundle.putString("LatestTime", warehouseModel.getLatestTime());
            bundle.putString("CheckLibName", warehouseModel.getPtlShopName());
            bundle.putString("CheckLibAddress", warehouseModel.getWarehAddr());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, CJ_TwoLibOrNetActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("IsWare", 2);
            bundle.putString("CheckLibFlag", "1");
            bundle.putString("UnitWarehId", warehouseModel.getOfficeAddressId());
            bundle.putString("CountsId", warehouseModel.getId());
            bundle.putString("WareHType", warehouseModel.getWarehType());
            bundle.putString("CheckLibName", warehouseModel.getPtlShopName());
            bundle.putString("CheckLibAddress", warehouseModel.getWarehAddr());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Only adds a log line to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /**
     * The back key closes the activity through AppManager instead of going through the default
     * handling. Every other key goes to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only logs after the default teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }

}
