/*
 * Adds a required onSuccess overload that receives a ComplainDetailBean.
 */
package core.callback;

import buiness.sliding.model.ComplainDetailBean;

public abstract class OnComplainMessCallback  extends OnBaseCallBack{
	public abstract void onSuccess(ComplainDetailBean complainDetailBean);
}
