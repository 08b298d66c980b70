/*
 * Describes one fault type entry with five strings: its own id, a parent entry id, a device type
 * id, a name and a version. Unlike several sibling beans, it implements no interface and extends
 * no base class.
 */
package buiness.user.repair.model.bean;

/**
 * 故障现象model
 */

public class FaultTypeBean {

    /**
     * All five fields are public and the accessors add no checks, so any of them may be null.
     */
    public String faultypeid;//故障现象ID
    public String supfaultypeid;//上级故障现象ID
    public String devicetypeid;//产品ID
    public String faulttypename;//故障现象
    /**
     * version is kept as a string, so comparing two versions is a text comparison unless a caller
     * parses them.
     */
    public String version;//版本号

    public String getFaultypeid() {
        return faultypeid;
    }

    public void setFaultypeid(String faultypeid) {
        this.faultypeid = faultypeid;
    }

    public String getSupfaultypeid() {
        return supfaultypeid;
    }

    public void setSupfaultypeid(String supfaultypeid) {
        this.supfaultypeid = supfaultypeid;
    }

    public String getDevicetypeid() {
        return devicetypeid;
    }

    public void setDevicetypeid(String devicetypeid) {
        this.devicetypeid = devicetypeid;
    }

    public String getFaulttypename() {
        return faulttypename;
    }

    public void setFaulttypename(String faulttypename) {
        this.faulttypename = faulttypename;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
