/*
 * Holds three string filter criteria for repair orders, each starting as an empty string instead
 * of null.
 */
package buiness.user.repair.model.bean;

/**
 * 订单过滤模型
 */
public class RepairFilterEvent {
    /**
     * Setters store whatever they receive, so passing null replaces the empty default, and code
     * that tests for empty text would then meet null.
     */
    private String typeid = ""; // 设备类型的id，默认会是空值，代表不做这个过滤
    private String createman = "";  // 受理人,默认代表不做过滤
    private String companyids="";//服务商id，用，分级

    public String getCompanyids() {
        return companyids;
    }

    public void setCompanyids(String companyids) {
        this.companyids = companyids;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getCreateman() {
        return createman;
    }

    public void setCreateman(String createman) {
        this.createman = createman;
    }
}
