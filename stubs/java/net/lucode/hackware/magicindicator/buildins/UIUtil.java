// Stand-in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator.buildins), which no
// registry here serves: dp to pixels for the screen density.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
