/*
 * Serializable payload for submitting a single check item. It carries the user token and login,
 * the task type, and the check, part, position, device, project and device-type keys, plus the
 * lists of check contents and records. The eleven-argument constructor is its only constructor, so
 * there is no no-argument creation. The public fields can still be changed afterwards, either
 * directly or through the setters.
 */
package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 单项提交数据
 */
public class SubmitSingleBean implements Serializable {
    /**
     * A pinned serial version keeps serialized instances compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    public String ewaytoken;
    public String loginid;
    // 任务类型
    public String tasktype;
    public String checkid;
    public String partsid;
    public String positionid;
    public String deviceid;
    public String projectid;
    public String devicetypeid;// 设备类型

    public List<CheckContentBean> check;
    public List<CheckRecordBean> record;

    /**
     * Argument order matters because nine parameters are Strings. tasktype comes third, right
     * after loginid, and devicetypeid comes after projectid, just before the lists. Swapping two
     * of them would still compile but store values in the wrong fields. Both lists are kept by
     * reference.
     */
    public SubmitSingleBean(String ewaytoken, String loginid,String tasktype, String checkid, String partsid, String positionid, String deviceid, String projectid, String devicetypeid, List<CheckContentBean> check,
                            List<CheckRecordBean> record) {
        super();
        this.ewaytoken = ewaytoken;
        this.loginid = loginid;
        this.tasktype=tasktype;
        this.checkid = checkid;
        this.partsid = partsid;
        this.positionid = positionid;
        this.deviceid = deviceid;
        this.projectid = projectid;
        this.check = check;
        this.record = record;
        this.devicetypeid = devicetypeid;
    }

    public String getTasktype() {
        return tasktype;
    }

    public void setTasktype(String tasktype) {
        this.tasktype = tasktype;
    }

    public String getEwaytoken() {
        return ewaytoken;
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
    public String getCheckid() {
        return checkid;
    }
    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }
    public String getPartsid() {
        return partsid;
    }
    public void setPartsid(String partsid) {
        this.partsid = partsid;
    }
    public String getPositionid() {
        return positionid;
    }
    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }
    public String getDeviceid() {
        return deviceid;
    }
    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
    public String getProjectid() {
        return projectid;
    }
    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public List<CheckContentBean> getCheck() {
        return check;
    }

    public void setCheck(List<CheckContentBean> check) {
        this.check = check;
    }

    public List<CheckRecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<CheckRecordBean> record) {
        this.record = record;
    }

    public String getDevicetypeid() {
        return devicetypeid;
    }

    public void setDevicetypeid(String devicetypeid) {
        this.devicetypeid = devicetypeid;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from the constructor, with devicetypeid and
        // tasktype right after checkid. The lists print through their elements' toString.
        return "SubmitSingleBean [ewaytoken=" + ewaytoken + ", loginid=" + loginid + ", checkid=" + checkid + ", devicetypeid="+devicetypeid+", tasktype=" + tasktype + ", partsid=" + partsid + ", positionid=" + positionid
                + ", projectid=" + projectid + ", deviceid=" + deviceid + ", check=" + check + ", record=" + record + "]";
    }

}
