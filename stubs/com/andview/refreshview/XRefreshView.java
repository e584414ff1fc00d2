// Stand-in for the XRefreshView library (com.andview.refreshview): pull-to-refresh and load-more around a ListView.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A frame around the list from the layout. Pulling down at the list's top refreshes; scrolling to the
 * last item, or pulling up at the list's end, loads more (while pull load is on and not complete).
 * A state line at the top or bottom shows what is going on.
 */
public class XRefreshView extends FrameLayout {

    public static class SimpleXRefreshListener {

        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }

        public void onRelease(float direction) {
        }
    }

    private final TextView mStateView;
    private final int mTouchSlop;
    private final int mPullDistance;
    private AbsListView mListView;
    private SimpleXRefreshListener mListener;
    private boolean mPullRefreshEnable;
    private boolean mPullLoadEnable;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mLoadComplete;
    private long mLastRefreshTime;
    private float mDownY;
    private int mPullMode;                      // 1 下拉, -1 上拉, 0 无

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (60 * density);
        mStateView = new TextView(context);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        mStateView.setBackgroundColor(0xFFF2F2F2);
        mStateView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mListView = findListView(this);
        addView(mStateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚到最后一项时加载更多（列表需已离开顶部，即确实滚动过）
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && view.canScrollList(-1)) {
                    startLoadMore();
                }
            }
        });
    }

    private static AbsListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView listView = findListView((ViewGroup) child);
                if (listView != null) {
                    return listView;
                }
            }
        }
        return null;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    // 这里的头部不随手指移动，无论下拉刷新是否可用
    public void setMoveHeadWhenDisablePullRefresh(boolean moveHead) {
    }

    // 布局后自动刷新一次
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!mRefreshing) {
                        startRefresh(false);
                    }
                }
            });
        }
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
        // In this stub the time is only stored and read back, and the state line never shows it.
        // In XRefreshView the default header shows the last refresh time.
        mLastRefreshTime = lastRefreshTime;
    }

    public long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    public void stopRefresh() {
        mRefreshing = false;
        mStateView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        mStateView.setVisibility(GONE);
    }

    // true: 没有更多数据，不再加载
    public void setLoadComplete(boolean complete) {
        mLoadComplete = complete;
        if (complete) {
            mLoadingMore = false;
            mStateView.setVisibility(GONE);
        }
    }

    private void startRefresh(boolean isPullDown) {
        mRefreshing = true;
        mLastRefreshTime = System.currentTimeMillis();
        showState("正在刷新...", Gravity.TOP);
        mListener.onRefresh(isPullDown);
    }

    private void startLoadMore() {
        if (!mPullLoadEnable || mLoadComplete || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        showState("正在加载...", Gravity.BOTTOM);
        mListener.onLoadMore(false);
    }

    private void showState(String text, int gravity) {
        ((LayoutParams) mStateView.getLayoutParams()).gravity = gravity;
        mStateView.setText(text);
        mStateView.setVisibility(VISIBLE);
        mStateView.requestLayout();
    }

    private boolean canPullDown() {
        return mPullRefreshEnable && !mRefreshing && !mLoadingMore && !mListView.canScrollList(-1);
    }

    private boolean canPullUp() {
        return mPullLoadEnable && !mLoadComplete && !mLoadingMore && !mRefreshing && !mListView.canScrollList(1);
    }

    private void checkPullMode(float dy) {
        if (dy > mTouchSlop && canPullDown()) {
            mPullMode = 1;
        } else if (dy < -mTouchSlop && canPullUp()) {
            mPullMode = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPullMode = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mPullMode == 0) {
            checkPullMode(event.getY() - mDownY);
        }
        return mPullMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPullMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullMode == 0) {
                    checkPullMode(dy);
                }
                if (mPullMode == 1) {
                    // In this stub the list does not move with the finger. Only the fixed state
                    // line changes its text, at 60 dp of pull. In XRefreshView the header itself
                    // slides down with the pull.
                    showState(dy >= mPullDistance ? "松开刷新" : "下拉刷新", Gravity.TOP);
                } else if (mPullMode == -1) {
                    showState(-dy >= mPullDistance ? "松开加载更多" : "上拉加载更多", Gravity.BOTTOM);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullMode != 0) {
                    mListener.onRelease(dy);
                    mStateView.setVisibility(GONE);
                    boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                    if (released && mPullMode == 1 && dy >= mPullDistance) {
                        startRefresh(true);
                    } else if (released && mPullMode == -1 && -dy >= mPullDistance) {
                        startLoadMore();
                    }
                }
                mPullMode = 0;
                return true;
            default:
                return true;
        }
    }
}
