/*
 * Records one submitted inspection line: its record id, device type, check and device ids, device
 * code, name and model, part, position and project ids, a risk mark, an opinion, a handling
 * opinion and attached photos. All fourteen fields are public and also reachable through plain
 * accessors, with no validation or conversion, and toString prints all fourteen. The fixed
 * serialVersionUID of 1 means adding a field keeps older serialized copies readable, with the new
 * field left at its default.
 */
package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检记录
 */
public class CheckSubmitRecordBean implements Serializable{

    /** 序列化 */
    private static final long serialVersionUID = 1l;
    /**
     *  巡检记录ID
     */
    public String recordid;
    /**
     *  设备类型ID
     */
    public String devicetypeid;
    /**
     * 巡检计划ID
     */
    public String checkid;
    /**
     * 巡检设备ID
     */
    public String deviceid;
    /**
     * 设备代码
     */
    public String devicecode;
    /**
     * 设备名称
     */
    public String devicename;
    /**
     * Model
     */
    public String devicemodel;
    /**
     * 部件ID
     */
    public String partsid;
    /**
     * 部位ID
     */
    public String positionid;
    /**
     * 巡检项目ID
     */
    public String projectid;
    /**
     * 风险标记
     */
    public String riskresult;
    /**
     * 意见
     */
    public String descstr;
    /**
     * 处理意见
     */
    public String doidea;
    /**
     * 巡检记录附件数据
     */
    public List<CheckResultDetailPhotoBean> photo;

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

    public String getDevicetypeid() {
        return devicetypeid;
    }

    public void setDevicetypeid(String devicetypeid) {
        this.devicetypeid = devicetypeid;
    }

    public String getPartsid() {
        return partsid;
    }

    public void setPartsid(String partsid) {
        this.partsid = partsid;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getPositionid() {
        return positionid;
    }

    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    /**
     * A free string; this class attaches no fixed set of risk marks to it.
     */
    public String getRiskresult() {
        return riskresult;
    }

    public void setRiskresult(String riskresult) {
        this.riskresult = riskresult;
    }

    public String getDescstr() {
        return descstr;
    }

    public void setDescstr(String descstr) {
        this.descstr = descstr;
    }

    public String getDoidea() {
        return doidea;
    }

    public void setDoidea(String doidea) {
        this.doidea = doidea;
    }

    /**
     * Returns the stored list itself, so edits made through it change this record.
     */
    public List<CheckResultDetailPhotoBean> getPhoto() {
        return photo;
    }

    /**
     * Keeps the caller's list reference; null leaves the record without a photo list.
     */
    public void setPhoto(List<CheckResultDetailPhotoBean> photo) {
        this.photo = photo;
    }

    public String getDevicecode() {
        return devicecode;
    }

    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    @Override
    public String toString() {
        // Follows declaration order and shows unset fields as null; the photo list prints through
        // each CheckResultDetailPhotoBean's toString.
        return "CheckSubmitRecordBean [recordid=" + recordid
                + ", devicetypeid=" + devicetypeid
                + ", checkid=" + checkid + ", deviceid=" + deviceid
                + ", devicecode=" + devicecode
                + ", devicename=" + devicename
                + ", devicemodel=" + devicemodel
                + ", partsid=" + partsid + ", positionid=" + positionid
                + ", projectid=" + projectid
                + ", riskresult=" + riskresult + ", descstr=" + descstr
                + ", doidea=" + doidea + ", photo=" + photo + "]";
    }
}
