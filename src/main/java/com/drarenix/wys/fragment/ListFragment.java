/*
 * Shows a vertical RecyclerView of thirty rows labelled "0" to "29", each drawn with a
 * bottom-sheet list item layout. initData does nothing.
 */
package com.drarenix.wys.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends BaseFragment {

    @Override
    public void initViews() {
        // The list is built and bound inside initViews, so the rows appear as soon as the views
        // are set up, without waiting for initData.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            list.add(i + "");
        }

        RecyclerView recyclerView = findView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // CommonAdapter inflates the given item layout for each row and calls convert to fill it.
        // position goes unused because title already holds the row's text.
        recyclerView.setAdapter(new CommonAdapter<String>(mContext, R.layout.qmui_bottom_sheet_list_item, list) {
            @Override
            protected void convert(ViewHolder holder, String title, int position) {
                holder.setText(R.id.bottom_dialog_list_item_title, title);
            }
        });

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_list;
    }

    @Override
    public void initData() {

    }
}
