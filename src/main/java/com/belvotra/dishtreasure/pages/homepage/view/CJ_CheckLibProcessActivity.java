/*
 * Shows a swipeable, step-by-step guide with one caption and one image per page, plus a row of
 * numbered page indicators. The integer extra "CheckLibProcess" from the launching intent picks
 * one of eleven caption and image sets, for values 0 to 10. onCreate must fill titleStrs and
 * imagePathInts before building the views, because both the pager adapter and the indicator loop
 * read those arrays. Indicators get view ids 100+i, and onPageSelected looks them up by those ids
 * to recolor them. Both the navigation back button and the hardware back key close the screen
 * through AppManager.
 */
package com.belvotra.dishtreasure.pages.homepage.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.homepage.controller.CJ_CheckLibProcessPagerAdapter;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.DensityUtil;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

/**
 * The activity is itself the page-change listener, registered on the pager in
 * _initWithConfigCheckLibProcessView, so onPageSelected receives every page switch.
 */
public class CJ_CheckLibProcessActivity  extends AppCompatActivity implements ViewPager.OnPageChangeListener{
	// 页面内容切换容器
	private ViewPager checkLibProcessViewPager;
	// 页面自定义适配器对象实例
	private CJ_CheckLibProcessPagerAdapter checkLibProcessPagerAdapter;
	// PageContoller
	private LinearLayout pageControlView;
	
	// 盘库流程分类
	private int checkLibProcess;	
	// PageView记录
	private int checkLibProcessTag;
	// 盘库流程图片数组
	private int[] imagePathInts;
	// 标题数组
	private String[] titleStrs;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checklibprocess);
		
		// 设置透明状态栏
		StatusBarUtils.setActivityTranslucent(this);
		// 添加Activity到堆栈
		AppManager.getInstance().addActivity(this);
		
		// The title is fixed text set in code, whichever set of steps is shown.
		TextView textview_navTitleCheckLibProcess = (TextView) findViewById(R.id.textview_navTitleCheckLibProcess);
		textview_navTitleCheckLibProcess.setText("盘库流程");
		
		// 返回
		View button_backCheckLibProcess = findViewById(R.id.button_backCheckLibProcess);
		// ButtonOnMultiClick wraps the click, and the handler finishes this screen through
		// AppManager, matching the addActivity call above.
		button_backCheckLibProcess.setOnClickListener(new ButtonOnMultiClick() {	// 点击事件
			@Override
			public void onMultiClick(View v) {
				// 移除Activity到堆栈
				AppManager.getInstance().finishActivity(CJ_CheckLibProcessActivity.this);
			}
		});
		
		// 配置盘库流程数据
		this.checkLibProcess = this.getIntent().getExtras().getInt("CheckLibProcess");
		// Starting at 0 keeps the tag in step with setCurrentItem(0) and with the first indicator
		// being drawn red.
		checkLibProcessTag = 0;
		// This must run before the view setup, since the adapter is built from titleStrs and
		// imagePathInts and the indicator count comes from titleStrs.length.
		_reloadWithCheckLibProcessData();
		
		// 配置盘库流程控件
		_initWithConfigCheckLibProcessView();
	}
	
	// 配置盘库流程控件
	private void _initWithConfigCheckLibProcessView() {
		
		pageControlView = (LinearLayout) findViewById(R.id.relative_checkLibProcessPageCtrl);
		checkLibProcessViewPager = (ViewPager) findViewById(R.id.viewPager_checkLibProcess);
		checkLibProcessViewPager.addOnPageChangeListener(this);
		// In every branch of _reloadWithCheckLibProcessData the two arrays have equal length, so
		// page i pairs caption i with image i.
		checkLibProcessPagerAdapter = new CJ_CheckLibProcessPagerAdapter(CJ_CheckLibProcessActivity.this,titleStrs,imagePathInts);
		checkLibProcessViewPager.setAdapter(checkLibProcessPagerAdapter);
		
		checkLibProcessViewPager.setCurrentItem(0);
		
		// PageControl
		for (int i = 0; i < titleStrs.length; i ++) {
			TextView pageCtrlText = new TextView(CJ_CheckLibProcessActivity.this);
			// Each indicator is a 16dp square; DensityUtil converts dp to pixels for the layout
			// params.
			pageCtrlText.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(16),DensityUtil.dip2px(16)));
			LinearLayout.LayoutParams pageCtrlParam = (LinearLayout.LayoutParams) pageCtrlText.getLayoutParams();
            // setMargins takes raw pixels, so the 5-pixel right gap is not scaled by screen
            // density the way the 16dp size is.
            pageCtrlParam.setMargins(0, 0, 5, 0);
            pageCtrlText.setLayoutParams(pageCtrlParam);
			pageCtrlText.setText(Integer.toString(i+1));
			pageCtrlText.setTextColor(getResources().getColor(R.color.bg_white));
			pageCtrlText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			// The id is the only link back to this view in onPageSelected; for example, the third
			// page (i = 2) gets id 102 and shows the text "3".
			pageCtrlText.setId(100+i);
			pageCtrlText.setGravity(Gravity.CENTER);
			
			// Only the indicator for page 0 starts red, matching the initial current item.
			if (i == 0) {
				pageCtrlText.setBackground(getResources().getDrawable(R.drawable.bg_redchecklibprocess));
			} else {
				pageCtrlText.setBackground(getResources().getDrawable(R.drawable.bg_blackchecklibprocess));
			}
			pageControlView.addView(pageCtrlText);
		}
	}
	
	// 加载盘库流程数据
	private void _reloadWithCheckLibProcessData() {
		// Values outside 0 to 10 match no branch, so both arrays keep their default null.
		if (checkLibProcess == 0) {
			// Each branch assigns the captions and the drawable resources as parallel arrays, and
			// their length sets how many pages and indicators appear.
			titleStrs = new String[]{"1、信息验证完成后，弹出如下界面，点击“允许”\n注：定位务必选择允许，否则无法进行正常盘库操作","点击盘库", "点击盘库后，出现上图，点击图标", "选择“是”，如未出现库房信息，应联系相关工作人员进行后台配置"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process01,R.mipmap.vfs_agency_process02,R.mipmap.vfs_agency_process03,R.mipmap.vfs_agency_process04};
		} else if (checkLibProcess == 1) {
			titleStrs = new String[]{"点击主界面中的“盘库”\n获取盘库任务", "点击界面中的下拉图标", "选择需要盘库的合作行，点击“开始盘库”，进入盘库任务", "进入盘库任务后，点击右上角“VIN盘库”图标","将扫描框对准，车辆前挡风玻璃内的车架号，直至系统识别\n注：如果长时间识别不出，可以选择“照片”或“视频”盘库","扫描完成车辆状态会变为“扫描已盘”"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process05,R.mipmap.vfs_agency_process06,R.mipmap.vfs_agency_process07,R.mipmap.vfs_agency_process08,R.mipmap.vfs_agency_process09,R.mipmap.vfs_agency_process10};
		} else if (checkLibProcess == 2) {
			titleStrs = new String[]{"当扫描车架号无法正常盘库时，点击所需盘点的车辆","选择盘库情况，点击“照片盘库\n注：根据车辆实际情况选择车况信息，如车辆出现质损，需在车况信息栏选择“质损，备注质损原因及车辆状况，按照片要求对车辆进行拍照。","根据拍照要求对车辆进行拍照，拍照完成，请确认照片清晰无误后，点击“完成”上传照片","3张照片全部按要求上传后，点击“确定”提交数据","车辆显示“照片已盘”"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process11,R.mipmap.vfs_agency_process12,R.mipmap.vfs_agency_process13,R.mipmap.vfs_agency_process14,R.mipmap.vfs_agency_process15};
		} else if (checkLibProcess == 3) {
			titleStrs = new String[]{"当扫描车架号无法正常盘库时，点击所需盘点的车辆", "点击“视频盘库”\n注：根据车辆实际情况选择车况信息，如车辆出现质损，需在车况信息栏选择“质损，备注质损原因及车辆状况。", "点击盘库视频\n注：视频盘库需从车辆左侧挡风玻璃的车架号起，从近到远将整车轮廓覆盖", "拍摄完成后请确认视频清晰无误，方可点击“✔”上传视频", "点击“确定”，提交数据”", "车辆显示“视频已盘”"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process16,R.mipmap.vfs_agency_process17,R.mipmap.vfs_agency_process18,R.mipmap.vfs_agency_process19,R.mipmap.vfs_agency_process20,R.mipmap.vfs_agency_process21};
		} else if (checkLibProcess == 4) {
			titleStrs = new String[]{"当车辆不在库时，点击所选车辆", "点击“车不在库”\n注：根据车辆实际情况选择车况信息，如车辆出现质损，需在车况信息栏选择“质损，备注质损原因及车辆状况。", "点击“确定”，提交数据”", "车辆显示“不在库”"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process22,R.mipmap.vfs_agency_process23,R.mipmap.vfs_agency_process24,R.mipmap.vfs_agency_process25};
		} else if (checkLibProcess == 5) {
			titleStrs = new String[]{"所有车辆全部盘点完成后，显示的为已盘查未提交车辆（红色图标）", "左下方显示“5台”为已盘点未提交的车辆数（提交后变为0台）", "点击“提交”", "点击“确认”", "提交后，未盘库显示数量为0时，表示当前已完成盘库，车辆状态变为（绿色图标）\n注：当盘库提交后，有未完成盘库的车辆，可对未盘库的车辆进行盘库，再次提交盘库结果。"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process26,R.mipmap.vfs_agency_process27,R.mipmap.vfs_agency_process28,R.mipmap.vfs_agency_process29,R.mipmap.vfs_agency_process30};
		} else if (checkLibProcess == 6) {
			titleStrs = new String[]{"主页选中“二库二网申请”，进入二网申请列表", "二网申请列表点击“新建申请”，进入二网申请页面", "二网申请页面填写相应信息，点击“提交”，即完成申请", "二网申请列表点击右上角“筛选”，即可查看条件筛选列表数据"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process33,R.mipmap.vfs_agency_process34,R.mipmap.vfs_agency_process35,R.mipmap.vfs_agency_process36};
		} else if (checkLibProcess == 7) {
			titleStrs = new String[]{"主页选中“库房信息维护”，进入库房信息维护列表", "库房信息维护列表点击“新建申请”，进入二网申请页面", "二网申请页面填写相应信息，点击“提交”，即完成申请", "库房信息维护列表点击右上角“筛选”，即可查看条件筛选列表数据", "库房信息维护列表查看某一条信息，点击进入详情"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process37,R.mipmap.vfs_agency_process38,R.mipmap.vfs_agency_process39,R.mipmap.vfs_agency_process40,R.mipmap.vfs_agency_process41};
		} else if (checkLibProcess == 8) {
			titleStrs = new String[]{"主页选中“车辆释放”，进入车辆释放申请列表", "车辆释放申请列表点击“新建申请”，进入车辆释放申请页面", "车辆释放申请页面选择要释放的车辆，点击“提交”", "车辆释放申请列表点击右上角“筛选”，即可查看条件筛选列表数据"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process42,R.mipmap.vfs_agency_process43,R.mipmap.vfs_agency_process44,R.mipmap.vfs_agency_process45};
		} else if (checkLibProcess == 9) {
			titleStrs = new String[]{"主页选中“车辆移动”，进入车辆移动申请列表", "车辆移动申请列表点击“新建申请”，进入车辆移动申请页面", "车辆移动申请页面选择要移动的车辆，点击“提交”", "车辆移动申请列表点击右上角“筛选”，即可查看条件筛选列表数据"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process46,R.mipmap.vfs_agency_process47,R.mipmap.vfs_agency_process48,R.mipmap.vfs_agency_process49};
		} else if (checkLibProcess == 10) {
			titleStrs = new String[]{"点击主界面中的“设置”", "进入“设置”，里面有“清除缓存数据”和“退出登录”"};
			imagePathInts = new int[]{R.mipmap.vfs_agency_process31,R.mipmap.vfs_agency_process32};
		}
	}
	
	// 滑动监听
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	// 页面监听
	@Override
	public void onPageSelected(int page) {
		// The selected index is stored in checkLibProcessTag, and the loop below compares every
		// indicator against it.
		checkLibProcessTag = page;
		// Every indicator is repainted on each selection, so jumps of any size are handled; for
		// example, moving from page 0 to page 1 turns id 101 red and id 100 and all the others
		// black.
		for (int i = 0 ; i < titleStrs.length; i ++) {
			if (i == checkLibProcessTag) {
				// Ids are searched inside pageControlView, where the 100+i views were added during
				// setup.
				TextView pageCtrlText = (TextView) pageControlView.findViewById(i+100);
				pageCtrlText.setBackground(getResources().getDrawable(R.drawable.bg_redchecklibprocess));
			} else {
				TextView pageCtrlText = (TextView) pageControlView.findViewById(i+100);
				pageCtrlText.setBackground(getResources().getDrawable(R.drawable.bg_blackchecklibprocess));
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	// 兼容自带返回事件
	@Override
    public void onBackPressed() {
		// Back presses that reach here get the default AppCompatActivity handling, and the call is
		// logged to standard output.
		super.onBackPressed();
		System.out.println("按下了back键  onBackPressed");
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hardware back press is handled here without calling super: the screen is finished
        // through AppManager so its activity stack stays in sync.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            System.out.println("按下了back键  onKeyDown()");
            // 移除Activity到堆栈
            AppManager.getInstance().finishActivity(CJ_CheckLibProcessActivity.this);
            // Returning false reports the key event as not consumed, after the finish request has
            // already been made.
            return false;
        }else {
             // Every key other than back falls through to the default key handling.
             return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	protected void onDestroy() {
		// Teardown is left to the superclass, and only a log line is added; the AppManager removal
		// happens in the back handlers, not here.
		super.onDestroy();
		System.out.println("执行 onDestroy()");
	}
	
}
