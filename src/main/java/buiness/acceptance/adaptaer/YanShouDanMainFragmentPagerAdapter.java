/*
 * Pages are the caller's fragments in list order, so page n shows the fragment at list index n,
 * and a null list gives zero pages.
 */
package buiness.acceptance.adaptaer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 验收单主页（全部、未审批、审批中、已审批）的 ViewPager 适配器：每页一个传入的 Fragment。
 */
public class YanShouDanMainFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public YanShouDanMainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list object itself is kept, so changes the caller makes to it are what
        // later getItem and getCount calls see.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or past the list size throws; getCount reports the size so the pager only
        // asks for valid positions.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
