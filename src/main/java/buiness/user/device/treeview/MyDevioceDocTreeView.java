/*
 * Wraps the library TreeView for the device-archive unit/area picker. The constructor adapts the
 * project's factory to the library's factory: each row uses the factory's binder as it is, except
 * checkable binders, which are wrapped in CheckableRow so they are passed on as a
 * CheckableNodeViewBinder. The root is kept so that expandAll can measure the tree's depth and
 * open every level.
 */
package buiness.user.device.treeview;

import android.content.Context;
import android.view.View;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;
import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * 设备档案的单位/区域选择树：即TreeView，行由MyDeviceDocBaseNodeViewFactory按层级给出；
 * 可勾选的行（MyDeviceDocCheckableNodeViewBinder）交给TreeView按可勾选行处理，可多选。
 */
public class MyDevioceDocTreeView extends TreeView {
    /**
     * Same root handed to the library. It is used only by expandAll to measure depth.
     */
    private TreeNode root;

    public MyDevioceDocTreeView(TreeNode root, Context context, final MyDeviceDocBaseNodeViewFactory factory) {
        super(root, context, new BaseNodeViewFactory() {
            @Override
            public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
                MyDeviceDocNodeViewBinder binder = factory.getNodeViewBinder(view, level);
                // The project's checkable binder is wrapped, not returned, so that the library
                // receives its own checkable binder type for this row.
                if (binder instanceof MyDeviceDocCheckableNodeViewBinder) {
                    return new CheckableRow(view, (MyDeviceDocCheckableNodeViewBinder) binder);
                }
                return binder;
            }
        });
        this.root = root;
    }

    /**
     * 展开所有节点
     */
    public void expandAll() {
        // Expands levels 0 through depth-1, and depth is recomputed on every pass. Example: the
        // root has two children, and one of them has a child; depth is 2, so levels 0 and 1 are
        // expanded.
        for (int level = 0; level < depth(root); level++) {
            expandLevel(level);
        }
    }

    /**
     * Counts edges on the longest path below node. A leaf gives 0. A node whose children are all
     * leaves gives 1.
     */
    private int depth(TreeNode node) {
        int depth = 0;
        for (TreeNode child : node.getChildren()) {
            depth = Math.max(depth, depth(child) + 1);
        }
        return depth;
    }

    /**
     * 把MyDeviceDocCheckableNodeViewBinder当作TreeView的可勾选行
     */
    private static class CheckableRow extends CheckableNodeViewBinder {
        private final MyDeviceDocCheckableNodeViewBinder binder;

        CheckableRow(View itemView, MyDeviceDocCheckableNodeViewBinder binder) {
            super(itemView);
            this.binder = binder;
        }

        /**
         * Gives the tree to both the wrapper and the wrapped binder, so either one can act on the
         * tree.
         */
        @Override
        public void setTreeView(TreeView treeView) {
            super.setTreeView(treeView);
            binder.setTreeView(treeView);
        }

        /**
         * This method and the ones below only forward, so the row's look and binding come entirely
         * from the wrapped binder.
         */
        @Override
        public int getCheckableViewId() {
            return binder.getCheckableViewId();
        }

        @Override
        public int getLayoutId() {
            return binder.getLayoutId();
        }

        @Override
        public int getToggleTriggerViewId() {
            return binder.getToggleTriggerViewId();
        }

        @Override
        public void bindView(TreeNode treeNode) {
            binder.bindView(treeNode);
        }

        @Override
        public void onNodeToggled(TreeNode treeNode, boolean expand) {
            binder.onNodeToggled(treeNode, expand);
        }

        @Override
        public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
            binder.onNodeSelectedChanged(treeNode, selected);
        }
    }
}
