/*
 * Response wrapper whose opjson holds a flat list of contacts rather than groups as in
 * ContacGroupInfoBean.
 */
package buiness.contact.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class ContactGroupInfoReFreshBean extends JsonBaseBean{
	private List<ContactPersonInfo> opjson;

	public List<ContactPersonInfo> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<ContactPersonInfo> opjson) {
		this.opjson = opjson;
	}
}
