/*
 * Passes the reading-data tree's SecondLevelNodeViewBinder, built on this same item view, as the
 * row that the parent class forwards to.
 */
package buiness.user.device.treeview.level;

import android.view.View;

/**
 * 设备档案单位/区域树第二级（level 1）的行，见FirstLevelNodeViewBinder。
 */
public class SecondLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView, new buiness.readdata.treeview.SecondLevelNodeViewBinder(itemView));
    }
}
