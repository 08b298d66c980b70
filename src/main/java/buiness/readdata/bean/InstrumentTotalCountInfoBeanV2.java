/*
 * Holds a list of DetailBean rows together with one CountBean summary. CountBean stores only
 * primitive doubles, and DetailBean stores doubles plus a fee type string. Unset numeric fields
 * read as 0.0, so a missing value cannot be told apart from a real zero.
 */
package buiness.readdata.bean;

import java.util.List;

public class InstrumentTotalCountInfoBeanV2 {
	/**
	 * Left null until setDetail is called, and getDetail returns the stored list itself rather
	 * than a copy.
	 */
	private List<DetailBean> detail;

	private CountBean count;

	public CountBean getCount() {
		return count;
	}

	public void setCount(CountBean count) {
		this.count = count;
	}

	public List<DetailBean> getDetail() {
		return detail;
	}

	public void setDetail(List<DetailBean> detail) {
		this.detail = detail;
	}

	/**
	 * A static nested class, so rows can be created without an enclosing
	 * InstrumentTotalCountInfoBeanV2 instance. feeType is the only field here that can be null.
	 */
	public static class DetailBean {
		private double currentRecordValue;   //实抄用量
		private double currentActualValue;//实际用量
		private double currentExpectValue;//预测用量
        private double momActualValue;//环比
        private double yoyActualValue;//同比
		private String feeType;//类型

		public double getCurrentRecordValue() {
			return currentRecordValue;
		}

		public void setCurrentRecordValue(double currentRecordValue) {
			this.currentRecordValue = currentRecordValue;
		}

		public double getCurrentActualValue() {
			return currentActualValue;
		}

		public void setCurrentActualValue(double currentActualValue) {
			this.currentActualValue = currentActualValue;
		}

		public double getCurrentExpectValue() {
			return currentExpectValue;
		}

		public void setCurrentExpectValue(double currentExpectValue) {
			this.currentExpectValue = currentExpectValue;
		}

		public String getFeeType() {
			return feeType;
		}

		public void setFeeType(String feeType) {
			this.feeType = feeType;
		}

		public double getMomActualValue() {
			return momActualValue;
		}

		public void setMomActualValue(double momActualValue) {
			this.momActualValue = momActualValue;
		}

		public double getYoyActualValue() {
			return yoyActualValue;
		}

		public void setYoyActualValue(double yoyActualValue) {
			this.yoyActualValue = yoyActualValue;
		}
	}

	/**
	 * A static nested summary whose three totals mirror DetailBean's three value fields. It has
	 * momValue and yoyValue in place of the per-row comparisons, plus three extra doubles: ytAvg,
	 * saleUsage and areaUsage.
	 */
	public static class CountBean {
		private double recordTotalValue;   //实抄用量
		private double actualTotalValue;//实际用量
		private double expectTotalValue;//预测用量
		private double momValue;//环比
		private double yoyValue;//同比
		/**
		 * Unlike its neighbours, ytAvg is only set and read through its accessor pair here.
		 * Nothing in this class derives it from the other fields.
		 */
		private double ytAvg;
		/**
		 * Stored exactly as given. Nothing here divides by sales or area, so a zero or NaN
		 * supplied by the caller passes through unchanged.
		 */
		private double saleUsage;//单位销售额用量
		private double areaUsage;//单位面积用量

		public double getRecordTotalValue() {
			return recordTotalValue;
		}

		public void setRecordTotalValue(double recordTotalValue) {
			this.recordTotalValue = recordTotalValue;
		}

		public double getActualTotalValue() {
			return actualTotalValue;
		}

		public void setActualTotalValue(double actualTotalValue) {
			this.actualTotalValue = actualTotalValue;
		}

		public double getAreaUsage() {
			return areaUsage;
		}

		public void setAreaUsage(double areaUsage) {
			this.areaUsage = areaUsage;
		}

		public double getExpectTotalValue() {
			return expectTotalValue;
		}

		public void setExpectTotalValue(double expectTotalValue) {
			this.expectTotalValue = expectTotalValue;
		}

		public double getMomValue() {
			return momValue;
		}

		public void setMomValue(double momValue) {
			this.momValue = momValue;
		}

		public double getSaleUsage() {
			return saleUsage;
		}

		public void setSaleUsage(double saleUsage) {
			this.saleUsage = saleUsage;
		}

		public double getYoyValue() {
			return yoyValue;
		}

		public void setYoyValue(double yoyValue) {
			this.yoyValue = yoyValue;
		}

		public double getYtAvg() {
			return ytAvg;
		}

		public void setYtAvg(double ytAvg) {
			this.ytAvg = ytAvg;
		}
	}


}
