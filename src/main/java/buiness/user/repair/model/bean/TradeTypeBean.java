/*
 * Serializable trade type record with id, code and display name as strings. Its id field is named
 * devicetypeid, just as in DeviceSupertypeBean.
 */
package buiness.user.repair.model.bean;

import java.io.Serializable;

/**
 * 专业（工种）类型：id、编码、名称
 */
public class TradeTypeBean implements Serializable {
    private String devicetypeid;
    private String typecode;
    private String typename;

    public String getDevicetypeid() {
        return devicetypeid;
    }

    public void setDevicetypeid(String devicetypeid) {
        this.devicetypeid = devicetypeid;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
