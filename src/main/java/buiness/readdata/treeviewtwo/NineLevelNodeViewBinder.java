package buiness.readdata.treeviewtwo;

import android.view.View;

/**
 * 支路/计费分组树第九级（level 8）的行，与第一级相同，只是缩进更深。
 */
public class NineLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public NineLevelNodeViewBinder(View itemView) {
        super(itemView, 8);
    }
}
