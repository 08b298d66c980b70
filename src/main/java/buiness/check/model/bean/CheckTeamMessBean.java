package buiness.check.model.bean;

import java.io.Serializable;

/**
 * 巡检 班组: the IM team id of a check order.
 */
public class CheckTeamMessBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tid; // 群组id

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
}
