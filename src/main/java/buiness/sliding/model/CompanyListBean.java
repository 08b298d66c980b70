/*
 * Wraps a list of NimCompanysBean in opjson on top of JsonBaseBean, with accessors and a toString.
 */
package buiness.sliding.model;

import com.netease.nim.demo.session.bean.NimCompanysBean;

import core.bean.JsonBaseBean;

import java.util.List;

public class CompanyListBean extends JsonBaseBean{
	private List<NimCompanysBean> opjson;

	public List<NimCompanysBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<NimCompanysBean> opjson) {
		this.opjson = opjson;
	}

	@Override
	public String toString() {
		// The list prints through List.toString, so each element shows through its own toString;
		// an unset list prints as opjson=null.
		return "CompanyListBean{" +
				"opjson=" + opjson +
				'}';
	}
}
