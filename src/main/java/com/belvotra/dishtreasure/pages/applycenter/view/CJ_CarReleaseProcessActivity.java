/*
 * Shows the approval history for one instance id taken from the intent. onCreate sets up the title
 * and back button, registers with AppManager, builds the list view and adapter, then requests the
 * history once. The success callback parses the JSON into models and hands them to
 * setCarReleaseProcessList, which chooses between the list and the empty view. Errors and failures
 * are shown as short toasts.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CarReleaseProcessAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarReleaseProcessModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

public class CJ_CarReleaseProcessActivity extends AppCompatActivity {

    private View carReleaseProcessEmptyView;
    private ListView carReleaseProcessListView;

    private ArrayList<CJ_CarReleaseProcessModel> carReleaseProcessList;
    private CJ_CarReleaseProcessAdapter releaseProcessAdapter;

    private String mInstanceId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carreleaseprocess);

        TextView navTitleTextView = (TextView) findViewById(R.id.text_navTitle);
        navTitleTextView.setText("审批进度查看");

        View backButton = findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_CarReleaseProcessActivity.this);
            }
        });

        // Registering lets AppManager.finishActivity close this screen from both the back button
        // and the back key.
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setActivityTranslucent(CJ_CarReleaseProcessActivity.this);

        // getExtras() must be non-null; the id is passed unchanged to the history request.
        mInstanceId = getIntent().getExtras().getString("ApproveInstanceId");

        // The views and adapter must exist before the request is sent, because the success
        // callback writes into them.
        _initWithConfigCarReleaseProcessView();
        _reloadWithConfigCarReleaseProcessData();
    }

    private void _initWithConfigCarReleaseProcessView(){
        carReleaseProcessEmptyView = (View) findViewById(R.id.emptyView_CarReleaseProcess);
        carReleaseProcessListView = (ListView) findViewById(R.id.listView_CarReleaseProcess);
        // The adapter starts empty; rows arrive through setCarReleaseProcessList.
        releaseProcessAdapter = new CJ_CarReleaseProcessAdapter(CJ_CarReleaseProcessActivity.this,R.layout.item_carreleaseprocess);
        carReleaseProcessListView.setAdapter(releaseProcessAdapter);
    }

    /**
     * Stores the list. When it has rows, the adapter gets them and redraws; when it is empty, only
     * the empty view is shown and the adapter is left as it was.
     */
    public void setCarReleaseProcessList(ArrayList<CJ_CarReleaseProcessModel> carReleaseProcessList) {
        this.carReleaseProcessList = carReleaseProcessList;
        if (this.carReleaseProcessList.size() > 0) {
            carReleaseProcessEmptyView.setVisibility(View.GONE);
            carReleaseProcessListView.setVisibility(View.VISIBLE);
            releaseProcessAdapter.setCarReleaseProcessModels(this.carReleaseProcessList);
            releaseProcessAdapter.notifyDataSetChanged();
        } else {
            carReleaseProcessEmptyView.setVisibility(View.VISIBLE);
            carReleaseProcessListView.setVisibility(View.GONE);
        }
    }

    private void _reloadWithConfigCarReleaseProcessData(){
        MainReqObject.reloadGetReleaseApproveHisReqUrl(CJ_CarReleaseProcessActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result){
                // The response body is parsed as a JSON list of process models and shown directly,
                // with no further changes.
                ArrayList<CJ_CarReleaseProcessModel> carReleaseList = (ArrayList<CJ_CarReleaseProcessModel>)FastJsonHelper.getJsonToList(result,CJ_CarReleaseProcessModel.class);
                setCarReleaseProcessList(carReleaseList);
            }

            @Override
            public void onError(int status, String message) {
                // Server errors and transport failures are handled alike: the message is shown and
                // the screen keeps its current state.
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }
        },mInstanceId);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            // The back key closes the screen through AppManager and returns false rather than
            // passing the event on to the default handling.
            AppManager.getInstance().finishActivity(CJ_CarReleaseProcessActivity.this);
            return false;
        }else {

            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
