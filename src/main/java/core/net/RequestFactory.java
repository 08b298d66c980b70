/*
 * Builds request strings for a repair-and-maintenance backend. Each public method writes its
 * arguments under fixed key names into one shared static HashMap, then hands that map and a base
 * string from AppConstants to FixUrl. FixUrl serialises the map to JSON with fastjson, URL-encodes
 * it as UTF-8 and appends it to the base string. Because the map is a single static field, each
 * builder clears it first so that an earlier call's keys stay out. A result is only correct when
 * no other builder runs between that clear and the FixUrl call. getBillDetail alone bypasses the
 * map.
 */
package core.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import core.sys.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求工厂类
 */
public class RequestFactory {
    //创建对象
    private static Map<String, Object> maps = new HashMap<>();


    /**
     * 登陆
     *
     * @param loginID
     * @param password
     * @param tenantId
     * @param appToken
     * @return
     */
    public static String login(String loginID, String password, String tenantId, String appToken) throws UnsupportedEncodingException {
        //清除键值对
        maps.clear();
        //放入需要登陆的键值对
        maps.put("loginId", loginID);
        // Keys are fixed strings the backend reads. A null argument is still put here, but
        // fastjson's default settings leave null map values out of the JSON, so that key is simply
        // absent from the request.
        maps.put("password", password);
        maps.put("tenantId", tenantId);
        maps.put("appToken", appToken);
        // The result is the login base string followed by the encoded JSON of these four entries.
        // FixUrl wraps any encoding failure in a RuntimeException, so the declared checked
        // exception never comes from this call.
        return FixUrl(AppConstants.REPAIR_LOGIN, maps);
    }




    /**
     * 已经读过一次的消息
     *
     * @param userId
     * @param messageId
     * @param mtype
     * @param appToken
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String alreadyRead(String userId, String messageId, String mtype, String appToken)
            throws UnsupportedEncodingException {
        //清除键值对
        maps.clear();
        //放入键值对
        maps.put("userId", userId);
        // mtype is sent under the key userType, so here the JSON field name differs from the
        // parameter name.
        maps.put("messageId", messageId);
        maps.put("userType", mtype);
        maps.put("appToken", appToken);
        // Same pattern as login: clear, fill, then encode against the ALREADY_READ base string.
        return FixUrl(AppConstants.ALREADY_READ, maps);
    }


    /**
     * 获取当前公司标识
     *
     * @param appToken
     * @return
     */
    public static String getCompanyID(String appToken) {
        //清除键值对
        maps.clear();
        //放入键值对
        maps.put("loginId", appToken);
        // Unlike most builders here, this one declares no checked exception. It needs none because
        // FixUrl never lets UnsupportedEncodingException escape.
        return FixUrl(AppConstants.REPAIR_COMPAHY_ID, maps);
    }



    /**
     * 修改密码
     *
     * @param userID
     * @param type
     * @param oldpassword
     * @param newpassword
     * @param appToken
     * @return
     */
    public static String updPassword(String userID, String type, String oldpassword, String newpassword, String appToken)
            throws UnsupportedEncodingException {
        //清除键值对
        maps.clear();
        //放入键值对
        maps.put("userID", userID);
        // The payload is a JSON object holding all five entries. Its key order comes from the
        // HashMap and fastjson, not from the order of these put calls.
        maps.put("type", type);
        maps.put("oldpassword", oldpassword);
        maps.put("newpassword", newpassword);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.UPD_PASSWORD, maps);
    }

    /**
     * 获取个人消息
     *
     * @param userid
     * @param type
     * @param appToken
     * @return
     */
    public static String personMessonAction(String userid, String type, String appToken)
            throws UnsupportedEncodingException {
        //清除键值对
        maps.clear();
        //放入键值对
        maps.put("userId", userid);
        // userid is sent under the key userId. The backend matches on these exact key strings, so
        // renaming a key changes the request.
        maps.put("type", type);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.GET_PERSON_MESSAGE, maps);
    }

    /**
     * 获取维修以及保养单据列表
     *
     * @param tokey
     * @param appToken
     * @param repairType
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String getWeixiuAndMaintenance(String tokey, String appToken, String repairType)
            throws UnsupportedEncodingException {
        // The clear matters as in every builder: without it, keys left by the previous request,
        // such as password fields, would be serialised into this one.
        maps.clear();
        maps.put("tokey", tokey);
        maps.put("appToken", appToken);
        // The base string comes from the caller as repairType instead of an AppConstants value, so
        // the caller picks the endpoint. The payload is always tokey plus appToken.
        return FixUrl(repairType, maps);
    }


    /**
     * 获取版本
     *
     * @param name
     * @param version
     * @param brandid
     * @param userID
     * @param appToken
     * @return
     */
    public static String getVersion(String name, String version, String brandid, String userID, String appToken)
            throws UnsupportedEncodingException {

        //清除键值对
        maps.clear();
        //放入键值对
        maps.put("name", name);
        // Five string entries. A null version or brandid is dropped from the JSON rather than sent
        // as null.
        maps.put("version", version);
        maps.put("brandid", brandid);
        maps.put("userID", userID);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.GET_VERSION, maps);
    }

    /**
     * 接口：管理员获取一月任务列表
     *
     * @param userID
     * @param searchMonth
     * @param status
     * @param appToken
     * @return
     */
    public static String getManagerRepairMonthTask(String userID, String searchMonth, String status, String appToken) throws UnsupportedEncodingException {
        //清零
        maps.clear();
        //添加
        maps.put("userID", userID);
        // Manager month and day task lists share the GET_MANAGER_REPAIR_TASK base string. The only
        // difference in the payload is whether the key is searchMonth or searchDay.
        maps.put("searchMonth", searchMonth);
        maps.put("status", status);
        maps.put("appToken", appToken);
        //拼接字符串返回
        return FixUrl(AppConstants.GET_MANAGER_REPAIR_TASK, maps);
    }

    /**
     * 接口：管理员获取一天任务列表
     *
     * @param userID
     * @param searchDay
     * @param status
     * @param appToken
     * @return
     */
    public static String getManagerRepairDayTask(String userID, String searchDay, String status, String appToken) throws UnsupportedEncodingException {
        //清零
        maps.clear();
        //添加
        maps.put("userID", userID);
        // Same endpoint as the month variant. Here searchDay replaces searchMonth, so the two
        // requests differ only in which key is present.
        maps.put("searchDay", searchDay);
        maps.put("status", status);
        maps.put("appToken", appToken);
        //拼接字符串
        return FixUrl(AppConstants.GET_MANAGER_REPAIR_TASK, maps);
    }

    /**
     * 接口：员工获取一月任务列表
     *
     * @param userID
     * @param searchMonth
     * @param status
     * @param appToken
     * @return
     */
    public static String getStaffRepairMonthTask(String userID, String searchMonth, String status, String appToken) throws UnsupportedEncodingException {
        //清0
        maps.clear();
        //添加
        maps.put("userID", userID);
        // Staff month and day queries mirror the manager pair but use the GET_STAFF_REPAIR_TASK
        // base string.
        maps.put("searchMonth", searchMonth);
        maps.put("status", status);
        maps.put("appToken", appToken);
        //拼接字符串
        return FixUrl(AppConstants.GET_STAFF_REPAIR_TASK, maps);
    }

    /**
     * 接口：员工获取一天任务列表
     *
     * @param userID
     * @param searchDay
     * @param status
     * @param appToken
     * @return
     */
    public static String getStaffRepairDayTask(String userID, String searchDay, String status, String appToken) throws UnsupportedEncodingException {
        //清零
        maps.clear();
        //添加
        maps.put("userID", userID);
        // Day variant for staff: searchDay instead of searchMonth, same endpoint as the month
        // query.
        maps.put("searchDay", searchDay);
        maps.put("status", status);
        maps.put("appToken", appToken);
        //拼接字符串返回
        return FixUrl(AppConstants.GET_STAFF_REPAIR_TASK, maps);
    }

    /**
     * 接口:员工添加异常
     *
     * @param taskID
     * @param title
     * @param level
     * @param abnormalDesc
     * @param suggest
     * @param position
     * @param appToken
     * @return
     */
    public static String addAbnormal(String taskID, String title, String level, String abnormalDesc, String suggest,
                                     String position, String appToken, String img, String picDate, String picSta, String picDes) throws UnsupportedEncodingException {
        // Eleven string entries go into one JSON object, including img and the picDate, picSta and
        // picDes values. Each value is passed through as-is before FixUrl URL-encodes the whole
        // object.
        maps.clear();
        maps.put("taskID", taskID);
        maps.put("title", title);
        maps.put("level", level);
        maps.put("abnormalDesc", abnormalDesc);
        maps.put("suggest", suggest);
        maps.put("position", position);
        maps.put("appToken", appToken);
        maps.put("img", img);
        maps.put("picDate", picDate);
        maps.put("picSta", picSta);
        maps.put("picDes", picDes);
        // The result is the ADD_ABNORMAL base string plus the encoded object. Nothing is
        // truncated, so a long img value makes the returned string correspondingly long.
        return FixUrl(AppConstants.ADD_ABNORMAL, maps);
    }

    /**
     * 接口:获取系统的数据
     *
     * @param name
     * @param appToken
     * @return
     */
    public static String getSysWork(String name, String appToken, String type) throws UnsupportedEncodingException {
        // Three entries under GET_SYS_WORK. The signature orders them name, appToken, type. All
        // three are Strings, so a swapped call still compiles and sends values under the wrong
        // keys.
        maps.clear();
        maps.put("name", name);
        maps.put("appToken", appToken);
        maps.put("type", type);
        return FixUrl(AppConstants.GET_SYS_WORK, maps);
    }

    /**
     * 获取零配件明细
     *
     * @param name
     * @param version
     * @param brandid
     * @param partcateid
     * @param appToken
     * @return
     */
    public static String getParts(String name, String version, String brandid, String partcateid, String appToken)
            throws UnsupportedEncodingException {
        //清除键值对
        maps.clear();
        // Uses the same name, version and brandid keys as getVersion, adds partcateid, and targets
        // GET_PARTS instead.
        maps.put("name", name);
        maps.put("version", version);
        maps.put("brandid", brandid);
        maps.put("partcateid", partcateid);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.GET_PARTS, maps);
    }


    /**
     * 发布单据
     *
     * @param userID
     * @param token
     * @param type
     * @return
     */
    public static String publishBill(String userID, String token, String type) throws UnsupportedEncodingException {
        // Uses the key token and carries no appToken entry, unlike getBill right below it.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("type", type);
        return FixUrl(AppConstants.REPAIR_PUBLISH_BILL, maps);
    }


    /**
     * 获取单据
     *
     * @param userID
     * @param token
     * @return
     */
    public static String getBill(String userID, String token, String type, String appToken) throws UnsupportedEncodingException {
        // token and appToken are separate entries here, each sent under its own key.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("type", type);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.REPAIR_GET_BILL, maps);
    }


    /**
     * 获取维修人员
     *
     * @param userID
     * @param token
     * @param appToken
     * @return
     */
    public static String getRepairer(String userID, String token, String appToken) throws UnsupportedEncodingException {
        // Three entries, userID, token and appToken, encoded against GET_REPAIR_PERSON_LIST.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.GET_REPAIR_PERSON_LIST, maps);
    }

    /**
     * 拼接字符串
     *
     * @param interfaceIp
     * @param obj
     * @return
     */
    protected static String FixUrl(String interfaceIp, Object obj) {
        // Shared tail of every builder except getBillDetail. obj is serialised by fastjson, so a
        // Map becomes a JSON object and nested JSONArray values stay arrays.
        String result;
        try {
            // Example: interfaceIp "B" and a map holding only mobile="123" give the JSON
            // {"mobile":"123"}, which encodes to %7B%22mobile%22%3A%22123%22%7D, so the result is
            // B%7B%22mobile%22%3A%22123%22%7D. No separator is added, so any joining character
            // must already end interfaceIp. URLEncoder turns spaces into + rather than %20.
            result = interfaceIp + URLEncoder.encode(JSON.toJSONString(obj), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            // Wrapping the exception keeps callers free of a checked exception.
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Thin alias of FixUrl, used by submitBill and resubmitBill. It returns exactly what FixUrl
     * returns, so any change to FixUrl affects both paths.
     */
    protected static String FixUrlSubmit(String interfaceIp, Object obj) {
        return FixUrl(interfaceIp, obj);
    }


    /**
     * 拼接接单字符串
     *
     * @param userid
     * @param token
     * @param status
     * @param time
     * @param location
     * @param orderNum
     * @param appToken
     * @return
     */
    public static String accpetBill(String userid, String token, String status,
                                    String time, String location, String orderNum, String appToken) {
        // The accept and sign payloads carry the same seven keys. Only the base string chosen
        // below differs.
        maps.clear();
        maps.put("userID", userid);
        maps.put("token", token);
        maps.put("status", status);
        maps.put("time", time);
        maps.put("location", location);
        maps.put("orderNum", orderNum);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.REPAIR_PEOPLE_ACCEPT, maps);
    }

    /**
     * 工程师签到
     *
     * @param userID
     * @param token
     * @param status
     * @param time
     * @param location
     * @param orderNum
     * @param appToken
     * @return
     */
    public static String repairerSign(String userID, String token, String status, String time,
                                      String location, String orderNum, String appToken) {
        // Same keys as accpetBill, sent to the REPAIR_PEOPLE_SIGN base string.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("status", status);
        maps.put("time", time);
        maps.put("location", location);
        maps.put("orderNum", orderNum);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.REPAIR_PEOPLE_SIGN, maps);
    }

    // 工程师签到签退

    public static String repairerTakecareSign(String userID, String id, String location, String appToken) {
        maps.clear();
        maps.put("userID", userID);
        // The id argument is sent under the key taskID.
        maps.put("taskID", id);
        maps.put("location", location);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.GET_REPAIR_TAKECARE_SIGN, maps);
    }

    /**
     * 指派工程师
     *
     * @param userID
     * @param token
     * @param repairID
     * @param orderNum
     * @param appToken
     * @return
     */
    public static String orderHandlingToRepairer(String userID, String token, String repairID, String orderNum, String appToken) {
        // All five parameters are Strings, so the compiler cannot catch swapped repairID and
        // orderNum arguments. The key each value lands under is fixed by its position.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("repairID", repairID);
        maps.put("orderNum", orderNum);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.REPAIR_APPOINT, maps);
    }

    /**
     * 提交维修信息
     *
     * @param userID
     * @param remark
     * @param token
     * @param sorderId
     * @param startTime
     * @param overTime
     * @param appToken
     * @param repairProj
     * @return
     */
    public static String submitBill(String userID, String remark, String token, String sorderId, String startTime,
                                    String overTime, String appToken, JSONArray member, JSONArray repairProj) {
        // This builder mixes String and JSONArray values in the map, which the map's Map<String,
        // Object> type allows.
        maps.clear();
        maps.put("userID", userID);
        maps.put("remark", remark);
        maps.put("token", token);
        maps.put("sorderId", sorderId);
        maps.put("startTime", startTime);
        maps.put("overTime", overTime);
        maps.put("appToken", appToken);
        // member and repairProj are JSONArray instances, so fastjson writes them as nested JSON
        // arrays, not as quoted strings. An empty array is written as [], while a null one is
        // dropped.
        maps.put("member", member);
        maps.put("repairProj", repairProj);
        // Goes through FixUrlSubmit, which returns the same string FixUrl would.
        return FixUrlSubmit(AppConstants.REPAIR_SUBMMIT_BILL, maps);
    }

    /**
     * 重新提交的信息
     *
     * @param rorderId
     * @param userID
     * @param remark
     * @param token
     * @param sorderId
     * @param startTime
     * @param overTime
     * @param appToken
     * @param repairProj
     * @return
     */
    public static String resubmitBill(String rorderId, String userID, String remark, String token, String sorderId,
                                      String startTime, String overTime, String appToken, JSONArray member, JSONArray repairProj) {
        // Same payload as submitBill with rorderId added, sent to the REPAIR_SUBMMIT_BILL_RE base
        // string.
        maps.clear();
        maps.put("rorderId", rorderId);
        maps.put("userID", userID);
        maps.put("remark", remark);
        maps.put("token", token);
        maps.put("sorderId", sorderId);
        maps.put("startTime", startTime);
        maps.put("overTime", overTime);
        maps.put("appToken", appToken);
        maps.put("member", member);
        maps.put("repairProj", repairProj);
        return FixUrlSubmit(AppConstants.REPAIR_SUBMMIT_BILL_RE, maps);
    }

    /**
     * 点击维修单列表获取所查看的维修单信息
     *
     * @param id
     * @return
     */
    public static String getBillDetail(String id) {
        // Only builder that skips the map and FixUrl. id is appended as-is, with no JSON wrapping
        // or URL encoding, and the full string is logged at error level under the tag request. The
        // map is untouched, so entries from the previous builder remain until the next clear.
        Log.e("request", AppConstants.REPAIR_GET_BILLDETAIL + id);
        return AppConstants.REPAIR_GET_BILLDETAIL + id;
    }

    /**
     * 获取手机验证码
     *
     * @param phonenumber
     * @return
     */
    public static String getPhoneCode(String phonenumber) {
        // Single entry: the phone number under the key mobile, encoded against GET_PHONE_CODE.
        maps.clear();
        maps.put("mobile", phonenumber);
        return FixUrl(AppConstants.GET_PHONE_CODE, maps);
    }


    /**
     * 提交评价
     *
     * @param userID
     * @param token
     * @param rorderid
     * @param treatment
     * @param time
     * @param timeliness
     * @param skill
     * @param attitude
     * @param health
     * @param suggest
     * @param phoneNumber
     * @param verificationCode
     * @param type
     * @param appToken
     * @param contacts
     * @return
     */
    public static String sumitRepairConfirm(String userID, String token, String rorderid, String treatment, String time,
                                            String timeliness, String skill, String attitude, String health, String suggest,
                                            String phoneNumber, String verificationCode, String type, String appToken, String contacts) {
        // Fifteen string entries, with timeliness, skill, attitude and health placed beside
        // verificationCode and contacts in one encoded object.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("rorderid", rorderid);
        maps.put("treatment", treatment);
        maps.put("time", time);
        maps.put("timeliness", timeliness);
        maps.put("skill", skill);
        maps.put("attitude", attitude);
        maps.put("health", health);
        maps.put("suggest", suggest);
        maps.put("phoneNumber", phoneNumber);
        maps.put("verificationCode", verificationCode);
        maps.put("type", type);
        maps.put("appToken", appToken);
        maps.put("contacts", contacts);
        return FixUrl(AppConstants.REPAIR_SUBMIT_CONFIRM, maps);
    }

    /**
     * 保养提交评价
     *
     * @param userID
     * @param token
     * @param timeliness
     * @param skill
     * @param attitude
     * @param health
     * @param suggest
     * @param phoneNumber
     * @param verificationCode
     * @param type
     * @param appToken
     * @param contacts
     * @return
     */
    public static String submitTakecareConfirm(String userID, String token, String timeliness, String skill, String attitude,
                                               String health, String suggest, String phoneNumber, String verificationCode, String type, String appToken, String contacts, String taskid) {
        // Puts its keys in a different order than sumitRepairConfirm, which does not affect the
        // payload because a HashMap does not keep insertion order. taskid takes the place of
        // rorderid, and treatment and time are absent.
        maps.clear();
        maps.put("verificationCode", verificationCode);
        maps.put("userID", userID);
        maps.put("contacts", contacts);
        maps.put("type", type);
        maps.put("token", token);
        maps.put("timeliness", timeliness);
        maps.put("suggest", suggest);
        maps.put("skill", skill);
        maps.put("taskid", taskid);
        maps.put("phoneNumber", phoneNumber);
        maps.put("attitude", attitude);
        maps.put("health", health);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.TAKECARE_SUBMIT_CONFIRM, maps);
    }

    /**
     * 获取申请历史
     *
     * @param userID
     * @param token
     * @param number
     * @return
     */
    public static String getRepairHistoryUrl(String userID, String token, String number, String appToken) {
        // number is passed through as a string. The builder does no parsing, so any numeric check
        // is the caller's concern.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("number", number);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.REPAIR_HISTORY_URL, maps);
    }

    /**
     * 在线消息模块
     *
     * @param userID
     * @param token
     * @param number
     * @param appToken
     * @throws UnsupportedEncodingException
     */
    public static String getOnlineMsg(String userID, String token, String number, String appToken) throws UnsupportedEncodingException {
        // Same four keys as getRepairHistoryUrl, encoded against MSG_ONLINE_GET_MSG instead.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("number", number);
        maps.put("appToken", appToken);

        return FixUrl(AppConstants.MSG_ONLINE_GET_MSG, maps);
    }

    /**
     * 保养设备提交信息
     */
    public static String submitTakeCareEquipment(String id, String taskID, String localeValue,
                                                 String img, String status, String level, String appToken, String picDate,
                                                 String picSta, String picDes, String description, String result) {
        // Twelve entries, reusing the img, picDate, picSta and picDes keys also sent by
        // addAbnormal. Here result is a request field, not the returned string.
        maps.clear();
        maps.put("id", id);
        maps.put("taskID", taskID);
        maps.put("localeValue", localeValue);
        maps.put("img", img);
        maps.put("status", status);
        maps.put("level", level);
        maps.put("appToken", appToken);
        maps.put("picDate", picDate);
        maps.put("picSta", picSta);
        maps.put("picDes", picDes);
        maps.put("description", description);
        maps.put("result", result);

        return FixUrl(AppConstants.TAKECARE_EQUIPMENT_SUBMIT, maps);
    }

    /**
     * 获取故障月报饼图
     *
     * @param userID
     * @param searchMonth
     * @return
     */
    public static String getRepairMonthTaskPie(String userID, String searchMonth, String appToken) {
        // Month pie request: userID, searchMonth and appToken under GET_REPAIR_MONTH_PIE.
        maps.clear();
        maps.put("userID", userID);
        maps.put("searchMonth", searchMonth);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.GET_REPAIR_MONTH_PIE, maps);
    }

    /**
     * 获取故障日报饼图
     *
     * @param userID
     * @param searchDay
     * @return
     */
    public static String getRepairDayTaskPie(String userID, String searchDay, String appToken) {
        maps.clear();
        maps.put("userID", userID);
        maps.put("searchMonth", searchDay);
        maps.put("appToken", appToken);
        // The base string differs from the month pie request, while the keys are the same.
        return FixUrl(AppConstants.GET_REPAIR_DAY_PIE, maps);
    }

    /**
     * 获取动态密码
     *
     * @param mobile
     * @param vcode
     * @param type
     * @param sessionId
     * @return
     */
    public static String getFrgetPassword(String mobile, String vcode, String type, String sessionId) {
        // There is no token or appToken entry: mobile, vcode, type and sessionId form the whole
        // payload.
        maps.clear();
        maps.put("mobile", mobile);
        maps.put("vcode", vcode);
        maps.put("type", type);
        maps.put("sessionId", sessionId);
        return FixUrl(AppConstants.LOGIN_GET_PASSWORD, maps);
    }

    /**
     * 知识模块-查询故障历史
     *
     * @param userID
     * @param token
     * @param condition
     * @param type
     * @param appToken
     * @return
     */
    public static String getKnowadgeRepairHistor(String userID, String token,
                                                 String condition, String type, String appToken) {
        // condition is sent as given and URL-encoded by FixUrl as part of the JSON. Text that is
        // already encoded would be encoded twice.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("condition", condition);
        maps.put("type", type);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.KNOWLADGE_REPAIR_HSITORY, maps);
    }

    /**
     * 获取批量指派工程师
     */
    public static String getTakecareAppoint(String taskID, String repairerID, String appToken) {
        // taskID and repairerID are plain strings, with no splitting or validation here.
        maps.clear();
        maps.put("taskID", taskID);
        maps.put("repairerID", repairerID);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.TAKECARE_REPAIR_APPOINT, maps);
    }

    /**
     * Parameter order is appToken, userID, token, unlike most builders where appToken comes last.
     * Callers must follow this signature because all three are Strings and a swap would compile.
     */
    public static String getAcceptAeraBill(String appToken, String userID, String token) {
        maps.clear();
        maps.put("appToken", appToken);
        maps.put("userID", userID);
        maps.put("token", token);
        return FixUrl(AppConstants.GET_ACCEPT_AERA_BILL, maps);
    }

    /**
     * 获取故障类型。
     *
     * @param userID
     * @param token
     * @param appToken
     * @return
     */
    public static String getFaultType(String userID, String token, String appToken) {
        // Three entries under GET_FAULT_TYPE, the same keys getRepairer sends.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.GET_FAULT_TYPE, maps);
    }


    /**
     * 公告列表
     *
     * @param userID
     * @param token
     * @param userType
     * @param appToken
     * @return
     */
    public static String getAllMessage(String userID, String token, String userType, String appToken) {
        // userType is sent together with the user id and both tokens under MSG_GET_ALL_MSG.
        maps.clear();
        maps.put("userID", userID);
        maps.put("token", token);
        maps.put("userType", userType);
        maps.put("appToken", appToken);
        return FixUrl(AppConstants.MSG_GET_ALL_MSG, maps);
    }

    /**
     * 获取报修单详情
     *
     * @param appToken
     * @param outletid
     * @return
     */
    public static String getCompantDetail(String appToken, String outletid, String sorderId) {
        // appToken, outletid and sorderId, in that parameter order, go to REPAIR_COMPANT_DETAILD.
        maps.clear();
        maps.put("appToken", appToken);
        maps.put("outletid", outletid);
        maps.put("sorderId", sorderId);
        return FixUrl(AppConstants.REPAIR_COMPANT_DETAILD, maps);
    }

    /**
     * Sends tokey like getWeixiuAndMaintenance, adds outletId, and uses the EQUIP_DOC base string.
     * The key is outletId with a capital I, while getCompantDetail uses outletid, and keys are
     * matched exactly.
     */
    public static String equipDocUrl(String tokey, String appToken, String outletId) {
        maps.clear();
        maps.put("tokey", tokey);
        maps.put("appToken", appToken);
        maps.put("outletId", outletId);
        return FixUrl(AppConstants.EQUIP_DOC, maps);
    }

    // 获取验证码
    public static String startauthcodeUrl(String appToken, String moblicNum, String sorderId) {
        // The phone number goes under the key moblicNum, unlike getPhoneCode, which uses mobile.
        // sorderId travels alongside it.
        maps.clear();
        maps.put("moblicNum", moblicNum);
        maps.put("appToken", appToken);
        maps.put("sorderId", sorderId);
        return FixUrl(AppConstants.GET_CONTENT_PHONE, maps);
    }
}
