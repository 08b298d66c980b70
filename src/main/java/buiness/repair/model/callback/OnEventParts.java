/*
 * Pairs a String named devicePartBean with an int tag; both are private and stay null and 0 until
 * their setters run.
 */
package buiness.repair.model.callback;

public class OnEventParts {
    private String  devicePartBean;
    private int tag;

    public String getDevicePartBean() {
        return devicePartBean;
    }

    public void setDevicePartBean(String devicePartBean) {
        this.devicePartBean = devicePartBean;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
