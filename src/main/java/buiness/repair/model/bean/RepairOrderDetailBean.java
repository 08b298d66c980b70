/*
 * Holds one repair order record as a flat set of public fields, mostly strings, each with a getter
 * and setter. A field can be read or written directly or through its accessor, and both reach the
 * same storage. No method computes or checks anything, so every value stays exactly as it was set.
 * Unset strings and lists stay null, flag stays 0, and doFlow and isUserDefined stay false.
 * RepairOrderListBean carries a list of these records in its opjson field.
 */
package buiness.repair.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so Java serialization derives the
 * id from the class shape. Adding, removing or retyping a member changes that id and stops
 * instances serialized before the change from being read back.
 */
public class RepairOrderDetailBean implements Serializable {
    /**
     * Neither jobid nor jobcode is checked for presence or uniqueness. No equals or hashCode is
     * declared, so two records with the same jobid are still two unequal objects.
     */
    public String jobid;
    public String jobcode;
    public String groupid;
    public String repairareaname;
    public String jobname;
    public String devicename;
    public String devicecode;
    public String devicemodel;
    public String devicetypecode;
    public String devicetypeid;
    public String tradetypename;
    public String flagname;
    public String netpoint;
    public String netpointaddr;
    public String netpointid;
    public String customername;
    public String repairdesc;
    public String photofile;
    public String repaircreatedate;
    public String tel;
    /**
     * The only int field, so a missing value reads as 0 and cannot be told apart from an explicit
     * 0. flagname is kept separately, and no code ties the two together.
     */
    public int flag;
    public String wltypename;
    public String companyid;
    public String callman;
    public String callmanloginid;
    public String callmanewaytoken;
    public String callmanname;
    public String canoper;
    /**
     * Held as a String like the other is-prefixed fields here (isedit, ismanager, isSignConfirm),
     * so whatever text the caller sets is kept; nothing limits it to a fixed set of values.
     */
    public String isChecking;
    public String deviceid;
    public String repaircanclereson;
    public String belongcompanyid;
    public String filename;
    public String ismanager;
    public String isedit;//是否有编辑权限
    public boolean doFlow;//是否自动推动流程
    public boolean isUserDefined;//是否自定义控件

    public String getIsedit() {
        return isedit;
    }

    public void setIsedit(String isedit) {
        this.isedit = isedit;
    }

    public String getIsChecking() {
        return isChecking;
    }

    public void setIsChecking(String isChecking) {
        this.isChecking = isChecking;
    }

    /**
     * posx and posy are strings, so any numeric coordinate must be parsed by the caller; an empty
     * or null value passes through unchanged.
     */
    public String posx;
    public String posy;

    /**
     * isDoFlow and setDoFlow follow the JavaBeans boolean pattern, so the property name doFlow
     * matches the field name.
     */
    public boolean isDoFlow() {
        return doFlow;
    }

    public void setDoFlow(boolean doFlow) {
        this.doFlow = doFlow;
    }

    /**
     * Under JavaBeans naming, isUserDefined and setUserDefined describe a property called
     * userDefined, while the field itself is isUserDefined. Code that maps by fields and code that
     * maps by accessors will therefore use different names for the same value.
     */
    public boolean isUserDefined() {
        return isUserDefined;
    }

    public void setUserDefined(boolean userDefined) {
        isUserDefined = userDefined;
    }

    /**
     * isSignConfirm, signAddr, confirmtype and signdatetime are all free text; signdatetime in
     * particular is not parsed, so its format is whatever was set.
     */
    public String isSignConfirm;
    public String signAddr;//签到地址
    public String confirmtype;
    public String signdatetime;//签到时间
    /**
     * photofiles is a list kept apart from the single photofile string. Neither is filled from the
     * other, so reading only one of them can miss photos stored in the other.
     */
    public List<String> photofiles;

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

    public String getSigndatetime() {
        return signdatetime;
    }

    public void setSigndatetime(String signdatetime) {
        this.signdatetime = signdatetime;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this record; the
     * setter likewise keeps the caller's list rather than a copy.
     */
    public List<String> getPhotofiles() {
        return photofiles;
    }

    public void setPhotofiles(List<String> photofiles) {
        this.photofiles = photofiles;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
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

    public String getBelongcompanyid() {
        return belongcompanyid;
    }

    public void setBelongcompanyid(String belongcompanyid) {
        this.belongcompanyid = belongcompanyid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getIsmanager() {
        return ismanager;
    }

    public void setIsmanager(String ismanager) {
        this.ismanager = ismanager;
    }

    public String getCallmanloginid() {
        return callmanloginid;
    }

    public void setCallmanloginid(String callmanloginid) {
        this.callmanloginid = callmanloginid;
    }

    public String getCallmanewaytoken() {
        return callmanewaytoken;
    }

    public void setCallmanewaytoken(String callmanewaytoken) {
        this.callmanewaytoken = callmanewaytoken;
    }

    public String getCallman() {
        return callman;
    }

    public void setCallman(String callman) {
        this.callman = callman;
    }

    public String getNetpointaddr() {
        return netpointaddr;
    }

    public void setNetpointaddr(String netpointaddr) {
        this.netpointaddr = netpointaddr;
    }

    public String getCanoper() {
        return canoper;
    }

    public void setCanoper(String canoper) {
        this.canoper = canoper;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getJobcode() {
        return jobcode;
    }

    public void setJobcode(String jobcode) {
        this.jobcode = jobcode;
    }

    public String getNetpoint() {
        return netpoint;
    }

    public void setNetpoint(String netpoint) {
        this.netpoint = netpoint;
    }

    public String getNetpointid() {
        return netpointid;
    }

    public void setNetpointid(String netpointid) {
        this.netpointid = netpointid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getDevicecode() {
        return devicecode;
    }

    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getTradetypename() {
        return tradetypename;
    }

    public void setTradetypename(String tradetypename) {
        this.tradetypename = tradetypename;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getRepairdesc() {
        return repairdesc;
    }

    public void setRepairdesc(String repairdesc) {
        this.repairdesc = repairdesc;
    }

    public String getPhotofile() {
        return photofile;
    }

    public void setPhotofile(String photofile) {
        this.photofile = photofile;
    }

    public String getRepaircreatedate() {
        return repaircreatedate;
    }

    public void setRepaircreatedate(String repaircreatedate) {
        this.repaircreatedate = repaircreatedate;
    }

    /**
     * Returns the primitive flag, so unlike the String getters there is no null case here.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFlagname() {
        return flagname;
    }

    public void setFlagname(String flagname) {
        this.flagname = flagname;
    }

    public String getWltypename() {
        return wltypename;
    }

    public void setWltypename(String wltypename) {
        this.wltypename = wltypename;
    }

    public String getRepairareaname() {
        return repairareaname;
    }

    public void setRepairareaname(String repairareaname) {
        this.repairareaname = repairareaname;
    }

    public String getCallmanname() {
        return callmanname;
    }

    public void setCallmanname(String callmanname) {
        this.callmanname = callmanname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPosx() {
        return posx;
    }

    public void setPosx(String posx) {
        this.posx = posx;
    }

    public String getPosy() {
        return posy;
    }

    public void setPosy(String posy) {
        this.posy = posy;
    }

    public String getDevicetypecode() {
        return devicetypecode;
    }

    public void setDevicetypecode(String devicetypecode) {
        this.devicetypecode = devicetypecode;
    }

    public String getDevicetypeid() {
        return devicetypeid;
    }

    public void setDevicetypeid(String devicetypeid) {
        this.devicetypeid = devicetypeid;
    }
}
