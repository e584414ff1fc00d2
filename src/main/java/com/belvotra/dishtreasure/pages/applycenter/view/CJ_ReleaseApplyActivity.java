/*
 * Shows a paged, pull-to-refresh list of vehicles that can be released, lets the user filter it by
 * VIN, toggle rows by tapping, and submit the chosen vehicle IDs. Every load goes through
 * _reloadWithReleaseApplyData with a tag: search uses 1, pull-down refresh uses 2 and load-more
 * uses 3. Its success callback either replaces allReleaseApplyDataArray or appends to it, then
 * hands it to setReleaseApplyDataArray, which feeds the adapter. A tap flips a model's
 * isSelReleaseVehi between 1 and 2 and mirrors the change into selReleaseApplyDataArray. The add
 * button sends those IDs and, on success, resets the filter and reloads page 1.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_ReleaseApplyAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_ReleaseVehiModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class CJ_ReleaseApplyActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener {

    /**
     * Dialog handed to every ProgressHUD call in this class; it is dismissed in onPause and
     * onDestroy and set to null in onDestroy.
     */
    private TipLoadDialog releaseApplyTipLoadDialog; // 当前页面加载提示框
    /**
     * Set to true in onResume and to false in onPause and onDestroy, and passed as the last
     * argument of every ProgressHUD call here.
     */
    boolean isReleaseApplyProgress; // 页面提示加载对话框是否展示

    /**
     * Holds the same model objects as allReleaseApplyDataArray, in tap order. It is replaced by a
     * new list on pull refresh and cleared on search and after a successful add.
     */
    private ArrayList<CJ_ReleaseVehiModel> selReleaseApplyDataArray; // 目前已选的释放车辆数组
    /**
     * Selection state lives on each model's isSelReleaseVehi, where 1 means unselected and 2 means
     * selected. The field stays null until the first successful load.
     */
    private ArrayList<CJ_ReleaseVehiModel> allReleaseApplyDataArray; // 所有释放车辆数组，包含2个状态已选和未选的
    /**
     * Only setReleaseApplyDataArray assigns this, and every caller passes
     * allReleaseApplyDataArray, so both fields refer to the same list.
     */
    private ArrayList<CJ_ReleaseVehiModel> releaseApplyDataArray; // 当前页面需要展示的释放车辆数组

    /**
     * Page number starting at 1. Load-more increments it before the request and the error paths
     * decrement it again.
     */
    private int mReleaseApplyPageNum; // 释放申请页码
    private int mReleaseApplyPageSize; // 每页的总数量
    /**
     * An empty string means no VIN filter. It is set only by the search button and reset to empty
     * after a successful add.
     */
    private String mVinNumber; // 输入的搜索车架号

    private EditText vinNumberEditText; // 搜索车架号
    private ImageButton vinNumSearchImageButton; // 搜索车架号对应的图片按钮

    private View releaseApplyEmptyView; // 释放申请空数据视图
    private ListView releaseApplyListView; // 释放申请列表
    private XRefreshView releaseApplyRefreshView; // 刷新总视图
    private CJ_ReleaseApplyAdapter releaseApplyAdapter; // 释放申请列表适配器

    /**
     * Static, so the refresh header's last refresh time carries over to later instances of this
     * activity.
     */
    public static long lastRefreshTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releaseapply);
        // 导航栏标题
        TextView textView = findViewById(R.id.text_navTitle);
        textView.setText("释放车辆选择");
        // 返回按钮
        View backButton = findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                AppManager.getInstance().finishActivity(CJ_ReleaseApplyActivity.this);
            }
        });
        // 右侧添加按钮
        TextView addButton = findViewById(R.id.btn_navRight);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText("添加");
        addButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                _releaseApplyAddButtonClick();
            }
        });
        // 添加当前的activity到AppManager管理类中
        AppManager.getInstance().addActivity(this);
        // 使状态栏透明化
        StatusBarUtils.setActivityTranslucent(this);
        releaseApplyTipLoadDialog = new TipLoadDialog(this);
        mReleaseApplyPageNum = 1; // 记录第几页号码
        // Besides sizing each request, this value decides in load-more whether the last page has
        // been reached.
        mReleaseApplyPageSize = 10; // 加载释放车辆每页要展示的数量
        mVinNumber = "";
        selReleaseApplyDataArray = new ArrayList<CJ_ReleaseVehiModel>(); // 初始化已选的释放申请数组

        // 初始化配置。
        _initWithConfigReleaseApplyView();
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
        // HUD messages are enabled only while the activity is in the foreground.
        isReleaseApplyProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loading dialog is closed when leaving the foreground so it is not left on screen.
        if (releaseApplyTipLoadDialog.isShowing()) {
            releaseApplyTipLoadDialog.dismiss();
        }
        isReleaseApplyProgress = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity through AppManager and returns false. Every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");

        if (releaseApplyTipLoadDialog.isShowing()) {
            releaseApplyTipLoadDialog.dismiss();
        }
        isReleaseApplyProgress = false;
        // Cleared after dismissing, so the activity no longer holds the dialog once it is
        // destroyed.
        releaseApplyTipLoadDialog = null;
    }

    /**
     * 释放申请点击添加按钮
     */
    private void _releaseApplyAddButtonClick() {
        // Collects only the IDs, in the order the rows were selected.
        ArrayList<String> releaseVehiStringIds = new ArrayList<>();
        for (CJ_ReleaseVehiModel releaseVehiModel : selReleaseApplyDataArray) {
            String releaseVehiId = releaseVehiModel.getId();
            releaseVehiStringIds.add(releaseVehiId);
        }
        // With nothing selected, an error is shown and no request is sent.
        if (releaseVehiStringIds.size() > 0) {
            MainReqObject.reloadAddVehiReleaseApplyReqUrl(this, new ITRequestResult() {
                @Override public void onSuccessful(String result) {
                    ProgressHUD.showSuccessWithStatus(releaseApplyTipLoadDialog, "添加成功！", isReleaseApplyProgress);
                    // 清空重置刷新数据
                    selReleaseApplyDataArray.clear();
                    mReleaseApplyPageNum = 1;
                    vinNumberEditText.setText("");
                    mVinNumber = "";
                    _reloadWithReleaseApplyData(1);
                }

                @Override public void onError(int errorCode, String msg) {
                    ProgressHUD.showErrorWithStatus(releaseApplyTipLoadDialog, msg, isReleaseApplyProgress);
                }

                @Override public void onFailure(String msg) {
                    ProgressHUD.showErrorWithStatus(releaseApplyTipLoadDialog, msg, isReleaseApplyProgress);
                }
            }, releaseVehiStringIds);
        } else {
            ProgressHUD.showErrorWithStatus(releaseApplyTipLoadDialog, "请选择释放车辆！", isReleaseApplyProgress);
        }
    }

    /**
     * 初始化配置释放申请页面
     */
    private void _initWithConfigReleaseApplyView() {
        // 1.搜索车架号
        vinNumSearchImageButton = (ImageButton) findViewById(R.id.imageBtn_releaseApply_vinNumSearch);
        vinNumSearchImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                releaseApply_searchVinNumberButtonClick();
            }
        });
        vinNumberEditText = (EditText) findViewById(R.id.editText_releaseApply_vinNum);
        // 2.空数据视图
        releaseApplyEmptyView = (View) findViewById(R.id.emptyview_releaseApply);
        // 3.列表视图
        releaseApplyListView = (ListView) findViewById(R.id.listView_releaseApply);
        // The activity itself handles row taps; see onItemClick.
        releaseApplyListView.setOnItemClickListener(this);
        // The adapter gets its rows later, through setReleaseApplyDataArray.
        releaseApplyAdapter = new CJ_ReleaseApplyAdapter(this, R.layout.item_releaseapply); // 数据适配器
        releaseApplyListView.setAdapter(releaseApplyAdapter);

        // XRefreshView自动刷新
        releaseApplyRefreshView = (XRefreshView) findViewById(R.id.refreshView_releaseApply);
        // 开启下拉刷新功能
        releaseApplyRefreshView.setPullRefreshEnable(true);
        // 开启上拉加载功能
        releaseApplyRefreshView.setPullLoadEnable(true);
        // 恢复上次刷新的时间
        releaseApplyRefreshView.restoreLastRefreshTime(lastRefreshTime);
        // 禁用下拉刷新功能时移动刷新的头部。
        releaseApplyRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh fires onRefresh below, so the first page is loaded through the tag 2 path,
        // not from onCreate.
        releaseApplyRefreshView.setAutoRefresh(true);
        releaseApplyRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull refresh drops the current selection by replacing the list. The newly
                // loaded models all start unselected anyway.
                selReleaseApplyDataArray = new ArrayList<CJ_ReleaseVehiModel>(); // 初始化已选的释放申请数组
                mReleaseApplyPageNum = 1;
                _reloadWithReleaseApplyData(2);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number moves forward before the request so that tag 3 asks for the next
                // page. The error paths roll it back.
                mReleaseApplyPageNum = mReleaseApplyPageNum + 1;
                _reloadWithReleaseApplyData(3);
            }

            @Override public void onRelease(float direction) {
                // 下拉松开后执行回调
                super.onRelease(direction);
            }
        });
    }

    /**
     * 根据释放申请页码重新加载释放车辆数据
     *
     * @param refreshTag 刷新标签（1：重新加载数据；2：下拉刷新重置数据；3：上拉刷新加载更多数据）
     */
    private void _reloadWithReleaseApplyData(final int refreshTag) {
        // Page number, page size and the current VIN filter are sent together as strings.
        String pageStr = String.valueOf(mReleaseApplyPageNum);
        String pageSize = String.valueOf(mReleaseApplyPageSize);
        MainReqObject.reloadGeAllReleaseVehiListReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                ArrayList<CJ_ReleaseVehiModel> dataModels = new ArrayList<CJ_ReleaseVehiModel>();
                // If the response does not parse into a map, dataModels stays empty, so tags 1 and
                // 2 show the empty view and tag 3 appends nothing.
                HashMap<String, Object> responseMap = FastJsonHelper.getJsonToBean(result, HashMap.class);
                if (responseMap != null) {
                    Object rowsObj = responseMap.get("rows");
                    for (CJ_ReleaseVehiModel model : FastJsonHelper.getJsonObjectToList(rowsObj, CJ_ReleaseVehiModel.class)) {
                        // Every freshly loaded row is marked unselected (1). Rows already appended
                        // from earlier pages keep their state.
                        model.setIsSelReleaseVehi(1);
                        dataModels.add(model);
                    }
                }
                // Tag 1 (search or after add) replaces the whole list and re-enables load-more.
                // There is no refresh animation to stop here.
                if (refreshTag == 1) {
                    releaseApplyRefreshView.setLoadComplete(false);
                    allReleaseApplyDataArray = dataModels;
                } else if (refreshTag == 2) {
                    // Tag 2 stores the header's refresh time in the static field, stops the
                    // pull-down animation and re-enables load-more before replacing the list.
                    lastRefreshTime = releaseApplyRefreshView.getLastRefreshTime();
                    releaseApplyRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    releaseApplyRefreshView.stopRefresh();
                    releaseApplyRefreshView.setLoadComplete(false);
                    allReleaseApplyDataArray = dataModels;
                } else if (refreshTag == 3) {
                    // A short page marks the end of the data. With a page size of 10, 7 rows turn
                    // load-more off, while 10 rows only stop the footer so another page can be
                    // requested.
                    if (dataModels.size() < mReleaseApplyPageSize) {
                        releaseApplyRefreshView.setLoadComplete(true);
                    } else {
                        releaseApplyRefreshView.stopLoadMore();
                    }
                    // Appending starts from an empty list when no earlier tag 1 or tag 2 load
                    // has filled allReleaseApplyDataArray.
                    if (allReleaseApplyDataArray == null) {
                        allReleaseApplyDataArray = new ArrayList<CJ_ReleaseVehiModel>();
                    }
                    allReleaseApplyDataArray.addAll(dataModels);
                }
                // Runs for every tag, so the adapter always shows the whole accumulated list, not
                // just the latest page.
                setReleaseApplyDataArray(allReleaseApplyDataArray);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On error, only the animation the tag started is stopped; the current list stays
                // as it is.
                if (refreshTag == 2) {
                    lastRefreshTime = releaseApplyRefreshView.getLastRefreshTime();
                    releaseApplyRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    releaseApplyRefreshView.stopRefresh();
                } else if (refreshTag == 3) {
                    // Undoes the earlier increment so a retry asks for the same page. For example,
                    // a failed request for page 3 brings the counter back to 2.
                    mReleaseApplyPageNum = mReleaseApplyPageNum - 1;
                    releaseApplyRefreshView.stopLoadMore();
                }
                ProgressHUD.showErrorWithStatus(releaseApplyTipLoadDialog, msg, isReleaseApplyProgress);
            }

            @Override
            public void onFailure(String msg) {
                // Handles failure the same way as onError: it stops the tag's animation, rolls
                // back the page for tag 3 and shows the message.
                if (refreshTag == 2) {
                    lastRefreshTime = releaseApplyRefreshView.getLastRefreshTime();
                    releaseApplyRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    releaseApplyRefreshView.stopRefresh();
                } else if (refreshTag == 3) {
                    mReleaseApplyPageNum = mReleaseApplyPageNum - 1;
                    releaseApplyRefreshView.stopLoadMore();
                }
                ProgressHUD.showErrorWithStatus(releaseApplyTipLoadDialog, msg, isReleaseApplyProgress);
            }
        }, pageStr, pageSize, mVinNumber);
    }

    /**
     * 设置释放申请的视图
     *
     * @param dataArray ArrayList<CJ_ReleaseVehiModel>
     */
    public void setReleaseApplyDataArray(ArrayList<CJ_ReleaseVehiModel> dataArray) {
        // The argument must be non-null; the callers only pass it after a successful load has set
        // allReleaseApplyDataArray.
        this.releaseApplyDataArray = dataArray;

        // With an empty list, the list is hidden and the adapter is not updated, so it keeps its
        // previous rows.
        if (releaseApplyDataArray.size() > 0) {
            releaseApplyEmptyView.setVisibility(View.GONE);
            releaseApplyListView.setVisibility(View.VISIBLE);
            // The adapter is given the same list object, so later toggles on the models show up
            // after notifyDataSetChanged.
            releaseApplyAdapter.setReleaseVehiModels(releaseApplyDataArray);
            releaseApplyAdapter.notifyDataSetChanged();
        } else {
            releaseApplyEmptyView.setVisibility(View.VISIBLE);
            releaseApplyListView.setVisibility(View.GONE);
        }
    }

    /**
     * 释放车辆 - 搜索车架号
     */
    private void releaseApply_searchVinNumberButtonClick() {
        // With an empty search box, a toast is shown and the filter, selection and list are left
        // unchanged.
        if (TextUtils.isEmpty(vinNumberEditText.getText())) {
            Toast.makeText(getApplicationContext(), "请输入车架号", Toast.LENGTH_SHORT).show();
        } else {
            // A new search clears the selection and reloads from page 1 with tag 1, which replaces
            // the list with the filtered results.
            mVinNumber = vinNumberEditText.getText().toString();
            selReleaseApplyDataArray.clear();
            mReleaseApplyPageNum = 1;
            _reloadWithReleaseApplyData(1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 0.获取当前用户点击的释放车辆和其他释放车辆比较。
        CJ_ReleaseVehiModel selectRelVehiModel = releaseApplyDataArray.get((int) id);
        // 1.页面上已经被选择的，点击后变为未选
        // 2.页面上未选择的，点击后变为已选
        for (CJ_ReleaseVehiModel releaseVehiModel : allReleaseApplyDataArray) {
            String currReleaseVehiId = releaseVehiModel.getId();
            String selReleaseId = selectRelVehiModel.getId();
            if (currReleaseVehiId.equals(selReleaseId)) {
                // A selected model (2) becomes unselected (1) and is removed with
                // ArrayList.remove(Object). Any other state becomes 2 and the model is added to
                // the selection.
                if (releaseVehiModel.getIsSelReleaseVehi() == 2) {
                    releaseVehiModel.setIsSelReleaseVehi(1);
                    selReleaseApplyDataArray.remove(releaseVehiModel);
                } else {
                    releaseVehiModel.setIsSelReleaseVehi(2);
                    selReleaseApplyDataArray.add(releaseVehiModel);
                }
            }
        }

        // Re-applies the same list so the adapter redraws the changed selection state.
        setReleaseApplyDataArray(allReleaseApplyDataArray);
    }
}
