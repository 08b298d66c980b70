/*
 * Base view holder for nodes of MyMeterAddOrEditTreeView. Subclasses supply a layout and bind a
 * TreeNode, and may name a toggle view or react to expansion changes. The tree view is attached
 * after construction through setTreeView.
 */
package buiness.readdata.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class MyMeterAddOrEditBaseNodeViewBinder extends RecyclerView.ViewHolder{

    protected MyMeterAddOrEditTreeView treeView;

    public MyMeterAddOrEditBaseNodeViewBinder(View itemView){
        super(itemView);
    }

    public void setTreeView(MyMeterAddOrEditTreeView treeView){
        this.treeView=treeView;
    }

    public abstract int getLayoutId();

    public int getToggleTriggerViewId() {
        return 0;
    }

    public abstract void bindView(TreeNode treeNode);

    public void onNodeToggled(TreeNode treeNode, boolean expand){
    }
}
