// Stand-in for the maker's base library (com.prisatro.basefoundation): a GridView with full-width header and footer rows.
package com.prisatro.basefoundation.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each header or footer takes one grid row: its first cell holds the view measured to the grid's
 * width, the other cells of the row are invisible fillers. addHeaderView/addFooterView are called
 * before setAdapter. Item clicks reach the listener with the inner adapter's position and id only.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> mHeaderRows = new ArrayList<>();
    private final List<View> mFooterRows = new ArrayList<>();
    private ListAdapter mInnerAdapter;
    private int mRequestedColumns;                  // set from the layout's numColumns by GridView's constructor

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        mHeaderRows.add(wrapRow(view));
    }

    public void addFooterView(View view) {
        mFooterRows.add(wrapRow(view));
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mRequestedColumns = numColumns;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mInnerAdapter = adapter;
        super.setAdapter(new HeaderFooterAdapter());
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 头部、尾部及空白格不回调；位置和id换成内部适配器的
                int index = position - headerCellCount();
                if (index >= 0 && index < mInnerAdapter.getCount()) {
                    listener.onItemClick(parent, view, index, mInnerAdapter.getItemId(index));
                }
            }
        });
    }

    private View wrapRow(View view) {
        FrameLayout row = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int columns = columnCount();
                int fullWidth = columns * getColumnWidth() + (columns - 1) * getHorizontalSpacing();
                super.onMeasure(MeasureSpec.makeMeasureSpec(fullWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        row.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private int columnCount() {
        int columns = getNumColumns();
        if (columns <= 0) {
            columns = mRequestedColumns;
        }
        return columns > 0 ? columns : 1;
    }

    private int headerCellCount() {
        return mHeaderRows.size() * columnCount();
    }

    // 空白格：与同一行前一格等高、不可见
    private static class FillerView extends View {

        FillerView(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent == null ? -1 : parent.indexOfChild(this);
            int height = index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class HeaderFooterAdapter implements ListAdapter {

        private int innerCount() {
            return mInnerAdapter.getCount();
        }

        // 内部数据最后一行补齐的空白格数
        private int paddingCount() {
            int columns = columnCount();
            return (columns - innerCount() % columns) % columns;
        }

        private boolean isInner(int position) {
            int index = position - headerCellCount();
            return index >= 0 && index < innerCount();
        }

        @Override
        public int getCount() {
            return headerCellCount() + innerCount() + paddingCount() + mFooterRows.size() * columnCount();
        }

        @Override
        public Object getItem(int position) {
            return isInner(position) ? mInnerAdapter.getItem(position - headerCellCount()) : null;
        }

        @Override
        public long getItemId(int position) {
            return isInner(position) ? mInnerAdapter.getItemId(position - headerCellCount()) : -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int columns = columnCount();
            int index = position - headerCellCount();
            if (isInner(position)) {
                return mInnerAdapter.getView(index, convertView, parent);
            }
            if (index < 0 && position % columns == 0) {
                return mHeaderRows.get(position / columns);
            }
            int footerCell = index - innerCount() - paddingCount();
            if (footerCell >= 0 && footerCell % columns == 0) {
                return mFooterRows.get(footerCell / columns);
            }
            return new FillerView(getContext());
        }

        @Override
        public int getItemViewType(int position) {
            return isInner(position) ? mInnerAdapter.getItemViewType(position - headerCellCount()) : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            return mInnerAdapter.getViewTypeCount();
        }

        @Override
        public boolean hasStableIds() {
            return mInnerAdapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isInner(position) && mInnerAdapter.isEnabled(position - headerCellCount());
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mInnerAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mInnerAdapter.unregisterDataSetObserver(observer);
        }
    }
}
