/*
 * Mutable request body for the meter page lists, holding two string lists and three single-string
 * filters that are set and read through plain accessors, with no validation and no defaults.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 仪表分页列表的请求体（/energy/meter/page、/energy/meter/del/page/list）。
 */
public class InstrmentListUpDataBean {
    /**
     * Unset fields stay null, and the list getters return the stored list itself, so editing a
     * returned list changes this request.
     */
    private List<String> companyId;
    private List<String> condition;
    private String searchValue;
    private String status;
    private String range;

    public List<String> getCompanyId() {
        return companyId;
    }

    public void setCompanyId(List<String> companyId) {
        this.companyId = companyId;
    }

    public List<String> getCondition() {
        return condition;
    }

    public void setCondition(List<String> condition) {
        this.condition = condition;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
