/*
 * Lists the user's used-car evaluation records fetched from the server, and sends a tapped record
 * to one of three screens based on its status and type fields. Every onResume reloads the whole
 * list, so it refreshes when the user returns from a record screen. The request callback stores
 * the parsed rows and switches between the ListView and an empty placeholder.
 * isUsedCarRecordListProgress is set true in onResume, false in onPause and onDestroy, and is
 * passed to each ProgressHUD call, so callbacks that arrive after pausing pass false. The
 * TipLoadDialog is created in onCreate, dismissed in onPause and released in onDestroy.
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
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_UsedCarRecordListAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarEvaluationModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class CJ_UsedCarRecordListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Placeholder shown instead of the list when a load returns no rows; hidden at startup.
     */
    private View usedCarRecordEmptyView;
    private ListView usedCarRecordListView;
    private CJ_UsedCarRecordListAdapter usedCarRecordListAdapter;
    /**
     * Package-private rather than private; the anonymous request callback reads it through the
     * outer instance.
     */
    boolean isUsedCarRecordListProgress;
    /**
     * Last list delivered by setUsedCarRecordListModels. onItemClick indexes into it, so it stays
     * null until the first successful load.
     */
    private ArrayList<CJ_UsedCarEvaluationModel> usedCarRecordListModels;
    private TipLoadDialog usedCarRecordListTipLoadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_usedcarrecordlist);
        TextView titleView = (TextView) this.findViewById(R.id.text_navTitle);
        titleView.setText("评估记录");
        StatusBarUtils.setActivityTranslucent(this);
        AppManager.getInstance().addActivity(this);

        View backView = findViewById(R.id.btn_navBack);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                AppManager.getInstance().finishActivity(CJ_UsedCarRecordListActivity.this);
            }
        });

        // Created here because the first onResume shows it right away while loading.
        this.usedCarRecordListTipLoadDialog = new TipLoadDialog(this);
        this._initWithConfigUsedCarRecordListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the request so that the loading HUD and this request's callbacks see true
        // while the screen is visible.
        this.isUsedCarRecordListProgress = true;
        this._relaodWithUsedCarRecordListData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.usedCarRecordListTipLoadDialog.isShowing())
            this.usedCarRecordListTipLoadDialog.dismiss();

        this.isUsedCarRecordListProgress = false;
    }

    private void _initWithConfigUsedCarRecordListView() {

        this.usedCarRecordEmptyView = this.findViewById(R.id.emptyview_usedCarRecordList);
        this.usedCarRecordEmptyView.setVisibility(View.GONE);

        this.usedCarRecordListView = (ListView) this.findViewById(R.id.listview_usedCarRecordList);
        // Row taps go to this activity's onItemClick.
        this.usedCarRecordListView.setOnItemClickListener(this);

        this.usedCarRecordListAdapter = new CJ_UsedCarRecordListAdapter(this, R.layout.item_usedcarrecord);
        this.usedCarRecordListView.setAdapter(this.usedCarRecordListAdapter);
    }

    private void _relaodWithUsedCarRecordListData() {

        ProgressHUD.showLoadingWithStatus(this.usedCarRecordListTipLoadDialog, "数据正在加载，请稍候...", this.isUsedCarRecordListProgress);
        MainReqObject.reloadUsedCarEvaluateRecordListReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                // The HUD is dismissed before parsing, so the response handling below never leaves
                // the loader on screen.
                ProgressHUD.dismiss(CJ_UsedCarRecordListActivity.this.usedCarRecordListTipLoadDialog, CJ_UsedCarRecordListActivity.this.isUsedCarRecordListProgress);
                // The body is parsed into a generic map. A null result from the parser leaves
                // results as the empty list, which shows the empty placeholder.
                HashMap resultListDic = FastJsonHelper.getJsonToBean(result, HashMap.class);

                ArrayList<CJ_UsedCarEvaluationModel> results = new ArrayList<>();
                if (null != resultListDic) {
                    // Only the "rows" entry is used; it is converted into a list of
                    // CJ_UsedCarEvaluationModel objects.
                    Object listObj = resultListDic.get("rows");
                    results = (ArrayList<CJ_UsedCarEvaluationModel>) FastJsonHelper.getJsonObjectToList(listObj, CJ_UsedCarEvaluationModel.class);
                }

                CJ_UsedCarRecordListActivity.this.setUsedCarRecordListModels(results);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Error and failure both show their message in the same dialog and leave the
                // previous list and its visibility as they were.
                ProgressHUD.showErrorWithStatus(CJ_UsedCarRecordListActivity.this.usedCarRecordListTipLoadDialog, errorMsg, CJ_UsedCarRecordListActivity.this.isUsedCarRecordListProgress);
            }

            @Override
            public void onFailure(String failureMsg) {
                ProgressHUD.showErrorWithStatus(CJ_UsedCarRecordListActivity.this.usedCarRecordListTipLoadDialog, failureMsg, CJ_UsedCarRecordListActivity.this.isUsedCarRecordListProgress);
            }
        }, "1", "1000", "");
    }

    public void setUsedCarRecordListModels(ArrayList<CJ_UsedCarEvaluationModel> mUsedCarRecordListModels) {
        this.usedCarRecordListModels = mUsedCarRecordListModels;
        // With rows, the adapter gets this same list instance and is told to redraw. With zero
        // rows only the visibility switches, so the adapter keeps any rows from an earlier load
        // behind the hidden ListView.
        if (this.usedCarRecordListModels.size() > 0) {
            this.usedCarRecordEmptyView.setVisibility(View.GONE);
            this.usedCarRecordListView.setVisibility(View.VISIBLE);
            this.usedCarRecordListAdapter.setUsedCarRecordListDataArr(this.usedCarRecordListModels);
            this.usedCarRecordListAdapter.notifyDataSetChanged();
        } else {
            this.usedCarRecordEmptyView.setVisibility(View.VISIBLE);
            this.usedCarRecordListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The row id, cast to int, is used as the index into usedCarRecordListModels.
        CJ_UsedCarEvaluationModel usedCarEvalModel = this.usedCarRecordListModels.get((int) l);

        // A missing status, or any status other than "2", opens the assessment detail screen by
        // id. Status "2" picks by type: type "2" opens the web report, type "1" opens the result
        // screen, and every other case shows a toast.
        if (!GeneralUtils.isNullOrZeroLenght(usedCarEvalModel.getStatus())) {

            if (usedCarEvalModel.getStatus().equals("2")) {

                if (!GeneralUtils.isNullOrZeroLenght(usedCarEvalModel.getType())) {

                    if (usedCarEvalModel.getType().equals("2")) {

                        String responseJson = usedCarEvalModel.getResponseJson();
                        if (!GeneralUtils.isNullOrZeroLenght(usedCarEvalModel.getResponseJson())) {

                            String _reportUrl = "";
                            try {
                                JSONObject mJsonObject = new JSONObject(responseJson);
                                // The report URL sits at data.car.report_m_url. If any level is
                                // missing, the exception is logged and _reportUrl stays empty,
                                // which leads to the toast below.
                                _reportUrl = mJsonObject.getJSONObject("data").getJSONObject("car").getString("report_m_url");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (!GeneralUtils.isNullOrZeroLenght(_reportUrl)) {
                                Intent intent = new Intent();
                                intent.setClass(this, CJ_UsedCarEvalWebActivity.class);

                                Bundle bundle = new Bundle();
                                // The page title and the URL go to CJ_UsedCarEvalWebActivity under
                                // the BaseWebTitle and BaseWebUrl keys.
                                bundle.putString("BaseWebTitle", "评估报告");
                                bundle.putString("BaseWebUrl", _reportUrl);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "还未生成报告！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "还未生成报告！", Toast.LENGTH_SHORT).show();
                        }
                    } else if (usedCarEvalModel.getType().equals("1")) {
                        String responseJson = usedCarEvalModel.getResponseJson();
                        if (!GeneralUtils.isNullOrZeroLenght(usedCarEvalModel.getResponseJson())) {
                            // The whole model is passed as a Parcelable under
                            // "UsedCarEvaluationModel", the key CJ_UsedCarEvaluationResultActivity
                            // reads in onCreate. That screen parses the prices from the response
                            // JSON itself, so only the non-empty check is done here.
                            Intent intent = new Intent(this, CJ_UsedCarEvaluationResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("UsedCarEvaluationModel", usedCarEvalModel);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "还未生成报告！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "还未生成报告！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "还未生成报告！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Records whose status is not "2" open the assessment detail screen, passing only
                // the record id under "UsedCarAssessId".
                Intent intent = new Intent(this, CJ_UsedCarAssessDetailActivity.class);
                intent.putExtra("UsedCarAssessId", usedCarEvalModel.getId());
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, CJ_UsedCarAssessDetailActivity.class);
            intent.putExtra("UsedCarAssessId", usedCarEvalModel.getId());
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
        // The back key is consumed here: the screen is closed through AppManager and false is
        // returned instead of handing the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");

        // The dialog is dismissed if it is still showing before its reference is dropped, and the
        // flag is cleared for any callback that arrives later.
        if (this.usedCarRecordListTipLoadDialog.isShowing())
            this.usedCarRecordListTipLoadDialog.dismiss();

        this.isUsedCarRecordListProgress = false;
        this.usedCarRecordListTipLoadDialog = null;
    }
}
