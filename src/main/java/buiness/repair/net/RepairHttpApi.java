/*
 * Static helpers that send repair-order, inspection-order, fault-catalogue, contact and
 * approval-flow requests as HTTP POSTs through the shared EWayHttp instance. Each method builds a
 * JSON body, puts its text into one form field, and posts it to an endpoint constant from
 * EWayCommonHttpSetting. Most bodies are org.json JSONObjects holding ewaytoken, loginid and the
 * call's own keys, and several methods pick the id key and the endpoint from an int or string type
 * code. An anonymous callback parses the reply into that call's bean in parseResponse and relays
 * results to the caller's callback. On failure it usually reports the opmsg of a BaseBeans read
 * from the body, falling back to the raw text; each relay checks the caller's callback for null,
 * and the class keeps no mutable state.
 */
package buiness.repair.net;

import android.content.Context;

import buiness.flow.bean.FlowItemBean;
import buiness.flow.bean.FlowItemDetailBean;
import buiness.flow.bean.FlowStatusNumBean;
import buiness.flow.bean.FlowhistoryBean;
import buiness.flow.bean.NowFlowStateBean;
import buiness.flow.bean.ProcessDefaultBean;
import buiness.repair.model.bean.DynamicQueryListBean;
import buiness.repair.model.bean.EwayCompanyBean;
import buiness.repair.model.bean.EwayCountRepariBean;
import buiness.repair.model.bean.EwayTeamHistoryListBean;
import buiness.repair.model.bean.RepairFaultDoMethodListBean;
import buiness.repair.model.bean.RepairFaultReasonListBean;
import buiness.repair.model.bean.RepairFaultmsgListBean;
import buiness.repair.model.bean.RepairOrderListBean;
import buiness.repair.model.bean.RepairPeoplesDetailBean;
import buiness.repair.model.bean.SaveOrderDetailBean;
import buiness.repair.model.callback.OnCompanyMessCallBack;
import buiness.system.model.bean.CheckIdResultBean;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.setting.KeyConstants;
import buiness.user.check.bean.EwayCountCheckBean;
import buiness.user.device.model.UserCousomConfirmTypeBean;

import com.alibaba.fastjson.JSON;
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
 * 对于HTTP请求--API统一管理
 */
public class RepairHttpApi {
    /**
     * Name of the single form field that carries each request's JSON text. Every method in the
     * class puts its whole body under this one key, so the server receives everything as the value
     * of one param field and never as separate form fields.
     */
    private static final String PARAMS = "param";
    /**
     * Key for the raw address in the sign-in body. requestSignin also sends a second address under
     * the literal key signAddr, so both values travel side by side and neither replaces the other.
     */
    private static final String PARAMS_ADDR = "addr";
    /**
     * 报修
     */
    private static final String PARAMS_EMPLOYEEID = "employeeid";
    /**
     * Keys used when an order is dispatched in requestSendOrder. employeename is URL-encoded
     * before it goes into the JSON, while tel and employeeid are put as given; employeeid is also
     * reused by requestAddFriends.
     */
    private static final String PARAMS_EMPLOYEENAME = "employeename";
    /**
     * operhours and operposition are sent only by requestAcceptOrder. Of the two, only
     * operposition is URL-encoded inside the JSON; operhours goes out as the caller passed it.
     */
    private static final String PARAMS_OPERHOURS = "operhours";
    private static final String PARAMS_OPERPOSITION = "operposition";
    private static final String PARAMS_TEL = "tel";
    /**
     * 报修工单列表
     */
    private static final String PARAMS_EWAYTOKEN = "ewaytoken";
    /**
     * typeid key for the original list request; the count calls and the V2 list write the same key
     * as a literal string, so renaming this constant changes only requestRepairOrderList.
     */
    private static final String PARAMS_TYPEID = "typeid";
    /**
     * Page-number key. Its value type depends on the method: the list calls send
     * String.valueOf(pagenum), the fault, chat and company calls pass the caller's string, and
     * requestPeoplesList first puts an int that most of its branches later overwrite with an empty
     * string.
     */
    private static final String PARAMS_PAGE = "pagenum";
    /**
     * flag and repairdays are sent only by requestRepairOrderList; searchname is also sent by the
     * fault-catalogue list request.
     */
    private static final String PARAMS_FLAG = "flag";
    private static final String PARAMS_REPAIRDAYS = "repairdays";
    private static final String PARAMS_SEARCHNAME = "searchname";

    /**
     * loginid is put next to ewaytoken in each body this class builds itself, including the
     * fastjson bean of the reduce call; bodies that the caller supplies as a finished JSON string
     * are posted without any change.
     */
    private static final String PARAMS_LOGINID = "loginid";
    /**
     * personname is the contact name in requestAddFriends and is URL-encoded inside the JSON;
     * confirmtel below is the phone number that requestMsg sends with the order id.
     */
    private static final String PARAMS_PERSONNAME = "personname";
    private static final String PARAMS_CONFIRMTEL = "confirmtel";

    //故障上报
    private static final String PARAMS_DEVICETYPEID = "devicetypeid";
    private static final String PARAMS_USERTYPE = "usertype";
    private static final String PARAMS_REPAIRID = "repairid";
    /**
     * msgid, reasonid and methodid each name one catalogue entry for the three update calls.
     * version is the caller's string that the four catalogue check calls send to their endpoints
     * without change.
     */
    private static final String PARAMS_MSGID = "msgid";
    private static final String PARAMS_VERSION = "version";
    private static final String PARAMS_REASONID = "reasonid";
    private static final String PARAMS_METHODID = "methodid";
    /**
     * createman is sent by both list requests and by the repair count request, always taken from
     * the caller without any check here.
     */
    private static final String PARAMS_CREATEMAN = "createman";

    //故障签到
    private static final String PARAMS_JOBID = "jobid";
    /**
     * jobid and checkid are alternative keys for the same caller argument: methods that serve both
     * order kinds put the id under jobid for repair orders and under checkid for inspection
     * orders, and pick it with their type argument.
     */
    private static final String PARAMS_CHECKID = "checkid";
    /**
     * Put only by requestPeoplesList, and only when the caller passes a non-empty value.
     */
    private static final String PARAMS_NETPOINTID = "netpointid";//网点id

    /**
     * Posts the repair-order list query with the paging, filter and date fields from the caller.
     * pagenum is turned into text, so page 3 goes out as the string "3". org.json removes a key
     * whose value is null, so a filter left null is absent from the body rather than sent as null.
     * Results come back only through cb, which may be null.
     */
    public static void requestRepairOrderList(Context context, String ewaytoken, String loginid,
                                              String typeid, int usertype, int pagenum, String flag,
                                              String repairdays, String createman, String searchname,
                                              String isid, String begindate, String enddate,
                                              final OnCommonCallBack<RepairOrderListBean> cb) {
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_TYPEID, typeid);
            data.put(PARAMS_PAGE, String.valueOf(pagenum));
            data.put(PARAMS_FLAG, flag);
            data.put(PARAMS_REPAIRDAYS, repairdays);
            data.put(PARAMS_CREATEMAN, createman);
            data.put(PARAMS_SEARCHNAME, searchname);
            data.put("isid", isid);
            data.put("begindate", begindate);
            data.put("enddate", enddate);
        } catch (JSONException e) {
            // A failed put only prints the stack trace; the request is still posted with the keys
            // added before the failure.
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // The JSON text goes unencoded into the param field; the endpoint constant on the next
        // line decides which server action handles it.
        params.put(PARAMS, data.toString());
        // The anonymous callback turns the HTTP layer's five-argument callbacks into
        // OnCommonCallBack's shorter form, dropping the headers and the throwable.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.REPAIRORDER_LIST_REQUEST, params, new EWayHttpJsonCallBack<RepairOrderListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, RepairOrderListBean response) {
                // On success the caller gets the status, the unparsed body text and the bean that
                // parseResponse below built from that same text.
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, RepairOrderListBean errorResponse) {
                if (cb != null) {
                    // Failure mapping shared by most methods here: a body that parses as BaseBeans
                    // yields its opmsg as the message, a body that parses to null is passed
                    // through raw, and a missing body gives a null message. For example, a 500
                    // reply whose body holds an opmsg reaches the caller as onFail(500, opmsg).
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
            protected RepairOrderListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Maps the whole body onto RepairOrderListBean through the shared JsonUtils
                // parser. The isFailure flag is ignored, so success and error bodies are parsed in
                // exactly the same way.
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, RepairOrderListBean.class);
            }

            @Override
            public void onFinish() {
                // super.onFinish runs before the caller's onFinsh, so any work in the base class
                // is done by the time the caller reacts to the end of the request.
                super.onFinish();
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    //新接口获取维修工单列表
    public static void requestRepairOrderListV2(Context context, String ewaytoken, String loginid,
                                                int pagenum, String searchValue,
                                                String beginDate, String endDate, String flowFlag,
                                                String isid, String typeid, String createman,
                                                final OnCommonCallBack<RepairOrderListBean> cb) {
        // Same flow as requestRepairOrderList but posted to PARAMS_GETJOBORDERLIST with camelCase
        // keys such as searchValue, beginDate, endDate and flowFlag. These keys are literals,
        // written exactly as the endpoint reads them, and only pagenum is converted to a string;
        // the other arguments are put as given.
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("pagenum", String.valueOf(pagenum));
            data.put("searchValue", searchValue);
            data.put("beginDate", beginDate);
            data.put("endDate", endDate);
            data.put("flowFlag", flowFlag);
            data.put("isid", isid);
            data.put("typeid", typeid);
            data.put("createman", createman);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // The callback matches the one in requestRepairOrderList and parses into the same
        // RepairOrderListBean, so both list endpoints fill the same bean type for the caller.
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETJOBORDERLIST, params, new EWayHttpJsonCallBack<RepairOrderListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, RepairOrderListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, RepairOrderListBean errorResponse) {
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
            protected RepairOrderListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, RepairOrderListBean.class);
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
     * Fetches order counts for the given filters. flag chooses the variant: 1401 posts to
     * PARAMS_GETTOTALCOUNTNUM, and 1402 posts to PARAMS_GETTOTALREPAIRCOUNTNUM and is also the
     * only case that adds companyIds. For example, flag 1401 ignores companyids entirely, while
     * flag 1402 sends it under companyIds.
     */
    public static void requestRepaiCountNum(Context context, String ewaytoken, String loginid, String searchValue,
                                            String beginDate, String endDate,int flag,
                                            String typeid, String createman,String companyids, final OnCommonCallBack<EwayCountRepariBean> cb) {
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("searchValue", searchValue);
            data.put("beginDate", beginDate);
            data.put("endDate", endDate);
            data.put("typeid", typeid);
            data.put("createman", createman);
            // companyIds is added only for the 1402 variant; with flag 1401 the argument is not
            // read at all, even when the caller passes a value.
            if(flag==1402){
                data.put("companyIds",companyids);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        String ipstr = "";

        // The endpoint is chosen from the same flag as the companyIds test above, so the body and
        // the endpoint always match the same variant.
        if(flag==1401){
            ipstr = EWayCommonHttpSetting.PARAMS_GETTOTALCOUNTNUM;
        }else  if(flag==1402){
            ipstr = EWayCommonHttpSetting.PARAMS_GETTOTALREPAIRCOUNTNUM;
        }

        EWayHttp.getInstance().doPost(context, ipstr, params, new EWayHttpJsonCallBack<EwayCountRepariBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, EwayCountRepariBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, EwayCountRepariBean errorResponse) {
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
            protected EwayCountRepariBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Parses the count reply into EwayCountRepariBean, the bean both count variants
                // return to the caller.
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, EwayCountRepariBean.class);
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
     * Sends the repair id under the literal key repairid to PARAMS_REBACK_REPAIRORDER. The reply
     * is read only as BaseBeans, so the caller gets the status, the raw text and the generic bean.
     */
    public static void requestRepaiReBack(Context context, String ewaytoken, String loginid, String repairid,  final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("repairid", repairid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_REBACK_REPAIRORDER, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    //巡检工单接口实现

    //获取巡检工单数量统计
    public static void requestChekcCountNum(Context context, String ewaytoken, String loginid, String searchValue,
                                            String beginDate, String endDate,
                                            String faulttypeid, String typeid,
                                            String companyIds, final OnCommonCallBack<EwayCountCheckBean> cb) {
        // Inspection version of the count request: one fixed endpoint, with companyIds and
        // faulttypeid always put. Any value left null is dropped from the body by org.json, so the
        // filter is simply absent.
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("searchValue", searchValue);
            data.put("beginDate", beginDate);
            data.put("endDate", endDate);
            data.put("faulttypeid", faulttypeid);
            data.put("typeid", typeid);
            data.put("companyIds", companyIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        // A single endpoint is held in a local variable; unlike the repair count call, no flag is
        // read, so there is no second variant here.
        String ipstr = EWayCommonHttpSetting.PARAMS_GETTOTALCHECKNUM;

        EWayHttp.getInstance().doPost(context, ipstr, params, new EWayHttpJsonCallBack<EwayCountCheckBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, EwayCountCheckBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, EwayCountCheckBean errorResponse) {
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
            protected EwayCountCheckBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Parses into EwayCountCheckBean, which differs from the repair count bean, so
                // callers of the two count methods handle different types.
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, EwayCountCheckBean.class);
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
     * 签到
     *
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param addr
     * @param jobid
     * @param type      1报修工单签到；其他为巡检工单签到
     * @param cb
     */
    public static void requestSignin(Context context, String ewaytoken, String loginid, String addr,
                                     String signAddr,
                                     String jobid, int type, String signdistance,
                                     final OnCommonCallBack<BaseBeans> cb) {
        // Signs in at an order. ewaytoken, loginid, addr, signdistance and signAddr are sent for
        // both order kinds; the id goes under jobid when type is 1 and under checkid for any other
        // value. For example, type 2 with id "J1" puts checkid "J1" and later selects
        // CHECK_ORDER_SIGNIN.
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_ADDR, addr);
            data.put("signdistance", signdistance);
            data.put("signAddr", signAddr);
            // Only the exact value 1 selects the repair key; every other type, including 0 or
            // negative values, is handled as an inspection sign-in.
            if (type == 1) {
                data.put(PARAMS_JOBID, jobid);

            } else {
                data.put(PARAMS_CHECKID, jobid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        String uri;
        // The endpoint uses the same type test as the key above, so the id key and the endpoint
        // always belong to the same order kind.
        if (type == 1) {
            uri = EWayCommonHttpSetting.REPAIR_ORDER_SIGNIN;
        } else {
            uri = EWayCommonHttpSetting.CHECK_ORDER_SIGNIN;
        }
        EWayHttp.getInstance().doPost(context, uri, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                // The sign-in reply is read as BaseBeans only; any extra data in it reaches the
                // caller only as part of the raw text passed to onSuccess.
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

    //获取工单限制范围
    public static void requestGetLimitRangeData(Context context, String ewaytoken, String loginid, String jobid,
                                                String jobtype, final OnCommonCallBack<BaseBeans> cb) {
        // Asks PARAMS_SIGN_LIMIT_DISTANCE for the limit range of one order. The id is always sent
        // under jobid, unlike requestSignin which switches to checkid, and jobtype is passed as
        // the caller's string so the kind of order is told by that value instead.
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("jobid", jobid);
            data.put("jobtype", jobtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_SIGN_LIMIT_DISTANCE, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                // Parsed as BaseBeans, so the caller reads any range value from the raw text given
                // to onSuccess.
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

    //减单接口实现

    /**
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param fromjobid
     * @param flag      0减单，其他为取消本次减单
     * @param cb
     */
    public static void requestPutReduceInfo(Context context, String ewaytoken, String loginid, String fromjobid, int flag,
                                            final OnCommonCallBack<BaseBeans> cb) {
        // Builds the body from TempFromjobidBean with fastjson instead of org.json, which nests
        // the order id as datajson.fromjobid rather than at the top level. fastjson takes key
        // names from the getters, so renaming a getter renames the key. For example, fromjobid
        // "R9" yields datajson {"fromjobid":"R9"} next to ewaytoken and loginid.
        TempFromjobidBean tempTempFromjobid = new TempFromjobidBean();
        tempTempFromjobid.setDatajson(new TempFromJobId(fromjobid));
        tempTempFromjobid.setEwaytoken(ewaytoken);
        tempTempFromjobid.setLoginid(loginid);
        RequestParams params = new RequestParams();
        // The bean is turned into text here, once, and that text is what goes into the param field
        // without any URL encoding.
        params.put(PARAMS, JSON.toJSONString(tempTempFromjobid));
        String tempapi;
        // flag 0 posts to the add endpoint; any other value, not only 1, posts to the cancel
        // endpoint, so a reduce must pass exactly 0.
        if (flag == 0) {
            tempapi = EWayCommonHttpSetting.PARSM_REDUCE_ADDREPAIR_FROM_REPAIR;
        } else {
            tempapi = EWayCommonHttpSetting.PARSM_REDUCE_CANCLEREPAIR_FROM_REPAIR;
        }
        EWayHttp.getInstance().doPost(context, tempapi, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * 保存工单
     *
     * @param context
     * @param datajson 工单详情json
     * @param cb
     */
    public static void requestSaveOrder(Context context, String datajson,
                                        final OnCommonCallBack<BaseBeans> cb) {
        // The caller supplies the complete order JSON. It is URL-encoded as UTF-8 before being put
        // in the param field, unlike the JSONObject-based calls that send their text as is; for
        // example, a space becomes + and a double quote becomes %22 inside the field.
        RequestParams params = new RequestParams();
        try {
            params.put(PARAMS, URLEncoder.encode(datajson, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.REPAIR_SAVE_ORDERDETAIL, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                // The save reply is read only as BaseBeans, so the caller sees status, raw text
                // and the generic bean, the same result shape as the other order actions.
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
     * Rejects an order with a remark, sending jobid and remark as given. Its success path differs
     * from the rest of the class, as described at the onSuccess check below.
     */
    public static void requestDisagreeOrder(Context context, String ewaytoken, String loginid,
                                            String jobid, String remark, final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("jobid", jobid);
            data.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_DISAGREE_ORDERDETIAL, params, new EWayHttpJsonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
                // The raw body is parsed again as BaseBeans and the caller's onSuccess receives
                // opmsg in place of the raw text. If the body is null or parses to null, onSuccess
                // is not called at all and the caller sees only onFinsh.
                if (cb != null && rawJsonResponse != null) {
                    BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonResponse, BaseBeans.class);
                    if (baseBeans != null) {
                        // The bean from parseResponse is still passed as the third argument, so
                        // the caller gets opmsg as text and the full bean together.
                        cb.onSuccess(statusCode, baseBeans.getOpmsg(), response);
                    }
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * 更新身份证号
     *
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param personid
     * @param idcard
     * @param cb
     */
    public static void upDataIdCard(Context context, String ewaytoken, String loginid,
                                    String personid, String idcard, final OnCommonCallBack<BaseBeans> cb) {
        // Sends personid and idcard to CHECK_JOB_UPDATEIDCARD. idcard goes as given, with no
        // encoding or format check in this method, so any check has to happen before the call.
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("personid", personid);
            data.put("idcard", idcard);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.CHECK_JOB_UPDATEIDCARD, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param personid  身份证id
     * @param companyid 问题件公司
     * @param cb
     */

    public static void requestIdInfoApi(Context context, String ewaytoken, String loginid,
                                        String personid, String companyid, final OnCommonCallBack<CheckIdResultBean> cb) {
        // Queries CHECK_JOB_CHECKIDCARD for personid in the context of companyid. The reply is
        // parsed into CheckIdResultBean, the only call in this class that uses that bean.
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("personid", personid);
            data.put("companyid", companyid);//问题件公司
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.CHECK_JOB_CHECKIDCARD, params, new EWayHttpJsonCallBack<CheckIdResultBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CheckIdResultBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, CheckIdResultBean errorResponse) {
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
            protected CheckIdResultBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // The failure path still reads the body as BaseBeans for its opmsg; only the
                // success bean uses CheckIdResultBean.
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CheckIdResultBean.class);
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
     * Loads a people list whose endpoint depends on type, with the branches tested in order
     * TAG_REPAIR_PEOPLE, TAG_REPAIR_MORETEL, TAG_REPAIR_ASSESSMENT, 1, then everything else. The
     * order id always goes under jobid. Only the TAG_REPAIR_MORETEL branch keeps the page number;
     * every other branch overwrites it with an empty string. For example, pagenum 2 reaches the
     * server as the number 2 for more contacts and as "" for the other types.
     */
    public static void requestPeoplesList(Context context, String ewaytoken, String loginid, int pagenum, int type,
                                          String netpointid, String jobid, int assessmentType, final OnCommonCallBack<RepairPeoplesDetailBean> cb) {
        JSONObject data = new JSONObject();
        // Both log lines run on every call before the body is built, whatever the type; they do
        // not affect the request.
        LogCatUtil.ewayLog("RepairHttpApi--requestPeoplesList种类-----1120同行维修员---1122更多联系人--1125评价人---1报修选维修员--其他即同片区维修员----"
                + type);
        LogCatUtil.ewayLog("EWayCommonHttpApi--requestPeoplesList-----中也有调用查询同片区维修员接口--------");

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            // Put as an int, not a string, unlike the list calls; it survives only on the
            // TAG_REPAIR_MORETEL path.
            data.put(PARAMS_PAGE, pagenum);
            data.put(PARAMS_JOBID, jobid);

            // A null or empty netpointid is left out instead of being sent as an empty value, so
            // the server sees the field only when the caller has one.
            if (netpointid != null && !netpointid.equals("")) {
                data.put(PARAMS_NETPOINTID, netpointid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String uri;
        if (type == KeyConstants.TAG_REPAIR_PEOPLE) {//同行维修员
            uri = EWayCommonHttpSetting.REPAIR_PEOPLES_LIST;
            try {
                // Overwrites the int page put above with an empty string, so this list is
                // requested without paging.
                data.put(PARAMS_PAGE, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == KeyConstants.TAG_REPAIR_MORETEL) {//更多联系人
            // The only branch that leaves pagenum as put earlier, so more-contact results can be
            // fetched page by page.
            uri = EWayCommonHttpSetting.REPAIR_MORE_TEL;
        } else if (type == KeyConstants.TAG_REPAIR_ASSESSMENT)//评价人
        {
            if (assessmentType == 7001) {
                uri = EWayCommonHttpSetting.CHECK_ASSESSMENT_PEOPLES;
            } else
            {
                uri = EWayCommonHttpSetting.CHECK_ASSESSMENT_PEOPLES;
            }
            try {
                data.put(PARAMS_PAGE, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type == 1) {//报修选维修员
            uri = EWayCommonHttpSetting.REPAIR_GET_REPAIRERS;
            try {
                data.put(PARAMS_PAGE, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else//其他即同片区维修员接口
        {
            uri = EWayCommonHttpSetting.REPAIR_GET_REPAIRERS;
            try {
                data.put(PARAMS_PAGE, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The body text is taken only after the type branches, so the pagenum override above is
        // already part of what gets sent.
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, uri, params, new EWayHttpJsonCallBack<RepairPeoplesDetailBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, RepairPeoplesDetailBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, RepairPeoplesDetailBean errorResponse) {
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
            protected RepairPeoplesDetailBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Every people list, whatever its endpoint, is parsed into
                // RepairPeoplesDetailBean, so the caller handles one bean type for all of them.
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, RepairPeoplesDetailBean.class);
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
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param jobid
     * @param confirmtel 客户电话号码（国内外）
     * @param type       1100、1101时按维修工单传jobid，其他按巡检工单传checkid
     * @param cb
     */
    public static void requestMsg(Context context, String ewaytoken, String loginid,
                                  String jobid, String confirmtel, int type, final OnCommonCallBack<BaseBeans> cb) {
        // Posts confirmtel with the order id to GET_MSG. type 1100 or 1101 puts the id under
        // jobid, every other type under checkid, and the endpoint is the same for all of them; for
        // example, type 5 with id "A" sends checkid "A".
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            if (type == 1100 || type == 1101) {
                data.put(PARAMS_JOBID, jobid);

            } else {
                data.put(PARAMS_CHECKID, jobid);
            }
            // confirmtel is put after the id key, whichever key was chosen, so it is present for
            // both order kinds.
            data.put(PARAMS_CONFIRMTEL, confirmtel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.GET_MSG, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * 评价接口
     *
     * @param context
     * @param datajson
     * @param type
     * @param cb
     */
    public static void requestAssessment(Context context, String datajson, int type, final OnCommonCallBack<BaseBeans> cb) {
        // Posts a caller-built assessment JSON, URL-encoded as in requestSaveOrder. type 1100 goes
        // to REPAIR_ASSESSMENT, 1101 to USER_ASSESSMENT and any other value to CHECK_ASSESSMENT;
        // these are the same two codes that requestMsg sends under jobid.
        RequestParams params = new RequestParams();
        try {
            params.put(PARAMS, URLEncoder.encode(datajson, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uri;
        // Codes are checked one by one with ==, so an unknown code falls to the inspection
        // endpoint instead of failing.
        if (type == 1100) {
            uri = EWayCommonHttpSetting.REPAIR_ASSESSMENT;

        } else if (type == 1101) {
            uri = EWayCommonHttpSetting.USER_ASSESSMENT;
        } else {
            uri = EWayCommonHttpSetting.CHECK_ASSESSMENT;
        }
        EWayHttp.getInstance().doPost(context, uri, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /*------------------维修工单----巡检工单获取客户签名方式-------*/
    public static void requestGetCustomConfirmType(
            Context context, String ewaytoken, String loginid,
            String jobid,String mflag, final OnCommonCallBack<UserCousomConfirmTypeBean> cb) {
        // Builds the body with fastjson's JSONObject rather than org.json. The id goes under jobid
        // for both order kinds; only the endpoint depends on mflag.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_JOBID, jobid);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        String strTempapi="";
        // mflag is compared as "check".equals(mflag), so a null mflag is just an unmatched value
        // and does not throw here. "check" selects PARAMS_CHECK_GETCONFIRMTYPE and "repair"
        // selects PARASMS_JOB_GETCONFIRMTYPE.
        if("check".equals(mflag))
        {
            strTempapi=EWayCommonHttpSetting.PARAMS_CHECK_GETCONFIRMTYPE;
        }else if("repair".equals(mflag))
        {
            strTempapi=EWayCommonHttpSetting.PARASMS_JOB_GETCONFIRMTYPE;
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, strTempapi, params, new EWayHttpJsonCallBack<UserCousomConfirmTypeBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCousomConfirmTypeBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCousomConfirmTypeBean errorResponse) {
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
            protected UserCousomConfirmTypeBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // The confirm-type reply is parsed into UserCousomConfirmTypeBean for both order
                // kinds, so the caller does not branch on mflag to read it.
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, UserCousomConfirmTypeBean.class);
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


    /*---------------工单报告文件----------------*/

    // type：0 维修，1 巡检，3、4 验收文件预览
    public static void requestAssessmentReportFile(Context context, String ewaytoken, String loginid, String jobid, String type, final OnCommonCallBack<BaseBeans> cb) {
        // type is a string code. "0" puts the id as repairId, "1" as checkId, and "3" and "4" both
        // as id; a second chain then picks the matching endpoint for each code. For example, type
        // "3" puts id = jobid and posts to ACCEPTANCE_PREVIEWPDF.
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            if ("0".equals(type)) {
                data.put("repairId", jobid);
            } else if ("1".equals(type)) {
                data.put("checkId", jobid);
            } else if ("3".equals(type)) {
                data.put("id", jobid);
            } else if ("4".equals(type)) {
                data.put("id", jobid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        String path = "";
        // The path is chosen separately from the key above, using the same four codes, so the two
        // chains have to stay in step when a code is added.
        if ("0".equals(type)) {
            path = EWayCommonHttpSetting.ASSESSMENT_REPORT_FILE;
        } else if ("1".equals(type)) {
            path = EWayCommonHttpSetting.ASSESSMENT_CHECK_FILE;
        } else if ("3".equals(type)) {
            path = EWayCommonHttpSetting.ACCEPTANCE_PREVIEWPDF;
        } else if ("4".equals(type)) {
            path = EWayCommonHttpSetting.ACCEPTANCE_PREVIEw_SETPDF;
        }

        EWayHttp.getInstance().doPost(context, path, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                // The report reply is read as BaseBeans; any file data in it reaches the caller
                // through the raw text given to onSuccess.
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
     * Logs the unencoded JSON through the library Log at error level, then URL-encodes it as
     * requestSaveOrder does before posting to REPAIR_ORDER_CANCEL.
     */
    public static void requestCancelOrder(Context context, String datajson, final OnCommonCallBack<BaseBeans> cb) {
        Log.e("EWayHttp", datajson);
        RequestParams params = new RequestParams();
        try {
            // If encoding fails, no param field is put and the post still goes out; the log line
            // above has already shown the original JSON.
            params.put(PARAMS, URLEncoder.encode(datajson, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.REPAIR_ORDER_CANCEL, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * 接单
     *
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param jobid
     * @param operhours
     * @param operposition
     * @param type         1维修工单，其他为巡检工单
     * @param cb
     */
    public static void requestAcceptOrder(Context context, String ewaytoken, String loginid,
                                          String jobid, String operhours, String operposition,
                                          int type, final OnCommonCallBack<BaseBeans> cb) {
        // Accepts an order: type 1 puts the id under jobid and posts to REPAIR_GETJOB, while any
        // other value uses checkid and CHECK_GETJOB. operhours goes as given, and operposition is
        // URL-encoded inside the JSON.
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            if (type == 1) {
                data.put(PARAMS_JOBID, jobid);
            } else {
                data.put(PARAMS_CHECKID, jobid);
            }
            data.put(PARAMS_OPERHOURS, operhours);
            // Encoding the position inside the JSON means a space arrives as + within the param
            // text, which itself is not encoded again here.
            data.put(PARAMS_OPERPOSITION, URLEncoder.encode(operposition, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        String uri;
        if (type == 1) {//1维修工单，其他为巡检
            uri = EWayCommonHttpSetting.REPAIR_GETJOB;
        } else {
            uri = EWayCommonHttpSetting.CHECK_GETJOB;
        }
        EWayHttp.getInstance().doPost(context, uri, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * Dispatches or re-dispatches an order to an employee. TAG_REPAIR_ORDER and TAG_REPAIR_REORDER
     * put the id under jobid and all other types under checkid. The uri chain then maps each of
     * the four tags to its own endpoint: send, resend, inspection send and inspection resend.
     */
    public static void requestSendOrder(Context context, String ewaytoken, String loginid,
                                        String jobid, String employeeid,
                                        String employeename, String tel, int type,
                                        final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            if (type == KeyConstants.TAG_REPAIR_ORDER || type == KeyConstants.TAG_REPAIR_REORDER) {//派单和重新派单接口
                data.put(PARAMS_JOBID, jobid);
            } else {
                data.put(PARAMS_CHECKID, jobid);
            }
            // employeeid and tel go as given, and employeename is URL-encoded, so a name with
            // spaces or non-ASCII characters arrives percent-encoded inside the JSON.
            data.put(PARAMS_EMPLOYEEID, employeeid);
            data.put(PARAMS_TEL, tel);
            data.put(PARAMS_EMPLOYEENAME, URLEncoder.encode(employeename, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        String uri = null;
        // The key was chosen from the two repair tags only, while the endpoint is chosen from all
        // four tags, so the inspection tags always pair with the checkid key.
        if (type == KeyConstants.TAG_REPAIR_ORDER) {
            uri = EWayCommonHttpSetting.REPAIR_SENDJOB;
        } else if (type == KeyConstants.TAG_REPAIR_REORDER) {
            uri = EWayCommonHttpSetting.REPAIR_RESENDJOB;
        } else if (type == KeyConstants.TAG_CHECK_ORDER)//巡检
        {
            uri = EWayCommonHttpSetting.PARAMS_CHECK_SENDORDER;
        } else if (type == KeyConstants.TAG_CHECK_REORDER) {
            uri = EWayCommonHttpSetting.CHECK_RESENDJOB;
        }
        EWayHttp.getInstance().doPost(context, uri, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param jobid     单号
     * @param type      1171为巡检，其他为维修
     * @param cb
     */
    public static void requestDynamicQuery(Context context, String ewaytoken, String loginid,
                                           String jobid, final int type,
                                           final OnCommonCallBack<DynamicQueryListBean> cb) {
        // Fetches an order's progress list. type 1171 sends checkid to CHECK_DYNAMIC_QUERY, and
        // any other value sends jobid to REPAIR_DYNAMIC_QUERY, with the key and the endpoint
        // chosen by the same test.
        JSONObject data = new JSONObject();

        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            if (type == 1171) {
                data.put(PARAMS_CHECKID, jobid);

            } else {
                data.put(PARAMS_JOBID, jobid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String uri;
        if (type == 1171) {
            uri = EWayCommonHttpSetting.CHECK_DYNAMIC_QUERY;
        } else {
            uri = EWayCommonHttpSetting.REPAIR_DYNAMIC_QUERY;
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        // Uses EWayJsonCallBack rather than EWayHttpJsonCallBack; its text argument is named msg
        // and is forwarded unchanged on success and passed through the BaseBeans opmsg lookup on
        // failure.
        EWayHttp.getInstance().doPost(context, uri, params, new EWayJsonCallBack<DynamicQueryListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String msg, DynamicQueryListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, msg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, DynamicQueryListBean errorResponse) {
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
            protected DynamicQueryListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Parsed into DynamicQueryListBean with the shared JsonUtils parser, as most other
                // calls here are.
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, DynamicQueryListBean.class);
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
     * 获取工单详情
     *
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param jobid
     * @param cb
     */
    public static void requestOrderDetail(Context context, String ewaytoken, String loginid,
                                          String jobid, final OnCommonCallBack<SaveOrderDetailBean> cb) {

        // Loads one order's detail by jobid into SaveOrderDetailBean, using EWayJsonCallBack as
        // requestDynamicQuery does; the id is always sent under jobid.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_JOBID, jobid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.REPAIR_GET_ORDER_DETAIL, params, new EWayJsonCallBack<SaveOrderDetailBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String msg, SaveOrderDetailBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, msg, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, SaveOrderDetailBean errorResponse) {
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
            protected SaveOrderDetailBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // parseResponse here calls fastjson's JSON.parseObject directly instead of
                // JsonUtils, and logs both the raw body and the parsed bean's toString, so each
                // detail reply appears twice in the log.
                LogCatUtil.ewayLog("json数据---" + rawJsonData);
                SaveOrderDetailBean repairOrderListBean = JSON.parseObject(rawJsonData, SaveOrderDetailBean.class);
                LogCatUtil.ewayLog("repairOrderListBean---" + repairOrderListBean.toString());
                return repairOrderListBean;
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

    //故障信息、故障原因、处理方法列表
    public static void requestGetfaultmsgListInfo(Context context, String url, final int flag, String ewaytoken, String loginid, String mDevicetypeid, String pagenum, String searchname, final OnCommonCallBack cb) {
        // Loads one of three fault catalogues from a url the caller gives. flag picks the bean
        // type: 1161 fault messages, 1162 fault reasons, 1163 handling methods. The three ifs are
        // separate, so any other flag posts nothing and cb gets no callback at all, not even
        // onFinsh. cb is a raw OnCommonCallBack, so the caller has to know which bean type goes
        // with the flag it passed.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_DEVICETYPEID, mDevicetypeid);
            // pagenum and searchname are put as the caller's strings; unlike the list calls, no
            // number is converted here.
            data.put(PARAMS_PAGE, pagenum);
            data.put(PARAMS_SEARCHNAME, searchname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        if (flag == 1161) {
            // The body is the same for all three catalogues; only the bean that parseResponse
            // builds changes with the flag.
            EWayHttp.getInstance().doPost(context, url, params, new EWayHttpJsonCallBack<RepairFaultmsgListBean>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, RepairFaultmsgListBean response) {
                    if (cb != null) {
                        cb.onSuccess(statusCode, rawJsonResponse, response);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, RepairFaultmsgListBean errorResponse) {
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
                protected RepairFaultmsgListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // Fault-message replies become RepairFaultmsgListBean; the reason and method
                    // branches below parse into their own bean types.
                    return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, RepairFaultmsgListBean.class);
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
        // The ifs are not chained with else; only one can match because each tests a different
        // value of the same flag.
        if (flag == 1162)//故障原因
        {
            EWayHttp.getInstance().doPost(context, url, params, new EWayHttpJsonCallBack<RepairFaultReasonListBean>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, RepairFaultReasonListBean response) {
                    if (cb != null) {
                        cb.onSuccess(statusCode, rawJsonResponse, response);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, RepairFaultReasonListBean errorResponse) {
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
                protected RepairFaultReasonListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, RepairFaultReasonListBean.class);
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
        if (flag == 1163)//故障处理方法
        {
            EWayHttp.getInstance().doPost(context, url, params, new EWayHttpJsonCallBack<RepairFaultDoMethodListBean>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, RepairFaultDoMethodListBean response) {
                    if (cb != null) {
                        cb.onSuccess(statusCode, rawJsonResponse, response);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, RepairFaultDoMethodListBean errorResponse) {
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
                protected RepairFaultDoMethodListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, RepairFaultDoMethodListBean.class);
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

    //更新故障信息
    public static void requestUpdatefaultmsg(Context context, String ewaytoken, String loginid, String msgid, final OnCommonCallBack<BaseBeans> cb) {
        // Sends msgid to PARAMS_UPDATEFAULTMSG. Reasons and handling methods have their own update
        // calls below with the same shape and their own id key.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_MSGID, msgid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_UPDATEFAULTMSG, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    //更新故障原因
    public static void requestUpdatefaultreason(Context context, String ewaytoken, String loginid, String reasonid, final OnCommonCallBack<BaseBeans> cb) {
        // Sends reasonid to PARAMS_UPDATEFAULTREASON, the reason counterpart of the fault-message
        // update above.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_REASONID, reasonid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_UPDATEFAULTREASON, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });

    }

    //更新故障处理方法
    public static void requestUpdatedomethod(Context context, String ewaytoken, String loginid, String methodid, final OnCommonCallBack<BaseBeans> cb) {
        // Sends methodid to PARAMS_UPDATEGETDOMETHOD, the handling-method counterpart of the two
        // updates above.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_METHODID, methodid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_UPDATEGETDOMETHOD, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * Adds employeeid as a contact in groupid. personname is URL-encoded inside the JSON, and
     * descstr and listid are always sent as empty strings, so the server always receives both
     * keys.
     */
    public static void requestAddFriends(Context context, String ewaytoken, String loginid,
                                         String groupid, String employeeid, String personname, final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_EMPLOYEEID, employeeid);
            data.put(PARAMS_PERSONNAME, URLEncoder.encode(personname, "UTF-8"));
            data.put("groupid", groupid);
            // Fixed empty values are put for every call, so callers cannot pass a description or
            // list id through this method.
            data.put("descstr", "");
            data.put("listid", "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_ADD_FRIENDS, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * Sends the caller's version to PARAMS_GETFAULTMSG_CASH_NEW. Only BaseBeans is parsed, so any
     * answer beyond opmsg is read by the caller from the raw text.
     */
    public static void requestHavenewfaultmsg(Context context, String ewaytoken, String loginid, String version, final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_VERSION, version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETFAULTMSG_CASH_NEW, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * Same body as the fault-message check, posted to PARAMS_GETFAULTREASON_CASH_NEW for the
     * reason catalogue.
     */
    public static void requestHavenewReasonmsg(Context context, String ewaytoken, String loginid, String version, final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_VERSION, version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETFAULTREASON_CASH_NEW, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * Same body again, posted to PARAMS_NEWDOMETHOD for the handling-method catalogue.
     */
    public static void requestHavenewDomsg(Context context, String ewaytoken, String loginid, String version, final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_VERSION, version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_NEWDOMETHOD, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * Fourth catalogue check, posted to PARAMS_HAVENEWFAULTTYPE2CASH with the same token, login id
     * and version body as the three above.
     */
    public static void requestdeviceHavenewfaulttype2cash(Context context, String ewaytoken, String loginid, String version, final OnCommonCallBack<BaseBeans> cb) {
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_VERSION, version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_HAVENEWFAULTTYPE2CASH, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    //服务单群聊天

    /**
     * @param mContext
     * @param ewaytoken
     * @param loginid
     * @param jobcode
     * @param pagenum
     * @param cb
     */
    public static void requestTeamNIMHistoryMess(Context mContext, String ewaytoken, String loginid, String jobcode, String pagenum, final OnCommonCallBack<EwayTeamHistoryListBean> cb) {
        // Loads a page of chat history for an order's team. The jobcode argument is sent under the
        // jobid key, and pagenum is passed as the caller's string.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_JOBID, jobcode);
            data.put(PARAMS_PAGE, pagenum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(mContext, EWayCommonHttpSetting.PARAMS_GETHISTORY_MESS_NIM, params, new EWayHttpJsonCallBack<EwayTeamHistoryListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, EwayTeamHistoryListBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, EwayTeamHistoryListBean errorResponse) {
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
            protected EwayTeamHistoryListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Parsed into EwayTeamHistoryListBean, the only call in this class that returns
                // that bean.
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, EwayTeamHistoryListBean.class);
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

    //公司列表
    public static void requestCompanyMess(Context context, String ewaytoken, String loginid, String companyName,
                                          String pagenum, final OnCompanyMessCallBack cb) {
        // Searches companies by name, page by page, and reports through OnCompanyMessCallBack
        // instead of OnCommonCallBack. onSuccess passes only the bean, and onFailure passes the
        // raw body without the opmsg lookup the other methods use.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("companyName", companyName);
            data.put(PARAMS_PAGE, pagenum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.REPAIR_COMPANY_SEARCH, params, new EWayHttpJsonCallBack<EwayCompanyBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, EwayCompanyBean response) {
                if (cb != null) {
                    cb.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, EwayCompanyBean errorResponse) {
                if (cb != null) {
                    // The raw body, which may be null, goes straight to the caller; no BaseBeans
                    // parse is tried here.
                    cb.onFail(statusCode, rawJsonData);
                }
            }

            @Override
            protected EwayCompanyBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                EwayCompanyBean mEwayCompanyBean = null;
                // A null or empty body returns null without calling the parser, so onSuccess may
                // receive a null bean for an empty reply.
                if (rawJsonData != null && !rawJsonData.equals("")) {
                    mEwayCompanyBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, EwayCompanyBean.class);
                }
                return mEwayCompanyBean;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null) {
                    // This callback type's finish method is onFinish, not onFinsh as on
                    // OnCommonCallBack.
                    cb.onFinish();
                }
            }
        });
    }

    /*流程相关的接口*/
    public static void requestDoFlowStart(Context context, String json, final OnCommonCallBack<BaseBeans> cb) {
        // Starts an approval flow with caller-built JSON put into param as is, with no URL
        // encoding, unlike requestSaveOrder and requestCancelOrder.
        RequestParams params = new RequestParams();
        params.put(PARAMS, json);

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_DO_FLOW_START, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * 电子审核-获取默认审核流程
     *
     * @param context
     * @param datajson
     * @param cb
     */
    public static void requestGetDefaultDoflow(Context context, String datajson, final OnCommonCallBack<ProcessDefaultBean> cb) {
        // Gets the default approval flow for a caller-built JSON, also sent unencoded, and parses
        // the reply into ProcessDefaultBean.
        RequestParams params = new RequestParams();
        params.put(PARAMS, datajson);
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_ETDEFAULTFLOW, params, new EWayHttpJsonCallBack<ProcessDefaultBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ProcessDefaultBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ProcessDefaultBean errorResponse) {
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
            protected ProcessDefaultBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, ProcessDefaultBean.class);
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
     * 获取工单当前审核状态
     *
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param jobid
     * @param cb
     */
    public static void requestGetFlowState(Context context, String ewaytoken, String loginid, String jobid, final OnCommonCallBack<NowFlowStateBean> cb) {
        // Reads an order's current approval state. The id goes under the camelCase key jobId,
        // while requestGetFlowHistoryInfo sends the same kind of id under jobid; each key is sent
        // exactly as written.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("jobId", jobid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETCHECKSTATUS, params, new EWayHttpJsonCallBack<NowFlowStateBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, NowFlowStateBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, NowFlowStateBean errorResponse) {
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
            protected NowFlowStateBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, NowFlowStateBean.class);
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
     * 获取电子审核列表
     *
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param pagenum
     * @param approvaltype
     * @param keyword
     * @param jobtype
     * @param checkstatus
     * @param cb
     */
    public static void requestGetFlowList(Context context, String ewaytoken, String loginid, int pagenum,
                                          String approvaltype, String keyword, String jobtype,
                                          String checkstatus, final OnCommonCallBack<FlowItemBean> cb) {
        // Loads a page of approval items. pagenum is turned into a string, and approvaltype,
        // keyword, jobtype and checkstatus pass through unchanged, with null ones dropped from the
        // body by org.json.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put(PARAMS_PAGE, String.valueOf(pagenum));
            data.put("approvaltype", approvaltype);
            data.put("keyword", keyword);
            data.put("jobtype", jobtype);
            data.put("checkstatus", checkstatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_FLOW_GETAPPROVALLIST, params, new EWayHttpJsonCallBack<FlowItemBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, FlowItemBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, FlowItemBean errorResponse) {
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
            protected FlowItemBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, FlowItemBean.class);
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
     * 获取电子审核详情
     *
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param flowId
     * @param cb
     */
    public static void requestGetFlowItemDetailInfo(Context context, String ewaytoken, String loginid, String flowId, final OnCommonCallBack<FlowItemDetailBean> cb) {
        // Loads one approval item by flowId; requestFlowHasRead sends the same kind of id under
        // the lowercase key flowid.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("flowId", flowId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_FLOW_ITEM_INFODETAIL, params, new EWayHttpJsonCallBack<FlowItemDetailBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, FlowItemDetailBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, FlowItemDetailBean errorResponse) {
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
            protected FlowItemDetailBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, FlowItemDetailBean.class);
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
     * 电子审核-获取审核记录
     *
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param jobid
     * @param cb
     */
    public static void requestGetFlowHistoryInfo(Context context, String ewaytoken, String loginid, String jobid, final OnCommonCallBack<FlowhistoryBean> cb) {
        // Loads the approval history of an order, sending the id under lowercase jobid and parsing
        // the reply into FlowhistoryBean.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("jobid", jobid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARMS_FLOW_FLOW_GETHISTORY, params, new EWayHttpJsonCallBack<FlowhistoryBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, FlowhistoryBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, FlowhistoryBean errorResponse) {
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
            protected FlowhistoryBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, FlowhistoryBean.class);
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
     * 电子审核-同意或回退
     *
     * @param context
     * @param ewayToken
     * @param loginid
     * @param jobId
     * @param jobType
     * @param approveResult
     * @param descstr
     * @param id            下一审核人
     * @param cb
     */
    public static void requestAgreeorReBack(Context context, String ewayToken, String loginid, String jobId, String jobType, String approveResult, String descstr, String id, final OnCommonCallBack<BaseBeans> cb) {
        // Agrees to or sends back an approval. approveResult is passed through untouched, so this
        // method itself does not tell agree from send-back; the id argument goes out as
        // nextApprover.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewayToken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("jobId", jobId);
            data.put("jobType", jobType);
            data.put("approveResult", approveResult);
            data.put("descstr", descstr);
            data.put("nextApprover", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARMS_FLOW_AGREEORREBACK, params, new EWayHttpJsonCallBack<BaseBeans>() {
            // The text argument is named msg here but is still the raw body, and it is forwarded
            // unchanged as in the other EWayHttpJsonCallBack success paths.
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
     * 电子审核-审核已读
     *
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param flowId
     * @param cb
     */
    public static void requestFlowHasRead(Context context, String ewaytoken, String loginid, String flowId, final OnCommonCallBack<BaseBeans> cb) {
        // Marks an approval item as read, posting the id under the lowercase key flowid to
        // PARMS_FLOW_HASREAD.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
            data.put("flowid", flowId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARMS_FLOW_HASREAD, params, new EWayHttpJsonCallBack<BaseBeans>() {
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
                if (cb != null) {
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * 电子审核-获取审核数量
     *
     * @param context
     * @param ewaytoken
     * @param loginid
     * @param cb
     */
    public static void requestFlowTotalNum(Context context, String ewaytoken,
                                           String loginid, final OnCommonCallBack<FlowStatusNumBean> cb) {
        // Gets the approval counts; the body holds only ewaytoken and loginid, so there are no
        // filters to pass.
        JSONObject data = new JSONObject();
        try {
            data.put(PARAMS_EWAYTOKEN, ewaytoken);
            data.put(PARAMS_LOGINID, loginid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put(PARAMS, data.toString());

        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARMS_FLOW_NUM_TOTAL, params, new EWayHttpJsonCallBack<FlowStatusNumBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, FlowStatusNumBean response) {
                if (cb != null) {
                    cb.onSuccess(statusCode, rawJsonResponse, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, FlowStatusNumBean errorResponse) {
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
            protected FlowStatusNumBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Parsed into FlowStatusNumBean, which the caller reads for the counts.
                return JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, FlowStatusNumBean.class);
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
     * Inner value of the reduce-order body. fastjson serializes it through its getter, so its one
     * key is fromjobid.
     */
    static class TempFromJobId {
        private String fromjobid;

        /**
         * The id is set once at construction; requestPutReduceInfo builds a new holder for each
         * call.
         */
        public TempFromJobId(String fromjobid) {
            this.fromjobid = fromjobid;
        }

        public String getFromjobid() {
            return fromjobid;
        }

        public void setFromjobid(String fromjobid) {
            this.fromjobid = fromjobid;
        }
    }

    /**
     * Top-level body of the reduce call. fastjson writes one key per getter, giving datajson,
     * ewaytoken and loginid, with datajson holding the nested TempFromJobId.
     */
    static class TempFromjobidBean {
        private TempFromJobId datajson;
        private String ewaytoken;
        private String loginid;

        /**
         * Getter that makes fastjson emit the nested object under the key datajson.
         */
        public TempFromJobId getDatajson() {
            return datajson;
        }

        public void setDatajson(TempFromJobId datajson) {
            this.datajson = datajson;
        }

        /**
         * Getters for the token and login id give the same key names that the org.json bodies use
         * through PARAMS_EWAYTOKEN and PARAMS_LOGINID.
         */
        public String getEwaytoken() {
            return ewaytoken;
        }

        public void setEwaytoken(String ewaytoken) {
            this.ewaytoken = ewaytoken;
        }

        public String getLoginid() {
            return loginid;
        }

        public void setLoginid(String loginid) {
            this.loginid = loginid;
        }
    }
}
