package buiness.readdata.treeview;

import android.content.Context;
import android.view.View;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;
import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * 仪表新增/编辑时的单选树（支路 type "1"，计费分组 type "0"）。
 * 即TreeView，行由MyMeterAddOrEditBaseNodeViewFactory按层级给出；勾选框为单选：勾选一个节点会取消其他节点。
 */
public class MyMeterAddOrEditTreeView extends TreeView {
    private TreeNode root;
    private String type;

    public MyMeterAddOrEditTreeView(TreeNode root, Context context, final MyMeterAddOrEditBaseNodeViewFactory factory, String type) {
        super(root, context, new BaseNodeViewFactory() {
            @Override
            public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
                MyMeterAddOrEditBaseNodeViewBinder binder = factory.getNodeViewBinder(view, level);
                if (binder instanceof MyMeterAddOrEditCheckableNodeViewBinder) {
                    return new CheckableRow(view, (MyMeterAddOrEditCheckableNodeViewBinder) binder);
                }
                return new Row(view, binder);
            }
        });
        this.root = root;
        this.type = type;
    }

    /**
     * 树的类型："1" 支路，"0" 计费分组。
     */
    public String getType() {
        return type;
    }

    /**
     * 展开所有有子节点的节点
     */
    public void expandAll() {
        expandAll(root);
        refresh();
    }

    private void expandAll(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            if (child.hasChild()) {
                child.setExpanded(true);
            }
            expandAll(child);
        }
    }

    /**
     * 单选：勾选时先取消其他节点，只改这一个节点（不连带子节点）。
     */
    @Override
    protected void selectNode(TreeNode node, boolean selected) {
        if (selected) {
            clearSelected(root);
        }
        node.setSelected(selected);
    }

    private void clearSelected(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            child.setSelected(false);
            clearSelected(child);
        }
    }

    /**
     * 把MyMeterAddOrEditBaseNodeViewBinder当作TreeView的行
     */
    private static class Row extends BaseNodeViewBinder {
        private final MyMeterAddOrEditBaseNodeViewBinder binder;

        Row(View itemView, MyMeterAddOrEditBaseNodeViewBinder binder) {
            super(itemView);
            this.binder = binder;
        }

        @Override
        public void setTreeView(TreeView treeView) {
            super.setTreeView(treeView);
            binder.setTreeView((MyMeterAddOrEditTreeView) treeView);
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
    }

    /**
     * 把MyMeterAddOrEditCheckableNodeViewBinder当作TreeView的可勾选行
     */
    private static class CheckableRow extends CheckableNodeViewBinder {
        private final MyMeterAddOrEditCheckableNodeViewBinder binder;

        CheckableRow(View itemView, MyMeterAddOrEditCheckableNodeViewBinder binder) {
            super(itemView);
            this.binder = binder;
        }

        @Override
        public void setTreeView(TreeView treeView) {
            super.setTreeView(treeView);
            binder.setTreeView((MyMeterAddOrEditTreeView) treeView);
        }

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
