/*
 * Shows release applications as list rows and passes each row's button presses back to a
 * caller-supplied listener along with the row position. The caller builds the adapter with a
 * context, the listener and a row layout, then supplies the models through the setter. For each
 * bind, getView fills a cached holder, picks the status label, which of three image buttons are
 * visible and the texts of two buttons from the status code string, picks a type label from the
 * type string, and adds units or prefixes to count, amount and times. Every button's click
 * listener is reattached on each bind so it reports the row's current position.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarReleaseModel;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.List;

/**
 * 车辆释放申请
 */
public class CJ_CarReleaseAdapter extends BaseAdapter {
	/**
	 * Used only to inflate new rows.
	 */
	private Context mContext;
	/**
	 * Must contain every carReleaseList view ID read in getView, or the matching holder field is
	 * null and the first call on it throws.
	 */
	private int mLayOutRes;
	/**
	 * Kept by reference and null until the setter runs; getCount then reports zero rows.
	 */
	private List<CJ_CarReleaseModel> carReleaseModels;
	/**
	 * Called directly from every click handler, so it must be non-null by the time any row control
	 * is pressed.
	 */
	private CarReleaseOnClickListener mListener;
	
	/**
	 * Each callback gets the position of the row whose control was pressed; the adapter does
	 * nothing else on a click, so all the resulting behaviour belongs to the implementer.
	 */
	public interface CarReleaseOnClickListener
	{
		public void deleteApplyCarReleaseButtonClick(int pos);
		
		public void submitReleaseButtonClick(int pos);
		
		public void backApplyCarReleaseButtonClick(int pos);
		
		public void carReleaseDetailButtonClick(int pos);
		
		/**
		 * One callback serves both the view and the upload labels of the same button; it gets only
		 * the position, so the implementer must read the model's file flag to know which label the
		 * row showed.
		 */
		public void checkOrUploadReceiveMoneyButtonClick(int pos);
		
		public void applyApproveButtonClick(int pos);
	}
	
	public CJ_CarReleaseAdapter(Context context, CarReleaseOnClickListener listener, int layOutRes) {
		this.mContext = context;
		this.mListener = listener;
		this.mLayOutRes = layOutRes;
	}

	/**
	 * Swaps the list reference only; call notifyDataSetChanged afterwards for rows to rebind.
	 */
	public void setCarReleaseModels(List<CJ_CarReleaseModel> carReleaseModels) {
		this.carReleaseModels = carReleaseModels;
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so getView never indexes a missing list.
		return this.carReleaseModels != null ? this.carReleaseModels.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CarReleaseViewHolder carReleaseViewHolder = null;
		// With no recycled view a row is inflated and all fourteen children are looked up once;
		// otherwise the holder comes back from the tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(mLayOutRes,
					parent, false);
			carReleaseViewHolder = new CarReleaseViewHolder();

			carReleaseViewHolder.bankNameOrBandNameTextView = (TextView) convertView.findViewById(R.id.textView_carReleaseList_bankNameOrBandName);
			carReleaseViewHolder.approveNameTextView = (TextView) convertView.findViewById(R.id.textView_carReleaseList_approveName);
			
			carReleaseViewHolder.releaseTypeTextView = (TextView) convertView.findViewById(R.id.textView_carReleaseList_releaseType);
			carReleaseViewHolder.deleteApplyImageButton = (ImageButton) convertView.findViewById(R.id.imageButton_carReleaseList_deleteApply);
			carReleaseViewHolder.submitReleaseImageButton = (ImageButton) convertView.findViewById(R.id.imageButton_carReleaseList_submitRelease);
			carReleaseViewHolder.backApplyImageButton = (ImageButton) convertView.findViewById(R.id.imageButton_carReleaseList_backApply);
			
			carReleaseViewHolder.agencyNameTextView = (TextView) convertView.findViewById(R.id.textView_carReleaseList_agencyName);
			carReleaseViewHolder.releaseNumTextView = (TextView) convertView.findViewById(R.id.textView_carReleaseList_releaseNum);
			carReleaseViewHolder.releaseMoneyTextView = (TextView) convertView.findViewById(R.id.textView_carReleaseList_releaseMoney);
			carReleaseViewHolder.applyTimeTextView = (TextView) convertView.findViewById(R.id.textView_carReleaseList_applyTime);
			carReleaseViewHolder.effectiveTimeTextView = (TextView) convertView.findViewById(R.id.textView_carReleaseList_effectiveTime);
			
			carReleaseViewHolder.releaseDetailButton = (Button) convertView.findViewById(R.id.button_carReleaseList_releaseDetail);
			carReleaseViewHolder.checkOrUploadReceiveMoneyButton = (Button) convertView.findViewById(R.id.button_carReleaseList_checkOrUploadReceiveMoney);
			carReleaseViewHolder.applyApproveButton = (Button) convertView.findViewById(R.id.button_carReleaseList_applyApprove);

			// The else branch depends on this tag to recover the holder when the view is reused.
			convertView.setTag(carReleaseViewHolder);
		} else {
			carReleaseViewHolder = (CarReleaseViewHolder) convertView.getTag();
		}

		// Position is below getCount here, so the list is non-null and the index valid.
		CJ_CarReleaseModel carReleaseModel = carReleaseModels.get(position);
		
		// The three bank parts and the brand are joined with no separator and empty ones are
		// skipped: "A", "", "C", "D" gives "ACD", and all empty leaves the label blank.
		String bankNameOrBandNameString = "";
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getBankNameZong())) {
			bankNameOrBandNameString = "".concat(carReleaseModel.getBankNameZong());
		}
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getBankNameFen())) {
			bankNameOrBandNameString = bankNameOrBandNameString.concat(carReleaseModel.getBankNameFen());
		}
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getBankNameZhi())) {
			bankNameOrBandNameString = bankNameOrBandNameString.concat(carReleaseModel.getBankNameZhi());
		}
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getBrandName())) {
			bankNameOrBandNameString = bankNameOrBandNameString.concat(carReleaseModel.getBrandName());
		}
		carReleaseViewHolder.bankNameOrBandNameTextView.setText(bankNameOrBandNameString);
		
		
		// A null or empty status takes the final else, which sets the same generic label and
		// hidden buttons as an unrecognised code.
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getStatus())) {
			// Codes are compared as exact strings, and every branch sets the label, all three
			// image-button visibilities and both button texts, so a recycled row never keeps
			// another status's settings.
			if (carReleaseModel.getStatus().equals("3002001")) {
				// 新建
				carReleaseViewHolder.approveNameTextView.setText("新建");
				carReleaseViewHolder.deleteApplyImageButton.setVisibility(View.VISIBLE);
				carReleaseViewHolder.submitReleaseImageButton.setVisibility(View.VISIBLE);
				carReleaseViewHolder.backApplyImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.releaseDetailButton.setText("释放车辆明细");
				// For this status and the not-passed status, a file flag of exactly "1" gives the
				// view label; any other value, or none, gives the upload label.
				if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getIsFile())) {
					if (carReleaseModel.getIsFile().equals("1")) {
						carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("查看回款凭证");
					} else {
						carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("上传回款凭证");
					}
				} else {
					carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("上传回款凭证");
				}
			} else if(carReleaseModel.getStatus().equals("3002002")) {
				// 审批中
				carReleaseViewHolder.approveNameTextView.setText("审批中");
				// While under approval only the back image button is visible, and the voucher
				// button always offers viewing.
				carReleaseViewHolder.deleteApplyImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.submitReleaseImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.backApplyImageButton.setVisibility(View.VISIBLE);
				carReleaseViewHolder.releaseDetailButton.setText("车辆明细");
				carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("查看回款凭证");
			} else if (carReleaseModel.getStatus().equals("3002003")) {
				// 作废
				carReleaseViewHolder.approveNameTextView.setText("作废");
				carReleaseViewHolder.deleteApplyImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.submitReleaseImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.backApplyImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.releaseDetailButton.setText("车辆明细");
				carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("查看回款凭证");
			} else if (carReleaseModel.getStatus().equals("3002004")) {
				// 生效
				carReleaseViewHolder.approveNameTextView.setText("生效");
				carReleaseViewHolder.deleteApplyImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.submitReleaseImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.backApplyImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.releaseDetailButton.setText("车辆明细");
				carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("查看回款凭证");
			} else if (carReleaseModel.getStatus().equals("3002005")) {
				// 审批未通过
				carReleaseViewHolder.approveNameTextView.setText("审批未通过");
				// Here submit stays visible while delete is hidden, unlike the new status where
				// both are shown.
				carReleaseViewHolder.deleteApplyImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.submitReleaseImageButton.setVisibility(View.VISIBLE);
				carReleaseViewHolder.backApplyImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.releaseDetailButton.setText("车辆明细");
				if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getIsFile())) {
					if (carReleaseModel.getIsFile().equals("1")) {
						carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("查看回款凭证");
					} else {
						carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("上传回款凭证");
					}
				} else {
					carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("上传回款凭证");
				}
			} else {
				// Any code not matched above hides all three image buttons and shows the generic
				// status label.
				carReleaseViewHolder.approveNameTextView.setText("状态");
				carReleaseViewHolder.deleteApplyImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.submitReleaseImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.backApplyImageButton.setVisibility(View.GONE);
				carReleaseViewHolder.releaseDetailButton.setText("车辆明细");
				carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("查看回款凭证");
			}
		} else {
			carReleaseViewHolder.approveNameTextView.setText("状态");
			carReleaseViewHolder.deleteApplyImageButton.setVisibility(View.GONE);
			carReleaseViewHolder.submitReleaseImageButton.setVisibility(View.GONE);
			carReleaseViewHolder.backApplyImageButton.setVisibility(View.GONE);
			carReleaseViewHolder.releaseDetailButton.setText("车辆明细");
			carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setText("查看回款凭证");
		}
		
		// Only "1" and "2" get their own labels; any other value, or none, shows the generic type
		// label.
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getType())) {
			if (carReleaseModel.getType().equals("1")) {
				carReleaseViewHolder.releaseTypeTextView.setText("释放");
			} else if(carReleaseModel.getType().equals("2")) {
				carReleaseViewHolder.releaseTypeTextView.setText("在途释放");
			} else {
				carReleaseViewHolder.releaseTypeTextView.setText("类型");
			}
		} else {
			carReleaseViewHolder.releaseTypeTextView.setText("类型");
		}
		
		// Listeners are set again on every bind because a recycled view was bound to another
		// position; position is final so the anonymous class can capture it, and listeners are
		// attached even to hidden buttons.
		carReleaseViewHolder.deleteApplyImageButton.setOnClickListener(new ButtonOnMultiClick() {
			
			@Override
			public void onMultiClick(View v) {
				mListener.deleteApplyCarReleaseButtonClick(position);
			}
		});
		
		carReleaseViewHolder.submitReleaseImageButton.setOnClickListener(new ButtonOnMultiClick() {
			
			@Override
			public void onMultiClick(View v) {
				mListener.submitReleaseButtonClick(position);
			}
		});
		
		carReleaseViewHolder.backApplyImageButton.setOnClickListener(new ButtonOnMultiClick() {
			
			@Override
			public void onMultiClick(View v) {
				mListener.backApplyCarReleaseButtonClick(position);
			}
		});
		
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getUnitName())) {
			carReleaseViewHolder.agencyNameTextView.setText(carReleaseModel.getUnitName());
		} else {
			carReleaseViewHolder.agencyNameTextView.setText("");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getNum())) {
			// The unit is appended to the raw count, so "5" shows "5台"; an empty count shows a
			// bare "0" with no unit.
			carReleaseViewHolder.releaseNumTextView.setText(carReleaseModel.getNum().concat("台"));
		} else {
			carReleaseViewHolder.releaseNumTextView.setText("0");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getMoney())) {
			// Likewise "12.5" shows "12.5万", while an empty amount shows "0" without the unit.
			carReleaseViewHolder.releaseMoneyTextView.setText(carReleaseModel.getMoney().concat("万"));
		} else {
			carReleaseViewHolder.releaseMoneyTextView.setText("0");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getInsertTime())) {
			// The prefix is kept when the time is empty, so the row shows the prefix alone instead
			// of the previous model's time.
			carReleaseViewHolder.applyTimeTextView.setText("申请时间：".concat(carReleaseModel.getInsertTime()));
		} else {
			carReleaseViewHolder.applyTimeTextView.setText("申请时间：");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carReleaseModel.getApproveTime())) {
			carReleaseViewHolder.effectiveTimeTextView.setText("生效时间：".concat(carReleaseModel.getApproveTime()));
		} else {
			carReleaseViewHolder.effectiveTimeTextView.setText("生效时间：");
		}
		
		carReleaseViewHolder.releaseDetailButton.setOnClickListener(new ButtonOnMultiClick() {
			
			@Override
			public void onMultiClick(View v) {
				mListener.carReleaseDetailButtonClick(position);
			}
		});
		
		carReleaseViewHolder.checkOrUploadReceiveMoneyButton.setOnClickListener(new ButtonOnMultiClick() {
			
			@Override
			public void onMultiClick(View v) {
				mListener.checkOrUploadReceiveMoneyButtonClick(position);
			}
		});
		
		// This button's text is never set here, so it keeps the layout's text; only its click is
		// wired.
		carReleaseViewHolder.applyApproveButton.setOnClickListener(new ButtonOnMultiClick() {
			
			@Override
			public void onMultiClick(View v) {
				mListener.applyApproveButtonClick(position);
			}
		});

		return convertView;
	}

	/**
	 * One instance is stored in each inflated row's tag and holds all of that row's children so
	 * reuse skips the lookups.
	 */
	private class CarReleaseViewHolder {
		private TextView bankNameOrBandNameTextView;
		private TextView approveNameTextView;
		
		private TextView releaseTypeTextView;
		private ImageButton deleteApplyImageButton;
		private ImageButton submitReleaseImageButton;
		private ImageButton backApplyImageButton;
		
		private TextView agencyNameTextView;
		private TextView releaseNumTextView;
		private TextView releaseMoneyTextView;
		private TextView applyTimeTextView;
		private TextView effectiveTimeTextView;
		
		private Button releaseDetailButton;
		private Button checkOrUploadReceiveMoneyButton;
		private Button applyApproveButton;
	}
}
