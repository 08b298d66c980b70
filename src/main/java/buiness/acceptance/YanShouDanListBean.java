/*
 * Holds the data of an acceptance-order list result: a boolean flag and a message at the top
 * level, plus a list of OpjsonBean records, each of which carries string and int fields about one
 * order and its own list of CheckBean id and code pairs. No method computes anything. Every getter
 * returns the field as stored and every setter replaces it, so the objects only carry values
 * between whatever fills them and whatever reads them. Fields that are never set keep Java
 * defaults: null for strings and lists, 0 for ints and false for booleans.
 */
package buiness.acceptance;

import java.util.List;

public class YanShouDanListBean {
    /**
     * Top-level flag read through isOptag; it defaults to false, so a bean whose flag was never
     * set reads the same as one explicitly set to false.
     */
    private boolean optag;
    /**
     * Free-text message beside the flag; nothing here ties its content to the flag's value, and it
     * stays null unless set.
     */
    private String opmsg;

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }

    public String getOpmsg() {
        return opmsg;
    }

    public void setOpmsg(String opmsg) {
        this.opmsg = opmsg;
    }

    /**
     * The records; null until setOpjson is called, so readers must tell a missing list from an
     * empty one. getOpjson hands out the stored reference, so changes made through it show up in
     * this bean.
     */
    private List<OpjsonBean> opjson;

    public List<OpjsonBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<OpjsonBean> opjson) {
        this.opjson = opjson;
    }

    /**
     * Static nested, so a record can be created without an outer instance, as new
     * YanShouDanListBean.OpjsonBean(); it has only the implicit no-argument constructor, so every
     * field starts at its default and is filled through setters.
     */
    public static class OpjsonBean {


        public String getCheckcompanyname() {
            return checkcompanyname;
        }

        public void setCheckcompanyname(String checkcompanyname) {
            this.checkcompanyname = checkcompanyname;
        }

        /**
         * Identifiers, codes and names of the order and of the parties on it are kept as raw
         * strings; no format or non-null rule is checked here.
         */
        private String id;
        private String code;
        /**
         * Dates such as createddate, submitdate, begindate, enddate and checkdate are plain
         * strings, so this class does no parsing and does not order them; comparing them needs the
         * caller to know their format.
         */
        private String createddate;
        private String companyid;
        private String companyname;
        private String checkcompanyid;
        private String checkcompanyname;
        private String tradetypeid;
        private String tradetypename;
        private String checkopinion;
        private String checkmanname;

        public String getCheckopinion() {
            return checkopinion;
        }

        public void setCheckopinion(String checkopinion) {
            this.checkopinion = checkopinion;
        }

        public String getCheckmanname() {
            return checkmanname;
        }

        public void setCheckmanname(String checkmanname) {
            this.checkmanname = checkmanname;
        }

        /**
         * Numeric state is held as int; an absent value reads 0, so a real 0 cannot be told apart
         * from an unset value through the getter.
         */
        private int status;
        private int qsstatus;
        private int qsresult;
        private int result;
        private int jobcount;
        /**
         * Being an int, price holds whole numbers only; a fractional amount cannot be stored here
         * without losing the fraction.
         */
        private int price;
        private String desc;
        private String submitman;
        private String submitmanname;
        private String submitdate;
        private String contractid;
        private String begindate;
        private String enddate;
        private String createman;
        private String cyctype;
        private String recordid;

        /**
         * Boolean accessors use the is prefix; isDoFlow and setDoFlow give the bean property name
         * doFlow.
         */
        public boolean isDoFlow() {
            return doFlow;
        }

        public void setDoFlow(boolean doFlow) {
            this.doFlow = doFlow;
        }

        private boolean doFlow;

        /**
         * The field itself starts with is, so the getter becomes isIsUserDefined; paired with
         * setIsUserDefined, bean introspection still yields the property name isUserDefined,
         * matching the field.
         */
        public boolean isIsUserDefined() {
            return isUserDefined;
        }

        public void setIsUserDefined(boolean isUserDefined) {
            this.isUserDefined = isUserDefined;
        }

        private boolean isUserDefined;
        private String quarter;
        private String projectname;
        private String contractcode;

        public String getContractcode() {
            return contractcode;
        }

        public void setContractcode(String contractcode) {
            this.contractcode = contractcode;
        }

        public String getBelongcompanyid() {
            return belongcompanyid;
        }

        public void setBelongcompanyid(String belongcompanyid) {
            this.belongcompanyid = belongcompanyid;
        }

        private String belongcompanyid;

        public String getBelongcompanyname() {
            return belongcompanyname;
        }

        public void setBelongcompanyname(String belongcompanyname) {
            this.belongcompanyname = belongcompanyname;
        }

        private String belongcompanyname;
        private String checkdate;

        public String getCheckmanid() {
            return checkmanid;
        }

        public void setCheckmanid(String checkmanid) {
            this.checkmanid = checkmanid;
        }

        private String checkmanid;


        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        /**
         * Nested list for this record; like opjson it starts null, and getCheck returns the stored
         * list itself rather than a copy.
         */
        private List<CheckBean> check;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCreateddate() {
            return createddate;
        }

        public void setCreateddate(String createddate) {
            this.createddate = createddate;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getTradetypename() {
            return tradetypename;
        }

        public void setTradetypename(String tradetypename) {
            this.tradetypename = tradetypename;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getSubmitman() {
            return submitman;
        }

        public void setSubmitman(String submitman) {
            this.submitman = submitman;
        }

        public String getBegindate() {
            return begindate;
        }

        public void setBegindate(String begindate) {
            this.begindate = begindate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getCreateman() {
            return createman;
        }

        public void setCreateman(String createman) {
            this.createman = createman;
        }

        public String getQuarter() {
            return quarter;
        }

        public void setQuarter(String quarter) {
            this.quarter = quarter;
        }

        public String getRecordid() {
            return recordid;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public List<CheckBean> getCheck() {
            return check;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list appear
         * here too.
         */
        public void setCheck(List<CheckBean> check) {
            this.check = check;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getCheckcompanyid() {
            return checkcompanyid;
        }

        public void setCheckcompanyid(String checkcompanyid) {
            this.checkcompanyid = checkcompanyid;
        }

        public String getCheckdate() {
            return checkdate;
        }

        public void setCheckdate(String checkdate) {
            this.checkdate = checkdate;
        }

        public int getJobcount() {
            return jobcount;
        }

        public void setJobcount(int jobcount) {
            this.jobcount = jobcount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSubmitmanname() {
            return submitmanname;
        }

        public void setSubmitmanname(String submitmanname) {
            this.submitmanname = submitmanname;
        }

        public String getCyctype() {
            return cyctype;
        }

        public void setCyctype(String cyctype) {
            this.cyctype = cyctype;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getQsstatus() {
            return qsstatus;
        }

        public void setQsstatus(int qsstatus) {
            this.qsstatus = qsstatus;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getQsresult() {
            return qsresult;
        }

        public void setQsresult(int qsresult) {
            this.qsresult = qsresult;
        }

        public String getTradetypeid() {
            return tradetypeid;
        }

        public void setTradetypeid(String tradetypeid) {
            this.tradetypeid = tradetypeid;
        }

        public String getSubmitdate() {
            return submitdate;
        }

        public void setSubmitdate(String submitdate) {
            this.submitdate = submitdate;
        }

        public String getContractid() {
            return contractid;
        }

        public void setContractid(String contractid) {
            this.contractid = contractid;
        }

        /**
         * Static nested inside OpjsonBean, so its full name is
         * YanShouDanListBean.OpjsonBean.CheckBean; it carries only an id and a code, both strings
         * that default to null.
         */
        public static class CheckBean {
            private String id;
            private String code;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
