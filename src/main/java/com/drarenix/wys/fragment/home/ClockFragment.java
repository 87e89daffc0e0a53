/*
 * Shows a two-column list of check-in articles under a header that holds a horizontal strip of
 * stamps. initViews builds both adapters over their backing lists, and initData fills them: page 1
 * of articles replaces the article list, while the stamp list is always replaced. Scrolling to the
 * end loads the next article page, and the shared callback uses the isLoadMore flag to decide
 * between appending and replacing. Tapping a stamp sends a check-in request and opens its detail
 * page; a successful check-in reloads everything through initData.
 */
package com.drarenix.wys.fragment.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.activity.StampActivity;
import com.drarenix.wys.activity.WebActivity;
import com.drarenix.wys.base.BaseFragment;
import com.drarenix.wys.bean.ArticleBean;
import com.drarenix.wys.bean.StampBean;
import com.drarenix.wys.net.HomeEngine;
import com.drarenix.wys.net.ICallBackList;
import com.drarenix.wys.net.ICallBackT;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClockFragment extends BaseFragment {

    private RecyclerView revStamp;
    private CommonAdapter<ArticleBean> mAdapter;
    private CommonAdapter<StampBean> mAdapterStamp;

    private View mHeadView;
    private ArrayList<ArticleBean> mArticleList = new ArrayList<>();
    private ArrayList<StampBean> mStampList = new ArrayList<>();
    private int mPage = 1;
    private XRecyclerView mRev;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_play_fun;
    }

    @Override
    public void initViews() {
        initRev();
    }

    private void initRev() {
        mRev = findView(R.id.id_stickynavlayout_innerscrollview);
        mRev.setPullRefreshEnabled(false);
        // Pull-to-refresh is disabled, so onRefresh is never used; the grid shows two articles per
        // row.
        mRev.setLayoutManager(new GridLayoutManager(mContext, 2));

        mAdapter = new CommonAdapter<ArticleBean>(mContext, R.layout.item_playfun_road, mArticleList) {
            @Override
            protected void convert(ViewHolder holder, ArticleBean bean, int position) {
                ImageView imageView = holder.getView(R.id.ivImage);
                GlideUtils.loadImg(bean.getCoverImgUrl(), imageView, 4);

                TextView tvTitle = holder.getView(R.id.tvTitle);
                tvTitle.setMaxLines(2);

                holder.setVisible(R.id.tvViewName, false);
                holder.setText(R.id.tvTitle, bean.getName());
                // The favourite icon shows only when the server sends exactly "1".
                holder.setVisible(R.id.ivCollect, bean.getIsFavorite().equals("1"));

                holder.itemView.setOnClickListener(v -> {
                    int id = bean.getId();
                    String articleType = bean.getArticleType();
                    String articleDetailsUrl = Constant.H5Url.getArticleDetailsUrl(id, articleType);
                    // Opens the article page built from its id and type, passing the bean and
                    // current login state.
                    WebActivity.start(holder.itemView.getContext(),articleDetailsUrl,bean,true,App.isLogin,false);
                });
            }
        };
        // The header must be inflated before it is added, and its inflate call uses mRev as
        // parent, so this runs after mRev is found.
        initHeader();
        mRev.addHeaderView(mHeadView);
        mRev.setAdapter(mAdapter);

        mRev.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The flag tells the shared callback to append rather than replace; the page
                // number is advanced before the request.
                isLoadMore = true;
                mPage++;
                HomeEngine.getInstance(mContext).getArticleList(mPage, HomeEngine.CHECKIN, callback);
            }
        });
    }

   private void initHeader() {
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.header_home_playfun, mRev, false);
        ((TextView) mHeadView.findViewById(R.id.tvTag1)).setText("武夷印章");
        ((TextView) mHeadView.findViewById(R.id.tvTag3)).setText("拍照推荐");

        // The shared header layout has several sections; only the stamp strip is shown here.
        mHeadView.findViewById(R.id.revStamp).setVisibility(View.VISIBLE);
        mHeadView.findViewById(R.id.rlRev4ViewPager).setVisibility(View.GONE);
        mHeadView.findViewById(R.id.llRev).setVisibility(View.GONE);
        mHeadView.findViewById(R.id.mhRev).setVisibility(View.GONE);
        mHeadView.findViewById(R.id.more).setOnClickListener(view -> StampActivity.start(mContext));

        revStamp = mHeadView.findViewById(R.id.revStamp);
        revStamp.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        mAdapterStamp = new CommonAdapter<StampBean>(mContext, R.layout.item_home_stamp, mStampList) {
            @Override
            protected void convert(ViewHolder holder, StampBean bean, int position) {
                ImageView imageView = holder.getView(R.id.ivImage);
                GlideUtils.loadCircelImg(bean.getStampImgUrl(), imageView);

                holder.setText(R.id.tvTitle, bean.getStampName());

                holder.itemView.setOnClickListener(view -> {
                    // The check-in request and the opening of the detail page below run together,
                    // so the page opens whatever the check-in result is.
                    HomeEngine.getInstance(mContext).CheckStamp("" + bean.getId(), new ICallBackT<String>() {
                        @Override
                        public void onSucces(String json) {

                            // A successful check-in reloads page 1 of articles and the stamp list
                            // through initData.
                            if (JSON.parseObject(json).getBoolean("checkIn")) {
                                initData();
                                DeS.toast("签到成功");
                            } else {
                                DeS.toast("当前地址无法签到");
                            }
                        }
                    });
                    WebActivity.start(mContext, bean.getStampDetailUrl(), "", App.isLogin);
                });
            }
        };

        revStamp.setAdapter(mAdapterStamp);
    }

    ICallBackList<ArticleBean> callback = new ICallBackList<ArticleBean>() {
        @Override
        public void onSucces(List<ArticleBean> beans) {

            // More pages are assumed only when a full page of 20 comes back, e.g. 20 items keeps
            // load-more on, 13 turns it off.
            mRev.setLoadingMoreEnabled(beans.size() == 20);

            // A first-page load clears old items; a load-more keeps them and appends.
            if (!isLoadMore)
                mArticleList.clear();

            mArticleList.addAll(beans);
            mAdapter.notifyDataSetChanged();
            // Reset here so the next response is treated as a first page unless onLoadMore sets it
            // again.
            isLoadMore = false;
            mRev.loadMoreComplete();
        }
    };

    @Override
    public void initData() {
        // Restarts paging; the callback replaces the list because isLoadMore is false at this
        // point.
        mPage = 1;
        HomeEngine.getInstance(mContext).getArticleList(mPage, HomeEngine.CHECKIN, callback);

        HomeEngine.getInstance(mContext).getHomeStampList(new ICallBackList<StampBean>() {
            @Override
            public void onSucces(List<StampBean> beans) {
                // Stamps are not paged, so each response replaces the whole list.
                mStampList.clear();
                mStampList.addAll(beans);
                mAdapterStamp.notifyDataSetChanged();
            }
        });
    }

}
