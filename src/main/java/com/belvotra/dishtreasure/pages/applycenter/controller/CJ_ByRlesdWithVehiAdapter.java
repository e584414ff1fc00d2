/*
 * Renders release-vehicle records as list rows showing the VIN, a combined bank and brand name,
 * price, colour, vehicle status and pledge status, plus a selection marker. The caller supplies
 * the model list by reference and must refresh the list view itself after changing it. Each bind
 * reuses a recycled row through a tag-held view holder and rewrites every field, so nothing from
 * an earlier row survives.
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

public class CJ_ByRlesdWithVehiAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayoutRes;
    /**
     * Backing list, shared by reference with the caller; a null list is treated as empty by
     * getCount.
     */
    private List<CJ_ReleaseVehiModel> ByRlesdWithVehiModels;

    public CJ_ByRlesdWithVehiAdapter(Context context, int layoutRes) {
        mContext = context;
        mLayoutRes = layoutRes;
    }

    /**
     * Replaces the reference only; no change notification is sent from here.
     */
    public void setByRlesdWithVehiModels(List<CJ_ReleaseVehiModel> byRlesdWithVehiModels) {
        ByRlesdWithVehiModels = byRlesdWithVehiModels;
    }

    @Override
    public int getCount() {
        // Returning zero for a null list is what keeps getView from being called before data is
        // set.
        return ByRlesdWithVehiModels != null ? ByRlesdWithVehiModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ByRlesdWithVehiViewHolder holder = null;
        // All seven views are looked up once when a row is first inflated, then fetched from the
        // tag when the row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            holder = new ByRlesdWithVehiViewHolder();

            holder.vinNumberTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_vinNum);
            holder.bankOrBrandNameTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_bankOrBrandName);
            holder.vehiclePriceTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_vehiPrice);
            holder.vehicleColorTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_vehiColor);
            holder.vehicleStatusTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_vehiStatus);
            holder.pledgeStatusTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_pledgeStatus);
            holder.selectImageView = (ImageView) convertView.findViewById(R.id.imageView_releaseApplyList_select);

            convertView.setTag(holder);
        } else {
            holder = (ByRlesdWithVehiViewHolder) convertView.getTag();
        }

        CJ_ReleaseVehiModel byRlesdWithVehiModel = ByRlesdWithVehiModels.get(position);

        // The marker is shown only when the selection flag equals 2; any other value hides it, so
        // a recycled row loses a marker it showed for a previous item.
        if (byRlesdWithVehiModel.getIsSelReleaseVehi() == 2) {
            holder.selectImageView.setVisibility(View.VISIBLE);
        } else {
            holder.selectImageView.setVisibility(View.GONE);
        }

        // Empty or null text fields are written as empty strings instead of being skipped, again
        // so recycled rows are cleared.
        if (!GeneralUtils.isNullOrZeroLenght(byRlesdWithVehiModel.getVin())) {
            holder.vinNumberTextView.setText(byRlesdWithVehiModel.getVin());
        } else {
            holder.vinNumberTextView.setText("");
        }

        // Up to three bank name parts and the brand name are joined with no separator, skipping
        // null or empty parts; for example "A", "B", null and "C" give "ABC", and all four missing
        // give "".
        String bankOrBrandName = "";
        if (!GeneralUtils.isNullOrZeroLenght(byRlesdWithVehiModel.getBankNameZong())) {
            bankOrBrandName = bankOrBrandName.concat(byRlesdWithVehiModel.getBankNameZong());
        }
        if (!GeneralUtils.isNullOrZeroLenght(byRlesdWithVehiModel.getBankNameFen())) {
            bankOrBrandName = bankOrBrandName.concat(byRlesdWithVehiModel.getBankNameFen());
        }
        if (!GeneralUtils.isNullOrZeroLenght(byRlesdWithVehiModel.getBankNameZhi())) {
            bankOrBrandName = bankOrBrandName.concat(byRlesdWithVehiModel.getBankNameZhi());
        }
        if (!GeneralUtils.isNullOrZeroLenght(byRlesdWithVehiModel.getBrandName())) {
            bankOrBrandName = bankOrBrandName.concat(byRlesdWithVehiModel.getBrandName());
        }
        holder.bankOrBrandNameTextView.setText(bankOrBrandName);

        // The price is shown with the 万 suffix appended, so "12.5" becomes "12.5万"; a missing
        // price shows nothing and no bare suffix.
        if (!GeneralUtils.isNullOrZeroLenght(byRlesdWithVehiModel.getRetailPrice())) {
            holder.vehiclePriceTextView.setText(byRlesdWithVehiModel.getRetailPrice().concat("万"));
        } else {
            holder.vehiclePriceTextView.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(byRlesdWithVehiModel.getColor())) {
            holder.vehicleColorTextView.setText(byRlesdWithVehiModel.getColor());
        } else {
            holder.vehicleColorTextView.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(byRlesdWithVehiModel.getStatusName())) {
            holder.vehicleStatusTextView.setText(byRlesdWithVehiModel.getStatusName());
        } else {
            holder.vehicleStatusTextView.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(byRlesdWithVehiModel.getPledgeStatusName())) {
            holder.pledgeStatusTextView.setText(byRlesdWithVehiModel.getPledgeStatusName());
        } else {
            holder.pledgeStatusTextView.setText("");
        }

        // The same row view is returned whether it was freshly inflated or recycled.
        return convertView;
    }

    /**
     * Holds the row's child views so each bind can update them without searching the layout again.
     */
    private class ByRlesdWithVehiViewHolder {
        private TextView vinNumberTextView;
        private TextView bankOrBrandNameTextView;
        private TextView vehiclePriceTextView;
        private TextView vehicleColorTextView;
        private TextView vehicleStatusTextView;
        private TextView pledgeStatusTextView;
        private ImageView selectImageView;
    }
}
