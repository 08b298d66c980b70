package buiness.check.boxcheck.bean;

/**
 * 离线巡检 完成个数刷新事件. mFlag 1 asks the project list to recount; it then posts mFlag 2 with the
 * same devicetypeid for the device lists.
 */
public class BoxRefreshNumEvent {
    private int mFlag;
    private String devicetypeid;

    public BoxRefreshNumEvent(int mFlag, String devicetypeid) {
        this.mFlag = mFlag;
        this.devicetypeid = devicetypeid;
    }

    public int getmFlag() {
        return mFlag;
    }

    public String getDevicetypeid() {
        return devicetypeid;
    }
}
