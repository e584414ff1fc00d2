/*
 * Shows the vehicles of an inventory check passed in by the caller, with feedback option controls
 * and a remark field alongside the list. onCreate registers the activity with AppManager and wires
 * the navigation bar. _initWithConfigCheckCarView then reads the "CheckLibList" array from the
 * intent, looks up the views, sets the selection counter and hands the array to CJ_CheckLibAdapter
 * for display. The "全部" and "全选" labels respond to taps only with a toast of their own text.
 */
package com.belvotra.dishtreasure.pages.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.controller.CJ_CheckLibAdapter;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

public class CJ_CheckCarActivity extends AppCompatActivity {

    private View notCheckLibButton;
    private ImageView notCheckLibImageView;
    private View photoCheckLibButton;
    private ImageView photoCheckLibImageView;
    private View videoCheckLibButton;
    private ImageView videoCheckLibImageView;
    private View feedbackNormalButton;
    private ImageView feedbackNormalImageView;
    private View feedbackAbnormalButton;
    private ImageView feedbackAbnormalImageView;
    private EditText carRemarkEditView;
    private TextView canChooseCarTextView;
    private TextView allCarTextView;
    private TextView allChooseTextView;
    private ListView checkCarListView;
    private CJ_CheckLibAdapter checkCarAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkcar);
        ((TextView) this.findViewById(R.id.text_navTitle)).setText("车辆盘库");
        // Registers the activity with AppManager, which the back button and the back key then use
        // to close it.
        AppManager.getInstance().addActivity(this);
        View navBackButton = this.findViewById(R.id.btn_navBack);
        navBackButton.setVisibility(View.VISIBLE);
        navBackButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_CheckCarActivity.this);
            }
        });

        TextView navRightButton = (TextView) this.findViewById(R.id.btn_navRight);
        // The confirm button is hidden with GONE, so its toast listener is not reached while it
        // stays hidden.
        navRightButton.setVisibility(View.GONE);
        navRightButton.setText("确定");
        navRightButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                Toast.makeText(CJ_CheckCarActivity.this.getApplicationContext(),"确定", Toast.LENGTH_SHORT).show();
            }
        });

        _initWithConfigCheckCarView();

    }

    private void _initWithConfigCheckCarView() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();

        // Requires extras holding a non-null list under "CheckLibList", because its size is read
        // below. The raw type leaves the element type to the adapter.
        ArrayList arrayList = bundle.getParcelableArrayList("CheckLibList");

        // Each feedback option is a clickable container paired with an ImageView; both are looked
        // up here and kept in fields.
        photoCheckLibButton = (View) this.findViewById(R.id.button_carfeedbackPhotoCheckLib);
        photoCheckLibImageView = (ImageView) this.findViewById(R.id.imageview_carfeedbackPhotoCheckLib);

        videoCheckLibButton = (View) this.findViewById(R.id.button_carfeedbackVideoCheckLib);
        videoCheckLibImageView = (ImageView) this.findViewById(R.id.imageview_carfeedbackVideoCheckLib);

        notCheckLibButton = (View) this.findViewById(R.id.button_carfeedbackNotCheckLib);
        notCheckLibImageView = (ImageView) this.findViewById(R.id.imageview_carfeedbackNotCheckLib);

        feedbackNormalButton = (View) this.findViewById(R.id.button_carfeedbackNormal);
        feedbackNormalImageView = (ImageView) this.findViewById(R.id.imageview_carfeedbackNormal);

        feedbackAbnormalButton = (View) this.findViewById(R.id.button_carfeedbackAbnormal);
        feedbackAbnormalImageView = (ImageView) this.findViewById(R.id.imageview_carfeedbackAbnormal);

        carRemarkEditView = (EditText) this.findViewById(R.id.edit_feedbackCarRemark);

        canChooseCarTextView = (TextView) this.findViewById(R.id.text_checkCarCanChoose);
        // The counter starts at zero selected out of the list size. A list of 12 vehicles, for
        // example, shows "可选车辆(0/12)".
        String canChooseStr = "可选车辆(" + "0" + "/" + arrayList.size() + ")";
        canChooseCarTextView.setText(canChooseStr);

        allCarTextView = (TextView) this.findViewById(R.id.text_checkCarAllCar);
        allCarTextView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                Toast.makeText(CJ_CheckCarActivity.this.getApplicationContext(),"全部",Toast.LENGTH_SHORT).show();
            }
        });

        allChooseTextView = (TextView) this.findViewById(R.id.text_checkCarAllChoose);
        allChooseTextView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                Toast.makeText(CJ_CheckCarActivity.this.getApplicationContext(),"全选",Toast.LENGTH_SHORT).show();
            }
        });

        checkCarListView = (ListView) this.findViewById(R.id.listview_checkCar);
        // The adapter is created, given the list and then attached. Rows therefore appear as soon
        // as the screen opens, with no network request.
        checkCarAdapter = new CJ_CheckLibAdapter(this,R.layout.item_checklib);
        checkCarAdapter.setCheckLibList(arrayList);
        checkCarListView.setAdapter(checkCarAdapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕捉返回事件按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            // The back key takes the same AppManager path as the navigation back button, returning
            // false without calling super.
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
    }
}
