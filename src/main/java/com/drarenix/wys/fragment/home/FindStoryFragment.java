/*
 * Shows the story tab of the home screen: a vertical XRecyclerView of articles, each drawn as a
 * video row or an article row, under a header that holds a horizontally paged list of guides with
 * a dot indicator. initViews builds the list, the header and the guide pager, and initData then
 * requests page 1 of STORY articles and the guide list. Later pages come from load-more through
 * the same shared callback, which replaces or appends to mArticleList depending on the isLoadMore
 * flag. Inline videos are released when their row scrolls off, unless shown full screen, and
 * whenever the fragment becomes invisible.
 */
package com.drarenix.wys.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.activity.BestGuiderActivity;
import com.drarenix.wys.activity.WebActivity;
import com.drarenix.wys.adapter.PlayFunArticleAdapter;
import com.drarenix.wys.adapter.PlayFunVideoAdapter;
import com.drarenix.wys.base.BaseFragment;
import com.drarenix.wys.bean.ArticleBean;
import com.drarenix.wys.net.HomeEngine;
import com.drarenix.wys.net.ICallBackList;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.GlideUtils;
import com.drarenix.wys.widget.PageIndicatorView;
import com.drarenix.wys.widget.layoutmanager.OnViewPagerListener;
import com.drarenix.wys.widget.layoutmanager.ViewPagerLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class FindStoryFragment extends BaseFragment {
    private View mHeadView;

    private XRecyclerView mRev;

    /**
     * Wraps the multi-type article adapter so the header takes the first row; change notifications
     * go through this wrapper.
     */
    private HeaderAndFooterWrapper mAdapter;

    private PageIndicatorView mIndicator;
    private RecyclerView mRevPager;
    private ViewPagerLayoutManager pagerLayoutManager;
    private CommonAdapter<ArticleBean> mAdapterGuider;
    /**
     * One-based page number. It is incremented before every load-more request and reset to 1 by
     * initData.
     */
    private int mPage = 1;

    /**
     * Backing list of the article adapter; it is changed in place so the adapter keeps seeing the
     * same instance.
     */
    private ArrayList<ArticleBean> mArticleList = new ArrayList<>();
    /**
     * Backing list of the guide pager adapter, replaced as a whole on each guide-list response.
     */
    private ArrayList<ArticleBean> mGuideList = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_play_fun;
    }

    @Override
    public void initViews() {
        initRev();
    }

    /**
     * Shared by the first-page load in initData and every load-more request, so one handler
     * decides between replacing and appending.
     */
    ICallBackList<ArticleBean> callback = new ICallBackList<ArticleBean>() {

        @Override
        public void onSucces(List<ArticleBean> list) {
            // A full page of 20 items means more may follow; a shorter page, e.g. 13 items, turns
            // load-more off.
            mRev.setLoadingMoreEnabled(list.size() == 20);
            if (!isLoadMore) {
                mArticleList.clear();
            }
            mArticleList.addAll(list);
            mAdapter.notifyDataSetChanged();
            // Reset here so the next response from initData is treated as a replacement.
            isLoadMore = false;
            mRev.loadMoreComplete();
        }
    };

    private void initRev() {
        mRev = findView(R.id.id_stickynavlayout_innerscrollview);
        mRev.setPullRefreshEnabled(false);

        mRev.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        MultiItemTypeAdapter<ArticleBean> multiItemTypeAdapter = new MultiItemTypeAdapter<ArticleBean>(mContext, mArticleList);
        // The two delegates choose the row layout for each ArticleBean, video or article.
        multiItemTypeAdapter.addItemViewDelegate(new PlayFunVideoAdapter());
        multiItemTypeAdapter.addItemViewDelegate(new PlayFunArticleAdapter());

        // Runs before the wrapper is built because addHeaderView needs mHeadView already inflated;
        // it also sets up the guide pager inside that header.
        initHeader();

        mAdapter = new HeaderAndFooterWrapper<>(multiItemTypeAdapter);
        mAdapter.addHeaderView(mHeadView);
        mRev.setAdapter(mAdapter);

        mRev.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows holding a player whose source is the URL now playing count, so
                // scrolling other rows away never stops playback.
                Jzvd jzvd = view.findViewById(R.id.videoPlayer);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // keep playing when the video is in full screen
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        mRev.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Set before the request so the shared callback appends instead of replacing.
                isLoadMore = true;
                // The page advances before the request; page 1 came from initData, so the first
                // load-more asks for page 2.
                mPage++;
                HomeEngine.getInstance(mContext).getArticleList(mPage, HomeEngine.STORY, callback);
            }
        });
    }

    private void initHeader() {
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.header_home_playfun, mRev, false);
        ((TextView) mHeadView.findViewById(R.id.tvTag1)).setText("醉美导游");
        mHeadView.findViewById(R.id.more).setOnClickListener(v -> BestGuiderActivity.start(mContext));
        // The shared header layout has other sections; both are hidden here, leaving only the
        // guide section.
        mHeadView.findViewById(R.id.llRev).setVisibility(View.GONE);
        mHeadView.findViewById(R.id.mhRev).setVisibility(View.GONE);

        initBanner();
    }

    private void initBanner() {
        mRevPager = mHeadView.findViewById(R.id.revPager);
        // Horizontal paging layout, so each guide card snaps as one page and is reported through
        // onPageSelected.
        pagerLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.HORIZONTAL);
        mRevPager.setLayoutManager(pagerLayoutManager);

        mAdapterGuider = new CommonAdapter<ArticleBean>(mContext, R.layout.item_home_best_guider, mGuideList) {
            @Override
            protected void convert(ViewHolder holder, ArticleBean bean, int position) {
                // Rank label is one-based: the card at position 0 shows 1.
                holder.setText(R.id.tvTag, (position + 1) + "");
                holder.setText(R.id.tvName, bean.getName());
                // The collect icon shows only when the favourite flag is the string "1".
                holder.setVisible(R.id.ivCollect, bean.getIsFavorite().equals("1"));
                holder.setText(R.id.ivWaiterCount, "服务次数：" + bean.getWaiterCount() + "次");
                holder.setText(R.id.tvIntroduction, bean.getIntroduction());

                GlideUtils.loadCircelImg(bean.getAvatar(), holder.getView(R.id.ivImage));

                LinearLayout llParent = holder.getView(R.id.llStar);
                // Rows are recycled, so the old stars are removed first; otherwise stars would
                // pile up on reuse.
                llParent.removeAllViews();
                // The star count arrives as a string; "4" adds four 13dp star icons.
                for (int i = 0; i < Integer.parseInt(bean.getStar()); i++) {
                    ImageView imageView = new ImageView(mContext);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = QMUIDisplayHelper.dpToPx(13);
                    params.height = QMUIDisplayHelper.dpToPx(13);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.mipmap.ic_star);

                    llParent.addView(imageView);
                }

                // Opens the guide detail page, built from the guide-details base plus this guide's
                // id, passing the bean and the login state.
                holder.itemView.setOnClickListener(v -> WebActivity.start(holder.itemView.getContext(), Constant.H5Url.guideDetails + bean.getGuideId(), bean, true, App.isLogin, false));
            }
        };
        mRevPager.setAdapter(mAdapterGuider);

        mIndicator = mHeadView.findViewById(R.id.indicator);
        pagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Keeps the dot indicator in step with the page that has just snapped into place.
                mIndicator.setSelectedPage(position);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }
        });
    }

    @Override
    public void initData() {
        // Restarts paging so a later load-more continues from page 2.
        mPage = 1;
        HomeEngine.getInstance(mContext).getArticleList(mPage, HomeEngine.STORY, callback);
        HomeEngine.getInstance(mContext).getGuideList(1, new ICallBackList<ArticleBean>() {

            @Override
            public void onSucces(List<ArticleBean> list) {
                mGuideList.clear();
                mGuideList.addAll(list);
                // The indicator is sized to the guide count before the adapter is notified, so
                // each page has a dot.
                mIndicator.initIndicator(mGuideList.size());
                mAdapterGuider.notifyDataSetChanged();
            }
        }, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the tab, for example by swiping to another page, stops every video player.
        if (!isVisibleToUser) {
            Jzvd.releaseAllVideos();
        }
    }
}
