package buiness.readdata.treeview;

import android.view.View;

import me.texy.treeview.TreeNode;

/**
 * Extends the base binder with a checkable view. Subclasses return that view's id from
 * getCheckableViewId.
 */
public abstract class MyMeterAddOrEditCheckableNodeViewBinder extends MyMeterAddOrEditBaseNodeViewBinder{
    public MyMeterAddOrEditCheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getCheckableViewId();

    /**
     * Called when the node's selection state changes.
     * @param treeNode
     * @param selected
     */
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected){
    }
}
