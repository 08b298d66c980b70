/*
 * Passes the reading-data tree's EightLevelNodeViewBinder, built on this same item view, as the
 * row that the parent class forwards to.
 */
package buiness.user.device.treeview.level;

import android.view.View;

/**
 * 设备档案单位/区域树第八级（level 7）的行，见FirstLevelNodeViewBinder。
 */
public class EightLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public EightLevelNodeViewBinder(View itemView) {
        super(itemView, new buiness.readdata.treeview.EightLevelNodeViewBinder(itemView));
    }
}
