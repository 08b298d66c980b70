/*
 * Abstract callback that adds one onSuccess hook receiving an EwayCompanyBean result.
 */
package buiness.repair.model.callback;

import buiness.repair.model.bean.EwayCompanyBean;

import core.callback.OnBaseCallBack;

public abstract class OnCompanyMessCallBack extends OnBaseCallBack{
    public abstract void onSuccess(EwayCompanyBean result);
}
