/*
 * Builds a vertical layout with a horizontally scrolling strip of tabs above a ViewPager whose
 * pages are child fragments of the host fragment. addItemViews fills both. Clicking a tab sets the
 * pager's page, and the pager's page-selected callback restyles every tab and scrolls the strip
 * toward the chosen one. Style setters store their value and restyle immediately, so they work
 * before or after addItemViews. An outside listener, if set, receives all three pager callbacks
 * after this view's own handling.
 */
package buiness.user.device.view;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部一排可横向滑动的Tab（DeviceTabItemView，标题形如 "文字-数量"，数量显示为角标），下面是对应的ViewPager。
 * 页面是宿主Fragment的子Fragment；点击Tab切换页面，选中的Tab用选中文字颜色和选中背景显示。
 * 颜色、背景和内边距可在addItemViews之前或之后设置。
 */
public class DeviceSlidingTabView extends LinearLayout {

    /**
     * The constructor uses this fragment's activity as the context, so the fragment must already
     * be attached when the view is built.
     */
    private Fragment mFragment;
    private HorizontalScrollView mTabScrollView;
    private LinearLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tabs in page order: the list position, the tab's own index and the pager position all match.
     */
    private List<DeviceTabItemView> mTabs = new ArrayList<>();
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private int mTabTextColor = Color.GRAY;
    private int mTabSelectColor = Color.BLACK;
    /** 选中Tab的背景资源，0为无 */
    private int mTabSelectBackgroundResource;
    /** 未选中Tab的背景资源，0为无 */
    private int mTabBackgroundResource;
    /**
     * Null until setTabPadding is called. Until then, tabs keep their own padding.
     */
    private int[] mTabPadding;

    /**
     * @param fragment 宿主Fragment，页面用它的子FragmentManager管理
     */
    public DeviceSlidingTabView(Fragment fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTabScrollView = new HorizontalScrollView(getContext());
        mTabScrollView.setHorizontalScrollBarEnabled(false);
        // With fill viewport, a few weight-1 tabs stretch across the full width. When there are
        // too many to fit, the strip scrolls instead.
        mTabScrollView.setFillViewport(true);
        mTabLayout = new LinearLayout(getContext());
        mTabLayout.setOrientation(HORIZONTAL);
        mTabScrollView.addView(mTabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mTabScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mViewPager = new ViewPager(getContext());
        // FragmentPagerAdapter以ViewPager的id作为页面的容器
        mViewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the height left below the tab strip.
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The pager's current item already equals position here, so updateTabs highlights
                // the newly selected tab.
                updateTabs();
                // Scrolls the strip so the selected tab's left edge sits at the strip's left edge,
                // as far as the strip can scroll.
                mTabScrollView.smoothScrollTo(mTabs.get(position).getLeft(), 0);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * 按顺序加入Tab和页面，titles与fragments一一对应
     */
    public void addItemViews(List<String> titles, final List<Fragment> fragments) {
        // Calling this again replaces all tabs and the adapter. titles and fragments must be the
        // same size: a page with no matching tab would make mTabs.get fail in onPageSelected.
        mTabLayout.removeAllViews();
        mTabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            DeviceTabItemView tab = new DeviceTabItemView(getContext());
            tab.init(i, titles.get(i));
            // Final copy of i, captured by the click listener.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }
        // Pages come straight from the given list. The adapter calls getItem only for positions it
        // has no fragment for yet in the child FragmentManager.
        mViewPager.setAdapter(new FragmentPagerAdapter(mFragment.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Styles the new tabs immediately. Without this call they would keep their default look
        // until a page is selected.
        updateTabs();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Tab栏（横向滚动区）的背景色，如 "#FFFFFF"
     */
    public void setMyTabScrollViewBgColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read as a color.
        mTabScrollView.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 放Tab的那一排的背景资源
     */
    public void setTabLayoutBackgroundResource(int resid) {
        mTabLayout.setBackgroundResource(resid);
    }

    /**
     * 未选中Tab的背景资源
     */
    public void setTabBackgroundResource(int resid) {
        mTabBackgroundResource = resid;
        updateTabs();
    }

    /**
     * 选中Tab的背景资源（drawable或颜色资源）
     */
    public void setTabSelectBackgroundColor(int resid) {
        mTabSelectBackgroundResource = resid;
        updateTabs();
    }

    public void setTabTextColor(int color) {
        mTabTextColor = color;
        updateTabs();
    }

    public void setTabSelectColor(int color) {
        mTabSelectColor = color;
        updateTabs();
    }

    /**
     * 每个Tab的内边距
     */
    public void setTabPadding(int left, int top, int right, int bottom) {
        mTabPadding = new int[]{left, top, right, bottom};
        updateTabs();
    }

    private void updateTabs() {
        int current = mViewPager.getCurrentItem();
        for (DeviceTabItemView tab : mTabs) {
            boolean selected = tab.getIndex() == current;
            tab.setTabTextColor(selected ? mTabSelectColor : mTabTextColor);
            // The selected tab uses the selected background only when one is set (non-zero);
            // otherwise it gets the normal background. Example: with selected resource 0 and
            // normal resource R, every tab gets R.
            tab.setTabBackgroundResource(selected && mTabSelectBackgroundResource != 0 ? mTabSelectBackgroundResource : mTabBackgroundResource);
            if (mTabPadding != null) {
                // Padding is reapplied on every update because tabs created by addItemViews start
                // without it.
                tab.setPadding(mTabPadding[0], mTabPadding[1], mTabPadding[2], mTabPadding[3]);
            }
        }
    }
}
