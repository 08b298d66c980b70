package core.net;

import android.content.Context;
import buiness.sliding.model.CompanyListBean;
import buiness.sliding.model.ComplainDetailBean;
import buiness.sliding.model.MyComplainListBean;
import buiness.system.model.bean.EwaycompanyListBean;
import buiness.system.model.bean.TradetypeMListBean;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.repair.model.bean.DeviceSupertypeListBean;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;
import core.callback.OnComplainMessCallback;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

/**
 * Static helpers for the shared endpoints. Each call packs its fields into one JSON object, sends
 * that object's string form as the single form field "param" through the shared EWayHttp instance,
 * and relays the result to cb. Every callback step checks cb for null, so passing null still sends
 * the request and ignores the outcome.
 */
public class EWayCommonHttpApi {

	/**
	 * 获取交易类别
	 */
	public static void requestGettradetype(Context context, String ewaytoken, String loginid,final OnCommonCallBack<TradetypeMListBean> cb) {
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
		} catch (Exception e) {
			// A failed put is only logged. The request still goes out with whichever keys were
			// added before it.
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		// The JSON text is set as the form value as it is. Of the fields here, only companyname in
		// requestGetcompanylist is URL-encoded beforehand.
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_BASEDATAGETTYPE, params,
				new EWayHttpJsonCallBack<TradetypeMListBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String msg, TradetypeMListBean response) {
						if (cb != null) {
							cb.onSuccess(statusCode, msg, response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, TradetypeMListBean errorResponse) {
						// On failure, the body is first parsed as a BaseBeans so the caller sees
						// the server's opmsg. If the body is null, or the parse yields null, the
						// raw text is passed on instead. A BaseBeans without an opmsg passes null
						// to onFail.
						if (cb != null) {
							if (msg != null) {
								BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
								if (baseBeans != null) {
									cb.onFail(statusCode, baseBeans.getOpmsg());
								} else {
									cb.onFail(statusCode, msg);
								}
							} else {
								cb.onFail(statusCode, msg);
							}
						}
					}

					@Override
					protected TradetypeMListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						TradetypeMListBean mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,
								TradetypeMListBean.class);
						return mBaseBeans;
					}

					@Override
					public void onFinish() {
						// The base class finishes first, so the caller's onFinsh always comes
						// after onSuccess or onFail.
						super.onFinish();
						if (cb != null) {
							cb.onFinsh();
						}
					}
				});
	}

	/**
	 * 获取厂家列表
	 */
	public static void requestGetcompanylist(Context context, String ewaytoken, String loginid, String companyname,String supercompanyid,
			String pagenum, final OnCommonCallBack<EwaycompanyListBean> cb) {
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			// Only the company name is URL-encoded (UTF-8) before it goes into the JSON, so the
			// server receives it in percent-encoded form inside the JSON. The order of the puts
			// matters: if this encode throws, the catch only logs, and supercompanyid and pagenum
			// are left out of the request.
			data.put("companyname", URLEncoder.encode(companyname,"UTF-8"));
			data.put("supercompanyid", supercompanyid);
			data.put("pagenum", pagenum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETCOMPANYLIST, params,
				new EWayHttpJsonCallBack<EwaycompanyListBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String msg, EwaycompanyListBean response) {
						if (cb != null) {
							cb.onSuccess(statusCode, msg, response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, EwaycompanyListBean errorResponse) {
						if (cb != null) {
							if (msg != null) {
								BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
								if (baseBeans != null) {
									cb.onFail(statusCode, baseBeans.getOpmsg());
								} else {
									cb.onFail(statusCode, msg);
								}
							} else {
								cb.onFail(statusCode, msg);
							}
						}
					}

					@Override
					protected EwaycompanyListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						EwaycompanyListBean mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,
								EwaycompanyListBean.class);
						return mBaseBeans;
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (cb != null) {
							cb.onFinsh();
						}
					}
				});
	}

	/**
	 * 注册 上传个人信息
	 */
	public static void requestUpRegistInfo(Context context, String dataJson, final OnCommonCallBack<BaseBeans> cb) {
		// Here the caller passes ready-made JSON text, and the whole string is URL-encoded as
		// UTF-8 before it is set as "param". The other calls send their JSON string unencoded. A
		// null dataJson makes URLEncoder throw a NullPointerException, which this catch does not
		// handle, so the method exits before any request is sent.
		RequestParams params = new RequestParams();
		try {
			// UTF-8 is a charset every Java platform must support, so this catch does not fire in
			// practice. If it did, "param" would be missing and the request would still be sent.
			params.put("param", URLEncoder.encode(dataJson,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_REGISTMSG, params,
				new EWayHttpJsonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String msg, BaseBeans response) {
						if (cb != null) {
							cb.onSuccess(statusCode, msg, response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, BaseBeans errorResponse) {
						if (cb != null) {
							if (msg != null) {
								BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
								if (baseBeans != null) {
									cb.onFail(statusCode, baseBeans.getOpmsg());
								} else {
									cb.onFail(statusCode, msg);
								}
							} else {
								cb.onFail(statusCode, msg);
							}
						}
					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
						return mBaseBeans;
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (cb != null) {
							cb.onFinsh();
						}
					}
				});

	}

	/**
	 * 获取验证码
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param tel
	 * @param cb
	 */
	public static void requestGetRegisterCode(Context context, String ewaytoken, String loginid,String tel,
			final OnCommonCallBack<BaseBeans> cb) {
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("tel",tel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETVERIFYCODE, params,
				new EWayHttpJsonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String msg, BaseBeans response) {
						if (cb != null) {
							cb.onSuccess(statusCode, msg, response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, BaseBeans errorResponse) {
						if (cb != null) {
							if (msg != null) {
								BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
								if (baseBeans != null) {
									cb.onFail(statusCode, baseBeans.getOpmsg());
								} else {
									cb.onFail(statusCode, msg);
								}
							} else {
								cb.onFail(statusCode, msg);
							}
						}
					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
						return mBaseBeans;
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (cb != null) {
							cb.onFinsh();
						}
					}
				});
	}

	/**
	 * 获取注册类型设备
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param companyid
	 * @param cb
	 */
	public static void getRegistdevicesupertype(Context context, String ewayToken, String loginid, String companyid,
			final OnCommonCallBack<DeviceSupertypeListBean> cb){
		// The params object is created before the JSON is built. Since "param" is set only after
		// the try block, its value is always the final JSON string.
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("companyid", companyid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETGETDEVICETYPE, params,
				new EWayHttpJsonCallBack<DeviceSupertypeListBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DeviceSupertypeListBean response) {
						if (cb != null) {
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, DeviceSupertypeListBean errorResponse) {
						if (cb != null) {
							if (msg != null) {
								BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
								if (baseBeans != null) {
									cb.onFail(statusCode, baseBeans.getOpmsg());
								} else {
									cb.onFail(statusCode, msg);
								}
							} else {
								cb.onFail(statusCode, msg);
							}
						}
					}

					@Override
					protected DeviceSupertypeListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						// Parses the device supertype list for the given companyid. As elsewhere,
						// the flag is ignored and failures are parsed into the same type.
						DeviceSupertypeListBean baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, DeviceSupertypeListBean.class);
						return baseBeans;
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (cb != null) {
							cb.onFinsh();
						}
					}
				});

	}

	/**
	 * 判断验证码是否正确
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param tel
	 * @param verifycode
	 * @param cb
	 */
	public static void requestCheckRegisterCode(Context context, String ewaytoken, String loginid,String tel,String verifycode,
			final OnCommonCallBack<BaseBeans> cb){
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("tel",tel);
			data.put("verifycode", verifycode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_REGISTISCODE, params,
				new EWayHttpJsonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String msg, BaseBeans response) {
						if (cb != null) {
							cb.onSuccess(statusCode, msg, response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, BaseBeans errorResponse) {
						if (cb != null) {
							if (msg != null) {
								BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
								if (baseBeans != null) {
									cb.onFail(statusCode, baseBeans.getOpmsg());
								} else {
									cb.onFail(statusCode, msg);
								}
							} else {
								cb.onFail(statusCode, msg);
							}
						}
					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
						return mBaseBeans;
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (cb != null) {
							cb.onFinsh();
						}
					}
				});
	}

	/**
	 * 获取工单接单申诉列表
	 * @param pagenum
	 * @param iscomplain
	 * @param complainid
	 * @param cb
	 */
	public static void requestGetComplainList(Context context,String ewaytoken, String loginid,String pagenum,String iscomplain,String complainid,
			final OnCommonCallBack<MyComplainListBean> cb){
		// Fetches one page of complaints, appeals or accepted-order disputes. pagenum, iscomplain
		// and complainid are forwarded unchanged as strings. requestGetPartSmallTypeList posts to
		// the same endpoint and differs only in leaving complainid out.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken",ewaytoken);
			data.put("loginid",loginid);
			data.put("pagenum",pagenum);
			data.put("iscomplain",iscomplain);
			data.put("complainid",complainid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param",data.toString());
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_GETCOMPLAINLIST,params,new EWayHttpJsonCallBack<MyComplainListBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, MyComplainListBean response) {
				if(cb != null){
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, MyComplainListBean errorResponse) {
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
			protected MyComplainListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				MyComplainListBean mMyComplainListBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,MyComplainListBean.class);
				return mMyComplainListBean;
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
	 * 获取公司列表
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param cb
	 */
	public static void requestGetCompanyList(Context context,String ewaytoken, String loginid,
			final OnCommonCallBack<CompanyListBean> cb){
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken",ewaytoken);
			data.put("loginid",loginid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param",data.toString());
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_GETCOMPANYLISTCOMPANY,params,new EWayHttpJsonCallBack<CompanyListBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CompanyListBean response) {
				if(cb != null){
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, CompanyListBean errorResponse) {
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
			protected CompanyListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				CompanyListBean mCompanyListBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,CompanyListBean.class);
				return mCompanyListBean;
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
	 * 获取投诉申诉详细信息
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param complainid
	 * @param cb
	 */
	public static void requestComplainDetailMess(Context context,String ewaytoken, String loginid,String complainid,final OnComplainMessCallback cb){
		// Reports through OnComplainMessCallback rather than OnCommonCallBack. On success it hands
		// over only the parsed bean, with no status code or raw body.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken",ewaytoken);
			data.put("loginid",loginid);
			data.put("complainid",complainid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param",data.toString());
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_GETCOMPLAINDETAIL,params,new EWayHttpJsonCallBack<ComplainDetailBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ComplainDetailBean response) {
				if(cb != null){
					cb.onSuccess(response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ComplainDetailBean errorResponse) {
				// Unlike the list calls, the raw failure body goes straight to onFail without
				// extracting opmsg from it.
				if(cb != null){
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected ComplainDetailBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				ComplainDetailBean mComplainDetailBean = null;
				// A null or empty body skips the JSON parser and yields a null bean, so onSuccess
				// can receive null.
				if(rawJsonData != null && !rawJsonData.equals("")){
					mComplainDetailBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,ComplainDetailBean.class);
				}
				return mComplainDetailBean;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(cb != null){
					// This callback type's finish method is onFinish, not onFinsh as on
					// OnCommonCallBack.
					cb.onFinish();
				}
			}
		});
	}

	/**
	 *取消投诉 申诉 接单
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param complainid
	 * @param cb
	 */
	public static void requestCancleComplain(Context context,String ewaytoken, String loginid,String complainid,final OnCommonCallBack<BaseBeans> cb){
		// Cancels the complaint, appeal or order dispute identified by complainid. The result is a
		// plain BaseBeans.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken",ewaytoken);
			data.put("loginid",loginid);
			data.put("complainid",complainid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param",data.toString());
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_GETCOMPLAINCANCEL,params,new EWayHttpJsonCallBack<BaseBeans>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
				if(cb != null){
					cb.onSuccess(statusCode,rawJsonResponse,response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
				// As in requestComplainDetailMess, the raw failure body is passed on without
				// extracting opmsg.
				if(cb != null){
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(cb != null){
					cb.onFinsh();
				}
			}

			@Override
			protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				BaseBeans mComplainDetailBean = null;
				// A null or empty body returns null without parsing, so onSuccess can receive a
				// null BaseBeans.
				if(rawJsonData != null && !rawJsonData.equals("")){
					mComplainDetailBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,BaseBeans.class);
				}
				return mComplainDetailBean;
			}
		});
	}

	/**获取投诉申诉列表（不带complainid）*/
	public static void requestGetPartSmallTypeList(Context context, String ewaytoken, String loginid, String pagenum, String iscomplain,
			final OnCommonCallBack<MyComplainListBean> cb){
		// Same endpoint and response type as requestGetComplainList. The only difference is that
		// the request carries no complainid key.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken",ewaytoken);
			data.put("loginid",loginid);
			data.put("pagenum",pagenum);
			data.put("iscomplain",iscomplain);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param",data.toString());
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_GETCOMPLAINLIST,params,new EWayHttpJsonCallBack<MyComplainListBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, MyComplainListBean response) {
				if(cb != null){
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, MyComplainListBean errorResponse) {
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
			protected MyComplainListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				MyComplainListBean mMyComplainListBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,MyComplainListBean.class);
				return mMyComplainListBean;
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
