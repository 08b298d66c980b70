/*
 * Wraps each inspection server call in a static method. Most methods put the caller's arguments
 * into one JSON object; the submission methods instead take a ready-made string. Either way the
 * text goes into the single form field "param" and is posted through the shared EWayHttp instance
 * to an endpoint constant from EWayCommonHttpSetting. Each call builds an anonymous
 * EWayHttpJsonCallBack: parseResponse turns the body into the bean type named by the method, and
 * onSuccess, onFailure and onFinish forward to the caller's OnCommonCallBack when one is given.
 * Methods return nothing, so results reach the caller only through that callback.
 */
package buiness.check.net;

import android.content.Context;
import android.util.Log;

import buiness.check.boxcheck.bean.BoxCheckServerJobBean;
import buiness.check.model.bean.CheckDetailPartsBean;
import buiness.check.model.bean.CheckDevicetypeListBean;
import buiness.check.model.bean.CheckEmptyCheckdetailBean;
import buiness.check.model.bean.CheckFlowDetailsInfoBean;
import buiness.check.model.bean.CheckOrderListBean;
import buiness.check.model.bean.CheckResultBeans;
import buiness.check.model.bean.CheckResultDetailListBean;
import buiness.check.model.bean.CheckSubmitResultBean;
import buiness.check.model.bean.CheckTeamBean;
import buiness.check.model.bean.CheckTypeDataListBean;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;
import core.net.EWayCommonHttpSetting;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stateless holder of static request helpers and key constants, so no instance is needed. Each
 * method builds its own params and callback objects, which lets several requests be started side
 * by side without sharing anything in this class.
 */
public class CheckHttpApi {
	/**
	 * Name of the one form field that carries each request's whole payload. The server receives
	 * the JSON or submission text as the single value "param" rather than as separate form fields.
	 */
	private static final String PARAMS = "param";
	/**
	 * Token and login id are added to each JSON-built request here. The submission methods take a
	 * prebuilt string and add neither, so that string has to carry whatever the server needs.
	 */
	private static final String PARAMS_EWAYTOKEN = "ewaytoken";
	private static final String PARAMS_LOGINID = "loginid";
	private static final String PARAMS_PAGENUM = "pagenum";
	private static final String PARAMS_SEARCHNAME = "searchname";
	private static final String PARAMS_DEVICETYPEID = "devicetypeid";
	private static final String PARAMS_CHECKID = "checkid";
	private static final String PARAMS_TYPEID = "typeid";
	private static final String PARAMS_FAULTTYPEID = "faulttypeid";
	/**
	 * The key text is "flowflag" although the constant is named RECORDFLAG. requestCheckOrderList
	 * sends its recordflag argument under this key.
	 */
	private static final String PARAMS_RECORDFLAG = "flowflag";
	private static final String PARAMS_RISKTYPE = "risktype";
	private static final String PARAMS_DOTIME = "dotime";
	private static final String PARAMS_RECORD = "record";
	/**
	 * Maps to the key "suptypeid". Only requestCheckTypeDataList uses it, to send the parent type
	 * id.
	 */
	private static final String PARAMS_CHECKTYPE = "suptypeid";
	private static final String PARAMS_CHECK = "check";
	/*
	 * 获取巡检工单列表
	 */
    public static void requestCheckOrderList(Context context, String ewayToken, String loginid, int pagenum, String searchname,String isid,  String typeid, String faulttypeid, String recordflag, String chosedCompanyids,String begindate,String enddate, final OnCommonCallBack<CheckOrderListBean> cb){
    	// Fetches one page of inspection work orders, filtered by type, fault type, flow flag,
    	// search text, date range, isid and company ids, and delivers them as CheckOrderListBean.
    	// The date keys here are lower case (begindate, enddate). The V2 method uses camelCase
    	// keys against another endpoint, so the two payloads are not interchangeable.
    	JSONObject data = new JSONObject();
        // Only JSONObject.put can throw inside this block. On a JSONException the stack trace is
        // printed and execution continues, so the request is still posted with whatever keys were
        // added before the failure.
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            // The page number is sent as a string to match the other values; for example, pagenum
            // 3 becomes "3".
            data.put(PARAMS_PAGENUM, String.valueOf(pagenum));
            data.put(PARAMS_TYPEID, typeid);
            data.put(PARAMS_FAULTTYPEID, faulttypeid);
            data.put(PARAMS_RECORDFLAG, recordflag);
            // Android's org.json removes a key when put is given a null value. A null filter such
            // as searchname is therefore absent from the payload rather than sent as JSON null.
            data.put(PARAMS_SEARCHNAME, searchname);
            data.put("begindate",begindate);
            data.put("enddate",enddate);
            data.put("isid",isid);
            // Only companyIds is null-guarded in this method. A null selection is sent as an empty
            // string, so this key is always present, while the other filters vanish when null.
            data.put("companyIds",(chosedCompanyids==null?"":chosedCompanyids));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text becomes the value of the "param" form field. Unlike the submit methods
        // further down, it is not passed through URLEncoder first.
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // The anonymous callback captures cb, which is why cb is declared final. It reduces the
        // library's callback to OnCommonCallBack's shape: status code, a message string and the
        // bean are passed on, while headers and the throwable are dropped.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECK_LIST, params, new EWayHttpJsonCallBack<CheckOrderListBean>() {
            // On success the caller receives the status code, the full raw JSON text and the
            // parsed bean. With a null cb, the request is sent and its outcome ignored.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckOrderListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            // The failure message is chosen in three steps. A non-null body that parses as
            // BaseBeans yields its opmsg. A body for which the parse returns null, such as a
            // plain-text error page, is passed through verbatim. A null body passes null. The
            // typed errorResponse is not forwarded.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckOrderListBean errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        // The body is parsed again as BaseBeans instead of reusing errorResponse.
                        // This way opmsg is read the same way whatever bean type this request
                        // expects.
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            // Turns the raw body into the request's bean type. The isFailure flag is ignored, so
            // an error body is parsed with the same class as a success body.
            @Override
            protected CheckOrderListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckOrderListBean.class);
            }

            // super.onFinish() runs first, so the base class finishes its own work before the
            // caller's onFinsh hook is invoked. onFinsh is skipped when cb is null.
            @Override
            public void onFinish() {
                super.onFinish();
                if(cb != null){
                    cb.onFinsh();
                }
            }

        });
    }

    /*
     * 获取巡检工单列表（V2 接口）
     */
    public static void requestCheckOrderListV2(Context context, String ewayToken, String loginid, int pagenum
            , String searchValue, String isid, String beginDate, String endDate, String flowFlag, String faulttypeid,
            String typeid, String companyIds, final OnCommonCallBack<CheckOrderListBean> cb){
        // Same flow as requestCheckOrderList, but against PARAMS_GETCHECKLISTORDERV2 with the
        // camelCase keys searchValue, beginDate, endDate and flowFlag. Here companyIds is not
        // null-guarded, so a null selection drops the key instead of sending an empty string.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_PAGENUM, String.valueOf(pagenum));
            data.put("searchValue", searchValue);
            data.put("isid",isid);
            data.put("beginDate",beginDate);
            data.put("endDate",endDate);
            data.put("flowFlag",flowFlag);
            data.put(PARAMS_FAULTTYPEID, faulttypeid);
            data.put(PARAMS_TYPEID, typeid);
            data.put("companyIds",companyIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // Callback handling matches requestCheckOrderList: raw JSON plus the bean on success, and
        // opmsg or the raw body on failure.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETCHECKLISTORDERV2, params, new EWayHttpJsonCallBack<CheckOrderListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckOrderListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckOrderListBean errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected CheckOrderListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckOrderListBean.class);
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

	/*
	 * 获取巡检类型设置下列表
	 */
    public static void requestCheckTypeDataList(Context context, String ewayToken, String loginid, String suptypeid, final OnCommonCallBack<CheckTypeDataListBean> cb){
    	// Sends only the token, the login id and the parent type id (under "suptypeid"). The reply
    	// is parsed as CheckTypeDataListBean and passed on with its raw JSON.
    	JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_CHECKTYPE, suptypeid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // Uses the standard callback pattern. The raw JSON reaches the caller on success, and the
        // fallback message chain applies on failure.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECK_TYPE_DATA, params, new EWayHttpJsonCallBack<CheckTypeDataListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckTypeDataListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckTypeDataListBean errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected CheckTypeDataListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckTypeDataListBean.class);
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
	/*
	 * 获取巡检任務设备类型
	 */
    public static void requestCheckDevicetype(Context context, String ewayToken, String loginid, String checkid, final OnCommonCallBack<CheckDevicetypeListBean> cb){

        // For the one inspection task named by checkid, requests its device types. The reply is
        // parsed as CheckDevicetypeListBean.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_CHECKID, checkid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // Logs the endpoint constant at error level under the tag "EWayHttp" before posting. This
        // has no effect on the request itself.
        Log.e("EWayHttp",EWayCommonHttpSetting.PARAMS_CHECKGETCHECKDEVICETYPE);
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKGETCHECKDEVICETYPE, params, new EWayHttpJsonCallBack<CheckDevicetypeListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckDevicetypeListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckDevicetypeListBean errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected CheckDevicetypeListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckDevicetypeListBean.class);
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
    /*
	 * 获取巡检任務流程记录
	 */
    public static void requestGetCheckFlowStatus(Context context, String ewayToken, String loginid, String jobid ,String type ,final OnCommonCallBack<CheckFlowDetailsInfoBean> cb){
        // Reads the flow records of one job. The payload (token, login id, jobid) is the same for
        // both job kinds; only the endpoint depends on type.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("jobid", jobid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // The endpoint holder starts as an empty string and is replaced below according to type.
        String tempurlbase = "";
        // Calling equals on the literal keeps a null type from throwing. "repair" selects the
        // repair flow-status endpoint and "check" the inspection one.
        if("repair".equals(type)){
            tempurlbase = EWayCommonHttpSetting.PARAMS_REPAIR_GETFLOWSTATUS;
        }else if ("check".equals(type)){
            tempurlbase = EWayCommonHttpSetting.PARAMS_CHECK_GETFLOWSTATUS;
        }
        EWayHttp.getInstance().doPost(context, tempurlbase, params, new EWayHttpJsonCallBack<CheckFlowDetailsInfoBean>() {
            // Unlike the list requests, the second argument given to the caller here is the opmsg
            // read from the body re-parsed as BaseBeans, not the raw JSON. The caller's onSuccess
            // runs only when the body is non-null and that parse returns an object.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckFlowDetailsInfoBean response) {
                if (cb != null && rawJsonResponse != null) {
                    BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonResponse, BaseBeans.class);
                    if (baseBeans != null) {
                        cb.onSuccess(statusCode, baseBeans.getOpmsg(), response);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckFlowDetailsInfoBean errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            // The typed bean still comes from this parse. The success path hands that bean over
            // alongside the opmsg.
            @Override
            protected CheckFlowDetailsInfoBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckFlowDetailsInfoBean.class);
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
	/*
	 * 获取巡检任務设备及内容数量
	 */
    public static void requestCheckDetailNumData(Context context, String ewayToken, String loginid, String jobid ,final OnCommonCallBack<CheckDetailPartsBean> cb){
        // Requests, for one job, the counts of its devices and inspection contents. Like
        // requestGetCheckFlowStatus, the payload uses the key "jobid" rather than "checkid".
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("jobid", jobid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PAEAMS_GETDEVICEANDCONTENTLIST, params, new EWayHttpJsonCallBack<CheckDetailPartsBean>() {
            // Success follows the same opmsg-only pattern as requestGetCheckFlowStatus. The caller
            // gets opmsg and the CheckDetailPartsBean, and nothing when the body does not parse as
            // BaseBeans.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckDetailPartsBean response) {
                if (cb != null && rawJsonResponse != null) {
                    BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonResponse, BaseBeans.class);
                    if (baseBeans != null) {
                        cb.onSuccess(statusCode, baseBeans.getOpmsg(), response);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckDetailPartsBean errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected CheckDetailPartsBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckDetailPartsBean.class);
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
	/*
	 * 获取巡检任務设备列表
	 */
        public static void requestBoxCheckDeviceList(Context context, String ewayToken, String loginid, String checkid,String devicetypeid ,
                 String searchname,final OnCommonCallBack<BoxCheckServerJobBean> cb){
            // Lists the devices of one device type within the inspection task named by checkid,
            // narrowed by searchname when that is non-null. The reply is parsed as
            // BoxCheckServerJobBean.
            JSONObject data = new JSONObject();
            try {
                data.put(PARAMS_EWAYTOKEN, ewayToken);
                data.put(PARAMS_LOGINID, loginid);
                data.put(PARAMS_CHECKID, checkid);
                data.put(PARAMS_DEVICETYPEID, devicetypeid);
                data.put(PARAMS_SEARCHNAME, searchname);
                // "showcompanion" is hard-set to the string "1" on every call. Callers cannot turn
                // it off through this method's arguments.
                data.put("showcompanion", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestParams params = new RequestParams();
            params.put(PARAMS, data.toString());
            EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKDEVICETYPELIST, params, new EWayHttpJsonCallBack<BoxCheckServerJobBean>() {
                // As with the flow-status request, the caller's success message is the body's
                // opmsg rather than the raw JSON text.
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BoxCheckServerJobBean response) {
                    if (cb != null && rawJsonResponse != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonResponse, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onSuccess(statusCode, baseBeans.getOpmsg(), response);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , BoxCheckServerJobBean errorResponse){
                    if(cb != null) {
                        if (rawJsonData != null) {
                            BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                            if (baseBeans != null) {
                                cb.onFail(statusCode, baseBeans.getOpmsg());
                            } else {
                                cb.onFail(statusCode, rawJsonData);
                            }
                        }else{
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }
                }

                @Override
                protected BoxCheckServerJobBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BoxCheckServerJobBean.class);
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

    /*
     * 获取巡检列表巡检结果
     */
    public static void requestCheckResult(Context context, String ewayToken, String loginid, String checkid, final OnCommonCallBack<CheckResultBeans> cb){
        // Fetches the inspection result of one checkid as CheckResultBeans. Unlike the device and
        // flow lookups, success passes the raw JSON through.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_CHECKID, checkid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // Logs this endpoint at error level under "EWayHttp" before the post, as
        // requestCheckDevicetype does.
        Log.e("EWayHttp",EWayCommonHttpSetting.PARAMS_CHECKCHECKRESULT);
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKCHECKRESULT, params, new EWayHttpJsonCallBack<CheckResultBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckResultBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckResultBeans errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected CheckResultBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckResultBeans.class);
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
    /*
     * 巡检结果的详情
     */
    public static void requestCheckResultDetail(Context context, String ewayToken, String loginid, String checkid, String risktype,String devicetypeid , final OnCommonCallBack<CheckResultDetailListBean> cb){
        // Narrows the result of one checkid by risk type and device type. Either filter drops out
        // of the payload when passed as null, because of the org.json null-removal rule.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_CHECKID, checkid);
            data.put(PARAMS_RISKTYPE, risktype);
            data.put(PARAMS_DEVICETYPEID, devicetypeid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // Standard callback: raw JSON plus CheckResultDetailListBean on success, and the fallback
        // message chain on failure.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKRESULTDETAILS, params, new EWayHttpJsonCallBack<CheckResultDetailListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckResultDetailListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckResultDetailListBean errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected CheckResultDetailListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckResultDetailListBean.class);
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


    /*
 * 设置开始检查时间
 */
    public static void requestSetDoTime(Context context, String ewayToken, String loginid,String jobid,String dotime,final OnCommonCallBack<BaseBeans> cb){
        // Records the start-of-check time for one job. The jobid argument goes under the "checkid"
        // key. dotime is sent exactly as the caller formats it; this method neither parses nor
        // validates it.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_CHECKID, jobid);
            data.put(PARAMS_DOTIME, dotime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // The reply is parsed as plain BaseBeans, so the caller only gets the common fields that
        // class exposes, such as opmsg.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.CHECK_SET_DOTIME, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , BaseBeans errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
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
                if(cb != null){
                    cb.onFinsh();
                }
            }

        });
    }

    /*
     * 巡检提交
     */
    public static void requestSubmit(Context context, String data,final OnCommonCallBack<BaseBeans> cb){
        // Unlike the JSON-building methods, this takes the complete payload as a ready string and
        // adds no token or login id. The text is URL-encoded as UTF-8 before it becomes the
        // "param" value. For example, a space becomes "+" and a Chinese character becomes three
        // %XX groups.
        RequestParams params = new RequestParams();
        try {
            params.put(PARAMS, URLEncoder.encode(data,"UTF-8") );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This log uses the tag "EWayHttps", which differs from the "EWayHttp" tag used elsewhere
        // in the class. A log filter on one tag will miss the other.
        Log.e("EWayHttps",EWayCommonHttpSetting.CHECK_SAVE_CONTENT);
        // Standard callback with BaseBeans as the response type: raw JSON on success, and opmsg or
        // the raw body on failure.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.CHECK_SAVE_CONTENT, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , BaseBeans errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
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
                if(cb != null){
                    cb.onFinsh();
                }
            }

        });
    }
    /*
     * 单个巡检项提交
     */
    public static void requestSingleSubmit(Context context, String data,final OnCommonCallBack<CheckSubmitResultBean> cb){

        // Submits one inspection item through the same URL-encoding path as requestSubmit, but to
        // CHECK_SAVE_SINGLE_CONTENT. The reply is parsed as CheckSubmitResultBean rather than
        // BaseBeans, so the caller gets that richer bean.
        RequestParams params = new RequestParams();
        try {
            params.put(PARAMS, URLEncoder.encode(data,"UTF-8") );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Success passes the raw JSON and the CheckSubmitResultBean. Failure still reads opmsg
        // through BaseBeans, independent of the success type.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.CHECK_SAVE_SINGLE_CONTENT, params, new EWayHttpJsonCallBack<CheckSubmitResultBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckSubmitResultBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckSubmitResultBean errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected CheckSubmitResultBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckSubmitResultBean.class);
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
    /*
     * 标准值设置提交
     */
    public static void requestCheckStandardSubmit(Context context, String data,final OnCommonCallBack<BaseBeans> cb){
        // Sends a prebuilt standard-value payload, UTF-8 URL-encoded into "param", to
        // PARAMS_UPDATESTANDARDVALUE. The reply is read as BaseBeans.
        RequestParams params = new RequestParams();
        try {
            params.put(PARAMS, URLEncoder.encode(data,"UTF-8") );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Same forwarding rules as requestSubmit: raw JSON on success, and the opmsg or raw-body
        // fallback on failure.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_UPDATESTANDARDVALUE, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , BaseBeans errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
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
                if(cb != null){
                    cb.onFinsh();
                }
            }

        });
    }

	/*
	 * 巡检单个条目record返回
	 */
    public static void requestCheckSingleSubmit(Context context, String data,final OnCommonCallBack<BaseBeans> cb){
        // URL-encodes the prebuilt text as UTF-8 like the other submit methods and posts it to
        // PARAMS_UPDATESTANDARDVALUE, reading the reply as BaseBeans.
        RequestParams params = new RequestParams();
        try {
            params.put(PARAMS, URLEncoder.encode(data,"UTF-8") );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_UPDATESTANDARDVALUE, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , BaseBeans errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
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
                if(cb != null){
                    cb.onFinsh();
                }
            }

        });
    }
	/*
	 * 根据结果id拿到team Id
	 */
    public static void requestCheckTeamtid(Context context, String ewayToken, String loginid, String checkid,final OnCommonCallBack<CheckTeamBean> cb){
        // Looks up the team id for one checkid, sending only the token, the login id and checkid.
        // The reply is parsed as CheckTeamBean.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_CHECKID, checkid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETCHECK_TEAMID, params, new EWayHttpJsonCallBack<CheckTeamBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckTeamBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckTeamBean errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        // This failure path parses the body as CheckTeamBean instead of BaseBeans.
                        // Its opmsg is still what reaches the caller, and a body the parser cannot
                        // read falls back to the raw text as elsewhere.
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckTeamBean.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected CheckTeamBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckTeamBean.class);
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

    /*
     * 巡检空项检测
     */
    public static void requestCheckGetEmptyCheckDetails(Context context, String ewayToken, String loginid, String checkid,final OnCommonCallBack<CheckEmptyCheckdetailBean> cb){
        // Posts the token, the login id and checkid to PARAMS_GETEMPTYCHECKDATA. The reply is
        // parsed as CheckEmptyCheckdetailBean and handed over together with its raw JSON.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_CHECKID, checkid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // Last use of the shared callback pattern: raw JSON and the bean on success, opmsg or the
        // raw body on failure, and onFinsh after super.onFinish() when cb is set.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETEMPTYCHECKDATA, params, new EWayHttpJsonCallBack<CheckEmptyCheckdetailBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckEmptyCheckdetailBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData , CheckEmptyCheckdetailBean errorResponse){
                if(cb != null) {
                    if (rawJsonData != null) {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }else{
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected CheckEmptyCheckdetailBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckEmptyCheckdetailBean.class);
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
