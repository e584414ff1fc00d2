/*
 * Fills a list with one row per string, inflating the layout resource given to the constructor and
 * putting the string at that position into its title text view. Rows are recycled: a new row gets
 * a holder that caches the text view in the row's tag, and a reused row takes that holder back.
 * Since getItem returns null, callers work from the position or getItemId instead.
 */
package com.belvotra.dishtreasure.pages.homepage.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;

public class CJ_ProcessListAdapter extends BaseAdapter {
    private Context mContext;
    private String[] processListStrs;
    private int mLayoutRes;

    public CJ_ProcessListAdapter(Context context, int layoutResource, String[] textViewString) {
        mContext = context;
        mLayoutRes = layoutResource;
        processListStrs = textViewString;
    }

    @Override
    public int getCount() {
        // A null string array yields an empty list.
        return processListStrs != null ? processListStrs.length : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so row 3 has id 3.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ProcessListViewHolder processListViewHolder;

        if (view == null) {
            // Passing parent with attachToRoot false applies the parent's layout params while the
            // list attaches the row itself.
            view = LayoutInflater.from(mContext).inflate(mLayoutRes, parent,false);

            processListViewHolder = new ProcessListViewHolder();
            // The chosen layout must contain this id, or the cached view is null and setText
            // fails.
            processListViewHolder.processListTextView = view.findViewById(R.id.textview_processTitleName);

            view.setTag(processListViewHolder);
        } else {
            // Reads the holder stored under the tag when this row was first built.
            processListViewHolder = (ProcessListViewHolder) view.getTag();
        }

        String processItemString = processListStrs[i];
        processListViewHolder.processListTextView.setText(processItemString);
        return view;
    }

    public class ProcessListViewHolder {
        private TextView processListTextView;
    }
}
