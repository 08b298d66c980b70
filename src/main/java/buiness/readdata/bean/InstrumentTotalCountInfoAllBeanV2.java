/*
 * Pairs a meter type and two unit strings with a single InstrumentTotalCountInfoBeanV2 item, plus
 * an isCalculatePrice flag kept as a string. The accessors only store and return values and derive
 * nothing.
 */
package buiness.readdata.bean;

public class InstrumentTotalCountInfoAllBeanV2 {
	private String mMeterType;
	private String mMeterTypeUnit;
	private String mMeterTypeUnit2;
	private InstrumentTotalCountInfoBeanV2 mItemInfobean;

	/**
	 * Starts as "0", not null, unlike the other fields. The setter accepts any string, including
	 * null, which then replaces the default.
	 */
	private String isCalculatePrice = "0";
	public String getmMeterTypeUnit() {
		return mMeterTypeUnit;
	}
	public void setmMeterTypeUnit(String mMeterTypeUnit) {
		this.mMeterTypeUnit = mMeterTypeUnit;
	}
	public String getmMeterTypeUnit2() {
		return mMeterTypeUnit2;
	}
	public void setmMeterTypeUnit2(String mMeterTypeUnit2) {
		this.mMeterTypeUnit2 = mMeterTypeUnit2;
	}
	public String getmMeterType() {
		return mMeterType;
	}

	public void setmMeterType(String mMeterType) {
		this.mMeterType = mMeterType;
	}

	public InstrumentTotalCountInfoBeanV2 getmItemInfobean() {
		return mItemInfobean;
	}

	public void setmItemInfobean(InstrumentTotalCountInfoBeanV2 mItemInfobean) {
		this.mItemInfobean = mItemInfobean;
	}

	public String getIsCalculatePrice() {
		return isCalculatePrice;
	}

	public void setIsCalculatePrice(String isCalculatePrice) {
		this.isCalculatePrice = isCalculatePrice;
	}
}
