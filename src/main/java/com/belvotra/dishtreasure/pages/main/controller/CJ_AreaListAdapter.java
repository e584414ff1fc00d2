/*
 * Shows CJ_AreaModel names, one text line per row, using the row layout passed to the constructor.
 * Row views are reused through a holder kept in each view's tag.
 */
package com.belvotra.dishtreasure.pages.main.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.main.model.CJ_AreaModel;

import java.util.List;

// 区域列表
public class CJ_AreaListAdapter extends BaseAdapter {
    private Context mContext;
    // Item布局样式
    private int mLayoutRes;

    // 定义内部ListView的Item布局样式
    private class AreaListViewHolder {
        TextView areaNameTextView;
    }

    // 数据
    private List<CJ_AreaModel> areaModelList;

    /**
     * Keeps the list by reference without notifying the view; callers refresh it with
     * notifyDataSetChanged.
     */
    public void setAreaModelList(List<CJ_AreaModel> areaModelList) {
        this.areaModelList = areaModelList;
    }

    // 适配器的构造方法
    // 参数1，上下文对象。参数2，Item的布局样式
    public CJ_AreaListAdapter(Context context, int layoutRes) {
        // 赋值，便于后续使用
        this.mContext = context;
        this.mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // Reports zero rows while no list is set.
        return (areaModelList != null) ? areaModelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No model is exposed here; getItem returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaListViewHolder viewHolder;

        // 如果view为空，说明没有历史缓存的内容可以进行使用，需要使用mLayoutRes创建
        if (convertView == null) {
            // 通过Context获取其可用的布局填充器，然后使用填充器创建Item的布局文件
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            // The row layout must contain textView_areaName. The holder keeps that view so a
            // recycled row is rebound without searching again.
            viewHolder = new AreaListViewHolder();
            // 具体赋值，绑定UI的view对象
            viewHolder.areaNameTextView = (TextView) convertView.findViewById(R.id.textView_areaName);
            // 绑定标签到view上
            convertView.setTag(viewHolder);
        } else {
            // 直接从历史记录中取出之前生成的ViewHolder.里面缓存了已经findViewById（）并且赋值过的view对象
            viewHolder = (AreaListViewHolder) convertView.getTag();
        }
        // 获取每一行需要展示的数据对象
        CJ_AreaModel areaModel = areaModelList.get(position);
        // Runs on every bind, replacing whatever name a recycled row was showing.
        viewHolder.areaNameTextView.setText(areaModel.getAreaName());

        return convertView;
    }
}
