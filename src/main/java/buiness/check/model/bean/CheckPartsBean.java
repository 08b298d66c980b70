package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 部件 of a check device, with its check positions.
 */
public class CheckPartsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<CheckDetailBean> position; // 点位

	public List<CheckDetailBean> getPosition() {
		return position;
	}

	public void setPosition(List<CheckDetailBean> position) {
		this.position = position;
	}
}
