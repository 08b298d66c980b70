/*
 * Extends JsonBaseBean with opjson, a list of per-plan-date completion counts held in the nested
 * CountBean.
 */
package buiness.user.device.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class UserDeviceCheckHisCountBean extends JsonBaseBean {
	
	private List<CountBean> opjson;
	
 
	public List<CountBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<CountBean> opjson) {
		this.opjson = opjson;
	}
	/**
	 * One entry per plan date; finishcount and totalcount are ints that default to 0 until set,
	 * and nothing checks that finishcount stays at or below totalcount.
	 */
	public static class CountBean {
		
		private String plandate;
		private int finishcount;
		private int totalcount;
		
		public String getPlandate() {
			return plandate;
		}
		public void setPlandate(String plandate) {
			this.plandate = plandate;
		}
		public int getFinishcount() {
			return finishcount;
		}
		public void setFinishcount(int finishcount) {
			this.finishcount = finishcount;
		}
		public int getTotalcount() {
			return totalcount;
		}
		public void setTotalcount(int totalcount) {
			this.totalcount = totalcount;
		}
		
	}

}
