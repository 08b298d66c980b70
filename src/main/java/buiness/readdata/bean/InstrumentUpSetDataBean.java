/*
 * Carries one meter reading reminder setting: its own id, the company and meter it applies to, a
 * type and a day, and the notify flag, recipient and time. All eight fields are strings, so the
 * formats of day and time and the values the flag takes are fixed by whoever fills them, not by
 * this class.
 */
package buiness.readdata.bean;

/**
 * 抄表提醒设置的请求体（/energy/meter/push/setting）。
 */
public class InstrumentUpSetDataBean {
    /**
     * id, companyId and meterId are three independent fields; setting one never fills the others.
     */
    private String id;
    private String companyId;
    private String meterId;
    private String type;
    private String day;
    /**
     * notifyFlag is a String rather than a boolean, so any text is accepted here.
     */
    private String notifyFlag;
    private String notifyMan;
    private String notifyTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMeterId() {
        return meterId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getNotifyFlag() {
        return notifyFlag;
    }

    public void setNotifyFlag(String notifyFlag) {
        this.notifyFlag = notifyFlag;
    }

    public String getNotifyMan() {
        return notifyMan;
    }

    public void setNotifyMan(String notifyMan) {
        this.notifyMan = notifyMan;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }
}
