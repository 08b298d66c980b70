/*
 * Passes the reading-data tree's TenLevelNodeViewBinder, built on this same item view, as the row
 * that the parent class forwards to.
 */
package buiness.user.device.treeview.level;

import android.view.View;

/**
 * 设备档案单位/区域树第十级及更深（level 9+）的行，见FirstLevelNodeViewBinder。
 */
public class TenLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public TenLevelNodeViewBinder(View itemView) {
        super(itemView, new buiness.readdata.treeview.TenLevelNodeViewBinder(itemView));
    }
}
