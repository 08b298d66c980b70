// Stand-in for XCL-Charts' DensityUtil (org.xclcharts.common), which no registry here serves: dp to
// pixels for the screen density.
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
