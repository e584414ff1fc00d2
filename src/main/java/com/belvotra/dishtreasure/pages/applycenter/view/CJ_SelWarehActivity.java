/*
 * Lists the destination warehouses fetched from the server once, when the screen is created, and
 * returns the one the user taps to the calling screen. A successful load replaces the rows shown,
 * or shows the empty view when there are none; server errors and request failures only show a
 * toast. Tapping a row sets result code 1001 with the chosen model under the "CarMoveWarehModel"
 * key and finishes through AppManager, so the caller must have started this screen for a result to
 * read it.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_SelWarehAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveWarehModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

public class CJ_SelWarehActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ImageButton warehNameSearchImageButton;
    private EditText warehNameEditText;

    private View selWarehEmptyView;
    private ListView selWarehListView;
    private CJ_SelWarehAdapter selWarehAdapter;
    /**
     * Null until the first successful load; onItemClick reads it, and rows to tap exist only after
     * that load.
     */
    private ArrayList<CJ_CarMoveWarehModel> selWarehDataArr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selwareh);

        TextView textView = (TextView) findViewById(R.id.text_navTitle);
        textView.setText("目的库房选择");//设置标题文字

        View backVew = findViewById(R.id.btn_navBack);
        backVew.setVisibility(View.VISIBLE);
        backVew.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {

                AppManager.getInstance().finishActivity(CJ_SelWarehActivity.this);
            }
        });

        AppManager.getInstance().addActivity(this);

        StatusBarUtils.setActivityTranslucent(this);

        _initWithConfigSelWarehView(); //界面设置

        _reloadWithSelWarehData(); //加载数据

    }

    //界面设置
    private void _initWithConfigSelWarehView() {

        warehNameSearchImageButton = (ImageButton) findViewById(R.id.imageBtn_selWareh_warehNameSearch);
        warehNameEditText = (EditText) findViewById(R.id.editText_selWareh_warehName);

        selWarehEmptyView = (View) findViewById(R.id.emptyview_selWareh);
        selWarehListView = (ListView) findViewById(R.id.listView_selWareh);
        selWarehListView.setOnItemClickListener(this);

        selWarehAdapter = new CJ_SelWarehAdapter(CJ_SelWarehActivity.this, R.layout.item_selwareh);
        selWarehListView.setAdapter(selWarehAdapter);

    }

    //加载数据
    private void _reloadWithSelWarehData() {

        // Fetches the warehouse list with no filter argument; called only from onCreate, so the
        // list does not refresh when the screen resumes.
        MainReqObject.reloadGetMoveListWarehReqUrl(CJ_SelWarehActivity.this, new ITRequestResult() {

            @Override
            public void onSuccessful(String data) {

                ArrayList<CJ_CarMoveWarehModel> arrData = (ArrayList<CJ_CarMoveWarehModel>) FastJsonHelper.getJsonToList(data, CJ_CarMoveWarehModel.class);

                setSelWarehDataArr(arrData);

            }

            @Override
            public void onError(int code, String msg) {

                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String str) {

                Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            }

        });

    }

    //数据赋值
    public void setSelWarehDataArr(ArrayList<CJ_CarMoveWarehModel> mWarehDataArr) {

        selWarehDataArr = mWarehDataArr;

        // On an empty result the adapter keeps whatever it held before and only the empty view is
        // shown.
        if (selWarehDataArr.size() > 0) {

            selWarehEmptyView.setVisibility(View.GONE);
            selWarehListView.setVisibility(View.VISIBLE); //显示列表

            selWarehAdapter.setCarMoveWarehModelList(selWarehDataArr);
            selWarehAdapter.notifyDataSetChanged();

        } else {

            selWarehEmptyView.setVisibility(View.VISIBLE);
            selWarehListView.setVisibility(View.GONE); //显示空视图
        }

    }

    //列表选中条目事件 精灵
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row id is used as the index into selWarehDataArr.
        CJ_CarMoveWarehModel carMoveWarehModel = selWarehDataArr.get((int) id);

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putParcelable("CarMoveWarehModel", carMoveWarehModel);
        intent.putExtras(bundle);
        // The caller must check for code 1001 in its result handler and read the parcelable under
        // this same key.
        this.setResult(1001, intent);

        AppManager.getInstance().finishActivity(CJ_SelWarehActivity.this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /*
     * 按下手机键生效
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through AppManager without calling setResult, so the caller gets the
        // default cancelled result and no warehouse.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_SelWarehActivity.this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        System.out.println("执行 onDestroy()");
    }
}
