/*
 * Shows one tile per used-car assessment picture, an image button plus a title, and reports each
 * tap to a listener by row position. The model's tag string decides whether the button shows the
 * upload placeholder, a local bitmap, or a network image followed by a local bitmap. The caller
 * sets the list and the listener before the list is shown. No view state is shared between rows.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarPicModel;
import com.belvotra.dishtreasure.utility.network.OKHttpUtil;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.List;

public class CJ_UsedCarAssessDetailAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayoutRes;

    /**
     * Receives upload taps; the click handler calls it without a null check, so it must be set
     * before any tile can be tapped.
     */
    private UsedCarAssessDetailWithButtonOnListener mListener;

    private List<CJ_UsedCarPicModel> usedCarPicModelList;

    public CJ_UsedCarAssessDetailAdapter(Context context, int layoutResource) {

        this.mContext = context;
        this.mLayoutRes = layoutResource;
    }

    /**
     * Stores the list by reference; calling notifyDataSetChanged is up to the caller.
     */
    public void setUsedCarPicModelList(List<CJ_UsedCarPicModel> usedCarPicModelList) {
        this.usedCarPicModelList = usedCarPicModelList;
    }

    public void setmListener(UsedCarAssessDetailWithButtonOnListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {

        return usedCarPicModelList != null ? usedCarPicModelList.size() : 0;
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

        final UsedCarAssessDetailViewHolder viewHolder = new UsedCarAssessDetailViewHolder();
        viewHolder.picImageButton = (ImageButton) convertView.findViewById(R.id.imageBtn_usedCarAssessDetail_uploadPic);//图片
        viewHolder.picTitleTextView = (TextView) convertView.findViewById(R.id.textView_usedCarAssessDetail_picTitle);//图片title

        CJ_UsedCarPicModel usedCarPicModel = usedCarPicModelList.get(position);

        // Tag "2" sets the upload placeholder as the background, "3" shows the local bitmap, and
        // "4" requests the remote image and then sets the local bitmap. Any other tag leaves the
        // button as inflated. equals is called on the tag, so every model must carry a non-null
        // one.
        if (usedCarPicModel.getUserCarPicTag().equals("2")) {

            viewHolder.picImageButton.setBackgroundResource(R.mipmap.btn_upload_photo);//加号图片
        } else if (usedCarPicModel.getUserCarPicTag().equals("3")) {

            viewHolder.picImageButton.setImageBitmap(usedCarPicModel.getUsedCarPicBitmap());//展示本地图片
        } else if (usedCarPicModel.getUserCarPicTag().equals("4")) {

            OKHttpUtil.setImageUrl(usedCarPicModel.getUsedCarPicPath(), viewHolder.picImageButton);//先加载网络图片地址
            viewHolder.picImageButton.setImageBitmap(usedCarPicModel.getUsedCarPicBitmap());//再配置本地Bitmap
        }
        //图片title
        viewHolder.picTitleTextView.setText(usedCarPicModel.getPicTitle());
        //上传车辆评估图片点击事件
        viewHolder.picImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                mListener.usedCarAssessDetailWithUploadPhotoButtonClick(position);
            }
        });

        return convertView;
    }

    //********上传旧车评估图片按钮点击事件回调********
    public interface UsedCarAssessDetailWithButtonOnListener {

        void usedCarAssessDetailWithUploadPhotoButtonClick(int position);//上传车辆评估图片点击事件

    }

    private class UsedCarAssessDetailViewHolder {

        private ImageButton picImageButton;//图片
        private TextView picTitleTextView;//图片title
    }
}
