/*
 * Shows a paged two-column grid of travel routes under a header image. Each cell shows a cover,
 * the day count with the name, and the route, and a tap opens the article's web page. initList
 * builds the header, grid and adapter before initData requests page one. The shared callback fills
 * mArticleList, replacing it on refresh and extending it on load-more according to the inherited
 * isLoadMore flag.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.bean.ArticleBean;
import com.drarenix.wys.net.HomeEngine;
import com.drarenix.wys.net.ICallBackList;
import com.drarenix.wys.net.ICallBackT;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BestRoadActivity extends BaseActivity {
    private int mPage = 1;

    XRecyclerView mRev;
    private View header;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BestRoadActivity.class));
    }

    private CommonAdapter<ArticleBean> mAdapter;
    private ArrayList<ArticleBean> mArticleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_view);
        setStatusWithTittleBar("醉美路线");
        mRev = findViewById(R.id.rev);
        // The order matters, because initData uses mAdapter and header, which initList creates.
        initList();
        initData();
    }

    private void initData() {
        // Only this first call passes a header callback; later pages pass null, so the header
        // image is loaded once.
        HomeEngine.getInstance(mContext).getRoadList(mPage, callback, new ICallBackT<String>() {
            @Override
            public void onSucces(String url) {
                GlideUtils.loadImg(url, header.findViewById(R.id.ivImage));
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    private void initList() {
        header = LayoutInflater.from(mContext).inflate(R.layout.header_image, null);
        mRev.addHeaderView(header);
        mRev.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new CommonAdapter<ArticleBean>(mContext, R.layout.item_playfun_road, mArticleList) {


            @Override
            protected void convert(ViewHolder holder, ArticleBean bean, int position) {
                GlideUtils.loadImg(bean.getCoverImgUrl(), holder.getView(R.id.ivImage), 4);
                ((TextView) holder.getView(R.id.tvTitle)).setMaxLines(2);
                // The day count and name are joined, e.g. 3 days and name "Lakeside" give "3天
                // Lakeside".
                holder.setText(R.id.tvViewName, bean.getDays() + "天 " + bean.getName());
                holder.setText(R.id.tvTitle, bean.getRoute());
                // The favorite mark is visible only when the flag equals "1"; a null flag throws.
                holder.setVisible(R.id.ivCollect, bean.getIsFavorite().equals("1"));
                holder.itemView.setOnClickListener(v -> WebActivity.start(holder.itemView.getContext(), Constant.H5Url.getArticleDetailsUrl(bean.getId(), bean.getArticleType()), bean, true, App.isLogin, false));
            }
        };
        mRev.setAdapter(mAdapter);
        mRev.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                // Refresh returns to page 1 with the flag cleared, so the callback replaces the
                // list.
                mPage = 1;
                HomeEngine.getInstance(mContext).getRoadList(mPage, callback, null);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Load-more requests the next page with the flag set, so the callback appends.
                mPage++;
                HomeEngine.getInstance(mContext).getRoadList(mPage, callback, null);
            }
        });
    }

    ICallBackList<ArticleBean> callback = new ICallBackList<ArticleBean>() {
        @Override
        public void onSucces(List<ArticleBean> model) {
            // A page of exactly five items keeps load-more on; any other size, such as two, stops
            // further paging.
            mRev.setLoadingMoreEnabled(model.size() == 5);
            if (!isLoadMore) mArticleList.clear();
            mArticleList.addAll(model);
            mAdapter.notifyDataSetChanged();

            // Clearing the flag after each response means the next result replaces the list unless
            // a load-more sets it again.
            isLoadMore = false;
            mRev.loadMoreComplete();
            mRev.refreshComplete();
        }
    };
}
