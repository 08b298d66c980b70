/*
 * Holds the endpoint addresses of the older request style. Every constant is BASE, then a path,
 * then "?param=", and the caller appends the parameter JSON directly after it. All constants share
 * EWayCommonHttpSetting.SERVER_FACE as their prefix, so changing that one value moves every
 * endpoint here together. The server matches the quoted path text, not the constant name, so a
 * constant can be renamed freely, but editing the text inside the quotes changes which endpoint is
 * called.
 */
package core.sys;

import core.net.EWayCommonHttpSetting;

/**
 * 旧版接口地址（RequestFactory 使用）：每个地址以 "?param=" 结尾，RequestFactory 把参数 JSON 直接拼在后面。
 * 路径取自常量名，挂在第一个服务器的 SERVER_FACE 下。
 */
public class AppConstants {

	/**
	 * Every address is built from this prefix. For example, REPAIR_LOGIN is SERVER_FACE +
	 * "repair_login?param=", and the request address is that string followed by the JSON
	 * parameters. Constants that look alike, such as REPAIR_SUBMMIT_BILL and
	 * REPAIR_SUBMMIT_BILL_RE, or REPAIR_PEOPLE_SIGN and GET_REPAIR_TAKECARE_SIGN, are different
	 * paths and must not be merged.
	 */
	private static final String BASE = EWayCommonHttpSetting.SERVER_FACE;

	/** 登陆 */
	public static final String REPAIR_LOGIN = BASE + "repair_login?param=";
	/** 已读消息 */
	public static final String ALREADY_READ = BASE + "already_read?param=";
	/** 当前公司标识 */
	public static final String REPAIR_COMPAHY_ID = BASE + "repair_compahy_id?param=";
	/** 修改密码 */
	public static final String UPD_PASSWORD = BASE + "upd_password?param=";
	/** 个人消息 */
	public static final String GET_PERSON_MESSAGE = BASE + "get_person_message?param=";
	/** 获取版本 */
	public static final String GET_VERSION = BASE + "get_version?param=";
	/** 管理员任务列表 */
	public static final String GET_MANAGER_REPAIR_TASK = BASE + "get_manager_repair_task?param=";
	/** 员工任务列表 */
	public static final String GET_STAFF_REPAIR_TASK = BASE + "get_staff_repair_task?param=";
	/** 员工添加异常 */
	public static final String ADD_ABNORMAL = BASE + "add_abnormal?param=";
	/** 系统数据 */
	public static final String GET_SYS_WORK = BASE + "get_sys_work?param=";
	/** 零配件明细 */
	public static final String GET_PARTS = BASE + "get_parts?param=";
	/** 发布单据 */
	public static final String REPAIR_PUBLISH_BILL = BASE + "repair_publish_bill?param=";
	/** 获取单据 */
	public static final String REPAIR_GET_BILL = BASE + "repair_get_bill?param=";
	/** 维修人员 */
	public static final String GET_REPAIR_PERSON_LIST = BASE + "get_repair_person_list?param=";
	/** 接单 */
	public static final String REPAIR_PEOPLE_ACCEPT = BASE + "repair_people_accept?param=";
	/** 工程师签到 */
	public static final String REPAIR_PEOPLE_SIGN = BASE + "repair_people_sign?param=";
	/** 保养签到 */
	public static final String GET_REPAIR_TAKECARE_SIGN = BASE + "get_repair_takecare_sign?param=";
	/** 指派工程师 */
	public static final String REPAIR_APPOINT = BASE + "repair_appoint?param=";
	/** 提交维修信息 */
	public static final String REPAIR_SUBMMIT_BILL = BASE + "repair_submmit_bill?param=";
	/** 重新提交维修信息 */
	public static final String REPAIR_SUBMMIT_BILL_RE = BASE + "repair_submmit_bill_re?param=";
	/** 维修单详情 */
	public static final String REPAIR_GET_BILLDETAIL = BASE + "repair_get_billdetail?param=";
	/** 手机验证码 */
	public static final String GET_PHONE_CODE = BASE + "get_phone_code?param=";
	/** 提交评价 */
	public static final String REPAIR_SUBMIT_CONFIRM = BASE + "repair_submit_confirm?param=";
	/** 保养提交评价 */
	public static final String TAKECARE_SUBMIT_CONFIRM = BASE + "takecare_submit_confirm?param=";
	/** 申请历史 */
	public static final String REPAIR_HISTORY_URL = BASE + "repair_history_url?param=";
	/** 在线消息 */
	public static final String MSG_ONLINE_GET_MSG = BASE + "msg_online_get_msg?param=";
	/** 保养设备提交 */
	public static final String TAKECARE_EQUIPMENT_SUBMIT = BASE + "takecare_equipment_submit?param=";
	/** 故障月报饼图 */
	public static final String GET_REPAIR_MONTH_PIE = BASE + "get_repair_month_pie?param=";
	/** 故障日报饼图 */
	public static final String GET_REPAIR_DAY_PIE = BASE + "get_repair_day_pie?param=";
	/** 动态密码 */
	public static final String LOGIN_GET_PASSWORD = BASE + "login_get_password?param=";
	/** 知识模块故障历史 */
	public static final String KNOWLADGE_REPAIR_HSITORY = BASE + "knowladge_repair_hsitory?param=";
	/** 批量指派工程师 */
	public static final String TAKECARE_REPAIR_APPOINT = BASE + "takecare_repair_appoint?param=";
	/** 区域单据 */
	public static final String GET_ACCEPT_AERA_BILL = BASE + "get_accept_aera_bill?param=";
	/** 故障类型 */
	public static final String GET_FAULT_TYPE = BASE + "get_fault_type?param=";
	/** 公告列表 */
	public static final String MSG_GET_ALL_MSG = BASE + "msg_get_all_msg?param=";
	/** 报修单详情 */
	public static final String REPAIR_COMPANT_DETAILD = BASE + "repair_compant_detaild?param=";
	/** 设备档案 */
	public static final String EQUIP_DOC = BASE + "equip_doc?param=";
	/** 获取验证码 */
	public static final String GET_CONTENT_PHONE = BASE + "get_content_phone?param=";
}
