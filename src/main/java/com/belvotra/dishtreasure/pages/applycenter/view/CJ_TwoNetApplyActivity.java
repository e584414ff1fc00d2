/*
 * Shows a paged list of application records (CJ_warehDefendModel) fetched from a server, with
 * pull-down refresh, pull-up load more, a button that opens a create screen, a filter dialog, and
 * a detail screen opened by tapping a row. Every load goes through _reloadWithTwoNetApplyData,
 * whose tag picks the behaviour. Tag 1 (filter or reset) and tag 2 (pull-down) replace the list,
 * while tag 3 (load more) appends to it and ends paging on a short page. The filter fields and the
 * page counter are shared state read when each request is built, and the dialog callbacks set them
 * before reloading. Each successful response ends in setTwoNetApplyDataArr, which chooses between
 * the list and the empty view.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_TwoNetApplyAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_warehDefendModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.CJ_TwoNetApplyChoiceDialog;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  CJ_TwoNetApplyActivity
 * 二库二网申请列表页面
 */
public class CJ_TwoNetApplyActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,
        CJ_TwoNetApplyChoiceDialog.TwoNetApplyChoiceListener
{
    private View newCreateTwoNetButton; // 新创建二网或者二库区域的按钮
    private View choiceInforButton; // 申报信息搜索筛选按钮 (用于设置二网二库列表的筛选条件)

    private View twoNetApplyEmptyView; // 用于提示用户二网二库的列表是否有记录
    private ListView twoNetApplyListView; // 二网二库申报列表
    /**
     * Wraps the list and drives both pull-down refresh and pull-up load more; its listener is the
     * only place where those gestures reset or advance the page counter.
     */
    private XRefreshView twoNetApplyListRefreshView;

    private CJ_TwoNetApplyAdapter twoNetApplyAdapter;
    /**
     * Set only by setTwoNetApplyDataArr, so it is null until the first successful response; after
     * that it is the same list object as allTwoNetApplyDataArr and is what onItemClick reads from.
     */
    private ArrayList<CJ_warehDefendModel> twoNetApplyDataArr;

    // 添加提示网络请求弹出框
    private TipLoadDialog twoNetApplyTipLoadDialog;
    /**
     * True only between onResume and onPause; it is passed to ProgressHUD.showErrorWithStatus with
     * every error message.
     */
    boolean isTwoNetApplyProgress = false;

    /**
     * These filter values are sent with every list request; onCreate and the reset callback set
     * them all to empty strings, and only the confirm callback fills them.
     */
    private String mApproveStatus; // 筛选条件
    private String mWarehType;
    private String mWarehName;
    private String mStartSubmitTime; // 筛选条件
    private String mEndSubmitTime; // 筛选条件
    private String mStartApproveTime;
    private String mEndApproveTime;

    /**
     * Starts at 0; onRefresh and both dialog callbacks set it to 1, load more adds one before
     * requesting, and a failed load more subtracts one again.
     */
    private int mTwoNetApplyPage; // 要向服务器请求的页数
    /**
     * Page size, fixed at 10, and also the threshold that load more uses to detect the last page.
     */
    private int mTwoNetApplyRows;
    /**
     * Rows gathered across pages: replaced for tags 1 and 2, appended to for tag 3.
     */
    private ArrayList<CJ_warehDefendModel> allTwoNetApplyDataArr;
    /**
     * Static, so the last refresh time outlives this activity instance within the process and is
     * restored into the refresh header each time the view is set up.
     */
    public static long lastRefreshTime = 0; //刷新时间

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twolibornet_apply);

        TextView textView_navTitle = (TextView)this.findViewById(R.id.text_navTitle);
        textView_navTitle.setText("二库二网申请");

        View btnBack = this.findViewById(R.id.btn_navBack); // 获取返回按钮
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_TwoNetApplyActivity.this);
            }
        });

        // Registered with AppManager so that the back button and the back key can close it through
        // AppManager.finishActivity.
        AppManager.getInstance().addActivity(this); // 管理 Activity
        // 设置状态栏透明
        StatusBarUtils.setActivityTranslucent(this);

        this.mApproveStatus = ""; // 筛选条件
        this.mWarehType = "";
        this.mWarehName = "";
        this.mStartSubmitTime = ""; // 筛选条件
        this.mEndSubmitTime = ""; // 筛选条件
        this.mStartApproveTime = "";
        this.mEndApproveTime = "";

        // With the page at 0, a load more that ran before any refresh would request page 1.
        this.mTwoNetApplyPage = 0; // 要向服务器请求的页数
        this.mTwoNetApplyRows = 10;
        this.allTwoNetApplyDataArr = new ArrayList<CJ_warehDefendModel>();

        // Created before the list is configured, because the error callbacks, onPause and
        // onDestroy all use it.
        this.twoNetApplyTipLoadDialog = new TipLoadDialog(this); // 创建twoNetApplyTipLoadDialog对象

        // *****************************设置页面自定义控件**********************************************
        _initWithConfigTwoNetApplyView();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isTwoNetApplyProgress = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The dialog is dismissed when the screen leaves the foreground, then the flag is cleared
        // so later errors are reported with false.
        if (twoNetApplyTipLoadDialog.isShowing())
        {
            twoNetApplyTipLoadDialog.dismiss();
        }
        isTwoNetApplyProgress = false;
    }

    private void _initWithConfigTwoNetApplyView()
    {
        this.newCreateTwoNetButton = (View)this.findViewById(R.id.button_twoNetApply_newCreate); // 获取创建二网二库申请按钮
        this.newCreateTwoNetButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // 请求到二网二库新建的视图----------------------------
                _newCreateTwoNetOrTwoLibButtonClick();
            }
        });

        this.choiceInforButton = (View)this.findViewById(R.id.button_twoNetApply_choiceInfor); // 这些设置二网二库列表的筛选条件
        this.choiceInforButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // 请求到二网二库的申报筛选条件--------------------------
                _choiceTwoNetOrTwoLibButtonClick();
            }
        });

        this.twoNetApplyEmptyView = (View)this.findViewById(R.id.emptyview_twoNetApply); // 获取二网二库申报没数据时提示界面
        this.twoNetApplyListView = (ListView)this.findViewById(R.id.listview_twoNetApplyList); // 获取二网二库最新申报列表
        this.twoNetApplyListView.setOnItemClickListener(this);
        // The adapter starts with no data; rows reach it only through setTwoNetApplyDataArr.
        this.twoNetApplyAdapter = new CJ_TwoNetApplyAdapter(this, R.layout.item_twolibornet_apply);
        this.twoNetApplyListView.setAdapter(this.twoNetApplyAdapter);

        // **********************获取列表刷新View**************************
        this.twoNetApplyListRefreshView = (XRefreshView)this.findViewById(R.id.refreshView_twoNetApplyList);
        this.twoNetApplyListRefreshView.setPullRefreshEnable(true);// 刷新
        this.twoNetApplyListRefreshView.setPullLoadEnable(true); // 加载
        this.twoNetApplyListRefreshView.restoreLastRefreshTime(lastRefreshTime);
        this.twoNetApplyListRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // onCreate sends no request of its own, so the first data depends on this auto refresh
        // reaching onRefresh below.
        this.twoNetApplyListRefreshView.setAutoRefresh(true);
        // ***********设置申报列表滑动时监听事件**********
        this.twoNetApplyListRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown)// 刷新
            {
                // A pull-down keeps the current filter and restarts at page 1.
                mTwoNetApplyPage = 1; // 刷新时设置从初始第一页数据开始
                _reloadWithTwoNetApplyData(2);
            }

            @Override
            public void onLoadMore(boolean isSilence) // 加载更多
            {
                // The page is advanced before the request. onError and onFailure undo this so a
                // failed page is asked for again: if page 3 fails, the counter drops back to 2 and
                // the next pull asks for 3.
                mTwoNetApplyPage = mTwoNetApplyPage + 1;  // 加载下一页
                _reloadWithTwoNetApplyData(3);
            }

            @Override
            public void onRelease(float direction){ // 释放
                super.onRelease(direction);
            }
        });
    }

    // tag: 1 筛选/重置, 2 下拉刷新, 3 加载更多
    private void _reloadWithTwoNetApplyData(final int tag)
    {
        // The page and row count are captured as strings for this request, but the callbacks read
        // mTwoNetApplyPage and mTwoNetApplyRows again when the response arrives.
        String twoNetApplyPage = String.valueOf(this.mTwoNetApplyPage);
        String twoNetApplyRows = String.valueOf(this.mTwoNetApplyRows);

        MainReqObject.reloadTwoLibOrNetApplyListReqUrl(this, new ITRequestResult(){

            @Override
            public void onSuccessful(String jsonString)
            {
                // The body is parsed as a map and only its "rows" entry is used, turned back into
                // JSON and parsed again as a list of models; if the map or "rows" is missing,
                // dataArr stays empty.
                HashMap<String, Object> listMap = FastJsonHelper.getJsonToBean(jsonString, HashMap.class);
                ArrayList<CJ_warehDefendModel> dataArr = new ArrayList<CJ_warehDefendModel>();
                if(listMap != null)
                {
                    Object listJsonObjcet = listMap.get("rows");
                    if(listJsonObjcet != null)
                    {
                        String listJsonString = FastJsonHelper.getBeanToJson(listJsonObjcet);
                        dataArr = (ArrayList<CJ_warehDefendModel>) FastJsonHelper.getJsonToList(listJsonString, CJ_warehDefendModel.class);
                    }
                }

                //刷新、加载
                if (tag == 1)
                {
                    // Tag 1 replaces the list and turns load more back on, since a new filter may
                    // have more pages than the previous one; no refresh header is stopped here.
                    twoNetApplyListRefreshView.setLoadComplete(false);
                    allTwoNetApplyDataArr = dataArr;
                }
                else if (tag == 2)
                {
                    // The refresh time is read from the header into the static field and restored
                    // before the refresh is stopped, keeping both in step.
                    lastRefreshTime = twoNetApplyListRefreshView.getLastRefreshTime();
                    twoNetApplyListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    twoNetApplyListRefreshView.stopRefresh();
                    twoNetApplyListRefreshView.setLoadComplete(false);

                    allTwoNetApplyDataArr = dataArr;
                }
                else if (tag == 3)
                {
                    // A page shorter than the page size means nothing follows it. With 10 rows, 4
                    // results mark loading as complete, while 10 results only stop the footer so
                    // another pull can ask for the next page. An empty or unparsable response also
                    // counts as short.
                    if (dataArr.size() < mTwoNetApplyRows)
                    {
                        twoNetApplyListRefreshView.setLoadComplete(true);
                    }
                    else
                    {
                        twoNetApplyListRefreshView.stopLoadMore();
                    }

                    // Appending changes the list that twoNetApplyDataArr and the adapter already
                    // hold; it is then passed on again so the view redraws.
                    allTwoNetApplyDataArr.addAll(dataArr);
                }

                //展示数据、界面
                setTwoNetApplyDataArr(allTwoNetApplyDataArr);
            }

            @Override
            public void onError(int responseCode, String message)
            {
                // On error the list is left as it was, and only the gesture that started the
                // request is ended; tag 1 has no header or footer to stop.
                if (tag == 2)
                {
                    lastRefreshTime = twoNetApplyListRefreshView.getLastRefreshTime();
                    twoNetApplyListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    twoNetApplyListRefreshView.stopRefresh();
                }
                else if (tag == 3)
                {
                    // Undoes the increment made in onLoadMore.
                    mTwoNetApplyPage = mTwoNetApplyPage - 1;
                    twoNetApplyListRefreshView.stopLoadMore();
                }
                ProgressHUD.showErrorWithStatus(twoNetApplyTipLoadDialog, message, isTwoNetApplyProgress);
            }

            @Override
            public void onFailure(String message)
            {
                // This callback takes only a message, with no response code, but it is handled the
                // same way as onError.
                if (tag == 2)
                {
                    lastRefreshTime = twoNetApplyListRefreshView.getLastRefreshTime();
                    twoNetApplyListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    twoNetApplyListRefreshView.stopRefresh();
                }
                else if (tag == 3)
                {
                    mTwoNetApplyPage = mTwoNetApplyPage - 1;
                    twoNetApplyListRefreshView.stopLoadMore();
                }
                ProgressHUD.showErrorWithStatus(twoNetApplyTipLoadDialog, message, isTwoNetApplyProgress);
            }
        }, mWarehName, mApproveStatus, mWarehType, mStartSubmitTime, mEndSubmitTime, mStartApproveTime, mEndApproveTime, twoNetApplyPage, twoNetApplyRows);
    }

    /**
     * Shows either the list or the empty view based on size. With no rows the adapter is not
     * updated, so it keeps its old rows while the list is hidden. Every caller here passes a
     * non-null list.
     */
    public void setTwoNetApplyDataArr(ArrayList<CJ_warehDefendModel> twoNetApplyDataArr)
    {
        this.twoNetApplyDataArr = twoNetApplyDataArr;

        if (this.twoNetApplyDataArr.size() > 0)
        {
            this.twoNetApplyListView.setVisibility(View.VISIBLE);
            this.twoNetApplyEmptyView.setVisibility(View.GONE);

            this.twoNetApplyAdapter.setTwoNetApplyModels(twoNetApplyDataArr);
            this.twoNetApplyAdapter.notifyDataSetChanged(); // 请求进行界面数据刷新
        }
        else
        {
            this.twoNetApplyListView.setVisibility(View.GONE);
            this.twoNetApplyEmptyView.setVisibility(View.VISIBLE);
        }
    }

    // ************跳转到创建二网二库界面**************
    private void _newCreateTwoNetOrTwoLibButtonClick()
    {
        Intent intent = new Intent();
        intent.setClass(this, CJ_CreateTwoNetActivity.class);
        this.startActivity(intent);
    }

    // *******当点击了二网二库申报条目筛选按钮之后**************
    private void _choiceTwoNetOrTwoLibButtonClick()
    {
        // This activity is passed as the listener, so the dialog's reset and confirm buttons call
        // back into the two methods below.
        CJ_TwoNetApplyChoiceDialog twoNetApplyDialog = new CJ_TwoNetApplyChoiceDialog(this, this);
        twoNetApplyDialog.showTwoNetApplyChoiceDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row is looked up by the id cast to int rather than by position, so this relies on
        // the adapter returning ids that index twoNetApplyDataArr.
        CJ_warehDefendModel warehDefend = this.twoNetApplyDataArr.get((int)id);

        // 跳转到二网申报详情
        Intent intent = new Intent();
        intent.setClass(this, CJ_TwoNetApplyDetailActivity.class);

        Bundle bundle = new Bundle();
        // The detail screen receives only the record id, under the key TwoNetApplyId.
        bundle.putString("TwoNetApplyId", warehDefend.getId());
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    // 当点击了重置按钮之后会调用此代理方法
    @Override
    public void resetTwoNetApplyChoiceButtonClick()
    {
        // Reset sets every filter back to an empty string, then reloads from page 1 with tag 1,
        // replacing the list.
        this.mTwoNetApplyPage = 1; // 要向服务器请求的页数
        this.mTwoNetApplyRows = 10;

        this.mApproveStatus = "";
        this.mWarehType = "";
        this.mWarehName = "";
        this.mStartSubmitTime = "";
        this.mEndSubmitTime = "";
        this.mStartApproveTime = "";
        this.mEndApproveTime = "";

        _reloadWithTwoNetApplyData(1);
    }

    // 当点击了确认筛选之后会调用此代理方法
    @Override
    public void confirmTwoNetApplyChoiceButtonClick(String warehName, String approveStatus,
                 String warehType, String startSubmitTime, String endSubmitTime, String startApproveTime, String endApproveTime)
    {
        // A new filter restarts paging at page 1 with 10 rows. The current filter values are sent with
        // every later refresh and load more.
        this.mTwoNetApplyPage = 1; // 要向服务器请求的页数
        this.mTwoNetApplyRows = 10;

        // Stored as given; _reloadWithTwoNetApplyData sends them in the order name, status, type,
        // submit range, approve range.
        this.mWarehName = warehName;
        this.mApproveStatus = approveStatus;
        this.mWarehType = warehType;
        this.mStartSubmitTime = startSubmitTime;
        this.mEndSubmitTime = endSubmitTime;
        this.mStartApproveTime = startApproveTime;
        this.mEndApproveTime = endApproveTime;

        _reloadWithTwoNetApplyData(1);
    }

    /**
     * 当手机系统中的返回键被按下时，会调用这个方法
     */
    @Override
    public void onBackPressed()
    {
        // The default handling finishes the activity, and the log line runs after that call.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here: the activity is finished through AppManager, and false is
        // returned instead of passing the key to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this); // 结束 Activity
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // After dismissing the dialog, the flag is cleared and the dialog reference is dropped.
        if (this.twoNetApplyTipLoadDialog.isShowing())
        {
            this.twoNetApplyTipLoadDialog.dismiss();
        }
        this.isTwoNetApplyProgress = false;
        this.twoNetApplyTipLoadDialog = null;
    }


}
