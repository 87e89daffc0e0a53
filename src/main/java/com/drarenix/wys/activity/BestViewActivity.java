/*
 * Shows a paged, numbered list of scenic spots under a header image, each row with a cover, name
 * and favorite mark, and a tap opens a web detail page. onCreate builds the list in initList and
 * then initData fetches page one. The shared callback replaces or appends to mViews based on the
 * inherited isLoadMore flag, which the refresh and load-more handlers set.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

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

public class BestViewActivity extends BaseActivity {
    private int mPage = 1;

    XRecyclerView mRev;
    private View header;


    public static void start(Context context) {
        context.startActivity(new Intent(context, BestViewActivity.class));
    }

    private CommonAdapter<ArticleBean> mAdapter;
    ArrayList<ArticleBean> mViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_view);
        setStatusWithTittleBar("醉赞景点");
        mRev = findViewById(R.id.rev);
        // initList must run first, because initData's header callback writes into header.
        initList();
        initData();
    }

    private void initData() {
        // The header image comes only from this first call's callback; refresh and load-more pass
        // null.
        HomeEngine.getInstance(mContext).getViewList(mPage, callback, new ICallBackT<String>() {
            @Override
            public void onSucces(String url) {
                GlideUtils.loadImg(url, header.findViewById(R.id.ivImage));
            }
        });
    }

    private void initList() {
        mRev.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        header = LayoutInflater.from(mContext).inflate(R.layout.header_image, null);
        mRev.addHeaderView(header);
        mAdapter = new CommonAdapter<ArticleBean>(mContext, R.layout.item_best_views, mViews) {
            @Override
            protected void convert(ViewHolder holder, ArticleBean bean, int position) {
                GlideUtils.loadImg(bean.getCoverImgUrl(), holder.getView(R.id.ivImage), 4);
                holder.setText(R.id.tvTitle, bean.getName());
                // The number label is the position passed to convert minus one, e.g. position 3
                // shows "2".
                holder.setText(R.id.tvTag, "" + (position - 1));
                // The favorite mark appears only for the flag "1"; a null flag throws.
                holder.setVisible(R.id.ivCollect, bean.getIsFavorite().equals("1"));
                holder.itemView.setOnClickListener(v -> WebActivity.start(holder.itemView.getContext(), Constant.H5Url.getArticleDetailsUrl(bean.getId(), bean.getArticleType()), bean, true, App.isLogin, false));
            }
        };
        mRev.setAdapter(mAdapter);
        mRev.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                // Refresh restarts at page 1 with the flag cleared, so the callback replaces
                // mViews.
                mPage = 1;
                HomeEngine.getInstance(mContext).getViewList(mPage, callback, null);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Load-more moves to the next page with the flag set, so the callback appends.
                mPage++;
                HomeEngine.getInstance(mContext).getViewList(mPage, callback, null);
            }
        });
    }

    ICallBackList<ArticleBean> callback = new ICallBackList<ArticleBean>() {
        @Override
        public void onSucces(List<ArticleBean> model) {
            // Load-more stays on only when exactly five items arrive; four or six turn it off.
            mRev.setLoadingMoreEnabled(model.size() == 5);
            // isLoadMore is not reset here, so it keeps whatever value the last gesture set.
            if (!isLoadMore) mViews.clear();
            mViews.addAll(model);
            mAdapter.notifyDataSetChanged();

            // Both indicators are closed on every response, so whichever gesture started the
            // request stops its indicator.
            mRev.refreshComplete();
            mRev.loadMoreComplete();
        }
    };
}
