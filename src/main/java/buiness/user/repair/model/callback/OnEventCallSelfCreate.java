/*
 * Holds the result of a self-created order: a state string, a numeric order id and, when supplied,
 * the order bean. Both constructors fill the first two values, but only the three-argument one
 * sets the bean.
 */
package buiness.user.repair.model.callback;

import buiness.user.repair.model.bean.CreateOrderBean;

/**
 * Describe: 自主下单回调
 */

public class OnEventCallSelfCreate {
	private String state;
	private long mcreateOrderID;
	private CreateOrderBean mCreateOrderBean;
	/**
	 * Leaves mCreateOrderBean null, so getmCreateOrderBean returns null for events built this way.
	 */
	public OnEventCallSelfCreate(String state, long mcreateOrderID) {
		super();
		this.state = state;
		this.mcreateOrderID = mcreateOrderID;
	}
	public OnEventCallSelfCreate(String state, long mcreateOrderID,CreateOrderBean mCreateOrderBean) {
		super();
		this.state = state;
		this.mcreateOrderID = mcreateOrderID;
		this.mCreateOrderBean= mCreateOrderBean;
	}
	public long getMcreateOrderID() {
		return mcreateOrderID;
	}
	public void setMcreateOrderID(long mcreateOrderID) {
		this.mcreateOrderID = mcreateOrderID;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public CreateOrderBean getmCreateOrderBean() {
		return mCreateOrderBean;
	}
	public void setmCreateOrderBean(CreateOrderBean mCreateOrderBean) {
		this.mCreateOrderBean = mCreateOrderBean;
	}
	@Override
	public String toString() {
		// A null bean prints as the text null through string concatenation.
		return "OnEventCallSelfCreate{" +
				"state='" + state + '\'' +
				", mcreateOrderID=" + mcreateOrderID +
				", mCreateOrderBean=" + mCreateOrderBean +
				'}';
	}
}
