/*
 * Binds one article row of a multi-type RecyclerView list. It claims every item whose article type
 * is not "0" and fills the title, source, read and favorite counts and a cover image. Tapping the
 * row opens the article's detail URL in WebActivity, passing the bean and the current login flag.
 */
package com.drarenix.wys.adapter;

import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.activity.WebActivity;
import com.drarenix.wys.bean.ArticleBean;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.GlideUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PlayFunArticleAdapter implements ItemViewDelegate<ArticleBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_list_playfun_article;
    }

    @Override
    public boolean isForViewType(ArticleBean item, int position) {
        // This is the reverse of PlayFunVideoAdapter's check, so each item matches exactly one of
        // the two delegates; a null article type throws here.
        return !item.getArticleType().equals("0");
    }

    @Override
    public void convert(ViewHolder holder, final ArticleBean bean, int position) {
        holder.setText(R.id.tvTitle, bean.getName());
        holder.setText(R.id.tvFrom, bean.getType());
        holder.setText(R.id.tvRead, bean.getReadQty() + "");
        holder.setText(R.id.tvCollect, bean.getFavoriteQty() + "");
        GlideUtils.loadImg(bean.getCoverImgUrl(), holder.getView(R.id.ivImage), 4);
        holder.itemView.setOnClickListener(view -> {
            String webUrl = Constant.H5Url.getArticleDetailsUrl(bean.getId(), bean.getArticleType());
            WebActivity.start(holder.itemView.getContext(), webUrl, bean, true, App.isLogin, false);
        });

    }

}
