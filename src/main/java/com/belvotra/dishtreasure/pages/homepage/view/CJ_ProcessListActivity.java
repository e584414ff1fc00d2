/*
 * Shows a fixed list of eleven process names and opens CJ_CheckLibProcessActivity for the tapped
 * entry. onCreate sets up the title, translucent status bar and back button, then registers the
 * activity with AppManager and builds the list. The activity is its own item click listener, so a
 * tap goes through onItemClick into the intent builder, which passes the chosen index as the
 * "CheckLibProcess" extra. Both the nav back button and the hardware back key close the screen
 * through AppManager.
 */
package com.belvotra.dishtreasure.pages.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.homepage.controller.CJ_ProcessListAdapter;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

public class CJ_ProcessListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    /**
     * Display labels handed to the adapter; the array order is the on-screen list order.
     */
    private String[] processListStrs;
    private ListView processListView;
    private CJ_ProcessListAdapter processListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processlist);

        TextView navTitleText = (TextView)findViewById(R.id.text_navTitle);
        navTitleText.setText("流程目录");

        StatusBarUtils.setActivityTranslucent(this);
        // Registered so that AppManager.finishActivity can later close this screen from the back
        // button and the back key.
        AppManager.getInstance().addActivity(this);
        View navBackBtn = findViewById(R.id.btn_navBack);
        navBackBtn.setVisibility(View.VISIBLE);
        navBackBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_ProcessListActivity.this);
            }
        });

        _initWithConfigProcessListView();
    }

    private void _initWithConfigProcessListView() {
        processListStrs = new String[]{"库房绑定验证", "扫描盘库", "照片盘库", "视频盘库", "车不在库", "盘库数据提交", "二网申请", "库房信息维护", "释放申请", "移动申请", "其他"};
        processListView = (ListView)findViewById(R.id.listview_processList);
        processListView.setOnItemClickListener(this);
        processListAdapter = new CJ_ProcessListAdapter(CJ_ProcessListActivity.this, R.layout.item_processlist, processListStrs);
        processListView.setAdapter(processListAdapter);

    }

    private void _putIntoCheckLibProcessAction(int currentPosition) {
        Intent towebViewIntent = new Intent();
        towebViewIntent.setClass(this, CJ_CheckLibProcessActivity.class);
        Bundle towebViewData = new Bundle();
        // The index travels under the key "CheckLibProcess", which is the only data the detail
        // screen is given.
        towebViewData.putInt("CheckLibProcess", currentPosition);
        towebViewIntent.putExtras(towebViewData);
        startActivity(towebViewIntent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends the adapter's row id rather than the position, so which process opens depends on
        // what CJ_ProcessListAdapter returns from getItemId.
        _putIntoCheckLibProcessAction((int) id);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through AppManager and returns false; every other key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_ProcessListActivity.this);
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
