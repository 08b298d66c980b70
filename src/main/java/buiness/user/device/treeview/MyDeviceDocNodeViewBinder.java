/*
 * Common base type for every row binder in the device-archive tree. The tree's factory returns
 * this type, and the tree checks it for the checkable subtype.
 */
package buiness.user.device.treeview;

import android.view.View;

import me.texy.treeview.base.BaseNodeViewBinder;

/**
 * 设备档案单位/区域树的行绑定器基类：行布局、绑定和展开回调同TreeView的BaseNodeViewBinder。
 */
public abstract class MyDeviceDocNodeViewBinder extends BaseNodeViewBinder {

    public MyDeviceDocNodeViewBinder(View itemView) {
        super(itemView);
    }
}
