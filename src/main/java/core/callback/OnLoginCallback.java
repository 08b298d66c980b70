/*
 * Adds a required onSuccess overload that receives a UserInfo object.
 */
package core.callback;

import buiness.sliding.model.UserInfoBean.UserInfo;

public abstract class OnLoginCallback extends OnBaseCallBack {
	public abstract void onSuccess(UserInfo userInfo);
}
