/*
 * Binds a list of release-bill vehicle models to list rows that show VIN, price, colour, vehicle
 * status, pledge status and a selection icon. The caller creates the adapter with a row layout,
 * then supplies the shop or brand name and the model list through the setters. getCount and
 * getView read that state on every layout pass. Each row is inflated once and its child views are
 * cached in a ViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups.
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
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_ReleaseBillModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.List;

/**
 * 车 辆 信 息 数 据 适 配 器
 */
public class CJ_ReleaseVehiDetailAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Row layout inflated for each new row; it must contain every view id that getView looks up.
     */
    private int mLayoutRes;

    /**
     * One name shared by all rows, not taken from the models.
     */
    private String ptlShopOrBrandName;//门店（品牌）名称
    private List<CJ_ReleaseBillModel> releaseBilliModels;//车辆信息

    public CJ_ReleaseVehiDetailAdapter(Context context, int layoutResource) {

        this.mContext = context;
        this.mLayoutRes = layoutResource;
    }

    public void setPtlShopOrBrandName(String ptlShopOrBrandName) {
        this.ptlShopOrBrandName = ptlShopOrBrandName;
    }

    /**
     * Stores the list by reference without notifying; the caller calls notifyDataSetChanged
     * afterwards so the view re-reads getCount and the rows.
     */
    public void setReleaseVehiModels(List<CJ_ReleaseBillModel> releaseBilliModels) {
        this.releaseBilliModels = releaseBilliModels;
    }

    @Override
    public int getCount() {

        // A null list counts as zero rows, so getView is never asked for a row before the setter
        // has run.
        return releaseBilliModels != null ? releaseBilliModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the row index as the id, so ids follow positions and shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReleaseVehiDetailViewHolder viewHolder;
        // A null convertView means no recycled row is on offer; otherwise the view was built here
        // earlier and already carries its holder as its tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);

            viewHolder = new ReleaseVehiDetailViewHolder();//若调用convertView==null，构建viewHolder
            viewHolder.vinNumberTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_vinNum);//vin码
            viewHolder.bankOrBrandNameTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_bankOrBrandName);//门店（品牌）名称
            viewHolder.vehiclePriceTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_vehiPrice);//车辆价格
            viewHolder.vehicleColorTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_vehiColor);//车辆颜色
            viewHolder.vehicleStatusTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_vehiStatus);//车辆状态
            viewHolder.pledgeStatusTextView = (TextView) convertView.findViewById(R.id.textView_releaseApplyList_pledgeStatus);//质押状态
            viewHolder.selectImageView = (ImageView) convertView.findViewById(R.id.imageView_releaseApplyList_select);//是否选中
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ReleaseVehiDetailViewHolder) convertView.getTag();//ViewHolder已获取
        }

        CJ_ReleaseBillModel cj_releaseBillModel = releaseBilliModels.get(position);

        // A flag of 2 marks the row selected, and every other value hides the icon. Both branches
        // set visibility because a recycled row still shows the icon state of the row it last
        // displayed.
        if (cj_releaseBillModel.getIsSelReleaseBill() == 2) {

            viewHolder.selectImageView.setVisibility(View.VISIBLE);
        } else {

            viewHolder.selectImageView.setVisibility(View.GONE);
        }

        //vin码
        if (!GeneralUtils.isNullOrZeroLenght(cj_releaseBillModel.getVehiVin())) {

            viewHolder.vinNumberTextView.setText(cj_releaseBillModel.getVehiVin());
        } else {

            // Clearing the text, rather than skipping it, stops a recycled row from showing the
            // previous row's VIN.
            viewHolder.vinNumberTextView.setText("");
        }
        //门店（品牌）
        viewHolder.bankOrBrandNameTextView.setText(ptlShopOrBrandName);
        //价格
        if (!GeneralUtils.isNullOrZeroLenght(cj_releaseBillModel.getVehiPrice())) {

            // Appends the unit 万 (ten thousand), so a price of "12.5" reads "12.5万".
            viewHolder.vehiclePriceTextView.setText(cj_releaseBillModel.getVehiPrice().concat("万"));
        } else {

            // A missing price shows a bare "0" with no unit.
            viewHolder.vehiclePriceTextView.setText("0");
        }
        //颜色
        if (!GeneralUtils.isNullOrZeroLenght(cj_releaseBillModel.getVehiColor())) {

            viewHolder.vehicleColorTextView.setText(cj_releaseBillModel.getVehiColor());
        } else {

            viewHolder.vehicleColorTextView.setText("");
        }
        //状态
        if (!GeneralUtils.isNullOrZeroLenght(cj_releaseBillModel.getVehiStatusName())) {

            viewHolder.vehicleStatusTextView.setText(cj_releaseBillModel.getVehiStatusName());
        } else {

            viewHolder.vehicleStatusTextView.setText("");
        }
        //质押状态
        if (!GeneralUtils.isNullOrZeroLenght(cj_releaseBillModel.getPledgeStatusName())) {

            viewHolder.pledgeStatusTextView.setText(cj_releaseBillModel.getPledgeStatusName());
        } else {

            viewHolder.pledgeStatusTextView.setText("");
        }
        return convertView;
    }
    //********车辆信息 ViewHolder********
    private class ReleaseVehiDetailViewHolder {

        private TextView vinNumberTextView;//vin码
        private TextView bankOrBrandNameTextView;//门店（品牌）名称
        private TextView vehiclePriceTextView;//车辆价格
        private TextView vehicleColorTextView;//车辆颜色
        private TextView vehicleStatusTextView;//车辆状态
        private TextView pledgeStatusTextView;//质押状态
        private ImageView selectImageView;//是否选中
    }

}
