/*
 * Builds a search screen with a clearable input, a cancel link and two wrapping rows of tags.
 * onCreate must call ButterKnife.bind before the init methods, because initHistory and initHot use
 * the bound flow layouts directly. It then sizes the status bar spacer and attaches an adapter to
 * each row. Only after that does initData fill mHistoryList and ask both adapters to redraw. Each
 * tag is a rounded SuperTextView built in code, and tapping one passes its text to DeS.toast.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.qmuiteam.qmui.util.QMUIDeviceHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.widget.searchview.EditText_Clear;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.search)
    EditText_Clear search;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    @BindView(R.id.flowLayoutHistory)
    TagFlowLayout mFlowLayoutHistory;
    @BindView(R.id.flowLayoutHot)
    TagFlowLayout mFlowLayoutHot;

    /**
     * The adapters build their tags from this list. initData appends to it after the adapters
     * already exist, so the rows change only once the adapters are notified.
     */
    private ArrayList<String> mHistoryList = new ArrayList<>();
    private ArrayList<String> mHotList = new ArrayList<>();

    private TagAdapter<String> adapterHistory;
    private TagAdapter<String> adapterHot;

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setStatu();

        initHistory();
        initHot();
        initData();
    }

    private void initHistory() {
        // getView creates a new pill view for every position rather than inflating a layout. The
        // 12dp by 8dp padding goes through dp2px so that tags keep the same physical size on
        // screens of any density.
        adapterHistory = new TagAdapter<String>(mHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, final String s) {
                SuperTextView tv = new SuperTextView(SearchActivity.this.mContext);
                tv.setCorner(100);
                tv.setSolid(getResources().getColor(R.color.page_bg));
                int horizontalPadding = QMUIDisplayHelper.dp2px(SearchActivity.this.mContext, 12);
                int verticalPadding = QMUIDisplayHelper.dp2px(SearchActivity.this.mContext, 8);
                tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                tv.setTextSize(12);
                tv.setText(s);
                tv.setOnClickListener(v -> {
                    DeS.toast(s);
                });
                return tv;
            }
        };
        mFlowLayoutHistory.setAdapter(adapterHistory);
        // Looks up the tapped text by position in mHistoryList. Returning true marks the tap as
        // handled by this listener.
        mFlowLayoutHistory.setOnTagClickListener((view, position, parent) -> {
            DeS.toast(mHistoryList.get(position));
            return true;
        });
    }

    private void initHot() {
        adapterHot = new TagAdapter<String>(mHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, final String s) {
                SuperTextView tv = new SuperTextView(SearchActivity.this.mContext);
                tv.setCorner(100);
                tv.setSolid(getResources().getColor(R.color.page_bg));
                int horizontalPadding = QMUIDisplayHelper.dp2px(SearchActivity.this.mContext, 12);
                int verticalPadding = QMUIDisplayHelper.dp2px(SearchActivity.this.mContext, 8);
                tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                tv.setTextSize(12);
                tv.setText(s);
                tv.setOnClickListener(v -> {
                    DeS.toast(s);
                });
                return tv;
            }
        };
        mFlowLayoutHot.setAdapter(adapterHot);
        mFlowLayoutHot.setOnTagClickListener((view, position, parent) -> {
            DeS.toast(mHistoryList.get(position));
            return true;
        });
    }


    /**
     * Adds 20 sample entries, numbered 0 to 19, to the list the adapters were already given.
     */
    private void initData() {
        for (int i = 0; i < 20; i++) {
            mHistoryList.add("历史" + i);
        }
        // Both adapters were attached while the list was still empty, so their rows must be
        // rebuilt here or the new entries would not appear.
        adapterHistory.notifyDataChanged();
        adapterHot.notifyDataChanged();
    }


    /**
     * Wired to the cancel text by the generated binding class. It closes the screen and hides the
     * keyboard opened for the search field.
     */
    @OnClick(R.id.tvCancel)
    public void onViewClicked() {
        finish();
        QMUIKeyboardHelper.hideKeyboard(search);
    }

    /**
     * Acts only when the layout contains a StatusBarView and the device runs KitKat or later. On
     * Flyme, MIUI or Lollipop and above, it makes the status bar translucent with light mode
     * enabled. It then stretches the spacer to the status bar height so content starts below the
     * bar. On other KitKat devices it changes nothing.
     */
    private void setStatu() {
        if (findViewById(R.id.StatusBarView) != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (QMUIDeviceHelper.isFlyme() || QMUIDeviceHelper.isMIUI()
                    ||Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {//使用AOSP标准方法
                QMUIStatusBarHelper.translucent(this);
                QMUIStatusBarHelper.setStatusBarLightMode(this);
                View statusBarView = findViewById(R.id.StatusBarView);
                ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
                params.height = QMUIStatusBarHelper.getStatusbarHeight(this);
                statusBarView.setLayoutParams(params);
            }
        }
    }
}
