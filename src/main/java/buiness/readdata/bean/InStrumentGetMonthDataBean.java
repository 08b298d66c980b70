/*
 * Request parameter holder for a meter id and a year, both plain strings stored and returned as
 * given, with no validation or formatting.
 */
package buiness.readdata.bean;

/**
 * 功    能 : 抄表明细(月) 输入参数bean
 */
public class InStrumentGetMonthDataBean {
    private String meterId;//设备表贴id
    private String year;//年份

    public String getMeterId() {
        return meterId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
