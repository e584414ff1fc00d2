/*
 * Binds a list of ApprProcHisModel records to rows of the layout given at construction, filling
 * four labelled text fields per row. The list is set through setApprProcHisModelList. getView
 * reuses row views by caching their text views in a holder stored as the view's tag.
 */
package com.belvotra.dishtreasure.pages.main.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.main.model.ApprProcHisModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.List;

public class ApprProcHisAdapter extends BaseAdapter {
    private Context mContext;
    // Item布局样式
    private int mLayOutRes;
    // 自定义的ViewHolder
    private class ApprProcHisViewHolder {
        /**
         * These text views are found once, when the row layout is inflated, so recycled rows skip
         * findViewById.
         */
        private TextView approverNameTextView;
        private TextView approverStatusTextView;
        private TextView approverTimeTextView;
        private TextView approverRemarkTextView;
    }
    // 数据
    private List<ApprProcHisModel> apprProcHisModelList;
    /**
     * Stores the list by reference and does not refresh the view; the caller has to call
     * notifyDataSetChanged after setting or changing it.
     */
    public void setApprProcHisModelList(List<ApprProcHisModel> apprProcHisModelList) {
        this.apprProcHisModelList = apprProcHisModelList;
    }

    // 适配器的构造方法
    // 参数1，上下文对象。参数2，Item的布局样式。
    public ApprProcHisAdapter(Context context, int layoutRes) {
        // 赋值，便于后续使用
        this.mContext = context;
        this.mLayOutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown before data is set.
        return (apprProcHisModelList != null) ? apprProcHisModelList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null for every position; rows are built straight from the list instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // 每个视图去获取ViewHolder,如果没有，就创建新的ViewHolder
        ApprProcHisViewHolder viewHolder;
        // 如果view为空，说明没有历史缓存的内容可以进行使用，需要使用mLayOutRes创建
        if (view == null) {
            // 通过Context获取其可用的布局填充器，然后使用填充器创建Item的布局文件
            view = LayoutInflater.from(mContext).inflate(mLayOutRes, viewGroup, false);
            viewHolder = new ApprProcHisViewHolder();
            // 具体赋值，绑定UI的view对象
            viewHolder.approverNameTextView = (TextView)view.findViewById(R.id.textView_apprProcHis_approverName);
            viewHolder.approverStatusTextView = (TextView)view.findViewById(R.id.textView_apprProcHis_approverStatus);
            viewHolder.approverTimeTextView = (TextView)view.findViewById(R.id.textView_apprProcHis_approverTime);
            viewHolder.approverRemarkTextView = (TextView)view.findViewById(R.id.textView_apprProcHis_remark);
            // 绑定标签到view上
            view.setTag(viewHolder);
        } else {
            // 直接从历史记录中取出之前生成的ViewHolder.里面缓存了已经findViewById（）并且赋值过的view对象
            viewHolder = (ApprProcHisViewHolder)view.getTag();
        }

        // 获取每一行需要展示的数据对象
        ApprProcHisModel procHisModel = apprProcHisModelList.get(i);
        // Each field falls back to its label alone when the value is empty or null. The else
        // branches also overwrite text a recycled row may still hold from an earlier item.
        if (!GeneralUtils.isNullOrZeroLenght(procHisModel.getApproverName())) {
            viewHolder.approverNameTextView.setText(procHisModel.getApproverName());
        } else {
            viewHolder.approverNameTextView.setText("");
        }
        if (!GeneralUtils.isNullOrZeroLenght(procHisModel.getApproverStatusName())) {
            // The label is followed directly by the value, with no separator between them.
            viewHolder.approverStatusTextView.setText("审批意见:".concat(procHisModel.getApproverStatusName()));
        } else {
            viewHolder.approverStatusTextView.setText("审批意见:");
        }
        if (!GeneralUtils.isNullOrZeroLenght(procHisModel.getApproveTime())) {
            viewHolder.approverTimeTextView.setText("审批时间:".concat(procHisModel.getApproveTime()));
        } else {
            viewHolder.approverTimeTextView.setText("审批时间:");
        }
        if (!GeneralUtils.isNullOrZeroLenght(procHisModel.getApprRemark())) {
            viewHolder.approverRemarkTextView.setText("备注:".concat(procHisModel.getApprRemark()));
        } else {
            viewHolder.approverRemarkTextView.setText("备注:");
        }

        return view;
    }
}
