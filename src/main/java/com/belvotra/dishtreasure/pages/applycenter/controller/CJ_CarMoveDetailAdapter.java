/*
 * Fills list rows from a list of move-detail models, one row per model, with VIN, a bank/brand
 * pair, current warehouse name, retail price, colour, two status names and a selection marker. The
 * caller creates the adapter with a context and a row layout, then supplies the list through the
 * setter; the list widget drives getCount and getView. The row's child views are looked up once
 * and cached in a holder kept as the view tag, and each bind overwrites every field so recycled
 * rows show only the current model. The view lookups use the same IDs as the move-apply list rows,
 * so the layout given here must define those IDs.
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
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveDetailModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.List;

/**
 * 汽车移动申请具体内容Adapter 
 */
public class CJ_CarMoveDetailAdapter extends BaseAdapter
{
	/**
	 * Only needed to inflate new rows.
	 */
	private Context mContext;
	/**
	 * Must declare every carMoveApplyList view ID read in getView; a missing one leaves a null
	 * holder field and the first setText on it throws.
	 */
	private int mLayOutRes;
	/**
	 * Stored as passed, not copied; null until set, which getCount reports as zero rows.
	 */
	private List<CJ_CarMoveDetailModel> carMoveDetailModels;
	
	public CJ_CarMoveDetailAdapter(Context context, int layOutRes)
	{
		this.mContext = context;
		this.mLayOutRes = layOutRes;
	}
	
	/**
	 * Replaces the list reference only; call notifyDataSetChanged afterwards so the widget rebinds
	 * its rows.
	 */
	public void setCarMoveDetailModels(
			List<CJ_CarMoveDetailModel> carMoveDetailModels)
	{
		this.carMoveDetailModels = carMoveDetailModels;
	}

	@Override
	public int getCount()
	{
		// Zero rows while the list is null keeps getView from indexing into it.
		return this.carMoveDetailModels != null ? this.carMoveDetailModels.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// Position doubles as the id, so ids are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CarMoveDetailViewHolder carMoveDetailviewHolder = null;
		// Without a recycled view a row is inflated and its children cached; with one, the holder
		// is read back from the tag set below.
		if (convertView == null)
		{
			
			convertView = LayoutInflater.from(mContext).inflate(mLayOutRes, parent, false);
			carMoveDetailviewHolder = new CarMoveDetailViewHolder();
			
			carMoveDetailviewHolder.vinNumTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_vinNum);
			carMoveDetailviewHolder.bankOrBrandNameTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_bankOrBrandName);
			
			carMoveDetailviewHolder.vehiAddrTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_vehiAddr);
			carMoveDetailviewHolder.vehiPriceTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_vehiPrice);
			carMoveDetailviewHolder.vehiColorTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_vehiColor);
			carMoveDetailviewHolder.vehiStatusTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_vehiStatus);
			carMoveDetailviewHolder.pledgeStatusTextView = (TextView) convertView.findViewById(R.id.textView_carMoveApplyList_pledgeStatus);
			carMoveDetailviewHolder.selectImageView = (ImageView) convertView.findViewById(R.id.imageView_carMoveApplyList_select);
			
			// Storing the holder here is what the else branch depends on when this view comes back
			// for reuse.
			convertView.setTag(carMoveDetailviewHolder);
		}
		else
		{
			carMoveDetailviewHolder = (CarMoveDetailViewHolder) convertView.getTag();
		}

		// The position is always under getCount, so the list exists and the index is valid.
		CJ_CarMoveDetailModel carMoveDetailModel = carMoveDetailModels.get(position);
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveDetailModel.getVehiVin()))
		{
			carMoveDetailviewHolder.vinNumTextView.setText(carMoveDetailModel.getVehiVin());
		}
		else
		{
			carMoveDetailviewHolder.vinNumTextView.setText("");
		}
		
		String bankNameString = "";
		if (!GeneralUtils.isNullOrZeroLenght(carMoveDetailModel.getBankName()))
		{
			bankNameString = carMoveDetailModel.getBankName();
		}
		String brandNameString = "";
		if (!GeneralUtils.isNullOrZeroLenght(carMoveDetailModel.getBrandName()))
		{
			brandNameString = carMoveDetailModel.getBrandName();
		}
		// Empty parts become empty strings, so the result always has a slash: no bank and brand
		// "B" gives "/B".
		carMoveDetailviewHolder.bankOrBrandNameTextView.setText(bankNameString.concat("/").concat(brandNameString));
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveDetailModel.getNowWarehName()))
		{
			carMoveDetailviewHolder.vehiAddrTextView.setText(carMoveDetailModel.getNowWarehName());
		}
		else
		{
			carMoveDetailviewHolder.vehiAddrTextView.setText("");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveDetailModel.getRetailPrice()))
		{
			carMoveDetailviewHolder.vehiPriceTextView.setText(carMoveDetailModel.getRetailPrice());
		}
		else
		{
			// Unlike the other fields, a missing price shows "0" rather than an empty string.
			carMoveDetailviewHolder.vehiPriceTextView.setText("0");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveDetailModel.getVehiColor()))
		{
			carMoveDetailviewHolder.vehiColorTextView.setText(carMoveDetailModel.getVehiColor());
		}
		else
		{
			// Each empty case writes a value explicitly, because a reused row would otherwise keep
			// the previous model's text.
			carMoveDetailviewHolder.vehiColorTextView.setText("");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveDetailModel.getVehiStatusName()))
		{
			carMoveDetailviewHolder.vehiStatusTextView.setText(carMoveDetailModel.getVehiStatusName());
		}
		else
		{
			carMoveDetailviewHolder.vehiStatusTextView.setText("");
		}
		
		if (!GeneralUtils.isNullOrZeroLenght(carMoveDetailModel.getPledgeStatusName()))
		{
			carMoveDetailviewHolder.pledgeStatusTextView.setText(carMoveDetailModel.getPledgeStatusName());
		}
		else
		{
			carMoveDetailviewHolder.pledgeStatusTextView.setText("");
		}
		
		// Exactly 1 hides the selection image; every other value shows it, and both branches run
		// so recycled rows are reset.
		if (carMoveDetailModel.getIsSelVehicle() == 1)
		{
			carMoveDetailviewHolder.selectImageView.setVisibility(View.GONE);
		}
		else
		{
			carMoveDetailviewHolder.selectImageView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Kept in each row's tag so reuse skips the findViewById calls.
	 */
	private class CarMoveDetailViewHolder {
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
