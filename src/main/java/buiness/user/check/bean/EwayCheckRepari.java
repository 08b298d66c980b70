/*
 * Serializable holder for a set of counts plus a cancel value, each kept as the String it was set
 * with rather than parsed to a number, so callers must convert before doing arithmetic.
 */
package buiness.user.check.bean;

import java.io.Serializable;

public class EwayCheckRepari implements Serializable {
    private String allcount;
    private String dbycount;
    private String byzcount;
    private String ybycount;
    private String cancel;

    /**
     * dqrcount follows the same getter and setter pattern as the other counts; every field stays
     * null until its setter is called.
     */
    private String dqrcount;

    public String getDqrcount() {
        return dqrcount;
    }

    public void setDqrcount(String dqrcount) {
        this.dqrcount = dqrcount;
    }

    public String getAllcount() {
        return allcount;
    }

    public void setAllcount(String allcount) {
        this.allcount = allcount;
    }

    public String getDbycount() {
        return dbycount;
    }

    public void setDbycount(String dbycount) {
        this.dbycount = dbycount;
    }

    public String getByzcount() {
        return byzcount;
    }

    public void setByzcount(String byzcount) {
        this.byzcount = byzcount;
    }

    public String getYbycount() {
        return ybycount;
    }

    public void setYbycount(String ybycount) {
        this.ybycount = ybycount;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }
}
