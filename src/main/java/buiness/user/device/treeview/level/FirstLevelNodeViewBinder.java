/*
 * Adapts a row binder from the reading-data tree to the device-archive tree. It holds that binder,
 * built on the same item view, and forwards the checkable view id, layout id, binding and toggle
 * callbacks to it. Subclasses only choose which level's binder to pass to the protected
 * constructor.
 */
package buiness.user.device.treeview.level;

import android.view.View;

import buiness.user.device.treeview.MyDeviceDocCheckableNodeViewBinder;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * 设备档案单位/区域树第一级（level 0）的行：与抄表的单位/区域树同一级的行相同（展开箭头、勾选框、名称，
 * 节点值为 "名称eway id"，只显示名称），交给buiness.readdata.treeview中对应层级的行绑定器。
 * 其余各级继承本类，只是换成对应层级的行。
 */
public class FirstLevelNodeViewBinder extends MyDeviceDocCheckableNodeViewBinder {
    private final CheckableNodeViewBinder row;

    public FirstLevelNodeViewBinder(View itemView) {
        this(itemView, new buiness.readdata.treeview.FirstLevelNodeViewBinder(itemView));
    }

    /**
     * Subclasses pass a binder created on this same itemView, so the wrapped bindView fills the
     * views this row actually displays.
     */
    protected FirstLevelNodeViewBinder(View itemView, CheckableNodeViewBinder row) {
        super(itemView);
        this.row = row;
    }

    @Override
    public int getCheckableViewId() {
        return row.getCheckableViewId();
    }

    @Override
    public int getLayoutId() {
        return row.getLayoutId();
    }

    @Override
    public void bindView(TreeNode treeNode) {
        row.bindView(treeNode);
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        row.onNodeToggled(treeNode, expand);
    }
}
