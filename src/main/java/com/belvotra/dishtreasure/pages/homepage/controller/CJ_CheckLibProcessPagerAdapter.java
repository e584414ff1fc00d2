/*
 * Builds swipeable pages, one per title string, each inflated from the item layout and showing the
 * image resource and title at the same index. The page count follows the title array, so the image
 * array must have at least that many entries. The inflated view itself serves as the page key,
 * added to the container when created and removed when destroyed.
 */
package com.belvotra.dishtreasure.pages.homepage.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;

public class CJ_CheckLibProcessPagerAdapter extends PagerAdapter {

    private Context mContext;
    private String[] titleDesStrs;
    private int[] photoMipInts;

    /**
     * Leaves both arrays null, so getCount gives zero pages.
     */
    public CJ_CheckLibProcessPagerAdapter() {
        super();
    }

    public CJ_CheckLibProcessPagerAdapter(Context context, String[] titleDesStrings, int[] mipIntegers) {
        super();

        mContext = context;
        titleDesStrs = titleDesStrings;
        photoMipInts = mipIntegers;
    }

    @Override
    public int getCount() {
        return titleDesStrs != null ? titleDesStrs.length : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Matches because instantiateItem returns the page view itself as its key.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_checklibprocessview, null);

        // The adapter must attach the page to the container itself before returning it.
        container.addView(view);
        ImageView iconImageView = view.findViewById(R.id.imageview_checkLibProcessIcon);
        // Position 2 reads photoMipInts[2], so a shorter image array throws
        // ArrayIndexOutOfBoundsException.
        iconImageView.setImageResource(photoMipInts[position]);

        TextView titleTextView = view.findViewById(R.id.textview_checkLibProcessTitle);
        titleTextView.setText(titleDesStrs[position]);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Casting back is valid because each key is the view added in instantiateItem.
        container.removeView((View) object);
    }
}
