/*
 * Event object carrying the selected task filters: fault type, type and company ids. Each starts
 * as an empty string rather than null, so an unset filter reads as empty.
 */
package buiness.check.model.callback;

/**
 * 任务具体筛选项事件
 */
public class CheckFilterEvent {
    // 问题id
    private String faulttypeid = "";
    // 类型id
    private String typeid = "";
    // 公司id
    private String companyids = "";

    public String getFaulttypeid() {
        return faulttypeid;
    }

    public void setFaulttypeid(String faulttypeid) {
        this.faulttypeid = faulttypeid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getCompanyids() {
        return companyids;
    }

    public void setCompanyids(String companyids) {
        this.companyids = companyids;
    }
}
