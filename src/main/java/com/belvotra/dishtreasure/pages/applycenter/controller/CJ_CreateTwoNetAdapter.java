/*
 * Fills a grid of document photos on an application detail page, one CJ_WarehPhotoModel per cell.
 * Each cell gets a title picked from the photo's type code and an image whose source depends on
 * its photo tag. The owner gives a context and cell layout, then the list through
 * setWarehPhotoModelList, before the grid calls getCount and getView. Cells are recycled through a
 * holder stored in each view's tag.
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
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WarehPhotoModel;
import com.belvotra.dishtreasure.utility.network.OKHttpUtil;
import com.prisatro.basefoundation.tools.BitmapUtil;

import java.util.List;

/**
 * 开二网申请审批详情页面点击资料的GridView的Adapter
 */
public class CJ_CreateTwoNetAdapter extends BaseAdapter {

    /**
     * Used only to get the LayoutInflater for new cells.
     */
    private Context mContext;
    /**
     * Cell layout; it must contain both ids looked up in getView.
     */
    private int mLayoutRes;

    public CJ_CreateTwoNetAdapter(Context context, int resource){

        mContext = context;
        mLayoutRes = resource;
    }

    /**
     * Held by reference as given; null counts as empty in getCount.
     */
    private List<CJ_WarehPhotoModel> warehPhotoModelList;
    public void setWarehPhotoModelList(List<CJ_WarehPhotoModel> models){

        warehPhotoModelList = models;
    }

    @Override
    public int getCount() {
        return warehPhotoModelList != null ? warehPhotoModelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers index their own list by position to reach a
        // model.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CreateTwoNetViewHolder twoNetViewHolder = null;

        // Only a null convertView is inflated and given a new holder; a reused cell brings its
        // holder back through getTag.
        if(convertView == null){

            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            twoNetViewHolder = new CreateTwoNetViewHolder();
            twoNetViewHolder.uploadPicImageView = convertView.findViewById(R.id.imageView_twoNetApplyDetail_uploadPic);
            // The id starts with imageView_ but the field is a TextView, so the layout must hold a
            // TextView under that id.
            twoNetViewHolder.uploadPicTitleTextView = convertView.findViewById(R.id.imageView_twoNetApplyDetail_uploadPicTitle);

            convertView.setTag(twoNetViewHolder);
        } else {

            twoNetViewHolder = (CreateTwoNetViewHolder) convertView.getTag();
        }

        // The position must be below the list size, which getCount keeps while the list is
        // unchanged.
        CJ_WarehPhotoModel photoModel = warehPhotoModelList.get(position);

        // getPicType must be non-null because equals is called on it. Each of the eleven listed
        // codes maps to one fixed title, checked in order. A code not listed does not call setText
        // at all.
        if(photoModel.getPicType().equals("1028137")){

            twoNetViewHolder.uploadPicTitleTextView.setText("营业执照");
        } else if(photoModel.getPicType().equals("1028192")){

            twoNetViewHolder.uploadPicTitleTextView.setText("合作意向函");
        } else if(photoModel.getPicType().equals("1028168")){

            twoNetViewHolder.uploadPicTitleTextView.setText("场地租赁协议");
        } else if(photoModel.getPicType().equals("1028193")){

            twoNetViewHolder.uploadPicTitleTextView.setText("二网合同");
        } else if(photoModel.getPicType().equals("1028167")){

            twoNetViewHolder.uploadPicTitleTextView.setText("保证金缴纳凭证");
        } else if(photoModel.getPicType().equals("1028166")){

            twoNetViewHolder.uploadPicTitleTextView.setText("门头照");
        } else if(photoModel.getPicType().equals("1028194")){

            twoNetViewHolder.uploadPicTitleTextView.setText("合同签署人身份证(正面)");
        } else if(photoModel.getPicType().equals("1028195")){

            twoNetViewHolder.uploadPicTitleTextView.setText("合同签署人身份证(背面)");
        } else if(photoModel.getPicType().equals("1028196")){

            twoNetViewHolder.uploadPicTitleTextView.setText("合同签署人手持身份证照");
        } else if(photoModel.getPicType().equals("1028197")){

            twoNetViewHolder.uploadPicTitleTextView.setText("授权委托书");
        } else if(photoModel.getPicType().equals("1028129")){

            twoNetViewHolder.uploadPicTitleTextView.setText("其他");
        }

        // Tag 1 shows the upload placeholder. Tag 2 passes getPicPath to OKHttpUtil.setImageUrl.
        // Tag 3 converts the in-memory getPicData bytes with BitmapUtil.bytesToBimap. Any other
        // tag sets no image.
        if(photoModel.getPhotoTag() == 1){

            twoNetViewHolder.uploadPicImageView.setImageResource(R.mipmap.btn_upload_photo);
        } else if(photoModel.getPhotoTag() == 2){

            OKHttpUtil.setImageUrl(photoModel.getPicPath(), twoNetViewHolder.uploadPicImageView);
        } else if(photoModel.getPhotoTag() == 3){

            twoNetViewHolder.uploadPicImageView.setImageBitmap(BitmapUtil.bytesToBimap(photoModel.getPicData()));
        }

        return convertView;
    }

    /**
     * GridView中每个Item的布局中的控件的ViewHolder类
     */
    private class CreateTwoNetViewHolder{

        /**
         * Shows the placeholder, the loaded image or the decoded bitmap, depending on the photo
         * tag.
         */
        private ImageView uploadPicImageView;
        /**
         * Shows the title chosen from the photo's type code.
         */
        private TextView uploadPicTitleTextView;
    }
}
