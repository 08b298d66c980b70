// Stand-in for TreeView's CheckableNodeViewBinder (me.texy.treeview.base), which no registry here
// serves. Shaped like the project's own copy (MyMeterAddOrEditCheckableNodeViewBinder): a row with a
// checkable view that selects the node.
package me.texy.treeview.base;

import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getCheckableViewId();

    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
    }
}
