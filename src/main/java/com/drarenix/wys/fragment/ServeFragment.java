/*
 * Service tab with no data of its own: it shows the fragment_serve layout and puts "服务" into the
 * title view when the layout has one.
 */
package com.drarenix.wys.fragment;

import android.widget.TextView;

import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseFragment;

/**
 * 服务
 */
public class ServeFragment extends BaseFragment {

    @Override
    public int getLayoutID() {
        return R.layout.fragment_serve;
    }

    @Override
    public void initViews() {
        // When the layout has no title view, tvTitle is null and the title is simply left unset.
        TextView tvTitle = findView(R.id.title_text);
        if (tvTitle != null) {
            tvTitle.setText("服务");
        }
    }

    @Override
    public void initData() {

    }
}
