/*
 * Runs a screen that shows warehouse counts in a banner above a paged list of warehouse records,
 * which the user can filter, refresh and extend. On creation it requests the banner counts once.
 * The list is loaded through _reloadWithWarehDefendData, which sends the current filter fields,
 * page number and page size. The pull tag passed to it decides whether the reply replaces the
 * accumulated list (filter, reset or pull-down) or is appended to it (load more). The filter
 * dialog calls back into this activity, and tapping a row opens a detail screen for that record's
 * id.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_WarehDefendAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_warehDefendModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.CJ_WarehDefendChoiceDialog;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.HashMap;

//库房信息维护模块

public class CJ_WarehDefendActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, CJ_WarehDefendChoiceDialog.WarehDefendChoiceListener
{
    private View choiceWarehButton;         //选择机构
    private TextView warehNumTextView;      //库房总数
    private TextView twoLibNumTextView;     //二级库库房总数
    private TextView twoNetNumTextView;     //二级网库房总数
    private TextView tempTwoLibNumTextView;  //临时二级库库房总数
    private TextView tempTwoNetNumTextView;  //临时二级网库房总数
    private Button twoNetApplyButton;        //二级网申请

    private ListView warehDefendListView;   //库房申请列表
    private View warehDefendEmptyView;
    private CJ_WarehDefendAdapter warehDefendAdapter;
    /**
     * The list the adapter and onItemClick currently read; setWarehDefendArray assigns it, and on
     * a replace it is the same object as allWarehDefendDataArr.
     */
    private ArrayList<CJ_warehDefendModel> warehDefendArray;
    /**
     * Accumulates every page loaded since the last replace; a load more appends to it rather than
     * swapping it.
     */
    private ArrayList<CJ_warehDefendModel> allWarehDefendDataArr;

    private XRefreshView warehDefendListRefreshView;

    //筛选条件
    private String mWarehType;             //所在类型
    private String mWarehStatus;           //库房状态
    private String mWarehName;             //单位名称
    private String mWarehAddr;             //单位地址
    /**
     * On a failed load more this is decremented again, so the next attempt asks for the same page.
     */
    private int mWarehDefendPage;          //当前页数
    private int mWarehDefendRows;          //每页条目数

    private TipLoadDialog warehDefendTipLoadDialog;
    /**
     * True only between onResume and onPause, and passed to every ProgressHUD call so the HUD
     * knows whether the screen is in the foreground.
     */
    boolean isWarehDefendProgress;
    /**
     * Static so that a later instance of this screen restores the last refresh time shown in the
     * pull-down header.
     */
    public static long lastRefreshTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehdefend);

        TextView titleView = findViewById(R.id.text_navTitle);
        titleView.setText("库房信息维护");
        View backView = findViewById(R.id.btn_navBack);
        backView.setVisibility(View.VISIBLE);
        //设置返回按钮
        backView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_WarehDefendActivity.this);
            }
        });

        // Registers with AppManager, which the back button and the back key both use to finish
        // this screen.
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setActivityTranslucent(this);

        // The filters start empty and must be set before _initWithConfigWarehDefendView, because
        // its refresh listener can start a list request that reads them.
        mWarehType = "";
        mWarehStatus = "";
        mWarehName = "";
        mWarehAddr = "";
        // Paging starts at 0 here; the auto refresh, a pull-down, a filter or a reset sets it to 1.
        mWarehDefendPage = 0;
        mWarehDefendRows = 10;

        // Created before any request, since every ProgressHUD call and onPause dereference it.
        warehDefendTipLoadDialog = new TipLoadDialog(this);
        allWarehDefendDataArr = new ArrayList<>();

        this._initWithConfigWarehDefendView();
        // Banner counts are fetched independently of the list, which is loaded through the refresh
        // view.
        this._reloadWithWarehDefendBannerData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isWarehDefendProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loading dialog is dismissed here so it does not stay up while the screen is hidden.
        if ( warehDefendTipLoadDialog.isShowing() ) {
            warehDefendTipLoadDialog.dismiss();
        }
        isWarehDefendProgress = false;
    }

    // 初始化控件
    private void _initWithConfigWarehDefendView()
    {
        // Wires the two buttons, the count views, the list and its adapter, then the refresh view,
        // whose listener is the only place pages 2 and 3 tags are issued.
        twoNetApplyButton = (Button) findViewById(R.id.button_warehDefend_twoNetApply);
        twoNetApplyButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _twoNetApplyButtonClick();
            }
        });

        choiceWarehButton = (View) findViewById(R.id.button_warehDefend_choiceWareh);
        choiceWarehButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _choiceWarehButtonClick();
            }
        });
        warehNumTextView = (TextView) findViewById(R.id.textView_warehDefend_warehNum);
        twoLibNumTextView = (TextView) findViewById(R.id.textView_warehDefend_twoLibNum);
        twoNetNumTextView = (TextView) findViewById(R.id.textView_warehDefend_twoNetNum);
        tempTwoLibNumTextView = (TextView) findViewById(R.id.textView_warehDefend_tempTwoLibNum);
        tempTwoNetNumTextView = (TextView) findViewById(R.id.textView_warehDefend_tempTwoNetNum);

        //库房申请列表
        warehDefendEmptyView = (View) findViewById(R.id.emptyview_warehDefend);
        warehDefendListView = (ListView) findViewById(R.id.listview_warehDefendList);
        warehDefendListView.setOnItemClickListener(this);
        warehDefendAdapter = new CJ_WarehDefendAdapter(this, R.layout.item_warehdefend);
        warehDefendListView.setAdapter(warehDefendAdapter);

        // Both pull down and pull up are enabled, and the header time is restored from the static
        // field so it persists across instances.
        warehDefendListRefreshView = (XRefreshView) findViewById(R.id.refreshView_warehDefendList);
        warehDefendListRefreshView.setPullRefreshEnable(true);
        warehDefendListRefreshView.setPullLoadEnable(true);
        warehDefendListRefreshView.restoreLastRefreshTime(lastRefreshTime);
        warehDefendListRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        warehDefendListRefreshView.setAutoRefresh(true);
        warehDefendListRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down always restarts from the first page and uses tag 2, which replaces
                // the list.
                mWarehDefendPage = 1;
                _reloadWithWarehDefendData(2);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advances the page before the request; tag 3 appends the reply, and a failure
                // steps the page back.
                mWarehDefendPage++;
                _reloadWithWarehDefendData(3);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
    }

    //获取库房点击按钮的信息
    private void _reloadWithWarehDefendBannerData()
    {
        // The count request takes no filter values, so the banner reflects all warehouses whatever
        // filter the list uses.
        MainReqObject.reloadGetWarehDefendCountReqUrl(this, new ITRequestResult()
        {
            @Override
            public void onSuccessful(String result)
            {
                HashMap warehDefendHashMap = FastJsonHelper.getJsonToBean(result, HashMap.class);
                // A missing key becomes an empty string, and empty strings are skipped, so that
                // view keeps its current text instead of being cleared.
                String countsStr = warehDefendHashMap.get("counts") == null ? "" : String.valueOf(warehDefendHashMap.get("counts"));
                if ( !GeneralUtils.isNullOrZeroLenght(countsStr) ) {
                    warehNumTextView.setText(countsStr);
                }

                // Each numeric key's value goes only to the view named beside it; the keys are
                // matched exactly as written.
                String twoLibNumStr = warehDefendHashMap.get("3013002") == null ? "" : String.valueOf(warehDefendHashMap.get("3013002"));
                if ( !GeneralUtils.isNullOrZeroLenght(twoLibNumStr) ) {
                    twoLibNumTextView.setText(twoLibNumStr);
                }

                String twoNetNumStr = warehDefendHashMap.get("3013003") == null ? "" : String.valueOf(warehDefendHashMap.get("3013003"));
                if ( !GeneralUtils.isNullOrZeroLenght(twoNetNumStr) ) {
                    twoNetNumTextView.setText(twoNetNumStr);
                }

                String tempTwoLibNumStr = warehDefendHashMap.get("3013005") == null ? "" : String.valueOf(warehDefendHashMap.get("3013005"));
                if ( !GeneralUtils.isNullOrZeroLenght(tempTwoLibNumStr) ) {
                    tempTwoLibNumTextView.setText(tempTwoLibNumStr);
                }

                String tempTwoNetNumStr = warehDefendHashMap.get("3013004") == null ? "" : String.valueOf(warehDefendHashMap.get("3013004"));
                if ( !GeneralUtils.isNullOrZeroLenght(tempTwoNetNumStr) ) {
                    tempTwoNetNumTextView.setText(tempTwoNetNumStr);
                }
            }

            @Override
            public void onError(int code, String message)
            {
                // A failed count request only shows an error HUD; the count views keep their
                // previous text.
                ProgressHUD.showErrorWithStatus(warehDefendTipLoadDialog, message, isWarehDefendProgress);
            }

            @Override
            public void onFailure(String message)
            {
                ProgressHUD.showErrorWithStatus(warehDefendTipLoadDialog, message, isWarehDefendProgress);
            }
        });
    }

    //加载库房申列表请列表数据
    private void _reloadWithWarehDefendData(final int warehDefendPullTag)
    {
        // Page and size are captured as strings when the request is built, so later changes to the
        // fields do not affect this request.
        final String pageStr = String.valueOf(mWarehDefendPage);
        final String rowsStr = String.valueOf(mWarehDefendRows);
        ProgressHUD.showLoadingWithStatus(warehDefendTipLoadDialog, "数据正在加载，请稍候...", isWarehDefendProgress);
        MainReqObject.reloadGetWarehDefendListReqUrl(this, new ITRequestResult()
        {
            @Override
            public void onSuccessful(String result)
            {
                // The loading HUD is dismissed before parsing, so it closes even when the reply
                // holds no rows.
                ProgressHUD.dismiss(warehDefendTipLoadDialog, isWarehDefendProgress);

                HashMap warehDefendHashMap = FastJsonHelper.getJsonToBean(result, HashMap.class);
                // Starts empty, so a reply without a map or without "rows" is treated as zero
                // records, which shows the empty view on a replace.
                ArrayList<CJ_warehDefendModel> warehDefendDataArr = new ArrayList<>();
                if ( warehDefendHashMap != null )
                {
                    Object rowsObj = warehDefendHashMap.get("rows");
                    if (rowsObj != null) {
                        // The "rows" value is serialized back to JSON and parsed again, to get a
                        // typed list of models from the untyped map entry.
                        String rowsStr = FastJsonHelper.getBeanToJson(rowsObj);
                        warehDefendDataArr = (ArrayList<CJ_warehDefendModel>) FastJsonHelper.getJsonToList(rowsStr, CJ_warehDefendModel.class);
                    }
                }

                // Tag 1 comes from a filter confirm or reset; it clears the load-complete state so
                // pulling up works again, then replaces the list.
                if (warehDefendPullTag == 1) {
                    warehDefendListRefreshView.setLoadComplete(false);
                    allWarehDefendDataArr = warehDefendDataArr;
                } else if (warehDefendPullTag == 2) {         //下拉刷新
                    // After a pull-down, the header time is saved into the static field and
                    // restored before the refresh animation stops.
                    lastRefreshTime = warehDefendListRefreshView.getLastRefreshTime();
                    warehDefendListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    warehDefendListRefreshView.stopRefresh();
                    warehDefendListRefreshView.setLoadComplete(false);
                    allWarehDefendDataArr = warehDefendDataArr;
                } else if (warehDefendPullTag == 3) {         //上拉加载
                    // A short page means the server has no more rows; with 10 rows per page, a
                    // reply of 7 marks loading complete, while a reply of 10 just ends this
                    // load-more and allows another.
                    if ( warehDefendDataArr.size() < mWarehDefendRows ) {
                        warehDefendListRefreshView.setLoadComplete(true);
                    } else {
                        warehDefendListRefreshView.stopLoadMore();
                    }
                    // Appending happens after the end-of-data check, so even a short last page is
                    // still shown.
                    allWarehDefendDataArr.addAll(warehDefendDataArr);
                }
                // Every success path ends here, so the adapter and empty view are updated once per
                // reply whatever the tag.
                setWarehDefendArray(allWarehDefendDataArr);
            }

            @Override
            public void onError(int code, String message)
            {
                // On failure the pull-down animation is stopped but the list is left as it was.
                if (warehDefendPullTag == 2)
                {
                    lastRefreshTime = warehDefendListRefreshView.getLastRefreshTime();
                    warehDefendListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    warehDefendListRefreshView.stopRefresh();
                }
                else if (warehDefendPullTag == 3)
                {
                    // Undoes the increment from onLoadMore; for example, a failed request for page
                    // 3 leaves the page at 2, and the next pull up requests 3 again.
                    mWarehDefendPage--;
                    warehDefendListRefreshView.stopLoadMore();
                }
                ProgressHUD.showErrorWithStatus(warehDefendTipLoadDialog, message, isWarehDefendProgress);
            }

            @Override
            public void onFailure(String message)
            {
                // Same recovery as onError, for requests that failed without a server code.
                if (warehDefendPullTag == 2)
                {
                    lastRefreshTime = warehDefendListRefreshView.getLastRefreshTime();
                    warehDefendListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    warehDefendListRefreshView.stopRefresh();
                }
                else if (warehDefendPullTag == 3)
                {
                    mWarehDefendPage--;
                    warehDefendListRefreshView.stopLoadMore();
                }
                ProgressHUD.showErrorWithStatus(warehDefendTipLoadDialog, message, isWarehDefendProgress);
            }

        }, mWarehName, mWarehType, mWarehStatus, mWarehAddr, pageStr, rowsStr);
    }

    public void setWarehDefendArray(ArrayList<CJ_warehDefendModel> warehDefendArray)
    {
        this.warehDefendArray = warehDefendArray;
        // With an empty list the adapter is not updated; the list view is just hidden behind the
        // empty view.
        if ( warehDefendArray.size() > 0 )
        {
            warehDefendListView.setVisibility(View.VISIBLE);
            warehDefendEmptyView.setVisibility(View.GONE);
            warehDefendAdapter.setWarehDefendModels(warehDefendArray);
            // The adapter receives the same list object, so the change is made visible with
            // notifyDataSetChanged.
            warehDefendAdapter.notifyDataSetChanged();
        }else{
            warehDefendListView.setVisibility(View.GONE);
            warehDefendEmptyView.setVisibility(View.VISIBLE);
        }
    }

    //申请二级网
    private void _twoNetApplyButtonClick()
    {
        // Opens the creation screen without extras; nothing here reloads the list when it returns.
        Intent intent = new Intent();
        intent.setClass(this, CJ_CreateTwoNetActivity.class);
        startActivity(intent);
    }

    //选择机构
    private void  _choiceWarehButtonClick()
    {
        // The dialog reports back through resetWarehDefendChoiceButtonClick or
        // confirmWarehDefendChoiceButtonClick on this activity, which it receives as its listener.
        CJ_WarehDefendChoiceDialog defendChoiceDialog = new CJ_WarehDefendChoiceDialog(this, this);
        defendChoiceDialog.showWarehDefendChoiceDialogDialog();
    }

    /** ListVIew的监听事件 **/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row id from the adapter is used as the index into warehDefendArray, and only the
        // model's id string is passed on, under the "WarehDefendId" key.
        CJ_warehDefendModel warehDefendModel = warehDefendArray.get((int)id);
        Intent intent = new Intent();
        intent.setClass(this, CJ_WarehDefendDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WarehDefendId", warehDefendModel.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //重置
    @Override
    public void resetWarehDefendChoiceButtonClick()
    {
        // Reset clears every filter, restarts at page 1 with 10 rows, and reloads with tag 1,
        // which replaces the list.
        mWarehDefendPage = 1;
        mWarehDefendRows = 10;
        mWarehType = "";
        mWarehStatus = "";
        mWarehName = "";
        mWarehAddr = "";
        this._reloadWithWarehDefendData(1);
    }

    //确认查询
    @Override
    public void confirmWarehDefendChoiceButtonClick(String warehType, String warehStatus, String warehName, String warehAddr)
    {
        // Stores the dialog's values as the current filter, so later pull-downs and load-mores
        // keep using them until the next reset or confirm.
        mWarehDefendPage = 1;
        mWarehDefendRows = 10;
        mWarehType = warehType;
        mWarehStatus = warehStatus;
        mWarehName = warehName;
        mWarehAddr = warehAddr;
        this._reloadWithWarehDefendData(1);
    }

    /**
     * 按下系统按钮，结束Activity
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /**
     * 按下系统按钮，结束Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through AppManager and returns false rather than falling through
        // to onBackPressed; other keys get default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_WarehDefendActivity.this);
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * destroy the activity
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // The dialog is dismissed and then set to null, so a request callback arriving after
        // destroy would find no dialog.
        if ( warehDefendTipLoadDialog.isShowing() ) {
            warehDefendTipLoadDialog.dismiss();
        }
        this.isWarehDefendProgress = false;
        this.warehDefendTipLoadDialog = null;
    }
}
