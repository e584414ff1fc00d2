/*
 * Shows a list of CJ_BrandModel rows, each with a name and an icon reflecting the model's
 * selection flag, using the row layout given to the constructor. Rows are reused through a holder
 * in the view's tag. The icon is reset on every bind, so a recycled row never keeps an earlier
 * item's state.
 */
package com.belvotra.dishtreasure.pages.main.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BrandModel;

import java.util.List;

// 品牌列表
public class CJ_BrandListAdapter extends BaseAdapter {
    /**
     * Set only by the two-argument constructor. getView inflates with it and mLayoutRes, so an
     * adapter made with the no-argument constructor has neither and cannot build rows.
     */
    private Context mContext;
    // Item布局样式
    private int mLayoutRes;
    // 定义内部ListView的Item布局样式
    private class BrandListViewHolder {
        ImageView selectBrandImageView;
        TextView brandNameTextView;
    }
    // 数据
    private List<CJ_BrandModel> brandListArr;

    // 无参构造方法
    public CJ_BrandListAdapter() {

    }

    // 适配器的构造方法
    // 参数1，上下文对象。参数2，Item的布局样式。
    public CJ_BrandListAdapter(Context context, int layoutRes) {
        // 赋值，便于后续使用
        this.mContext = context;
        this.mLayoutRes = layoutRes;
    }

    /**
     * Held by reference. getView reads each model's select flag on every bind, so changing a flag
     * and then calling notifyDataSetChanged redraws its icon.
     */
    public void setBrandListArr(List<CJ_BrandModel> brandListArr) {
        this.brandListArr = brandListArr;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return (brandListArr != null) ? brandListArr.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; rows read models from brandListArr directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandListViewHolder viewHolder;

        // 如果view为空，说明没有历史缓存的内容可以进行使用，需要使用mLayoutRes创建
        if (convertView == null) {
            // 通过Context获取其可用的布局填充器，然后使用填充器创建Item的布局文件
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            viewHolder = new BrandListViewHolder();
            // 具体赋值，绑定UI的view对象
            viewHolder.selectBrandImageView = (ImageView)convertView.findViewById(R.id.imageview_selectBrand);
            viewHolder.brandNameTextView = (TextView)convertView.findViewById(R.id.textview_brandName);
            // 绑定标签到view上
            convertView.setTag(viewHolder);
        } else {
            // 直接从历史记录中取出之前生成的ViewHolder.里面缓存了已经findViewById（）并且赋值过的view对象
            viewHolder = (BrandListViewHolder)convertView.getTag();
        }
        // 获取每一行需要展示的数据对象
        CJ_BrandModel brandModel = brandListArr.get(position);
        // Both branches set an image, because a recycled view still shows the previous item's
        // icon: unselected rows get btn_select_nal and selected rows get btn_select_sel.
        if (!brandModel.isSelectBrandTag()) {
            viewHolder.selectBrandImageView.setImageResource(R.mipmap.btn_select_nal);
        } else {
            viewHolder.selectBrandImageView.setImageResource(R.mipmap.btn_select_sel);
        }
        viewHolder.brandNameTextView.setText(brandModel.getName());

        return convertView;
    }
}
