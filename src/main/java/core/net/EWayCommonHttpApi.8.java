package core.net;

import android.content.Context;
import buiness.contact.bean.ContactPersionInfoBean;
import buiness.contact.bean.ContactSearchBean;
import buiness.contact.bean.DeptCommListBean;
import buiness.execption.bean.ExeceptionCountBean;
import buiness.execption.bean.ExecptionItemBean;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;

import org.apache.http.Header;

/**
 * 网络请求结口API
 */
public class EWayCommonHttpApi {
    //获取签到码
    public static void requestGetReportCode(Context context, String ewaytoken, String loginid, String id, String type, final OnCommonCallBack<BaseBeans> cb) {
        // Every request in this class has the same shape. A fastjson object holds the token, the
        // login id and the per-call keys. It is serialized into one form field and posted through
        // the shared EWayHttp instance to one EWayCommonHttpSetting endpoint. Key names must keep
        // the spelling the server expects.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("id", id);
            data.put("type", type);
        } catch (JSONException e) {
            // The catch only logs. The request is still sent with whatever keys were added before
            // the failure.
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // The whole body is one form field whose value is JSON text, for example
        // param={"ewaytoken":…,"loginid":…,"id":…,"type":…}. By default fastjson leaves out keys
        // whose value is null, so a null argument drops that key from the text instead of sending
        // null. Key order in the text need not follow the order of the puts.
        params.put("param", data.toString());

        // Every callback below checks cb for null. A null cb still sends the request, but its
        // outcome is dropped.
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
                    // This call and the confirm call pass the raw failure body straight to the
                    // caller. The later calls first try to pull a message out of it.
                    cb.onFail(statusCode, rawJsonData);
                }
            }

            @Override
            protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // isFailure is not checked, so success and failure bodies are both parsed as
                // BaseBeans.
                BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                return mBaseBeans;
            }

            @Override
            public void onFinish() {
                // The base class's own finish handling runs before the caller's onFinsh.
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }

    //确认签到码
    public static void requestComfirmReportCode(Context context, String ewaytoken, String loginid, String id, String code, final OnCommonCallBack<BaseBeans> cb) {
        // This uses the same envelope as the sign code request, with "code" in place of "type",
        // and is posted to the confirm endpoint.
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
                BaseBeans mBaseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                return mBaseBeans;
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
        // This sends deptid with companyid. The response is parsed as DeptCommListBean on both
        // success and failure, while the failure message comes from a separate BaseBeans parse.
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
                        // The failure body is read as a BaseBeans so the caller gets its opmsg
                        // text instead of raw JSON. This works whatever bean type the call expects
                        // on success, and the typed errorResponse is ignored.
                        BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                        if (baseBeans != null) {
                            cb.onFail(statusCode, baseBeans.getOpmsg());
                        } else {
                            // When parsing yields no bean, the raw body is passed on unchanged.
                            cb.onFail(statusCode, rawJsonData);
                        }
                    } else {
                        // A null failure body reaches onFail as null.
                        cb.onFail(statusCode, rawJsonData);
                    }
                }
            }

            @Override
            protected DeptCommListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // The same parser also handles failure bodies, because isFailure is not checked.
                DeptCommListBean mCompanyListBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, DeptCommListBean.class);
                return mCompanyListBean;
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
        // The person is looked up by id within companyid. The success body is parsed as
        // ContactPersionInfoBean.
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
                ContactPersionInfoBean mContactPersionInfoBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, ContactPersionInfoBean.class);
                return mContactPersionInfoBean;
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
        // Unlike the child list request, this one sends no deptid, only the token, the login id
        // and companyid.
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
                // The result is typed only as BaseBeans, so any list in the response reaches the
                // caller only through rawJsonResponse.
                BaseBeans mBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                return mBean;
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
        // flag picks both the endpoint and the name of the id key. "repair" sends repairid to the
        // repair-state endpoint, and "check" sends checkid to the check-state endpoint. The match
        // is exact and case-sensitive, and a null flag matches neither branch, so no id key is
        // added.
        JSONObject data = new JSONObject();
        RequestParams params = new RequestParams();
        // This stays empty unless the "repair" or "check" branch runs.
        String tempip = "";
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            if("repair".equals(flag)){
                tempip =EWayCommonHttpSetting.PARAMS_GETISCHECKING_REPAIR_STATE;
                data.put("repairid", id);
            }else if("check".equals(flag)){
                tempip =EWayCommonHttpSetting.PARAMS_GETISCHECKING_CHECK_STATE;
                data.put("checkid", id);}
            // The body is serialized only after a branch has added its id key. If this line moved
            // above the branch, the id would be left out of the text.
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

            // Failure handling matches the other list calls. An opmsg from a parsed BaseBeans is
            // preferred over the raw body.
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
                BaseBeans mBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
                return mBean;
            }

            @Override
            public void onFinish() {
                // The caller's onFinsh always follows the base class's finish handling.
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
        // This builds the same envelope as the department list request, keyed by jobId instead of
        // deptid.
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("companyid", companyid);
            // "jobId" is camel case, unlike the lowercase keys elsewhere, and must keep this
            // spelling.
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
                DeptCommListBean mCompanyListBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, DeptCommListBean.class);
                return mCompanyListBean;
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
        JSONObject data = new JSONObject();
        try {
            data.put("ewaytoken", ewaytoken);
            data.put("loginid", loginid);
            data.put("companyid", companyid);
            // keyword is sent as given. A null keyword drops the key from the body.
            data.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("param", data.toString());

        // The contact search goes to its own endpoint. Success bodies are parsed as
        // ContactSearchBean.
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
                ContactSearchBean mContactSearchBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, ContactSearchBean.class);
                return mContactSearchBean;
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
        // All filters are passed as strings, so a pagenum of "2" goes out as "pagenum":"2", not as
        // a number. Both companyids and companyid are sent as separate keys.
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
                // This response is parsed with fastjson's JSON.parseObject directly rather than
                // through JsonUtils. A change to JsonUtils does not affect this call.
                ExecptionItemBean mBean = JSON.parseObject(rawJsonData, ExecptionItemBean.class);
                return mBean;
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
        // The body is identical to the list request, including pagenum. It is posted to the report
        // endpoint and read as ExeceptionCountBean.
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
                // Like the list request, this parses with fastjson directly and ignores isFailure.
                ExeceptionCountBean mBean = JSON.parseObject(rawJsonData, ExeceptionCountBean.class);
                return mBean;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null)
                    cb.onFinsh();
            }
        });
    }
}
