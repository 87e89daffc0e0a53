/*
 * Lists the user's collected articles in pages and lets the user delete several at once. The
 * title-bar button switches a selection mode in which each row shows a checkbox, and checked rows
 * are gathered in mDelList by position. Pressing the button while any are checked sends them to
 * delCollect and leaves the mode. Refresh, load-more and the content tab all feed one callback,
 * which replaces or appends to mArticleList; a finished delete clears the selection and reloads
 * page 1.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.refactor.library.SmoothCheckBox;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.bean.ArticleBean;
import com.drarenix.wys.bean.HttpBean;
import com.drarenix.wys.exception.SimpleProgressObserver;
import com.drarenix.wys.net.CollectEngine;
import com.drarenix.wys.net.ICallBackList;
import com.drarenix.wys.retrofit.HttpMethods;
import com.drarenix.wys.retrofit.HttpOptions;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRev;
    private TextView tvProduct;
    private TextView tvContent;
    private EmptyWrapper mAdapter;
    private ArrayList<ArticleBean> mArticleList = new ArrayList<>();

    /**
     * When true, rows show checkboxes and a tap toggles selection instead of opening the article.
     */
    private boolean isShowDelete;
    private TextView titleRight;
    /**
     * Selected articles keyed by adapter position, so checking a row again replaces its entry
     * rather than adding a second one.
     */
    private HashMap<Integer, ArticleBean> mDelList = new HashMap<>();
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCollectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        setStatusWithTittleBar("我的收藏");
        // One press does two things: with a selection it deletes the selected articles, and in
        // every case it flips the mode and repaints the rows. For example, in selection mode with
        // two rows checked the label reads "删除"; pressing deletes both and the label returns to
        // "管理".
        setTitleRight("管理", -1, () -> {
            if (mDelList.size() > 0) {
                ArrayList<ArticleBean> delList = new ArrayList<>();
                delList.addAll(mDelList.values());
                delCollect(delList);
            }
            isShowDelete = !isShowDelete;
            titleRight.setText(isShowDelete ? "取消" : "管理");
            mAdapter.notifyDataSetChanged();
        });
        initView();

        CollectEngine.getInstance(mContext).getCollectList(mPage, callback);
    }

    private void initView() {
        titleRight = findViewById(R.id.title_right_text);
        mRev = findViewById(R.id.rev);
        tvProduct = findViewById(R.id.tvProduct);
        tvContent = findViewById(R.id.tvContent);
        tvProduct.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        mRev.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        CommonAdapter adapter = new CommonAdapter<ArticleBean>(mContext,
                R.layout.item_home_list_playfun_article, mArticleList) {

            @Override
            protected void convert(ViewHolder holder, final ArticleBean bean, int position) {
                holder.setText(R.id.tvTitle, bean.getName());
                holder.setText(R.id.tvRead,bean.getReadQty()+"");
                holder.setText(R.id.tvFrom,bean.getTag());
                holder.setText(R.id.tvCollect,bean.getFavoriteQty()+"");
                // Checkboxes appear only in selection mode; notifyDataSetChanged after each mode
                // switch rebinds every row to apply this.
                holder.setVisible(R.id.scb, isShowDelete);
                final SmoothCheckBox scb=holder.getView(R.id.scb);
                holder.setText(R.id.tvTitle,bean.getName());
                GlideUtils.loadImg(bean.getCoverImgUrl(), holder.getView(R.id.ivImage),4);
                holder.itemView.setOnClickListener(view -> {

                    if (isShowDelete) {
                        scb.setChecked(!scb.isChecked());
                    } else {
                        String url = Constant.H5Url.getArticleDetailsUrl(bean.getArticleId(),
                                bean.getArticleType());
                        // The detail page receives the bean with its id set to the article id.
                        bean.setId(bean.getArticleId());
                        WebActivity.start(holder.itemView.getContext(), url,
                                bean,
                                true,App.isLogin,false);

                    }

                });
                // A recycled row shows this position's selection; the old listener is dropped first
                // so that setting it changes nothing.
                scb.setOnCheckedChangeListener(null);
                scb.setChecked(mDelList.containsKey(position));
                // The title reads "删除" while anything is selected and "取消" once every row is
                // unchecked.
                scb.setOnCheckedChangeListener((smoothCheckBox, isChecked) -> {
                    if (isChecked) {
                        mDelList.put(position, bean);
                    } else {
                        mDelList.remove(position);
                    }
                    titleRight.setText(mDelList.size() > 0 ? "删除" : "取消");
                });
            }

        };
        mAdapter = new EmptyWrapper<>(adapter);
        mAdapter.setEmptyView(R.layout.layout_empty);
        mRev.setAdapter(mAdapter);
        mRev.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                mPage = 1;
                CollectEngine.getInstance(mContext).getCollectList(mPage,callback);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                mPage++;
                CollectEngine.getInstance(mContext).getCollectList(mPage,callback);
            }
        });
    }

    /**
     * Page number of the last list request; refresh, the content tab and a finished delete reset
     * it to 1.
     */
    private int mPage = 1;

    ICallBackList<ArticleBean> callback = new ICallBackList<ArticleBean>() {
        @Override
        public void onSucces(List<ArticleBean> pageBean) {
            // Every page that arrives marks the content tab as the selected one.
            setSelect(tvContent,tvProduct);
            // A full page of 20 allows another load-more; a shorter page ends paging.
            mRev.setLoadingMoreEnabled(pageBean.size() == 20);
            // Refresh and first loads replace the list; load-more appends.
            if (!isLoadMore)
                mArticleList.clear();
            mArticleList.addAll(pageBean);
            mAdapter.notifyDataSetChanged();
            isLoadMore = false;

            mRev.loadMoreComplete();
            mRev.refreshComplete();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvProduct:
                // The product tab only empties the list; no request is made for it.
                setSelect(tvProduct,tvContent);
                mArticleList.clear();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tvContent:
                // The content tab always reloads from page 1.
                setSelect(tvContent,tvProduct);
                mPage = 1;
                CollectEngine.getInstance(mContext).getCollectList(1,callback);
                break;
        }
    }

    private void setSelect(TextView select,TextView normal){
        // The chosen tab's text takes the base color and the other tab's text turns gray.
        select.setTextColor(getResources().getColor(R.color.base_color2));
        normal.setTextColor(getResources().getColor(R.color.gray3));
    }

    private void delCollect(ArrayList<ArticleBean> favoriteBeanList) {
        HttpOptions options = new HttpOptions();
        Map<String, Object> map = new HashMap<>();
        // The request body is a map whose single key "jsonArrays" holds the selected beans, placed
        // under "body" in the options.
        map.put("jsonArrays", favoriteBeanList);
        options.paramsMap.put("body", map);
        HttpMethods.getInstance()
                .delCollect(options.build())
                .subscribe(new SimpleProgressObserver<HttpBean>(this) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        favoriteBeanList.clear();
                        mDelList.clear();
                        mPage = 1;
                        CollectEngine.getInstance(mContext).getCollectList(1, callback);
                    }
                });
    }
}
