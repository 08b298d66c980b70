/*
 * Models the reply that counts the companies whose meter-reading data may be shown. The envelope
 * flags sit at top level, and under opjson sits a nested bean holding the count and the company
 * ids. Unlike BaseBeans, opjson here is typed, so a JSON binder fills OpjsonBean directly instead
 * of leaving a generic map.
 */
package core.bean;

import java.util.List;

/**
 * /company/permission/count 的返回：可显示抄表数据的单位数量及其 id。
 */
public class CompanyPermionBean {

	private boolean optag;
	private String opmsg;
	private OpjsonBean opjson;

	public boolean isOptag() {
		return optag;
	}

	public void setOptag(boolean optag) {
		this.optag = optag;
	}

	public String getOpmsg() {
		return opmsg;
	}

	public void setOpmsg(String opmsg) {
		this.opmsg = opmsg;
	}

	public OpjsonBean getOpjson() {
		return opjson;
	}

	public void setOpjson(OpjsonBean opjson) {
		this.opjson = opjson;
	}

	public static class OpjsonBean {
		/**
		 * The count is a separate field; nothing in this class ties it to the size of companyIds.
		 */
		private int companyCount;
		private List<String> companyIds;

		public int getCompanyCount() {
			return companyCount;
		}

		public void setCompanyCount(int companyCount) {
			this.companyCount = companyCount;
		}

		public List<String> getCompanyIds() {
			return companyIds;
		}

		public void setCompanyIds(List<String> companyIds) {
			this.companyIds = companyIds;
		}
	}
}
