/*
 * Mutable request holder for a job type, company id, token, login id and a nested condition
 * carrying a price. Every field is exposed through plain getters and setters with no validation,
 * and each value is null until it is set.
 */
package buiness.flow.bean;

public class FlowRequsetCommonBean {
    private String jobType;
    private String companyid;
    private String ewaytoken;
    private String loginid;
    /**
     * Stays null until setCondition is called, so getCondition returns null before that.
     */
    private ConditionBean condition;

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getEwaytoken() {
        return ewaytoken;
    }

    public void setEwaytoken(String ewaytoken) {
        this.ewaytoken = ewaytoken;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public ConditionBean getCondition() {
        return condition;
    }

    public void setCondition(ConditionBean condition) {
        this.condition = condition;
    }

    /**
     * Static nested class, so it can be built without an outer instance. Price is kept as a
     * String, so any number formatting is left to the caller.
     */
    public static class ConditionBean {
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
