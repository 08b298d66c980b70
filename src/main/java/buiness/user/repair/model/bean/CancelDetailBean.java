/*
 * Carries one cancellation record for a repair work order as five public string fields, each also
 * reachable through a plain getter and setter; the class extends BaseBeans.
 */
package buiness.user.repair.model.bean;

import core.bean.BaseBeans;

/**
 * 我的报修->详细工单->工单取消Bean
 */
public class CancelDetailBean extends BaseBeans {

    /**
     * Fields are public and the accessors add no checks, so callers may read or write the fields
     * directly, and null is allowed for each.
     */
    public String cancleid;
    public String repairid;
    public String topic;
    public String descstr;
    /**
     * frejobflag is kept as a string rather than a boolean, so callers must compare its text
     * value.
     */
    public String frejobflag;

    public String getCancleid() {
        return cancleid;
    }

    public void setCancleid(String cancleid) {
        this.cancleid = cancleid;
    }

    public String getRepairid() {
        return repairid;
    }

    public void setRepairid(String repairid) {
        this.repairid = repairid;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDescstr() {
        return descstr;
    }

    public void setDescstr(String descstr) {
        this.descstr = descstr;
    }

    public String getFrejobflag() {
        return frejobflag;
    }

    public void setFrejobflag(String frejobflag) {
        this.frejobflag = frejobflag;
    }
}
