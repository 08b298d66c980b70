/*
 * DeviceSlidingTabView with one extra setter that colors the whole view's own background, behind
 * the tab strip and the pages.
 */
package buiness.user.device.view;

import android.graphics.Color;
import android.support.v4.app.Fragment;

/**
 * 抄表统计页的月/年Tab：同DeviceSlidingTabView，另可设置整个视图的背景色。
 */
public class InstrumentStaticSlidingTabView extends DeviceSlidingTabView {

    public InstrumentStaticSlidingTabView(Fragment fragment) {
        super(fragment);
    }

    /**
     * 整个视图（Tab栏和页面之后）的背景色，如 "#000000"
     */
    public void setMyBckgBgColor(String color) {
        // Throws IllegalArgumentException if Color.parseColor cannot read the string as a color.
        setBackgroundColor(Color.parseColor(color));
    }
}
