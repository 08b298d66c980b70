/*
 * Carries the request for the meter ranking queries as plain fields with getters and setters: a
 * company id list, a begin and end date, a meter type and an orders value. Nothing is checked or
 * converted here, so a field that is never set stays null.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 仪表排行榜（综合、区域）的请求体。
 */
public class InstrumentOrderUpData {
    /**
     * companyId is a list, so one ranking request can cover several companies at once.
     */
    private List<String> companyId;
    private String beginDate;
    private String endDate;
    private String meterType;
    private String orders;

    public List<String> getCompanyId() {
        return companyId;
    }

    public void setCompanyId(List<String> companyId) {
        this.companyId = companyId;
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

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }
}
