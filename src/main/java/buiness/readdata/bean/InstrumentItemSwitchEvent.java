/*
 * Event value holding three strings (page state, price mode and page type), stored and returned
 * through plain accessors without validation.
 */
package buiness.readdata.bean;

/**
 * Item切换事件，用于区别仪表页面显示应该选择金额或者刻度
 *
 */
public class InstrumentItemSwitchEvent {
    private String tempType;//保存当前页面状况   AMOUNT ：金额
    private String isCalculatePrice;//是否计算金额  "0"数量计算=不算金额 / "1"金额计算=算金额
    private String pageType;// 页面状态 MONTH 月度

    /**
     * Returns the raw flag string; InstrumentMonthMeterDetailAdapter, given such a value, shows
     * KWH only for "0" and 元 otherwise.
     */
    public String getIsCalculatePrice() {
        return isCalculatePrice;
    }

    public void setIsCalculatePrice(String isCalculatePrice) {
        this.isCalculatePrice = isCalculatePrice;
    }

    public String getTempType() {
        return tempType;
    }

    public void setTempType(String tempType) {
        this.tempType = tempType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
