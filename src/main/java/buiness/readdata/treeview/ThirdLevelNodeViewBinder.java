package buiness.readdata.treeview;

import android.view.View;

/**
 * 单位/区域树第三级（level 2）的行，与第一级相同，只是缩进更深。
 */
public class ThirdLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView, 2);
    }
}
