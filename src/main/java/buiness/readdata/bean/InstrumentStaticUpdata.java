/*
 * Carries the request for the monthly or yearly meter summary: a meter type, a begin and end date,
 * and a list of company ids. The dates are free-form strings with no format check here, so the
 * caller fixes the format.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 仪表月度/年度汇总的请求体。
 */
public class InstrumentStaticUpdata {
    private String meterType;
    private String beginDate;
    private String endDate;
    /**
     * Holding the ids in a list lets one summary span several companies.
     */
    private List<String> companyId;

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

    public List<String> getCompanyId() {
        return companyId;
    }

    public void setCompanyId(List<String> companyId) {
        this.companyId = companyId;
    }
}
