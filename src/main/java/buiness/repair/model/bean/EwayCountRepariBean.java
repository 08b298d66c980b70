/*
 * Response wrapper whose opjson holds a list of EwayCountRepari entries, alongside the
 * JsonBaseBean fields.
 */
package buiness.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class EwayCountRepariBean extends JsonBaseBean {
	private List<EwayCountRepari> opjson;

	public List<EwayCountRepari> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<EwayCountRepari> opjson) {
		this.opjson = opjson;
	}

	/**
	 * EwayCountRepari has no toString, so entries print in Object's class@hash form; a null list
	 * prints opjson=null.
	 */
	@Override
	public String toString() {
		return "EwayCountRepariBean{" +
				"opjson=" + opjson +
				'}';
	}
}
