/*
 * Binds video rows, the items whose article type is "0", showing the bean's name as the title
 * above a JzvdStd player.
 */
package com.drarenix.wys.adapter;

import cn.jzvd.JzvdStd;

import com.drarenix.wys.R;
import com.drarenix.wys.bean.ArticleBean;
import com.drarenix.wys.utils.GlideUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PlayFunVideoAdapter implements ItemViewDelegate<ArticleBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_list_playfun_video;
    }

    @Override
    public boolean isForViewType(ArticleBean item, int position) {
        return item.getArticleType().equals("0");
    }

    @Override
    public void convert(ViewHolder holder, final ArticleBean bean, int position) {
        // Only the title comes from the bean; the thumbnail and the video source are the same
        // fixed strings for every row.
        JzvdStd videoPlayer = holder.getView(R.id.videoPlayer);
        GlideUtils.loadImg("http://img2.niutuku.com/desk/1208/1947/ntk-1947-24508.jpg", videoPlayer.thumbImageView);
        // SCREEN_WINDOW_NORMAL sets the player up at its inline list size rather than full screen.
        videoPlayer.setUp("http://jzvd.nathen.cn/342a5f7ef6124a4a8faf00e738b8bee4/cf6d9db0bd4d41f59d09ea0a81e918fd-5287d2089db37e62345123a1be272f8b.mp4"
                , "饺子快长大", JzvdStd.SCREEN_WINDOW_NORMAL);
        holder.setText(R.id.tvTitle, bean.getName());

    }


}
