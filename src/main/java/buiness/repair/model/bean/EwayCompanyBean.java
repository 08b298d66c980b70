/*
 * Wraps an EwayCompanyDataBean as the opjson payload of a BaseBeans object.
 */
package buiness.repair.model.bean;

import core.bean.BaseBeans;

public class EwayCompanyBean extends BaseBeans {

	private EwayCompanyDataBean opjson;

	/**
	 * Overrides the BaseBeans accessor with the narrower EwayCompanyDataBean return type.
	 */
	@Override
	public EwayCompanyDataBean getOpjson() {
		return opjson;
	}

	public void setOpjson(EwayCompanyDataBean opjson) {
		this.opjson = opjson;
	}

}
