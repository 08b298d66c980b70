/*
 * Separate event type holding one flag that says whether to refresh.
 */
package buiness.check.model.callback;

/**
 * 刷新列表
 */
public class OnEventCheckResultRefresh {

	boolean isRefresh;

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

}
