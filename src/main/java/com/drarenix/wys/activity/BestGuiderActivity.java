/*
 * Shows a paged, pull-to-refresh list of guides under a header image. Each row shows the guide's
 * name, service count, introduction, favorite mark and star icons, and a tap opens a web detail
 * page. initList builds the header and adapter, and initData then requests page one. The shared
 * callback fills mGuideList, using the inherited isLoadMore flag to decide whether results replace
 * the list or extend it.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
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

public class BestGuiderActivity extends BaseActivity {
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and load-more increments
     * it.
     */
    private int mPage = 1;

    XRecyclerView mRev;
    private View header;


    public static void start(Context context) {
        context.startActivity(new Intent(context, BestGuiderActivity.class));
    }

    private CommonAdapter<ArticleBean> mAdapter;
    ArrayList<ArticleBean> mGuideList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_view);
        setStatusWithTittleBar("醉美导游");
        mRev = findViewById(R.id.rev);
        mRev.setBackgroundColor(getResources().getColor(R.color.page_bg));
        // initList must run first, because initData uses mAdapter at once and its header callback
        // writes into header, and initList creates both.
        initList();
        initData();
    }

    private void initData() {
        // Only this first request passes a header callback, so the header image comes from it
        // alone; refresh and load-more pass null.
        HomeEngine.getInstance(mContext).getGuideList(mPage, callback, new ICallBackT<String>() {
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
        mRev.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommonAdapter<ArticleBean>(mContext, R.layout.item_best_guider, mGuideList) {


            @Override
            protected void convert(ViewHolder holder, ArticleBean bean, int position) {
                holder.setText(R.id.tvTag, "" + (position - 1));
                holder.setText(R.id.tvName, bean.getName());
                holder.setText(R.id.ivWaiterCount, "服务次数：" + bean.getWaiterCount() + "次");
                holder.setText(R.id.tvIntroduction, bean.getIntroduction());
                // The favorite mark shows only when the flag is exactly "1"; equals is called on
                // the flag, so a null flag throws.
                holder.setVisible(R.id.ivCollect, bean.getIsFavorite().equals("1"));
                GlideUtils.loadCircelImg(bean.getAvatar(), holder.getView(R.id.ivImage));

                LinearLayout view = holder.getView(R.id.llStar);
                // Rows are recycled, so the old stars are removed first; otherwise each rebind
                // would stack more icons.
                view.removeAllViews();
                // The star string must parse as a decimal integer or parseInt throws; "3" adds
                // three 13dp icons, and "0" or a negative value adds none.
                for (int i = 0; i < Integer.parseInt(bean.getStar()); i++) {
                    ImageView imageView = new ImageView(mContext);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = QMUIDisplayHelper.dpToPx(13);
                    layoutParams.height = QMUIDisplayHelper.dpToPx(13);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.mipmap.ic_star);
                    view.addView(imageView);
                }
                // The detail URL is guideDetails with the guide's id appended directly.
                holder.itemView.setOnClickListener(v -> WebActivity.start(holder.itemView.getContext(), Constant.H5Url.guideDetails + bean.getGuideId(), bean, true, App.isLogin, false));
            }
        };
        mRev.setAdapter(mAdapter);
        mRev.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                mPage = 1;
                HomeEngine.getInstance(mContext).getGuideList(mPage, callback, null);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                mPage++;
                HomeEngine.getInstance(mContext).getGuideList(mPage, callback, null);
            }
        });
    }

    ICallBackList<ArticleBean> callback = new ICallBackList<ArticleBean>() {
        @Override
        public void onSucces(List<ArticleBean> model) {
            // Load-more stays enabled only when exactly five items arrive; a page of three, or of
            // seven, turns it off.
            mRev.setLoadingMoreEnabled(model.size() == 5);
            // isLoadMore is not reset here, so it keeps the value the last refresh or load-more
            // set.
            if (!isLoadMore) mGuideList.clear();
            mGuideList.addAll(model);
            mAdapter.notifyDataSetChanged();

            // Both completion calls run whichever gesture started the request, so neither
            // indicator stays active.
            mRev.loadMoreComplete();
            mRev.refreshComplete();
        }
    };
}
