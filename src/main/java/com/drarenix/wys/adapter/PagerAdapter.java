package com.drarenix.wys.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Shows the given fragments in order. FragmentPagerAdapter gives the current page
 * setUserVisibleHint(true) and the others false, which drives BaseFragment's lazy load.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragments;

    public PagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
