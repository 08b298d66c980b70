/*
 * Passes the reading-data tree's SevenLevelNodeViewBinder, built on this same item view, as the
 * row that the parent class forwards to.
 */
package buiness.user.device.treeview.level;

import android.view.View;

/**
 * 设备档案单位/区域树第七级（level 6）的行，见FirstLevelNodeViewBinder。
 */
public class SevenLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public SevenLevelNodeViewBinder(View itemView) {
        super(itemView, new buiness.readdata.treeview.SevenLevelNodeViewBinder(itemView));
    }
}
