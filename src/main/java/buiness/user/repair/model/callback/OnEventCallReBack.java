/*
 * Pairs a repair id with a freshness flag, both set in the constructor and replaceable through
 * setters; neither value is checked.
 */
package buiness.user.repair.model.callback;

public class OnEventCallReBack {
	private String repairid;
	private boolean isFresh;
	public OnEventCallReBack(String repairid, boolean isFresh) {
		super();
		this.repairid = repairid;
		this.isFresh = isFresh;
	}
	public String getRepairid() {
		return repairid;
	}
	public void setRepairid(String repairid) {
		this.repairid = repairid;
	}
	public boolean isFresh() {
		return isFresh;
	}
	public void setFresh(boolean isFresh) {
		this.isFresh = isFresh;
	}
}
