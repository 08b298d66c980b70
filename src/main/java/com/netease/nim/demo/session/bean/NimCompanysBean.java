/*
 * Serializable holder for one company entry: id, name, user type, a selection flag and lists of
 * repair companies and device types, read and written through plain getters and setters.
 */
package com.netease.nim.demo.session.bean;

import buiness.sliding.model.EwayCompanyBean;
import buiness.system.model.DeviceTypeBean;

import java.io.Serializable;
import java.util.List;

/**
 * One company of the user's company list (system/getcompanylist): id, name, user type in it, its
 * repair companies and device types; chosed marks the current one in the switch list.
 */
public class NimCompanysBean implements Serializable {
    private String id;
    private String name;
    private String type;
    /**
     * False until setChosed is called.
     */
    private boolean chosed;
    /**
     * Both lists stay null until set; for the bean to serialize, the list and its elements must be
     * serializable too.
     */
    private List<EwayCompanyBean> repaircompanylist;
    private List<DeviceTypeBean> devicetypelist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChosed() {
        return chosed;
    }

    public void setChosed(boolean chosed) {
        this.chosed = chosed;
    }

    public List<EwayCompanyBean> getRepaircompanylist() {
        return repaircompanylist;
    }

    public void setRepaircompanylist(List<EwayCompanyBean> repaircompanylist) {
        this.repaircompanylist = repaircompanylist;
    }

    public List<DeviceTypeBean> getDevicetypelist() {
        return devicetypelist;
    }

    public void setDevicetypelist(List<DeviceTypeBean> devicetypelist) {
        this.devicetypelist = devicetypelist;
    }

    @Override
    public String toString() {
        // Prints the scalar fields only; the two lists are left out.
        return "NimCompanysBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", chosed=" + chosed +
                '}';
    }
}
