/*
 * Lists the vehicles of a workstation task, one row per detail model given to
 * setWorkStationTaskDetailList. getView recycles rows: it inflates a row and looks up its views
 * into a holder only when no recycled view is passed, and otherwise takes the holder back from the
 * row's tag. Binding is delegated to the holder's setWorkStationTaskDetailModel, which sets every
 * view on each call, so a recycled row shows nothing left over from the vehicle it showed before.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WorkStationTaskDetailModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.List;

/**
 * @Description: 这个是工作台 任务详情ListView Adapter
 */

public class CJ_WorkStationTaskApplyAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayoutRes;
    /**
     * Null until set, in which case getCount reports 0 rows.
     */
    private List<CJ_WorkStationTaskDetailModel> workStationTaskDetailList;

    public CJ_WorkStationTaskApplyAdapter(Context context, int layoutRes) {
        mContext = context;
        mLayoutRes = layoutRes;
    }

    public void setWorkStationTaskDetailList(List<CJ_WorkStationTaskDetailModel> workStationTaskDetailList) {
        this.workStationTaskDetailList = workStationTaskDetailList;
    }

    @Override
    public int getCount() {
        if (workStationTaskDetailList != null) {
            return workStationTaskDetailList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // The row id is the position, and no item object is returned through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WorkStationTaskApplyViewHolder workStationTaskApplyViewHolder = null;
        // With no row to reuse, a new row is inflated and its views are looked up once. The holder
        // is stored in the tag so later reuse skips the findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mLayoutRes, viewGroup, false);
            workStationTaskApplyViewHolder = new WorkStationTaskApplyViewHolder();
            workStationTaskApplyViewHolder.vinNumberTextView = view.findViewById(R.id.textView_workStationTaskApply_vinNumber);
            workStationTaskApplyViewHolder.brandNameTextView = view.findViewById(R.id.textView_workStationTaskApply_brandName);
            workStationTaskApplyViewHolder.inLibTextView = view.findViewById(R.id.textView_workStationTaskApplyList_inLib);
            workStationTaskApplyViewHolder.vehiMoneyTextView = view.findViewById(R.id.textView_workStationTaskApply_vehiMoney);
            workStationTaskApplyViewHolder.financeNoTextView = view.findViewById(R.id.textView_workStationTaskApply_financeNo);
            workStationTaskApplyViewHolder.certiNoTextView = view.findViewById(R.id.textView_workStationTaskApply_certiNo);
            view.setTag(workStationTaskApplyViewHolder);
        } else {
            // The cast relies on every recycled row having come from this adapter, which set a
            // WorkStationTaskApplyViewHolder as its tag when the row was inflated.
            workStationTaskApplyViewHolder = (WorkStationTaskApplyViewHolder) view.getTag();
        }
        //设置数据
        workStationTaskApplyViewHolder.setWorkStationTaskDetailModel(workStationTaskDetailList.get(i));
        return view;
    }

    private class WorkStationTaskApplyViewHolder {
        private TextView vinNumberTextView;
        private TextView brandNameTextView;
        private TextView inLibTextView;
        private TextView vehiMoneyTextView;
        private TextView financeNoTextView;
        private TextView certiNoTextView;

        /**
         * Keeps the model last bound to this row.
         */
        private CJ_WorkStationTaskDetailModel workStationTaskDetailModel;

        public void setWorkStationTaskDetailModel(CJ_WorkStationTaskDetailModel workStationTaskDetailModel) {
            this.workStationTaskDetailModel = workStationTaskDetailModel;
            //设置数据
            //vin码
            if (!GeneralUtils.isNullOrZeroLenght(workStationTaskDetailModel.getVin())) {
                vinNumberTextView.setText(workStationTaskDetailModel.getVin());
            } else {
                vinNumberTextView.setText("");
            }
            //品牌名称
            if (!GeneralUtils.isNullOrZeroLenght(workStationTaskDetailModel.getBrandName())) {
                brandNameTextView.setVisibility(View.VISIBLE);
                brandNameTextView.setText(workStationTaskDetailModel.getBrandName());
            } else {
                brandNameTextView.setVisibility(View.GONE);
            }
            //所在库
            if (!GeneralUtils.isNullOrZeroLenght(workStationTaskDetailModel.getVehiceleStatusName())) {
                // The storage location shown is the model's vehicle status name, and the view is
                // hidden when that name is null or empty.
                inLibTextView.setVisibility(View.VISIBLE);
                inLibTextView.setText(workStationTaskDetailModel.getVehiceleStatusName());
            } else {
                inLibTextView.setVisibility(View.GONE);
            }
            //车辆金额
            if (!GeneralUtils.isNullOrZeroLenght(workStationTaskDetailModel.getRetailPrice())) {
                // The label is always shown, with the value after a colon and space. A price of
                // "120000" shows "车辆金额: 120000", and a missing price shows just "车辆金额:".
                vehiMoneyTextView.setText("车辆金额: ".concat(workStationTaskDetailModel.getRetailPrice()));
            } else {
                vehiMoneyTextView.setText("车辆金额:");
            }
            //融资编号
            if (!GeneralUtils.isNullOrZeroLenght(workStationTaskDetailModel.getLoanCode())) {
                financeNoTextView.setText("融资编号: ".concat(workStationTaskDetailModel.getLoanCode()));
            } else {
                financeNoTextView.setText("融资编号:");
            }
            //合格证编号
            if (!GeneralUtils.isNullOrZeroLenght(workStationTaskDetailModel.getCertiCode())) {
                // Follows the same labelling as the amount and financing number above: the value
                // comes after "合格证编号: ", and a missing value leaves only the label with its colon.
                certiNoTextView.setText("合格证编号: ".concat(workStationTaskDetailModel.getCertiCode()));
            } else {
                certiNoTextView.setText("合格证编号:");
            }
        }
    }

}
