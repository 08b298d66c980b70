/*
 * Passes the reading-data tree's FiveLevelNodeViewBinder, built on this same item view, as the row
 * that the parent class forwards to.
 */
package buiness.user.device.treeview.level;

import android.view.View;

/**
 * 设备档案单位/区域树第五级（level 4）的行，见FirstLevelNodeViewBinder。
 */
public class FiveLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public FiveLevelNodeViewBinder(View itemView) {
        super(itemView, new buiness.readdata.treeview.FiveLevelNodeViewBinder(itemView));
    }
}
