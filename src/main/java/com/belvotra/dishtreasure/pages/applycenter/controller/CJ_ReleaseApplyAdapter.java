/*
 * Fills the vehicle list on the screen for applying a release order, one CJ_ReleaseVehiModel per
 * row. Each row shows the VIN, a combined bank and brand name, the price, color, vehicle status,
 * pledge status and a selection mark. The owner supplies a context and row layout, then the list
 * through setReleaseVehiModels. The list view calls getCount and getView, and rows are recycled
 * through a holder kept in each row's tag. Each bind rewrites every field and clears empty values
 * to "", so a recycled row shows nothing left from another vehicle.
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
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_ReleaseVehiModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.List;

/**
 * 申请开出库单界面的车辆信息的Adapter
 */
public class CJ_ReleaseApplyAdapter extends BaseAdapter {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context mContext;
    /**
     * Row layout; it must contain all seven ids looked up in getView.
     */
    private int mLayoutRes;

    public CJ_ReleaseApplyAdapter(Context context, int resource){

        mContext = context;
        mLayoutRes = resource;
    }

    /**
     * Held by reference as given; null counts as an empty list.
     */
    private List<CJ_ReleaseVehiModel> releaseVehiModels;
    public void setReleaseVehiModels(List<CJ_ReleaseVehiModel> models){

        releaseVehiModels = models;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never called.
        return releaseVehiModels != null ? releaseVehiModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers read the model from their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id and shifts when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReleaseApplyViewHolder applyViewHolder = null;
        // Only a missing convertView is inflated and gets a new holder; otherwise the holder saved
        // in the tag is reused.
        if(convertView == null){

            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            applyViewHolder = new ReleaseApplyViewHolder();
            applyViewHolder.vinNumberTextView = convertView.findViewById(R.id.textView_releaseApplyList_vinNum);
            applyViewHolder.bankOrBrandNameTextView = convertView.findViewById(R.id.textView_releaseApplyList_bankOrBrandName);
            applyViewHolder.vehiclePriceTextView = convertView.findViewById(R.id.textView_releaseApplyList_vehiPrice);
            applyViewHolder.vehicleColorTextView = convertView.findViewById(R.id.textView_releaseApplyList_vehiColor);
            applyViewHolder.vehicleStatusTextView = convertView.findViewById(R.id.textView_releaseApplyList_vehiStatus);
            applyViewHolder.pledgeStatusTextView = convertView.findViewById(R.id.textView_releaseApplyList_pledgeStatus);
            applyViewHolder.selectImageView = convertView.findViewById(R.id.imageView_releaseApplyList_select);

            // Keeps the holder with the row so reuse skips the seven lookups.
            convertView.setTag(applyViewHolder);
        } else {

            applyViewHolder = (ReleaseApplyViewHolder) convertView.getTag();
        }

        // The position must be below the list size, which getCount keeps while the list is
        // unchanged.
        CJ_ReleaseVehiModel vehiModel = releaseVehiModels.get(position);

        // Only the value 2 shows the selection mark; any other value hides it. Visibility is set
        // in both branches because the row may come from a selected vehicle.
        if(vehiModel.getIsSelReleaseVehi() == 2){

            applyViewHolder.selectImageView.setVisibility(View.VISIBLE);
        } else {

            applyViewHolder.selectImageView.setVisibility(View.GONE);
        }

        if(!GeneralUtils.isNullOrZeroLenght(vehiModel.getVin())){

            applyViewHolder.vinNumberTextView.setText(vehiModel.getVin());
        } else {

            applyViewHolder.vinNumberTextView.setText("");
        }

        // Starts empty and appends getBankNameZong, getBankNameFen, getBankNameZhi and
        // getBrandName in that order with no separator, skipping empty parts. For example, "A",
        // "", "C" and "D" give "ACD", and all empty give "".
        String bankOrBrandName = "";
        if(!GeneralUtils.isNullOrZeroLenght(vehiModel.getBankNameZong())){

            bankOrBrandName = bankOrBrandName.concat(vehiModel.getBankNameZong());
        }
        if(!GeneralUtils.isNullOrZeroLenght(vehiModel.getBankNameFen())){

            bankOrBrandName = bankOrBrandName.concat(vehiModel.getBankNameFen());
        }
        if(!GeneralUtils.isNullOrZeroLenght(vehiModel.getBankNameZhi())){

            bankOrBrandName = bankOrBrandName.concat(vehiModel.getBankNameZhi());
        }
        if(!GeneralUtils.isNullOrZeroLenght(vehiModel.getBrandName())){

            bankOrBrandName = bankOrBrandName.concat(vehiModel.getBrandName());
        }

        applyViewHolder.bankOrBrandNameTextView.setText(bankOrBrandName);

        // The price stays text and is not parsed. The unit suffix is appended only when a price is
        // present, so "12.5" shows as "12.5万" and an empty price shows nothing.
        if(!GeneralUtils.isNullOrZeroLenght(vehiModel.getRetailPrice())){

            applyViewHolder.vehiclePriceTextView.setText(vehiModel.getRetailPrice().concat("万"));
        } else {

            applyViewHolder.vehiclePriceTextView.setText("");
        }

        if(!GeneralUtils.isNullOrZeroLenght(vehiModel.getColor())){

            applyViewHolder.vehicleColorTextView.setText(vehiModel.getColor());
        } else {

            applyViewHolder.vehicleColorTextView.setText("");
        }

        // Vehicle and pledge status show their names as given, cleared to "" when empty so a
        // recycled row drops the old value.
        if(!GeneralUtils.isNullOrZeroLenght(vehiModel.getVehiStatusName())){

            applyViewHolder.vehicleStatusTextView.setText(vehiModel.getVehiStatusName());
        } else {

            applyViewHolder.vehicleStatusTextView.setText("");
        }

        if(!GeneralUtils.isNullOrZeroLenght(vehiModel.getPledgeStatusName())){

            applyViewHolder.pledgeStatusTextView.setText(vehiModel.getPledgeStatusName());
        } else {

            applyViewHolder.pledgeStatusTextView.setText("");
        }

        return convertView;
    }

    /**
     * applyApplyListView中每个Item的布局中的控件的ViewHolder类
     */
    private class ReleaseApplyViewHolder{

        private TextView vinNumberTextView;
        private TextView bankOrBrandNameTextView;
        private TextView vehiclePriceTextView;
        private TextView vehicleColorTextView;
        private TextView vehicleStatusTextView;
        private TextView pledgeStatusTextView;
        private ImageView selectImageView;
    }
}
