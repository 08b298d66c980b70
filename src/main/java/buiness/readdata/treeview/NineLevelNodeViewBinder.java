package buiness.readdata.treeview;

import android.view.View;

/**
 * 单位/区域树第九级（level 8）的行，与第一级相同，只是缩进更深。
 */
public class NineLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public NineLevelNodeViewBinder(View itemView) {
        super(itemView, 8);
    }
}
