/*
 * Serializable result of a company query. It holds a total count kept as a string and the list of
 * companies for the current page, each entry held in the nested DataBean.
 */
package buiness.repair.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 单位查询结果：单位总数 sum 与本页单位列表 data
 */
public class EwayCompanyDataBean implements Serializable {
	/**
	 * The total is kept as text, so callers that need a number must parse it and handle null or
	 * non-numeric values themselves.
	 */
	private String sum;
	/**
	 * The list stays null until setData is called, so callers should check for null before
	 * iterating.
	 */
	private List<DataBean> data;

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/** 单位：地址、编码、id、名称 */
	public static class DataBean implements Serializable {
		private String addr;
		private String companyCode;
		private String companyId;
		private String companyName;

		public String getAddr() {
			return addr;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}

		public String getCompanyCode() {
			return companyCode;
		}

		public void setCompanyCode(String companyCode) {
			this.companyCode = companyCode;
		}

		public String getCompanyId() {
			return companyId;
		}

		public void setCompanyId(String companyId) {
			this.companyId = companyId;
		}

		public String getCompanyName() {
			return companyName;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}
	}
}
