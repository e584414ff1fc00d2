// Stand-in for the maker's base library (com.prisatro.basefoundation): a GridView that takes its full height inside a ScrollView.
package com.prisatro.basefoundation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoSwipeGridView extends GridView {

    public NoSwipeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按全部内容测量，由外层ScrollView滚动
        int fullHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, fullHeightSpec);
    }
}
