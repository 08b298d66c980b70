/*
 * Models the login reply: the BaseBeans wrapper carries the user's details in opjson as a
 * UserInfo, a serializable bean of plain fields. Each field holds one value of the reply as given,
 * and no getter or setter checks or converts its value.
 */
package buiness.sliding.model;

import buiness.system.model.DeviceTypeBean;

import core.bean.BaseBeans;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper whose payload field opjson holds the user details.
 */
public class UserInfoBean extends BaseBeans {

    /**
     * Public as well as exposed through the getter and setter, so it can be read or replaced
     * directly.
     */
    public UserInfo opjson;

    /**
     * Overrides the base getter with the narrower UserInfo return type, so callers need no cast.
     */
    @Override
    public UserInfo getOpjson() {
        return opjson;
    }

    public void setOpjson(UserInfo opjson) {
        this.opjson = opjson;
    }

    /**
     * 登录用户的信息（登录接口返回的opjson）。
     * It is static so that fastjson can parse it on its own and ACache can serialize it.
     */
    public static class UserInfo implements Serializable {
        /**
         * A fixed serialVersionUID keeps instances serialized earlier readable after fields are
         * added; a field that changes type would still fail to deserialize.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Every field is private and reached only through its getter and setter.
         */
        private String accounttype;
        private String areaid;
        private String areaname;
        private String companyid;
        private String companyname;
        /**
         * Lists are stored and returned as the same object, so a caller that changes a list
         * returned by a getter changes this bean.
         */
        private List<DeviceTypeBean> devicetypelist;
        private String employeeid;
        private String employeename;
        private String ewaytoken;
        private String fileserver;
        /**
         * haschangepwd, iscompanymanager and ismanager are kept as strings, not booleans, so
         * callers compare their text.
         */
        private String haschangepwd;
        private String iscompanymanager;
        private String ismanager;
        private String loginid;
        private String mobile;
        private String nickname;
        private String pictureurl;
        private String repaircompanyid;
        /**
         * Repair companies as EwayCompanyBean items, kept alongside the single repaircompanyid and
         * repaircompanyname fields.
         */
        private List<EwayCompanyBean> repaircompanylist;
        private String repaircompanyname;
        private String userid;
        /**
         * The only primitive field; it reads 0 when never set, whereas the String and List fields
         * read null.
         */
        private int usertype;

        /**
         * Getters return the stored values unchanged, and each setter overwrites its field without
         * checks, so null is accepted.
         */
        public String getAccounttype() {
            return accounttype;
        }

        public void setAccounttype(String accounttype) {
            this.accounttype = accounttype;
        }

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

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

        public List<DeviceTypeBean> getDevicetypelist() {
            return devicetypelist;
        }

        public void setDevicetypelist(List<DeviceTypeBean> devicetypelist) {
            this.devicetypelist = devicetypelist;
        }

        public String getEmployeeid() {
            return employeeid;
        }

        public void setEmployeeid(String employeeid) {
            this.employeeid = employeeid;
        }

        public String getEmployeename() {
            return employeename;
        }

        public void setEmployeename(String employeename) {
            this.employeename = employeename;
        }

        public String getEwaytoken() {
            return ewaytoken;
        }

        public void setEwaytoken(String ewaytoken) {
            this.ewaytoken = ewaytoken;
        }

        public String getFileserver() {
            return fileserver;
        }

        public void setFileserver(String fileserver) {
            this.fileserver = fileserver;
        }

        public String getHaschangepwd() {
            return haschangepwd;
        }

        public void setHaschangepwd(String haschangepwd) {
            this.haschangepwd = haschangepwd;
        }

        public String getIscompanymanager() {
            return iscompanymanager;
        }

        public void setIscompanymanager(String iscompanymanager) {
            this.iscompanymanager = iscompanymanager;
        }

        public String getIsmanager() {
            return ismanager;
        }

        public void setIsmanager(String ismanager) {
            this.ismanager = ismanager;
        }

        public String getLoginid() {
            return loginid;
        }

        public void setLoginid(String loginid) {
            this.loginid = loginid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPictureurl() {
            return pictureurl;
        }

        public void setPictureurl(String pictureurl) {
            this.pictureurl = pictureurl;
        }

        public String getRepaircompanyid() {
            return repaircompanyid;
        }

        public void setRepaircompanyid(String repaircompanyid) {
            this.repaircompanyid = repaircompanyid;
        }

        public List<EwayCompanyBean> getRepaircompanylist() {
            return repaircompanylist;
        }

        public void setRepaircompanylist(List<EwayCompanyBean> repaircompanylist) {
            this.repaircompanylist = repaircompanylist;
        }

        public String getRepaircompanyname() {
            return repaircompanyname;
        }

        public void setRepaircompanyname(String repaircompanyname) {
            this.repaircompanyname = repaircompanyname;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }
    }
}
