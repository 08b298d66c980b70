/*
 * Binds level 4 rows by passing 4 to the parent constructor, giving four 20dp indent steps, 80 px
 * at density 1.
 */
package buiness.readdata.treeview;

import android.view.View;

/**
 * 单位/区域树第五级（level 4）的行，与第一级相同，只是缩进更深。
 */
public class FiveLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public FiveLevelNodeViewBinder(View itemView) {
        super(itemView, 4);
    }
}
