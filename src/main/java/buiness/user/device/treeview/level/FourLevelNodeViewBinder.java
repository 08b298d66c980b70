/*
 * Passes the reading-data tree's FourLevelNodeViewBinder, built on this same item view, as the row
 * that the parent class forwards to.
 */
package buiness.user.device.treeview.level;

import android.view.View;

/**
 * 设备档案单位/区域树第四级（level 3）的行，见FirstLevelNodeViewBinder。
 */
public class FourLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public FourLevelNodeViewBinder(View itemView) {
        super(itemView, new buiness.readdata.treeview.FourLevelNodeViewBinder(itemView));
    }
}
