/*
 * Holds one repair work order for the reporting user's order list and detail view: the order's ids
 * and number, company names, device data, trade type, reporter, description, creation date,
 * photos, a status flag with its name, two permission markers and several extra display fields. It
 * extends BaseBeans and is Serializable. Every field is public, but only some have accessors.
 * Instances appear as the elements of ReportOrderListBean's opjson.
 */
package buiness.user.repair.model.bean;

import core.bean.BaseBeans;

import java.io.Serializable;
import java.util.List;

/**
 * 我的报修工单列表详细反馈
 */
public class ReportOrderDetailBean extends BaseBeans implements Serializable {
    public String companyname;
    public String repaircompanyname;
    public String repairid;
    public String repairno;
    public String devicename;
    public String devicemodel;
    public String devicecode;
    public String tradetypename;
    public String repairname;
    public String repairdesc;
    public String createdate;
    /**
     * photofile is a single string, while photofiles is a list; they have separate accessors and
     * nothing here keeps them in step.
     */
    public String photofile;
    public String flagname;
    /**
     * flag is an int, so it reads 0 when never set, while flagname is a string that stays null.
     */
    public int flag;
    public String filename;
    public List<String> photofiles;// 图片
    public String canoper; // 取消权限，不需要参数，有值说明有权限，不等于空代表有权限
    public String getman; // 领取权限，不需要参数，有值说明有权限，不等于空代表有权限
    /** 用于保存查询时请求的参数daterange */
    public String daterange;
    public String active;//败因
    public String deviceid;//设备ID
    public String groupid;//该工单所属的服务商ID
    public String repaircanclereson;
    /**
     * doFlow is a primitive boolean, so it reads false until it is set.
     */
    public boolean doFlow;//申诉
    /**
     * Its getter is isUserDefined() and its setter setUserDefined(), so a JavaBeans introspector
     * sees a property named userDefined rather than isUserDefined.
     */
    public boolean isUserDefined; // 用于去我要报修flag为1保存的订单（用于我要报修保存功能）
    /**
     * Despite its is- prefix, isChecking is a String, and its accessors are getIsChecking and
     * setIsChecking.
     */
    public String isChecking;//	审核
    public String signAddr;//签到地址
    /**
     * These four fields share one declaration and have no accessors, so code can reach them only
     * through the fields themselves.
     */
    public String netpoint, callmanname, tel, signdatetime;// 网点、报修人、联系电话、签到时间（维修单读取）

    /**
     * isedit is also a String, not a boolean, read through getIsedit.
     */
    public String isedit;

    public String getIsedit() {
        return isedit;
    }

    public void setIsedit(String isedit) {
        this.isedit = isedit;
    }

    /**
     * isDoFlow is the boolean getter form for doFlow, so there is no getDoFlow.
     */
    public boolean isDoFlow() {
        return doFlow;
    }

    public void setDoFlow(boolean doFlow) {
        this.doFlow = doFlow;
    }

    public boolean isUserDefined() {
        return isUserDefined;
    }

    /**
     * The setter parameter is named userDefined, so the assignment writes the isUserDefined field
     * without needing this.
     */
    public void setUserDefined(boolean userDefined) {
        isUserDefined = userDefined;
    }

    public String getIsChecking() {
        return isChecking;
    }

    public void setIsChecking(String isChecking) {
        this.isChecking = isChecking;
    }

    public String getSignAddr() {
        return signAddr;
    }

    public void setSignAddr(String signAddr) {
        this.signAddr = signAddr;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getDaterange() {
        return daterange;
    }

    public void setDaterange(String daterange) {
        this.daterange = daterange;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getRepaircompanyname() {
        return repaircompanyname;
    }

    public void setRepaircompanyname(String repaircompanyname) {
        this.repaircompanyname = repaircompanyname;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getRepaircanclereson() {
        return repaircanclereson;
    }

    public void setRepaircanclereson(String repaircanclereson) {
        this.repaircanclereson = repaircanclereson;
    }

    public List<String> getPhotofiles() {
        return photofiles;
    }

    public void setPhotofiles(List<String> photofiles) {
        this.photofiles = photofiles;
    }

    public String getCanoper() {
        return canoper;
    }

    public void setCanoper(String canoper) {
        this.canoper = canoper;
    }

    public String getGetman() {
        return getman;
    }

    public void setGetman(String getman) {
        this.getman = getman;
    }

    public String getRepairid() {
        return repairid;
    }

    public void setRepairid(String repairid) {
        this.repairid = repairid;
    }

    public String getRepairno() {
        return repairno;
    }

    public void setRepairno(String repairno) {
        this.repairno = repairno;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public String getDevicecode() {
        return devicecode;
    }

    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    public String getTradetypename() {
        return tradetypename;
    }

    public void setTradetypename(String tradetypename) {
        this.tradetypename = tradetypename;
    }

    public String getRepairname() {
        return repairname;
    }

    public void setRepairname(String repairname) {
        this.repairname = repairname;
    }

    public String getRepairdesc() {
        return repairdesc;
    }

    public void setRepairdesc(String repairdesc) {
        this.repairdesc = repairdesc;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getPhotofile() {
        return photofile;
    }

    public void setPhotofile(String photofile) {
        this.photofile = photofile;
    }

    public String getFlagname() {
        return flagname;
    }

    public void setFlagname(String flagname) {
        this.flagname = flagname;
    }

    /**
     * Returns 0 when the flag was never set, which callers cannot tell apart from a flag
     * explicitly set to 0.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

}
