/*
 * Collects a star rating and a comment for the task passed in the launching intent, then submits
 * both as one operation request. onCreate reads the task model, creates the shared tip dialog,
 * sets the score to "0" and wires the views. Each star click sets the score string and repaints
 * all five stars. The submit click checks the score and comment, shows a loading HUD and sends the
 * request, and the result callbacks update the same dialog. onResume and onPause toggle the flag
 * that every HUD call receives, and onPause and onDestroy dismiss the dialog.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WorkStationTaskModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.AppUtil;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

/**
 * Implements OnTouchListener only so the scroll view can hide the soft keyboard when the user
 * touches the page.
 */
public class CJ_WorkStationEvaluateActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Set once in onCreate from the intent extras; only its id is sent with the evaluation.
     */
    private CJ_WorkStationTaskModel workStationTaskModel;

    /**
     * Holds one of "0", "20", "40", "60", "80" or "100" and is sent to the server as-is; "0" means
     * no star has been chosen yet.
     */
    private String mScore;

    private ImageButton star01ImageButton;//星星标识01
    private ImageButton star02ImageButton;//星星标识02
    private ImageButton star03ImageButton;//星星标识03
    private ImageButton star04ImageButton;//星星标识04
    private ImageButton star05ImageButton;//星星标识05

    private EditText commentEditText;//评论内容
    private Button submitButton;//确认按钮

    /**
     * One dialog is shared by the loading, success and error HUD calls; it is dismissed in onPause
     * and onDestroy and set to null in onDestroy.
     */
    private TipLoadDialog evaluateTipLoadDialog;
    /**
     * True only between onResume and onPause; every ProgressHUD call receives its current value,
     * so a callback that arrives while the page is paused passes false.
     */
    boolean isEvaluateProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workstationevaluate);
        //导航标题
        TextView navTitleTextView = (TextView) findViewById(R.id.text_navTitle);
        navTitleTextView.setText("评价");
        //左返回按钮
        View backBtnImageButtonView = findViewById(R.id.btn_navBack);
        backBtnImageButtonView.setVisibility(View.VISIBLE);
        backBtnImageButtonView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        StatusBarUtils.setActivityTranslucent(this);

        //获取传递过来的数据
        workStationTaskModel = (CJ_WorkStationTaskModel) getIntent().getExtras().getParcelable("WorkStationTaskModel");

        // Created before the views are wired, so the dialog exists before any submit click can
        // reach the HUD calls.
        evaluateTipLoadDialog = new TipLoadDialog(this);

        // Starts unrated, so submitting without choosing a star falls into the zero-score check in
        // the submit handler.
        mScore = "0";

        _initWithConfigWorkStationEvaluateView();
    }

    /**
     * 生命周期：可见
     */
    @Override
    protected void onResume() {
        super.onResume();
        isEvaluateProgress = true;
    }

    /**
     * 生命周期：暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        //对话框显示时关闭
        if (evaluateTipLoadDialog.isShowing()){
            evaluateTipLoadDialog.dismiss();
        }
        // Clearing the flag here means any request callback that finishes while the page is in the
        // background passes false to ProgressHUD.
        isEvaluateProgress = false;
    }

    /*
     *初始化 界面视图
     */
    private void _initWithConfigWorkStationEvaluateView() {
        ScrollView cjScrollView = (ScrollView) this.findViewById(R.id.scrollview_workStationEvaluate);
        // Touches anywhere in the scrolling content go to onTouch, which hides the keyboard opened
        // by the comment field.
        cjScrollView.setOnTouchListener(this);

        star01ImageButton = (ImageButton) findViewById(R.id.imageBtn_workStationEvaluate_star01);
        star01ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationEvaluate_star01ImageButtonClick();
            }
        });

        star02ImageButton = (ImageButton) findViewById(R.id.imageBtn_workStationEvaluate_star02);
        star02ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationEvaluate_star02ImageButtonClick();
            }
        });

        star03ImageButton = (ImageButton) findViewById(R.id.imageBtn_workStationEvaluate_star03);
        star03ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationEvaluate_star03ImageButtonClick();
            }
        });

        star04ImageButton = (ImageButton) findViewById(R.id.imageBtn_workStationEvaluate_star04);
        star04ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationEvaluate_star04ImageButtonClick();
            }
        });

        star05ImageButton = (ImageButton) findViewById(R.id.imageBtn_workStationEvaluate_star05);
        star05ImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationEvaluate_star05ImageButtonClick();
            }
        });

        commentEditText = (EditText) findViewById(R.id.editText_workStationEvaluate_comment);

        submitButton = (Button) findViewById(R.id.button_workStationEvaluate_submit);
        submitButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationEvaluate_submitButtonClick();
            }
        });


    }

    /*
     *星星01按下，评分20
     */
    private void workStationEvaluate_star01ImageButtonClick() {
        // The score is 20 times the star's position, so star 1 gives "20"; this star is drawn
        // selected and stars 2 to 5 are reset, which clears any higher rating chosen earlier.
        mScore = "20";

        star01ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star02ImageButton.setBackgroundResource(R.mipmap.btn_star_nal);
        star03ImageButton.setBackgroundResource(R.mipmap.btn_star_nal);
        star04ImageButton.setBackgroundResource(R.mipmap.btn_star_nal);
        star05ImageButton.setBackgroundResource(R.mipmap.btn_star_nal);
    }

    /*
     *星星02按下，评分40
     */
    private void workStationEvaluate_star02ImageButtonClick() {
        // Star 2 gives "40": stars 1 and 2 are drawn selected and stars 3 to 5 unselected, so each
        // handler repaints all five stars and the last click always decides the display.
        mScore = "40";

        star01ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star02ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star03ImageButton.setBackgroundResource(R.mipmap.btn_star_nal);
        star04ImageButton.setBackgroundResource(R.mipmap.btn_star_nal);
        star05ImageButton.setBackgroundResource(R.mipmap.btn_star_nal);
    }

    /*
     *星星03按下，评分60
     */
    private void workStationEvaluate_star03ImageButtonClick() {
        mScore = "60";

        star01ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star02ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star03ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star04ImageButton.setBackgroundResource(R.mipmap.btn_star_nal);
        star05ImageButton.setBackgroundResource(R.mipmap.btn_star_nal);
    }

    /*
     *星星04按下，评分80
     */
    private void workStationEvaluate_star04ImageButtonClick() {
        // Star 4 gives "80": stars 1 to 4 are drawn selected and only star 5 is unselected.
        mScore = "80";

        star01ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star02ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star03ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star04ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star05ImageButton.setBackgroundResource(R.mipmap.btn_star_nal);
    }

    /*
     *星星05按下，评分100
     */
    private void workStationEvaluate_star05ImageButtonClick() {
        // Star 5 gives the highest score, "100", with all five stars drawn selected.
        mScore = "100";

        star01ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star02ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star03ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star04ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
        star05ImageButton.setBackgroundResource(R.mipmap.btn_star_sel);
    }

    /*
     *确认按钮按下
     */
    private void workStationEvaluate_submitButtonClick() {
        // A zero score needs a written reason. With score "0" and an empty comment, a toast is
        // shown and no request is sent. With score "0" and some text, or with any star chosen even
        // when the comment is empty, the loading HUD is shown and the request goes out.
        if (mScore.equals("0")&& TextUtils.isEmpty(commentEditText.getText())){
            Toast.makeText(getApplicationContext(), "请填写评分0分原因！", Toast.LENGTH_SHORT).show();
            return;
        }

        //提示数据正在加载
        ProgressHUD.showLoadingWithStatus(evaluateTipLoadDialog, "数据正在加载,请稍候...", isEvaluateProgress);

        //提交信息
        MainReqObject.reloadWorkStationTaskOperationReqUrl(this, new ITRequestResult() {
            // The request sends the task id, the code "006", the score string and the comment
            // text, passes empty strings in the other text slots and null in place of file bytes.
            @Override
            public void onSuccessful(String operationCode) {
                //显示成功信息
                ProgressHUD.showSuccessWithStatus(evaluateTipLoadDialog, "评价成功！", isEvaluateProgress);
                //关闭页面
                finish();
                // On success the HUD shows a message, this page is finished, and AppManager's
                // finishTopActivity is also called.
                AppManager.getInstance().finishTopActivity();
            }

            // Errors only update the dialog text; the page stays open, so the user can change the
            // rating or comment and submit again.
            @Override
            public void onError(int errorCode, String errorText) {
                //显示失败信息
                ProgressHUD.showErrorWithStatus(evaluateTipLoadDialog, errorText, isEvaluateProgress);
            }

            @Override
            public void onFailure(String errorText) {
                //显示失败信息
                ProgressHUD.showErrorWithStatus(evaluateTipLoadDialog, errorText, isEvaluateProgress);
            }
        }, workStationTaskModel.getId(), "", "006", mScore, commentEditText.getText().toString(), "", "", null);
    }

    /**
     * 处理界面的触屏事件
     * 隐藏键盘
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN hides the keyboard, so one gesture triggers it once, not on every move
        // event.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            //隐藏键盘
            AppUtil.hideSoftKeyboard(this);
        }
        // Returning false leaves the event unconsumed, so the ScrollView still receives it and
        // scrolling keeps working.
        return false;
    }

    /**
     * 点击手机导航条中的返回键的操作处理
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /**
     * 键位被按下的操作处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键直接关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handled here without calling super.onKeyDown: the page finishes at
            // once and the method returns false.
            System.out.println("按下了back键  onKeyDown()");
            //系统自带页面关闭事件
            CJ_WorkStationEvaluateActivity.this.finish();
            return false;
        }
        //默认其他键位处理
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 生命周期：销毁
     */
    @Override
    protected void onDestroy() {
        // The dialog is dismissed if still showing before the reference is dropped, so it does not
        // stay attached to the destroyed window; the flag is cleared as well.
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        //对话框显示时关闭
        if (evaluateTipLoadDialog.isShowing()) {
            evaluateTipLoadDialog.dismiss();
        }
        isEvaluateProgress = false;
        evaluateTipLoadDialog = null;
    }

}
