/*
 * Adds a required onSuccess overload that receives a PersonMessInfoBean.
 */
package core.callback;

import buiness.sliding.model.PersonMessInfoBean;

public abstract class OnPersonMessCallback extends OnBaseCallBack {
	public abstract void onSuccess(PersonMessInfoBean personMessInfo);
}
