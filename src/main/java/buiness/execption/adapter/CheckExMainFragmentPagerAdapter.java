/*
 * Supplies the pager with fragments from the list given at construction, one page per entry and in
 * list order.
 */
package buiness.execption.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 异常件主页、网点排名页和统计页的 ViewPager 适配器：每页一个传入的 Fragment。
 */
public class CheckExMainFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public CheckExMainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks getItem for a fragment.
        return mFragments == null ? 0 : mFragments.size();
    }
}
