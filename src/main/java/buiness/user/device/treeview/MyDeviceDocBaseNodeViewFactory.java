/*
 * Abstract factory that returns a node view binder for a given item view and tree depth.
 */
package buiness.user.device.treeview;

import android.view.View;

public abstract class MyDeviceDocBaseNodeViewFactory {

    public abstract MyDeviceDocNodeViewBinder getNodeViewBinder(View view, int level);

}
