// Stand-in for TreeView's BaseNodeViewBinder (me.texy.treeview.base), which no registry here
// serves. Shaped like the project's own copy of it (buiness.readdata.treeview.
// MyMeterAddOrEditBaseNodeViewBinder): a row holder with its layout, its binding and a toggle hook.
package me.texy.treeview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    protected TreeView treeView;

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }

    public abstract int getLayoutId();

    /** Id of the view whose click expands or collapses the node; 0 means the whole row. */
    public int getToggleTriggerViewId() {
        return 0;
    }

    public abstract void bindView(TreeNode treeNode);

    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
