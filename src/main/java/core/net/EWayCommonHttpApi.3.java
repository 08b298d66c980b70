package core.net;

import android.content.Context;
import android.widget.Toast;
import buiness.device.model.PartType0rBrandBean;
import buiness.device.model.PartType0rBrandBeanList;
import buiness.repair.model.bean.CodeNameValueBean;
import buiness.repair.model.bean.CodeNameValueListBean;
import buiness.repair.model.bean.RepairPeoplesBean;
import buiness.repair.model.bean.RepairPeoplesDetailBean;
import buiness.sliding.activity.MineInfoActivity;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.model.DeviceBrandAndsListBean;
import buiness.user.device.model.RepairMajorListBean;
import buiness.user.device.model.UserDeviceListBean;
import buiness.user.device.model.UserDeviceTypeListBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.asynchttp.log.Log;
import com.ec.util.LogCatUtil;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;

import org.apache.http.Header;

/**
 * 
 * @类描述 接口业务共有常规请求处理
 */
public class EWayCommonHttpApi {
	/**
	 * Looks up part types or brands for one device, one page at a time. The whole request body
	 * goes out as a single form field named "param" that holds the JSON text. The same layout is
	 * used by every request in this class.
	 */
	public static void requestPartsTypeOrBrand(
			final Context context, String ewayCommonHttpSettings,String ewaytoken,
			String  loginid,String  deviceid,String searchname,String pagenum,final OnCommonCallBack<PartType0rBrandBeanList> cb){
		// This is fastjson's JSONObject, which serialises without null entries by default. A null
		// argument is therefore left out of the body rather than sent as null.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("deviceid", deviceid);
			data.put("searchname", searchname);
			data.put("pagenum", pagenum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(
				context, ewayCommonHttpSettings, params,new EWayHttpJsonCallBack<PartType0rBrandBeanList>() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, PartType0rBrandBeanList response) {
						// The response can be null here, because parseResponse returns null for an
						// empty list.
						if(cb != null){
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							String rawJsonData, PartType0rBrandBeanList errorResponse) {
						if(cb != null){
							cb.onFail(statusCode, rawJsonData);
						}
					}
					
					@Override
					protected PartType0rBrandBeanList parseResponse(final String rawJsonData,
							boolean isFailure) throws Throwable {
						
						// The useful payload sits under "opjson" as a JSON array in its own right.
						// It is read as text first and then parsed into typed beans.
						String opjson = JSON.parseObject(rawJsonData).getString("opjson");
						PartType0rBrandBeanList mPartType0rBrandBeanList = new PartType0rBrandBeanList();
						mPartType0rBrandBeanList.setList(JSON.parseArray(opjson, PartType0rBrandBean.class));
						// an empty list is reported as a failure
						if(mPartType0rBrandBeanList.getList().size()==0){
							this.onFailure(0, null, rawJsonData, null);
							// Callers see an empty result as a null response, never as a bean with
							// an empty list.
							mPartType0rBrandBeanList=null;
						}
						return mPartType0rBrandBeanList;
					}
					
					@Override
					public void onFinish() {
						// The base class finishes before the caller's onFinsh. This order is the
						// same in every request below.
						super.onFinish();
						if(cb != null){
							cb.onFinsh();
						}
					}
				});

	}
	
	/**
	 * Sets the user's head picture and takes no callback. The outcome shows up only as a refresh
	 * of the screen or a toast.
	 */
	public static void requestUploadHeadPic(final Context context,String ewaytoken,String loginid,String pictureurl){
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("pictureurl", pictureurl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(
				context, EWayCommonHttpSetting.PERSONMESSUPDATEPIC_REQUEST, params,new EWayHttpJsonCallBack<BaseBeans>() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, BaseBeans response) {
						// The context must be a MineInfoActivity, or this cast throws. Only call
						// this method from that screen.
						MineInfoActivity mContactPersonActivity=(MineInfoActivity)context;
						mContactPersonActivity.requestPersonMessInfo();//用户修改头像成功后刷新用户信息
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							String rawJsonData, BaseBeans errorResponse) {
						// The raw response text is shown to the user as it is, with a full stop
						// appended.
						Toast.makeText(context, rawJsonData+".", Toast.LENGTH_SHORT).show();
					}
					protected BaseBeans parseResponse(final String rawJsonData,
							boolean isFailure) throws Throwable {
						BaseBeans mBaseBeans = JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
						return mBaseBeans;
					}
				});

	}
	/**
	 * 
	 * @Description 基础应用服务接口请求--和码表有关的请求都调用此类，通过多种类型区分
	 * @param context
	 * @param @param suptypeid
	 * @return void    返回类型
	 */
	public static void requestBasedataCode(final Context context,String ewaytoken,String loginid,String suptypeid,final OnCommonCallBack<CodeNameValueListBean> cb){
		// Requests code-table entries of the type given by suptypeid.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("suptypeid", suptypeid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(
				context, EWayCommonHttpSetting.BASEDATA_CODEDEFINE_TYPE, params,new EWayHttpJsonCallBack<CodeNameValueListBean>() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CodeNameValueListBean response) {
						if(cb != null){
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							String rawJsonData, CodeNameValueListBean errorResponse) {
						// On failure the caller's onFail is never called; it only receives
						// onFinsh. Any error display must rely on this toast.
						Toast.makeText(context, rawJsonData+".", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					protected CodeNameValueListBean parseResponse(final String rawJsonData,
							boolean isFailure) throws Throwable {
						String opjson = JSON.parseObject(rawJsonData).getString("opjson");
						CodeNameValueListBean mCodeNameValueListBean = new CodeNameValueListBean();
						// No empty-list check is made here, unlike in requestPartsTypeOrBrand. An
						// empty table arrives through onSuccess as an empty list.
						mCodeNameValueListBean.setList(JSON.parseArray(opjson, CodeNameValueBean.class));
						return mCodeNameValueListBean;
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						if(cb != null){
							cb.onFinsh();
						}
					}
				});
	}

	/**
	 * 
	 * @Description 同片区维修员接口
	 * @param context
	 * @param @param cb
	 * @return void    返回类型
	 */
	public static void requestPeoplesList(final Context context,String ewayToken,String loginid,String areaid,final OnCommonCallBack<RepairPeoplesDetailBean> cb){
		// Lists repairers in the same area as areaid.
		JSONObject data = new JSONObject();
		LogCatUtil.ewayLog("EWayCommonHttpApi--requestPeoplesList-----查询同片区维修员----");
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("areaid", areaid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(
				context, EWayCommonHttpSetting.REPAIR_GET_REPAIRERS, params,new EWayHttpJsonCallBack<RepairPeoplesDetailBean>() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, RepairPeoplesDetailBean response) {
						if(cb != null){
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							String rawJsonData, RepairPeoplesDetailBean errorResponse) {
						if(cb != null){
							cb.onFail(statusCode, rawJsonData);
						}
					}
					
					@Override
					protected RepairPeoplesDetailBean parseResponse(final String rawJsonData,
							boolean isFailure) throws Throwable {
						String opjson = JSON.parseObject(rawJsonData).getString("opjson");
						RepairPeoplesDetailBean repairPeoplesDetailBean = new RepairPeoplesDetailBean();
						repairPeoplesDetailBean.setOpjson(JSON.parseArray(opjson, RepairPeoplesBean.class));
						// The flag is set on every parse that succeeds. requestNetpointerList
						// fills the same bean type without setting it.
						repairPeoplesDetailBean.setOptag(true);
						return repairPeoplesDetailBean;
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						if(cb != null){
							cb.onFinsh();
						}
					}
				});
	}
	
	/**
	 * 
	 * @Description 网点列表查询接口
	 * @param context
	 * @param @param ewayToken
	 * @param @param loginid
	 * @param @param cb
	 * @return void    返回类型
	 */
	public static void requestNetpointerList(final Context context,String ewayToken,String loginid,final OnCommonCallBack<RepairPeoplesDetailBean> cb){
		// Lists network points. It shares the bean type with requestPeoplesList but reads from a
		// different endpoint.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(
				context, EWayCommonHttpSetting.REPAIR_GET_NETPOINTER, params,new EWayHttpJsonCallBack<RepairPeoplesDetailBean>() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, RepairPeoplesDetailBean response) {
						if(cb != null){
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							String rawJsonData, RepairPeoplesDetailBean errorResponse) {
						if(cb != null){
							cb.onFail(statusCode, rawJsonData);
						}
					}
					
					@Override
					protected RepairPeoplesDetailBean parseResponse(final String rawJsonData,
							boolean isFailure) throws Throwable {
						String opjson = JSON.parseObject(rawJsonData).getString("opjson");
						RepairPeoplesDetailBean repairPeoplesDetailBean = new RepairPeoplesDetailBean();
						repairPeoplesDetailBean.setOpjson(JSON.parseArray(opjson, RepairPeoplesBean.class));
						return repairPeoplesDetailBean;
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						if(cb != null){
							cb.onFinsh();
						}
					}
				});
	}
	
	/**
	 * 
	 * @Description 退出接口
	 * @param context
	 * @param @param ewayToken
	 * @param @param loginid
	 * @param @param cb
	 * @return void    返回类型
	 */
	public static void requestLogout(final Context context,String ewayToken,String loginid,final OnCommonCallBack<BaseBeans> cb){
		// Logs the user out. The path is written inline instead of taken from
		// EWayCommonHttpSetting.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(
				context, "system/logout", params,new EWayHttpJsonCallBack<BaseBeans>() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, BaseBeans response) {
						if(cb != null){
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							String rawJsonData, BaseBeans errorResponse) {
						if(cb != null){
							cb.onFail(statusCode, rawJsonData);
						}
					}
					
					@Override
					protected BaseBeans parseResponse(final String rawJsonData,
							boolean isFailure) throws Throwable {
						// Only the common status fields are parsed; logout returns no list
						// payload.
						BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
						return mBaseBeans;
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						if(cb != null){
							cb.onFinsh();
						}
					}
				});
	}
	
	/**
	 * 
	 * @Description 设备大类型查询接口
	 * @param context
	 * @param @param ewayToken
	 * @param @param loginid
	 * @param @param cb
	 * @return void    返回类型
	 */
	public static void requestUserDeviceType(final Context context,String ewayToken,String loginid,String typecode,String companyid,
			final OnCommonCallBack<UserDeviceTypeListBean> cb){
		// Fetches the top-level device types for typecode and companyid. It reads from
		// PARAMS_USERDEVICETYPE; requestRepairMajorType reads from PARAMS_GETUSERDEVICETYPE
		// instead.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("typecode", typecode);
			data.put("companyid", companyid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		Log.e("NewEwayHttp", "请求设备大类类型："+EWayCommonHttpSetting.PARAMS_USERDEVICETYPE);
		EWayHttp.getInstance().doPost(
				context, EWayCommonHttpSetting.PARAMS_USERDEVICETYPE, params,new EWayHttpJsonCallBack<UserDeviceTypeListBean>() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, UserDeviceTypeListBean response) {
						if(cb != null){
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String msg,
							UserDeviceTypeListBean errorResponse) {
						if(cb != null){
							// Where possible the failure body is read as BaseBeans, so the caller
							// gets the server's opmsg text. When parsing yields null, or there is
							// no body, the raw text (possibly null) is passed on.
							// requestRepairMajorType and requestUserDevice handle failures the
							// same way.
							if(msg != null){
								BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
								if(baseBeans != null){
									cb.onFail(statusCode, baseBeans.getOpmsg());
								}else{
									cb.onFail(statusCode, msg);
								}
							}else{
								cb.onFail(statusCode, msg);
							}
						}
					}
					
					@Override
					protected UserDeviceTypeListBean parseResponse(
							final String rawJsonData, boolean isFailure) 
						throws Throwable {
						// The whole response is mapped onto the bean, not just "opjson", unlike
						// the list requests above.
						UserDeviceTypeListBean mUserDeviceListBean = JsonUtils.shareJsonUtils().
							parseJson2Obj(rawJsonData, UserDeviceTypeListBean.class);
						return mUserDeviceListBean;
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						if(cb != null){
							cb.onFinsh();
						}
					}
				});
	}
	
	/**
	 * Fetches repair majors for a company and uses the shared failure-message handling.
	 */
	public static void requestRepairMajorType(final Context context,String ewayToken,String loginid,String companyid,
			final OnCommonCallBack<RepairMajorListBean> cb){
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("companyid", companyid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETUSERDEVICETYPE,
				params,new EWayHttpJsonCallBack<RepairMajorListBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, RepairMajorListBean response) {
						if(cb != null){
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String msg,
							RepairMajorListBean errorResponse) {
						if(cb != null){
							if(msg != null){
								BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
								if(baseBeans != null){
									cb.onFail(statusCode, baseBeans.getOpmsg());
								}else{
									cb.onFail(statusCode, msg);
								}
							}else{
								cb.onFail(statusCode, msg);
							}
						}
					}
					
					@Override
					protected RepairMajorListBean parseResponse(
							final String rawJsonData, boolean isFailure) 
						throws Throwable {
						RepairMajorListBean mRepairMajorListBean = JsonUtils.shareJsonUtils().
							parseJson2Obj(rawJsonData, RepairMajorListBean.class);
						return mRepairMajorListBean;
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						if(cb != null){
							cb.onFinsh();
						}
					}
				});
	}
	
	/**
	 * 
	 * @Description 查询二级搜索品牌信息搜索品牌信息
	 * @param context
	 * @param @param ewayToken
	 * @param @param loginid
	 * @param @param type
	 * @param @param companyid
	 * @param @param typecode
	 * @param @param cb
	 * @return void    返回类型
	 */
	public static void requestUserDeviceBrandAnds(final Context context,String ewayToken,String loginid,String type,
			String typecode,String companyid,final OnCommonCallBack<DeviceBrandAndsListBean> cb){
		// In the signature typecode comes before companyid, in the reverse of the order the body
		// is built. Callers must pass them by position in the signature.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("type", type);
			data.put("companyid", companyid);
			data.put("typecode", typecode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETDEVICESEARCHER,
				params,new EWayHttpJsonCallBack<DeviceBrandAndsListBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, DeviceBrandAndsListBean response) {
						if(cb != null){
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							DeviceBrandAndsListBean errorResponse) {
						if(cb != null){
							// Unlike the device-type requests, the raw failure text is passed on
							// without pulling out opmsg.
							cb.onFail(statusCode, rawJsonData);
						}
					}
					
					@Override
					protected DeviceBrandAndsListBean parseResponse(
							final String rawJsonData, boolean isFailure) 
						throws Throwable {
						DeviceBrandAndsListBean mDeviceBrandAndsListBean = JsonUtils.shareJsonUtils().
							parseJson2Obj(rawJsonData, DeviceBrandAndsListBean.class);
						return mDeviceBrandAndsListBean;
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						if(cb != null){
							cb.onFinsh();
						}
					}
				});
	}
	/**
	 * 
	 * @Description 查询设备列表接口
	 * @param context
	 * @param @param code
	 * @param @param ewayToken
	 * @param @param loginid
	 * @param @param pagenum
	 * @param @param typecode
	 * @param @param brand
	 * @param @param devicelabel
	 * @param @param placeaddr
	 * @param @param searchname
	 * @param @param deviceid
	 * @param @param companyid
	 * @param @param devicecode
	 * @param @param superdeviceid
	 * @param @param cb
	 * @return void    返回类型
	 */
	public static void requestUserDevice(final Context context,String code,String ewayToken,String loginid,String pagenum,
			String typecode,String brand,String devicelabel,String placeaddr,
			String searchname,String deviceid,String companyid,String devicecode,String superdeviceid,
			final OnCommonCallBack<UserDeviceListBean> cb){
		// Thirteen positional strings follow context, beginning with code. Arguments that are not
		// used can be passed as null and are left out of the body.
		JSONObject data = new JSONObject();
		try {
			data.put("code", code);
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("pagenum", pagenum);
			data.put("typecode", typecode);
			data.put("brand", brand);
			data.put("devicelabel", devicelabel);
			data.put("placeaddr", placeaddr);
			data.put("searchname", searchname);
			data.put("deviceid", deviceid);
			data.put("companyid", companyid);
			data.put("devicecode", devicecode);
			data.put("superdeviceid", superdeviceid);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_USERDEVICE,
				params,new EWayHttpJsonCallBack<UserDeviceListBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, UserDeviceListBean response) {
						if(cb != null){
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							UserDeviceListBean errorResponse) {
						if(cb != null){
							if(rawJsonData != null){
								BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
								if(baseBeans != null){
									cb.onFail(statusCode, baseBeans.getOpmsg());
								}else{
									cb.onFail(statusCode, rawJsonData);
								}
							}else{
								cb.onFail(statusCode, rawJsonData);
							}
						}
					}
					
					@Override
					protected UserDeviceListBean parseResponse(
							final String rawJsonData, boolean isFailure) 
						throws Throwable {
						// The whole response, paging data included, is mapped onto
						// UserDeviceListBean.
						UserDeviceListBean mUserDeviceListBean = JsonUtils.shareJsonUtils().
							parseJson2Obj(rawJsonData, UserDeviceListBean.class);
						return mUserDeviceListBean;
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						if(cb != null){
							cb.onFinsh();
						}
					}
				});
	}
}
