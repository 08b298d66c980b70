package buiness.readdata.treeviewtwo;

import android.view.View;

/**
 * 支路/计费分组树第三级（level 2）的行，与第一级相同，只是缩进更深。
 */
public class ThirdLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView, 2);
    }
}
