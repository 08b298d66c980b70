package buiness.readdata.treeview;

import android.view.View;

/**
 * 单位/区域树第十级及更深（level 9+）的行，与第一级相同，只是缩进更深。
 */
public class TenLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public TenLevelNodeViewBinder(View itemView) {
        super(itemView, 9);
    }
}
