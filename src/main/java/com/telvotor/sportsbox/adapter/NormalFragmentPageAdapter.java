/*
 * Serves the given fragments to a ViewPager by index. The list is kept by reference, not copied,
 * so page i comes from whatever instance sits at index i of the caller's list.
 */
package com.telvotor.sportsbox.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telvotor.sportsbox.fragment.BaseFragment;

import java.util.List;

/**
 * One page per fragment, in list order.
 */
public class NormalFragmentPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;

    public NormalFragmentPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
