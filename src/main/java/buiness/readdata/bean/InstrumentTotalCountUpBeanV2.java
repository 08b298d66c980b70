/*
 * Carries the V2 count request: meter type, date range, object ids with their object type, plus
 * divisor and isCalculatePrice. Every field is a String, divisor and the flag-like
 * isCalculatePrice included, so no numeric or boolean check happens here and whatever text is set
 * is kept as it is. One class serves the three requests named in its comment, so fields one of
 * them does not use can stay null.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 抄表统计 V2（count、count/switch、detail/year）的请求体。
 */
public class InstrumentTotalCountUpBeanV2 {
    private String meterType;
    private String beginDate;
    private String endDate;
    private List<String> objs;
    private String objType;
    /**
     * divisor is held as text, so a zero or non-numeric value is not rejected here.
     */
    private String divisor;
    private String isCalculatePrice;

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<String> getObjs() {
        return objs;
    }

    public void setObjs(List<String> objs) {
        this.objs = objs;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getDivisor() {
        return divisor;
    }

    public void setDivisor(String divisor) {
        this.divisor = divisor;
    }

    public String getIsCalculatePrice() {
        return isCalculatePrice;
    }

    public void setIsCalculatePrice(String isCalculatePrice) {
        this.isCalculatePrice = isCalculatePrice;
    }
}
