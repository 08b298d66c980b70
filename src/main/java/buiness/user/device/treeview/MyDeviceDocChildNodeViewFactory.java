/*
 * Maps a tree node's depth to the binder class that renders it, so each of the first ten levels of
 * the device document tree gets its own binder class. Depth 0 gets the first-level binder, depth 1
 * the second, and so on through depth 9, and every value returned is a checkable binder.
 */
package buiness.user.device.treeview;

import android.view.View;

import buiness.user.device.treeview.level.EightLevelNodeViewBinder;
import buiness.user.device.treeview.level.FirstLevelNodeViewBinder;
import buiness.user.device.treeview.level.FiveLevelNodeViewBinder;
import buiness.user.device.treeview.level.FourLevelNodeViewBinder;
import buiness.user.device.treeview.level.NineLevelNodeViewBinder;
import buiness.user.device.treeview.level.SecondLevelNodeViewBinder;
import buiness.user.device.treeview.level.SevenLevelNodeViewBinder;
import buiness.user.device.treeview.level.SixLevelNodeViewBinder;
import buiness.user.device.treeview.level.TenLevelNodeViewBinder;
import buiness.user.device.treeview.level.ThirdLevelNodeViewBinder;

public class MyDeviceDocChildNodeViewFactory extends MyDeviceDocBaseNodeViewFactory {


    @Override
    public MyDeviceDocNodeViewBinder getNodeViewBinder(View view, int level) {
        MyDeviceDocCheckableNodeViewBinder binder;
        // level is zero-based: for example level 3 builds a FourLevelNodeViewBinder.
        switch (level) {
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
            // Any level above 9, and any negative level, falls back to the tenth-level binder, so
            // deeper trees reuse it instead of failing.
            default:
                binder = new TenLevelNodeViewBinder(view);
                break;
        }
        return binder;
    }
}
