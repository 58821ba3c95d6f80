package com.alvivel.axt.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivel.axt.view.PullToRefreshView;

/**
 * Pull to refresh with one listener for both ends: pulling down refreshes, pulling up loads more.
 */
public class PullToRefreshLayout extends PullToRefreshView {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnHeaderRefreshListener(view -> listener.onRefresh(this));
        setOnFooterRefreshListener(view -> listener.onLoadMore(this));
    }

    /**
     * Closes the header; result tells how the refresh went (0 succeeded).
     */
    public void refreshFinish(int result) {
        onHeaderRefreshComplete();
    }

    public void loadmoreFinish(int result) {
        onFooterRefreshComplete();
    }
}
