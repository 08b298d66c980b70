/*
 * Wraps one package-private boolean, which stays false until setRefresh changes it.
 */
package buiness.repair.model.callback;

public class OnEventRepairRefresh {

    boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
