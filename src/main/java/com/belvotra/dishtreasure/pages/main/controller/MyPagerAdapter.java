/*
 * Pages through a list of ready-made views. Each page's view is itself the key object, so pages
 * are added to and removed from the container directly.
 */
package com.belvotra.dishtreasure.pages.main.controller;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {
    private ArrayList<View> viewLists;
    // 设置页面列表
    public void setViewLists(ArrayList<View> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        // No list set means no pages.
        return (viewLists != null) ? viewLists.size() : 0;
    }

    // 判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == o;
    }

    // 初始化position位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container receives the stored view, and the same view is returned as the page key.
        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view at the position rather than the key object. Both are the same view as
        // long as the list is not changed while pages are live.
        container.removeView(viewLists.get(position));
    }
}
