/*
 * Loads the temporary check tasks for the saved office address and shows them as a list that
 * groups rows by the keys of the JSON reply, with one expandable header row per group. onCreate
 * builds the RecyclerView and adapter, then starts the request. The success callback turns each
 * group into a TYPE 1 header plus TYPE 2 detail rows, keeps all of them in
 * allTemporaryTaskDataArr, and hands only the headers to setTemporaryTaskArrayList. Tapping a row
 * inserts or removes that group's detail rows in the displayed list in place. The two start-check
 * callbacks open the check screen or the library-choice screen, depending on whether the saved
 * user is the row's check user. isTemporaryTaskProgress and the one shared TipLoadDialog tie the
 * loading indicator to the activity's lifecycle.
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

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_WarehouseAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WarehouseModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.RecyclerOnItemClickListener;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJ_TemporaryTaskActivity extends AppCompatActivity implements RecyclerOnItemClickListener {

    /**
     * Dialog used by every ProgressHUD call in this activity; it is dismissed in onPause and
     * onDestroy, and set to null at the end of onDestroy.
     */
    private TipLoadDialog temporaryTaskTipLoadDialog;
    boolean isTemporaryTaskProgress;
    /**
     * Shown instead of the RecyclerView whenever the displayed list is empty; the two views are
     * always toggled together, one VISIBLE and the other GONE.
     */
    private View temporaryTaskEmptyView;
    private RecyclerView temporaryTaskRecyclerView;
    private CJ_WarehouseAdapter temporaryTaskAdapter;
    /**
     * Rows currently on screen. After a load it is the same object as sectionDataArr, and
     * onRecyclerItemClick inserts into and removes from it in place.
     */
    private ArrayList<CJ_WarehouseModel> temporaryTaskArrayList;
    /**
     * Every header and detail row from the last successful load, with the 3013001 groups first;
     * detail rows are taken from here when a group is expanded.
     */
    private ArrayList<CJ_WarehouseModel> allTemporaryTaskDataArr;
    /**
     * Recreated at the start of each reload and, on success, filled with only the TYPE 1 header
     * rows.
     */
    private ArrayList<CJ_WarehouseModel> sectionDataArr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporarytask);

        TextView text_navTitle = (TextView)findViewById(R.id.text_navTitle);
        text_navTitle.setText("临时任务");

        //状态栏(透明方式)
        StatusBarUtils.setActivityTranslucent(CJ_TemporaryTaskActivity.this);
        // Registered so that the nav back button and the back key can both finish this screen
        // through AppManager.
        AppManager.getInstance().addActivity(CJ_TemporaryTaskActivity.this);

        //返回按钮
        View btn_navBack = findViewById(R.id.btn_navBack);
        btn_navBack.setVisibility(View.VISIBLE);
        btn_navBack.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_TemporaryTaskActivity.this);
            }
        });
        // Must exist before _reloadWithTemporaryTaskData runs, because that method shows the
        // loading dialog at once.
        temporaryTaskTipLoadDialog = new TipLoadDialog(this);
        //待检查表格实例化
        _initWithConfigTemporaryTaskView();

        //待检查数据加载刷新
        isTemporaryTaskProgress = true;
        _reloadWithTemporaryTaskData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stays true from onCreate or onResume until onPause, and is passed to every ProgressHUD
        // call. onCreate sets it before the first load, because onResume runs after onCreate.
        isTemporaryTaskProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog when the screen leaves the foreground. The flag is then
        // cleared, so callbacks that arrive while the screen is paused pass false to ProgressHUD.
        if (temporaryTaskTipLoadDialog.isShowing()) {
            temporaryTaskTipLoadDialog.dismiss();
        }
        isTemporaryTaskProgress = false;
    }

    // 初始化表格视图
    private void _initWithConfigTemporaryTaskView(){
        temporaryTaskEmptyView = (View) findViewById(R.id.emptyview_temporaryTask);
        // The screen starts with the empty view shown and the list hidden, until a load returns at
        // least one header.
        temporaryTaskEmptyView.setVisibility(View.VISIBLE);

        allTemporaryTaskDataArr = new ArrayList<>();
        temporaryTaskArrayList = new ArrayList<>();
        temporaryTaskRecyclerView = (RecyclerView)findViewById(R.id.recyclerview_temporaryTask);
        temporaryTaskRecyclerView.setVisibility(View.GONE);
        temporaryTaskAdapter = new CJ_WarehouseAdapter(this);
        // The adapter is first bound to the empty list; setTemporaryTaskArrayList later hands it
        // the header list.
        temporaryTaskAdapter.setWarehouseListData(temporaryTaskArrayList);
        temporaryTaskAdapter.setRecyclerOnItemClickListener(this);
        temporaryTaskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        temporaryTaskRecyclerView.setAdapter(temporaryTaskAdapter);
    }

    // 刷新待检查数据
    private void _reloadWithTemporaryTaskData(){

        // A fresh list per reload, so headers from an earlier load are not kept in it.
        sectionDataArr = new ArrayList<>();

        String loadingStr = "数据正在加载，请稍候...";
        ProgressHUD.showLoadingWithStatus(temporaryTaskTipLoadDialog, loadingStr, isTemporaryTaskProgress);

        // Saved office address, or an empty string when none is saved; it is sent as the first
        // request argument, together with "6", the same value later put in CheckLibFlag.
        String officeAddress = SPUtils.getValue(getApplicationContext(), "officeAddress", "").toString();
        MainReqObject.reloadCheckLibTaskListDataReqUrl(this, new ITRequestResult() {

            @Override
            public void onSuccessful(String content) {
                // Dismissed before parsing, so the indicator closes even when the reply cannot be
                // parsed.
                ProgressHUD.dismiss(temporaryTaskTipLoadDialog, isTemporaryTaskProgress);

                // Two buckets: groups of other warehouse types here, 3013001 groups in the next
                // list; they are merged at the end with the 3013001 groups first.
                ArrayList<CJ_WarehouseModel> temporaryTaskTempDataArr = new ArrayList<CJ_WarehouseModel>();
                ArrayList<CJ_WarehouseModel> temporaryTaskSocialWarehouseTempDataArr = new ArrayList<CJ_WarehouseModel>();
                try {
                    // The reply must be a JSON object whose keys each map to an array of warehouse
                    // entries. If it is not, the outer catch leaves both buckets empty and the
                    // empty view is shown.
                    JSONObject dataObject = new JSONObject(content);
                    Iterator<String> sInterator = dataObject.keys();
                    //作为键
                    while (sInterator.hasNext()) {
                        String key = sInterator.next();//得到key
                        // The inner try isolates each key, so a malformed group is skipped, or cut
                        // short, without losing the other groups.
                        try {
                        JSONArray tempArr = dataObject.getJSONArray(key);
                        //得到value
                        String id = "";
                        String ptlshopid = "";
                        // Joins the ids of the group's entries. For example, entries with
                        // ptlShopId p1, p2 and id 7, 8 give ptlshopid "p1,p2" and id "7,8". An
                        // empty array leaves both strings empty, and getJSONObject(0) below then
                        // throws, which skips the key.
                        for (int i = 0; i < tempArr.length(); i++) {
                            JSONObject tempObj = tempArr.getJSONObject(i);
                            if (i == 0) {
                                ptlshopid = tempObj.getString("ptlShopId");
                                id = tempObj.getString("id");
                            } else {
                                ptlshopid = ptlshopid + "," + tempObj.getString("ptlShopId");
                                id = id + "," + tempObj.getString("id");
                            }
                        }
                        //判断仓库类型，3013001 类型的数据排在前面
                        int warehType = tempArr.getJSONObject(0).getInt("warehType");
                        // Only the first entry's warehType decides the bucket for the whole group;
                        // the types of later entries are not checked.
                        if (warehType == 3013001) {
                            for (int i = 0; i < tempArr.length(); i++) {
                                JSONObject tempObj = tempArr.getJSONObject(i);
                                if (i == 0) {
                                    // The first entry yields two models. One is a TYPE 1 header
                                    // that carries the joined ids and the entry count. The other
                                    // is a TYPE 2 detail of that same entry. A group of n entries
                                    // therefore gives n+1 rows; for example, 2 entries give a
                                    // header with count "2" plus 2 details.
                                    CJ_WarehouseModel orderModel = CJ_WarehouseModel.JSONObjectToWarehouseModel(tempObj);
                                    // The JSON key becomes officeAddressId, and
                                    // onRecyclerItemClick matches on it to find a group's detail
                                    // rows. Keys are unique in a JSON object, so each group has
                                    // one header.
                                    orderModel.setOfficeAddressId(key);
                                    // A value of true means the group is collapsed; every row
                                    // starts out this way.
                                    orderModel.setWarehouseShowCell(true);
                                    orderModel.setTYPE(1);
                                    orderModel.setPtlShopId(ptlshopid);
                                    orderModel.setId(id);
                                    orderModel.setWarehouseCount(String.valueOf(tempArr.length()));
                                    temporaryTaskSocialWarehouseTempDataArr.add(orderModel);

                                    CJ_WarehouseModel orderModel2 = CJ_WarehouseModel.JSONObjectToWarehouseModel(tempObj);
                                    orderModel2.setOfficeAddressId(key);
                                    orderModel2.setWarehouseShowCell(true);
                                    orderModel2.setTYPE(2);
                                    temporaryTaskSocialWarehouseTempDataArr.add(orderModel2);
                                } else {
                                    CJ_WarehouseModel orderModel = CJ_WarehouseModel.JSONObjectToWarehouseModel(tempObj);
                                    orderModel.setOfficeAddressId(key);
                                    orderModel.setWarehouseShowCell(true);
                                    orderModel.setTYPE(2);
                                    temporaryTaskSocialWarehouseTempDataArr.add(orderModel);
                                }
                            }
                        } else {
                            // Same row layout as the 3013001 branch, but collected into the other
                            // bucket.
                            for (int i = 0; i < tempArr.length(); i++) {
                                JSONObject tempObj = tempArr.getJSONObject(i);
                                if (i == 0) {
                                    CJ_WarehouseModel orderModel = CJ_WarehouseModel.JSONObjectToWarehouseModel(tempObj);
                                    orderModel.setOfficeAddressId(key);
                                    orderModel.setWarehouseShowCell(true);
                                    orderModel.setTYPE(1);
                                    orderModel.setPtlShopId(ptlshopid);
                                    orderModel.setId(id);
                                    orderModel.setWarehouseCount(String.valueOf(tempArr.length()));
                                    temporaryTaskTempDataArr.add(orderModel);

                                    CJ_WarehouseModel orderModel2 = CJ_WarehouseModel.JSONObjectToWarehouseModel(tempObj);
                                    orderModel2.setOfficeAddressId(key);
                                    orderModel2.setWarehouseShowCell(true);
                                    orderModel2.setTYPE(2);
                                    temporaryTaskTempDataArr.add(orderModel2);
                                } else {
                                    CJ_WarehouseModel orderModel = CJ_WarehouseModel.JSONObjectToWarehouseModel(tempObj);
                                    orderModel.setOfficeAddressId(key);
                                    orderModel.setWarehouseShowCell(true);
                                    orderModel.setTYPE(2);
                                    temporaryTaskTempDataArr.add(orderModel);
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

                // Appends the other groups after the 3013001 groups, keeping the order of each
                // bucket.
                for (int i=0; i<temporaryTaskTempDataArr.size(); i++) {
                    CJ_WarehouseModel skylinetModel = temporaryTaskTempDataArr.get(i);
                    temporaryTaskSocialWarehouseTempDataArr.add(skylinetModel);
                }

                // Takes the merged list itself, not a copy.
                allTemporaryTaskDataArr = temporaryTaskSocialWarehouseTempDataArr;

                // Picks the headers in the same order as the merged list.
                for(int i=0;i<temporaryTaskSocialWarehouseTempDataArr.size();i++){
                    CJ_WarehouseModel orderTempModel = temporaryTaskSocialWarehouseTempDataArr.get(i);
                    if (orderTempModel.getTYPE() == 1){
                        sectionDataArr.add(orderTempModel);
                    }
                }
                // Headers are shown collapsed; detail rows exist only in allTemporaryTaskDataArr
                // until a group is expanded.
                setTemporaryTaskArrayList(sectionDataArr);
            }

            @Override
            public void onError(int errorCode, String message) {
                // errorCode is not used. The server message is shown, and whatever list was
                // displayed before stays on screen.
                ProgressHUD.showErrorWithStatus(temporaryTaskTipLoadDialog, message, isTemporaryTaskProgress);
            }

            @Override
            public void onFailure(String message) {
                // Transport failures show their message the same way as server errors.
                ProgressHUD.showErrorWithStatus(temporaryTaskTipLoadDialog, message, isTemporaryTaskProgress);
            }

        }, officeAddress, "6", "0");
    }

    /**
     * Replaces the field with the given list object, not a copy, and gives the adapter that same
     * reference.
     */
    public void setTemporaryTaskArrayList(ArrayList<CJ_WarehouseModel> temporaryTaskArrayList) {

        this.temporaryTaskArrayList = temporaryTaskArrayList;

        // When the list is empty only the views are toggled; the adapter keeps its previous data
        // but is hidden.
        if (temporaryTaskArrayList.size() > 0) {
            temporaryTaskEmptyView.setVisibility(View.GONE);
            temporaryTaskRecyclerView.setVisibility(View.VISIBLE);
            temporaryTaskAdapter.setWarehouseListData(temporaryTaskArrayList);
            temporaryTaskAdapter.notifyDataSetChanged();
        } else {
            temporaryTaskEmptyView.setVisibility(View.VISIBLE);
            temporaryTaskRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // This is the same object as the field, so the inserts and removals below change the
        // displayed list directly, and setTemporaryTaskArrayList then refreshes the views.
        ArrayList<CJ_WarehouseModel> orderArrayList = this.temporaryTaskArrayList;
        CJ_WarehouseModel orderModel = temporaryTaskArrayList.get(position);
        boolean warehouseShowCell = orderModel.getWarehouseShowCell();
        // A flag of true means the group is collapsed, so this branch expands it.
        if (warehouseShowCell) {
            orderModel.setWarehouseShowCell(false);
            int investCount = 0;
            // Scans allTemporaryTaskDataArr in order and inserts each matching TYPE 2 row at
            // position+1, position+2, and so on, which keeps their order. For example, a header at
            // 3 with 2 details gets them at 4 and 5, and the rows that were below move down by 2.
            for (int i = 0; i < allTemporaryTaskDataArr.size(); i++) {
                CJ_WarehouseModel newOrderModel = allTemporaryTaskDataArr.get(i);
                if (newOrderModel.getOfficeAddressId().equals(orderModel.getOfficeAddressId()) && newOrderModel.getTYPE() == 2) {
                    investCount++;
                    orderArrayList.add(position + investCount, newOrderModel);
                }
            }
            setTemporaryTaskArrayList(orderArrayList);
        } else {
            orderModel.setWarehouseShowCell(true);
            //待删除数据
            ArrayList<CJ_WarehouseModel> deleteList = new ArrayList<CJ_WarehouseModel>();
            // Matches are collected first and removed afterwards, because removing them inside
            // this indexed loop would shift later rows and skip some of them.
            for (int i = 0; i < orderArrayList.size(); i++) {
                CJ_WarehouseModel newOrderModel = orderArrayList.get(i);
                // Only the TYPE 2 rows of this key are removed; the header stays.
                if (newOrderModel.getOfficeAddressId().equals(orderModel.getOfficeAddressId()) && newOrderModel.getTYPE() == 2) {
                    deleteList.add(newOrderModel);
                }
            }
            for (CJ_WarehouseModel deleteListModel : deleteList) {
                orderArrayList.remove(deleteListModel);
            }
            setTemporaryTaskArrayList(orderArrayList);
        }

    }

    @Override
    public void warehouseStartCheckLibDataClick(int position) {
        // The position indexes the displayed list, including expanded rows, so the model may be a
        // header with comma-joined ids or a single detail row.
        CJ_WarehouseModel warehouseModel = temporaryTaskArrayList.get(position);
        temporaryTask_warehousePutIntoCheckLibAction(warehouseModel);
    }

    @Override
    public void agreeStoreStartCheckLibDataClick(int position) {
        CJ_WarehouseModel warehouseModel = temporaryTaskArrayList.get(position);
        temporaryTask_agreeStorePutIntoCheckLibAction(warehouseModel);
    }

    /*进入检查库房：自有仓库*/
    private void temporaryTask_warehousePutIntoCheckLibAction(CJ_WarehouseModel warehouseModel){
        // The user name comes from preferences, or "" if none is saved. String.equals returns
        // false for a null checkUser, so such rows take the else branch.
        String userName = SPUtils.getValue(getApplicationContext(), "userName", "").toString();
        String checkUser = warehouseModel.getCheckUser();
        if (userName.equals(checkUser)) {
            Intent intent = new Intent();
            intent.setClass(this, CJ_CheckLibActivity.class);
            Bundle bundle = new Bundle();
            // Set to 1 in this own-warehouse flow and 2 in the social-warehouse flow; this is the
            // only difference in the matching-user branch.
            bundle.putInt("IsWare", 1);
            bundle.putString("CheckLibFlag", "6");/*我的临时任务*/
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
            /*跳转交接库还是实时库选择*/
            Intent intent = new Intent();
            intent.setClass(this, CJ_TwoLibOrNetActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("IsWare", 1);
            bundle.putString("CheckLibFlag", "6");/*我的临时任务*/
            bundle.putString("UnitWarehId", warehouseModel.getOfficeAddressId());
            // This branch sends an empty CountsId and no PtlShopId or LatestTime, whereas the
            // social-warehouse method sends the model id here.
            bundle.putString("CountsId", "");
            bundle.putString("WareHType", warehouseModel.getWarehType());
            bundle.putString("CheckLibName", warehouseModel.getPtlShopName());
            bundle.putString("CheckLibAddress", warehouseModel.getWarehAddr());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /*进入检查库房：社会仓库*/
    private void temporaryTask_agreeStorePutIntoCheckLibAction(CJ_WarehouseModel warehouseModel) {
        String userName = SPUtils.getValue(getApplicationContext(), "userName", "").toString();
        String checkUser = warehouseModel.getCheckUser();
        if (userName.equals(checkUser)) {
            Intent intent = new Intent();
            intent.setClass(this, CJ_CheckLibActivity.class);
            Bundle bundle = new Bundle();
            // Same user check and extras as the own-warehouse method, apart from IsWare 2 and the
            // CountsId in the else branch.
            bundle.putInt("IsWare", 2);
            bundle.putString("CheckLibFlag", "6");/*我的临时任务*/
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
            /*跳转交接库还是实时库选择*/
            Intent intent = new Intent();
            intent.setClass(this, CJ_TwoLibOrNetActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("IsWare", 2);
            bundle.putString("CheckLibFlag", "6");/*我的临时任务*/
            bundle.putString("UnitWarehId", warehouseModel.getOfficeAddressId());
            bundle.putString("CountsId", warehouseModel.getId());
            bundle.putString("WareHType", warehouseModel.getWarehType());
            bundle.putString("CheckLibName", warehouseModel.getPtlShopName());
            bundle.putString("CheckLibAddress", warehouseModel.getWarehAddr());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if(keyCode == KeyEvent.KEYCODE_BACK){
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_TemporaryTaskActivity.this);
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // The dialog is closed before its reference is dropped below.
        if (temporaryTaskTipLoadDialog.isShowing()) {
            temporaryTaskTipLoadDialog.dismiss();
        }
        // Clears the flag and drops the dialog. A network callback that arrives after destruction
        // then passes null and false to ProgressHUD.
        isTemporaryTaskProgress = false;
        temporaryTaskTipLoadDialog = null;
    }
}
