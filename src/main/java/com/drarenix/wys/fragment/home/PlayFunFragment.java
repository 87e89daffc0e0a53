/*
 * Shows one channel's articles in an XRecyclerView, with a MultiItemTypeAdapter choosing a video
 * row or an article row for each ArticleBean. initData loads page 1, and the load-more listener
 * fetches the next page. Both answer into the shared callback, which replaces mArticleList or
 * appends to it depending on isLoadMore. Video playback is released when the playing row scrolls
 * away or the fragment stops being visible. LiveComfortableFragment reuses all of this by
 * overriding only getChannelType.
 */
package com.drarenix.wys.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.drarenix.wys.R;
import com.drarenix.wys.adapter.PlayFunArticleAdapter;
import com.drarenix.wys.adapter.PlayFunVideoAdapter;
import com.drarenix.wys.base.BaseFragment;
import com.drarenix.wys.bean.ArticleBean;
import com.drarenix.wys.net.HomeEngine;
import com.drarenix.wys.net.ICallBackList;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩开心: article and video list of the FUN channel, in pages of 20 with load-more.
 */
public class PlayFunFragment extends BaseFragment {

    private XRecyclerView mRev;
    private MultiItemTypeAdapter<ArticleBean> mAdapter;
    /**
     * The page most recently requested. onLoadMore raises it before each fetch, and initData sets
     * it back to 1.
     */
    private int mPage = 1;
    /**
     * The adapter holds this same list, so it is only ever changed in place and never replaced.
     */
    private ArrayList<ArticleBean> mArticleList = new ArrayList<>();

    /**
     * 文章频道
     */
    protected String getChannelType() {
        return HomeEngine.FUN;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_play_fun;
    }

    @Override
    public void initViews() {
        initRev();
    }

    ICallBackList<ArticleBean> callback = new ICallBackList<ArticleBean>() {

        @Override
        public void onSucces(List<ArticleBean> date) {
            // A full page of 20 means more may follow. A shorter page, say 7 items or an empty
            // one, turns load-more off.
            mRev.setLoadingMoreEnabled(date.size() == 20);
            // On a first load or refresh the old rows are dropped. On load-more the new page is
            // added after them.
            if (!isLoadMore) {
                mArticleList.clear();
            }
            mArticleList.addAll(date);
            mAdapter.notifyDataSetChanged();
            isLoadMore = false;
            mRev.loadMoreComplete();
        }

        @Override
        public void onFailed(String msg) {
            // The list stays as it was. Resetting the flag and ending the footer's loading state
            // let a later scroll ask again.
            isLoadMore = false;
            mRev.loadMoreComplete();
        }
    };

    private void initRev() {
        mRev = findView(R.id.id_stickynavlayout_innerscrollview);
        // Pull-to-refresh is off, so reloading happens only through initData.
        mRev.setPullRefreshEnabled(false);
        mRev.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mAdapter = new MultiItemTypeAdapter<ArticleBean>(mContext, mArticleList);
        mAdapter.addItemViewDelegate(new PlayFunVideoAdapter());
        mAdapter.addItemViewDelegate(new PlayFunArticleAdapter());
        mRev.setAdapter(mAdapter);

        mRev.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoPlayer);
                // Only a row whose player holds the URL that is currently playing matters. Players
                // in other rows are ignored.
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // keep playing when the video is in full screen
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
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
                // Set before the request so that the callback appends the page and does not clear
                // the list.
                isLoadMore = true;
                mPage++;
                HomeEngine.getInstance(mContext).getArticleList(mPage, getChannelType(), callback);
            }
        });
    }

    @Override
    public void initData() {
        // First load and HomeFragment's reFresh both start again from page 1.
        isLoadMore = false;
        mPage = 1;
        HomeEngine.getInstance(mContext).getArticleList(mPage, getChannelType(), callback);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Stops all playback once the fragment is no longer visible.
            Jzvd.releaseAllVideos();
        }
    }
}
