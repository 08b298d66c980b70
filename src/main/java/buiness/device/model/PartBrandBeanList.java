/*
 * Wraps a list of PartBrandBean under the key list, so a whole set of brands is carried as one
 * object.
 */
package buiness.device.model;

import java.util.List;

public class PartBrandBeanList {
	private List<PartBrandBean> list;

	public List<PartBrandBean> getList() {
		return list;
	}

	public void setList(List<PartBrandBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "PartBrandBeanList [list=" + list + "]";
	}

}
