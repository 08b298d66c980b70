/*
 * Holds device and company details as seven strings: a checking company's name and id, a device
 * type code, type name and type id, and a device's name and id. The class is Serializable, and its
 * accessors store and return values unchanged, with no checks.
 */
package buiness.user.repair.model.bean;

import java.io.Serializable;

/**
 * 扫码获取信息
 */
public class RepairMessBean implements Serializable {

    private String checkcompanyname;
    private String checkcompanyid;
    private String devicetypecode;
    private String typename;
    private String devicename;
    /**
     * devicetypeid and devicetypecode are stored independently; nothing here keeps the two
     * consistent.
     */
    private String devicetypeid;
    private String deviceid;

    public String getCheckcompanyname() {
        return checkcompanyname;
    }

    public void setCheckcompanyname(String checkcompanyname) {
        this.checkcompanyname = checkcompanyname;
    }

    public String getCheckcompanyid() {
        return checkcompanyid;
    }

    public void setCheckcompanyid(String checkcompanyid) {
        this.checkcompanyid = checkcompanyid;
    }

    public String getDevicetypecode() {
        return devicetypecode;
    }

    public void setDevicetypecode(String devicetypecode) {
        this.devicetypecode = devicetypecode;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getDevicetypeid() {
        return devicetypeid;
    }

    public void setDevicetypeid(String devicetypeid) {
        this.devicetypeid = devicetypeid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order inside square brackets; values are not
        // quoted, so a null field prints as the bare word null and an empty one prints as nothing
        // after the equals sign.
        return "RepairMessBean [checkcompanyname=" + checkcompanyname + ", checkcompanyid=" + checkcompanyid + ", devicetypecode=" + devicetypecode + ", typename="
                + typename + ", devicename=" + devicename + ", devicetypeid=" + devicetypeid + ", deviceid=" + deviceid + "]";
    }


}
