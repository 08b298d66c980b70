package core.net;

import android.content.Context;
import buiness.sliding.model.AcceptInfoListBean;
import buiness.sliding.model.HelpTopicList;
import buiness.sliding.model.MyMsgListBean;
import buiness.sliding.model.RebackListBean;
import buiness.system.model.callback.OnCommonCallBack;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

/**
 * 公共模块
 */
public class EWayCommonHttpApi {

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
        // All fields go into one JSON object, which is sent as the single form field "param". The
        // request carries no other form fields.
        JSONObject data = new JSONObject();
        // If a put fails, the exception is only logged. The request is still sent with the fields
        // already put.
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("password", password);
            // Both passwords go into the JSON as plain strings. No encoding is applied here beyond
            // JSON escaping.
            data.put("newpassword", newpassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text becomes the value of "param". The library's form encoding is applied
        // on top of any URL-encoding done above.
        RequestParams params = new RequestParams();
        params.put("param", data.toString());
        // cb may be null. The request is still sent, and its outcome is dropped.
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

                    // The caller gets the raw response body unchanged, including null. It does not
                    // get the server's opmsg the way the list requests below do.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                        if (cb != null) {
                            cb.onFail(statusCode, rawJsonData);
                        }
                    }

                    // isFailure is ignored, so success and failure bodies are both parsed as
                    // BaseBeans.
                    @Override
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils()
                                .parseJson2Obj(rawJsonData, BaseBeans.class);
                        return baseBeans;
                    }

                    // The base handler's onFinish runs before the caller's onFinsh, so the caller
                    // is told last.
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
        // position is the only field URL-encoded in this request. ewaytoken and loginid are sent
        // as given.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            // position must not be null. URLEncoder.encode throws NullPointerException for null,
            // neither catch handles it, and the exception leaves this method before any request is
            // sent.
            data.put("position", URLEncoder.encode(position, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // The payload is one JSON string under "param", the same as in every request in this
        // class.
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
        // Arguments are taken in signature order: ishot, questiontype, searchname. This is not the
        // order of the doc lines above. All three are Strings, so passing them swapped still
        // compiles and sends the values under the wrong keys.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            // questiontype and ishot are sent as the caller's strings. No value is checked or
            // converted here.
            data.put("questiontype", questiontype);
            data.put("ishot", ishot);
            // searchname must not be null, as with position above. It is percent-encoded as UTF-8
            // inside the JSON, so "北京 路" goes out as "%E5%8C%97%E4%BA%AC+%E8%B7%AF". The server
            // has to URL-decode it and will see a space as "+", not "%20".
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
                    // Despite its name, msg is the raw response body. It is passed on unchanged
                    // beside the parsed list.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String msg, HelpTopicList response) {
                        if (cb != null) {
                            cb.onSuccess(statusCode, msg, response);
                        }
                    }

                    // The failure text handed on is chosen in this order. First comes opmsg from
                    // the body parsed as BaseBeans. If the body does not parse to a bean, the raw
                    // body is used. If there is no body, null is passed. The typed errorResponse
                    // is not used.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String msg, HelpTopicList errorResponse) {
                        if (cb != null) {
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

                    // isFailure is ignored, so a failure body is also parsed as HelpTopicList.
                    // onFailure above does its own parse as BaseBeans instead.
                    @Override
                    protected HelpTopicList parseResponse(String rawJsonData,
                                                          boolean isFailure) throws Throwable {
                        HelpTopicList repairOrderListBean = JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        HelpTopicList.class);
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
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            // msg is put in as plain text, not URL-encoded like searchname in other requests. JSON
            // escaping is all it gets.
            data.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // The payload is one JSON string under "param". Nothing is split into separate form
        // fields.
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
                            cb.onFail(statusCode, rawJsonData);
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
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            // questionid is sent as a string, whatever its content. Nothing here checks that it is
            // numeric.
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
                            cb.onFail(statusCode, rawJsonData);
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
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("checkid", checkid);
            // remark is free text sent unencoded inside the JSON. The server receives it exactly
            // as given.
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
                            cb.onFail(statusCode, rawJsonData);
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
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("typeid", typeid);
            data.put("operid", operid);
            // ideacontent is free text and is not URL-encoded, unlike searchname and position
            // elsewhere.
            data.put("ideacontent", ideacontent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // The payload is one JSON string under "param".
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
                            cb.onFail(statusCode, rawJsonData);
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
        // Only the token and login id are sent. There is no paging or search field, so the whole
        // record list comes from this single request.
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
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            }

                            // isFailure is ignored, so any body is parsed as RebackListBean.
                            @Override
                            protected RebackListBean parseResponse(
                                    String rawJsonData, boolean isFailure)
                                    throws Throwable {
                                RebackListBean baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData,
                                                RebackListBean.class);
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
        // typeid is the only filter sent, and the reply is read as the same RebackListBean type as
        // the record list.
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
                                    cb.onFail(statusCode, rawJsonData);
                                }
                            }

                            @Override
                            protected RebackListBean parseResponse(
                                    String rawJsonData, boolean isFailure)
                                    throws Throwable {
                                RebackListBean baseBeans = JsonUtils
                                        .shareJsonUtils().parseJson2Obj(
                                                rawJsonData,
                                                RebackListBean.class);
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
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            // pagenum is put as an int, so it goes out as a JSON number, for example 2 rather than
            // "2". Every other field here is a string.
            data.put("pagenum", pagenum);
            // searchname must not be null, or the encoder throws before the request is built. An
            // empty string encodes to an empty string and is sent as is.
            data.put("searchname", URLEncoder.encode(searchname, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The request is built only after the encoding step. If encoding throws
        // NullPointerException, nothing is posted.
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

                    // Error text is chosen as in requestHelpList: opmsg if the body parses as
                    // BaseBeans, else the raw body, else null.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String msg, MyMsgListBean errorResponse) {
                        if (cb != null) {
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

                    // isFailure is ignored, so a failure body is also parsed as MyMsgListBean.
                    @Override
                    protected MyMsgListBean parseResponse(String rawJsonData,
                                                          boolean isFailure) throws Throwable {
                        MyMsgListBean repairOrderListBean = JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        MyMsgListBean.class);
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
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            // searchname has no doc line above, but it is required. A null value makes the encoder
            // throw here, and no request is made.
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

                    // Error text is chosen the same way: parsed opmsg first, then the raw body,
                    // then null when no body came back.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String msg, AcceptInfoListBean errorResponse) {
                        if (cb != null) {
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

                    // isFailure is ignored, so the body is always parsed as AcceptInfoListBean.
                    @Override
                    protected AcceptInfoListBean parseResponse(
                            String rawJsonData, boolean isFailure)
                            throws Throwable {
                        AcceptInfoListBean mAcceptInfoListBean = JsonUtils
                                .shareJsonUtils().parseJson2Obj(rawJsonData,
                                        AcceptInfoListBean.class);
                        return mAcceptInfoListBean;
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

        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("listid", listid);
            // isconfirm is sent as the caller's string. Nothing here limits it to particular
            // values.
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

                    // Unlike the other BaseBeans requests in this class, the caller gets opmsg
                    // from the parsed body when there is one, not the raw body.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String msg, BaseBeans errorResponse) {
                        if (cb != null) {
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

                    // isFailure is ignored, so success and failure bodies both parse as BaseBeans.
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

}
