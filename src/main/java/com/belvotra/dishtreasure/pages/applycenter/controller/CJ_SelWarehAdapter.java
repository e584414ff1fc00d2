/*
 * Binds a list of warehouse models to rows that show the address as the warehouse name, the type
 * name and the financing bank name. The caller supplies the list through the setter. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveWarehModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.List;

public class CJ_SelWarehAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Row layout; it must hold the three selWarehList text views.
     */
    private int mLayoutRes;

    private List<CJ_CarMoveWarehModel> carMoveWarehModelList;

    public CJ_SelWarehAdapter(Context context, int layoutResource) {

        this.mContext = context;
        this.mLayoutRes = layoutResource;
    }

    /**
     * Keeps the list by reference without notifying the view; callers call notifyDataSetChanged
     * after setting it.
     */
    public void setCarMoveWarehModelList(List<CJ_CarMoveWarehModel> carMoveWarehModelList) {
        this.carMoveWarehModelList = carMoveWarehModelList;
    }

    @Override
    public int getCount() {

        // No list yet means zero rows.
        return carMoveWarehModelList != null ? carMoveWarehModelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so AdapterView.getItemAtPosition yields null for every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SelWarehViewHolder selWarehViewHolder;
        // Child views are inflated and cached only for a new row; a recycled row brings its holder
        // in the tag.
        if(convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);

            selWarehViewHolder = new SelWarehViewHolder();//若调用convertView==null，构建viewHolder
            selWarehViewHolder.warehNameTextView = (TextView) convertView.findViewById(R.id.textView_selWarehList_warehName);//库房名称
            selWarehViewHolder.warehTypeTextView = (TextView) convertView.findViewById(R.id.textView_selWarehList_warehType);//库房类型
            selWarehViewHolder.warehBankTextView = (TextView) convertView.findViewById(R.id.textView_selWarehList_warehBank);//融资方
            convertView.setTag(selWarehViewHolder);
        } else {

            selWarehViewHolder = (SelWarehViewHolder) convertView.getTag();//ViewHolder已获取
        }

        CJ_CarMoveWarehModel model = carMoveWarehModelList.get(position);

        // The name column shows the address field, not a name field.
        if (!GeneralUtils.isNullOrZeroLenght(model.getAddr())) {

            selWarehViewHolder.warehNameTextView.setText(model.getAddr());
        } else {

            // Each field is reset to empty when its value is missing, so a recycled row never
            // keeps the previous warehouse's text.
            selWarehViewHolder.warehNameTextView.setText("");
        }
        if (!GeneralUtils.isNullOrZeroLenght(model.getTypeName())) {

            selWarehViewHolder.warehTypeTextView.setText(model.getTypeName());
        } else {

            selWarehViewHolder.warehTypeTextView.setText("");
        }
        if (!GeneralUtils.isNullOrZeroLenght(model.getBankName())) {

            selWarehViewHolder.warehBankTextView.setText(model.getBankName());
        } else {

            selWarehViewHolder.warehBankTextView.setText("");
        }

        return convertView;
    }

    private class SelWarehViewHolder {

        private TextView warehNameTextView;//库房名称
        private TextView warehTypeTextView;//库房类型
        private TextView warehBankTextView;//融资方
    }
}
