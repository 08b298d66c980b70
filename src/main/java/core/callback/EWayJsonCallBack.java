/*
 * Parses a response envelope into BaseBeans and passes only its opjson part to subclasses. A
 * failed parse, a false optag or any Throwable goes to the five-argument onFailure. A false optag
 * reports status -1, with opmsg used as both message and response text. The re-login event posts
 * on every matching response, with no throttling. Library failures reach subclasses through the
 * four-argument onFailure.
 */
package core.callback;

import buiness.device.event.SearchStrEvent;

import com.ec.asynchttp.callback.EWayHttpCallBack;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.asynchttp.log.Log;

import core.bean.BaseBeans;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class EWayJsonCallBack<JSON_TYPE> extends EWayHttpCallBack {

	@SuppressWarnings("null")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		Log.d("EWayHttp", "response:"+responseString);
		try {
			BaseBeans baseBean=JsonUtils.shareJsonUtils().parseJson2Obj(responseString, BaseBeans.class);
			if(baseBean==null){
				onFailure(statusCode,headers, new Throwable("json parse fail"), "", null); 
			}else{
				if("账号异常，请重新登录".equalsIgnoreCase(baseBean.getOpmsg())){
					ManagedEventBus.getInstance().post(new SearchStrEvent("stopToLogin"));
				}
				if(!baseBean.isOptag()){
					onFailure(-1,headers, new Throwable(baseBean.getOpmsg()), baseBean.getOpmsg(), null);
				}else{
					String json = null;
					// opjson is read again from the raw text, as an array or an object depending
					// on the shape BaseBeans gave it. Any other shape makes getJSONObject throw,
					// which ends in onFailure.
					if(baseBean.getOpjson() instanceof List<?>){
						json = new JSONObject(responseString).getJSONArray("opjson").toString();
					}else{
						json = new JSONObject(responseString).getJSONObject("opjson").toString();
					}
					JSON_TYPE jsonResponse = parseResponse(json,false);
					// Success always reports status 1 and puts opmsg in the response-string slot
					// instead of the raw body.
					onSuccess(1, headers, baseBean.getOpmsg(),jsonResponse);
				}
			}
		} catch (Throwable t) {
			Log.d("EWayHttp", "parseResponse thrown an problem");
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
