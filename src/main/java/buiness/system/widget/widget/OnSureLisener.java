/*
 * Callback interface through which the chosen Date is handed to onSure.
 */
package buiness.system.widget.widget;

import java.util.Date;

public interface OnSureLisener {
	/**
	 * 滚动了并关闭
	 * 
	 * @param date
	 */
	public void onSure(Date date);
}
