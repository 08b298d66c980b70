// Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator), which no
// registry here serves. Binds the indicator to a ViewPager: the selected page is shown on the titles.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // setOnPageChangeListener: present in every ViewPager on the class path (the old support-v4 r7
        // jar the viewpagerindicator apklib brings lacks addOnPageChangeListener); the callers set
        // no page listener of their own.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
