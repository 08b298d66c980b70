/*
 * Response envelope shaped like the sample in its Javadoc: an optag flag, an opmsg message, and an
 * opjson object holding edit and checking state.
 */
package buiness.check.model.bean;

//用户权限信息
public class CheckFlowDetailsInfoBean {

	/**
	 * opmsg : 操作成功！ opjson : {"isedit":"否","isChecking":"0"} optag : true
	 */

	private String opmsg;
	/**
	 * Left null when the response has no opjson, so callers must check before reading the nested
	 * flags.
	 */
	private OpjsonBean opjson;
	private boolean optag;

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

	/**
	 * isedit and isChecking are strings, as in the sample ("否", "0"), while isUserDefined and
	 * doFlow are booleans that do not appear in the sample.
	 */
	public static class OpjsonBean {
		/**
		 * isedit : 否 isChecking : 0
		 */

		private String isedit;
		private String isChecking;
		private boolean isUserDefined;
		/**
		 * doFlow defaults to false when it is never set.
		 */
		private boolean doFlow;

		public boolean isDoFlow() {
			return doFlow;
		}

		public void setDoFlow(boolean doFlow) {
			this.doFlow = doFlow;
		}

		public boolean isUserDefined() {
			return isUserDefined;
		}

		/**
		 * The parameter is named userDefined while the field is isUserDefined, so the assignment
		 * needs no this.
		 */
		public void setUserDefined(boolean userDefined) {
			isUserDefined = userDefined;
		}

		public String getIsChecking() {
			return isChecking;
		}

		public void setIsChecking(String isChecking) {
			this.isChecking = isChecking;
		}

		public String getIsedit() {
			return isedit;
		}

		public void setIsedit(String isedit) {
			this.isedit = isedit;
		}

	}
}
