/*
 * Shows the approval history for one approval instance, whose id arrives through the launching
 * intent. onCreate sets up the nav bar, list and tip dialog, then requests the history once. On
 * success the JSON list goes to setApprProHisDataArr, which shows either the list or an empty
 * view. The tip dialog shows while loading and is replaced by a dismiss or an error message when
 * the request returns, and onPause and onDestroy close it if it is still open. Pressing BACK
 * simply finishes the screen.
 */
package com.belvotra.dishtreasure.pages.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.main.controller.ApprProcHisAdapter;
import com.belvotra.dishtreasure.pages.main.model.ApprProcHisModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.List;

public class ApprProcHisActivity extends AppCompatActivity {

    private View apprProHisEmptyView;
    private ListView apprProHisListView;
    private ApprProcHisAdapter hisAdapter;
    private TipLoadDialog apprProcHisTipLoadDialog;

    /**
     * Taken from the intent extra ApprInstanceId and sent as the last argument of the history
     * request. It is null if the extra is absent.
     */
    private String instanceId;
    /**
     * True until onPause, and passed to every ProgressHUD call. The first load starts from
     * onCreate, before onResume, so onCreate sets it first.
     */
    boolean isApprProcHisProgress;

    /**
     * Holds the last list handed to setApprProHisDataArr. The adapter receives that list only when
     * it is non-empty.
     */
    private List<ApprProcHisModel> apprProHisDataArr;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprprochis);

        TextView navTitleText = findViewById(R.id.text_navTitle);
        navTitleText.setText("审批历史");
        View btn_navBack = findViewById(R.id.btn_navBack);
        btn_navBack.setVisibility(View.VISIBLE);
        btn_navBack.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                ApprProcHisActivity.this.finish();
            }
        });

        /*使用沉浸式状态栏*/
        StatusBarUtils.setActivityTranslucent(this);

        instanceId = getIntent().getStringExtra("ApprInstanceId");
        apprProcHisTipLoadDialog = new TipLoadDialog(this);
        // Views and adapter are built before the request starts because the success callback
        // writes to them.
        _initWithConfigApprProcHisView();
        isApprProcHisProgress = true;
        _reloadWithApprFileData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isApprProcHisProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a loading or error tip that is still showing when the screen leaves the
        // foreground.
        if (apprProcHisTipLoadDialog.isShowing()) {
            apprProcHisTipLoadDialog.dismiss();
        }
        isApprProcHisProgress = false;
    }

    /**
     * 初始化View
     */
    private void _initWithConfigApprProcHisView() {
        apprProHisEmptyView = findViewById(R.id.emptyView_apprProHis);
        apprProHisListView = (ListView)findViewById(R.id.listview_apprProHis);
        hisAdapter = new ApprProcHisAdapter(this, R.layout.item_apprprochis);
        apprProHisListView.setAdapter(hisAdapter);
    }

    /**
     * 加载数据
     */
    private void _reloadWithApprFileData() {
        // Shows the tip first; each callback then dismisses or replaces it. The current flag is
        // passed each time, so calls made after onPause get false.
        ProgressHUD.showLoadingWithStatus(apprProcHisTipLoadDialog, "数据正在加载,请稍候...", isApprProcHisProgress);
        MainReqObject.reloadGetApprProcHisListReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                ProgressHUD.dismiss(apprProcHisTipLoadDialog, isApprProcHisProgress);
                // The response body is parsed as a JSON list of ApprProcHisModel. The cast only
                // restores the element type for the compiler.
                List<ApprProcHisModel> list = (List<ApprProcHisModel>)FastJsonHelper.getJsonToList(result, ApprProcHisModel.class);
                setApprProHisDataArr(list);
            }
            @Override
            public void onError(int errorNo, String strMsg) {
                ProgressHUD.showErrorWithStatus(apprProcHisTipLoadDialog, strMsg, isApprProcHisProgress);
            }
            @Override
            public void onFailure(String errorMsg) {
                ProgressHUD.showErrorWithStatus(apprProcHisTipLoadDialog, errorMsg, isApprProcHisProgress);
            }
        }, instanceId);
    }

    /***重新赋值并刷新数据源 **/
    public void setApprProHisDataArr(List<ApprProcHisModel> data) {
        apprProHisDataArr = data;
        // An empty list shows the empty view and hides the list. The adapter keeps whatever rows
        // it had before, hidden.
        if (apprProHisDataArr.size() > 0) {
            apprProHisEmptyView.setVisibility(View.GONE);
            apprProHisListView.setVisibility(View.VISIBLE);
            hisAdapter.setApprProcHisModelList(data);

            // The new rows reach the screen only after this notify.
            hisAdapter.notifyDataSetChanged();
        } else {
            apprProHisEmptyView.setVisibility(View.VISIBLE);
            apprProHisListView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is handled here by finishing the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //按下的如果是BACK
            System.out.println("按下了back键  onKeyDown()");
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");

        // Dismisses a tip that is still showing, then drops the dialog reference.
        if (apprProcHisTipLoadDialog.isShowing()) {
            apprProcHisTipLoadDialog.dismiss();
        }

        isApprProcHisProgress = false;
        apprProcHisTipLoadDialog = null;

    }
}
