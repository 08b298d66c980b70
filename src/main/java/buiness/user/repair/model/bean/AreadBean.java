/*
 * Serializable pair of area id and area name, so it can travel in Intent or Bundle extras or be
 * written out by object serialization.
 */
package buiness.user.repair.model.bean;

import java.io.Serializable;

/**
 * 片区
 */
public class AreadBean implements Serializable {
    private String areaid;
    private String areaname;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
