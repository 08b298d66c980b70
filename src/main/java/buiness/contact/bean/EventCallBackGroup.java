/*
 * Pairs a group id with an int position; both are set in the constructor and can be changed later
 * through setters.
 */
package buiness.contact.bean;

public class EventCallBackGroup {
    private String groupid;
    private int groupposition;

    public EventCallBackGroup(String groupid, int groupposition) {
        this.groupid = groupid;
        this.groupposition = groupposition;
    }

    public int getGroupposition() {
        return groupposition;
    }

    public void setGroupposition(int groupposition) {
        this.groupposition = groupposition;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
