/*
 * Holds six strings: actual and expected cost, actual and expected value, fee type and meter type.
 * They have plain getters and setters and no conversion.
 */
package buiness.readdata.bean;

public class InstrumentTotalCountInfoBean {
    /**
     * Amounts are kept as strings, so any arithmetic needs parsing by the caller. An unset field
     * stays null rather than reading as zero.
     */
    private String actualCost;
    private String actualValue;
    private String expectCost;
    private String expectValue;
    private String feeType;
    private String meterType;

    public String getActualCost() {
        return actualCost;
    }

    public void setActualCost(String actualCost) {
        this.actualCost = actualCost;
    }

    public String getActualValue() {
        return actualValue;
    }

    public void setActualValue(String actualValue) {
        this.actualValue = actualValue;
    }

    public String getExpectCost() {
        return expectCost;
    }

    public void setExpectCost(String expectCost) {
        this.expectCost = expectCost;
    }

    public String getExpectValue() {
        return expectValue;
    }

    public void setExpectValue(String expectValue) {
        this.expectValue = expectValue;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }
}
