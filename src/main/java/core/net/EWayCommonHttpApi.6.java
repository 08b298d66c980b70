package core.net;

import android.content.Context;
import buiness.knowledge.model.bean.KnowledgeRemarkListBean;
import buiness.knowledge.model.bean.KnowledgeReplyListBean;
import buiness.system.model.bean.CityChoseListBean;
import buiness.system.model.callback.OnCommonCallBack;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.asynchttp.log.Log;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;
import java.net.URLEncoder;

import org.apache.http.Header;

/**
 * 这部分代码用于序列化javaBean对象成json数据，并提交到服务器去，将responce相关callback传递给调用者
 */

public class EWayCommonHttpApi {

    /**
     * 获取Tablet密码信息
     */
    public static void requestGetTabletpwdmsg(Context context, String mEwayToken, String member_id, String pwd, final OnCommonCallBack<BaseBeans> cb) {

        // A failing put is only printed. The request below is sent anyway, carrying whatever keys
        // were already set.
        JSONObject json = new JSONObject();
        try {
            // The ewaytoken and loginid keys open every payload in this class, so each request
            // carries the token and the login id next to its own fields.
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", member_id);
            json.put("password", pwd);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // Each endpoint here takes a single form field, "param", that holds the whole request as
        // one JSON string, rather than one form field per value. Keep the key name and the JSON
        // field names as they are, because they must match what the server reads.
        params.put("param", json.toString());
        Log.e("EwayHttp", EWayCommonHttpSetting.GETRESETPWDMSG);

        // cb may be null. The post is still made, and every result is then dropped, because each
        // hook checks cb before forwarding.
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
                    if (failedMsg != null) {
                        // A failure body is read as BaseBeans so that the server's opmsg reaches
                        // the caller instead of raw JSON. If the body does not parse to an object,
                        // the raw text is passed on unchanged. errorResponse from parseResponse is
                        // never used here.
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(failedMsg, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            cb.onFail(statusCode, failedMsg);
                        }
                    } else {
                        // With no failure body at all, onFail receives a null message, so callers
                        // must accept a null text.
                        cb.onFail(statusCode, failedMsg);
                    }
                }
            }
			
            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // isFailure is ignored. Success and failure bodies are both parsed with the same
                // call into the same type.
                BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);

                return mBaseBeans;
            }

            @Override
            public void onFinish() {
                // The parent's onFinish runs before the caller's onFinsh hook. Keep
                // super.onFinish() first when editing.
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

        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("knowledgeid", knowledgeid);
            // typemsg is forwarded unchanged. Which values the server accepts for it is not
            // checked before sending.
            json.put("typemsg", typemsg);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A new RequestParams is built for each call, so no form fields carry over between
        // requests.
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

                BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                return mBaseBeans;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null) {
                    // onFinsh is forwarded only when cb is set, after the parent's onFinish has
                    // run.
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * 回复知识库评论
     */
    public static void requestKnowledgeReplyRemark(Context context, String mEwayToken, String loginid, String commentid, String descstr, String firstwriter, String writer, String fileurl, final OnCommonCallBack<BaseBeans> cb) {

        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("commentid", commentid);
            // URLEncoder.encode declares the checked UnsupportedEncodingException, so this block
            // catches Exception rather than JSONException. The text fields descstr, firstwriter
            // and writer are percent-encoded in UTF-8 before they go into the JSON. For example,
            // "a b&c" becomes "a+b%26c", so the receiving side has to decode them. commentid and
            // fileurl are sent as given.
            json.put("descstr", URLEncoder.encode(descstr, "UTF-8"));
            // If descstr, firstwriter or writer is null, encode throws. The catch only prints the
            // exception, so every key after the failing one is left out, and the post is still
            // sent with that partial object.
            json.put("firstwriter", URLEncoder.encode(firstwriter, "UTF-8"));
            json.put("writer", URLEncoder.encode(writer, "UTF-8"));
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
     * 获取知识库评论回复
     */
    public static void requestGetknowledgereply(Context context, String mEwayToken, String loginid, String pagenum, String commentid, final OnCommonCallBack<KnowledgeReplyListBean> cb) {

        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            // pagenum is put as a JSON string, not a number, because it arrives as a String. For
            // example, "2" is sent as "2", not 2.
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
                        // On this list endpoint the failure body is still parsed as BaseBeans, not
                        // as KnowledgeReplyListBean, because only opmsg is read from it.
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
            protected KnowledgeReplyListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                // This is the same parse for success and failure bodies. The parsed object becomes
                // the response in onSuccess and the errorResponse in onFailure, which is ignored
                // there.
                KnowledgeReplyListBean mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, KnowledgeReplyListBean.class);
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
     * 重置成原始密码
     */
    public static void requestResetorigpwd(Context context, String mEwayToken, String loginid, String vericode, String password, final OnCommonCallBack<BaseBeans> cb) {

        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            // vericode and password are sent as plain JSON string values, with no encoding applied
            // here, unlike the text fields in the remark methods.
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
     * 获取重置短信验证码信息
     */
    public static void requestGetresetpwdmsg(Context context, String mEwayToken, String loginid, String confirmtel, final OnCommonCallBack<BaseBeans> cb) {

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
        // The endpoint is logged at error level on every call, not only when something fails.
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

        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            // supcityid is put as a string. A null value is stored as a null entry in the object
            // rather than making the put fail.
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
                        // The failure text is parsed as BaseBeans, not CityChoseListBean, to pick
                        // up opmsg. It falls back to the raw body when that parse yields null.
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
            protected CityChoseListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                // A failure body goes through this CityChoseListBean parse as well, because
                // isFailure is not checked.
                CityChoseListBean mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, CityChoseListBean.class);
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
     * 获取常规短信验证码信息
     */
    public static void requestCommonPhoneCode(Context context, String mEwayToken, String loginid, String tel, final OnCommonCallBack<BaseBeans> cb) {

        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            // tel is sent exactly as passed. No formatting or checking of the number happens
            // before the post.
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
     * 新增用户评论
     */
    public static void requestKnowledgeAddremark(Context context, String mEwayToken, String loginid, String knowledgeid, String descstr, String writer, String fileurl, final OnCommonCallBack<BaseBeans> cb) {
        JSONObject json = new JSONObject();
        try {
            json.put("ewaytoken", mEwayToken);
            json.put("loginid", loginid);
            json.put("knowledgeid", knowledgeid);
            // As in the reply method, descstr and writer are percent-encoded in UTF-8 ("a b&c"
            // becomes "a+b%26c"), while knowledgeid and fileurl are not. Catching Exception is
            // needed because encode throws a checked exception. A null descstr or writer stops the
            // remaining puts, and the request still goes out without those keys.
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

                BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                return mBaseBeans;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null) {
                    // The caller's onFinsh hook fires after super.onFinish(), the same order as in
                    // the other methods.
                    cb.onFinsh();
                }
            }
        });
    }

    /**
     * 获取用户评论
     */
    public static void requestGetKnowledgeRemark(Context context, String mEwayToken, String loginid, String pagenum, String knowledgeid, final OnCommonCallBack<KnowledgeRemarkListBean> cb) {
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
                        // The failure body is parsed as BaseBeans rather than
                        // KnowledgeRemarkListBean, because only opmsg is taken from it. An
                        // unparsable body is passed on as raw text.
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
            protected KnowledgeRemarkListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // isFailure is not consulted, so an error body is also run through the
                // KnowledgeRemarkListBean parse.
                KnowledgeRemarkListBean mKnowledgeRemarkListBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, KnowledgeRemarkListBean.class);
                return mKnowledgeRemarkListBean;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null) {
                    // The parent's onFinish runs before the caller's onFinsh hook, matching every
                    // other method in this class.
                    cb.onFinsh();
                }
            }
        });
    }


}
