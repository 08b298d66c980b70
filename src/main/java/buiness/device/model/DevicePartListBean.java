/*
 * Wraps a list of DevicePartBean under the key list, so a whole parts list is carried as one
 * object.
 */
package buiness.device.model;

import java.util.List;

public class DevicePartListBean {
	public List<DevicePartBean> list;

	public List<DevicePartBean> getList() {
		return list;
	}

	public void setList(List<DevicePartBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "DevicePartListBean [list=" + list + "]";
	}
}
