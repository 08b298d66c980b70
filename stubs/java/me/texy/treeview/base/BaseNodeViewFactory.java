// Stand-in for TreeView's BaseNodeViewFactory (me.texy.treeview.base), which no registry here
// serves: picks the row binder for a node level.
package me.texy.treeview.base;

import android.view.View;

public abstract class BaseNodeViewFactory {

    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
