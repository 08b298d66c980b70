/*
 * Response wrapper whose opjson holds a list of EwayTeamHistoryBean entries, alongside the
 * JsonBaseBean fields.
 */
package buiness.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class EwayTeamHistoryListBean extends JsonBaseBean {
	private List<EwayTeamHistoryBean> opjson;

	public List<EwayTeamHistoryBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<EwayTeamHistoryBean> opjson) {
		this.opjson = opjson;
	}

	/**
	 * EwayTeamHistoryBean has no toString, so entries print in class@hash form; a null list prints
	 * opjson=null.
	 */
	@Override
	public String toString() {
		return "EwayTeamHistoryListBean{" +
				"opjson=" + opjson +
				'}';
	}
}
