package core.net;

import android.content.Context;
import android.widget.Toast;
import buiness.contact.bean.ContacGroupInfoBean;
import buiness.contact.bean.ContactGroupInfoReFreshBean;
import buiness.sliding.activity.ContactPersonActivity;
import buiness.sliding.model.PersonMessInfoBean;
import buiness.sliding.model.UserInfo;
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

/**
 * Wraps the common HTTP calls used by the app.
 */
public class EWayCommonHttpApi {

	/**
	 * Name of the single form field that carries the request JSON.
	 */
	private static final String PARAMS = "param";
	private static final String PARAMS_EWAYTOKEN = "ewaytoken";
	private static final String PARAMS_LOGINTYPE = "logintype";
	private static final String PARAMS_LOGINID = "loginid";
	private static final String PARAMS_NICKNAME = "nickname";
	private static final String PARAMS_PASSWORD = "password";
	private static final String PARAMS_REGISTRATIONID = "registrationid";
	private static final String PARAMS_NEWPASSWORD = "newpassword";
	private static final String PARAMS_GROUP_ID = "groupid";
	private static final String PARAMS_GROUP_NAME = "groupname";
	private static final String PARAMS_SEARCHNAME = "searchname";
	private static final String PARAMS_ORDER = "orderindex";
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
	private static final String PARAMS_VERICODE = "vericode";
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
		// The fields are gathered into one JSON object and serialized before posting. If building
		// it throws, the request is still posted with whatever fields were added before the
		// failure.
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewayToken);
			data.put(PARAMS_LOGINTYPE, logintype);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_PASSWORD, Password);
			data.put(PARAMS_REGISTRATIONID, registrationid);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		// Every request sends its whole JSON object as one form field under PARAMS, never as
		// separate fields.
		params.put(PARAMS, data.toString());
		// The request parameters hold the password, so only the URL is logged
		Log.d("EWayHttp", EWayCommonHttpSetting.LOGIN_REQUEST);
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.LOGIN_REQUEST, params,
				new EWayJsonCallBack<UserInfo>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, UserInfo response) {
						// The callback is optional. Every call into it is guarded, so a null cb
						// only suppresses notifications.
						if (cb != null) {
							cb.onSuccess(response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							UserInfo errorResponse) {
						if (cb != null) {
							cb.onFail(statusCode, rawJsonData);
						}

					}

					@Override
					protected UserInfo parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						UserInfo userInfoResult = null;
						// A null or empty body yields a null UserInfo rather than a parse attempt,
						// so onSuccess can pass null to the callback.
						if (rawJsonData != null && !rawJsonData.equals("")) {
							userInfoResult = JsonUtils.shareJsonUtils()
									.parseJson2Obj(rawJsonData, UserInfo.class);
						}
						return userInfoResult;
					}

					@Override
					public void onFinish() {
						// super.onFinish runs before the caller's onFinish, so the base class's
						// finish handling is done before the caller reacts.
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
		// Sends only the token and login id. The profile comes back as PersonMessInfoBean.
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
							cb.onFail(statusCode, rawJsonData);
						}
					}

					@Override
					protected PersonMessInfoBean parseResponse(
							String rawJsonData, boolean isFailure)
							throws Throwable {
						PersonMessInfoBean personMessInfoResult = null;
						// A null or empty body gives a null bean, which reaches cb.onSuccess
						// unchanged.
						if (rawJsonData != null && !rawJsonData.equals("")) {
							personMessInfoResult = JsonUtils
									.shareJsonUtils().parseJson2Obj(
											rawJsonData, PersonMessInfoBean.class);
						}
						return personMessInfoResult;
					}

					@Override
					public void onFinish() {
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
		// All seven fields are always put, including null ones. The response is parsed into the
		// same bean type as requestPersonMess.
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
		// This request does not override onFinish, so cb.onFinish is never called from here.
		// Callers get only onSuccess or onFail.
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
	 * Fetches the contact groups, filtered by searchname. Outcomes go to an OnCommonCallBack,
	 * whose finish method is onFinsh.
	 */
	public static void requestContactGroupList(final Context context,
			String ewaytoken, String loginid, String searchname,
			final OnCommonCallBack<ContacGroupInfoBean> cb) {
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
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
							ContacGroupInfoBean errorResponse) {
						if (cb != null) {
							// If the failure body parses as BaseBeans, the callback gets its
							// opmsg. Otherwise it gets the raw text, which may be null.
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
						// Unlike the login and profile calls, there is no empty-body check here.
						// The raw text goes straight to the parser.
						ContacGroupInfoBean mContacGroupInfoBean = JsonUtils
								.shareJsonUtils().parseJson2Obj(rawJsonData,
										ContacGroupInfoBean.class);
						return mContacGroupInfoBean;
					}

				});

	}

	/**
	 * Fetches the contents of one group, identified by groupid, as a ContactGroupInfoReFreshBean.
	 */
	public static void requestContactGroupRefreshList(final Context context,
		String ewaytoken, String loginid, String groupid,
		final OnCommonCallBack<ContactGroupInfoReFreshBean> cb) {
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
			// This endpoint reads the camel-case key "groupId", not PARAMS_GROUP_ID ("groupid").
			// JSON keys are case-sensitive, so switching to the constant would change what the
			// server receives.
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
					// Same message resolution as in requestContactGroupList: opmsg when the body
					// parses, the raw text otherwise.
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
				ContactGroupInfoReFreshBean mContacGroupInfoBean = JsonUtils
						.shareJsonUtils().parseJson2Obj(rawJsonData,
								ContactGroupInfoReFreshBean.class);
				return mContacGroupInfoBean;
			}

		});

	}

	/**
	 * Adds a contact group with a name and an order index. Only success and finish reach the
	 * callback.
	 */
	public static void requestAddGroupContact(final Context context,
		String ewaytoken, String loginid, String groupid, String groupname,
		String orderindex, final OnCommonCallBack<BaseBeans> cb) {
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_GROUP_ID, groupid);
			// The group name is URL-encoded as UTF-8 before it goes into the JSON, so "Sales Team"
			// is sent as "Sales+Team". The server gets the encoded form inside the JSON string.
			data.put(PARAMS_GROUP_NAME, URLEncoder.encode(groupname, "UTF-8"));
			data.put(PARAMS_ORDER, orderindex);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, groupname and orderindex are never added. The request is still
			// posted with only the earlier fields.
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

					// Failure here only shows a toast. cb.onFail is never called, so the caller
					// learns of the end of the request only through onFinsh.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							BaseBeans errorResponse) {
						// The toast shows the raw failure text with a trailing ".".
						Toast.makeText(context, rawJsonData + ".",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						BaseBeans mBaseBeans = JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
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
	 * Deletes the contact group with the given id. The server reply is parsed as BaseBeans.
	 */
	public static void requestDeleteGroupContact(final Context context,
			String ewaytoken, String loginid, String groupid,
			final OnCommonCallBack<BaseBeans> cb) {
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
		// No onFinish override, so cb.onFinsh is never called for a delete. Callers get only
		// onSuccess or onFail.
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
							cb.onFail(statusCode, rawJsonData);
						}
					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						BaseBeans mBaseBeans = JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
						return mBaseBeans;
					}

				});
	}

	/**
	 * Renames or reorders a group. The group name is sent as given, without the URL encoding used
	 * when adding.
	 */
	public static void requestEditGroupContact(final Context context,
			String ewaytoken, String loginid, String groupid,
			String groupName, String orderIndex, String userID) {
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewaytoken);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_GROUP_ID, groupid);
			data.put(PARAMS_GROUP_NAME, groupName);
			data.put(PARAMS_ORDER, orderIndex);
			data.put(PARAMS_USERID, userID);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put(PARAMS, data.toString());
		// This request takes no callback. A success toasts and reloads the activity's group list,
		// and a failure toasts the raw body followed by ".".
		EWayHttp.getInstance().doPost(context,
				EWayCommonHttpSetting.EDIT_CONTACT_GROUP, params,
				new EWayHttpJsonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, BaseBeans response) {
						// The success toast is shown regardless of the parsed response.
						Toast.makeText(context, "操作成功，成功修改组名！",
								Toast.LENGTH_SHORT).show();
						// The context passed to requestEditGroupContact must be a
						// ContactPersonActivity. It is cast here with no check so that the group
						// list can be reloaded after a rename.
						ContactPersonActivity mContactPersonActivity = (ContactPersonActivity) context;
						mContactPersonActivity.requestContactGroupList();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							BaseBeans errorResponse) {
						// The toast shows the raw failure text with a trailing ".".
						Toast.makeText(context, rawJsonData + ".",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						BaseBeans mBaseBeans = JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
						return mBaseBeans;
					}

				});

	}

	/**
	 * Deletes the contact identified by employeeid. All three callback methods are forwarded when
	 * cb is non-null.
	 */
	public static void requestDeleContactPerson(final Context context,
			String ewaytoken, String loginid, String employeeid,
			final OnCommonCallBack<BaseBeans> cb) {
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
							cb.onFail(statusCode, rawJsonData);
						}
					}

					@Override
					protected BaseBeans parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						BaseBeans mBaseBeans = JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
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
	 * 添加联系人，与编辑联系人一致
	 */
	public static void requestEditContactPerson(final Context context,
			String ewayToken, String loginid, String listid, String groupid,
			String personname, String employeeid, final OnCommonCallBack<BaseBeans> cb) {
		JSONObject data = new JSONObject();
		try {
			data.put(PARAMS_EWAYTOKEN, ewayToken);
			data.put(PARAMS_LOGINID, loginid);
			data.put(PARAMS_LIST_ID, listid);
			data.put(PARAMS_GROUP_ID, groupid);
			// The person name is URL-encoded as UTF-8, like the group name in
			// requestAddGroupContact. A failure in encoding leaves out personname, employeeid and
			// descstr, but the request is still sent.
			data.put(PARAMS_PERSONNAME, URLEncoder.encode(personname, "UTF-8"));
			data.put(PARAMS_EMPLOYEEID, employeeid);
			// descstr is always sent as an empty string.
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
							// Same message resolution: opmsg when the failure body parses as
							// BaseBeans, the raw text otherwise.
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
						BaseBeans baseBeans = JsonUtils.shareJsonUtils()
								.parseJson2Obj(rawJsonData, BaseBeans.class);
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
