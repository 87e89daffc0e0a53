// Stand-in for XRecyclerView 1.5.x (no registry serves it): a support RecyclerView with header rows, pull-to-refresh and load-more.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike XRecyclerView, there is no setNoMore and no progress-style setter, so the footer only
 * switches between hidden and a fixed loading row.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    private static final float DRAG_RATE = 3f;

    private final List<View> mHeaderViews = new ArrayList<>();
    private FrameLayout mRefreshHeader;
    private ProgressBar mRefreshProgress;
    private TextView mRefreshText;
    private int mRefreshThreshold;
    private float mPullHeight;
    private ValueAnimator mAnimator;
    private FrameLayout mFootView;
    private View mFootContent;

    private Adapter mInnerAdapter;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private float mLastY = -1;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRefreshThreshold = (int) (60 * density);
        int padding = (int) (12 * density);

        mRefreshHeader = new FrameLayout(context);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LinearLayout refreshContent = new LinearLayout(context);
        refreshContent.setGravity(Gravity.CENTER);
        mRefreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mRefreshProgress.setVisibility(GONE);
        refreshContent.addView(mRefreshProgress);
        mRefreshText = new TextView(context);
        mRefreshText.setPadding(padding, 0, padding, 0);
        refreshContent.addView(mRefreshText);
        mRefreshHeader.addView(refreshContent,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRefreshThreshold, Gravity.BOTTOM));

        mFootView = new FrameLayout(context);
        mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout footContent = new LinearLayout(context);
        footContent.setGravity(Gravity.CENTER);
        footContent.setPadding(padding, padding, padding, padding);
        footContent.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView footText = new TextView(context);
        footText.setPadding(padding, 0, 0, 0);
        footText.setText("正在加载...");
        footContent.addView(footText);
        footContent.setVisibility(GONE);
        mFootView.addView(footContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFootContent = footContent;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) return;
        loadingMoreEnabled = enabled;
        if (!enabled) mFootContent.setVisibility(GONE);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    /**
     * The header collapses at once here, whereas XRecyclerView first shows its done text (刷新完成)
     * before hiding it.
     */
    public void refreshComplete() {
        isRefreshing = false;
        mRefreshProgress.setVisibility(GONE);
        animateRefreshHeight(0);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFootContent.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mInnerAdapter != null) mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        mInnerAdapter = adapter;
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrapAdapter != null && mWrapAdapter.isWrapperRow(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only LinearLayoutManager and its GridLayoutManager subclass can trigger load-more here;
        // XRecyclerView also handles StaggeredGridLayoutManager.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled
                || isLoadingData || isRefreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        // The footer is the last row, so the last data row sits just before it.
        if (lm.getChildCount() > 0 && lm.getItemCount() > lm.getChildCount()
                && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2) {
            isLoadingData = true;
            mFootContent.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && !isRefreshing && isOnTop() && (mPullHeight > 0 || deltaY > 0)) {
                    if (mAnimator != null) mAnimator.cancel();
                    mPullHeight = Math.max(0, mPullHeight + deltaY / DRAG_RATE);
                    setRefreshHeight((int) mPullHeight);
                    mRefreshText.setText(mPullHeight > mRefreshThreshold ? "释放立即刷新" : "下拉刷新");
                    if (mPullHeight > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (pullRefreshEnabled && !isRefreshing && mPullHeight > 0) {
                    // Only ACTION_UP starts a refresh here; XRecyclerView treats every action
                    // other than down and move, cancel included, as a release that may refresh.
                    if (mPullHeight > mRefreshThreshold && mLoadingListener != null
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        isRefreshing = true;
                        mRefreshText.setText("正在刷新...");
                        mRefreshProgress.setVisibility(VISIBLE);
                        animateRefreshHeight(mRefreshThreshold);
                        mLoadingListener.onRefresh();
                    } else {
                        animateRefreshHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= 0;
    }

    private void setRefreshHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = height;
        mRefreshHeader.setLayoutParams(lp);
    }

    private void animateRefreshHeight(int target) {
        if (mAnimator != null) mAnimator.cancel();
        int from = mRefreshHeader.getLayoutParams().height;
        if (from == target) {
            mPullHeight = target;
            return;
        }
        mAnimator = ValueAnimator.ofInt(from, target).setDuration(300);
        mAnimator.addUpdateListener(animation -> {
            mPullHeight = (int) animation.getAnimatedValue();
            setRefreshHeight((int) mPullHeight);
        });
        mAnimator.start();
    }

    private int headerCount() {
        return 1 + mHeaderViews.size();
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        boolean isWrapperRow(int position) {
            return position < headerCount() || position >= headerCount() + adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position < headerCount()) return HEADER_INIT_INDEX + position - 1;
            int inner = position - headerCount();
            // Inner view types are not checked here: an inner type of 10000, 10001, or 10002 plus
            // a header index is built as the matching wrapper row, whereas XRecyclerView throws
            // IllegalStateException for inner types at or above 10000.
            return inner < adapter.getItemCount() ? adapter.getItemViewType(inner) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) return new SimpleViewHolder(mRefreshHeader);
            if (viewType == TYPE_FOOTER) return new SimpleViewHolder(mFootView);
            int header = viewType - HEADER_INIT_INDEX;
            if (header >= 0 && header < mHeaderViews.size()) {
                View view = mHeaderViews.get(header);
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new SimpleViewHolder(view);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - headerCount();
            if (inner >= 0 && inner < adapter.getItemCount()) adapter.onBindViewHolder(holder, inner);
        }

        @Override
        public int getItemCount() {
            return headerCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
