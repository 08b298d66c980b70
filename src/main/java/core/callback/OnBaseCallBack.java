/*
 * Callback base whose success, failure and finish hooks default to no-ops.
 */
package core.callback;

import core.bean.BaseBeans;

public abstract class OnBaseCallBack {
	public void onSuccess(BaseBeans baseBean){};
	public void onFail(int statusCode,String result){};
	public void onFinish(){};
}
