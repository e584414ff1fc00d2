/*
 * Fills the rows of a list of approval steps for a vehicle release application, one
 * CJ_CarReleaseProcessModel per row. The owner builds it with a context and a row layout and
 * passes the list through setCarReleaseProcessModels. The list view then calls getCount and
 * getView. Setting a new list does not by itself redraw the list view. Rows are recycled through a
 * view holder kept in each row's tag, and each bind rewrites every text, icon and line state, so
 * nothing carries over from the position a row showed before.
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
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarReleaseProcessModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.List;

/**
 * 车辆出库申请详情里面的页签里的审批信息的Item的Adapter
 */
public class CJ_CarReleaseProcessAdapter extends BaseAdapter {

    /**
     * Used only to get the LayoutInflater when a new row has to be built.
     */
    private Context mContext;
    /**
     * Layout inflated for each new row; it must contain every id that getView looks up, because
     * findViewById returns null for a missing id.
     */
    private int mLayOutRes;

    public CJ_CarReleaseProcessAdapter(Context context, int resource){

        mContext = context;
        mLayOutRes = resource;
    }

    /**
     * Read by getCount and getView and held by reference as given; null is treated as an empty
     * list.
     */
    private List<CJ_CarReleaseProcessModel> carReleaseProcessModels;
    public void setCarReleaseProcessModels(List<CJ_CarReleaseProcessModel> models){

        carReleaseProcessModels = models;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getView for a position.
        return carReleaseProcessModels != null ? carReleaseProcessModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers read the model from their own list by
        // position rather than through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CarReleaseProcessViewHolder releaseProcessViewHolder = null;

        // A null convertView means no row is free for reuse, so one is inflated and its holder
        // filled; otherwise the holder stored earlier is reused.
        if(convertView == null){

            // Passing the parent with attachToRoot false applies the parent's layout params but
            // leaves attaching the row to the list view.
            convertView = LayoutInflater.from(mContext).inflate(mLayOutRes, parent, false);
            releaseProcessViewHolder = new CarReleaseProcessViewHolder();
            releaseProcessViewHolder.releaseProcessTagImageView = convertView.findViewById(R.id.imageview_releaseProcessTag);
            releaseProcessViewHolder.releaseProcessLineTextView = convertView.findViewById(R.id.textview_releaseProcessLine);
            releaseProcessViewHolder.taskNameTextView = convertView.findViewById(R.id.textview_releaseProcess_taskName);
            releaseProcessViewHolder.approverNameTextView = convertView.findViewById(R.id.textview_releaseProcess_approverName);
            releaseProcessViewHolder.approverTimeTextView = convertView.findViewById(R.id.textview_releaseProcess_approverTime);
            releaseProcessViewHolder.approveRemarkTextView = convertView.findViewById(R.id.textview_releaseProcess_approverRemark);

            // Storing the holder lets later reuse of this row skip all six findViewById lookups.
            convertView.setTag(releaseProcessViewHolder);
        } else {

            releaseProcessViewHolder = (CarReleaseProcessViewHolder) convertView.getTag();
        }

        // The position must be below the list size; getCount keeps it in range while the list is
        // unchanged.
        CJ_CarReleaseProcessModel releaseProcessModel = carReleaseProcessModels.get(position);

        // The task name is cleared explicitly when it is null or empty, because a recycled row
        // would otherwise keep another step's name.
        if(!GeneralUtils.isNullOrZeroLenght(releaseProcessModel.getTaskName())){

            releaseProcessViewHolder.taskNameTextView.setText(releaseProcessModel.getTaskName());
        } else {

            releaseProcessViewHolder.taskNameTextView.setText("");
        }

        if(!GeneralUtils.isNullOrZeroLenght(releaseProcessModel.getApproverName())){

            // The label and two spaces are always shown; the name is appended only when present,
            // so an empty name leaves just the label.
            releaseProcessViewHolder.approverNameTextView.setText("审批人  ".concat(releaseProcessModel.getApproverName()));
        } else {

            releaseProcessViewHolder.approverNameTextView.setText("审批人  ");
        }

        if(!GeneralUtils.isNullOrZeroLenght(releaseProcessModel.getApprRemark())){

            releaseProcessViewHolder.approveRemarkTextView.setText("备注: ".concat(releaseProcessModel.getApprRemark()));
        } else {

            releaseProcessViewHolder.approveRemarkTextView.setText("备注: ");
        }

        // The first step takes its time from getArrivalTime and every later step from
        // getApproveTime. A non-empty time gives the selected icon, a visible connecting line and
        // the time after the label. An empty time gives the other icon and hides the line. For
        // example, position 0 with an empty arrival time gets the unselected icon even if its
        // approve time is set.
        if(position == 0){

            if(!GeneralUtils.isNullOrZeroLenght(releaseProcessModel.getArrivalTime())){

                releaseProcessViewHolder.releaseProcessTagImageView.setImageResource(R.mipmap.btn_vehicle_sel);
                releaseProcessViewHolder.releaseProcessLineTextView.setVisibility(View.VISIBLE);
                releaseProcessViewHolder.approverTimeTextView.setText("审批时间  ".concat(releaseProcessModel.getArrivalTime()));
            } else {

                releaseProcessViewHolder.releaseProcessTagImageView.setImageResource(R.mipmap.btn_vehicle_nal);
                releaseProcessViewHolder.releaseProcessLineTextView.setVisibility(View.GONE);
                releaseProcessViewHolder.approverTimeTextView.setText("审批时间  ");
            }
        } else {

            if(!GeneralUtils.isNullOrZeroLenght(releaseProcessModel.getApproveTime())){

                releaseProcessViewHolder.releaseProcessTagImageView.setImageResource(R.mipmap.btn_vehicle_sel);
                releaseProcessViewHolder.releaseProcessLineTextView.setVisibility(View.VISIBLE);
                releaseProcessViewHolder.approverTimeTextView.setText("审批时间  ".concat(releaseProcessModel.getApproveTime()));
            } else {

                releaseProcessViewHolder.releaseProcessTagImageView.setImageResource(R.mipmap.btn_vehicle_nal);
                releaseProcessViewHolder.releaseProcessLineTextView.setVisibility(View.GONE);
                releaseProcessViewHolder.approverTimeTextView.setText("审批时间  ");
            }
        }

        return convertView;
    }

    /**
     * Groups the six views of one row so each is looked up once per inflated row.
     */
    private class CarReleaseProcessViewHolder {

        private ImageView releaseProcessTagImageView;
        private TextView releaseProcessLineTextView;
        private TextView taskNameTextView;
        private TextView approverNameTextView;
        private TextView approverTimeTextView;
        private TextView approveRemarkTextView;
    }
}
