package buiness.readdata.treeviewtwo;

import android.view.View;

/**
 * 支路/计费分组树第六级（level 5）的行，与第一级相同，只是缩进更深。
 */
public class SixLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public SixLevelNodeViewBinder(View itemView) {
        super(itemView, 5);
    }
}
