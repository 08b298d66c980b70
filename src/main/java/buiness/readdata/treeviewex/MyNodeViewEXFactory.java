/*
 * Supplies one shared binder class, NodeViewEXBinder, for every depth of the exception company
 * tree. It passes a capped depth so the binder can pick the matching layout.
 */
package buiness.readdata.treeviewex;

import android.view.View;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;

public class MyNodeViewEXFactory extends BaseNodeViewFactory {
    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        BaseNodeViewBinder baseNodeViewBinder;
        // Depths 0 through 5 pass through unchanged. Depth 6 and deeper, and any negative depth,
        // are capped at 5; for example, level 8 renders with the sixth-level layout.
        switch (level){
            case 0:
                baseNodeViewBinder= new NodeViewEXBinder(view,0);
                break;
            case 1:
                baseNodeViewBinder= new NodeViewEXBinder(view,1);
                break;
            case 2:
                baseNodeViewBinder= new NodeViewEXBinder(view,2);
                break;
            case 3:
                baseNodeViewBinder= new NodeViewEXBinder(view,3);
                break;
            case 4:
                baseNodeViewBinder= new NodeViewEXBinder(view,4);
                break;
            case 5:
                baseNodeViewBinder= new NodeViewEXBinder(view,5);
                break;
            case 6:
                baseNodeViewBinder= new NodeViewEXBinder(view,5);
                break;
            case 7:
                baseNodeViewBinder= new NodeViewEXBinder(view,5);
                break;
            case 8:
                baseNodeViewBinder= new NodeViewEXBinder(view,5);
                break;
            case 9:
                baseNodeViewBinder= new NodeViewEXBinder(view,5);
                break;
            default:
                baseNodeViewBinder= new NodeViewEXBinder(view,5);
                break;
        }
        return baseNodeViewBinder;
    }
}
