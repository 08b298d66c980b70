/*
 * Event object holding one flag that says whether the list should refresh.
 */
package buiness.check.model.callback;

/**
 * 刷新列表
 */
public class OnEventCheckRefresh {

	boolean isRefresh;

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

}
