/*
 * Event object carrying the device id whose counts should be refreshed.
 */
package buiness.check.model.callback;

/**
 * 巡检刷新更新
 */
public class OnEventRefreshNum {
	public String deviceid;

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
}
