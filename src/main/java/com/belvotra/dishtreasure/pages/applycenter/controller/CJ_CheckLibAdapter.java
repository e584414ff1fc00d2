/*
 * Fills a list of vehicles in an inventory check, one CJ_CheckLibModel per row, showing the frame
 * number, color and a check-result label with a marker image. The owner passes a context and row
 * layout, then the list through setCheckLibList, before the list view calls getCount and getView.
 * getView inflates a fresh row on every call and ignores convertView, so each row starts from the
 * layout's defaults. The label comes from getLocalCacheResult when getCheckStatus is "0" and from
 * getResultUnit when it is "1". The first set is marked with bg_check_remark01 and the second with
 * bg_check_remark02.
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
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CheckLibModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.List;

public class CJ_CheckLibAdapter extends BaseAdapter{
    /**
     * Needed to inflate rows, so getView only works on an adapter built with the two-argument
     * constructor.
     */
    private Context mContext;
    private int mLayoutRes;


    /**
     * Leaves mContext and mLayoutRes unset, so an adapter built this way can report a count but
     * cannot build rows.
     */
    public CJ_CheckLibAdapter(){}

    public CJ_CheckLibAdapter(Context context,int resource){
        mContext=context;
        mLayoutRes=resource;
    }

    /**
     * Held by reference as given; null counts as an empty list in getCount.
     */
    private List<CJ_CheckLibModel> checkLibList;
    public void setCheckLibList(List<CJ_CheckLibModel> list){

        checkLibList=list;

    }

    @Override
    public int getCount() {
        return checkLibList!=null?checkLibList.size():0;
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

        // The incoming convertView is replaced by a new row on every call, so no text or
        // visibility set for an earlier position can show here.
        convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, null);
        // The holder is local and never stored as a tag; it only groups the lookups for this call.
        CheckLibViewHolder checkViewHolder = new CheckLibViewHolder();
        checkViewHolder.carNumberTextView= (TextView) convertView.findViewById(R.id.text_checkLibCarNumber);
        checkViewHolder.carColorTextView= (TextView) convertView.findViewById(R.id.text_checkLibCarColor);
        checkViewHolder.checkLibTypeTextView= (TextView) convertView.findViewById(R.id.text_checkLibType);
        checkViewHolder.checkLibTypeRemarkImageView= (ImageView) convertView.findViewById(R.id.imageview_checkLibTypeRemark);
        // The position must be below the list size, which getCount guarantees while the list is
        // unchanged.
        CJ_CheckLibModel checkModel=checkLibList.get(position);

        // An empty VIN shows only the label, while a present VIN is shown on its own without the
        // label.
        if(GeneralUtils.isNullOrZeroLenght(checkModel.getVin())){

            checkViewHolder.carNumberTextView.setText("车架号:");
        }else{

            checkViewHolder.carNumberTextView.setText(checkModel.getVin());
        }

        // Color keeps its label in both cases; the value is appended only when present.
        if(GeneralUtils.isNullOrZeroLenght(checkModel.getColor())){

            checkViewHolder.carColorTextView.setText("车辆颜色:");
        }else{

            checkViewHolder.carColorTextView.setText("车辆颜色:".concat(checkModel.getColor()));
        }

        // equals is called on getCheckStatus, getLocalCacheResult and getResultUnit, so the branch
        // that runs needs its values to be non-null.
        if(checkModel.getCheckStatus().equals("0")){//未盘

            // Codes "1000" and "1003" share one label. Any cached code other than 1000 to 1004
            // falls to the last branch, which shows the unchecked label and hides the marker. For
            // example, "1005" hides the image.
            if(checkModel.getLocalCacheResult().equals("1000")||checkModel.getLocalCacheResult().equals("1003")){//扫描已盘

                checkViewHolder.checkLibTypeTextView.setText("扫描已盘");
                checkViewHolder.checkLibTypeRemarkImageView.setVisibility(View.VISIBLE);
                checkViewHolder.checkLibTypeRemarkImageView.setImageResource(R.mipmap.bg_check_remark01);
            }else if(checkModel.getLocalCacheResult().equals("1001")){//照片已盘

                checkViewHolder.checkLibTypeTextView.setText("照片已盘");
                checkViewHolder.checkLibTypeRemarkImageView.setVisibility(View.VISIBLE);
                checkViewHolder.checkLibTypeRemarkImageView.setImageResource(R.mipmap.bg_check_remark01);

            }else if(checkModel.getLocalCacheResult().equals("1002")){//不在库

                checkViewHolder.checkLibTypeTextView.setText("不在库");
                checkViewHolder.checkLibTypeRemarkImageView.setVisibility(View.VISIBLE);
                checkViewHolder.checkLibTypeRemarkImageView.setImageResource(R.mipmap.bg_check_remark01);

            }else if(checkModel.getLocalCacheResult().equals("1004")){//视频已盘

                checkViewHolder.checkLibTypeTextView.setText("视频已盘");
                checkViewHolder.checkLibTypeRemarkImageView.setVisibility(View.VISIBLE);
                checkViewHolder.checkLibTypeRemarkImageView.setImageResource(R.mipmap.bg_check_remark01);
            }else{

                checkViewHolder.checkLibTypeTextView.setText("未盘库");
                checkViewHolder.checkLibTypeRemarkImageView.setVisibility(View.GONE);

            }

        }else if(checkModel.getCheckStatus().equals("1")){//已盘

            if(checkModel.getResultUnit().equals("1120001")||checkModel.getResultUnit().equals("1120004")){//扫描已盘

                checkViewHolder.checkLibTypeTextView.setText("扫描已盘");
                checkViewHolder.checkLibTypeRemarkImageView.setVisibility(View.VISIBLE);
                checkViewHolder.checkLibTypeRemarkImageView.setImageResource(R.mipmap.bg_check_remark02);

            }else if(checkModel.getResultUnit().equals("1120002")){//照片已盘

                checkViewHolder.checkLibTypeTextView.setText("照片已盘");
                checkViewHolder.checkLibTypeRemarkImageView.setVisibility(View.VISIBLE);
                checkViewHolder.checkLibTypeRemarkImageView.setImageResource(R.mipmap.bg_check_remark02);

            }else if(checkModel.getResultUnit().equals("1120003")){//不在库

                checkViewHolder.checkLibTypeTextView.setText("不在库");
                checkViewHolder.checkLibTypeRemarkImageView.setVisibility(View.VISIBLE);
                checkViewHolder.checkLibTypeRemarkImageView.setImageResource(R.mipmap.bg_check_remark02);

            }else if(checkModel.getResultUnit().equals("1120005")){//视频已盘

                checkViewHolder.checkLibTypeTextView.setText("视频已盘");
                checkViewHolder.checkLibTypeRemarkImageView.setVisibility(View.VISIBLE);
                checkViewHolder.checkLibTypeRemarkImageView.setImageResource(R.mipmap.bg_check_remark02);
            }

        }else{//未盘库

            checkViewHolder.checkLibTypeTextView.setText("未盘库");
            checkViewHolder.checkLibTypeRemarkImageView.setVisibility(View.GONE);

        }
        return convertView;
    }

    private class CheckLibViewHolder{

        TextView carNumberTextView;
        TextView carColorTextView;
        TextView checkLibTypeTextView;
        ImageView checkLibTypeRemarkImageView;
    }
}
