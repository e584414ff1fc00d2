/*
 * Shows a centered dialog holding an image button for an advert picture and a close button.
 * showAdverDialog inflates the layout, wires both buttons and shows it; setAdverPicStr then loads
 * the picture URL into the image button through OKHttpUtil.setImageUrl, so it must come after
 * showAdverDialog, once that button exists. Tapping the picture dismisses the dialog and then
 * calls adverButtonOnClick; tapping close only dismisses.
 */
package com.belvotra.dishtreasure.utility.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.utility.network.OKHttpUtil;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

/**功能描述：广告对话框
 *  
 */
public class CJ_AdverDialog {
	private Context mContext;
	private Dialog mDialog;
	private String adverPicStr;

	private AdverOnClickListener mListener;
	
	/**
	 * Leaves context and listener null, while showAdverDialog uses both.
	 */
	public CJ_AdverDialog() {
		
	}
	
	public CJ_AdverDialog(Context mContext, AdverOnClickListener mListener) {
		this.mContext = mContext;
		this.mListener = mListener;
	}

	public interface AdverOnClickListener {
		void adverButtonOnClick(); //广告图片点击
	}

	public void setAdverPicStr(String adverPicStr) {
		this.adverPicStr = adverPicStr;
		OKHttpUtil.setImageUrl(adverPicStr, adverUrlImageBtn);
	}

	public void showAdverDialog() {
		// Each call builds a new Dialog and views and replaces the fields, so an earlier dialog
		// can no longer be reached here.
		mDialog = new Dialog(mContext, R.style.AlertViewDialogStyle);
		mDialog.setCanceledOnTouchOutside(false); //点击dialog外部不取消显示

		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View view = mInflater.inflate(R.layout.dialog_adverview, null);

		adverUrlImageBtn = (ImageButton) view.findViewById(R.id.imageBtn_adverUrl);
		adverUrlImageBtn.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				// Dismisses before the listener runs.
				mDialog.dismiss();
				mListener.adverButtonOnClick();
			}
		});
		closeAdverImageBtn = (ImageButton) view.findViewById(R.id.imageBtn_closeAdver);
		closeAdverImageBtn.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				mDialog.dismiss();
			}
		});
		//设置对话框体的内容为引入的View
		mDialog.setContentView(view);
		mDialog.show();
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER); //设置布局居中显示
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
		dialogWindow.setAttributes(lp);
	}

	private ImageButton adverUrlImageBtn;
	private ImageButton  closeAdverImageBtn;

}
