/*
 * Chooses the view binder that draws one tree node, based on the node's depth, so each level can
 * have its own layout and behaviour while the tree data stays the same. getNodeViewBinder wraps
 * the given row view in a new binder on every call.
 */
package buiness.readdata.treeviewtwo;

import android.view.View;

import buiness.readdata.treeview.MyMeterAddOrEditBaseNodeViewBinder;
import buiness.readdata.treeview.MyMeterAddOrEditBaseNodeViewFactory;
import buiness.readdata.treeview.MyMeterAddOrEditCheckableNodeViewBinder;

public class MyMeterAddOrEditNodeViewFactory extends MyMeterAddOrEditBaseNodeViewFactory {

    @Override
    public MyMeterAddOrEditBaseNodeViewBinder getNodeViewBinder(View view, int level) {
        MyMeterAddOrEditCheckableNodeViewBinder binder;
        // Levels 0 to 8 each map to their own binder; for example, level 3 gets
        // FourLevelNodeViewBinder. Level 9 and any other value, including negatives or depths
        // beyond ten, fall through to TenLevelNodeViewBinder, so every level gets a binder.
        switch (level) {
          //可以通过设置level达到界面与数据的隔离
            case 0:
                binder = new FirstLevelNodeViewBinder(view);
                break;
            case 1:
                binder = new SecondLevelNodeViewBinder(view);
                break;
            case 2:
            	binder = new ThirdLevelNodeViewBinder(view);
            	break;
            case 3:
            	binder = new FourLevelNodeViewBinder(view);
            	break;
            case 4:
            	binder = new FiveLevelNodeViewBinder(view);
            	break;
            case 5:
            	binder = new SixLevelNodeViewBinder(view);
            	break;
            case 6:
            	binder = new SevenLevelNodeViewBinder(view);
            	break;
            case 7:
            	binder = new EightLevelNodeViewBinder(view);
            	break;
            case 8:
            	binder = new NineLevelNodeViewBinder(view);
            	break;
            case 9:
            	binder = new TenLevelNodeViewBinder(view);
            	break;
            default:
            	binder = new TenLevelNodeViewBinder(view);
            	break;
        }
        return binder;
    }
}
