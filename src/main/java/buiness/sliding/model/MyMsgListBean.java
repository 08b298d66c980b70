/*
 * Holds a public list of MyMsgBean in opjson on top of JsonBaseBean; the list can also be reached
 * through its accessors.
 */
package buiness.sliding.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class MyMsgListBean extends JsonBaseBean{
	public  List<MyMsgBean> opjson;

	public List<MyMsgBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<MyMsgBean> opjson) {
		this.opjson = opjson;
	}


}
