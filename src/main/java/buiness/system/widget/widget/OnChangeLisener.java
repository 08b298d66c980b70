/*
 * Callback interface that passes a single Date to onChanged when a value changes.
 */
package buiness.system.widget.widget;

import java.util.Date;

public interface OnChangeLisener {
	public void onChanged(Date date);
}
