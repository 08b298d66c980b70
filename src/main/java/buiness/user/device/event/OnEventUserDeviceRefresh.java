/*
 * Event that carries a single flag. The no-argument constructor leaves the flag false, which is
 * the reload case.
 */
package buiness.user.device.event;

/**
 * 设备列表刷新事件：isTrue为false时设备页重新请求设备列表；为true时表示已设置筛选条件（由筛选结果页显示）。
 */
public class OnEventUserDeviceRefresh {
	private boolean isTrue;

	public OnEventUserDeviceRefresh() {
	}

	public OnEventUserDeviceRefresh(boolean isTrue) {
		this.isTrue = isTrue;
	}

	public boolean isTrue() {
		return isTrue;
	}

	public void setTrue(boolean isTrue) {
		this.isTrue = isTrue;
	}
}
