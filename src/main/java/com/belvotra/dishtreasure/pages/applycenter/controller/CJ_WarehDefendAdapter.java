/*
 * Shows warehouse records as list rows from a list the caller sets through setWarehDefendModels,
 * using a layout resource passed to the constructor. getView inflates a row only when none is
 * recycled and caches its views in a holder kept as the view's tag. Each row shows a name with
 * fallbacks, a label mapped from the warehouse type code, the address, the approval time, and a
 * status text whose colored tag background is chosen with it. Every field gets a value on every
 * bind, with a placeholder when the data is empty, so recycled rows never show a previous record's
 * values.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_warehDefendModel;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.List;

public class CJ_WarehDefendAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Layout inflated per row; it must contain every id looked up in getView.
     */
    private int mLayoutRes;

    public void setWarehDefendModels(List<CJ_warehDefendModel> warehDefendModels) {
        this.warehDefendModels = warehDefendModels;
    }

    /**
     * Held by reference; changes only show after the caller calls notifyDataSetChanged.
     */
    private List<CJ_warehDefendModel> warehDefendModels;

    public CJ_WarehDefendAdapter(Context context, int lay){
        this.mContext = context;
        this.mLayoutRes = lay;
    }

    @Override
    public int getCount() {
        // Zero rows while no list has been set.
        return this.warehDefendModels != null ? this.warehDefendModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WarehDefendViewHolder warehDefendViewHolder;

        if (convertView == null){
            // The row is inflated against the parent for layout params but not attached, because
            // the list attaches it itself.
            convertView = LayoutInflater.from(mContext).inflate(this.mLayoutRes, parent,false);

            //加载ViewHolder,加载布局空间
            warehDefendViewHolder = new WarehDefendViewHolder();
            warehDefendViewHolder.warehNameTextView = (TextView) convertView.findViewById(R.id.textView_warehDefend_warehName);
            warehDefendViewHolder.warehTypeTextView = (TextView) convertView.findViewById(R.id.textView_warehDefend_warehType);
            warehDefendViewHolder.warehLocationButton = (View) convertView.findViewById(R.id.button_warehDefend_warehAddress);
            warehDefendViewHolder.warehAddressTextView = (TextView) convertView.findViewById(R.id.textView_warehDefend_warehAddress);
            warehDefendViewHolder.approveTimeTextView = (TextView) convertView.findViewById(R.id.textView_warehDefend_approveTime);
            warehDefendViewHolder.inforStatusTagTextView = (TextView) convertView.findViewById(R.id.textView_warehDefend_inforStatusTag);
            warehDefendViewHolder.inforStatusTextView = (TextView) convertView.findViewById(R.id.textView_warehDefend_inforStatus);

            // Keeping the holder as the tag lets recycled rows skip the findViewById calls.
            convertView.setTag(warehDefendViewHolder);
        }
        else {
            warehDefendViewHolder = (WarehDefendViewHolder) convertView.getTag();
        }

        // The row is filled from the model at this position; each branch below sets its view so
        // stale values from a recycled row are replaced.
        CJ_warehDefendModel warehDefendModelTData = this.warehDefendModels.get(position);

        // Name precedence is full name, then short name, then the literal "库房名称"; for example, an
        // empty name with short name "A库" shows "A库".
        if (!GeneralUtils.isNullOrZeroLenght(warehDefendModelTData.getName())) {
            warehDefendViewHolder.warehNameTextView.setText(warehDefendModelTData.getName());
        }
        else if(!GeneralUtils.isNullOrZeroLenght(warehDefendModelTData.getShortName())){
            warehDefendViewHolder.warehNameTextView.setText(warehDefendModelTData.getShortName());
        }
        else {
            warehDefendViewHolder.warehNameTextView.setText("库房名称");
        }

        // Besides the three codes noted below, 3013004 maps to a temporary second network and
        // 3013005 to a temporary second warehouse; an unknown or empty code shows the placeholder
        // "库房类型".
        if(!GeneralUtils.isNullOrZeroLenght(warehDefendModelTData.getType())){
            //warehouse库房类型: 3013001主库 3013002二库 3013003二网
            if(warehDefendModelTData.getType().equals("3013001")){
                warehDefendViewHolder.warehTypeTextView.setText("主库");
            }
            else if(warehDefendModelTData.getType().equals("3013002")){
                warehDefendViewHolder.warehTypeTextView.setText("二库");
            }
            else if (warehDefendModelTData.getType().equals("3013003")){
                warehDefendViewHolder.warehTypeTextView.setText("二网");
            }
            else if (warehDefendModelTData.getType().equals("3013004")){
                warehDefendViewHolder.warehTypeTextView.setText("临时二网");
            }
            else if (warehDefendModelTData.getType().equals("3013005")){
                warehDefendViewHolder.warehTypeTextView.setText("临时二库");
            }
            else {
                warehDefendViewHolder.warehTypeTextView.setText("库房类型");
            }
        }
        else {
            warehDefendViewHolder.warehTypeTextView.setText("库房类型");
        }

        // An empty address falls back to the placeholder text "库房地址".
        if (!GeneralUtils.isNullOrZeroLenght(warehDefendModelTData.getAddr())) {
            warehDefendViewHolder.warehAddressTextView.setText(warehDefendModelTData.getAddr());
        }
        else {
            warehDefendViewHolder.warehAddressTextView.setText("库房地址");
        }

        // A new listener is set on each bind, replacing the one the recycled button held from its
        // previous row.
        warehDefendViewHolder.warehLocationButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {

            }
        });

        // The "审批时间: " label stays even when the time is empty.
        if (!GeneralUtils.isNullOrZeroLenght(warehDefendModelTData.getApproveTime())) {
            warehDefendViewHolder.approveTimeTextView.setText("审批时间: " + warehDefendModelTData.getApproveTime());
        }
        else {
            warehDefendViewHolder.approveTimeTextView.setText("审批时间: ");
        }

        // The tag background and the status text are set together in every branch, so a recycled
        // tag's color always matches its text; a missing or unrecognized status shows gray with
        // "未知".
        if (!GeneralUtils.isNullOrZeroLenght(warehDefendModelTData.getStatus())) {
            //0: 新建 1: 生效 2: 作废
            if(warehDefendModelTData.getStatus().equals("0")){
                warehDefendViewHolder.inforStatusTagTextView.setBackgroundResource(R.drawable.bg_orangeradius);
                warehDefendViewHolder.inforStatusTextView.setText("新建");
            }
            else if (warehDefendModelTData.getStatus().equals("1")){
                warehDefendViewHolder.inforStatusTagTextView.setBackgroundResource(R.drawable.bg_greenradius);
                warehDefendViewHolder.inforStatusTextView.setText("生效");
            }
            else if(warehDefendModelTData.getStatus().equals("2")){
                warehDefendViewHolder.inforStatusTagTextView.setBackgroundResource(R.drawable.bg_redradius);
                warehDefendViewHolder.inforStatusTextView.setText("作废");
            }
            else {
                warehDefendViewHolder.inforStatusTagTextView.setBackgroundResource(R.drawable.bg_grayradius);
                warehDefendViewHolder.inforStatusTextView.setText("未知");
            }
        }
        else {
            warehDefendViewHolder.inforStatusTagTextView.setBackgroundResource(R.drawable.bg_grayradius);
            warehDefendViewHolder.inforStatusTextView.setText("未知");
        }

        return convertView;
    }

    /**
     * One holder per inflated row, holding the views found in mLayoutRes.
     */
    private class WarehDefendViewHolder {

        private TextView warehNameTextView;
        private TextView warehTypeTextView;
        private View warehLocationButton;
        private TextView warehAddressTextView;
        private TextView approveTimeTextView;
        private TextView inforStatusTagTextView;
        private TextView inforStatusTextView;

    }

}
