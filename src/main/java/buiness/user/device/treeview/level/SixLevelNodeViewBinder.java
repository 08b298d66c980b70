/*
 * Passes the reading-data tree's SixLevelNodeViewBinder, built on this same item view, as the row
 * that the parent class forwards to.
 */
package buiness.user.device.treeview.level;

import android.view.View;

/**
 * 设备档案单位/区域树第六级（level 5）的行，见FirstLevelNodeViewBinder。
 */
public class SixLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public SixLevelNodeViewBinder(View itemView) {
        super(itemView, new buiness.readdata.treeview.SixLevelNodeViewBinder(itemView));
    }
}
