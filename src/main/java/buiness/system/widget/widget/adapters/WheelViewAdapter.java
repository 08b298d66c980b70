package buiness.system.widget.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的适配器（用于处理自定义结构Item）
 */
public interface WheelViewAdapter {
	/**
	 * Gets items count
	 *
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a view for item
	 *
	 * @param index the item index
	 * @param cachedView the old view for reusage
	 * @param parent the parent ViewGroup
	 * @return the wheel item View
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Gets a view for an item
	 *
	 * @param cachedView the old view for reusage
	 * @param parent the parent ViewGroup
	 * @return a wheel empty item View
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data
	 * used by this adapter.
	 *
	 * @param observer the object that gets notified when the data set
	 *            changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer from data set
	 *
	 * @param observer the object to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
