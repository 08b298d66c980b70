/*
 * Wraps a list of PartTypeBean under the key list, so a whole set of part types is carried as one
 * object.
 */
package buiness.device.model;

import java.util.List;

public class PartTypeBeanList {
	private List<PartTypeBean> list;

	public List<PartTypeBean> getList() {
		return list;
	}

	public void setList(List<PartTypeBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "PartTypeBeanList [list=" + list + "]";
	}

}
