/*
 * Base for tree-node binders that expose the id of their checkable view; the selection-change hook
 * does nothing unless a subclass overrides it.
 */
package buiness.user.device.treeview;

import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class MyDeviceDocCheckableNodeViewBinder extends MyDeviceDocNodeViewBinder {

    public MyDeviceDocCheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getCheckableViewId();

    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {

    }
}
