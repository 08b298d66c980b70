/*
 * A bean for a selectable company during registration; childrenflag says whether sub-companies
 * exist.
 */
package buiness.system.model.bean;

/**
 * 注册时可选的单位；childrenflag "1" 有子单位，"0" 没有
 */
public class EwaycompanyBean {

    private String companyid;
    private String companyname;
    /**
     * A string flag, so callers compare against "1" or "0" rather than a boolean.
     */
    private String childrenflag;

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getChildrenflag() {
        return childrenflag;
    }

    public void setChildrenflag(String childrenflag) {
        this.childrenflag = childrenflag;
    }
}
