/*
 * Shows used-car evaluation records as list rows, one row per item of a list the caller supplies
 * through setUsedCarRecordListDataArr. getView inflates the layout resource given to the
 * constructor only when no recycled row is passed in, and it caches the row's four TextViews in a
 * holder stored as the view's tag. Each row shows the VIN, a status line, the province and city
 * joined together, and an evaluation mode label derived from the type code.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarEvaluationModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.ArrayList;

public class CJ_UsedCarRecordListAdapter extends BaseAdapter
{
    private Context mContext;
    /**
     * Layout inflated for every row; it must contain the four TextView ids looked up in getView.
     */
    private int mLayOutRes;

    /**
     * Stored by reference, so the adapter sees later changes to the caller's list; the caller
     * still has to call notifyDataSetChanged for the list to redraw.
     */
    private ArrayList<CJ_UsedCarEvaluationModel> usedCarRecordListDataArr;

    public void setUsedCarRecordListDataArr(ArrayList<CJ_UsedCarEvaluationModel> usedCarRecordListDataArr) {
        this.usedCarRecordListDataArr = usedCarRecordListDataArr;
    }

    //MARK: -- 构造函数
    public CJ_UsedCarRecordListAdapter(Context context, int lay){
        mContext = context;
        mLayOutRes = lay;
    }

    //MARK: -- 返回数据源条数
    @Override
    public int getCount()
    {
        // A list that has not been set yet counts as zero rows, so the list can be shown before
        // any data arrives.
        return this.usedCarRecordListDataArr!= null ? this.usedCarRecordListDataArr.size() : 0;
    }
    
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id, so ids are not stable when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        UsedCarRecordListViewHolder viewHolder;

        // A new row is inflated only when the list has no recycled view to reuse; attachToRoot is
        // false because the list adds the row itself.
        if (view == null){
            //使用传入的布局资源作为Layout
            view =LayoutInflater.from(this.mContext).inflate(mLayOutRes, viewGroup, false);

            //使用 ViewHolder 加速并且缓存我们的组件
            viewHolder =new UsedCarRecordListViewHolder();

            // The ids must exist in mLayOutRes, or these lookups return null.
            viewHolder.vinNumberTextView = (TextView) view.findViewById(R.id.textview_usedCarRecordListVinNumber);
            viewHolder.evaluateStatusTextView = (TextView) view.findViewById(R.id.textview_usedCarRecordListStatus);
            viewHolder.cityTextView = (TextView) view.findViewById(R.id.textview_usedCarRecordListCity);
            viewHolder.evaluateTypeTextView = (TextView) view.findViewById(R.id.textview_usedCarRecordListEvaluateType);

            //装备打包
            view.setTag(viewHolder);
        }else{
            //得到装备
            viewHolder = (UsedCarRecordListViewHolder) view.getTag();
        }

        // Every field is written on every call, including the empty cases, because a recycled row
        // may still show another record's text.
        CJ_UsedCarEvaluationModel usedCarEvaluationModel = this.usedCarRecordListDataArr.get(i);

        //标题
        if(!GeneralUtils.isNullOrZeroLenght(usedCarEvaluationModel.getVin())) {
            viewHolder.vinNumberTextView.setText(usedCarEvaluationModel.getVin());
        }
        else {
            // The empty string clears a VIN left over from a recycled row.
            viewHolder.vinNumberTextView.setText("");
        }

        if(!GeneralUtils.isNullOrZeroLenght(usedCarEvaluationModel.getStatusName())) {
            viewHolder.evaluateStatusTextView.setText("状态:" + usedCarEvaluationModel.getStatusName());
        }
        else {
            viewHolder.evaluateStatusTextView.setText("状态:");
        }

        // Province and city are joined with no separator, for example "江苏省" and "南京市" give
        // "评估城市:江苏省南京市"; if both are empty, only the label is shown.
        String assessCityString = "";
        if(!GeneralUtils.isNullOrZeroLenght(usedCarEvaluationModel.getAssessProvince())) {
            assessCityString = usedCarEvaluationModel.getAssessProvince();
        }

        if(!GeneralUtils.isNullOrZeroLenght(usedCarEvaluationModel.getAssessCity())) {
            assessCityString = assessCityString + usedCarEvaluationModel.getAssessCity();
        }
        viewHolder.cityTextView.setText("评估城市:"+ assessCityString);

        if(!GeneralUtils.isNullOrZeroLenght(usedCarEvaluationModel.getType())) {

            // Type "1" shows intelligent evaluation and "2" shows manual; any other code blanks
            // the field.
            if (usedCarEvaluationModel.getType().equals("1")) {
                viewHolder.evaluateTypeTextView.setText("评估方式: 智能");
            } else if (usedCarEvaluationModel.getType().equals("2")) {
                viewHolder.evaluateTypeTextView.setText("评估方式: 人工");
            } else {
                viewHolder.evaluateTypeTextView.setText("");
            }
        }
        else {
            viewHolder.evaluateTypeTextView.setText("");
        }

        CJ_UsedCarEvaluationModel usedCarEvaluationModel1 =  this.usedCarRecordListDataArr.get(i);

        return view;
    }

    //用来缓存View
    private class UsedCarRecordListViewHolder{
        
        private TextView vinNumberTextView;
        private TextView evaluateStatusTextView;
        private TextView cityTextView;
        private TextView evaluateTypeTextView;

    }

}
