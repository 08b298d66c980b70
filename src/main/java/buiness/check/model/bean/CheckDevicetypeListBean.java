/*
 * List response that takes its common fields from JsonBaseBean and adds opjson, a list of
 * CheckDevicetypeBean.
 */
package buiness.check.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class CheckDevicetypeListBean extends JsonBaseBean{

private List<CheckDevicetypeBean> opjson;


public List<CheckDevicetypeBean> getOpjson() {
	return opjson;
}


public void setOpjson(List<CheckDevicetypeBean> opjson) {
	this.opjson = opjson;
}


/**
 * Only opjson is printed; the fields inherited from JsonBaseBean are left out.
 */
@Override
public String toString() {
	return "CheckDevicetypeListBean [opjson=" + opjson + "]";
}


}
