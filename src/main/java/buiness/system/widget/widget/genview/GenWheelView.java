/*
 * Maps a position in one of several container types to a single element and hands it, together
 * with the position, to the subclass's genBody to build or refill the item view. setup tests the
 * container type in a fixed order, and an unrecognised type returns cachedView untouched. A Cursor
 * is itself passed after it is moved, so genBody must read the cursor's current row. A
 * LinkedHashMap is read as groups: each List-valued entry takes its size plus one leading slot.
 */
package buiness.system.widget.widget.genview;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

@SuppressWarnings(value = { "unchecked", "rawtypes" })
public abstract class GenWheelView implements IGenWheelView {

    @Override
    public View setup(Context context, int index, View cachedView, ViewGroup parent, Object obj) {
        if (obj instanceof Object[]) {
            cachedView = this.genBody(context, cachedView, ((Object[]) obj)[index], index);
        } else if (obj instanceof ArrayList) {
            cachedView = this.genBody(context, cachedView, ((ArrayList) obj).get(index), index);
        } else if (obj instanceof LinkedHashMap) {
            LinkedHashMap map = (LinkedHashMap) obj;
            Iterator iterator = map.entrySet().iterator();
            // Example with groups of sizes 2 and 3: for index 4, the first group fails 4<=2 and
            // subIndex drops by 3 to 1, and the second group returns get(0). Index 3 reaches
            // subIndex 0 and returns null. Entries whose value is not a List take no slot.
            int subIndex = index;
            while (iterator.hasNext()) {
                Map.Entry next = (Map.Entry) iterator.next();
                if (next.getValue() instanceof List) {
                    if (subIndex == 0) {
                        // the group's leading position holds no element
                        return null;
                    }
                    if (subIndex <= ((List) next.getValue()).size()) {
                        cachedView = this.genBody(context, cachedView, ((List) next.getValue()).get(subIndex - 1), index);
                        return cachedView;
                    }

                    subIndex -= ((List) next.getValue()).size() + 1;
                }
            }
            // no group contains the position
            cachedView = null;
        } else if (obj instanceof Cursor) {
            ((Cursor) obj).moveToPosition(index);
            // The element passed is the cursor, now positioned at index, not a row copy.
            cachedView = this.genBody(context, cachedView, obj, index);
        } else if (obj instanceof SparseArray) {
            // valueAt goes by storage order (ascending keys), not by key.
            cachedView = this.genBody(context, cachedView, ((SparseArray) obj).valueAt(index), index);
        } else if (obj instanceof SparseBooleanArray) {
            // Reads the value through the key at that storage position and boxes it for genBody.
            boolean valueAt = ((SparseBooleanArray) obj).get(((SparseBooleanArray) obj).keyAt(index));
            cachedView = this.genBody(context, cachedView, Boolean.valueOf(valueAt), index);
        } else if (obj instanceof SparseIntArray) {
            cachedView = this.genBody(context, cachedView, ((SparseIntArray) obj).valueAt(index), index);
        } else if (obj instanceof Vector) {
            cachedView = this.genBody(context, cachedView, ((Vector) obj).get(index), index);
        } else if (obj instanceof LinkedList) {
            cachedView = this.genBody(context, cachedView, ((LinkedList) obj).get(index), index);
        }

        return cachedView;
    }

    protected abstract View genBody(Context context, View cachedView, Object obj, int index);

}
