/*
 * Turns a raw HTTP response string into a typed result for subclasses. onSuccess first parses it
 * into BaseBeans and sends a null parse to the five-argument onFailure. It then posts throttled
 * re-login or update events when opmsg matches certain texts, and finally hands the whole response
 * to parseResponse and the four-argument onSuccess. Any Throwable on that path also lands in the
 * five-argument onFailure, and library failures arriving through the four-argument onFailure are
 * forwarded there too. The throttle timestamps are static, so every instance and subclass shares
 * them.
 */
package core.callback;

import android.util.Log;

import buiness.device.event.SearchStrEvent;

import com.ec.asynchttp.callback.EWayHttpCallBack;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.util.LogCatUtil;

import core.bean.BaseBeans;

import org.apache.http.Header;

public abstract class EWayHttpJsonCallBack<JSON_TYPE> extends EWayHttpCallBack {
	// Timestamps used to throttle the re-login / update events to one every 3 seconds
	public static long lasttime;
	public static long lasttime1;
	public static long bettime;
	public static long bettime1;
	public EWayHttpJsonCallBack() {
		super();
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		LogCatUtil.ewayLogger(responseString);
		try {
			BaseBeans baseBean=JsonUtils.shareJsonUtils().parseJson2Obj(responseString, BaseBeans.class);
			if(baseBean==null){
				LogCatUtil.ewayLog("解析bean失败回调到onFail");
				onFailure(statusCode,headers, new Throwable("EWayHttpJsonCallBack--json parse fail"), "", null); 
			}else{
				if("账号异常，请重新登录".equalsIgnoreCase(baseBean.getOpmsg())){
					bettime=System.currentTimeMillis()-lasttime;
					// The gap is cut to whole seconds, so an event posts only after more than 3
					// full seconds: 3999 ms gives 3 and is skipped, while 4000 ms gives 4 and
					// posts. While lasttime is still 0, the gap is the whole epoch time, so the
					// first match posts.
					if (bettime/1000>3) {
						lasttime=System.currentTimeMillis();
						ManagedEventBus.getInstance().post(new SearchStrEvent("stopToLogin"));
					}
				}
				// Uses contains rather than an exact match, so any opmsg holding this text
				// triggers the throttled update event, independently of the re-login check above.
				if(baseBean!=null&&baseBean.getOpmsg()!=null&&baseBean.getOpmsg().contains("已停止服务")){
					bettime1=System.currentTimeMillis()-lasttime1;
					if (bettime1/1000>3) {
						lasttime1=System.currentTimeMillis();
						ManagedEventBus.getInstance().post(new SearchStrEvent("needUpDate"));
					}
				}
				// The full response string is parsed, not only its opjson part, and optag is never
				// checked here, so a business failure still reaches onSuccess.
				JSON_TYPE jsonResponse = parseResponse(responseString,false);
				onSuccess(statusCode, headers, responseString,jsonResponse);
			}
		} catch (Throwable t) {
			Log.d("LGHTTP", "parseResponse thrown an problem",t);
			onFailure(statusCode,headers, t, responseString, null);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		try {
			onFailure(statusCode,headers, throwable, responseString, null);
		} catch (Throwable t) {
			onFailure(statusCode,headers, t, responseString, null);
		}
	}

	protected abstract JSON_TYPE parseResponse(String responseString,boolean isFailure) throws Throwable;

	public abstract void onSuccess(int statusCode, Header[] headers, String responseString,JSON_TYPE jsonResponse);

	public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString,JSON_TYPE jsonResponse);
}
