/*
 * Holds one refresh flag, false until setRefresh changes it.
 */
package buiness.user.repair.model.callback;

public class OnEventRefresh {
	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean refresh) {
		isRefresh = refresh;
	}

	boolean isRefresh;
}
