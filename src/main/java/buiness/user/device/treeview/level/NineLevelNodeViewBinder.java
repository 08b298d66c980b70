/*
 * Passes the reading-data tree's NineLevelNodeViewBinder, built on this same item view, as the row
 * that the parent class forwards to.
 */
package buiness.user.device.treeview.level;

import android.view.View;

/**
 * 设备档案单位/区域树第九级（level 8）的行，见FirstLevelNodeViewBinder。
 */
public class NineLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public NineLevelNodeViewBinder(View itemView) {
        super(itemView, new buiness.readdata.treeview.NineLevelNodeViewBinder(itemView));
    }
}
