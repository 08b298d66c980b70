/*
 * Wraps the selected branch tree node, fixed at construction. It has the same shape as the billing
 * group event but is a separate type, so the two selections can be told apart by class.
 */
package buiness.readdata.bean;

import me.texy.treeview.TreeNode;

/**
 * 支路树中选中的节点，节点值为 "名称eway id"。
 */
public class OnEventChosedBranchBean {
    private TreeNode node;

    public OnEventChosedBranchBean(TreeNode node) {
        this.node = node;
    }

    public TreeNode getNode() {
        return node;
    }
}
