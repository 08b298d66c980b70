/*
 * Abstract factory that chooses a node view holder for a given tree depth.
 */
package buiness.readdata.treeview;

import android.view.View;

public abstract class MyMeterAddOrEditBaseNodeViewFactory {
    public abstract MyMeterAddOrEditBaseNodeViewBinder getNodeViewBinder(View view, int level);
}
