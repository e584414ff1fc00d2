/*
 * Fills a list of icon-and-title cells from CJ_MainModel entries, each showing the model's icon
 * resource and name. The list, context and row layout all come from the three-argument
 * constructor. Rows are recycled through a MainViewHolder kept in the view's tag.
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
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_MainModel;

import java.util.ArrayList;

 // 自定义工作表的明细布局
 public class CJ_MainAdapter extends BaseAdapter {
 	// 上下文对象
 	private Context mContext;
 	// 声明 main list
 	private ArrayList<CJ_MainModel> mainDataArr;
 	// Item布局样式
 	private int mLayoutRes;

 	/**
 	 * Leaves every field unset. getCount then returns 0, and getView has no context or layout to
 	 * inflate with.
 	 */
 	public CJ_MainAdapter() {
 	}

 	/**
 	 * Keeps the caller's list by reference, so later changes to it appear after
 	 * notifyDataSetChanged.
 	 */
 	public CJ_MainAdapter(Context context, ArrayList<CJ_MainModel> mainDataArr, int mLayoutRes) {
 		this.mContext   = context;
 		this.mainDataArr = mainDataArr;
 		this.mLayoutRes = mLayoutRes;
 	}

 	/* 这个方法用传递进来的item数据集对listview的itemview进行填充。
 	 * 填充图标和名称
 	 */
 	@Override
 	public View getView(int position, View convertView, ViewGroup parent) {
 		MainViewHolder holder;
 		//如果convertView为空，说明没有历史缓存的内容可以进行使用，需要使用mLayoutRes生成
 		if (convertView == null) {
 			// 通过Context获取其可用的布局填充器，然后使用填充器创建Item的布局文件
 			convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
 			holder = new MainViewHolder();
 			holder.mainImageView = (ImageView) convertView.findViewById(R.id.imageview_mainIcon);
 			holder.mainNameTextView = (TextView) convertView.findViewById(R.id.text_mainTitle);
 			// 绑定标签到view上
 			convertView.setTag(holder);
 		} else {
 			// 直接从历史记录中取出之前生成的ViewHolder.里面缓存了已经findViewById（）并且赋值过的view对象
 			holder = (MainViewHolder) convertView.getTag();
 		}
 		// The holder's views are reused, so both the icon and the name are set on every bind.
 		CJ_MainModel mainModel = mainDataArr.get(position);
 		// 绑定icon信息
 		holder.mainImageView.setImageResource(mainModel.getIconId());
 		holder.mainNameTextView.setText(mainModel.getIconName());
 		return convertView;
 	}

 	@Override
 	public int getCount() {
 		return (mainDataArr != null) ? mainDataArr.size() : 0;
 	}

 	@Override
 	public Object getItem(int position) {
 		// Unlike the other adapters here, getItem returns the model at the position.
 		return mainDataArr.get(position);
 	}

 	@Override
 	public long getItemId(int position) {
 		return position;
 	}

	/**
	 * Caches the two views found when a row is inflated.
	 */
	public class MainViewHolder {
		ImageView mainImageView;
		TextView mainNameTextView;
	}

 }
