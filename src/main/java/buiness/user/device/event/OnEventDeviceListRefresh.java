/*
 * Event object that holds either a search string or a flag; each one-argument constructor sets
 * only its own field, leaving the other null or false.
 */
package buiness.user.device.event;

public class OnEventDeviceListRefresh {
	private String searchstr;
	private boolean flag;
	
	public OnEventDeviceListRefresh(){}
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public OnEventDeviceListRefresh(String searchstr){
		this.searchstr=searchstr;
	}
	public OnEventDeviceListRefresh(boolean flag){
		this.flag=flag;
	}
	public String getSearchstr() {
		return searchstr;
	}

	public void setSearchstr(String searchstr) {
		this.searchstr = searchstr;
	}

}
