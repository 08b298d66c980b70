/*
 * Response bean that extends JsonBaseBean with an opjson list of MyCompanyBean entries, read and
 * written through plain accessors.
 */
package buiness.my.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class MyCompanyListBean extends JsonBaseBean{
	private List<MyCompanyBean> opjson;
	public List<MyCompanyBean> getOpjson() {
		return opjson;
	}
	public void setOpjson(List<MyCompanyBean> opjson) {
		this.opjson = opjson;
	}
}
