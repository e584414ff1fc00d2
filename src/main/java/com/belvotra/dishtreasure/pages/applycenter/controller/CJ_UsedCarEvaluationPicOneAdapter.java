/*
 * Shows one image button per used-car picture in an adapter view and forwards each tap to a
 * listener by position. The model's tag picks the image: "1" and "2" set two different add-picture
 * placeholders as the background, and "3" shows the local bitmap. Because nothing is recycled, a
 * tag that matches no case leaves the button in its inflated state.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarPicModel;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.List;

public class CJ_UsedCarEvaluationPicOneAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayoutRes;

    /**
     * Must be set before a tap arrives, since the click handler calls it directly.
     */
    private UsedCarEvaluationThreeWithButtonOnListener mListener;

    private List<CJ_UsedCarPicModel> usedCarPicList;

    public CJ_UsedCarEvaluationPicOneAdapter(Context context, int layoutResource) {

        this.mContext = context;
        this.mLayoutRes = layoutResource;
    }

    /**
     * Stores the list by reference; callers notify the adapter after changes.
     */
    public void setUsedCarPicList(List<CJ_UsedCarPicModel> usedCarPicList) {
        this.usedCarPicList = usedCarPicList;
    }

    public void setmListener(UsedCarEvaluationThreeWithButtonOnListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {

        // A null list means no buttons.
        return usedCarPicList != null ? usedCarPicList.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        //每次都重新构建视图，不复用convertView
        convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);

        final UsedCarEvaluationThreePicOneViewHolder viewHolder = new UsedCarEvaluationThreePicOneViewHolder();
        viewHolder.otherPicImageButton = (ImageButton) convertView.findViewById(R.id.imageBtn_usedCarEveluate_otherPic);//其他类图片

        CJ_UsedCarPicModel usedCarPicModel = usedCarPicList.get(position);

        // Tag strings are compared exactly. equals is called on the tag itself, so every model
        // must carry one.
        if (usedCarPicModel.getUserCarPicTag().equals("1")) {

            viewHolder.otherPicImageButton.setBackgroundResource(R.mipmap.btn_addpic);//其他图片加号图片
        } else if (usedCarPicModel.getUserCarPicTag().equals("2")) {

            viewHolder.otherPicImageButton.setBackgroundResource(R.mipmap.btn_upload_photo);//加号图片
        } else if (usedCarPicModel.getUserCarPicTag().equals("3")) {

            viewHolder.otherPicImageButton.setImageBitmap(usedCarPicModel.getUsedCarPicBitmap());//展示本地图片
        }
        //添加他图（车辆信息）点击事件
        viewHolder.otherPicImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                mListener.uedCarEvaluationWithAddOtherPhotoButtonClick(position);
            }
        });

        return convertView;
    }

    private class UsedCarEvaluationThreePicOneViewHolder {
        private ImageButton otherPicImageButton;//其他类按钮
    }
    //********是否添加图片按钮回调********
    public interface UsedCarEvaluationThreeWithButtonOnListener {

        void uedCarEvaluationWithAddOtherPhotoButtonClick(int position);//添加他图（车辆信息）点击事件

    }

}
