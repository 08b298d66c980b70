/*
 * Overrides BaseBeans.getOpjson with the narrower return type ComplainDetail, so callers get the
 * record without a cast.
 */
package buiness.sliding.model;

import core.bean.BaseBeans;

public class ComplainDetailBean  extends BaseBeans{
	private ComplainDetail opjson;

	@Override
	public ComplainDetail getOpjson() {
		return opjson;
	}

	public void setOpjson(ComplainDetail opjson) {
		this.opjson = opjson;
	}

	
}
