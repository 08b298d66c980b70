/*
 * Wraps the selected billing group tree node, fixed at construction; only a getter is offered, so
 * readers see the exact node the sender passed.
 */
package buiness.readdata.bean;

import me.texy.treeview.TreeNode;

/**
 * 计费分组树中选中的节点，节点值为 "名称eway id"。
 */
public class OnEvenCountClassBean {
    private TreeNode node;

    public OnEvenCountClassBean(TreeNode node) {
        this.node = node;
    }

    public TreeNode getNode() {
        return node;
    }
}
