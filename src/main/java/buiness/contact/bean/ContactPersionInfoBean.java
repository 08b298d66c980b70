/*
 * Holds one contact's detail response: a boolean optag, a message opmsg, and a single opjson
 * object with the person's fields and department list. It only stores values. Each getter returns
 * what its setter last stored, or null or false when the setter was never called.
 */
package buiness.contact.bean;

import java.util.List;

/**
 * One contact's details: names, company and service point, avatar path (icon), online state
 * text, e-mail, phone and the departments the person belongs to.
 */
public class ContactPersionInfoBean {
    /**
     * Defaults to false until set.
     */
    private boolean optag;
    private String opmsg;
    /**
     * A single object here, while ContactSearchBean and DeptCommListBean keep a list under the
     * same name.
     */
    private OpjsonBean opjson;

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

    public OpjsonBean getOpjson() {
        return opjson;
    }

    public void setOpjson(OpjsonBean opjson) {
        this.opjson = opjson;
    }

    /**
     * The person's record; every field is kept as plain text, with no parsing or checks.
     */
    public static class OpjsonBean {
        /**
         * userId is a String, so compare it with equals rather than ==.
         */
        private String userId;
        private String name;
        private String userName;
        private String companyName;
        private String supCompanyName;
        /**
         * The avatar path is stored as given; nothing here turns it into a full address or checks
         * it.
         */
        private String icon;
        private String onlineDesc;
        private String email;
        private String tel;
        /**
         * Null when never set, so check it before iterating; an empty list and null are different
         * states.
         */
        private List<DeptsBean> depts;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getSupCompanyName() {
            return supCompanyName;
        }

        public void setSupCompanyName(String supCompanyName) {
            this.supCompanyName = supCompanyName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getOnlineDesc() {
            return onlineDesc;
        }

        public void setOnlineDesc(String onlineDesc) {
            this.onlineDesc = onlineDesc;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public List<DeptsBean> getDepts() {
            return depts;
        }

        public void setDepts(List<DeptsBean> depts) {
            this.depts = depts;
        }

        /**
         * A department that carries only a name; the list above can hold several of them for one
         * person.
         */
        public static class DeptsBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
