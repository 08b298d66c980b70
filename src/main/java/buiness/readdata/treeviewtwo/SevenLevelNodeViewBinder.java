package buiness.readdata.treeviewtwo;

import android.view.View;

/**
 * 支路/计费分组树第七级（level 6）的行，与第一级相同，只是缩进更深。
 */
public class SevenLevelNodeViewBinder extends FirstLevelNodeViewBinder {
    public SevenLevelNodeViewBinder(View itemView) {
        super(itemView, 6);
    }
}
