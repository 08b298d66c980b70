package buiness.readdata.treeviewtwo;

import android.view.View;

/**
 * 支路/计费分组树第五级（level 4）的行，与第一级相同，只是缩进更深。
 */
public class FiveLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public FiveLevelNodeViewBinder(View itemView) {
        super(itemView, 4);
    }
}
