/*
 * Binds level 7 rows by passing 7 to the parent constructor; at density 1 that gives seven 20 px
 * steps, a 140 px indent.
 */
package buiness.readdata.treeview;

import android.view.View;

/**
 * 单位/区域树第八级（level 7）的行，与第一级相同，只是缩进更深。
 */
public class EightLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public EightLevelNodeViewBinder(View itemView) {
        super(itemView, 7);
    }
}
