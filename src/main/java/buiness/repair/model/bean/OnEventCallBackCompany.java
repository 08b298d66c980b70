/*
 * Value object holding num plus two strings of company ids and company names, filled through its
 * only constructor and changeable later through setters.
 */
package buiness.repair.model.bean;

public class OnEventCallBackCompany {
    private String num;
    /**
     * 网点ID字符串
     */
    private String companyids;
    /**
     * 网点名称字符串
     */
    private String companynames;

    /**
     * There is no no-argument constructor, so every instance is created with all three values. The
     * parameter companyNames lands in the field companynames, and nothing checks that the ids and
     * names strings line up.
     */
    public OnEventCallBackCompany(String num, String companyids, String companyNames) {
        this.num = num;
        this.companyids = companyids;
        this.companynames = companyNames;
    }

    public String getCompanynames() {
        return companynames;
    }

    public void setCompanynames(String companynames) {
        this.companynames = companynames;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCompanyids() {
        return companyids;
    }

    public void setCompanyids(String companyids) {
        this.companyids = companyids;
    }
}
