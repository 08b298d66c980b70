/*
 * Static helpers that send the repair module's requests to the server and hand the results to an
 * OnCommonCallBack. Most methods pack their arguments into a JSONObject; requestReportOrder and
 * requestSubmitComplain instead take a JSON string the caller has already built. Each method puts
 * that text in one "param" form field and posts it through the shared EWayHttp instance to an
 * endpoint constant from EWayCommonHttpSetting. An anonymous callback turns the response body into
 * a bean in parseResponse and passes the bean it receives to cb.onSuccess. Failures become
 * cb.onFail, using the server's opmsg when the body parses as BaseBeans, and cb.onFinsh is called
 * from onFinish. The class keeps no state between calls, and every callback checks cb for null, so
 * a caller may pass none.
 */
package buiness.user.repair.net;

import android.content.Context;

import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.repair.model.bean.AreadListBean;
import buiness.user.repair.model.bean.CancelDetailBean;
import buiness.user.repair.model.bean.ComplainTypeInfoBean;
import buiness.user.repair.model.bean.FaultTypeListBean;
import buiness.user.repair.model.bean.RepairMessInfoBean;
import buiness.user.repair.model.bean.Repaircompanylist;
import buiness.user.repair.model.bean.ReportOrderDetailBean;
import buiness.user.repair.model.bean.ReportOrderListBean;
import buiness.user.repair.model.bean.TradeTypeListBean;

import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.asynchttp.log.Log;
import com.ec.util.LogCatUtil;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;
import core.callback.EWayJsonCallBack;
import core.net.EWayCommonHttpSetting;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static constants and static methods, so it is never instantiated. Nothing is shared
 * between requests except the EWayHttp singleton returned by EWayHttp.getInstance().
 */
public class UserRepairHttpApi {
    /**
     * Every method that builds its own JSONObject puts ewaytoken and loginid first. Methods that
     * take a ready-made datajson string rely on the caller to include them.
     */
    private static final String PARAMS_EWAYTOKEN = "ewaytoken";
    private static final String PARAMS_LOGINID = "loginid";
    private static final String PARAMS_SEARCHNAME = "searchname";
    private static final String PARAMS_DEVICETYPEID = "devicetypeid";
    private static final String PARAMS_REPAIRID = "repairid";
    private static final String PARAMS_CANCLEID = "cancleid";
    private static final String PARAMS_FREJOBFLAG = "frejobflag";
    private static final String PARAMS_ISCONFIRM = "isconfirm";
    private static final String PARAMS_TYPEID = "typeid";
    /**
     * The constant's name differs from the key it holds: the server sees "pagenum".
     * requestUserOrderList and requestUserOrderListV2 send it as a JSON number, but
     * requestAreaidList sends it as a JSON string.
     */
    private static final String PARAMS_PAGE = "pagenum";
    private static final String PARAMS_FLAG = "flag";
    private static final String PARAMS_REPAIRDAYS = "repairdays";
    private static final String PARAMS_CREATEMAN = "createman";
    private static final String PARAMS_JOBCODE = "jobcode";
    /**
     * The single form field that each request in this class sends. Its value is the JSON text,
     * URL-encoded first only in requestReportOrder and requestSubmitComplain.
     */
    private static final String PARAMS = "param";
    private static final String PARAMS_TRADETYPEID = "tradetypeid";

    /**
     * Posts a query for a page of repair orders to REPAIR_ADD_REPAIRORDER_LIST and delivers a
     * ReportOrderListBean. This list request uses lower-case keys such as begindate and
     * searchname; requestUserOrderListV2 sends camel-case keys to a different endpoint. Any String
     * argument passed as null is omitted from the JSON, except chosedCompanyids, which is always
     * sent.
     */
    public static void requestUserOrderList(Context context, String ewaytoken,
                                            String loginid, String typeid, int pagenum, String flag,
                                            String repairdays, String createman, String searchname,
                                            String isid, String chosedCompanyids,String begindate,String enddate,
                                            final OnCommonCallBack<ReportOrderListBean> cb) {
        // Built fresh on each call, so concurrent requests never share a payload.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_TYPEID, typeid);
            // pagenum is an int, so it goes out as a JSON number. For example, pagenum 2 becomes
            // "pagenum":2, not "pagenum":"2".
            data.put(PARAMS_PAGE, pagenum);
            data.put(PARAMS_FLAG, flag);
            data.put(PARAMS_REPAIRDAYS, repairdays);
            data.put(PARAMS_CREATEMAN, createman);
            data.put(PARAMS_SEARCHNAME, searchname);
            // isid, begindate and enddate have no constants in the class and are written as
            // literal keys. Their spelling must match what the server expects.
            data.put("isid", isid);
            data.put("begindate", begindate);
            data.put("enddate", enddate);
            // A null chosedCompanyids becomes an empty string, so the companyIds key is always
            // present. For example, null is sent as "companyIds":"", whereas a null searchname
            // drops the searchname key entirely, because JSONObject.put removes a key whose value
            // is null.
            data.put("companyIds", chosedCompanyids == null ? "" : chosedCompanyids);

        } catch (JSONException e) {
            // If a put throws, the stack trace is printed and the request is still sent with the
            // fields added before the failing one. The keys are all literal strings, so put is
            // never given a null name.
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // toString serialises the JSON object into one string, which the server receives as the
        // value of the "param" form field.
        params.put(PARAMS, data.toString());
        // The request is asynchronous: this method returns at once, and the results arrive later
        // through the anonymous callback below.
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.REPAIR_ADD_REPAIRORDER_LIST, params,
                new EWayHttpJsonCallBack<ReportOrderListBean>() {

                    // Passes the parsed bean and the raw body to the caller unchanged. Nothing is
                    // done here when cb is null.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          ReportOrderListBean response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    // Turns every failure into cb.onFail(statusCode, message). The body is
                    // re-parsed as the generic BaseBeans, because a failed body may not match
                    // ReportOrderListBean but may still carry an opmsg.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          ReportOrderListBean errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                // Example: with a 500 status and a body that parses into a
                                // BaseBeans, the caller receives onFail(500, opmsg). If the parse
                                // yields null, the caller receives onFail(500, rawJsonData)
                                // instead.
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                // With no body, the caller still gets onFail with the status code,
                                // and the message argument is null. Callers must therefore accept
                                // a null message.
                                cb.onFail(statusCode, rawJsonData);

                            }
                        }

                    }

                    // Runs when the body arrives and produces the bean that onSuccess receives.
                    // Besides parsing, it treats a response whose optag flag is false as a
                    // failure.
                    @Override
                    protected ReportOrderListBean parseResponse(
                            String rawJsonData, boolean isFailure) throws Throwable {
                        ReportOrderListBean repairPeoplesDetailBean = JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        ReportOrderListBean.class);
                        // isOptag is read from the parsed bean. This line requires parseJson2Obj
                        // to have returned a non-null object for this body.
                        if (!repairPeoplesDetailBean.isOptag()) {
                            // Calls the four-argument onFailure inherited from the callback base
                            // class, passing status 0, no headers and the server's opmsg. The
                            // five-argument onFailure above is a different overload.
                            onFailure(0, null,
                                    repairPeoplesDetailBean.getOpmsg(), null);
                            // Returning null stops a response with a false optag from being
                            // delivered as a valid ReportOrderListBean.
                            repairPeoplesDetailBean = null;
                        }
                        return repairPeoplesDetailBean;
                    }

                    // Notifies the caller that the request has ended, whichever of the success or
                    // failure paths ran.
                    @Override
                    public void onFinish() {
                        // The base class's onFinish runs first, so its own end-of-request handling
                        // is done before the caller is notified.
                        super.onFinish();
                        if (cb != null) {
                            cb.onFinsh();
                        }
                    }
                });
    }

    /**
     * Posts a repair order list query to PARAMS_GETREPAIRORDERLIST. It uses camel-case keys
     * (searchValue, beginDate, endDate, flowFlag) and also sends flowFlag. Its response handling
     * matches requestUserOrderList, including the optag check in parseResponse.
     */
    public static void requestUserOrderListV2(Context context, String ewaytoken, String loginid, int pagenum,
                                              String searchValue, String isid, String beginDate, String endDate, String flowFlag,
                                              String typeId, String createman, String companyids, final OnCommonCallBack<ReportOrderListBean> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            // Sent as a JSON number, as in requestUserOrderList.
            data.put(PARAMS_PAGE, pagenum);
            data.put("searchValue", searchValue);
            data.put("beginDate", beginDate);
            data.put("endDate", endDate);
            data.put("flowFlag", flowFlag);
            // Unlike requestUserOrderList, a null companyids is not replaced: the companyIds key
            // is left out when the value is null.
            data.put("companyIds", companyids);
            data.put("isid", isid);
            // The key is written as the literal "typeid", the same string that PARAMS_TYPEID
            // holds.
            data.put("typeid", typeId);
            data.put("createman", createman);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // This endpoint differs from the one requestUserOrderList posts to, even though both
        // methods parse into ReportOrderListBean.
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_GETREPAIRORDERLIST, params,
                new EWayHttpJsonCallBack<ReportOrderListBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          ReportOrderListBean response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          ReportOrderListBean errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected ReportOrderListBean parseResponse(
                            String rawJsonData, boolean isFailure) throws Throwable {
                        ReportOrderListBean repairPeoplesDetailBean = JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        ReportOrderListBean.class);
                        // Same rule as the other list request: when optag is false, the base
                        // class's four-argument onFailure receives status 0 and the opmsg, and
                        // null is returned in place of the bean.
                        if (!repairPeoplesDetailBean.isOptag()) {
                            onFailure(0, null,
                                    repairPeoplesDetailBean.getOpmsg(), null);
                            repairPeoplesDetailBean = null;
                        }
                        return repairPeoplesDetailBean;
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
     * Asks BASEDATA_QUERYEMPLOYEESTATUS about one employee within one area and returns the plain
     * BaseBeans result. parseResponse does no optag check, so a response whose optag is false
     * still reaches cb.onSuccess, and the caller must inspect it there.
     */
    public static void requetGetEmployeeStatus(Context context,
                                               String ewaytoken, String loginid, String employeeid,
                                               String areaid, final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            // employeeid and areaid are literal keys. Either one is omitted from the JSON if its
            // value is null.
            data.put("employeeid", employeeid);
            data.put("areaid", areaid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // The callback is typed on BaseBeans, so the caller receives only the generic status
        // fields that BaseBeans exposes.
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.BASEDATA_QUERYEMPLOYEESTATUS, params,
                new EWayHttpJsonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          BaseBeans errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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

                    // Parses the whole body into BaseBeans and returns whatever parseJson2Obj
                    // gives, without any further check.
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
     * Sends only the token and login id to REPAIR_UPDATECOMPANYINFO and delivers the
     * Repaircompanylist that the server returns.
     */
    public static void requestUpdateCompany(Context context,
                                            String ewaytoken, String loginid,
                                            final OnCommonCallBack<Repaircompanylist> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // The failure and finish handling below follow the same steps as in the other methods: a
        // BaseBeans opmsg if one is available, otherwise the raw body.
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.REPAIR_UPDATECOMPANYINFO, params,
                new EWayHttpJsonCallBack<Repaircompanylist>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          Repaircompanylist response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          Repaircompanylist errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected Repaircompanylist parseResponse(String rawJsonData,
                                                              boolean isFailure) throws Throwable {
                        // There is no optag check here, so the caller must inspect the returned
                        // Repaircompanylist to tell whether the operation succeeded.
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        Repaircompanylist.class);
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
     * Posts a binding between a company, an area, a repairer and a device type to
     * REPAIR_BIND_REPAIORS, and reports the generic BaseBeans result.
     */
    public static void requestBindRepair(Context context,
                                         String ewaytoken, String loginid, String bindcompanyid, String areaid,
                                         String repairerid, String devicetypeid,
                                         final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            // The keys are literals. Although PARAMS_DEVICETYPEID holds the same text,
            // devicetypeid is also written out literally below.
            data.put("bindcompanyid", bindcompanyid);
            data.put("areaid", areaid);
            data.put("repairerid", repairerid);
            // Each of these four ids is omitted from the JSON when the value passed is null.
            data.put("devicetypeid", devicetypeid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.REPAIR_BIND_REPAIORS, params,
                new EWayHttpJsonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          BaseBeans errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        // The result is passed to onSuccess whatever its optag value, because
                        // nothing here checks it.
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
     * Submits a repair order whose JSON the caller built in full as datajson, so the token and
     * login id must already be inside it. The whole string is URL-encoded before it is placed in
     * the "param" field.
     */
    public static void requestReportOrder(Context context, String datajson,
                                          final OnCommonCallBack<BaseBeans> cb) {
        RequestParams params = new RequestParams();
        // datajson must not be null: URLEncoder.encode throws a NullPointerException for a null
        // input, and this catch does not handle it.
        try {
            // Encodes the whole JSON text. For example, {"a":1} becomes %7B%22a%22%3A1%7D, whereas
            // methods that build a JSONObject put the raw text into the field.
            params.put(PARAMS, URLEncoder.encode(datajson, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch does not run for
            // this charset. If it ever did, the request would go out with no "param" field.
            e.printStackTrace();
        }
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.REPAIR_ADD_REPAIRORDER, params,
                new EWayHttpJsonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          BaseBeans errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        // Returns BaseBeans with no optag check, so a submission the server
                        // rejects but answers normally still reaches cb.onSuccess.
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
     * Fetches the list of trade types from BASEDATA_TRADE_TYPE, sending only the token and login
     * id.
     */
    public static void requestTradeTypeList(Context context, String ewaytoken, String loginid,
                                            final OnCommonCallBack<TradeTypeListBean> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // Every response body is parsed into TradeTypeListBean, and any failure is reported
        // through the shared opmsg logic.
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.BASEDATA_TRADE_TYPE, params,
                new EWayHttpJsonCallBack<TradeTypeListBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          TradeTypeListBean response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          TradeTypeListBean errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected TradeTypeListBean parseResponse(String rawJsonData,
                                                              boolean isFailure) throws Throwable {
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        TradeTypeListBean.class);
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
     * Fetches one page of areas for a company from PARAMS_GETAREAID. The context parameter is
     * named mContext here but is used just like context in the other methods.
     */
    public static void requestAreaidList(Context mContext,
                                         String ewaytoken, String loginid, String companyid,
                                         String pagenum, final OnCommonCallBack<AreadListBean> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            // companyid is a literal key and is dropped from the JSON when it is null.
            data.put("companyid", companyid);
            // pagenum is a String here, so JSONObject stores a JSON string. For example, "1" is
            // sent as "pagenum":"1", and a null pagenum removes the key.
            data.put(PARAMS_PAGE, pagenum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(mContext,
                EWayCommonHttpSetting.PARAMS_GETAREAID, params,
                new EWayHttpJsonCallBack<AreadListBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          AreadListBean response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          AreadListBean errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected AreadListBean parseResponse(String rawJsonData,
                                                          boolean isFailure) throws Throwable {
                        // Parses straight into AreadListBean with no optag check.
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        AreadListBean.class);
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
     * Fetches fault types from QUERY_FAULT_TYPE_CASH for the trade type the caller picked.
     */
    public static void requestFaultTypeList(Context context, String ewaytoken, String loginid, String tradetypeid,
                                            final OnCommonCallBack<FaultTypeListBean> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            // The tradetypeid argument is sent under the devicetypeid key, not under
            // PARAMS_TRADETYPEID. For example, tradetypeid "7" produces "devicetypeid":"7".
            data.put(PARAMS_DEVICETYPEID, tradetypeid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.QUERY_FAULT_TYPE_CASH, params,
                new EWayHttpJsonCallBack<FaultTypeListBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          FaultTypeListBean response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          FaultTypeListBean errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected FaultTypeListBean parseResponse(String rawJsonData,
                                                              boolean isFailure) throws Throwable {
                        // Returns the parsed FaultTypeListBean as it is, with no optag check.
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        FaultTypeListBean.class);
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
     * Fetches the details of one job, looked up by jobcode, from PARAMS_JOB_DETAILS.
     */
    public static void requestJobOrderDetail(Context context, String ewaytoken,
                                             String loginid, String jobcode,
                                             final OnCommonCallBack<ReportOrderDetailBean> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            // The job is identified only by jobcode. A null jobcode removes the key, and the
            // request is sent without it.
            data.put(PARAMS_JOBCODE, jobcode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // This callback extends EWayJsonCallBack, not the EWayHttpJsonCallBack that most other
        // methods here use. The overridden methods still match, so success, failure and finish
        // reach cb in the same way.
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_JOB_DETAILS, params,
                new EWayJsonCallBack<ReportOrderDetailBean>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          ReportOrderDetailBean response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          ReportOrderDetailBean errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected ReportOrderDetailBean parseResponse(
                            String rawJsonData, boolean isFailure) throws Throwable {
                        // Parses straight into ReportOrderDetailBean; no optag check is done.
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        ReportOrderDetailBean.class);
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
     * Fetches the cancellation details for one repair order, identified by repairid, from
     * PARAMS_CANCEL_DETAILS.
     */
    public static void requestCancelDetail(Context context, String ewaytoken,
                                           String loginid, String repairid,
                                           final OnCommonCallBack<CancelDetailBean> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_REPAIRID, repairid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // Also built on EWayJsonCallBack, like requestJobOrderDetail; the failure message logic is
        // the same as in the other methods.
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_CANCEL_DETAILS, params,
                new EWayJsonCallBack<CancelDetailBean>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          CancelDetailBean response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          CancelDetailBean errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected CancelDetailBean parseResponse(String rawJsonData,
                                                             boolean isFailure) throws Throwable {
                        // Parses straight into CancelDetailBean; no optag check is done.
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        CancelDetailBean.class);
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
     * Sends a confirmation about a cancellation to PARAMS_CANCEL_CONFIRM and reports the generic
     * BaseBeans result. All four identifying fields are Strings, so a null one is left out of the
     * JSON.
     */
    public static void requestConfirm(Context context, String ewaytoken,
                                      String loginid, String repairid, String cancleid,
                                      String frejobflag, String isconfirm,
                                      final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_REPAIRID, repairid);
            data.put(PARAMS_CANCLEID, cancleid);
            data.put(PARAMS_FREJOBFLAG, frejobflag);
            // frejobflag and isconfirm are passed through as given. This method does not check
            // their values before sending them.
            data.put(PARAMS_ISCONFIRM, isconfirm);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_CANCEL_CONFIRM, params,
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
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        // Returns the parsed BaseBeans without checking optag, so the caller must
                        // read the result to see whether the confirmation was accepted.
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        BaseBeans.class);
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
     * 根据设备编码、型号和公司名称获取设备信息
     */
    public static void requestRepairMessDetail(Context context, String ewaytoken,
                                               String loginid, String devicecode,
                                               String devicemodel, String companyname,
                                               String deviceid,
                                               final OnCommonCallBack<RepairMessInfoBean> cb) {
        // A JSONObject is built here and the device fields are added after the token and login id.
        // The device is described by any of devicecode, devicemodel, companyname or deviceid, and
        // each one is sent only when it is not null.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            // Only companyname is URL-encoded inside the JSON. The other fields go in as they are.
            // A null companyname is not encoded and is left out of the JSON, like any other null
            // field, so devicemodel, devicecode and deviceid are still added.
            data.put("companyname", companyname == null ? null : URLEncoder.encode(companyname, "UTF-8"));
            data.put("devicemodel", devicemodel);
            data.put("devicecode", devicecode);
            data.put("deviceid", deviceid);

        } catch (Exception e) {
            // The catch is for Exception, not JSONException, because URLEncoder.encode declares
            // UnsupportedEncodingException.
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // Posts to PARAMS_REPAIR_GETDEVICEMSG and delivers a RepairMessInfoBean.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_REPAIR_GETDEVICEMSG,
                params, new EWayHttpJsonCallBack<RepairMessInfoBean>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                          RepairMessInfoBean response) {
                        // Writes a verbose log line through the library's own Log class before the
                        // caller is notified. The onFailure below does the same.
                        Log.v("EWayHttp", "onSuccess========");
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          String rawJsonData, RepairMessInfoBean errorResponse) {
                        Log.v("EWayHttp", "onFail========");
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
                    protected RepairMessInfoBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        // Logs the full raw response body through LogCatUtil before parsing, so
                        // device data appears in the log output.
                        LogCatUtil.ewayLog("rawJsonData====返回数据=====" + rawJsonData);
                        RepairMessInfoBean mRepairMessBean = JsonUtils
                                .shareJsonUtils().parseJson2Obj(
                                        rawJsonData, RepairMessInfoBean.class);
                        // The parsed bean is logged only when it is not null. A null result still
                        // goes to the return below, and no optag check is done.
                        if (mRepairMessBean != null)
                            LogCatUtil.ewayLog("rawJsonData====jiexi=====" + mRepairMessBean.toString());
                        return mRepairMessBean;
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
     * 获取投诉类型列表
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param cb
     */
    public static void requestGetComplainType(Context context, String ewaytoken,
                                              String loginid,
                                              final OnCommonCallBack<ComplainTypeInfoBean> cb) {
        // Fetches the list of complaint types from PARAMS_GETCOMPLAINTYPE, sending only the token
        // and login id.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);

        } catch (Exception e) {
            // This catch is for Exception although only JSONObject.put calls can throw inside the
            // try. On a throw, the request is sent with whatever fields were added before it.
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETCOMPLAINTYPE,
                params, new EWayHttpJsonCallBack<ComplainTypeInfoBean>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                          ComplainTypeInfoBean response) {
                        // Logs through the library's Log class at verbose level and then forwards
                        // the result to the caller.
                        Log.v("EWayHttp", "onSuccess========");
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          String rawJsonData, ComplainTypeInfoBean errorResponse) {
                        Log.v("EWayHttp", "onFail========");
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
                    protected ComplainTypeInfoBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        // Logs the raw body before parsing it into ComplainTypeInfoBean. No optag
                        // check is done, so any parsed result goes to onSuccess.
                        Log.v("EWayHttp", "rawJsonData====返回数据=====" + rawJsonData);
                        return JsonUtils
                                .shareJsonUtils().parseJson2Obj(
                                        rawJsonData, ComplainTypeInfoBean.class);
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
     * Submits a complaint whose full JSON the caller built as datajson, including the token and
     * login id. It is sent the same way as requestReportOrder: URL-encoded into the "param" field
     * and posted to PARAMS_ADDCOMPLAIN.
     */
    public static void requestSubmitComplain(Context context, String datajson,
                                             final OnCommonCallBack<BaseBeans> cb) {
        // Logs the unencoded complaint JSON at error level before sending it. A null datajson is
        // passed to Log.e before the encode call below.
        Log.e("EWayHttp", datajson);
        RequestParams params = new RequestParams();
        try {
            // The same encoding as in requestReportOrder. For example, a space in a value becomes
            // + and a quote becomes %22 inside the field.
            params.put(PARAMS, URLEncoder.encode(datajson, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EWayHttp.getInstance().doPost(context,
                EWayCommonHttpSetting.PARAMS_ADDCOMPLAIN, params,
                new EWayHttpJsonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          BaseBeans response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, rawJsonResponse, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          BaseBeans errorResponse) {
                        if (cb != null) {
                            if (rawJsonData != null) {
                                BaseBeans baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData, BaseBeans.class);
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
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        // Returns BaseBeans without checking optag; the caller reads the result in
                        // onSuccess to learn whether the complaint was accepted.
                        return JsonUtils.shareJsonUtils()
                                .parseJson2Obj(rawJsonData, BaseBeans.class);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (cb != null) {
                            // cb.onFinsh is the last call made to the caller for this complaint
                            // request, after either onSuccess or onFail.
                            cb.onFinsh();
                        }
                    }
                });
    }
}
