/*
 * Binds level 3 rows by passing 3 to the parent constructor, giving three 20dp indent steps, 60 px
 * at density 1.
 */
package buiness.readdata.treeview;

import android.view.View;

/**
 * 单位/区域树第四级（level 3）的行，与第一级相同，只是缩进更深。
 */
public class FourLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public FourLevelNodeViewBinder(View itemView) {
        super(itemView, 3);
    }
}
