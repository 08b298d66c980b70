/*
 * Describes one repaired device within a save request: its identity, fault and outcome text, two
 * flag strings, and lists of DevicePartBean parts and PhotoDetailBean photos. SaveOrderDetailBean
 * holds a list of these in projects. The full constructor fills every field in one call, while the
 * empty one leaves everything null except pcastflag. toString prints all thirteen fields,
 * rendering the two lists through their own toString.
 */
package buiness.repair.model.bean;

import buiness.device.model.DevicePartBean;

import java.io.Serializable;
import java.util.List;

public class RepairProjectsBean implements Serializable {
    public String deviceid;
    public String devicename;
    public String devicemodel;
    public String devicecode;
    public String repairtype;
    public String faultdesc;//故障描述
    public String faultcause;//故障原因
    public String faultpart;//故障部件
    public String doresult;//处理结果
    /**
     * rcastflag has no initial value, so unlike pcastflag it is null unless set.
     */
    public String rcastflag;
    /**
     * pcastflag starts as "1" only through this initializer. The full constructor overwrites it
     * with its argument, so passing null there yields null, not "1".
     */
    public String pcastflag = "1";
    /**
     * parts and photos are held as given, so a null list stays null and later changes to the
     * caller's list appear here.
     */
    public List<DevicePartBean> parts;//部件
    public List<PhotoDetailBean> photos;

    public RepairProjectsBean() {
    }

    /**
     * Takes thirteen arguments in the order deviceid, devicename, devicemodel, devicecode,
     * repairtype, faultdesc, faultcause, faultpart, doresult, rcastflag, pcastflag, parts, photos.
     * Most are Strings, so swapped arguments compile without error, and the two lists are stored
     * by reference.
     */
    public RepairProjectsBean(String deviceid, String devicename,String devicemodel, String devicecode,
                              String repairtype, String faultdesc,
                              String faultcause,String faultpart, String doresult, String rcastflag, String pcastflag,
                              List<DevicePartBean> parts, List<PhotoDetailBean> photos) {
        this.deviceid = deviceid;
        this.devicename = devicename;
        this.devicemodel=devicemodel;
        this.devicecode = devicecode;
        this.repairtype = repairtype;
        this.faultdesc = faultdesc;
        this.faultcause = faultcause;
        this.faultpart = faultpart;
        this.rcastflag = rcastflag;
        this.pcastflag = pcastflag;
        this.parts = parts;
        this.photos = photos;
        this.doresult = doresult;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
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

    public String getDevicecode() {
        return devicecode;
    }

    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    public String getRepairtype() {
        return repairtype;
    }

    public void setRepairtype(String repairtype) {
        this.repairtype = repairtype;
    }

    public String getFaultdesc() {
        return faultdesc;
    }

    public void setFaultdesc(String faultdesc) {
        this.faultdesc = faultdesc;
    }

    public String getFaultcause() {
        return faultcause;
    }

    public void setFaultcause(String faultcause) {
        this.faultcause = faultcause;
    }

    public String getDoresult() {
        return doresult;
    }

    public void setDoresult(String doresult) {
        this.doresult = doresult;
    }

    public String getRcastflag() {
        return rcastflag;
    }

    public void setRcastflag(String rcastflag) {
        this.rcastflag = rcastflag;
    }

    public String getPcastflag() {
        return pcastflag;
    }

    public void setPcastflag(String pcastflag) {
        this.pcastflag = pcastflag;
    }

    public List<DevicePartBean> getParts() {
        return parts;
    }

    public void setParts(List<DevicePartBean> parts) {
        this.parts = parts;
    }

    public List<PhotoDetailBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoDetailBean> photos) {
        this.photos = photos;
    }

    public String getFaultpart() {
        return faultpart;
    }

    public void setFaultpart(String faultpart) {
        this.faultpart = faultpart;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as the text null and renders parts and photos through
        // the toString of their element types.
        return "RepairProjectsBean{" +
                "deviceid='" + deviceid + '\'' +
                ", devicename='" + devicename + '\'' +
                ", devicemodel='" + devicemodel + '\'' +
                ", devicecode='" + devicecode + '\'' +
                ", repairtype='" + repairtype + '\'' +
                ", faultdesc='" + faultdesc + '\'' +
                ", faultcause='" + faultcause + '\'' +
                ", faultpart='" + faultpart + '\'' +
                ", doresult='" + doresult + '\'' +
                ", rcastflag='" + rcastflag + '\'' +
                ", pcastflag='" + pcastflag + '\'' +
                ", parts=" + parts +
                ", photos=" + photos +
                '}';
    }
}
