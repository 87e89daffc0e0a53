/*
 * Lists the user's stamps near the current position in a three-column grid and checks in on tap.
 * initData sends App.location's latitude and longitude to HomeEngine.getStampList and loads the
 * "stampList" array into mStampList, which the adapter shares. checkStamp sends the stamp id and
 * reloads the list when "checkIn" is true. Both calls first go through hasLocation, which posts a
 * "getLocation" event when there is no position.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.bean.MessageEvent;
import com.drarenix.wys.bean.StampBean;
import com.drarenix.wys.net.HomeEngine;
import com.drarenix.wys.net.ICallBackT;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 集章: the signed-in user's stamps around the current position; tapping one checks in there.
 */
public class StampActivity extends BaseActivity {
    private RecyclerView mRev;
    private CommonAdapter<StampBean> mAdapter;
    /**
     * The adapter holds this same list object, so it is refilled in place rather than replaced.
     */
    private ArrayList<StampBean> mStampList = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, StampActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp);
        setStatusWithTittleBar("集章");
        mRev = findViewById(R.id.rev);
        initList();
        initData();
    }

    private void initList() {
        // Three items per row.
        mRev.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new CommonAdapter<StampBean>(mContext, R.layout.item_stamp, mStampList) {
            @Override
            protected void convert(ViewHolder holder, StampBean bean, int position) {
                GlideUtils.loadImg(bean.getStampImgUrl(), holder.getView(R.id.ivImage));
                holder.setText(R.id.tvName, bean.getStampName());
                holder.setText(R.id.tvCount, "已集" + bean.getGetCount() + "次");
                // The listener is set again on each bind, so a recycled cell always checks in the
                // stamp it now shows.
                holder.itemView.setOnClickListener(view -> checkStamp(bean));
            }
        };
        mRev.setAdapter(mAdapter);
    }

    private void initData() {
        // Without a position nothing is requested and the grid keeps its last contents, which is
        // empty on first open.
        if (!hasLocation()) return;
        HomeEngine.getInstance(mContext).getStampList(App.location.getLatitude(), App.location.getLongitude(), new ICallBackT<String>() {
            @Override
            public void onSucces(String json) {
                // The body holds the array under "stampList"; only that field is parsed into
                // beans.
                List<StampBean> beans = JSON.parseArray(JSON.parseObject(json).getString("stampList"), StampBean.class);
                // Clearing before adding replaces the whole list, so a reload never duplicates
                // items.
                mStampList.clear();
                mStampList.addAll(beans);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                DeS.toast(msg);
            }
        });
    }

    /**
     * Without a position, asks MainActivity to locate again ("getLocation") and says so.
     */
    private boolean hasLocation() {
        if (App.location != null) return true;
        EventBus.getDefault().post(new MessageEvent("getLocation"));
        DeS.toast("正在获取当前位置，请稍后再试");
        return false;
    }

    private void checkStamp(StampBean bean) {
        if (!hasLocation()) return;
        // The id is sent as a string, e.g. 12 becomes "12".
        HomeEngine.getInstance(mContext).CheckStamp("" + bean.getId(), new ICallBackT<String>() {
            @Override
            public void onSucces(String json) {
                if (JSON.parseObject(json).getBoolean("checkIn")) {
                    // Reloading after a check-in updates the "已集N次" counts from the server.
                    initData();
                    DeS.toast("签到成功");
                } else {
                    DeS.toast("当前地址无法签到");
                }
            }

            @Override
            public void onFailed(String msg) {
                DeS.toast(msg);
            }
        });
    }
}
