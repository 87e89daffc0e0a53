/*
 * Shows the user's messages in a paged list. onCreate loads page 1, pull-to-refresh reloads from
 * page 1, and scrolling to the end fetches the next page. All three go through one callback that
 * either replaces or appends to mList. Tapping a message reports it as read and, if it carries a
 * link, opens that link in a web page.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.bean.MessageBean;
import com.drarenix.wys.net.ICallBackList;
import com.drarenix.wys.net.OtherEngine;
import com.drarenix.wys.utils.TimeUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    private XRecyclerView mRev;
    /**
     * Page number of the last request; refresh resets it to 1 and load-more increments it before
     * asking.
     */
    private int mPage = 1;
    /**
     * The adapter reads this list directly, so it is changed in place and never replaced.
     */
    private ArrayList<MessageBean> mList = new ArrayList<>();
    private EmptyWrapper mAdapter;
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitleWithLeftBack("我的消息");
        mRev = findViewById(R.id.rev);
        mRev.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        CommonAdapter adapter = new CommonAdapter<MessageBean>(mContext, R.layout.item_message, mList) {

            @Override
            protected void convert(ViewHolder holder, final MessageBean bean, int position) {
                holder.setText(R.id.tvTime, TimeUtils.getTime(bean.getCreateDate(),TimeUtils.DEFAULT_DATE_FORMAT));
                holder.setText(R.id.tvTitle, bean.getTitle());
                holder.setText(R.id.tvDetails, bean.getContent());
                holder.itemView.setOnClickListener(view -> {
                    // Marked read on every tap, whether or not there is a link to open.
                    OtherEngine.getInstance(mContext).readMessage(bean.getId());
                    if (!TextUtils.isEmpty(bean.getBusinessUrl())) {
                        WebActivity.start(mContext,bean.getBusinessUrl(),
                                bean.getTitle(), App.isLogin);
                    }
                });
            }

        };
        // The wrapper shows the empty layout while the list has no items.
        mAdapter = new EmptyWrapper<>(adapter);
        mAdapter.setEmptyView(R.layout.layout_empty);
        mRev.setAdapter(mAdapter);
        mRev.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                mPage = 1;
                OtherEngine.getInstance(mContext).getMessageList(mPage, callback);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                mPage++;
                OtherEngine.getInstance(mContext).getMessageList(mPage, callback);
            }
        });
        OtherEngine.getInstance(mContext).getMessageList(mPage, callback);
    }

    ICallBackList<MessageBean> callback = new ICallBackList<MessageBean>() {
        @Override
        public void onSucces(List<MessageBean> pageBean) {
            // A full page of 20 means more may follow: 20 items keep load-more on, 13 items turn
            // it off.
            mRev.setLoadingMoreEnabled(pageBean.size() == 20);
            // A refresh or the first load replaces the list; a load-more appends.
            if (!isLoadMore)
                mList.clear();
            mList.addAll(pageBean);
            mAdapter.notifyDataSetChanged();
            isLoadMore = false;

            // Both are ended because this one callback serves refresh and load-more alike.
            mRev.loadMoreComplete();
            mRev.refreshComplete();
        }
    };
}
