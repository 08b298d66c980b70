package core.net;

import android.content.Context;

import buiness.acceptance.YanShouDanListBean;
import buiness.execption.bean.EWayNoHandleBean;
import buiness.execption.bean.EwayDoStatusBean;
import buiness.execption.bean.EwayEXCompnayRankBean;
import buiness.execption.bean.EwayEXDistributBean;
import buiness.execption.bean.EwayRegionRankBean;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;
import java.net.URLEncoder;

import org.apache.http.Header;

/**
 * Wraps network calls. Each static method builds a JSON parameter set, posts
 * it through the shared HTTP client, and reports the parsed result or failure
 * to a caller-supplied callback.
 */
public class EWayCommonHttpApi {

    /* 查询待处理列表 */
    public static void getExecptionNoHandleInfo(Context context, String ewaytoken, String loginid,
                                                String companyid,
                                                final OnCommonCallBack<EWayNoHandleBean> cb) {
        // Builds the pending-list query from token, login id and company id only, and posts it.
        // The parsed EWayNoHandleBean goes to cb.onSuccess, and any failure goes to cb.onFail with
        // a message chosen from the body.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);

        } catch (JSONException e) {
            // A failing put is only printed. The method does not return, so the request is still
            // posted with whatever keys were added before the failure.
            e.printStackTrace();
        }
        RequestParams dataParamR = new RequestParams();
        // Every field travels inside one form field named "param" whose value is the JSON text,
        // for example param={"ewaytoken":"t","loginid":"u","companyid":"c"}. Key order in that
        // text is not tied to put order, so the receiver must look fields up by name.
        dataParamR.put("param", dataParamJ.toString());
        EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_CHECKEXECPTION_GETUNDOREASON_LIST,
                dataParamR, new EWayHttpJsonCallBack<EWayNoHandleBean>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, EWayNoHandleBean modelResponse) {
                        // cb may be null. The request is then sent anyway, and its result is
                        // dropped.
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
                                // Failure message priority: use the server's opmsg if the body
                                // parses as BaseBeans, otherwise pass the raw body text unchanged.
                                // When the body parses but has no opmsg, the message handed to
                                // onFail is null.
                                baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                                if (baseBeans != null) {
                                    cb.onFail(statusCode, baseBeans.getOpmsg());
                                } else {
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            } else {
                                // With no response body at all, onFail receives a null message, so
                                // callers must accept null here.
                                cb.onFail(statusCode, rawJsonData);
                            }

                        }
                    }

                    @Override
                    protected EWayNoHandleBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        // A malformed body makes JSON.parseObject throw, and the declared throws
                        // Throwable lets that reach the base callback. An empty object parses to a
                        // bean whose fields are unset.
                        EWayNoHandleBean mBean = JSON.parseObject(rawJsonData, EWayNoHandleBean.class);
                        return mBean;
                    }

                    @Override
                    public void onFinish() {
                        // super.onFinish() runs first, then the caller's onFinsh. Callers get
                        // onFinsh as a separate notification from onSuccess and onFail, so
                        // per-request cleanup belongs there.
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
        // Builds the submission for one pending exception, identified by exceptionid, with the
        // remark, result and assessment as given. None of these values is encoded, unlike the
        // acceptance requests below.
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
            // Only logged; the submission is posted even if a put failed.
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
                        // The server's answer is read as a plain BaseBeans, so only the common
                        // fields are available to the caller.
                        BaseBeans mBean = JSON.parseObject(rawJsonData, BaseBeans.class);
                        return mBean;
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
        // Distribution statistics query. companyids is sent alongside companyid as its own key,
        // and begindate and enddate are passed through as strings in whatever format the caller
        // supplies.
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
                        EwayEXDistributBean mBean = JSON.parseObject(rawJsonData, EwayEXDistributBean.class);
                        return mBean;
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
        // Processing-status statistics. The keys match the distribution query, but the request
        // goes to a different endpoint and is parsed as EwayDoStatusBean.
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
                        EwayDoStatusBean mBean = JSON.parseObject(rawJsonData, EwayDoStatusBean.class);
                        return mBean;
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
        // Region ranking. It carries the statistics keys plus "orders", which is forwarded
        // unchanged and not checked here.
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
                        EwayRegionRankBean mBean = JSON.parseObject(rawJsonData, EwayRegionRankBean.class);
                        return mBean;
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
        // Outlet ranking. The key set is the same as the region ranking, but it uses its own
        // endpoint and response type EwayEXCompnayRankBean.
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
                        EwayEXCompnayRankBean mBean = JSON.parseObject(rawJsonData, EwayEXCompnayRankBean.class);
                        return mBean;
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
        // Builds the acceptance-list request. pagenum is sent as a string, and keyword is
        // URL-encoded before being added. The parsed list reaches cb.onSuccess.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("pagenum", pagenum);
            dataParamJ.put("companyid", companyid);
            // JSON keys are case-sensitive, so "Id" here and "id" in the return and confirm
            // requests are different names. Keep each spelling as it is.
            dataParamJ.put("Id", Id);
            dataParamJ.put("status",status );
            // URLEncoder turns a space into "+" and each non-ASCII character into %XX escapes of
            // its UTF-8 bytes, for example "a b" becomes "a+b" and "é" becomes "%C3%A9". A null
            // keyword makes encode throw NullPointerException. The broad catch below absorbs that,
            // so the request still goes out without a "keyword" entry.
            dataParamJ.put("keyword", URLEncoder.encode(keyword,"UTF-8"));

        } catch (Exception e) {
            // Catching Exception also covers the checked UnsupportedEncodingException and the null
            // case of URLEncoder. Because "keyword" is put last, a failure there leaves every
            // earlier key in place. Moving the encode call earlier would drop the keys that follow
            // it.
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
                        // Parsed into YanShouDanListBean. Paging depends entirely on the pagenum
                        // sent above, since this method keeps no state between calls.
                        YanShouDanListBean mBean = JSON.parseObject(rawJsonData, YanShouDanListBean.class);
                        return mBean;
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
        // Return request for one acceptance record. Only opinion is URL-encoded; the id and the
        // other keys are sent as given.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);
            dataParamJ.put("id", id);
            // The opinion text is URL-encoded with UTF-8 before it is placed in the JSON, so the
            // server receives "+" and %XX escapes rather than raw characters. A null opinion
            // throws here, and the request is then posted without an "opinion" entry.
            dataParamJ.put("opinion", URLEncoder.encode(opinion,"UTF-8"));

        } catch (Exception e) {
            // The failure is only logged, and the post below still runs. Since "opinion" is the
            // last key, "ewaytoken", "loginid", "companyid" and "id" are always present when this
            // catch is reached.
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
                        // Parsed as plain BaseBeans, so the caller sees only the common result
                        // fields.
                        BaseBeans mBean = JSON.parseObject(rawJsonData, BaseBeans.class);
                        return mBean;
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
        // Confirm-acceptance request. It has the same key set and encoding as the return request
        // but posts to the submit endpoint.
        JSONObject dataParamJ = new JSONObject();
        try {
            dataParamJ.put("ewaytoken", ewaytoken);
            dataParamJ.put("loginid", loginid);
            dataParamJ.put("companyid", companyid);
            dataParamJ.put("id", id);
            // Same encoding rule as the return request: a null opinion is caught below and the
            // "opinion" key is left out of the request.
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
                        BaseBeans mBean = JSON.parseObject(rawJsonData, BaseBeans.class);
                        return mBean;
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
