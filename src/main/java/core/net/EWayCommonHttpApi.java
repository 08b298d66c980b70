/*
 * Sends requests to the app's server by HTTP POST and turns each JSON reply into a typed bean for
 * the caller. Nearly every public static method puts its arguments into a fastjson JSONObject and
 * stores that object's text as the single form field "param" of a RequestParams. It then passes
 * the params, with a path from EWayCommonHttpSetting, to the shared EWayHttp instance's doPost
 * along with an anonymous callback. In that callback, parseResponse builds the bean from the raw
 * body and onSuccess and onFailure forward to the caller's callback; in most methods onFinish,
 * after the base class's own onFinish, tells the caller the request is over. Many failure handlers
 * first read the error body as BaseBeans and pass its opmsg instead of the raw text. The class
 * keeps no mutable state, so calls are independent, and a few handlers show a Toast or call into
 * the calling Activity instead of a callback.
 */
package core.net;

import android.content.Context;
import android.widget.Toast;
import buiness.contact.bean.ContacGroupInfoBean;
import buiness.contact.bean.ContactGroupInfoReFreshBean;
import buiness.sliding.activity.ContactPersonActivity;
import buiness.sliding.model.PersonMessInfoBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.model.callback.OnCommonCallBack;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.asynchttp.log.Log;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;
import core.callback.EWayJsonCallBack;
import core.callback.OnLoginCallback;
import core.callback.OnPersonMessCallback;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import android.text.TextUtils;
import buiness.device.model.DevicePartBean;
import buiness.device.model.DevicePartListBean;
import buiness.device.model.PartBrandBean;
import buiness.device.model.PartBrandBeanList;
import buiness.device.model.PartTypeSmallBean;
import buiness.sliding.model.DataCenterInfoBean;
import buiness.sliding.model.JobOrderCenterInfoBean;
import buiness.sliding.model.JobOrderCenterMonthList;
import buiness.user.repair.model.bean.DeviceSupertypeListBean;
import com.alibaba.fastjson.JSON;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import buiness.device.model.PartType0rBrandBean;
import buiness.device.model.PartType0rBrandBeanList;
import buiness.repair.model.bean.CodeNameValueBean;
import buiness.repair.model.bean.CodeNameValueListBean;
import buiness.repair.model.bean.RepairPeoplesBean;
import buiness.repair.model.bean.RepairPeoplesDetailBean;
import buiness.sliding.activity.MineInfoActivity;
import buiness.user.device.model.DeviceBrandAndsListBean;
import buiness.user.device.model.RepairMajorListBean;
import buiness.user.device.model.UserDeviceListBean;
import buiness.user.device.model.UserDeviceTypeListBean;
import com.ec.util.LogCatUtil;
import buiness.knowledge.model.bean.KnowledgeListBean;
import buiness.knowledge.model.bean.KnowledgeTypeListBean;
import buiness.system.chat.ChatMsgListBean;
import buiness.user.device.model.DeviceExtendBean;
import buiness.user.device.model.UserCheckDeviceHisRiskDetailBean;
import buiness.user.device.model.UserDeviceCheckHisCountBean;
import buiness.user.device.model.UserDeviceCheckHisListBean;
import buiness.user.device.model.UserDeviceHistoryListBean;
import buiness.user.repair.model.bean.UserDeviceUpdateMessBean;
import buiness.sliding.model.AcceptInfoListBean;
import buiness.sliding.model.HelpTopicList;
import buiness.sliding.model.MyMsgListBean;
import buiness.sliding.model.RebackListBean;
import buiness.knowledge.model.bean.KnowledgeRemarkListBean;
import buiness.knowledge.model.bean.KnowledgeReplyListBean;
import buiness.system.model.bean.CityChoseListBean;
import buiness.sliding.model.CompanyListBean;
import buiness.sliding.model.ComplainDetailBean;
import buiness.sliding.model.MyComplainListBean;
import buiness.system.model.bean.EwaycompanyListBean;
import buiness.system.model.bean.TradetypeMListBean;
import core.callback.OnComplainMessCallback;
import buiness.contact.bean.ContactPersionInfoBean;
import buiness.contact.bean.ContactSearchBean;
import buiness.contact.bean.DeptCommListBean;
import buiness.execption.bean.ExeceptionCountBean;
import buiness.execption.bean.ExecptionItemBean;
import buiness.acceptance.YanShouDanListBean;
import buiness.execption.bean.EWayNoHandleBean;
import buiness.execption.bean.EwayDoStatusBean;
import buiness.execption.bean.EwayEXCompnayRankBean;
import buiness.execption.bean.EwayEXDistributBean;
import buiness.execption.bean.EwayRegionRankBean;

/**
 * Wraps the common HTTP calls used by the app.
 */
public class EWayCommonHttpApi {

	/**
	 * Name of the one form field each request fills. Its value is the whole JSON payload as text,
	 * so the server receives param={"ewaytoken":...,"loginid":...} rather than one form field per
	 * value. Methods further down write the same name as the literal "param", so changing this
	 * constant alone would not rename the field for them.
	 */
	private static final String PARAMS = "param";
	/**
	 * The keys from here down are property names inside the JSON payload, not form fields. Only
	 * the earlier methods use these constants; later ones repeat the same spellings as string
	 * literals, so a key renamed here keeps its old spelling wherever a literal is written.
	 */
	private static final String PARAMS_EWAYTOKEN = "ewaytoken";
	private static final String PARAMS_LOGINTYPE = "logintype";
	private static final String PARAMS_LOGINID = "loginid";
	private static final String PARAMS_NICKNAME = "nickname";
	private static final String PARAMS_PASSWORD = "password";
	private static final String PARAMS_REGISTRATIONID = "registrationid";
	private static final String PARAMS_NEWPASSWORD = "newpassword";
	/**
	 * Lower-case "groupid" is what the add, delete and edit group calls send. The group refresh
	 * call writes "groupId" as a literal instead, and each spelling reaches the server exactly as
	 * written.
	 */
	private static final String PARAMS_GROUP_ID = "groupid";
	private static final String PARAMS_GROUP_NAME = "groupname";
	private static final String PARAMS_SEARCHNAME = "searchname";
	private static final String PARAMS_ORDER = "orderindex";
	/**
	 * The JSON key is plain "code", whatever the constant's name suggests; the device list request
	 * writes the same "code" key as a literal.
	 */
	private static final String PARAMS_MAJOR_CODE = "code";
	private static final String PARAMS_MSG = "msg";
	private static final String PARAMS_FILE = "file";
	private static final String PARAMS_DEVICECODE = "devicecode";
	private static final String PARAMS_BRAND = "brand";
	private static final String PARAMS_DEVICEID = "deviceid";
	private static final String PARAMS_TOUSER = "touser";
	private static final String PARAMS_CONTENT = "content";
	private static final String PARAMS_IDEACONTENT = "ideacontent";
	private static final String PARAMS_POSITION = "position";
	private static final String PARAMS_PICTUREURL = "pictureurl";
	private static final String PARAMS_MOBILE = "mobile";
	private static final String PARAMS_EMAIL = "email";
	private static final String PARAMS_JOBID = "jobid";
	private static final String PARAMS_JOBCODEORID = "jobcodeorid";
	private static final String PARAMS_COMPANYID = "companyid";
	private static final String PARAMS_TYPECODE = "typecode";
	private static final String PARAMS_TYPEID = "typeid";
	private static final String PARAMS_USERID = "userid";
	private static final String PARAMS_TYPE = "type";
	private static final String PARAMS_OPERID = "operid";
	private static final String PARAMS_PAGENUM = "pagenum";
	private static final String PARAMS_ISHOT = "ishot";
	private static final String PARAMS_ONLINEFLAG = "onlineflag";
	private static final String PARAMS_CONFIRMTEL = "confirmtel";
	private static final String PARAMS_LISTFLAG = "listflag";
	private static final String PARAMS_ISCONFIRM = "isconfirm";
	/**
	 * The same "vericode" spelling appears as a literal in the reset-to-original-password request.
	 * The registration code check sends "verifycode" instead, so the two keys are not
	 * interchangeable.
	 */
	private static final String PARAMS_VERICODE = "vericode";
	/**
	 * Holds the plural key "months". The month-detail requests store their single month argument
	 * under this same plural spelling, written as a literal.
	 */
	private static final String PARAMS_MONTH = "months";
	private static final String PARAMS_PARTSTYPENAME = "partstypename";
	private static final String PARAMS_SUPTYPEID = "suptypeid";
	private static final String PARAMS_BORNDATE = "borndate";
	private static final String PARAMS_QUESTIONID = "questionid";
	private static final String PARAMS_MICMSG = "micmsg";
	private static final String PARAMS_QQNUMBER = "qqnumber";
	private static final String PARAMS_QUESTIONTYPE = "questiontype";
	private static final String YEARS = "years";
	private static final String PARAMS_DEVICELABEL = "devicelabel";
	private static final String PARAMS_JOBTYE = "jobtype";
	private static final String PARAMS_EMPLOYEEID = "employeeid";
	private static final String PARAMS_LIST_ID = "listid";
	private static final String PARAMS_TOUSERID = "touserid";
	private static final String PARAMS_DEVICEPLACEADDR = "placeaddr";
	private static final String PARAMS_DESCSTR = "descstr";
	private static final String PARAMS_PERSONNAME = "personname";

	/**
	 * 登录
	 */
	public static void requestLogin(final Context context, String ewayToken,
			String logintype, String loginid, String Password,
			String registrationid, final OnLoginCallback cb) {
		// Sends the token, login type, login id, password and push registration id as one JSON
		// object to LOGIN_REQUEST. The parsed UserInfo goes to an OnLoginCallback, whose success
		// method takes only the bean and whose failure method gets the status code and the raw
		// body.
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewayToken);
			data.put(PARAMS_LOGINTYPE, logintype);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_PASSWORD, Password);
			data.put(PARAMS_REGISTRATIONID, registrationid);

		} catch (JSONException e) {
			// fastjson's JSONException is unchecked, and this catch only prints the trace.
			// Execution goes on, so the request is still posted with whichever keys were stored
			// before the exception.
			e.printStackTrace();
		}
		// The whole JSON object becomes the value of one form field, for example
		// param={"loginid":"u1","logintype":"1",...}, and the server splits it apart again.
		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		// The request parameters hold the password, so only the URL is logged
		Log.d("EWayHttp", EWayCommonHttpSetting.LOGIN_REQUEST);
		// Posts with an EWayJsonCallBack, while every other request in this class uses
		// EWayHttpJsonCallBack. The overrides below cover success, failure, parsing and the end of
		// the request.
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.LOGIN_REQUEST, params,
				new EWayJsonCallBack<UserInfo>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, UserInfo response) {
						// A null callback is allowed: each handler checks before forwarding, so
						// the request still runs and its reply is simply dropped.
						if (cb != null) {
							cb.onSuccess(response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							UserInfo errorResponse) {
						// The raw body is passed through unchanged, with no attempt to pull an
						// opmsg out of it, so the caller sees the server's JSON text or null.
						if (cb != null) {
							cb.onFail(statusCode, rawJsonData);
						}

					}

					@Override
					protected UserInfo parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						// Starts as null so that a null or empty body reaches onSuccess as a null
						// UserInfo without going through the parser; callers of the login must
						// therefore be ready for a null bean.
						UserInfo userInfoResult = null;
						if (rawJsonData != null && !rawJsonData.equals("")) {
							// Any non-empty text goes to the shared JsonUtils parser, which maps
							// the JSON properties onto a UserInfo.
							userInfoResult = JsonUtils.shareJsonUtils()
									.parseJson2Obj(rawJsonData, UserInfo.class);
						}
						return userInfoResult;
					}

					@Override
					public void onFinish() {
						// super.onFinish runs first, so whatever the base class does at the end of
						// a request has happened before the caller's onFinish (spelled in full on
						// this callback type) runs.
						super.onFinish();
						if (cb != null) {
							cb.onFinish();
						}
					}

				});
	}

	/**
	 * 获取个人资料
	 */
	public static void requestPersonMess(final Context context,
			String ewaytoken, String loginid, final OnPersonMessCallback cb) {
		// Asks PERSONMESS_REQUEST for the profile of the given login id, sending only the token
		// and login id. The PersonMessInfoBean goes to an OnPersonMessCallback, following the same
		// flow as the login request apart from the callback base class.
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.PERSONMESS_REQUEST, params,
				new EWayHttpJsonCallBack<PersonMessInfoBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse,
							PersonMessInfoBean response) {
						if (cb != null) {
							cb.onSuccess(response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							PersonMessInfoBean errorResponse) {
						if (cb != null) {
							// As in the login request, the failure text is the untouched body, not
							// an extracted opmsg.
							cb.onFail(statusCode, rawJsonData);
						}
					}

					@Override
					protected PersonMessInfoBean parseResponse(
							String rawJsonData, boolean isFailure)
							throws Throwable {
						PersonMessInfoBean personMessInfoResult = null;
						// Same null-or-empty guard as the login parser: an empty body yields a
						// null bean on success instead of a parser call.
						if (rawJsonData != null && !rawJsonData.equals("")) {
							personMessInfoResult = JsonUtils
									.shareJsonUtils().parseJson2Obj(
											rawJsonData, PersonMessInfoBean.class);
						}
						return personMessInfoResult;
					}

					@Override
					public void onFinish() {
						// The base class finishes first, then the callback's onFinish is told the
						// request is over.
						super.onFinish();
						if (cb != null) {
							cb.onFinish();
						}
					}

				});

	}

	/**
	 * 个人信息更新
	 */

	public static void requestPersonMessUpdate(final Context context,
			String ewaytoken, String loginid, String nickname,
			String pictureurl, String mobile, String email, String borndate,
			final OnPersonMessCallback cb) {
		// Writes seven profile fields under their constant keys and posts them to
		// PERSONMESSUPDATE_REQUEST. None of the values is URL-encoded, unlike the group and
		// contact names further down, so nickname and email travel as plain JSON strings.
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_NICKNAME, nickname);
			data.put(PARAMS_PICTUREURL, pictureurl);
			data.put(PARAMS_MOBILE, mobile);
			data.put(PARAMS_EMAIL, email);
			data.put(PARAMS_BORNDATE, borndate);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		// The reply is read into PersonMessInfoBean, the same type the profile fetch returns, and
		// handed to OnPersonMessCallback.onSuccess.
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.PERSONMESSUPDATE_REQUEST, params,
				new EWayHttpJsonCallBack<PersonMessInfoBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse,
							PersonMessInfoBean response) {
						if (cb != null) {
							cb.onSuccess(response);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							PersonMessInfoBean errorResponse) {
						if (cb != null) {
							cb.onFail(statusCode, rawJsonData);
						}
					}

					@Override
					protected PersonMessInfoBean parseResponse(
							String rawJsonData, boolean isFailure)
							throws Throwable {
						PersonMessInfoBean personMessInfoResult = null;
						// A null or empty body again gives a null bean without calling the parser.
						if (rawJsonData != null && !rawJsonData.equals("")) {
							personMessInfoResult = JsonUtils
									.shareJsonUtils().parseJson2Obj(
											rawJsonData, PersonMessInfoBean.class);
						}
						return personMessInfoResult;
					}

				});
	}

	/**
	 * Fetches contact groups for a login id, filtered by searchname, from CONTACTGROUP_REQUEST.
	 * The ContacGroupInfoBean is reported through OnCommonCallBack, whose methods take the status
	 * code and a message and whose finish method is spelled onFinsh.
	 */
	public static void requestContactGroupList(final Context context,
			String ewaytoken, String loginid, String searchname,
			final OnCommonCallBack<ContacGroupInfoBean> cb) {
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
			// searchname goes in as given, without URL encoding. The help-topic, message and
			// accept-list searches encode theirs, so the same text can reach different endpoints
			// in different forms.
			data.put(PARAMS_SEARCHNAME, searchname);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.CONTACTGROUP_REQUEST, params,
				new EWayHttpJsonCallBack<ContacGroupInfoBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String msg, ContacGroupInfoBean response) {
						// The parameter named msg is the raw response body; it is forwarded
						// together with the parsed bean.
						if (cb != null) {
							cb.onSuccess(statusCode, msg, response);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (cb != null) {
							// onFinsh is the spelling on OnCommonCallBack; the login, profile and
							// complaint callbacks spell it onFinish.
							cb.onFinsh();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String msg,
							ContacGroupInfoBean errorResponse) {
						if (cb != null) {
							// Unwraps the server's error. A non-null body is parsed as BaseBeans,
							// and when the parser returns an object, its opmsg is what the caller
							// sees. If the parser returns null, or the body itself is null, the
							// raw text (possibly null) is passed instead.
							if (msg != null) {
								BaseBeans baseBeans = JsonUtils
										.shareJsonUtils().parseJson2Obj(
												msg, BaseBeans.class);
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
					protected ContacGroupInfoBean parseResponse(
							String rawJsonData, boolean isFailure)
							throws Throwable {
						// No empty-body guard here; what a null or empty body produces is left to
						// JsonUtils.parseJson2Obj.
						return JsonUtils
								.shareJsonUtils().parseJson2Obj(rawJsonData,
										ContacGroupInfoBean.class);
					}

				});

	}

	public static void requestContactGroupRefreshList(final Context context,
		String ewaytoken, String loginid, String groupid,
		final OnCommonCallBack<ContactGroupInfoReFreshBean> cb) {
		// Reloads one group's contents by posting the token, login id and group id to the path
		// held in PARAMS_REFRESH_GROUPINFO. The ContactGroupInfoReFreshBean is returned with the
		// same success, failure and finish forwarding as the group list request.
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
			// The key is written "groupId" with a capital I, unlike PARAMS_GROUP_ID ("groupid")
			// used by the add, delete and edit calls. Swapping this literal for the constant would
			// change what the server receives.
			data.put("groupId", groupid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.PARAMS_REFRESH_GROUPINFO, params,
				new EWayHttpJsonCallBack<ContactGroupInfoReFreshBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String msg, ContactGroupInfoReFreshBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, msg, response);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable, String msg,
								  ContactGroupInfoReFreshBean errorResponse) {
				if (cb != null) {
					// Same opmsg unwrapping as the group list: the parsed BaseBeans message when
					// there is one, otherwise the raw body.
					if (msg != null) {
						BaseBeans baseBeans = JsonUtils
								.shareJsonUtils().parseJson2Obj(
										msg, BaseBeans.class);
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
			protected ContactGroupInfoReFreshBean parseResponse(
					String rawJsonData, boolean isFailure)
							throws Throwable {
				return JsonUtils
						.shareJsonUtils().parseJson2Obj(rawJsonData,
								ContactGroupInfoReFreshBean.class);
			}

		});

	}

	public static void requestAddGroupContact(final Context context,
		String ewaytoken, String loginid, String groupid, String groupname,
		String orderindex, final OnCommonCallBack<BaseBeans> cb) {
		// Creates a contact group by sending group id, URL-encoded group name and order index to
		// ADD_CONTACT_GROUP. Success and finish reach the callback, but a failure is shown as a
		// Toast and not passed on, so after a failed add the caller gets onFinsh without a
		// preceding onSuccess.
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_GROUP_ID, groupid);
			// UTF-8 URL encoding turns spaces into '+' and reserved characters into percent
			// escapes, so "Team A&B" is stored as "Team+A%26B". A null groupname makes
			// URLEncoder.encode throw NullPointerException, which neither catch below handles, so
			// the method throws before any request is made.
			data.put(PARAMS_GROUP_NAME, URLEncoder.encode(groupname, "UTF-8"));
			data.put(PARAMS_ORDER, orderindex);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run. If it
			// did, orderindex would be missing from the payload, because it is stored after the
			// name.
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.ADD_CONTACT_GROUP, params,
				new EWayHttpJsonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, BaseBeans response) {
						if (cb != null) {
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							BaseBeans errorResponse) {
						// The Toast text is the raw body with a period appended; when the body is
						// null, string concatenation shows "null.".
						Toast.makeText(context, rawJsonData + ".",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						return JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
					}

					@Override
					public void onFinish() {
						// Runs on success and failure alike, so after a failed add this is the
						// only signal the caller receives.
						super.onFinish();
						if (cb != null) {
							cb.onFinsh();
						}
					}

				});

	}

	public static void requestDeleteGroupContact(final Context context,
			String ewaytoken, String loginid, String groupid,
			final OnCommonCallBack<BaseBeans> cb) {
		// Deletes a group by id through DELETE_CONTACT_GROUP. Success is forwarded with the raw
		// body and the parsed BaseBeans, and failure with the raw body.
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_GROUP_ID, groupid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.DELETE_CONTACT_GROUP, params,
				new EWayHttpJsonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, BaseBeans response) {
						if (cb != null) {
							cb.onSuccess(statusCode,rawJsonResponse,response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							BaseBeans errorResponse) {
						if (cb != null) {
							// Here the raw body goes to onFail without opmsg unwrapping, so the
							// caller gets the server's JSON text.
							cb.onFail(statusCode, rawJsonData);
						}
					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						return JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
					}

				});
	}

	public static void requestEditGroupContact(final Context context,
			String ewaytoken, String loginid, String groupid,
			String groupName, String orderIndex, String userID) {
		// Renames or reorders a group by sending group id, name, order index and user id to
		// EDIT_CONTACT_GROUP. There is no callback parameter: the outcome is shown as a Toast and,
		// on success, the group list is reloaded through the calling Activity.
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_GROUP_ID, groupid);
			// The name is sent without URL encoding, whereas the add call encodes it, so the
			// server receives the two in different forms.
			data.put(PARAMS_GROUP_NAME, groupName);
			data.put(PARAMS_ORDER, orderIndex);
			// The user id is only sent by this group call; the add and delete calls identify the
			// user through loginid alone.
			data.put(PARAMS_USERID, userID);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.EDIT_CONTACT_GROUP, params,
				new EWayHttpJsonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, BaseBeans response) {
						// On success a fixed confirmation Toast is shown. Then the Context is cast
						// to ContactPersonActivity and told to request its group list again, so
						// the screen shows the new name. Calling this method with any other kind
						// of Context throws ClassCastException in this handler.
						Toast.makeText(context, "操作成功，成功修改组名！",
								Toast.LENGTH_SHORT).show();
						ContactPersonActivity mContactPersonActivity = (ContactPersonActivity) context;
						mContactPersonActivity.requestContactGroupList();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							BaseBeans errorResponse) {
						// Failure only shows the raw body (or "null.") in a Toast; nothing is
						// refreshed.
						Toast.makeText(context, rawJsonData + ".",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						return JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
					}

				});

	}

	public static void requestDeleContactPerson(final Context context,
			String ewaytoken, String loginid, String employeeid,
			final OnCommonCallBack<BaseBeans> cb) {
		// Removes one contact, identified by employeeid, through DELE_CONTACT_PERSON. Success,
		// raw-body failure and onFinsh are all forwarded to the callback.
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_EMPLOYEEID, employeeid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.DELE_CONTACT_PERSON, params,
				new EWayHttpJsonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, BaseBeans response) {
						if (cb != null) {
							cb.onSuccess(statusCode,rawJsonResponse,response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							BaseBeans errorResponse) {
						if (cb != null) {
							// The raw body is passed without opmsg extraction, so error text shown
							// to the user comes straight from the reply.
							cb.onFail(statusCode, rawJsonData);
						}
					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						return JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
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
	 * 添加联系人，与编辑联系人一致
	 */
	public static void requestEditContactPerson(final Context context,
			String ewayToken, String loginid, String listid, String groupid,
			String personname, String employeeid, final OnCommonCallBack<BaseBeans> cb) {
		// Saves a contact entry by sending list id, group id, encoded person name, employee id and
		// descstr to the path in PARAMS_ADD_FRIENDS. The BaseBeans reply and the finish signal go
		// to the callback.
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewayToken);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_LIST_ID, listid);
			data.put(PARAMS_GROUP_ID, groupid);
			// personname is URL-encoded in UTF-8, so "A B" becomes "A+B". A null name throws
			// NullPointerException out of the method before anything is posted, since only
			// JSONException and UnsupportedEncodingException are caught.
			data.put(PARAMS_PERSONNAME, URLEncoder.encode(personname, "UTF-8"));
			data.put(PARAMS_EMPLOYEEID, employeeid);
			// descstr is fixed here rather than taken from a parameter, so every save sends the
			// same description value.
			data.put(PARAMS_DESCSTR, "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.PARAMS_ADD_FRIENDS, params,
				new EWayHttpJsonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, BaseBeans response) {
						if (cb != null) {
							cb.onSuccess(statusCode, rawJsonResponse, response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							BaseBeans errorResponse) {
						if (cb != null) {
							// Failure text is the opmsg of the body parsed as BaseBeans when that
							// parse returns an object; otherwise the raw body, or null, is passed
							// on.
							if (rawJsonData != null){
								BaseBeans baseBeans = JsonUtils
										.shareJsonUtils().parseJson2Obj(
												rawJsonData, BaseBeans.class);
								if (baseBeans != null){
									cb.onFail(statusCode,baseBeans.getOpmsg());
								}else{
									cb.onFail(statusCode, rawJsonData);
								}
							}else{
								cb.onFail(statusCode, rawJsonData);
							}
						}
					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						return JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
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
	 * 数据中心
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param cb
	 */
	public static void requestDataCenterInfo(Context context, String ewaytoken, String loginid, final OnCommonCallBack<DataCenterInfoBean> cb) {
		// Posts token and login id to the data center endpoint. onSuccess, onFail and onFinsh
		// reach the caller.
		JSONObject data = new JSONObject();
		try {
			// From here on the keys and the "param" field are literals whose text matches
			// PARAMS_EWAYTOKEN, PARAMS_LOGINID and PARAMS. Keep both forms in step if a key is
			// ever renamed.
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		// Endpoint DATACENTER_REQUEST; the reply is mapped onto DataCenterInfoBean.
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.DATACENTER_REQUEST, params, new EWayHttpJsonCallBack<DataCenterInfoBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DataCenterInfoBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, DataCenterInfoBean errorResponse) {
				if (cb != null) {
					// Raw failure text, no opmsg extraction.
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected DataCenterInfoBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, DataCenterInfoBean.class);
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
	 * 工单中心
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param years
	 * @param jobtype
	 * @param cb
	 */
	public static void requestJobCenterInfo(Context context, String ewaytoken, String loginid, String years, String jobtype,
			final OnCommonCallBack<JobOrderCenterInfoBean> cb) {

		// Requests work-order center figures for a year and a job type from
		// JOB_ORDERCENTER_REQUEST. Both arguments are strings passed through unchanged, and the
		// JobOrderCenterInfoBean is delivered with status code and raw body.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("years", years);
			// jobtype is what sets this apart from the user variant below, which sends only the
			// year and uses JOB_ORDERCENTER_USERREQUEST.
			data.put("jobtype", jobtype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.JOB_ORDERCENTER_REQUEST, params, new EWayHttpJsonCallBack<JobOrderCenterInfoBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JobOrderCenterInfoBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JobOrderCenterInfoBean errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected JobOrderCenterInfoBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// The whole reply is mapped onto JobOrderCenterInfoBean; there is no "opjson"
				// unpacking here.
				return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, JobOrderCenterInfoBean.class);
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
	 * 用户工单中心
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param years
	 * @param cb
	 */
	public static void requestJobCenterUserInfo(Context context, String ewaytoken, String loginid, String years, final OnCommonCallBack<JobOrderCenterInfoBean> cb) {
		// Same payload as the work-order center request minus jobtype, posted to
		// JOB_ORDERCENTER_USERREQUEST. The reply uses the same JobOrderCenterInfoBean type, so one
		// screen model can serve both.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("years", years);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.JOB_ORDERCENTER_USERREQUEST, params, new EWayHttpJsonCallBack<JobOrderCenterInfoBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JobOrderCenterInfoBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JobOrderCenterInfoBean errorResponse) {
				// Raw failure text is forwarded as is.
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected JobOrderCenterInfoBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, JobOrderCenterInfoBean.class);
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
	 * 用户工单中心 数值详细
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param years
	 * @param cb
	 */
	public static void requestJobCenterDetailUserInfo(Context context, String ewaytoken, String loginid, String years, String month,
			final OnCommonCallBack<JobOrderCenterMonthList> cb) {
		// Fetches one month's detail within a year from
		// JOB_ORDERCENTER_USERJOBCENTERDETAILSREQUEST and parses it into JobOrderCenterMonthList.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("years", years);
			// The single month argument is stored under the plural key "months", the same spelling
			// as PARAMS_MONTH.
			data.put("months", month);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.JOB_ORDERCENTER_USERJOBCENTERDETAILSREQUEST, params, new EWayHttpJsonCallBack<JobOrderCenterMonthList>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JobOrderCenterMonthList response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JobOrderCenterMonthList errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected JobOrderCenterMonthList parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, JobOrderCenterMonthList.class);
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

	/******
	 * 工单中心 数值详细
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param years
	 * @param cb
	 */
	public static void requestJobCenterDetailInfo(Context context, String ewaytoken, String loginid, String years, String jobtype, String month,
			final OnCommonCallBack<JobOrderCenterMonthList> cb) {
		// Detail counterpart of requestJobCenterInfo: year, job type and month go to
		// JOB_ORDERCENTER_JOBCENTERDETAILSREQUEST. The reply is a JobOrderCenterMonthList, like
		// the user detail call.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("years", years);
			data.put("jobtype", jobtype);
			data.put("months", month);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.JOB_ORDERCENTER_JOBCENTERDETAILSREQUEST, params, new EWayHttpJsonCallBack<JobOrderCenterMonthList>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JobOrderCenterMonthList response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JobOrderCenterMonthList errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected JobOrderCenterMonthList parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// Parsed straight into JobOrderCenterMonthList by JsonUtils.
				return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, JobOrderCenterMonthList.class);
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

	/****
	 * 设备大类
	 * 
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param cb
	 */
	public static void getdevicesupertype(Context context, String ewayToken, String loginid, final OnCommonCallBack<DeviceSupertypeListBean> cb) {
		// Lists the top-level device types from PARAMS_GETDEVICESUPERTYPE. The RequestParams is
		// created before the JSON but only filled afterwards, so the request sent is the same as
		// in the other methods.
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETDEVICESUPERTYPE, params, new EWayHttpJsonCallBack<DeviceSupertypeListBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DeviceSupertypeListBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, DeviceSupertypeListBean errorResponse) {

				if (cb != null) {
					// A non-null failure body is parsed as BaseBeans to pass its opmsg; otherwise
					// the raw text or null is passed.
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
				// The reply is mapped directly onto DeviceSupertypeListBean, whatever its shape.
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

	/***
	 * 上传单个图片
	 * 
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param path
	 * @param ischeck
	 * @param cb
	 */
	public static void requestUpPhoto(Context context, String ewayToken, String loginid, String path, String ischeck, final OnCommonCallBack<BaseBeans> cb) {
		// Uploads one image as a multipart post to UPLOADING_PHOTO. The post carries the usual
		// JSON text (token, login id, ischeck) in "param" and the image under the field name
		// "file".
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			// ischeck is passed through as text; its meaning is decided on the server.
			data.put("ischeck", ischeck);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", data.toString());
		try {
			// The part is sent with content type image/jpg whatever the file's real format. A null
			// path makes the File constructor throw NullPointerException, which the
			// FileNotFoundException catch does not handle.
			params.put("file", new File(path), "image/jpg");
		} catch (FileNotFoundException e1) {
			// A missing file only prints the trace. The post still goes out with "param" and no
			// file part, so the server, not this method, reports the missing image.
			e1.printStackTrace();
		}

		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.UPLOADING_PHOTO, params, new EWayHttpJsonCallBack<BaseBeans>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);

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
	 * 一次上传多匹图片
	 * 
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param paths
	 *            图片的地址
	 * @param ischeck
	 * @param cb
	 */
	public static void requestUpPhotosss(Context context, String ewayToken, String loginid, List<String> paths, String ischeck,
			final OnCommonCallBack<BaseBeans> cb) {
		// Uploads several images in one multipart post to the same UPLOADING_PHOTO path as the
		// single upload, with the same JSON "param" field.
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("ischeck", ischeck);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", data.toString());
		try {
			File tempfile;
			// Each file part is named "file" plus its index in paths, and empty or nonexistent
			// paths are skipped without renumbering. So ["a.jpg", "", "c.jpg"] with both files
			// present gives parts file0 and file2, and an empty list posts no file at all.
			for (int i = 0; i < paths.size(); i++) {
				if (!TextUtils.isEmpty(paths.get(i))) {
					tempfile = new File(paths.get(i));
					if (tempfile.exists()) {
						params.put("file" + i, tempfile, "image/jpg");
					} 
				}
			}
		} catch (Exception e) {
			// Catching Exception also covers a null paths list (NullPointerException from size())
			// and FileNotFoundException. The request is still sent with whatever parts were added
			// before the error.
			e.printStackTrace();
		}

		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.UPLOADING_PHOTO, params, new EWayHttpJsonCallBack<BaseBeans>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);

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
	 * 获取设备配件
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param cb
	 */
	public static void requestDeviceParts(Context context, String ewaytoken, String loginid, String typeid, String deviceid, String searchname, String partstypename,
			String brand, String pagenum, String mBelongcompanyid, final OnCommonCallBack<DevicePartListBean> cb) {
		// Searches the parts of a device page by page. Type id, device id, search text, part type
		// name, brand, page number and owning company id go to DEVICE_PART_REQUEST, and the
		// "opjson" array of the reply becomes a DevicePartListBean.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("typeid", typeid);
			data.put("deviceid", deviceid);
			// searchname and partstypename are sent without URL encoding in this call.
			data.put("searchname", searchname);
			data.put("partstypename", partstypename);
			data.put("brand", brand);
			data.put("pagenum", pagenum);
			// The argument mBelongcompanyid is sent under the key "belongcompanyid".
			data.put("belongcompanyid", mBelongcompanyid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.DEVICE_PART_REQUEST, params, new EWayHttpJsonCallBack<DevicePartListBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DevicePartListBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, DevicePartListBean errorResponse) {
				if (cb != null) {
					// Failure text prefers the opmsg of the body parsed as BaseBeans and falls
					// back to the raw body.
					if (rawJsonData != null) {
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
						if (baseBeans != null) {
							cb.onFail(statusCode, baseBeans.getOpmsg());
						} else {
							cb.onFail(statusCode, rawJsonData);
						}
					} else {
						cb.onFail(statusCode, rawJsonData);
					}
				}
			}

			@Override
			protected DevicePartListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// The reply is an object whose "opjson" member holds the list. fastjson's
				// parseObject returns null for a null body, so getString would then throw
				// NullPointerException out of parseResponse; a body without "opjson" gives a null
				// string.
				JSONObject fromObject = JSON.parseObject(rawJsonData);
				String opjson = fromObject.getString("opjson");

				DevicePartListBean mDevicePartListBean = new DevicePartListBean();
				// parseArray turns the opjson text into DevicePartBean items. For a null opjson
				// fastjson returns null, so the bean's list can be null rather than empty.
				mDevicePartListBean.setList(JSON.parseArray(opjson, DevicePartBean.class));

				return mDevicePartListBean;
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
	 * 获取配件小类
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param cb
	 */
	public static void requestDevicePartsType(Context context, String ewaytoken, String loginid, String devicetypecode, final OnCommonCallBack<PartTypeSmallBean> cb) {
		// Gets the small part types for one device type code from DEVICE_PART_TYPE_SMALL_REQUEST.
		// Unlike the part and brand queries, the whole reply is mapped straight onto
		// PartTypeSmallBean instead of being unpacked from "opjson".
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			// The type code goes under "devicetypecode", a key spelled only here.
			data.put("devicetypecode", devicetypecode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.DEVICE_PART_TYPE_SMALL_REQUEST, params, new EWayHttpJsonCallBack<PartTypeSmallBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PartTypeSmallBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PartTypeSmallBean errorResponse) {
				if (cb != null) {
					// Raw failure body, no opmsg extraction.
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected PartTypeSmallBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, PartTypeSmallBean.class);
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
	 * 获取配件品牌
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param cb
	 */
	public static void requestDevicePartsBrand(Context context, String ewaytoken, String loginid, String deviceid, String searchname, String pagenum,
			final OnCommonCallBack<PartBrandBeanList> cb) {
		// Pages through part brands for a device, optionally filtered by search text, using
		// DEVICE_BRAND_REQUEST. The "opjson" array of the reply becomes the list of a new
		// PartBrandBeanList.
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
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.DEVICE_BRAND_REQUEST, params, new EWayHttpJsonCallBack<PartBrandBeanList>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PartBrandBeanList response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PartBrandBeanList errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected PartBrandBeanList parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// Same two-step unpacking as the part search: parse the outer object, take its
				// "opjson" text, then parse that text as an array.
				JSONObject fromObject = JSON.parseObject(rawJsonData);
				String opjson = fromObject.getString("opjson");

				PartBrandBeanList mPartBrandBeanList = new PartBrandBeanList();
				// Each array element becomes a PartBrandBean; a missing opjson leaves the list
				// null.
				mPartBrandBeanList.setList(JSON.parseArray(opjson, PartBrandBean.class));

				return mPartBrandBeanList;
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
	 * 
	 * @类描述 接口业务共有常规请求处理
	 */
	public static void requestPartsTypeOrBrand(
			final Context context, String ewayCommonHttpSettings,String ewaytoken,
			String  loginid,String  deviceid,String searchname,String pagenum,final OnCommonCallBack<PartType0rBrandBeanList> cb){
		// Shared form of the type-or-brand lookup. The caller passes the endpoint path itself as
		// ewayCommonHttpSettings, and the same five keys are sent to it, so one method serves
		// whichever list the caller names.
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
		// The caller's string is used verbatim as the request path.
		EWayHttp.getInstance().doPost(
				context, ewayCommonHttpSettings, params,new EWayHttpJsonCallBack<PartType0rBrandBeanList>() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, PartType0rBrandBeanList response) {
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
						
						// Chained in one line: a null body makes parseObject return null and
						// getString then throws out of parseResponse.
						String opjson = JSON.parseObject(rawJsonData).getString("opjson");
						PartType0rBrandBeanList mPartType0rBrandBeanList = new PartType0rBrandBeanList();
						mPartType0rBrandBeanList.setList(JSON.parseArray(opjson, PartType0rBrandBean.class));
						// an empty list is reported as a failure
						if(mPartType0rBrandBeanList.getList().size()==0){
							// This is a four-argument onFailure, not the five-argument override
							// above, so what it does is decided by the base callback class.
							this.onFailure(0, null, rawJsonData, null);
							mPartType0rBrandBeanList=null;
						}
						// Returns null whenever the list was empty and the filled bean otherwise.
						return mPartType0rBrandBeanList;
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
	
	public static void requestUploadHeadPic(final Context context,String ewaytoken,String loginid,String pictureurl){
		// Sends the avatar picture URL for the login id to PERSONMESSUPDATEPIC_REQUEST. There is
		// no callback: success is handled by casting the Context to MineInfoActivity, and failure
		// by a Toast.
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
						// The cast requires the caller's Context to be a MineInfoActivity; any
						// other Context throws ClassCastException in this success handler.
						MineInfoActivity mContactPersonActivity=(MineInfoActivity)context;
						mContactPersonActivity.requestPersonMessInfo();//用户修改头像成功后刷新用户信息
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							String rawJsonData, BaseBeans errorResponse) {
						// Failure shows the raw body plus a period, or "null." for a null body.
						Toast.makeText(context, rawJsonData+".", Toast.LENGTH_SHORT).show();
					}
					// Declared without @Override, but its signature matches the parseResponse of
					// the other callbacks, so it still replaces the base parser.
					protected BaseBeans parseResponse(final String rawJsonData,
							boolean isFailure) throws Throwable {
						return JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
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
		// Sends suptypeid to BASEDATA_CODEDEFINE_TYPE and returns the code table as a
		// CodeNameValueListBean built from the reply's "opjson" array.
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
						// Failure goes to a Toast only; the callback is not told, though onFinsh
						// still runs afterwards.
						Toast.makeText(context, rawJsonData+".", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					protected CodeNameValueListBean parseResponse(final String rawJsonData,
							boolean isFailure) throws Throwable {
						// Takes the "opjson" text out of the reply object; a null body makes
						// getString throw from parseResponse.
						String opjson = JSON.parseObject(rawJsonData).getString("opjson");
						CodeNameValueListBean mCodeNameValueListBean = new CodeNameValueListBean();
						// Each element becomes a CodeNameValueBean; a missing opjson leaves the
						// list null.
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
		// Lists the repairers in an area through REPAIR_GET_REPAIRERS. The "opjson" array becomes
		// RepairPeoplesBean items inside a RepairPeoplesDetailBean.
		JSONObject data = new JSONObject();
		// Writes a fixed trace line through LogCatUtil before the request is built; none of the
		// arguments are logged.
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
						// optag is set to true on every reply that parsed, whatever the server
						// sent, so callers checking optag see true for any readable body.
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
		// Lists service points, sending only the token and login id, from REPAIR_GET_NETPOINTER.
		// It reuses the repairer bean types, but optag is not set here, unlike in the repairer
		// list.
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
						// The "opjson" array becomes RepairPeoplesBean items, the same element
						// type as the repairer list.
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
		// Logs the user out on the server. The path "system/logout" is written inline instead of
		// coming from EWayCommonHttpSetting, so it has to be changed here if the route moves.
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
						// Raw failure body is forwarded.
						if(cb != null){
							cb.onFail(statusCode, rawJsonData);
						}
					}
					
					@Override
					protected BaseBeans parseResponse(final String rawJsonData,
							boolean isFailure) throws Throwable {
						return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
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
		// Gets device types filtered by type code and company id from PARAMS_USERDEVICETYPE and
		// maps the reply onto UserDeviceTypeListBean.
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
		// Logs only the request path, at error level, before posting.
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
							// Prefers the opmsg of the failure body parsed as BaseBeans and falls
							// back to the raw text.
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
						return JsonUtils.shareJsonUtils().
							parseJson2Obj(rawJsonData, UserDeviceTypeListBean.class);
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
	
	public static void requestRepairMajorType(final Context context,String ewayToken,String loginid,String companyid,
			final OnCommonCallBack<RepairMajorListBean> cb){
		// Fetches the repair major list for a company. It posts to the path in
		// PARAMS_GETUSERDEVICETYPE and maps the reply onto RepairMajorListBean.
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
							// Same opmsg-or-raw failure unwrapping as the device type request.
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
						return JsonUtils.shareJsonUtils().
							parseJson2Obj(rawJsonData, RepairMajorListBean.class);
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
		// Second-level search for brands and related values, keyed by type, type code and company
		// id, at PARAMS_GETDEVICESEARCHER. The reply becomes a DeviceBrandAndsListBean.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			// The signature order is type, typecode, companyid while companyid is stored before
			// typecode. JSON keys make the storage order irrelevant to the server, but callers
			// must still pass the arguments in signature order.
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
						// Raw failure body, no opmsg extraction.
						if(cb != null){
							cb.onFail(statusCode, rawJsonData);
						}
					}
					
					@Override
					protected DeviceBrandAndsListBean parseResponse(
							final String rawJsonData, boolean isFailure) 
						throws Throwable {
						return JsonUtils.shareJsonUtils().
							parseJson2Obj(rawJsonData, DeviceBrandAndsListBean.class);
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
		// Pages through the user's devices with thirteen filter values, from code to
		// superdeviceid, sent to PARAMS_USERDEVICE. Each value is passed through as text, and the
		// reply becomes a UserDeviceListBean.
		JSONObject data = new JSONObject();
		try {
			// Every filter is a String, so swapping two neighbouring arguments compiles cleanly
			// and only shows up as wrong results; match the signature order carefully.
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
							// Opmsg-or-raw failure unwrapping.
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
						return JsonUtils.shareJsonUtils().
							parseJson2Obj(rawJsonData, UserDeviceListBean.class);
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
		
		// Gathers the twenty-one edit values, including the picture path and the extension list,
		// into a UserDeviceUpdateMessBean, whose properties become the JSON keys.
		UserDeviceUpdateMessBean mUserDeviceUpdateMessBean = new UserDeviceUpdateMessBean(ewaytoken,loginid,deviceid,devicetype,devicemoudle,brand,
				idencode, producecode, deviceflag, njdate, nbdate,checkcompanyid, placeflag, outdate, usedesc,producecompany,devicename,
				placeaddr,devicelabel,path,mExtendlist);
		
		RequestParams params = new RequestParams();
		// JSON.toJSONString serializes the bean's properties, so the payload keys come from that
		// bean and not from literals here, and the DeviceExtendBean list becomes a JSON array.
		params.put("param",  JSON.toJSONString(mUserDeviceUpdateMessBean));
		
		EWayHttp.getInstance().doPost(context,EWayCommonHttpSetting.PARAMS_USERUPDATEDEVICE,params,new EWayHttpJsonCallBack<BaseBeans>() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String rowString, BaseBeans response) {
		    	// On success the raw body is parsed again as BaseBeans, and its opmsg replaces the
		    	// body as the message. When the body is null or the parse returns null, the
		    	// callback's onSuccess is not called at all, though onFinsh still follows.
		    	if (cb != null) {
					if (rowString != null) {
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rowString, BaseBeans.class);
						if (baseBeans != null){
							cb.onSuccess(statusCode, baseBeans.getOpmsg(), response);
						}
					}
				}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, BaseBeans response) {
		    	if (cb != null) {
					// Failure passes the raw body through unchanged.
					cb.onFail(statusCode, msg);
				}
		    }

		    @Override
		    protected BaseBeans parseResponse(String rawResponse, boolean isFailure) throws Throwable {
		    	return JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, BaseBeans.class);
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
		
		// Pages through the repair records of one device, identified by code, id and company, from
		// PARAMS_USERDEVICE_REPAIRHISTORY into a UserDeviceHistoryListBean.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("pagenum", pagenum);
			data.put("devicecode", devicecode);
			data.put("deviceid", deviceid);
			data.put("companyid", companyid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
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
					// Opmsg-or-raw failure unwrapping.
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
			    return JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, UserDeviceHistoryListBean.class);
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
		
		// Asks PARAMS_GETUSER_DEVICE_CHECK_HISTORY for inspection counts of a device between
		// begindate and enddate. The dates are sent exactly as the caller formatted them, and the
		// reply is a UserDeviceCheckHisCountBean.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("companyid", companyid);
			data.put("deviceid", deviceid);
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
					// Opmsg-or-raw failure unwrapping.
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
			    return JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, UserDeviceCheckHisCountBean.class);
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
		
		// Lists the inspection records of one device within a date range, page by page, from
		// PARAMS_DEVICE_GETCHECK_HISTORY. Unlike the count request, it sends pagenum and no
		// companyid.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("deviceid", deviceid);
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
			    // The whole reply is mapped onto UserDeviceCheckHisListBean.
			    return JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, UserDeviceCheckHisListBean.class);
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
		
		// Fetches the risk items of one inspection (checkid) of a device from
		// PARAMS_DEVICE_GETCHECKEXCEPTION into a UserCheckDeviceHisRiskDetailBean.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("deviceid", deviceid);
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
					// Opmsg-or-raw failure unwrapping.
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
			    return JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, UserCheckDeviceHisRiskDetailBean.class);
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
		
		// Pulls messages held while offline from PARAMS_OFFLINE_MSG. The reply is parsed only as
		// BaseBeans, and the raw body is passed to onSuccess alongside it.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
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
		    	if (cb != null) {
		    		// Raw failure body.
		    		cb.onFail(statusCode, msg);
				}
		    }

		    @Override
		    protected BaseBeans parseResponse(String rawResponse, boolean isFailure) throws Throwable {
			    return JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, BaseBeans.class);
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
		
		// Loads the knowledge categories from PARAMS_KNOWLEDGETYPE into a KnowledgeTypeListBean.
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
					// Opmsg-or-raw failure unwrapping.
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
			    return JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, KnowledgeTypeListBean.class);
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
		
		// Pages through the knowledge entries of a category, with optional search text, from
		// PARAMS_KNOWLEDGEINFO.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("pagenum", pagenum);
			data.put("typeid", typeid);
			// searchname is sent without URL encoding here, unlike the help and message searches.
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
			    return JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, KnowledgeListBean.class);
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
		
		// Sends a chat message tied to a work order (jobid) to another user through
		// PARAMS_PUSHMSG_SEND.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("jobid", jobid);
			data.put("touser", touser);
			// content is URL-encoded in UTF-8, so "ok?" is sent as "ok%3F". A null content throws
			// NullPointerException out of the method, because only JSONException and
			// UnsupportedEncodingException are caught.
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
					// Raw failure body.
					cb.onFail(statusCode, msg);
				}
		    }

		    @Override
		    protected BaseBeans parseResponse(String rawResponse, boolean isFailure) throws Throwable {
				return JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse, BaseBeans.class);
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
		
		// Loads one page of chat history for a work order and a peer from PARAMS_PUSHMSG_RECEIVE
		// into a ChatMsgListBean.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("jobid", jobid);
			// pagenum is an int here, so it is written as a JSON number (3, not "3"), while most
			// paged requests in this class send it as a string.
			data.put("pagenum", pagenum);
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
		    	if (cb != null) {
					cb.onFail(statusCode, msg);
				}
		    }

		    @Override
		    protected ChatMsgListBean parseResponse(String rawResponse, boolean isFailure) throws Throwable {
		    	 return JsonUtils.shareJsonUtils().parseJson2Obj(rawResponse,ChatMsgListBean.class);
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
	 * 公共模块
	 */

    /**
     * 修改密码
     *
     * @param context
     * @param ewaytoken   登录成功后返回值
     * @param loginid     用户名
     * @param password    旧密码
     * @param newpassword 新密码
     * @param cb
     */
    public static void requestUpdatePwd(Context context, String ewaytoken,
                                        String loginid, String password, String newpassword, final OnCommonCallBack<BaseBeans> cb) {
        // Changes the password: the old and new passwords go in the same JSON payload as the token
        // and login id to PARAMS_UPDATEPWD.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("password", password);
            data.put("newpassword", newpassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_UPDATEPWD, params,
                new EWayHttpJsonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse, BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                        if (cb != null) {
                            // Raw failure body.
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }

                    @Override
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        return JsonUtils.shareJsonUtils()
                                .parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 修改手机定位地址
     *
     * @param context
     * @param ewaytoken  登录成功后返回值
     * @param loginid    用户名
     * @param position   定位的地址
     * @param cb
     */
    public static void requestUpdateLocation(Context context, String ewaytoken,
                                             String loginid, String position, final OnCommonCallBack<BaseBeans> cb) {
        // Reports the phone's located address to PARAMS_UPDATE_POSITION.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            // position is URL-encoded. A null position throws NullPointerException from URLEncoder
            // out of this method before the post.
            data.put("position", URLEncoder.encode(position, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_UPDATE_POSITION, params,
                new EWayHttpJsonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse, BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                        if (cb != null) {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }

                    @Override
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        return JsonUtils.shareJsonUtils()
                                .parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 热门问题/问题列表
     *
     * @param context
     * @param ewaytoken    登录成功后返回值
     * @param loginid      用户名
     * @param searchname   搜索名称
     * @param questiontype 问题类型
     * @param ishot        是否热门问题
     * @param cb
     */
    public static void requestHelpList(Context context, String ewaytoken,
                                       String loginid, String ishot, String questiontype, String searchname, final OnCommonCallBack<HelpTopicList> cb) {
        // Lists help questions from PARAMS_HOTQUESTION_LIST, filtered by the hot flag, question
        // type and search text. The signature order is ishot, questiontype, searchname, which
        // differs from the order in the doc comment, so callers must follow the signature.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("questiontype", questiontype);
            data.put("ishot", ishot);
            // searchname is encoded and stored last; a null value throws NullPointerException out
            // of the method.
            data.put("searchname", URLEncoder.encode(searchname, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_HOTQUESTION_LIST, params,
                new EWayHttpJsonCallBack<HelpTopicList>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String msg, HelpTopicList response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, msg, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String msg, HelpTopicList errorResponse) {
                        if (cb != null) {
                            // Opmsg-or-raw failure unwrapping.
                            if (msg != null) {
                                BaseBeans baseBeans = JsonUtils.shareJsonUtils()
                                        .parseJson2Obj(msg, BaseBeans.class);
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
                    protected HelpTopicList parseResponse(String rawJsonData,
                                                          boolean isFailure) throws Throwable {
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        HelpTopicList.class);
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
     * 批量标记消息已读
     *
     * @param context
     * @param ewaytoken 登录成功后返回值
     * @param loginid   用户名
     * @param msg       将要修改的[消息]
     * @param cb
     */
    public static void requestHadReadMsg(Context context, String ewaytoken,
                                         String loginid, String msg, final OnCommonCallBack<BaseBeans> cb) {
        // Marks messages as read in bulk at PARAMS_HAD_REDMSG. msg is stored as one string value,
        // so JSON text passed by the caller arrives as an escaped string inside the payload, not
        // as a nested array.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_HAD_REDMSG, params,
                new EWayHttpJsonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse, BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                        if (cb != null) {
                            // Raw failure body.
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }

                    @Override
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        return JsonUtils.shareJsonUtils()
                                .parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 更新问题次数
     *
     * @param context
     * @param ewaytoken  登录成功后返回值
     * @param loginid    用户名
     * @param questionid 问题id
     * @param cb
     */
    public static void requestUpdateQuestiontImes(Context context,
                                                  String ewaytoken, String loginid, String questionid,
                                                  final OnCommonCallBack<BaseBeans> cb) {
        // Posts one question id to PARAMS_UPDATEQUESTION_TIMES and returns the BaseBeans reply.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("questionid", questionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_UPDATEQUESTION_TIMES, params,
                new EWayHttpJsonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse, BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                        if (cb != null) {
                            // Raw failure body.
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }

                    @Override
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        return JsonUtils.shareJsonUtils()
                                .parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 审核驳回
     *
     * @param context
     * @param ewaytoken  登录成功后返回值
     * @param loginid    用户名
     * @param checkid    单号id
     * @param remark     驳回说明
     * @param cb
     */
    public static void requestCheckReback(Context context, String ewaytoken,
                                          String loginid, String checkid, String remark,
                                          final OnCommonCallBack<BaseBeans> cb) {
        // Rejects an inspection record (checkid) with a remark through PARAMS_CHECK_REBUT; the
        // remark is sent without URL encoding.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("checkid", checkid);
            data.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_CHECK_REBUT, params,
                new EWayHttpJsonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse, BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                        if (cb != null) {
                            // Raw failure body.
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }

                    @Override
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        return JsonUtils.shareJsonUtils()
                                .parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 在线投诉
     *
     * @param context
     * @param ewaytoken  登录成功后返回值
     * @param loginid    用户名
     * @param typeid     类型
     * @param operid     要投向的编号
     * @param ideacontent  投诉内容描述
     * @param cb
     */
    public static void requestQuickAdvice(Context context, String ewaytoken,
                                          String loginid, String typeid, String operid,
                                          String ideacontent, final OnCommonCallBack<BaseBeans> cb) {
        // Files a complaint by sending typeid, the target operid and the text to
        // PARAMS_QUICK_ADVICE. ideacontent is not URL-encoded, unlike the chat content and
        // knowledge remarks.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("typeid", typeid);
            data.put("operid", operid);
            data.put("ideacontent", ideacontent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_QUICK_ADVICE, params,
                new EWayHttpJsonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse, BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                        if (cb != null) {
                            // Raw failure body.
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }

                    @Override
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        return JsonUtils.shareJsonUtils()
                                .parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 投诉记录
     *
     * @param context
     * @param ewaytoken  登录成功后返回值
     * @param loginid    用户名
     * @param cb
     */
    public static void requestQuickAdviceList(Context context, String ewaytoken,
                                              String loginid, final OnCommonCallBack<RebackListBean> cb) {
        // Lists the user's complaints from PARAMS_QUICK_ADVICE_QUICKFB into a RebackListBean.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        EWayHttp.getInstance()
                .doPost(context,
                        EWayCommonHttpSetting.PARAMS_QUICK_ADVICE_QUICKFB,
                        params, new EWayHttpJsonCallBack<RebackListBean>() {
                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers, String rawJsonResponse,
                                                  RebackListBean response) {
                                if (cb != null) {
                                    cb.onSuccess(statusCode, rawJsonResponse,
                                            response);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers, Throwable throwable,
                                                  String rawJsonData, RebackListBean errorResponse) {
                                if (cb != null) {
                                    // Raw failure body.
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            }

                            @Override
                            protected RebackListBean parseResponse(
                                    String rawJsonData, boolean isFailure)
                                    throws Throwable {
                                return JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData,
                                                RebackListBean.class);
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
     * 投诉记录详情
     *
     * @param context
     * @param ewaytoken  登录成功后返回值
     * @param loginid    用户名
     * @param typeid     类型
     * @param cb
     */
    public static void requestQuickAdviceDetailList(Context context,
                                                    String ewaytoken, String loginid, String typeid,
                                                    final OnCommonCallBack<RebackListBean> cb) {
        // Uses the same reply type as the complaint list but adds typeid and posts to
        // PARAMS_QUICK_ADVICE_QUICKFBOPER.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("typeid", typeid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        EWayHttp.getInstance()
                .doPost(context,
                        EWayCommonHttpSetting.PARAMS_QUICK_ADVICE_QUICKFBOPER,
                        params, new EWayHttpJsonCallBack<RebackListBean>() {
                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers, String rawJsonResponse,
                                                  RebackListBean response) {
                                if (cb != null) {
                                    cb.onSuccess(statusCode, rawJsonResponse,
                                            response);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers, Throwable throwable,
                                                  String rawJsonData, RebackListBean errorResponse) {
                                if (cb != null) {
                                    // Raw failure body.
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            }

                            @Override
                            protected RebackListBean parseResponse(
                                    String rawJsonData, boolean isFailure)
                                    throws Throwable {
                                return JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData,
                                                RebackListBean.class);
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
     * 我的消息
     *
     * @param context
     * @param ewaytoken  登录成功后返回值
     * @param loginid    用户名
     * @param pagenum
     * @param searchname 搜索词
     * @param cb
     */
    public static void requestMyMsgList(Context context, String ewaytoken,
                                        String loginid, int pagenum, String searchname,
                                        final OnCommonCallBack<MyMsgListBean> cb) {
        // Pages through the user's messages at PARAMS_MYMSG_LIST; pagenum is an int and goes in as
        // a JSON number.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("pagenum", pagenum);
            // searchname is URL-encoded; a null one throws NullPointerException out of the method.
            data.put("searchname", URLEncoder.encode(searchname, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_MYMSG_LIST, params,
                new EWayHttpJsonCallBack<MyMsgListBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String msg, MyMsgListBean response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, msg, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String msg, MyMsgListBean errorResponse) {
                        if (cb != null) {
                            // Opmsg-or-raw failure unwrapping.
                            if (msg != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(msg,
                                                BaseBeans.class);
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
                    protected MyMsgListBean parseResponse(String rawJsonData,
                                                          boolean isFailure) throws Throwable {
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        MyMsgListBean.class);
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
     * 服务商受理列表(带确认)
     *
     * @param context
     * @param ewaytoken
     * @param loginid   用户名
     * @param cb
     */
    public static void requestAcceptList(Context context, String ewaytoken,
                                         String loginid, String searchname,
                                         final OnCommonCallBack<AcceptInfoListBean> cb) {
        // Lists the orders awaiting the provider's confirmation from PARAMS_CONFIRMLISTD,
        // searchable by encoded text, into an AcceptInfoListBean. A null searchname throws out of
        // the method.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("searchname", URLEncoder.encode(searchname, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_CONFIRMLISTD, params,
                new EWayHttpJsonCallBack<AcceptInfoListBean>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String msg, AcceptInfoListBean response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, msg, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String msg, AcceptInfoListBean errorResponse) {
                        if (cb != null) {
                            // Opmsg-or-raw failure unwrapping.
                            if (msg != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(msg,
                                                BaseBeans.class);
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
                    protected AcceptInfoListBean parseResponse(
                            String rawJsonData, boolean isFailure)
                            throws Throwable {
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        AcceptInfoListBean.class);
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
     * 服务商确认受理
     *
     * @param context
     * @param ewaytoken
     * @param loginid  用户名
     * @param listid   单号
     * @param isconfirm 确认状态
     * @param cb
     */
    public static void requestAcceptorNo(Context context, String ewaytoken,
                                         String loginid, String listid, String isconfirm,
                                         final OnCommonCallBack<BaseBeans> cb) {

        // Sends the provider's decision (isconfirm) for one order (listid) to
        // PARAMS_CONFIRMLISTD_CONFIRM.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("listid", listid);
            data.put("isconfirm", isconfirm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_CONFIRMLISTD_CONFIRM, params,
                new EWayHttpJsonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String msg, BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, msg, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String msg, BaseBeans errorResponse) {
                        if (cb != null) {
                            // Opmsg-or-raw failure unwrapping.
                            if (msg != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(msg,
                                                BaseBeans.class);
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
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        return JsonUtils.shareJsonUtils()
                                .parseJson2Obj(rawJsonData, BaseBeans.class);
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
	 * 这部分代码用于序列化javaBean对象成json数据，并提交到服务器去，将responce相关callback传递给调用者
	 */

    /**
     * 获取Tablet密码信息
     */
    public static void requestGetTabletpwdmsg(Context context, String mEwayToken, String member_id, String pwd, final OnCommonCallBack<BaseBeans> cb) {

        // Posts the member id and a password to PARAMS_GETTABLETPASSWORD and returns the reply as
        // BaseBeans.
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", member_id);
            json.put("password", pwd);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", json.toString());
        Log.e("EwayHttp", EWayCommonHttpSetting.GETRESETPWDMSG);

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETTABLETPASSWORD, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String succeedMsg, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, succeedMsg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String failedMsg, BaseBeans errorResponse) {
                if (cb != null) {
                    // Opmsg-or-raw failure unwrapping.
                    if (failedMsg != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        cb.onFail(statusCode, failedMsg);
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
     * 知识库点赞
     */
    public static void requestAddPraise(Context context, String mEwayToken, String loginid, String knowledgeid, String typemsg, final OnCommonCallBack<BaseBeans> cb) {

        // Likes a knowledge entry at PARAMS_ADDPRAISE; typemsg is passed through as text.
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("knowledgeid", knowledgeid);
            json.put("typemsg", typemsg);
        } catch (Exception e1) {
            // Because every Exception is caught, an error while filling the object only prints a
            // trace, and the post still goes out with the keys stored so far.
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", json.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_ADDPRAISE, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String succeedMsg, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, succeedMsg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String failedMsg, BaseBeans errorResponse) {
                if (cb != null) {
                    if (failedMsg != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        cb.onFail(statusCode, failedMsg);
                    }
                }
            }

            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 回复知识库评论
     */
    public static void requestKnowledgeReplyRemark(Context context, String mEwayToken, String loginid, String commentid, String descstr, String firstwriter, String writer, String fileurl, final OnCommonCallBack<BaseBeans> cb) {

        // Posts a reply to a knowledge comment at PARAMS_DEPLOYKNOWLEDGEREPLY.
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("commentid", commentid);
            // Three text values are encoded in order. Because the catch below takes any Exception,
            // a null descstr stops the block at the first encode, leaving firstwriter, writer and
            // fileurl out of a request that is still sent with only ewaytoken, loginid and
            // commentid.
            json.put("descstr", URLEncoder.encode(descstr, "UTF-8"));
            json.put("firstwriter", URLEncoder.encode(firstwriter, "UTF-8"));
            json.put("writer", URLEncoder.encode(writer, "UTF-8"));
            // fileurl is the only text value left unencoded.
            json.put("fileurl", fileurl);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", json.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_DEPLOYKNOWLEDGEREPLY, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String succeedMsg, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, succeedMsg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String failedMsg, BaseBeans errorResponse) {
                if (cb != null) {
                    if (failedMsg != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            // Opmsg-or-raw failure unwrapping.
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        cb.onFail(statusCode, failedMsg);
                    }
                }
            }

            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 获取知识库评论回复
     */
    public static void requestGetknowledgereply(Context context, String mEwayToken, String loginid, String pagenum, String commentid, final OnCommonCallBack<KnowledgeReplyListBean> cb) {

        // Pages through the replies to one comment from PARAMS_GETKNOWLEDGEREPLY into a
        // KnowledgeReplyListBean.
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("pagenum", pagenum);
            json.put("commentid", commentid);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", json.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETKNOWLEDGEREPLY, params, new EWayHttpJsonCallBack<KnowledgeReplyListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String succeedMsg, KnowledgeReplyListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, succeedMsg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String failedMsg, KnowledgeReplyListBean errorResponse) {
                if (cb != null) {
                    if (failedMsg != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            // Opmsg-or-raw failure unwrapping.
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        cb.onFail(statusCode, failedMsg);
                    }
                }
            }

            @Override
            protected KnowledgeReplyListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, KnowledgeReplyListBean.class);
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
     * 重置成原始密码
     */
    public static void requestResetorigpwd(Context context, String mEwayToken, String loginid, String vericode, String password, final OnCommonCallBack<BaseBeans> cb) {

        // Resets the password with an SMS code by sending vericode and the new password to
        // PASSWORD_RESETORIGPWD.
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            // The key is "vericode", while the registration check sends "verifycode".
            json.put("vericode", vericode);
            json.put("password", password);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", json.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PASSWORD_RESETORIGPWD, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String succeedMsg, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, succeedMsg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String failedMsg, BaseBeans errorResponse) {
                if (cb != null) {
                    if (failedMsg != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        cb.onFail(statusCode, failedMsg);
                    }
                }
            }

            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 获取重置短信验证码信息
     */
    public static void requestGetresetpwdmsg(Context context, String mEwayToken, String loginid, String confirmtel, final OnCommonCallBack<BaseBeans> cb) {

        // Asks GETRESETPWDMSG to send the reset SMS code to confirmtel.
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("confirmtel", confirmtel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", json.toString());
        // Logs only the path, at error level.
        Log.e("EwayHttp", EWayCommonHttpSetting.GETRESETPWDMSG);

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.GETRESETPWDMSG, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String succeedMsg, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, succeedMsg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String failedMsg, BaseBeans errorResponse) {
                if (cb != null) {
                    if (failedMsg != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        cb.onFail(statusCode, failedMsg);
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
     * 获取城市列表
     */
    public static void requestGetcitylist(Context context, String mEwayToken, String loginid, String supcityid, final OnCommonCallBack<CityChoseListBean> cb) {

        // Loads the child cities of supcityid from PARAMS_GETCITYLIST into a CityChoseListBean.
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("supcityid", supcityid);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", json.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETCITYLIST, params, new EWayHttpJsonCallBack<CityChoseListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String succeedMsg, CityChoseListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, succeedMsg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String failedMsg, CityChoseListBean errorResponse) {
                if (cb != null) {
                    if (failedMsg != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            // Opmsg-or-raw failure unwrapping.
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        cb.onFail(statusCode, failedMsg);
                    }
                }
            }

            @Override
            protected CityChoseListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CityChoseListBean.class);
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
     * 获取常规短信验证码信息
     */
    public static void requestCommonPhoneCode(Context context, String mEwayToken, String loginid, String tel, final OnCommonCallBack<BaseBeans> cb) {

        // Asks GETCOMMON_PHONE_CODE to send a general SMS code to tel.
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("tel", tel);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", json.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.GETCOMMON_PHONE_CODE, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String succeedMsg, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, succeedMsg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String failedMsg, BaseBeans errorResponse) {
                if (cb != null) {
                    if (failedMsg != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            // Opmsg-or-raw failure unwrapping.
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        cb.onFail(statusCode, failedMsg);
                    }
                }
            }

            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 新增用户评论
     */
    public static void requestKnowledgeAddremark(Context context, String mEwayToken, String loginid, String knowledgeid, String descstr, String writer, String fileurl, final OnCommonCallBack<BaseBeans> cb) {
        // Adds a user comment to a knowledge entry at PARAMS_USER_ADDREMARK_URL.
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("knowledgeid", knowledgeid);
            // Encoding runs inside a catch of any Exception: a null descstr leaves out writer and
            // fileurl, and a null writer leaves out fileurl, yet the post is still made.
            json.put("descstr", URLEncoder.encode(descstr, "UTF-8"));
            json.put("writer", URLEncoder.encode(writer, "UTF-8"));
            json.put("fileurl", fileurl);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", json.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_USER_ADDREMARK_URL, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String succeedMsg, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, succeedMsg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String failedMsg, BaseBeans errorResponse) {
                if (cb != null) {
                    if (failedMsg != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        cb.onFail(statusCode, failedMsg);
                    }
                }
            }

            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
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
     * 获取用户评论
     */
    public static void requestGetKnowledgeRemark(Context context, String mEwayToken, String loginid, String pagenum, String knowledgeid, final OnCommonCallBack<KnowledgeRemarkListBean> cb) {
        // Pages through the comments on knowledgeid from PARAMS_USER_QUERYREMARK_URL into a
        // KnowledgeRemarkListBean.
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("pagenum", pagenum);
            json.put("knowledgeid", knowledgeid);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", json.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_USER_QUERYREMARK_URL, params, new EWayHttpJsonCallBack<KnowledgeRemarkListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String succeedMsg, KnowledgeRemarkListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, succeedMsg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String failedMsg, KnowledgeRemarkListBean errorResponse) {
                if (cb != null) {
                    if (failedMsg != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            // Opmsg-or-raw failure unwrapping.
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        cb.onFail(statusCode, failedMsg);
                    }
                }
            }

            @Override
            protected KnowledgeRemarkListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, KnowledgeRemarkListBean.class);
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
	 * 获取交易类别
	 */
	public static void requestGettradetype(Context context, String ewaytoken, String loginid,final OnCommonCallBack<TradetypeMListBean> cb) {
		// Loads the trade types from PARAMS_BASEDATAGETTYPE into a TradetypeMListBean.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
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
						if (cb != null) {
							if (msg != null) {
								BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
								if (baseBeans != null) {
									// Opmsg-or-raw failure unwrapping.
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
						return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,
								TradetypeMListBean.class);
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
	 * 获取厂家列表
	 */
	public static void requestGetcompanylist(Context context, String ewaytoken, String loginid, String companyname,String supercompanyid,
			String pagenum, final OnCommonCallBack<EwaycompanyListBean> cb) {
		// Pages through companies by encoded name and supercompanyid at PARAMS_GETCOMPANYLIST.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			// companyname is encoded before supercompanyid and pagenum are stored. Under the catch
			// of any Exception, a null name means those two keys are skipped, and the request is
			// still sent.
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
						return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,
								EwaycompanyListBean.class);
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
		// Sends a registration payload the caller already serialized. The whole JSON text is
		// URL-encoded before becoming "param", unlike any other method here, so {"a":1} is sent as
		// %7B%22a%22%3A1%7D.
		RequestParams params = new RequestParams();
		try {
			params.put("param", URLEncoder.encode(dataJson,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, "param" is never set and the post goes out with empty params. A
			// null dataJson throws NullPointerException out of the method instead.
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
							// Opmsg-or-raw failure unwrapping.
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
						return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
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
		// Requests a registration code for tel at PARAMS_GETVERIFYCODE.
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
								// Opmsg-or-raw failure unwrapping.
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
						return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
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
		// Same shape as getdevicesupertype but adds companyid and posts to
		// PARAMS_GETGETDEVICETYPE.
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
							// Opmsg-or-raw failure unwrapping.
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
						return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, DeviceSupertypeListBean.class);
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
		// Checks a registration code by sending tel and verifycode to PARAMS_REGISTISCODE.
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
								// Opmsg-or-raw failure unwrapping.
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
						return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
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
		// Pages through complaints and appeals, filtered by iscomplain and complainid, at
		// PARAMS_GETCOMPLAINLIST.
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
						// Opmsg-or-raw failure unwrapping.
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
				return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,MyComplainListBean.class);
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
		// Lists the companies for the login from PARAMS_GETCOMPANYLISTCOMPANY into a
		// CompanyListBean; unlike requestGetcompanylist it has no name filter and no paging.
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
						// Opmsg-or-raw failure unwrapping.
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
				return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,CompanyListBean.class);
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
		// Fetches one complaint's detail and reports it through OnComplainMessCallback, whose
		// success method takes only the bean and whose finish method is onFinish.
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
				if(cb != null){
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected ComplainDetailBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				ComplainDetailBean mComplainDetailBean = null;
				// A null or empty body yields a null bean on success without calling the parser.
				if(rawJsonData != null && !rawJsonData.equals("")){
					mComplainDetailBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,ComplainDetailBean.class);
				}
				return mComplainDetailBean;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(cb != null){
					// Uses onFinish, the spelling on OnComplainMessCallback, not onFinsh.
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
		// Cancels a complaint, appeal or order by sending complainid to PARAMS_GETCOMPLAINCANCEL.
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
				// A null or empty body gives a null BaseBeans on success.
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
		// Same endpoint and reply type as requestGetComplainList, but without the complainid key.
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
						// Opmsg-or-raw failure unwrapping.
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
				return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData,MyComplainListBean.class);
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
	 * 网络请求结口API
	 */
    //获取签到码
    public static void requestGetReportCode(Context context, String ewaytoken, String loginid, String id, String type, final OnCommonCallBack<BaseBeans> cb) {
        // Gets a sign-in code for an item id and type from PARAMS_GETREPAIR_SIGN_CODE.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("id", id);
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETREPAIR_SIGN_CODE, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                if (cb != null) {
                    cb.onFail(statusCode, rawJsonData);
                }
            }

            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Unbraced if: only the onFinsh call is guarded.
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

    //确认签到码
    public static void requestComfirmReportCode(Context context, String ewaytoken, String loginid, String id, String code, final OnCommonCallBack<BaseBeans> cb) {
        // Confirms a sign-in by sending the item id and code to PARAMS_CONFIRMREPAIR_SIGN_CODE.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("id", id);
            data.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CONFIRMREPAIR_SIGN_CODE, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                if (cb != null) {
                    cb.onFail(statusCode, rawJsonData);
                }
            }

            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

    /**
     * 获取部门和人员联系列表
     */
    public static void requestGetGroupAndPepList(Context context, String ewaytoken, String loginid, String companyid, String deptid, final OnCommonCallBack<DeptCommListBean> cb) {
        // Lists the departments and people under deptid of a company from
        // PARAMS_GET_DEPT_GETCOMMLIST into a DeptCommListBean.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("companyid", companyid);
            data.put("deptid", deptid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GET_DEPT_GETCOMMLIST, params, new EWayHttpJsonCallBack<DeptCommListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DeptCommListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, DeptCommListBean errorResponse) {
                if (cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    } else {
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected DeptCommListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, DeptCommListBean.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

    /**
     * 获取个人详细信息
     */
    public static void requesGetPeppleDetailInfo(Context context, String ewaytoken, String loginid, String companyid, String id, final OnCommonCallBack<ContactPersionInfoBean> cb) {
        // Fetches one person's detail by id within a company from PARAMS_GET_PERSIONINFO_DETAIL.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("companyid", companyid);
            data.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GET_PERSIONINFO_DETAIL, params, new EWayHttpJsonCallBack<ContactPersionInfoBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ContactPersionInfoBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ContactPersionInfoBean errorResponse) {
                if (cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    } else {
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected ContactPersionInfoBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, ContactPersionInfoBean.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

    /**
     * 获取上级部门和人员列表
     */
    public static void requestGetGroupAndPepParentList(Context context, String ewaytoken, String loginid, String companyid, final OnCommonCallBack<BaseBeans> cb) {
        // Fetches the parent departments and people from PARMS_FLOW_FLOW_GETPARENT; the reply is
        // parsed only as BaseBeans.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("companyid", companyid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARMS_FLOW_FLOW_GETPARENT, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                if (cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    } else {
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

    /**
     * 获取报修或巡检是否正在处理的状态
     */
    public static void requestGetisCheckingState(Context  context, String ewaytoken, String loginid, String flag, String id, final OnCommonCallBack<BaseBeans> cb) {
        // Asks whether a repair or an inspection is being processed; the flag chooses both the
        // path and the id key.
        JSONObject data = new JSONObject();
        RequestParams params = new RequestParams();
        String tempip = "";
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            // "repair" selects the repair path and key "repairid", and "check" selects the check
            // path and "checkid". Any other flag leaves tempip at its initial value and adds no id
            // key.
            if("repair".equals(flag)){
                tempip =EWayCommonHttpSetting.PARAMS_GETISCHECKING_REPAIR_STATE;
                data.put("repairid", id);
            }else if("check".equals(flag)){
                tempip =EWayCommonHttpSetting.PARAMS_GETISCHECKING_CHECK_STATE;
                data.put("checkid", id);}
            // "param" is set inside the try, so an exception while filling the object leaves the
            // params empty.
            params.put("param", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EWayHttp.getInstance().doPost(context, tempip, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                if (cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    } else {
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

    /**
     * 获取下一环节参与人的联系人
     */
    public static void requestGetNextPepList(Context context, String ewaytoken, String loginid, String companyid, String jobId, final OnCommonCallBack<DeptCommListBean> cb) {
        // Lists the participants of the next step for a work order from
        // PARAMS_GET_NEXT_PEPPLELIST; the key is written "jobId" in camel case.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("companyid", companyid);
            data.put("jobId", jobId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GET_NEXT_PEPPLELIST, params, new EWayHttpJsonCallBack<DeptCommListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DeptCommListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, DeptCommListBean errorResponse) {
                if (cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    } else {
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected DeptCommListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, DeptCommListBean.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

    /**
     * 搜索联系人
     */
    public static void requestSearchPepList(Context context, String ewaytoken, String loginid, String companyid, String keyword, final OnCommonCallBack<ContactSearchBean> cb) {
        // Searches contacts in a company by keyword at PARMS_FLOW_SERAR_PEPPLE; the keyword is not
        // URL-encoded.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("companyid", companyid);
            data.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARMS_FLOW_SERAR_PEPPLE, params, new EWayHttpJsonCallBack<ContactSearchBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ContactSearchBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ContactSearchBean errorResponse) {
                if (cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    } else {
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected ContactSearchBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, ContactSearchBean.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

    /**
     * 获取检查异常列表
     */
    public static void requestGetExecptionList(Context context, String ewaytoken, String loginid, String pagenum, String recordflag, String companyids,
                                               String risklevel, String begindate, String enddate, String companyid, final OnCommonCallBack<ExecptionItemBean> cb) {
        // Pages through inspection exceptions filtered by record flag, company ids, risk level and
        // date range at PARAMS_CHECKEXCEPTION_PAGE_LIST.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("pagenum", pagenum);
            data.put("recordflag", recordflag);
            data.put("companyids", companyids);
            data.put("risklevel", risklevel);
            data.put("begindate", begindate);
            data.put("enddate", enddate);
            data.put("companyid", companyid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKEXCEPTION_PAGE_LIST, params, new EWayHttpJsonCallBack<ExecptionItemBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ExecptionItemBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ExecptionItemBean errorResponse) {
                if (cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    } else {
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected ExecptionItemBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Parses with fastjson's JSON.parseObject directly instead of JsonUtils; fastjson
                // returns null for null text.
                return JSON.parseObject(rawJsonData, ExecptionItemBean.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

    /**
     * 获取检查异常统计列表
     */
    public static void requestGetExecptionListReport(Context context, String ewaytoken, String loginid, String pagenum, String recordflag, String companyids,
                                                     String risklevel, String begindate, String enddate, String companyid, final OnCommonCallBack<ExeceptionCountBean> cb) {
        // Sends the same nine keys as the exception list to PARAMS_CHECKEXCEPTION_PAGE_LIST_REPORT
        // and gets counts as an ExeceptionCountBean.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("pagenum", pagenum);
            data.put("recordflag", recordflag);
            data.put("companyids", companyids);
            data.put("risklevel", risklevel);
            data.put("begindate", begindate);
            data.put("enddate", enddate);
            data.put("companyid", companyid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKEXCEPTION_PAGE_LIST_REPORT, params, new EWayHttpJsonCallBack<ExeceptionCountBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ExeceptionCountBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ExeceptionCountBean errorResponse) {
                if (cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    } else {
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected ExeceptionCountBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JSON.parseObject(rawJsonData, ExeceptionCountBean.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

	/**
	 * Wraps network calls. Each static method builds a JSON parameter set, posts
	 * it through the shared HTTP client, and reports the parsed result or failure
	 * to a caller-supplied callback.
	 */

    /* 查询待处理列表 */
    public static void getExecptionNoHandleInfo(Context context, String ewaytoken, String loginid,
                                                String companyid,
                                                final OnCommonCallBack<EWayNoHandleBean> cb) {
        // Loads the list of pending exceptions for a company from
        // PARAMS_CHECKEXECPTION_GETUNDOREASON_LIST into an EWayNoHandleBean.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams dataParamR = new RequestParams();
        dataParamR.put("param", dataParamJ.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKEXECPTION_GETUNDOREASON_LIST,
                dataParamR, new EWayHttpJsonCallBack<EWayNoHandleBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, EWayNoHandleBean modelResponse) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, modelResponse);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                          EWayNoHandleBean errorResponse) {
                        if (cb != null) {
                            BaseBeans baseBeans;
                            if (rawJsonData != null) {
                                baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                cb.onFail(statusCode, rawJsonData);
                            }

                        }
                    }

                    @Override
                    protected EWayNoHandleBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        // Direct fastjson parsing, as in the other exception requests.
                        return JSON.parseObject(rawJsonData, EWayNoHandleBean.class);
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


    /* 异常待处理提交 */
    public static void requestNoHandleExecption(Context context, String ewaytoken, String loginid,
                                                String companyid, String exceptionid, String undoremark,
                                                String undoresult, String undoassessment,
                                                final OnCommonCallBack<BaseBeans> cb) {
        // Submits the handling of one exception, with undoremark, undoresult and undoassessment
        // sent unencoded, to PARAMS_EXECPTION_NOHANDLE.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);
            dataParamJ.put("exceptionid", exceptionid);
            dataParamJ.put("undoremark", undoremark);
            dataParamJ.put("undoresult", undoresult);
            dataParamJ.put("undoassessment", undoassessment);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams dataParamR = new RequestParams();
        dataParamR.put("param", dataParamJ.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_EXECPTION_NOHANDLE,
                dataParamR, new EWayHttpJsonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans modelResponse) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, modelResponse);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                          BaseBeans errorResponse) {
                        if (cb != null) {
                            BaseBeans baseBeans;
                            if (rawJsonData != null) {
                                baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                cb.onFail(statusCode, rawJsonData);
                            }

                        }
                    }

                    @Override
                    protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        return JSON.parseObject(rawJsonData, BaseBeans.class);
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

    /* 异常件分发统计 */
    public static void requestExceptionDistribute(Context context,
                                                  String ewaytoken,
                                                  String loginid,
                                                  String companyid,
                                                  String companyids,
                                                  String begindate,
                                                  String enddate,
                                                  final OnCommonCallBack<EwayEXDistributBean> cb) {
        // Requests exception distribution statistics for company ids and a date range from
        // PARAMS_EXECPTION_DISTIRBUTSTATUS.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);
            dataParamJ.put("companyids", companyids);
            dataParamJ.put("begindate", begindate);
            dataParamJ.put("enddate", enddate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams dataParamR = new RequestParams();
        dataParamR.put("param", dataParamJ.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_EXECPTION_DISTIRBUTSTATUS,
                dataParamR, new EWayHttpJsonCallBack<EwayEXDistributBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                          EwayEXDistributBean modelResponse) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, modelResponse);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                          EwayEXDistributBean errorResponse) {
                        if (cb != null) {
                            BaseBeans baseBeans;
                            if (rawJsonData != null) {
                                baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                cb.onFail(statusCode, rawJsonData);
                            }

                        }
                    }

                    @Override
                    protected EwayEXDistributBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        return JSON.parseObject(rawJsonData, EwayEXDistributBean.class);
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

    /* 异常件处理状态统计 */
    public static void requestExecptionDoStatus(Context context,
                                                String ewaytoken,
                                                String loginid,
                                                String companyid,
                                                String companyids,
                                                String begindate,
                                                String enddate,
                                                final OnCommonCallBack<EwayDoStatusBean> cb) {
        // Requests exception processing-status statistics, with the same six keys as the
        // distribution call, from PARAMS_CHECKEXCEPTION_DO_STATUS.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);
            dataParamJ.put("companyids", companyids);
            dataParamJ.put("begindate", begindate);
            dataParamJ.put("enddate", enddate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams dataParamR = new RequestParams();
        dataParamR.put("param", dataParamJ.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKEXCEPTION_DO_STATUS,
                dataParamR, new EWayHttpJsonCallBack<EwayDoStatusBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                          EwayDoStatusBean modelResponse) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, modelResponse);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                          EwayDoStatusBean errorResponse) {
                        if (cb != null) {
                            BaseBeans baseBeans;
                            if (rawJsonData != null) {
                                baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                cb.onFail(statusCode, rawJsonData);
                            }

                        }
                    }

                    @Override
                    protected EwayDoStatusBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        return JSON.parseObject(rawJsonData, EwayDoStatusBean.class);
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

    /* 异常件区域排名 */
    public static void requestExecptionRegionRank(Context context,
                                                  String ewaytoken,
                                                  String loginid,
                                                  String companyid,
                                                  String companyids,
                                                  String begindate,
                                                  String enddate,
                                                  String orders,
                                                  final OnCommonCallBack<EwayRegionRankBean> cb) {
        // Requests the region ranking of exceptions; orders is passed through as text to
        // PARAMS_CHECKEXCEPTION_REGION_RANK.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);
            dataParamJ.put("companyids", companyids);
            dataParamJ.put("begindate", begindate);
            dataParamJ.put("enddate", enddate);
            dataParamJ.put("orders", orders);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams dataParamR = new RequestParams();
        dataParamR.put("param", dataParamJ.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKEXCEPTION_REGION_RANK,
                dataParamR, new EWayHttpJsonCallBack<EwayRegionRankBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                          EwayRegionRankBean modelResponse) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, modelResponse);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                          EwayRegionRankBean errorResponse) {
                        if (cb != null) {
                            BaseBeans baseBeans;
                            if (rawJsonData != null) {
                                baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                cb.onFail(statusCode, rawJsonData);
                            }

                        }
                    }

                    @Override
                    protected EwayRegionRankBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        return JSON.parseObject(rawJsonData, EwayRegionRankBean.class);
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


    /* 异常件网点排名 */
    public static void requestExecptionCompanyRank(Context context,
                                                   String ewaytoken,
                                                   String loginid,
                                                   String companyid,
                                                   String companyids,
                                                   String begindate,
                                                   String enddate,
                                                   String orders,
                                                   final OnCommonCallBack<EwayEXCompnayRankBean> cb) {
        // Sends the same payload as the region ranking to PARAMS_CHECKEXCEPTION_COMPANY_RANK.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);
            dataParamJ.put("companyids", companyids);
            dataParamJ.put("begindate", begindate);
            dataParamJ.put("enddate", enddate);
            dataParamJ.put("orders", orders);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams dataParamR = new RequestParams();
        dataParamR.put("param", dataParamJ.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKEXCEPTION_COMPANY_RANK,
                dataParamR, new EWayHttpJsonCallBack<EwayEXCompnayRankBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                          EwayEXCompnayRankBean modelResponse) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, modelResponse);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                          EwayEXCompnayRankBean errorResponse) {
                        if (cb != null) {
                            BaseBeans baseBeans;
                            if (rawJsonData != null) {
                                baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                cb.onFail(statusCode, rawJsonData);
                            }

                        }
                    }

                    @Override
                    protected EwayEXCompnayRankBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        return JSON.parseObject(rawJsonData, EwayEXCompnayRankBean.class);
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


    /** 获取验收单列表 */
    public static void requestGetAcceptanceList(Context context, String ewaytoken, String loginid, String pagenum, String companyid, String Id, String status, String keyword, final OnCommonCallBack<YanShouDanListBean> cb){
        // Pages through acceptance forms at ACCEPTANCE_PAGE_LIST; the id goes under the key "Id"
        // with a capital I.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("pagenum", pagenum);
            dataParamJ.put("companyid", companyid);
            dataParamJ.put("Id", Id);
            dataParamJ.put("status",status );
            // keyword is encoded last under a catch of any Exception, so a null keyword only drops
            // this key and the request is still sent.
            dataParamJ.put("keyword", URLEncoder.encode(keyword,"UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams dataParamR = new RequestParams();
        dataParamR.put("param", dataParamJ.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.ACCEPTANCE_PAGE_LIST,
                dataParamR, new EWayHttpJsonCallBack<YanShouDanListBean>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, YanShouDanListBean modelResponse) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, modelResponse);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,YanShouDanListBean errorResponse) {
                        if (cb != null) {
                            BaseBeans baseBeans;
                            if (rawJsonData != null) {
                                baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                cb.onFail(statusCode, rawJsonData);
                            }

                        }
                    }
                    @Override
                    protected YanShouDanListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        return JSON.parseObject(rawJsonData, YanShouDanListBean.class);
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

    /** 退单 */
    public static void requestRebackAcceptance(Context context, String ewaytoken, String loginid, String companyid, String id, String opinion, final OnCommonCallBack<BaseBeans> cb){
        // Sends an acceptance form back with an encoded opinion to ACCEPTANCE_BACK; a null opinion
        // drops that key and the post still goes out.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);
            dataParamJ.put("id", id);
            dataParamJ.put("opinion", URLEncoder.encode(opinion,"UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams dataParamR = new RequestParams();
        dataParamR.put("param", dataParamJ.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.ACCEPTANCE_BACK,
                dataParamR, new EWayHttpJsonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans modelResponse) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, modelResponse);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,BaseBeans errorResponse) {
                        if (cb != null) {
                            BaseBeans baseBeans;
                            if (rawJsonData != null) {
                                baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                cb.onFail(statusCode, rawJsonData);
                            }

                        }
                    }
                    @Override
                    protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        return JSON.parseObject(rawJsonData, BaseBeans.class);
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

    /** 确认验收 */
    public static void requestUpAcceptance(Context context, String ewaytoken, String loginid, String companyid, String id, String opinion, final OnCommonCallBack<BaseBeans> cb){
        // Sends the same payload as the send-back request to ACCEPTANCE_QS_SUMBIT to confirm the
        // acceptance.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);
            dataParamJ.put("id", id);
            dataParamJ.put("opinion", URLEncoder.encode(opinion,"UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams dataParamR = new RequestParams();
        dataParamR.put("param", dataParamJ.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.ACCEPTANCE_QS_SUMBIT,
                dataParamR, new EWayHttpJsonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans modelResponse) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, modelResponse);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,BaseBeans errorResponse) {
                        if (cb != null) {
                            BaseBeans baseBeans;
                            if (rawJsonData != null) {
                                baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                cb.onFail(statusCode, rawJsonData);
                            }

                        }
                    }
                    @Override
                    protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        return JSON.parseObject(rawJsonData, BaseBeans.class);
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
