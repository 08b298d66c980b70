/*
 * Parsed reply that holds two lists of counts, repair and check, under opjson. Each count is a
 * string value. The toString methods of the nested types produce readable text for logging.
 */
package buiness.work.bean;

import java.util.List;

/**
 * 工作台顶部的维修、保养计数（statistic/simple/v2/getindexstatisticinfo）
 */
public class WorkMoudleTipsBean {

	private OpjsonBean opjson;

	public OpjsonBean getOpjson() {
		return opjson;
	}

	public void setOpjson(OpjsonBean opjson) {
		this.opjson = opjson;
	}

	@Override
	public String toString() {
		return "WorkMoudleTipsBean [opjson=" + opjson + "]";
	}

	public static class OpjsonBean {
		private List<CountBean> repair;
		private List<CountBean> check;

		public List<CountBean> getRepair() {
			return repair;
		}

		public void setRepair(List<CountBean> repair) {
			this.repair = repair;
		}

		public List<CountBean> getCheck() {
			return check;
		}

		public void setCheck(List<CountBean> check) {
			this.check = check;
		}

		@Override
		public String toString() {
			return "OpjsonBean [repair=" + repair + ", check=" + check + "]";
		}
	}

	/**
	 * toString returns only the value, so a list of these prints as, for example, [3, 5] inside
	 * OpjsonBean's text.
	 */
	public static class CountBean {
		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return value;
		}
	}
}
