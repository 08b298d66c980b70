/*
 * Carries the result of a keyword contact search as a list of matches, each with id, userId, name
 * and picUrl, alongside optag and opmsg. It has no logic, and every value comes back exactly as it
 * was set.
 */
package buiness.contact.bean;

import java.util.List;

/**
 * Result of a contact search by keyword: the persons found, each with id, user id, name and
 * avatar path.
 */
public class ContactSearchBean {
    private boolean optag;
    private String opmsg;
    /**
     * Null when never set and empty when set with no entries, so callers must handle both before
     * showing results.
     */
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

    /**
     * Each match keeps id and userId as two separate strings; nothing here links them or checks
     * one against the other.
     */
    public static class OpjsonBean {
        private String id;
        private String userId;
        private String name;
        private String picUrl;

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
    }
}
