/*
 * Exposes a public list of JobOrderCenterInfo in opjson with no accessors, on top of JsonBaseBean.
 */
package buiness.sliding.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class JobOrderCenterInfoBean extends JsonBaseBean{
	public List<JobOrderCenterInfo> opjson;

}
