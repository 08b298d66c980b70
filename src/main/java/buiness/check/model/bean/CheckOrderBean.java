/*
 * Holds one inspection order as a flat, serializable record: ids, dates, people, location, status
 * flags, and the nested device and check-content lists. Every field is public and also has a plain
 * getter and setter, so direct access and accessor calls reach the same storage. No method checks,
 * converts or derives anything. Dates, counts, coordinates and most flags are kept as the strings
 * they were given; recordflag is an int, and isUserDefined and doFlow are booleans.
 */
package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives the version from the class
 * structure. Adding, removing or retyping a field changes that version and can make older
 * serialized copies fail to deserialize.
 */
public class CheckOrderBean implements Serializable {
    public String checkid;
    public String begindate;// 任务开始日期
    /** 类型 */
    public String typecode;
    public String checkno;
    /** 日期 */
    public String dodate;
    public String canoper;
    public String employeeid;
    /** 类型 */
    public String tasktype;
    /** 标题 */
    public String checkname;
    public String planflag;
    public String enddate;
    public String companyname;
    public String flowflag;
    public String customername;

    public String employeeloginid;

    public String employeeewaytoken;

    public String areaname;//区域名称

    public String netpointaddr;//库点地址

    /**
     * Unlike the String fields, which read null until set, this int reads 0 until set. The field
     * comment calls it the uploaded flag, but nothing here maps its values to meanings.
     */
    public int recordflag;//是否上传

    public String companyid;

    /**
     * Null until assigned, and nothing keeps its size in step with devicecnt.
     */
    public List<CheckDeviceDetail> devicelist;//巡检设备

    public List<CheckContentDetail> checkcontentlist;//监控项目

    /**
     * This count is text kept apart from devicelist and is never computed from it. A list of 3
     * devices can sit beside a devicecnt of "5" or null.
     */
    public String devicecnt; //设备数量

    /**
     * Likewise not tied to the size of checkcontentlist.
     */
    public String checkcontentcnt; //巡检内容数量

    public String getman;

    /**
     * Longitude here and latitude in posy are stored as text. Any distance or map arithmetic must
     * parse them first, and a null or non-numeric value passes through untouched.
     */
    public String posx;//经度

    public String posy;//维度

    public String groupid;

    public String cyctypename;

    /**
     * Only the field comment gives the 0/1 meaning; the bean accepts any string, including null.
     */
    public String confirmtype; //支持二次确认 0-不支持 1-支持

    public String signAddr;//签到地址

    public String isSignConfirm;//是否已经签到 0没有签到 1已签到

    /**
     * The field comments give this flag the opposite 0/1 sense from isSignConfirm (here 0 means
     * already signed in). Check which field is read before comparing it with "1".
     */
    public String isChecking;//是否已经签到检查中 1没有 0已经签到

    /**
     * Its accessors are isUserDefined() and setUserDefined, so a JavaBeans property reader sees a
     * property named userDefined while the field itself is named isUserDefined.
     */
    public boolean isUserDefined = false;

    public boolean doFlow = false;

    public String isedit;//是否允许签到编辑巡检 0不允许 1允许

    public String typename; // 类型

    public String afterAccept;

    public String beforeAccept;

    public String getBeforeAccept() {
        return beforeAccept;
    }

    public void setBeforeAccept(String beforeAccept) {
        this.beforeAccept = beforeAccept;
    }

    public String getAfterAccept() {
        return afterAccept;
    }

    public void setAfterAccept(String afterAccept) {
        this.afterAccept = afterAccept;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getIsedit() {
        return isedit;
    }

    public void setIsedit(String isedit) {
        this.isedit = isedit;
    }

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
     * Needs no this. prefix, because the parameter userDefined does not shadow the field
     * isUserDefined.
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

    public String getIsSignConfirm() {
        return isSignConfirm;
    }

    public void setIsSignConfirm(String isSignConfirm) {
        this.isSignConfirm = isSignConfirm;
    }

    public String getSignAddr() {
        return signAddr;
    }

    public void setSignAddr(String signAddr) {
        this.signAddr = signAddr;
    }

    public String getConfirmtype() {
        return confirmtype;
    }

    public void setConfirmtype(String confirmtype) {
        this.confirmtype = confirmtype;
    }

    public String getCyctypename() {
        return cyctypename;
    }

    public void setCyctypename(String cyctypename) {
        this.cyctypename = cyctypename;
    }

    /**
     * Declared among the methods rather than with the other fields. Position has no effect in
     * Java, and it serializes like the rest.
     */
    public String repaircompanyname;

    public String getRepaircompanyname() {
        return repaircompanyname;
    }

    public void setRepaircompanyname(String repaircompanyname) {
        this.repaircompanyname = repaircompanyname;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getPlanflag() {
        return planflag;
    }

    public void setPlanflag(String planflag) {
        this.planflag = planflag;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getPosy() {
        return posy;
    }

    public void setPosy(String posy) {
        this.posy = posy;
    }

    public String getPosx() {
        return posx;
    }

    public void setPosx(String posx) {
        this.posx = posx;
    }

    public String getGetman() {
        return getman;
    }

    public void setGetman(String getman) {
        this.getman = getman;
    }

    public String getEmployeeloginid() {
        return employeeloginid;
    }

    public void setEmployeeloginid(String employeeloginid) {
        this.employeeloginid = employeeloginid;
    }

    public String getEmployeeewaytoken() {
        return employeeewaytoken;
    }

    public void setEmployeeewaytoken(String employeeewaytoken) {
        this.employeeewaytoken = employeeewaytoken;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getNetpointaddr() {
        return netpointaddr;
    }

    public void setNetpointaddr(String netpointaddr) {
        this.netpointaddr = netpointaddr;
    }

    /**
     * Reads employeename, which is declared just below. Java lets methods use fields declared
     * later in the class; ismanager works the same way.
     */
    public String getEmployeename() {
        return employeename;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public String employeename;//人员名称

    public String employeetel;

    public String getEmployeetel() {
        return employeetel;
    }

    public void setEmployeetel(String employeetel) {
        this.employeetel = employeetel;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public int getRecordflag() {
        return recordflag;
    }

    public void setRecordflag(int recordflag) {
        this.recordflag = recordflag;
    }

    public String getFlowflag() {
        return flowflag;
    }

    public void setFlowflag(String flowflag) {
        this.flowflag = flowflag;
    }

    public String getIsmanager() {
        return ismanager;
    }

    public void setIsmanager(String ismanager) {
        this.ismanager = ismanager;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this order's devices. Returns null if none was set.
     */
    public List<CheckDeviceDetail> getDevicelist() {
        return devicelist;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list show up here
     * too. Passing null clears it.
     */
    public void setDevicelist(List<CheckDeviceDetail> devicelist) {
        this.devicelist = devicelist;
    }

    public String getDevicecnt() {
        return devicecnt;
    }

    public void setDevicecnt(String devicecnt) {
        this.devicecnt = devicecnt;
    }

    public String getCheckcontentcnt() {
        return checkcontentcnt;
    }

    public void setCheckcontentcnt(String checkcontentcnt) {
        this.checkcontentcnt = checkcontentcnt;
    }

    public List<CheckContentDetail> getCheckcontentlist() {
        return checkcontentlist;
    }

    /**
     * Same reference semantics as setDevicelist, applied to the check-content list.
     */
    public void setCheckcontentlist(List<CheckContentDetail> checkcontentlist) {
        this.checkcontentlist = checkcontentlist;
    }

    public String getCanoper() {
        return canoper;
    }

    public void setCanoper(String canoper) {
        this.canoper = canoper;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getCheckno() {
        return checkno;
    }

    public void setCheckno(String checkno) {
        this.checkno = checkno;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getDodate() {
        return dodate;
    }

    public void setDodate(String dodate) {
        this.dodate = dodate;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCheckname() {
        return checkname;
    }

    public void setCheckname(String checkname) {
        this.checkname = checkname;
    }

    public String getTasktype() {
        return tasktype;
    }

    public void setTasktype(String tasktype) {
        this.tasktype = tasktype;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    /**
     * Declared last but used by getIsmanager and setIsmanager above. It is a plain string, and no
     * values are checked.
     */
    public String ismanager;
}
