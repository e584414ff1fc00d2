/*
 * Binds a list of vehicle models to list rows, one row per model, showing VIN, a bank/brand pair,
 * warehouse address, retail price, colour, two status names and a selection marker. The caller
 * builds the adapter with a context and a row layout, passes in the list through the setter, and
 * the list widget then calls getCount and getView for each visible row. Rows are recycled: the
 * first inflation caches the child views in a holder stored as the view's tag, and later binds
 * reuse that holder. Every field is rewritten on each bind, so no text or visibility carries over
 * from the model the view last showed.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveAllVehiModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.List;

/**
 * 汽车移动申请适配器
 */
public class CJ_CarMoveApplyAdapter extends BaseAdapter
{
	/**
	 * Used only to get a LayoutInflater when a new row must be created.
	 */
	private Context mContext;
	/**
	 * Row layout resource; it must contain every view ID looked up in getView, or the holder gets
	 * null views and the first setText throws.
	 */
	private int mLayOutRes;
	/**
	 * Held by reference, not copied, and null until the setter runs; getCount treats null as an
	 * empty list.
	 */
	private List<CJ_CarMoveAllVehiModel> carMoveApplyVehiModels;
	
	public CJ_CarMoveApplyAdapter(Context context, int layOutRes)
	{
		this.mContext = context;
		this.mLayOutRes = layOutRes;
	}
	
	/**
	 * Only swaps the reference; the adapter does not refresh itself, so the caller must call
	 * notifyDataSetChanged afterwards for the rows to redraw.
	 */
	public void setCarMoveApplyVehiModels(List<CJ_CarMoveAllVehiModel> carMoveApplyVehiModels)
	{
		this.carMoveApplyVehiModels = carMoveApplyVehiModels;
	}

	@Override
	public int getCount()
	{
		// A null list gives zero rows, so getView is never asked for a position before data
		// arrives.
		return this.carMoveApplyVehiModels != null ? this.carMoveApplyVehiModels.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are just positions, so they change whenever the list contents shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CarMoveApplyViewHolder carMoveApplyviewHolder = null;
		// A null convertView means no recycled row is available, so one is inflated and its
		// children are looked up once; otherwise the holder kept in the tag skips the findViewById
		// calls.
		if (convertView == null)
		{
			
			// Passing the parent with attachToRoot false gives the row layout params from the
			// parent while leaving attachment to the list widget.
			convertView = LayoutInflater.from(mContext).inflate(mLayOutRes, parent, false);
			carMoveApplyviewHolder = new CarMoveApplyViewHolder();
			
			carMoveApplyviewHolder.vinNumTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_vinNum);
			carMoveApplyviewHolder.bankOrBrandNameTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_bankOrBrandName);
			
			carMoveApplyviewHolder.vehiAddrTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_vehiAddr);
			carMoveApplyviewHolder.vehiPriceTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_vehiPrice);
			carMoveApplyviewHolder.vehiColorTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_vehiColor);
			carMoveApplyviewHolder.vehiStatusTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_vehiStatus);
			carMoveApplyviewHolder.pledgeStatusTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_pledgeStatus);
			carMoveApplyviewHolder.selectImageView = (ImageView) convertView.findViewById(R.id.imageView_carMoveApplyList_select);
			
			// The tag is what lets the else branch get the holder back when this view is reused.
			convertView.setTag(carMoveApplyviewHolder);
		}
		else
		{
			carMoveApplyviewHolder = (CarMoveApplyViewHolder) convertView.getTag();
		}

		// Position is below getCount, so the list is non-null and the index is in range here.
		CJ_CarMoveAllVehiModel carMoveApplyVehiModel = carMoveApplyVehiModels.get(position);
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveApplyVehiModel.getVin()))
		{
			carMoveApplyviewHolder.vinNumTextView.setText(carMoveApplyVehiModel.getVin());
		}
		else
		{
			// Clearing on empty input matters because a recycled row still shows the previous
			// model's VIN.
			carMoveApplyviewHolder.vinNumTextView.setText("");
		}
		
		String bankNameString = "";
		if (!GeneralUtils.isNullOrZeroLenght(carMoveApplyVehiModel.getBankName()))
		{
			bankNameString = carMoveApplyVehiModel.getBankName();
		}
		String brandNameString = "";
		if (!GeneralUtils.isNullOrZeroLenght(carMoveApplyVehiModel.getBrandName()))
		{
			brandNameString = carMoveApplyVehiModel.getBrandName();
		}
		// Both parts default to empty, so the slash always appears: bank "A" with no brand shows
		// "A/", and neither shows just "/".
		carMoveApplyviewHolder.bankOrBrandNameTextView.setText(bankNameString.concat("/").concat(brandNameString));
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveApplyVehiModel.getWarehAddr()))
		{
			carMoveApplyviewHolder.vehiAddrTextView.setText(carMoveApplyVehiModel.getWarehAddr());
		}
		else
		{
			carMoveApplyviewHolder.vehiAddrTextView.setText("");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveApplyVehiModel.getRetailPrice()))
		{
			carMoveApplyviewHolder.vehiPriceTextView.setText(carMoveApplyVehiModel.getRetailPrice());
		}
		else
		{
			carMoveApplyviewHolder.vehiPriceTextView.setText("");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveApplyVehiModel.getColor()))
		{
			carMoveApplyviewHolder.vehiColorTextView.setText(carMoveApplyVehiModel.getColor());
		}
		else
		{
			carMoveApplyviewHolder.vehiColorTextView.setText("");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveApplyVehiModel.getStatusName()))
		{
			carMoveApplyviewHolder.vehiStatusTextView.setText(carMoveApplyVehiModel.getStatusName());
		}
		else
		{
			carMoveApplyviewHolder.vehiStatusTextView.setText("");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveApplyVehiModel.getPledgeStatusName()))
		{
			carMoveApplyviewHolder.pledgeStatusTextView.setText(carMoveApplyVehiModel.getPledgeStatusName());
		}
		else
		{
			carMoveApplyviewHolder.pledgeStatusTextView.setText("");
		}
		
		// A value of 1 hides the selection image and any other value, including 0, shows it; both
		// branches set visibility so a recycled row does not keep the last model's state.
		if (carMoveApplyVehiModel.getIsSelVehicle() == 1)
		{
			carMoveApplyviewHolder.selectImageView.setVisibility(View.GONE);
		}
		else
		{
			carMoveApplyviewHolder.selectImageView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * One instance lives in each inflated row's tag and holds its child views so reuse skips the
	 * lookups.
	 */
	private class CarMoveApplyViewHolder {
		private TextView vinNumTextView;
		private TextView bankOrBrandNameTextView;
		private TextView vehiAddrTextView;
		private TextView vehiPriceTextView;
		private TextView vehiColorTextView;
		private TextView vehiStatusTextView;
		private TextView pledgeStatusTextView;
		private ImageView selectImageView;
	}

}
