/*
 * Shows a list of vehicles for an inventory check, passed in the intent under "CheckLibList",
 * together with feedback option views, a remark field and a counter of chosen vehicles. onCreate
 * sets the title, registers with AppManager, wires the back button and hides the right button. It
 * then calls the view setup, which reads the list, looks up each option button and its image,
 * writes the counter and gives the list to the adapter. The "all vehicles" and "select all" labels
 * show a short toast when tapped.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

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
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CheckLibAdapter;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

public class CJ_CheckCarActivity extends AppCompatActivity {

    private ImageView photoCheckLibImageView;
    private ImageView videoCheckLibImageView;
    private ImageView notCheckLibImageView;
    private ImageView feedbackNormalImageView;
    private ImageView feedbackAbnormalImageView;

    private View photoCheckLibButton;
    private View videoCheckLibButton;
    private View notCheckLibButton;
    private View feedbackNormalButton;
    private View feedbackAbnormalButton;

    private EditText carRemarkEditView;

    private TextView allCarTextView;
    private TextView allChooseTextView;
    private TextView canChooseCarTextView;

    private ListView checkCarListView;
    private CJ_CheckLibAdapter checkCarAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkcar);

        TextView titleTextView = (TextView) findViewById(R.id.text_navTitle);
        titleTextView.setText("车辆盘库");

        // Registering lets AppManager.finishActivity close this screen from both the back button
        // and the back key.
        AppManager.getInstance().addActivity(this);

        View backButton = findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_CheckCarActivity.this);
            }
        });

        // The right button is set to GONE, so its click handler cannot be reached while it stays
        // hidden.
        TextView navRightButton = (TextView) findViewById(R.id.btn_navRight);
        navRightButton.setVisibility(View.GONE);
        navRightButton.setText("确定");
        navRightButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                Toast.makeText(getApplicationContext(),"确定",Toast.LENGTH_SHORT).show();
            }
        });

        _initWithConfigCheckCarView();

    }

    private void _initWithConfigCheckCarView(){

        // The extras must be non-null and hold the list; a missing key gives null, and the size
        // call in the counter then fails.
        Bundle bundle = getIntent().getExtras();

        // The raw ArrayList is passed unchanged to the adapter; its element type is not checked
        // here.
        ArrayList checkLibList = bundle.getParcelableArrayList("CheckLibList");

        // Each feedback option is a container view paired with its own image view, and both are
        // kept in fields.
        photoCheckLibButton = (View) findViewById(R.id.button_carfeedbackPhotoCheckLib);
        photoCheckLibImageView = (ImageView) findViewById(R.id.imageview_carfeedbackPhotoCheckLib);
        videoCheckLibButton = (View) findViewById(R.id.button_carfeedbackVideoCheckLib);
        videoCheckLibImageView = (ImageView) findViewById(R.id.imageview_carfeedbackVideoCheckLib);
        notCheckLibButton = (View) findViewById(R.id.button_carfeedbackNotCheckLib);
        notCheckLibImageView = (ImageView) findViewById(R.id.imageview_carfeedbackNotCheckLib);
        feedbackNormalButton = (View) findViewById(R.id.button_carfeedbackNormal);
        feedbackNormalImageView = (ImageView) findViewById(R.id.imageview_carfeedbackNormal);
        feedbackAbnormalButton = (View) findViewById(R.id.button_carfeedbackAbnormal);
        feedbackAbnormalImageView = (ImageView) findViewById(R.id.imageview_carfeedbackAbnormal);

        carRemarkEditView = (EditText) findViewById(R.id.edit_feedbackCarRemark);

        canChooseCarTextView = (TextView) findViewById(R.id.text_checkCarCanChoose);
        // The counter starts at zero chosen out of the list size, so five vehicles give "(0/5)" at
        // the end of the label.
        canChooseCarTextView.setText("可选车辆(0/"+checkLibList.size()+")");

        allCarTextView = (TextView) findViewById(R.id.text_checkCarAllCar);
        allCarTextView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                Toast.makeText(getApplicationContext(),"全部",Toast.LENGTH_SHORT).show();
            }
        });

        allChooseTextView = (TextView) findViewById(R.id.text_checkCarAllChoose);
        allChooseTextView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                Toast.makeText(getApplicationContext(),"全选",Toast.LENGTH_SHORT).show();
            }
        });

        checkCarListView = (ListView) findViewById(R.id.listview_checkCar);
        checkCarAdapter = new CJ_CheckLibAdapter(CJ_CheckCarActivity.this,R.layout.item_checklib);
        // The data is set on the adapter before it is attached to the list view, so the first
        // layout already has every row.
        checkCarAdapter.setCheckLibList(checkLibList);
        checkCarListView.setAdapter(checkCarAdapter);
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
            // The back key closes the screen through AppManager and returns false instead of
            // passing the event on to the default handling.
            AppManager.getInstance().finishActivity(CJ_CheckCarActivity.this);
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
