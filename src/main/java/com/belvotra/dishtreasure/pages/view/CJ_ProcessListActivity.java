/*
 * Lists seven stock-check steps and opens CJ_CheckLibProcessActivity for the tapped one. The
 * labels are fixed in _initWithConfigProcessListView and shown through CJ_ProcessListAdapter. A
 * tap passes the row id as the "CheckLibProcess" int extra. The page joins the AppManager stack on
 * creation and leaves it through the navigation back button or the back key.
 */
package com.belvotra.dishtreasure.pages.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.controller.CJ_ProcessListAdapter;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonOnMultiClick;

public class CJ_ProcessListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	private ListView processListView;
	private CJ_ProcessListAdapter processListAdapter;
	private String[] processListStrs;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_processlist);

		// 设置状态栏透明效果
		StatusBarUtils.setActivityTranslucent(this);
		// Activity堆栈管理(入栈)
		AppManager.getInstance().addActivity(this);

		View btnBack = this.findViewById(R.id.btn_navBack);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				// 关闭页面，并从任务栈消除
				AppManager.getInstance().finishActivity(CJ_ProcessListActivity.this);
			}
		});

		_initWithConfigProcessListView();
	}

	private void _initWithConfigProcessListView() {
		// The array order decides where each label appears in the list. The number sent for each
		// row depends on the adapter's item ids.
		processListStrs = new String[] { "库房绑定验证", "扫描盘库", "照片盘库", "视频盘库", "车不在库", "盘库数据提交", "其他" };
		processListView = (ListView) this.findViewById(R.id.listview_processList);
		processListView.setOnItemClickListener(this);
		processListAdapter = new CJ_ProcessListAdapter(this, R.layout.item_processlist, processListStrs);
		processListView.setAdapter(processListAdapter);
	}

	private void _putIntoCheckLibProcessAction(int process) {
		Intent intent = new Intent();
		intent.setClass(this, CJ_CheckLibProcessActivity.class);
		Bundle bundle = new Bundle();
		// The step number is the only extra the next screen receives.
		bundle.putInt("CheckLibProcess", process);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This uses the adapter's row id, not the position, narrowed from long to int. So the
		// number each label maps to comes from CJ_ProcessListAdapter's getItemId.
		_putIntoCheckLibProcessAction((int) id);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println("按下了back键  onBackPressed");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the page through AppManager, like the navigation button, and does
		// not call the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("按下了back键  onKeyDown()");

			// 关闭页面，并从任务栈消除
			AppManager.getInstance().finishActivity(this);
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("执行 onDestroy()");
	}
}
