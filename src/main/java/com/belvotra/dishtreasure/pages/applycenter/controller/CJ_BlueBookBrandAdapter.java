/*
 * Binds a list of blue-book entries to rows that each show one title line. The caller hands the
 * list over by reference through setBlueBookArrayList, and the adapter reads it on every bind.
 * getView takes the name from whichever of the three blue-book model types the element is, so one
 * adapter class can back brand, series and model lists.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BlueBookBrandModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BlueBookModelsModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BlueBookSeriesModel;

import java.util.List;

/**
 * T is not constrained, so any element type compiles; an element that is none of the three models
 * is shown with an empty title.
 */
public class CJ_BlueBookBrandAdapter<T> extends BaseAdapter {

    private Context mContext;
    private int mLayoutRes;
    private List<T> blueBookArrayList;

    public CJ_BlueBookBrandAdapter(Context context, int layoutRes) {
        mContext = context;
        mLayoutRes = layoutRes;
    }

    /**
     * Only the reference is stored and nothing is notified here, so a showing list changes only
     * after the caller calls notifyDataSetChanged.
     */
    public void setBlueBookArrayList(List<T> blueBookArrayList) {
        this.blueBookArrayList = blueBookArrayList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getView for a row before a
        // list has been set.
        return blueBookArrayList != null ? blueBookArrayList.size() : 0;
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

        BlueBookBrandViewHolder holder = null;
        // Inflate and look up the title view only when there is no recycled row; the holder is
        // kept as the view's tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            holder = new BlueBookBrandViewHolder();

            holder.blueBookBrandTitleTextView = (TextView) convertView.findViewById(R.id.textView_blueBookBrand_title);

            convertView.setTag(holder);
        } else {
            holder = (BlueBookBrandViewHolder) convertView.getTag();
        }

        T blueBookModels = blueBookArrayList.get(position);
        // Every branch sets the text, including the fallback, so a recycled row never keeps the
        // title of the row it showed before.
        if (blueBookModels instanceof CJ_BlueBookBrandModel) {
            CJ_BlueBookBrandModel blueBookBrandModel = (CJ_BlueBookBrandModel) blueBookModels;
            holder.blueBookBrandTitleTextView.setText(blueBookBrandModel.getName());
        } else if (blueBookModels instanceof CJ_BlueBookSeriesModel) {
            CJ_BlueBookSeriesModel blueBookSeriesModel = (CJ_BlueBookSeriesModel) blueBookModels;
            holder.blueBookBrandTitleTextView.setText(blueBookSeriesModel.getName());
        } else if (blueBookModels instanceof CJ_BlueBookModelsModel) {
            CJ_BlueBookModelsModel blueBookModelsModel = (CJ_BlueBookModelsModel) blueBookModels;
            holder.blueBookBrandTitleTextView.setText(blueBookModelsModel.getName());
        } else {
            holder.blueBookBrandTitleTextView.setText("");
        }

        return convertView;
    }

    private class BlueBookBrandViewHolder {
        private TextView blueBookBrandTitleTextView;
    }
}
