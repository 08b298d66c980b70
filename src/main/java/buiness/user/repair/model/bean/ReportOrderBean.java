/*
 * Carries one repair report: who files it, the area, the device's id, name, model and code, the
 * trade type and fault type, a description, photo file names and a recording file name. Alongside
 * these it keeps display names, a map of local file paths, a time string, an order state, a
 * numeric order id, a caller name, a phone and an exception id. The first twelve fields are public
 * and also have accessors; the other twelve are private and reachable only through getters and
 * setters. CreateOrderBean wraps an instance as its datajson.
 */
package buiness.user.repair.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 用户报修model
 */
public class ReportOrderBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serial version stable, so adding fields does not by
     * itself stop older serialized data from being read, while changing a field's type still can.
     */
    private static final long serialVersionUID = 1L;
    public String repairerid;//申报人id
    public String areaid;
    public String deviceid;
    public String devicename;
    public String devicemodel;
    public String devicecode;
    public String tradetypeid;
    public String faulttypeid;
    public String faulttypename;
    public String descstr;
    /**
     * photofile and pathlocallist are stored by reference in the constructor and the setters, so
     * the caller's list and map stay shared with this bean.
     */
    public List<String> photofile;
    /**
     * filename and voicefilepath are separate fields with separate accessors; nothing here keeps
     * them consistent.
     */
    public String filename;//录音
    /*父类传递过来的本地文件*/
    private Map<String, String> pathlocallist;
    /*区域名称*/
    private String areanameTemep;

    /*提交时间*/
    private String timetemp;
    /*服务商公司名称*/
    private String companynameTemp;
    /*行业类型名称*/
    private String tradetypename;
    /*提交到服务器的时间*/
    private long mcreateOrderID;

    private String repairname;//申报人姓名
    private String orderState;

    private String voicefilepath;//语音路径

    private String callmanname;
    private String tel;

    private String exceptionid;

    /**
     * Takes 24 values, one for every instance field. The parameter order differs from the field
     * order: repairname comes second, pathlocallist sits between photofile and filename, and
     * voicefilepath follows filename. Most adjacent parameters are strings, so a swapped pair
     * compiles silently. The assignments run in yet another order, but each parameter goes to the
     * field of the same name.
     */
    public ReportOrderBean(String repairerid, String repairname, String areaid, String deviceid, String devicename, String devicemodel, String devicecode, String tradetypeid, String faulttypeid, String faulttypename, String descstr, List<String> photofile, Map<String, String> pathlocallist, String filename, String voicefilepath, String companynameTemp, String areanameTemep, String tradetypename, String timetemp, String orderState, long mcreateOrderID, String callmanname, String tel, String exceptionid) {
        this.areaid = areaid;
        this.repairname = repairname;
        this.deviceid = deviceid;
        this.devicename = devicename;
        this.devicemodel = devicemodel;
        this.devicecode = devicecode;
        this.tradetypeid = tradetypeid;
        this.faulttypeid = faulttypeid;
        this.faulttypename = faulttypename;
        this.descstr = descstr;
        this.photofile = photofile;
        this.pathlocallist = pathlocallist;
        this.filename = filename;
        this.repairerid = repairerid;
        this.companynameTemp = companynameTemp;
        this.areanameTemep = areanameTemep;
        this.tradetypename = tradetypename;
        this.timetemp = timetemp;
        this.orderState = orderState;
        // mcreateOrderID is the only primitive field, so it is 0, not null, whenever it has not
        // been set.
        this.mcreateOrderID = mcreateOrderID;
        this.voicefilepath = voicefilepath;
        this.callmanname = callmanname;
        this.tel = tel;
        this.exceptionid = exceptionid;
    }

    /**
     * Leaves every object field null and mcreateOrderID at 0, for callers that fill the bean
     * through its setters.
     */
    public ReportOrderBean() {
    }

    public String getExceptionid() {
        return exceptionid;
    }

    public void setExceptionid(String exceptionid) {
        this.exceptionid = exceptionid;
    }

    public String getVoicefilepath() {
        return voicefilepath;
    }

    public void setVoicefilepath(String voicefilepath) {
        this.voicefilepath = voicefilepath;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this bean.
     */
    public Map<String, String> getPathlocallist() {
        return pathlocallist;
    }

    public void setPathlocallist(Map<String, String> pathlocallist) {
        this.pathlocallist = pathlocallist;
    }

    public String getRepairname() {
        return repairname;
    }

    public void setRepairname(String repairname) {
        this.repairname = repairname;
    }

    public String getAreanameTemep() {
        return areanameTemep;
    }

    public void setAreanameTemep(String areanameTemep) {
        this.areanameTemep = areanameTemep;
    }

    /**
     * Returns the value as it was passed in; nothing in this bean generates or checks it.
     */
    public long getMcreateOrderID() {
        return mcreateOrderID;
    }

    public void setMcreateOrderID(long mcreateOrderID) {
        this.mcreateOrderID = mcreateOrderID;
    }

    public String getOrderState() {

        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getTimetemp() {
        return timetemp;
    }

    public void setTimetemp(String timetemp) {
        this.timetemp = timetemp;
    }

    public String getTradetypename() {
        return tradetypename;
    }

    public void setTradetypename(String tradetypename) {
        this.tradetypename = tradetypename;
    }

    public String getCompanynameTemp() {
        return companynameTemp;
    }

    public void setCompanynameTemp(String companynameTemp) {
        this.companynameTemp = companynameTemp;
    }

    public String getRepairerid() {
        return repairerid;
    }

    public void setRepairerid(String repairerid) {
        this.repairerid = repairerid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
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

    public String getTradetypeid() {
        return tradetypeid;
    }

    public void setTradetypeid(String tradetypeid) {
        this.tradetypeid = tradetypeid;
    }

    public String getFaulttypeid() {
        return faulttypeid;
    }

    public void setFaulttypeid(String faulttypeid) {
        this.faulttypeid = faulttypeid;
    }

    public String getFaulttypename() {
        return faulttypename;
    }

    public void setFaulttypename(String faulttypename) {
        this.faulttypename = faulttypename;
    }

    public String getDescstr() {
        return descstr;
    }

    public void setDescstr(String descstr) {
        this.descstr = descstr;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean's
     * photos.
     */
    public List<String> getPhotofile() {
        return photofile;
    }

    public void setPhotofile(List<String> photofile) {
        this.photofile = photofile;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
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
}
