/*
 * Passes the reading-data tree's ThirdLevelNodeViewBinder, built on this same item view, as the
 * row that the parent class forwards to.
 */
package buiness.user.device.treeview.level;

import android.view.View;

/**
 * 设备档案单位/区域树第三级（level 2）的行，见FirstLevelNodeViewBinder。
 */
public class ThirdLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView, new buiness.readdata.treeview.ThirdLevelNodeViewBinder(itemView));
    }
}
