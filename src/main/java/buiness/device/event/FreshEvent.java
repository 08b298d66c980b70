/*
 * Holds one message string, set at construction and read back through getMsg.
 */
package buiness.device.event;

public class FreshEvent {
	private String mMsg;
	
	public FreshEvent(String msg){
		mMsg=msg;
	}
	
	public String getMsg() {
		return mMsg;
	}
}
