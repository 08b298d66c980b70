// Stand-in for MagicIndicator's ColorTransitionPagerTitleView, which no registry here serves. The
// callers only use it as a SimplePagerTitleView; the colour is switched at selection, not faded.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
