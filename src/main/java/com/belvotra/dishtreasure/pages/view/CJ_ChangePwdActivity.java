/*
 * Lets a logged-in user change their password, then moves on to the information-collection screen.
 * onCreate registers the activity with AppManager, reads the post name passed in by the caller and
 * builds the form. The submit button runs a chain of local checks. Only if all of them pass does
 * it send the stored user name, with the old and new passwords, to the server. On success the post
 * name is forwarded to CJ_InforCollectionActivity, and touching the scroll area at any time hides
 * the soft keyboard.
 */
package com.belvotra.dishtreasure.pages.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.AppUtil;
import com.qing.basefoundation.tools.SPUtils;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonOnMultiClick;

public class CJ_ChangePwdActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Post name taken from the starting intent; it is kept only to pass on after a successful
     * change.
     */
    private String positNameChangePwdStr;
    private ScrollView changPwdScrollView;
    private EditText oldPwdEditText;
    private EditText oneNewPwdEditText;
    private EditText twoNewPwdEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);
        ((TextView) this.findViewById(R.id.text_navTitle)).setText("修改密码");
        StatusBarUtils.setActivityTranslucent(this);
        // Registered here so that the back button and the back key can close the activity through
        // AppManager.finishActivity.
        AppManager.getInstance().addActivity(this);

        // Requires the starting intent to carry extras, because getExtras returns null when there
        // are none and this call would then throw.
        this.positNameChangePwdStr = this.getIntent().getExtras().getString("PositName");
        View navBackButton = this.findViewById(R.id.btn_navBack);
        navBackButton.setVisibility(View.VISIBLE);
        navBackButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_ChangePwdActivity.this);
            }
        });

        _initWithConfigChangePwdView();

    }

    private void _initWithConfigChangePwdView() {
        this.changPwdScrollView = (ScrollView) findViewById(R.id.scrollview_changepwd);
        // Routes touches on the scroll view to onTouch, so the keyboard can be dismissed.
        this.changPwdScrollView.setOnTouchListener(this);
        View decorView = this.getWindow().getDecorView();
        StatusBarUtils.linearScrollviewTranslucent(this,this.changPwdScrollView,decorView);

        this.oldPwdEditText = (EditText) findViewById(R.id.edit_changeOldPwd);
        this.oneNewPwdEditText = (EditText) findViewById(R.id.edit_changeNewOnePwd);
        this.twoNewPwdEditText = (EditText) findViewById(R.id.edit_changeNewTwoPwd);

        Button button = (Button) findViewById(R.id.button_changePwd);
        button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _reloadChangePwdData();
            }
        });
    }

    private void _reloadChangePwdData() {

        // The checks run in order, and only the first one that fails shows its message: empty old
        // password, empty new password, empty confirmation, new equal to old, new differing from
        // the confirmation. For example, old "a1", new "b2" and confirmation "b3" pass the first
        // four checks and stop at the last.
        if (TextUtils.isEmpty(oldPwdEditText.getText())) {
            Toast.makeText(this.getApplicationContext(),"请输入初始密码!",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(oneNewPwdEditText.getText())) {
            Toast.makeText(this.getApplicationContext(),"密码不能为空!",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(twoNewPwdEditText.getText())) {
            Toast.makeText(this.getApplicationContext(),"请输入确认密码!",Toast.LENGTH_SHORT).show();
        }else if (oldPwdEditText.getText().toString().equals(oneNewPwdEditText.getText().toString())){
            Toast.makeText(this.getApplicationContext(),"新密码和原始密码不能一致！",Toast.LENGTH_SHORT).show();
        }else if (!oneNewPwdEditText.getText().toString().equals(twoNewPwdEditText.getText().toString())){
            Toast.makeText(this.getApplicationContext(),"新密码和确认密码不一致！",Toast.LENGTH_SHORT).show();
        }else{

            // User name saved in shared preferences, with "" as the fallback when none is stored.
            Object obj = SPUtils.getValue(this.getApplicationContext(), "userName", "");
            String userNameStr = obj.toString();
            MainReqObject.reloadChangePwdDataReqUrl(this, new ITRequestResult(){
                @Override
                public void onSuccessful(String result) {
                    Toast.makeText(CJ_ChangePwdActivity.this.getApplicationContext(),"修改密码成功！",Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    intent.setClass(CJ_ChangePwdActivity.this, CJ_InforCollectionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("PositName",CJ_ChangePwdActivity.this.positNameChangePwdStr);  //传递岗位名称给信息采集界面
                    intent.putExtras(bundle);
                    // This screen is not finished here, so it stays beneath the new one.
                    startActivity(intent);

                }

                @Override
                public void onError(int code, String msg) {
                    Toast.makeText(CJ_ChangePwdActivity.this.getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(String msg) {
                    Toast.makeText(CJ_ChangePwdActivity.this.getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                }
            },userNameStr,oldPwdEditText.getText().toString(),oneNewPwdEditText.getText().toString());
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only the initial press hides the keyboard; moves and releases are ignored.
            AppUtil.hideSoftKeyboard(this);
        }
        // Returning false leaves the event unconsumed, so the scroll view still scrolls.
        return false;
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
            // The back key closes the activity through AppManager instead of super, and returns
            // false after finishing.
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
