/*
 * Object exposed to page JavaScript: scripts read and write the public data string. postData
 * always returns true, and it posts OnEventJsBack on the event bus only when isclose is true.
 */
package common.util;

import android.webkit.JavascriptInterface;

import buiness.work.bean.OnEventJsBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;

public class AndroidJavaScript {

	public String data;

	@JavascriptInterface
	public String getData() {
		return data;
	}
	@JavascriptInterface
	public void setData(String data) {
		this.data = data;
	}
	
	@JavascriptInterface
	public boolean postData(boolean isclose)
	{
		LogCatUtil.ewayLog("---拿到回传------1--"+isclose);
		if (isclose) {
			ManagedEventBus.getInstance().post(new OnEventJsBack());
		}
		return true;
	}

}
