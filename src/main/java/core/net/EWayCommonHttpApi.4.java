package core.net;

import android.content.Context;
import buiness.knowledge.model.bean.KnowledgeListBean;
import buiness.knowledge.model.bean.KnowledgeTypeListBean;
import buiness.system.chat.ChatMsgListBean;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.model.DeviceExtendBean;
import buiness.user.device.model.UserCheckDeviceHisRiskDetailBean;
import buiness.user.device.model.UserDeviceCheckHisCountBean;
import buiness.user.device.model.UserDeviceCheckHisListBean;
import buiness.user.device.model.UserDeviceHistoryListBean;
import buiness.user.repair.model.bean.UserDeviceUpdateMessBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;

/**
 * Static helpers. Each one posts a single request to an EWayCommonHttpSetting endpoint and relays
 * the outcome to an OnCommonCallBack. Every helper accepts a null cb: the request is still sent,
 * and the result is silently dropped.
 */
public class EWayCommonHttpApi {
	
	/**
	 * @Title: requestUpdateUserDevice 
	 * @Description: 用户设备编辑信息
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param deviceid
	 * @param devicetype
	 * @param devicemoudle
	 * @param brand
	 * @param idencode
	 * @param producecode
	 * @param deviceflag
	 * @param njdate
	 * @param nbdate
	 * @param checkcompanyid
	 * @param placeflag
	 * @param outdate
	 * @param usedesc
	 * @param producecompany
	 * @param devicename
	 * @param placeaddr
	 * @param devicelabel
	 * @param path
	 * @param mExtendlist
	 * @param cb
	 * @return void
	 */
	public static void requestUpdateUserDevice(Context context, String ewaytoken, String loginid, String deviceid,
			String devicetype, String devicemoudle, String brand, String idencode, String producecode, String deviceflag,
			String njdate, String nbdate, String checkcompanyid, String placeflag, String outdate, String usedesc,
			String producecompany, String devicename, String placeaddr, String devicelabel, String path,
			List<DeviceExtendBean> mExtendlist,final OnCommonCallBack<BaseBeans> cb) {
		
		UserDeviceUpdateMessBean mUserDeviceUpdateMessBean = new UserDeviceUpdateMessBean(ewaytoken,loginid,deviceid,devicetype,devicemoudle,brand,
				idencode, producecode, deviceflag, njdate, nbdate,checkcompanyid, placeflag, outdate, usedesc,producecompany,devicename,
				placeaddr,devicelabel,path,mExtendlist);
		
		RequestParams params = new RequestParams();
		// The whole bean is serialized into the single form field "param". The JSON keys come from
		// UserDeviceUpdateMessBean's properties, so renaming them changes what the server
		// receives.
		params.put("param",  JSON.toJSONString(mUserDeviceUpdateMessBean));
		
		// The callback's generic type fixes the type of response. It must match the class parsed
		// in parseResponse below.
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_USERUPDATEDEVICE,params,new EWayHttpJsonCallBack<BaseBeans>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, BaseBeans response) {
		    	if (cb != null) {
					// The success callback fires only when the raw body is non-null and parses
					// into BaseBeans. If either check fails, the caller receives onFinsh alone,
					// with neither onSuccess nor onFail.
					if (rowString != null) {
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rowString, BaseBeans.class);
						if (baseBeans != null){
							// Here the message argument is the server's opmsg, not the raw body as
							// in the other helpers. The body is parsed twice: once here, and once
							// in parseResponse to produce response.
							cb.onSuccess(statusCode, baseBeans.getOpmsg(), response);
						}
					}
				}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, BaseBeans response) {
		    	// The failure message is passed through unparsed. Here a JSON error body reaches
		    	// the caller as raw text, not as its opmsg.
		    	if (cb != null) {
					cb.onFail(statusCode, msg);
				}
		    }

		    @Override
		    protected BaseBeans parseResponse(String rawResponse, boolean isFailure) throws Throwable {
		    	// isFailure is ignored, so a failure body is parsed as the same bean type as a
		    	// success body. Whatever this returns is what onSuccess or onFailure receive as
		    	// response, and it may be null if the body does not parse.
		    	BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, BaseBeans.class);
			    return mBaseBeans;
		    }

            @Override
            public void onFinish() {
                // onFinsh is forwarded whenever the library reports finish, without regard to
                // success or failure. Callers can therefore end progress indicators there.
                // super.onFinish() runs before it.
                super.onFinish();
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
	}
	
	/**
	 * @Title: requestDeviceRepairHistory 
	 * @Description: 获取设备报修维修记录
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param pagenum
	 * @param devicecode
	 * @param deviceid
	 * @param companyid
	 * @param cb
	 * @return void
	 */
	public static void requestDeviceRepairHistory(Context context, String ewayToken, String loginid, String pagenum,
			String devicecode,String deviceid,String companyid, final OnCommonCallBack<UserDeviceHistoryListBean> cb) {
		
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			// pagenum goes out as whatever string the caller passes, with no check that it is
			// numeric.
			data.put("pagenum", pagenum);
			data.put("devicecode", devicecode);
			data.put("deviceid", deviceid);
			data.put("companyid", companyid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
		// The arguments travel as one JSON string in the form field "param", not as separate form
		// fields. The same shape is used by every request in this class.
		params.put("param", data.toString());
		
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_USERDEVICE_REPAIRHISTORY,params,new EWayHttpJsonCallBack<UserDeviceHistoryListBean>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, UserDeviceHistoryListBean response) {
		    	if (cb != null) {
		    		cb.onSuccess(statusCode, rowString, response);
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, UserDeviceHistoryListBean response) {
		    	if (cb != null) {
					// A failure body is tried as BaseBeans so the caller sees the server's opmsg.
					// When msg is null or does not parse, msg itself is passed on, which may mean
					// a null message.
					if (msg != null) {
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
						if (baseBeans != null){
							cb.onFail(statusCode, baseBeans.getOpmsg());
						}else{
							cb.onFail(statusCode, msg);
						}
					}else {
						cb.onFail(statusCode, msg);
					}
				}
		    }

		    @Override
		    protected UserDeviceHistoryListBean parseResponse(String rawResponse, boolean isFailure) throws Throwable {
			    UserDeviceHistoryListBean mUserDeviceHistoryListBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, UserDeviceHistoryListBean.class);
			    return mUserDeviceHistoryListBean;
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
	 * @Title: requestDeviceCheckHistory 
	 * @Description: 检测记录统计
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param companyid
	 * @param deviceid
	 * @param begindate
	 * @param enddate
	 * @param cb
	 * @return void
	 */
	public static void requestDeviceCheckHistory(Context context, String ewayToken, String loginid, String companyid,
			String deviceid, String begindate, String enddate, final OnCommonCallBack<UserDeviceCheckHisCountBean> cb) {
		
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("companyid", companyid);
			data.put("deviceid", deviceid);
			// begindate and enddate are sent exactly as the caller formats them. No date parsing
			// or validation happens here.
			data.put("begindate", begindate);
			data.put("enddate", enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_GETUSER_DEVICE_CHECK_HISTORY,params,new EWayHttpJsonCallBack<UserDeviceCheckHisCountBean>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, UserDeviceCheckHisCountBean response) {
		    	if (cb != null) {
		    		cb.onSuccess(statusCode, rowString, response);
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, UserDeviceCheckHisCountBean response) {
		    	if (cb != null) {
					// The opmsg extraction falls back to the raw msg, as in
					// requestDeviceRepairHistory.
					if (msg != null) {
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
						if (baseBeans != null){
							cb.onFail(statusCode, baseBeans.getOpmsg());
						}else{
							cb.onFail(statusCode, msg);
						}
					}else {
						cb.onFail(statusCode, msg);
					}
				}
		    }

		    @Override
		    protected UserDeviceCheckHisCountBean parseResponse(String rawResponse, boolean isFailure) throws Throwable {
			    UserDeviceCheckHisCountBean mUserDeviceCheckHisCountBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, UserDeviceCheckHisCountBean.class);
			    return mUserDeviceCheckHisCountBean;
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
	 * @Title: requestDeviceHistoryList 
	 * @Description: 获取检测历史
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param deviceid
	 * @param begindate
	 * @param enddate
	 * @param pagenum
	 * @param cb
	 * @return void
	 */
	public static void requestDeviceHistoryList(Context context, String ewayToken, String loginid, String deviceid,
			String begindate, String enddate, String pagenum, final OnCommonCallBack<UserDeviceCheckHisListBean> cb) {
		
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("deviceid", deviceid);
			// The date range is forwarded as plain strings together with pagenum, so paging and
			// filtering are left to the server.
			data.put("begindate", begindate);
			data.put("enddate", enddate);
			data.put("pagenum", pagenum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_DEVICE_GETCHECK_HISTORY,params,new EWayHttpJsonCallBack<UserDeviceCheckHisListBean>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, UserDeviceCheckHisListBean response) {
		    	if (cb != null) {
		    		cb.onSuccess(statusCode, rowString, response);
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, UserDeviceCheckHisListBean response) {
		    	if (cb != null) {
					// The opmsg extraction falls back to the raw msg, as in
					// requestDeviceRepairHistory.
					if (msg != null) {
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
						if (baseBeans != null){
							cb.onFail(statusCode, baseBeans.getOpmsg());
						}else{
							cb.onFail(statusCode, msg);
						}
					}else {
						cb.onFail(statusCode, msg);
					}
				}
		    }

		    @Override
		    protected UserDeviceCheckHisListBean parseResponse(String rawResponse, boolean isFailure) throws Throwable {
			    UserDeviceCheckHisListBean m = JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, UserDeviceCheckHisListBean.class);
			    return m;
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
	 * @Title: requestDeviceHistoryRiskDetailList 
	 * @Description: 获取检测风险项获取
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param deviceid
	 * @param checkid
	 * @param cb
	 * @return void
	 */
	public static void requestDeviceHistoryRiskDetailList(Context context, String ewayToken, String loginid, String deviceid,
			String checkid, final OnCommonCallBack<UserCheckDeviceHisRiskDetailBean> cb) {
		
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("deviceid", deviceid);
			// checkid is sent alongside deviceid. Both are passed through unchanged.
			data.put("checkid", checkid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_DEVICE_GETCHECKEXCEPTION,params,new EWayHttpJsonCallBack<UserCheckDeviceHisRiskDetailBean>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, UserCheckDeviceHisRiskDetailBean response) {
		    	if (cb != null) {
		    		cb.onSuccess(statusCode, rowString, response);
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, UserCheckDeviceHisRiskDetailBean response) {
		    	if (cb != null) {
					// The opmsg extraction falls back to the raw msg, as in
					// requestDeviceRepairHistory.
					if (msg != null) {
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
						if (baseBeans != null){
							cb.onFail(statusCode, baseBeans.getOpmsg());
						}else{
							cb.onFail(statusCode, msg);
						}
					}else {
						cb.onFail(statusCode, msg);
					}
				}
		    }

		    @Override
		    protected UserCheckDeviceHisRiskDetailBean parseResponse(String rawResponse, boolean isFailure) throws Throwable {
			    UserCheckDeviceHisRiskDetailBean m = JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, UserCheckDeviceHisRiskDetailBean.class);
			    return m;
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
	 * @Title: requestOfflineMsg 
	 * @Description: 获取离线消息
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param cb
	 * @return void
	 */
	public static void requestOfflineMsg(Context context, String ewayToken, String loginid,
			final OnCommonCallBack<BaseBeans> cb) {
		
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			// Only the token and login id are sent. The response is parsed as BaseBeans.
			data.put("loginid", loginid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_OFFLINE_MSG,params,new EWayHttpJsonCallBack<BaseBeans>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, BaseBeans response) {
		    	if (cb != null) {
		    		cb.onSuccess(statusCode, rowString, response);
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, BaseBeans response) {
		    	// The raw msg is passed on without opmsg extraction.
		    	if (cb != null) {
		    		cb.onFail(statusCode, msg);
				}
		    }

		    @Override
		    protected BaseBeans parseResponse(String rawResponse, boolean isFailure) throws Throwable {
			    BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, BaseBeans.class);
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
	 * @Title: requestKnowledgeInfo 
	 * @Description:查询会员知识分类信息
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param cb
	 * @return void
	 */
	public static void requestKnowledgeInfo(Context context, String ewayToken, String loginid,
			final OnCommonCallBack<KnowledgeTypeListBean> cb) {
		
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_KNOWLEDGETYPE,params,new EWayHttpJsonCallBack<KnowledgeTypeListBean>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, KnowledgeTypeListBean response) {
		    	if (cb != null) {
		    		cb.onSuccess(statusCode, rowString, response);
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, KnowledgeTypeListBean response) {
		    	if (cb != null) {
					// The opmsg extraction falls back to the raw msg, as in
					// requestDeviceRepairHistory.
					if (msg != null){
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
						if (baseBeans != null){
							cb.onFail(statusCode, baseBeans.getOpmsg());
						}else {
							cb.onFail(statusCode, msg);
						}
					}else {
						cb.onFail(statusCode, msg);
					}
				}
		    }

		    @Override
		    protected KnowledgeTypeListBean parseResponse(String rawResponse, boolean isFailure) throws Throwable {
			    KnowledgeTypeListBean mKnowledgeTypeListBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, KnowledgeTypeListBean.class);
			    return mKnowledgeTypeListBean;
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
	 * @Title: requestKnowledgeListInfo 
	 * @Description: 查询会员知识获取
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param pagenum
	 * @param typeid
	 * @param searchname
	 * @param cb
	 * @return void
	 */
	public static void requestKnowledgeListInfo(Context context, String ewayToken, String loginid, String pagenum,
			String typeid,String searchname, final OnCommonCallBack<KnowledgeListBean> cb) {
		
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			// pagenum and typeid go out as the caller's strings. searchname is not URL-encoded
			// here, unlike chat content.
			data.put("pagenum", pagenum);
			data.put("typeid", typeid);
			data.put("searchname", searchname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_KNOWLEDGEINFO,params,new EWayHttpJsonCallBack<KnowledgeListBean>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, KnowledgeListBean response) {
		    	if (cb != null) {
		    		cb.onSuccess(statusCode, rowString, response);
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, KnowledgeListBean response) {
		    	if (cb != null) {
					// The opmsg extraction falls back to the raw msg, as in
					// requestDeviceRepairHistory.
					if (msg != null) {
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
						if (baseBeans != null){
							cb.onFail(statusCode, baseBeans.getOpmsg());
						}else{
							cb.onFail(statusCode, msg);
						}
					}else {
						cb.onFail(statusCode, msg);
					}
				}
		    }

		    @Override
		    protected KnowledgeListBean parseResponse(String rawResponse, boolean isFailure) throws Throwable {
			    KnowledgeListBean mKnowledgeListBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, KnowledgeListBean.class);
			    return mKnowledgeListBean;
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
	 * @Title: requestSendChatMsg 
	 * @Description: 发送信息
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param jobid
	 * @param touser
	 * @param content
	 * @param cb
	 * @return void
	 */
	public static void requestSendChatMsg(Context context, String ewayToken, String loginid, String jobid,
			String touser,String  content, final OnCommonCallBack<BaseBeans> cb) {
		
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			// jobid and touser are sent as given. Only content is encoded.
			data.put("jobid", jobid);
			data.put("touser", touser);
			// The content is percent-encoded as UTF-8 before it goes into the JSON, so "a b"
			// reaches the server as "a+b" and must be decoded there. Content must not be null.
			// URLEncoder.encode then throws NullPointerException, which neither catch clause
			// handles, so nothing is posted.
			data.put("content", URLEncoder.encode(content,"UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_PUSHMSG_SEND,params,new EWayHttpJsonCallBack<BaseBeans>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, BaseBeans response) {
		    	if (cb != null) {
		    		cb.onSuccess(statusCode, rowString, response);
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, BaseBeans response) {
		    	if (cb != null) {
					// The raw msg is passed on without opmsg extraction, so a JSON error body
					// reaches the caller as text.
					cb.onFail(statusCode, msg);
				}
		    }

		    @Override
		    protected BaseBeans parseResponse(String rawResponse, boolean isFailure) throws Throwable {
				BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, BaseBeans.class);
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
	 * @Title: requestReportChatMsg 
	 * @Description: 获取聊天数据
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param jobid
	 * @param pagenum
	 * @param touserid
	 * @param cb
	 * @return void
	 */
	public static void requestReportChatMsg(Context context, String ewayToken, String loginid, String jobid,
			int pagenum,String touserid, final OnCommonCallBack<ChatMsgListBean> cb) {
		
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("jobid", jobid);
			// pagenum is an int here, so it is written as a JSON number: 3 becomes "pagenum":3.
			// The other paged requests take a String and send "pagenum":"3". The endpoint must
			// accept the numeric form.
			data.put("pagenum", pagenum);
			// touserid is sent as given, next to jobid, to select the conversation.
			data.put("touserid", touserid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_PUSHMSG_RECEIVE,params,new EWayHttpJsonCallBack<ChatMsgListBean>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, ChatMsgListBean response) {
		    	if (cb != null) {
		    		cb.onSuccess(statusCode, rowString, response);
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, ChatMsgListBean response) {
		    	// The raw msg is passed on without opmsg extraction.
		    	if (cb != null) {
					cb.onFail(statusCode, msg);
				}
		    }

		    @Override
		    protected ChatMsgListBean parseResponse(String rawResponse, boolean isFailure) throws Throwable {
		    	 ChatMsgListBean baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse,ChatMsgListBean.class);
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
}
