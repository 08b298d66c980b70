// Stand-in for MagicIndicator's IPagerIndicator, which no registry here serves: the mark drawn
// under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /** Called with the selected page and its title view, whose bounds the indicator follows. */
    void onPageSelected(int position, View titleView);
}
