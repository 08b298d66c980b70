/*
 * Holds the list of contact groups carried in a JSON response's opjson field, on top of what
 * JsonBaseBean provides.
 */
package buiness.contact.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class ContacGroupInfoBean extends JsonBaseBean{
	private List<ContactGroupInfo> opjson;

	public List<ContactGroupInfo> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<ContactGroupInfo> opjson) {
		this.opjson = opjson;
	}

	@Override
	public String toString() {
		return "ContacGroupInfoBean [opjson=" + opjson + "]";
	}
}
