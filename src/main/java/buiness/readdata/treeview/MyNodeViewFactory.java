/*
 * Maps a node's depth in the tree to a dedicated binder class, one for each level from 0 to 9, so
 * each depth can use its own layout and binding logic.
 */
package buiness.readdata.treeview;

import android.view.View;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;

public class MyNodeViewFactory extends BaseNodeViewFactory {
    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        BaseNodeViewBinder baseNodeViewBinder;
        // Levels above 9, and any negative level, fall to the default and reuse the tenth-level
        // binder. For example, level 12 gets TenLevelNodeViewBinder, the same binder as level 9.
        switch (level){
            case 0:
                baseNodeViewBinder=new FirstLevelNodeViewBinder(view);
                break;
            case 1:
                baseNodeViewBinder=new SecondLevelNodeViewBinder(view);
                break;
            case 2:
                baseNodeViewBinder=new ThirdLevelNodeViewBinder(view);
                break;
            case 3:
                baseNodeViewBinder=new FourLevelNodeViewBinder(view);
                break;
            case 4:
                baseNodeViewBinder=new FiveLevelNodeViewBinder(view);
                break;
            case 5:
                baseNodeViewBinder=new SixLevelNodeViewBinder(view);
                break;
            case 6:
                baseNodeViewBinder=new SevenLevelNodeViewBinder(view);
                break;
            case 7:
                baseNodeViewBinder=new EightLevelNodeViewBinder(view);
                break;
            case 8:
                baseNodeViewBinder=new NineLevelNodeViewBinder(view);
                break;
            case 9:
                baseNodeViewBinder=new TenLevelNodeViewBinder(view);
                break;
            default:
                baseNodeViewBinder=new TenLevelNodeViewBinder(view);
                break;
        }
        return baseNodeViewBinder;
    }
}
