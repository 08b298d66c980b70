package buiness.readdata.treeviewtwo;

import android.view.View;

/**
 * 支路/计费分组树第二级（level 1）的行，与第一级相同，只是缩进更深。
 */
public class SecondLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView, 1);
    }
}
