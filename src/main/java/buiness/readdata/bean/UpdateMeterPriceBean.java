/*
 * Carries meter price settings as plain strings, with no logic of its own. Each field is read and
 * written only through its getter and setter pair, with no parsing, validation or defaults. Every
 * value stays null until it is set and comes back exactly as stored. The fields cover four name
 * prefixes, each with Fprice, Gprice and Price variants, plus a month and endMonth pair and the
 * meter type and company selectors.
 */
package buiness.readdata.bean;

/**
 * No constructor is declared, so an instance starts with every field null and is filled field by
 * field through the setters.
 */
public class UpdateMeterPriceBean {

    /**
     * Prices are held as Strings, not numbers, so any numeric conversion or formatting is left to
     * whoever sets or reads them. An empty or malformed value is stored unchanged.
     */
    private String zongFprice;
    private String zongGprice;

    private String ziFprice;
    private String ziGprice;

    private String zuFprice;
    private String zuGprice;

    private String daiFprice;
    private String daiGprice;

    /**
     * month and endMonth are independent strings. Nothing here checks their format or that month
     * comes before endMonth.
     */
    private String month;
    private String endMonth;

    private String ziPrice;
    private String zuPrice;
    private String daiPrice;
    private String zongPrice;


    public String getZongFprice() {
        return zongFprice;
    }

    public void setZongFprice(String zongFprice) {
        this.zongFprice = zongFprice;
    }

    public String getZongGprice() {
        return zongGprice;
    }

    public void setZongGprice(String zongGprice) {
        this.zongGprice = zongGprice;
    }

    public String getZiFprice() {
        return ziFprice;
    }

    public void setZiFprice(String ziFprice) {
        this.ziFprice = ziFprice;
    }

    public String getZiGprice() {
        return ziGprice;
    }

    public void setZiGprice(String ziGprice) {
        this.ziGprice = ziGprice;
    }

    public String getZuFprice() {
        return zuFprice;
    }

    public void setZuFprice(String zuFprice) {
        this.zuFprice = zuFprice;
    }

    public String getZuGprice() {
        return zuGprice;
    }

    public void setZuGprice(String zuGprice) {
        this.zuGprice = zuGprice;
    }

    public String getDaiFprice() {
        return daiFprice;
    }

    public void setDaiFprice(String daiFprice) {
        this.daiFprice = daiFprice;
    }

    public String getDaiGprice() {
        return daiGprice;
    }

    public void setDaiGprice(String daiGprice) {
        this.daiGprice = daiGprice;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public String getZongPrice() {
        return zongPrice;
    }

    public void setZongPrice(String zongPrice) {
        this.zongPrice = zongPrice;
    }

    public String getZiPrice() {
        return ziPrice;
    }

    public void setZiPrice(String ziPrice) {
        this.ziPrice = ziPrice;
    }

    public String getZuPrice() {
        return zuPrice;
    }

    public void setZuPrice(String zuPrice) {
        this.zuPrice = zuPrice;
    }

    public String getDaiPrice() {
        return daiPrice;
    }

    public void setDaiPrice(String daiPrice) {
        this.daiPrice = daiPrice;
    }

    /**
     * These two fields are declared after the price accessors but work like the rest. They have no
     * tie to the price values above, and nothing here checks that they are set.
     */
    private String meterTypeCode;          // 表的类型
    private String searchCompanyId;  // 哪家燃气公司

    public String getMeterTypeCode() {
        return meterTypeCode;
    }

    public void setMeterTypeCode(String meterTypeCode) {
        this.meterTypeCode = meterTypeCode;
    }

    public String getSearchCompanyId() {
        return searchCompanyId;
    }

    public void setSearchCompanyId(String searchCompanyId) {
        this.searchCompanyId = searchCompanyId;
    }
}
