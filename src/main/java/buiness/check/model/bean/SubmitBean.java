/*
 * Serializable payload for submitting a whole check. It holds the user token and login
 * organisation, the check key, the lists of submitted check items and records, a remark and a
 * confirmation type. The fields are public and also reachable through getters and setters, so
 * callers can fill it through the all-argument constructor or field by field.
 */
package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 检测提交数据
 */
public class SubmitBean implements Serializable {

    /**
     * A fixed serial version keeps stored or transferred instances readable as long as the field
     * layout does not change.
     */
    private static final long serialVersionUID = 1L;

    // 用户密钥信息
    public String ewaytoken;
    // 登录组织信息
    public String loginid;
    // 检测主键
    public String checkid;
    // 检测项
    public List<CheckSubmitBean> check;
    // 记录
    public List<CheckSubmitRecordBean> record;
    // 备注
    public String descstr;
    // 确认类型
    public String confirmtype;

    public SubmitBean() {

    }

    /**
     * The list arguments are stored by reference. Later changes the caller makes to those lists
     * show up in this bean and in anything built from it.
     */
    public SubmitBean(String ewaytoken, String loginid, String checkid, List<CheckSubmitBean> check, List<CheckSubmitRecordBean> record, String descstr, String confirmtype) {
        super();
        this.ewaytoken = ewaytoken;
        this.loginid = loginid;
        this.checkid = checkid;
        this.check = check;
        this.record = record;
        this.descstr = descstr;
        this.confirmtype = confirmtype;
    }

    public String getEwaytoken() {
        return ewaytoken;
    }

    public String getDescstr() {
        return descstr;
    }

    public void setDescstr(String descstr) {
        this.descstr = descstr;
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

    public List<CheckSubmitBean> getCheck() {
        return check;
    }

    public void setCheck(List<CheckSubmitBean> check) {
        this.check = check;
    }

    public List<CheckSubmitRecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<CheckSubmitRecordBean> record) {
        this.record = record;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public String getConfirmtype() {
        return confirmtype;
    }

    public void setConfirmtype(String confirmtype) {
        this.confirmtype = confirmtype;
    }

    @Override
    public String toString() {
        // The two lists are printed through their own toString, so each element's toString decides
        // how items and records appear. The token is part of the output.
        return "SubmitBean{" +
                "ewaytoken='" + ewaytoken + '\'' +
                ", loginid='" + loginid + '\'' +
                ", checkid='" + checkid + '\'' +
                ", check=" + check +
                ", record=" + record +
                ", descstr='" + descstr + '\'' +
                ", confirmtype='" + confirmtype + '\'' +
                '}';
    }
}
