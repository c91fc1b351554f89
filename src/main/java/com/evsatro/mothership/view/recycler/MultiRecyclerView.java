package com.evsatro.mothership.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * RecyclerView that reports reaching its bottom, so MultiRecyclerViewLayout can load more. It can
 * carry a footer view that the layout shows while more is loading.
 */
public class MultiRecyclerView extends RecyclerView {

    private boolean mAutoLoadMoreEnable = true;
    private View mFooterView;
    private Runnable mOnBottomListener;

    public MultiRecyclerView(Context context) {
        this(context, null);
    }

    public MultiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        mAutoLoadMoreEnable = enable;
    }

    public boolean isAutoLoadMoreEnable() {
        return mAutoLoadMoreEnable;
    }

    View getFooterView() {
        return mFooterView;
    }

    void setOnBottomListener(Runnable listener) {
        mOnBottomListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a scroll towards the end that cannot go further counts as reaching the bottom.
        if (dy > 0 && mAutoLoadMoreEnable && mOnBottomListener != null && !canScrollVertically(1)) {
            mOnBottomListener.run();
        }
    }

    public static class Builder {
        private final Context mContext;
        private RecyclerView.Adapter mAdapter;
        private RecyclerView.LayoutManager mLayoutManager;
        private boolean mAutoLoadMoreEnable = true;
        private int mFooterViewId;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder layoutManager(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            return this;
        }

        public Builder autoLoadMoreEnable(boolean enable) {
            mAutoLoadMoreEnable = enable;
            return this;
        }

        /**
         * Layout id of the view shown under the list while more is loading.
         */
        public Builder footerView(int layoutId) {
            mFooterViewId = layoutId;
            return this;
        }

        /**
         * Without a layout manager the list is a vertical LinearLayoutManager.
         */
        public MultiRecyclerView build() {
            MultiRecyclerView view = new MultiRecyclerView(mContext);
            view.setLayoutManager(mLayoutManager != null ? mLayoutManager : new LinearLayoutManager(mContext));
            view.setAdapter(mAdapter);
            view.setAutoLoadMoreEnable(mAutoLoadMoreEnable);
            if (mFooterViewId != 0) {
                view.mFooterView = LayoutInflater.from(mContext).inflate(mFooterViewId, null);
            }
            return view;
        }
    }
}
