/*
 * Request body for monthly or yearly usage detail: an object type, a date range, fee and meter
 * type codes, a price switch and the objs list.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 月度/年度用量明细的请求体。
 */
public class InstrumentMonthCountDetailUpBean {
    /**
     * objType and objs are set separately, so nothing here checks that the entries fit objType.
     */
    private String objType;
    /**
     * beginDate and endDate are plain strings; neither their order nor their format is checked.
     */
    private String beginDate;
    private String endDate;
    private String feeTypeCode;
    /**
     * isCalculatePrice is a String rather than a boolean, so whatever text is set is sent
     * unchanged.
     */
    private String isCalculatePrice;
    private List<String> objs;
    private String meterTypeCode;

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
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

    public String getFeeTypeCode() {
        return feeTypeCode;
    }

    public void setFeeTypeCode(String feeTypeCode) {
        this.feeTypeCode = feeTypeCode;
    }

    public String getIsCalculatePrice() {
        return isCalculatePrice;
    }

    public void setIsCalculatePrice(String isCalculatePrice) {
        this.isCalculatePrice = isCalculatePrice;
    }

    public List<String> getObjs() {
        return objs;
    }

    public void setObjs(List<String> objs) {
        this.objs = objs;
    }

    public String getMeterTypeCode() {
        return meterTypeCode;
    }

    public void setMeterTypeCode(String meterTypeCode) {
        this.meterTypeCode = meterTypeCode;
    }
}
