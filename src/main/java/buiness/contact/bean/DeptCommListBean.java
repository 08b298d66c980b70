/*
 * Holds one level of the contact tree as a single flat list in which departments and persons are
 * mixed. A caller must read deptFlag on each entry before deciding how to show it. The bean does
 * no sorting, grouping or filtering, so entries keep the order in which they were set.
 */
package buiness.contact.bean;

import java.util.List;

/**
 * One level of the company's contact tree: its departments (deptFlag "1") and persons
 * (deptFlag "0", manageFlag "1" for the department head). Also used for the people of a flow.
 */
public class DeptCommListBean {
    private boolean optag;
    private String opmsg;
    private List<OpjsonBean> opjson;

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

    public List<OpjsonBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<OpjsonBean> opjson) {
        this.opjson = opjson;
    }

    public static class OpjsonBean {
        private String id;
        private String userId;
        private String name;
        private String picUrl;
        /**
         * Text, not a number, so compare it with "1" and "0" as strings. Any other value is stored
         * as given and fits neither case.
         */
        private String deptFlag;
        /**
         * Read together with deptFlag: "1" marks the head only on a person entry.
         */
        private String manageFlag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getDeptFlag() {
            return deptFlag;
        }

        public void setDeptFlag(String deptFlag) {
            this.deptFlag = deptFlag;
        }

        public String getManageFlag() {
            return manageFlag;
        }

        public void setManageFlag(String manageFlag) {
            this.manageFlag = manageFlag;
        }
    }
}
