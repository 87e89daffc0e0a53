/*
 * Complaint screen with three cards. One opens an in-app web page built from Constant.BASE_H5URL
 * and Constant.H5Url.face. One dials a fixed number through AppUtils.call with a DialogHelper. One
 * opens an external online complaint page in WebActivity.
 */
package com.drarenix.wys.fragment;

import android.view.View;

import butterknife.OnClick;

import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.activity.WebActivity;
import com.drarenix.wys.base.BaseFragment;
import com.drarenix.wys.utils.AppUtils;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.widget.Dialog.DialogHelper;

/**
 * 投诉
 */
public class ComplainFragment extends BaseFragment {
    @Override
    public void initViews() {

    }

    /**
     * These ids must match the three views that ComplainFragment_ViewBinding wires to
     * onViewClicked. A click from any other id matches no case and does nothing.
     */
    @OnClick({R.id.cardFace, R.id.cardPhone, R.id.cardOnline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cardFace:
                // App.isLogin is read at click time, so WebActivity receives the login state
                // current at that moment.
                WebActivity.start(mContext, Constant.BASE_H5URL + Constant.H5Url.face, "面对面投诉", App.isLogin);
                break;
            case R.id.cardPhone:
                //拨打电话
                AppUtils.call(new DialogHelper(mActivity), mContext, "12315");
                break;
            case R.id.cardOnline:
                WebActivity.start(mContext, "http://ucomplain.12301.cn/view/complaintsheetnewest", "在线投诉", App.isLogin);
                break;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_complain;
    }

    @Override
    public void initData() {

    }
}
