/*
 * Collects the server endpoints the client calls as string constants, in two kinds. The relative
 * paths, such as the /energy/meter routes, carry no host and are compile-time constants. The
 * absolute URLs are computed once, at class initialization, from a comma-separated pair of server
 * roots: the pair is read from the SD card in dev mode and is a fixed literal otherwise. The first
 * root plus /eway_server/ forms SERVER_FACE, which prefixes almost every absolute URL, while the
 * second root prefixes just two /page endpoints. Initializers run top to bottom, so the static
 * block must come before the fields that index ipArr, and a pair with fewer than two parts stops
 * the class from initializing at all. Some names share one path, for example
 * BASEDATA_CODEDEFINE_TYPE and PARAMS_CHECK_TYPE_DATA.
 */
package core.net;

import com.ec.util.LogCatUtil;

import common.util.HttpNetUtils;

/**
 * Only static members are declared, so callers read endpoints straight from the class and never
 * need an instance. Reading a literal path does not run the static initialization, because such a
 * compile-time constant is copied into the calling class. Touching any field built from ipArr does
 * run it.
 */
public class EWayCommonHttpSetting {
	/**
	 * 获取退房记录列表
	 * */
	public static final String PARAMS_GET_METER_LIST_DATA = "/energy/meter/del/page/list";
	/**
	 * Paged instrument list, sibling of the deleted-meter page path above. Both start with a
	 * slash, so joining them to a root that ends without one gives exactly one separator between
	 * root and path.
	 */
	public static final String PARAMS_GET_INSTRUMENT_LIST_DATA = "/energy/meter/page";//仪表列表数据
	/**
	 * The string holds no query part, so whatever identifies the meter whose linked meters are
	 * wanted is not carried by this constant.
	 */
	public static final String PARAMS_GET_METER_TARGET = "/energy/meter/target";//获取该仪表下的所有关联仪表
	/**
	 * The name reads as a delete, but the path ends in recovery, in line with the cancel-checkout
	 * note; match server routes by the value, not the name.
	 */
	public static final String PARAMS_DELETE_METER_RECOVERY = "/energy/meter/recovery";//取消退房
	/**
	 * Route for instrument filter conditions; it shares the /energy/meter prefix with the list and
	 * detail routes around it.
	 */
	public static final String PARAMS_GET_INSTRUMENT_CLASS_DATA = "/energy/meter/condition";
	//仪表详情
	public static final String PARAMS_GET_INSTRUMENT_DETAIL_DATA = "/energy/meter/detail";
	/**
	 * Three electricity-price routes follow. This one inserts /update before electric, while the
	 * v2 read route appends /v2 after price, so the extra segment sits in a different place in
	 * each.
	 */
	public static final String PARMS_ENERGY_UPDATE_METER_PRICE = "/energy/meter/update/electric/price";
	/**
	 * Same path as PARMS_ENERGY_METER_PRICE plus a final /v2 segment, unlike the statistics
	 * routes, which put v2 straight after statistics.
	 */
	public static final String PARMS_ENERGY_METER_PRICE_V2 = "/energy/meter/electric/price/v2";
	/**
	 * Unversioned price route; both variants above are built from this path with one extra segment
	 * each.
	 */
	public static final String PARMS_ENERGY_METER_PRICE = "/energy/meter/electric/price";
	/**
	 * Latest meter reading route; the bill variant on the next line inserts /bill after /meter, so
	 * the two differ only in that one segment.
	 */
	public static final String PARAMS_COMPANY_ENERGY_METER_LASTVALUE = "/energy/meter/last/value";
	/**
	 * Bill-side counterpart of the previous route, told apart solely by its bill segment.
	 */
	public static final String PARAMS_COMPANY_ENERGY_METER_BILL_LASTVALUE = "/energy/meter/bill/last/value";
	//仪表类型信息(仪表类型，支付策略)
	public static final String PARMAS_ENERGY_METER_TYPE_INFO = "/energy/meter/type/info";
	//仪表分组数据
	public static final String PARMAS_METER_GROUPS_DATA = "/energy/meter/groups/data";
	//仪表支路数据
	public static final String PARMAS_METER_BRANCH_DATA = "/energy/meter/branch/data";
	/**
	 * The three static-meter write routes share /energy/meter and differ only in their last
	 * segment: delete, add, update.
	 */
	public static final String PARMAS_STATIC_METER_DELETE = "/energy/meter/delete";
	/**
	 * Add route of the trio, with the same shape as the delete route above.
	 */
	public static final String PARMAS_STATIC_METER_ADD = "/energy/meter/add";
	/**
	 * The name keeps TATIC as it stands; its value is the update route, and references must spell
	 * the name exactly so.
	 */
	public static final String PARMAS_TATIC_METER_UPDATE = "/energy/meter/update";

/***************
 *
 * 异常单信息
 * *********************************************/
//异常信息报表数量
public static final String PARAMS_ENERGY_METER_STATISTICS_V2_EX_LIST = "/energy/meter/statistics/v2/exception/list";
	/**
	 * Company-level exception statistics. Like the list route above and the detail route below, it
	 * shares /energy/meter/statistics/v2/exception/ and differs only in its last segment.
	 */
	public static final String PARAMS_ENERGY_METER_STATISTICS_V2_EXECEPTION_COMPANY = "/energy/meter/statistics/v2/exception/company";
	/**
	 * Per-item exception detail, the third route under the shared exception prefix.
	 */
	public static final String PARAMS_ENERGY_STATISTICS_V2_EX_DETAIL = "/energy/meter/statistics/v2/exception/detail";
	/**
	 * Year detail in the v2 family. PARMS_STATISTICS_METER_STATISTIC_DETAIL_YEAR is the same path
	 * without /v2, so the version segment alone decides which route answers.
	 */
	public static final String PARAMS_ENERGY_METER_STATISTICS_V2_DETAIL_YEAR = "/energy/meter/statistics/v2/detail/year";//获取年度详情数据
	/**
	 * Equals PARMAS_METER_STATICSTICSV2_COUNT plus /switch, so a match on that shorter path as a
	 * prefix would also match this one.
	 */
	public static final String PARAMS_ENERGY_METER_STATISTICS_V2_COUNTSWITCH = "/energy/meter/statistics/v2/count/switch";//监控客户端仪表详情数目

	//仪表按条件统计
	public static final String PARAMS_METER_ENERGY_STATISTICS_V2_CONDITION = "/energy/meter/statistics/v2/condition";
	/**
	 * Unversioned count; the v2 count further down adds a v2 segment between statistics and count.
	 */
	public static final String PARMS_ENERGY_ENERGY_METER_STATISTICS_COUNT = "/energy/meter/statistics/count";
	/**
	 * Version-less year detail; see the v2 year route above for the versioned path.
	 */
	public static final String PARMS_STATISTICS_METER_STATISTIC_DETAIL_YEAR = "/energy/meter/statistics/detail/year";//获取年度详情数据
	/**
	 * Month detail, identical to the year route except for its last segment.
	 */
	public static final String PARMS_STATISTICS_METER_STATISTIC_DETAIL_MONTH = "/energy/meter/statistics/detail/month";//获取月份详情数据
	/**
	 * v2 simple count; the switch route above begins with this whole path.
	 */
	public static final String PARMAS_METER_STATICSTICSV2_COUNT = "/energy/meter/statistics/v2/count";//仪表统计返回简单统计信息
	//获取微表仪表树
	public static final String PARMS_STATISTICS_COMPANYNODE_APP_TREE = "/statistics/companynode/app/tree";
	//请求后台JPUSH信息
	public static final String PARAMS_JPUSH_STATE_OKHTTP  = "/system/user/pushstatus/update";
	//获取主页面显示的数字
	public static final String PARAMS_GETWORKTOPMOUDLETIPS_OKHTTP = "/statistic/simple/v2/getindexstatisticinfo";
	/**登陆*/
	public static final String LOGIN_REQUESTOKHTTP = "system/login";
	/**
	 * Like LOGIN_REQUESTOKHTTP it has no leading slash. Joined to a base ending in a slash, such
	 * as SERVER_FACE, it gives one separator; joined to a root without a trailing slash, the two
	 * parts run together.
	 */
	public static final String PARAMS_LOGOUT = "system/logout";
	/**微表**/
	public static final String PARAMS_METER_PUSH_SETTING = "/energy/meter/push/setting";
	/**
	 * Meter settings route; the push-settings route just above shares the prefix and adds /push
	 * before setting.
	 */
	public static final String PARAMS_METER_SETTING = "/energy/meter/setting";
	/**
	 * The name speaks of having data, but the value is the day history route, a child of
	 * PARAMS_METER_HISTORY.
	 */
	public static final String PARAMS_METER_GETHAVEDATA = "/energy/meter/history/day";
	/**
	 * History root; the day and month routes are this path plus /day or /month.
	 */
	public static final String PARAMS_METER_HISTORY = "/energy/meter/history";
	/**
	 * Month history, the second child of the history root.
	 */
	public static final String PARAMS_METER_HISTORY_MONTH = "/energy/meter/history/month";

	/**
	 * Plain submit; the next route appends /bill to this same path.
	 */
	public static final String PARAMS_METER_SUBMIT = "/energy/meter/submit";
	/**
	 * Bill submit, PARAMS_METER_SUBMIT plus /bill.
	 */
	public static final String PARAMS_METER_SUBMIT_PAY = "/energy/meter/submit/bill";
	/**
	 * Meter type statistics sit under /statistics, not /energy, so they belong to a separate route
	 * tree from the energy meter routes.
	 */
	public static final String PARAMS_METER_TYPE = "/statistics/meter/type";

	/**获取公司可显示的微表类型数量*/
	public static final String PARAMS_COMPANY_PERSISSION_COUNT = "/company/permission/count";
	/**
	 * Comprehensive statistics route; it and the next differ only in their final letter, so a
	 * one-letter slip swaps one route for the other.
	 */
	public static final String PARAMS_METER_MONTHDATA = "/statistics/meter/comprehensiveM";
	/**
	 * Counterpart of the previous route, ending in Y instead of M.
	 */
	public static final String PARAMS_METER_YEARDATA = "/statistics/meter/comprehensiveY";

	/**
	 * Area ranking; it and the value ranking below differ only in the segment before ranking.
	 */
	public static final String PARAMS_METER_AREAORDER = "/statistics/meter/area/ranking";
	/**
	 * Value ranking, sharing /statistics/meter/ with the area ranking above.
	 */
	public static final String PARAMS_METER_TOTALORDER = "/statistics/meter/value/ranking";

	/**ewaycloud.xml**/
	public static final String CHECK_UPDATEVERSION = "upload/apk/ewaycloud.xml";
	/**calrelio.apk**/
	public static final String CHECK_UPDATEVERSION_APK = "upload/apk/calrelio.apk";
	/**eway.patch**/
	public static final String CHECK_UPDATEVERSION_APK_PATCH = "upload/apk/eway.patch";
	/**ewaycloudapplaucher.apk**/
	public static final String CHECK_UPDATEVERSION_LAUAPK = "upload/apk/ewaycloudapplaucher.apk";
	/**ewaylaucher.patch**/
	public static final String CHECK_UPDATEVERSION_LAUAPK_PATCH = "upload/apk/ewaylaucher.patch";

	/**
	 * Context segment with a slash at both ends, so the root before it must end without a slash
	 * and the tails after it must start without one. For example, a root A gives A/eway_server/
	 * and then A/eway_server/system/login.
	 */
	public static final String BASE_PARAM_TEST = "/eway_server/";
	/**
	 * Raw root pair read in the static block below. It is public and not final, yet reassigning it
	 * later changes nothing derived, since BASEURL_URL and every URL built from it were computed
	 * once at class initialization.
	 */
	public static String ipStr;
	/**
	 * Split form of ipStr: index 0 feeds BASEURL_URL and index 1 feeds NEW_BASEURL_URL, so it
	 * needs at least two elements. Replacing an element afterwards likewise leaves the derived
	 * URLs as they were.
	 */
	public static String[] ipArr;
	static {
		// 开发模式下从SD卡读取服务器地址，格式为"主地址,新地址"
		if (EwayNetConfig.isJustForDev) {
			// This value must not be null, because split is called on ipStr unconditionally below;
			// a null there throws NullPointerException and the class fails to initialize.
			ipStr = HttpNetUtils.readIpFromSD();
		}else{
			// Pair used outside dev mode. The first entry becomes BASEURL_URL and the second
			// NEW_BASEURL_URL, and neither ends with a slash, which the joins with BASE_PARAM_TEST
			// and /page rely on.
			ipStr = "https://www.server.example:8088,https://www.server.example:8181";
		}
		// Logs the pair before it is split, so a malformed value still shows in the log even when
		// the indexing below then throws.
		LogCatUtil.ewayLog("--------EWayCommonHttpSetting----------"+ipStr+"----------EWayCommonHttpSetting--------");
		// String.split neither trims nor keeps trailing empty strings. Input A,B gives [A, B].
		// Input A, B gives a second element " B" with a leading space. Input A, with a trailing
		// comma gives only [A], so ipArr[1] throws ArrayIndexOutOfBoundsException and class
		// initialization fails.
		ipArr = ipStr.split(",");
	}
	/**服务器地址**/
    public static final String BASEURL_URL = ipArr[0];
	/**
	 * Second root; in this class it is the base only for PARAMS_WORK_MOUDLE_COUNT and
	 * PARAMS_GET_COMPANY_TREE, which append /page directly with no /eway_server/ segment. Static
	 * initializers run in textual order, so the static block must stay above this field and
	 * BASEURL_URL, or ipArr would still be null when indexed.
	 */
	public static final String NEW_BASEURL_URL = ipArr[1];

	/**
	 * Built on BASEURL_URL with /eway_file/ rather than on SERVER_FACE, so it skips /eway_server/.
	 * With root A it is A/eway_file/upload/apk/calrelio.apk.
	 */
	public static final String EWAYAPK_DOWNLOADURL = BASEURL_URL+"/eway_file/"+CHECK_UPDATEVERSION_APK;//版本升级apk路径

    /**
     * Prefix for almost every absolute URL below, each being SERVER_FACE plus a tail without a
     * leading slash. It is not a compile-time constant, so reading it, or any URL built from it,
     * runs the static initialization above, including the SD-card read in dev mode.
     */
    public static final String SERVER_FACE = BASEURL_URL+BASE_PARAM_TEST;//服务器域名
    
	/**登陆*/
	public static final String LOGIN_REQUEST = SERVER_FACE+"system/login";

	/**验证公钥*/
	public static final String VERIFY_REQUEST = SERVER_FACE+"verify";
	
	/**修改密码*/
	public static final String EDITPWD_REQUEST = SERVER_FACE+"editpwd";
	
	/**个人信息*/
	public static final String PERSONMESS_REQUEST = SERVER_FACE+"system/showuser";

	/**修改个人信息*/
	public static final String PERSONMESSUPDATE_REQUEST = SERVER_FACE+"system/edituser";
	
	/**修改用户头像*/
	public static final String PERSONMESSUPDATEPIC_REQUEST = SERVER_FACE+"system/edituserpictureurl";
	
	/**数据中心*/
	public static final String DATACENTER_REQUEST = SERVER_FACE+"system/datacenter";

	/**工单中心列表*/
	public static final String JOB_ORDERCENTER_REQUEST = SERVER_FACE + "job/jobcenter";
	
	/**工单中心用户列表 */
	public static final String JOB_ORDERCENTER_USERREQUEST = SERVER_FACE + "repair/jobcenter";

	/**维修中心详情*/
	public static final String JOB_ORDERCENTER_JOBCENTERDETAILSREQUEST = SERVER_FACE + "job/jobcenterdetails";
	

	/**工单中心用户列表 */
	public static final String JOB_ORDERCENTER_USERJOBCENTERDETAILSREQUEST = SERVER_FACE + "repair/jobcenterdetails";
	
	/**联系人本地组列表*/
	public static final String CONTACTGROUP_REQUEST = SERVER_FACE+"communicate/querygrouplist";
	
	/**新建联系人 */
	public static final String ADD_CONTACT_GROUP = SERVER_FACE+"communicate/addoreditgroup";
	
	/**删除联系人分组 */
	public static final String DELETE_CONTACT_GROUP = SERVER_FACE+"communicate/deletegroup";
	
	/**修改联系人分组 */
	public static final String EDIT_CONTACT_GROUP = SERVER_FACE+"system/editcommgroup";
	
	/**删除联系人好友 */
	public static final String DELE_CONTACT_PERSON = SERVER_FACE+"communicate/deletelist";
	
	/**修改联系人好友 */
	public static final String EDIT_COMMLIST = SERVER_FACE+"system/editcommlist";
	
	/**联系人所有详细数据*/
	public static final String CONTACTPERSON_REQUEST = SERVER_FACE+"system/querycommlist";

	/**检修工单列表*/
	public static final String REPAIRORDER_LIST_REQUEST = SERVER_FACE+"job/queryjob";
	
	/**检修工单详情*/
	public static final String REPAIRORDER_SHOW_REQUEST = SERVER_FACE+"job/showjob";
	
	/**检修工单信息修改（保存）*/
	public static final String REPAIRORDER_EDIT_REQUEST = SERVER_FACE+"job/editjob";
	
	/**上传头像到服务器*/
	public static final String UPLOADING_PHOTO = SERVER_FACE+"systool/uploadfile";
	/**
	 * Unlike its neighbours, this is a relative path, not prefixed with SERVER_FACE.
	 * PARAMS_UPLOADCHECKPHOTO further down is SERVER_FACE plus static/ plus this same upload/sys/
	 * tail, and the trailing slash lets a file name follow directly.
	 */
	public static final String PARAMS_UPLOADCHECKPHOTO2 = "upload/sys/";//替换点检图片路径
	
	/**备件查询*/
	public static final String DEVICE_PART_REQUEST = SERVER_FACE+"parts/getPageList";
	
	/**设备大类*/
	public static final String DEVICE_TYPE_REQUEST = SERVER_FACE+"parts/getPartsType";
	
	/**品牌*/
	public static final String DEVICE_BRAND_REQUEST = SERVER_FACE+"parts/getPartsBrand";
	
	/**备件小类型*/
	public static final String DEVICE_PART_TYPE_SMALL_REQUEST = SERVER_FACE+"parts/typelist";
	
	/**保存维修结果 */
	public static final String REPAIR_SAVE_ORDERDETAIL = SERVER_FACE+"repairresult/save2";
	
	/**维修人列表*/
	public static final String REPAIR_PEOPLES_LIST = SERVER_FACE+"repairer/getPageList";
	
	/**消息提醒*/
	public static final String GET_MSG= SERVER_FACE+"msg/getmsg";
	
	/**工单评估*/
	public static final String REPAIR_ASSESSMENT= SERVER_FACE+"repairconfirm/save";
	/**维修工单评估*/
	public static final String USER_ASSESSMENT = SERVER_FACE+"repairconfirm/saveByCustomer";
	
	/**点检工单评估*/
	public static final String CHECK_ASSESSMENT= SERVER_FACE+"check/saveconfirm";
	
	/**工单评估类型列表 */
	public static final String PARASMS_JOB_GETCONFIRMTYPE = SERVER_FACE+"job/getconfirmtype";
	
	/**点检获取工单评估类型列表*/
	public static final String PARAMS_CHECK_GETCONFIRMTYPE = SERVER_FACE+"check/getconfirmtype";
	
	/**工程报告预览*/
	public static final String ASSESSMENT_REPORT_FILE= SERVER_FACE+"repair/previewpdf";
	
	/** 点检工单预览*/
	public static final String ASSESSMENT_CHECK_FILE= SERVER_FACE+"check/previewpdf";
	
	/** 报价单导出*/
	public static final String ASSESSMENT_BJD_FILE = SERVER_FACE + "parts/price/export";
	
	/**工单取消*/
	public static final String REPAIR_ORDER_CANCEL = SERVER_FACE + "repaircancel/save";
	
	/**重发工单*/
	public static final String REPAIR_RESENDJOB = SERVER_FACE + "job/resendjob";
	
	/**获取维修人信息*/
	public static final String REPAIR_GET_REPAIRERS = SERVER_FACE + "repairer/getRepairers";
	
	/**网点验证*/
	public static final String REPAIR_GET_NETPOINTER = SERVER_FACE + "repair/queryNetpointer";

	/**获取维修中心报修*/
	public static final String REPAIR_ADD_REPAIRORDER_LIST = SERVER_FACE + "repair/queryrepair";
	
	/**交易类型*/
	public static final String BASEDATA_TRADE_TYPE = SERVER_FACE + "device/getdevicesupertype";
	
	/** 金融行业分类：机构贷*/
	public static final String BASEDATA_CODEDEFINE_TYPE = SERVER_FACE + "basedata/codedefine";
	
	/**故障类型*/
	public static final String QUERY_FAULT_TYPE = SERVER_FACE + "repair/queryfaulttype";
	
	/**故障类型*/
	public static final String QUERY_FAULT_TYPE_CASH = SERVER_FACE + "repair/queryfaulttype2cash";
	
	/**验证法人*/
	public static final String CHECK_JOB_CHECKIDCARD = SERVER_FACE + "job/checkidcard";
	
	/**验证法人*/
	public static final String CHECK_JOB_UPDATEIDCARD = SERVER_FACE + "job/updateidcard";
	
	/**更新状态*/
	public static final String REPAIR_ADD_REPAIRORDER = SERVER_FACE + "repair/addrepair";
	/**服务过程维修评估辅助 */
	public static final String PARSM_REDUCE_ADDREPAIR_FROM_REPAIR = SERVER_FACE + "repair/addrepairfromrepair";
	/**服务过程维修评估辅助*/
	public static final String PARSM_REDUCE_CANCLEREPAIR_FROM_REPAIR = SERVER_FACE + "repair/cancelrepairfromrepair";
	
	/**绑定维修公司*/
	public static final String REPAIR_BIND_REPAIORS = SERVER_FACE + "bind/bindcompany";

	/** 绑定中维公司后更新客户信息*/
	public static final String REPAIR_UPDATECOMPANYINFO = SERVER_FACE + "basedata/getrepaircompany";
	
	/**员工状态*/
	public static final String BASEDATA_QUERYEMPLOYEESTATUS = SERVER_FACE + "basedata/queryemployeestatus";
	
	/**维修中心搜索*/
	public static final String REPAIR_COMPANY_SEARCH = SERVER_FACE + "company/search";
	
	/**维修中心点击立即销单*/
	public static final String REPAIR_GETJOB = SERVER_FACE + "job/getjob";
	
	/**点检工单*/
	public static final String CHECK_GETJOB = SERVER_FACE + "check/getjob";
	
	/**点检工单设置预计到达时间*/
	public static final String CHECK_SET_DOTIME = SERVER_FACE + "check/setdotime";
	
	/**点检保存工单检查内容*/
	public static final String CHECK_SAVE_CONTENT = SERVER_FACE + "check/savecheck";
	
	/**单个工单保存检查内容*/
	public static final String CHECK_SAVE_SINGLE_CONTENT = SERVER_FACE + "check/savecheckproject";
	
	/**维修中心发单*/
	public static final String REPAIR_SENDJOB = SERVER_FACE + "job/sendjob";

	/**维修中心调度获取更多联系人*/
	public static final String REPAIR_MORE_TEL = SERVER_FACE + "job/getmorelinker";
	
	/**维修中心订单动态查询*/
	public static final String REPAIR_DYNAMIC_QUERY = SERVER_FACE + "job/opermsg";
	
	/**点检动态查询*/
	public static final String CHECK_DYNAMIC_QUERY = SERVER_FACE + "check/opermsg";

	/**工单签到(网点工单)*/
	public static final String REPAIR_ORDER_SIGNIN = SERVER_FACE + "job/signin";
	
	/**获取签到有效距离 */
	public static final String PARAMS_SIGN_LIMIT_DISTANCE = SERVER_FACE + "systemparam/getsignrange";
	
	/**获取工单详情*/
	public static final String REPAIR_GET_ORDER_DETAIL = SERVER_FACE + "repairresult/getrepairdetails";
	
	/**维修工单客户列表*/
	public static final String REPAIR_ASSESSMENT_PEOPLES = SERVER_FACE + "repair/getcustomer";
	
	/**点检工单客户列表*/
	public static final String CHECK_ASSESSMENT_PEOPLES = SERVER_FACE + "job/getmorelinker";
	
	/**获取设备详细信息列表*/
	public static final String PARAMS_USERDEVICETYPE = SERVER_FACE+"device/getdevicetype";
	
	/**获取用户设备列表*/
	public static final String PARAMS_GETUSERDEVICETYPE = SERVER_FACE+"device/getcustomerdevicetype";
	
	/**获取用户设备搜索项*/
	public static final String PARAMS_GETDEVICESEARCHER = SERVER_FACE+"device/getdevicesearcher";
	
	/**获取用户设备详情*/
	public static final String PARAMS_USERDEVICE = SERVER_FACE+"device/getdevice";
	
	/**更新企业用户信息*/
	public static final String PARAMS_USERUPDATEDEVICE = SERVER_FACE+"device/updatedevice";
	
	/**设备保养记录*/
	public static final String PARAMS_USERDEVICE_REPAIRHISTORY= SERVER_FACE+"device/getrepairhistory";
	
	/**用户获取上次点检时间*/
	public static final String PARAMS_GETUSER_DEVICE_CHECK_HISTORY = SERVER_FACE+"device/getcheckdate";
	
	/**用户获取点检历史*/
	public static final String PARAMS_DEVICE_GETCHECK_HISTORY = SERVER_FACE+"device/getcheckhistory";
	
	/**用户获取点检异常*/
	public static final String PARAMS_DEVICE_GETCHECKEXCEPTION = SERVER_FACE+"device/getcheckexception";
	
	/**工单详情信息*/
	/**先获取原单详情*/
	public static final String PARAMS_JOB_DETAILS = SERVER_FACE+"job/getjobdetails";
	
	/**获取中心取消详情PARAMS_CANCEL_DETAILS*/
	public static final String PARAMS_CANCEL_DETAILS = SERVER_FACE+"repaircancel/getcanceljob";
	
	/** 取消单 操作：取消，撤单，接单*/
	public static final String PARAMS_CANCEL_CONFIRM = SERVER_FACE+"repaircancel/cancelconfirm";
	/**系统离线消息*/
	public static final String PARAMS_OFFLINE_MSG = SERVER_FACE+"system/pushcachemsg";
	
	/**知识库分类*/
	public static final String PARAMS_KNOWLEDGETYPE = SERVER_FACE + "knowledge/getknowledgetype";
	/**
	 * Knowledge route paired with the type route above; the two paths differ only in the type
	 * suffix. Like the rest of these fields, it is fixed at class initialization from SERVER_FACE.
	 */
	public static final String PARAMS_KNOWLEDGEINFO = SERVER_FACE + "knowledge/getknowledge";
	
	/**故障现象保存*/
	public static final String PARAMS_GETFAULTMSG = SERVER_FACE + "repair/getfaultmsg";
	
	/**故障现象保存*/
	public static final String PARAMS_GETFAULTMSG_CASH = SERVER_FACE + "repair/getfaultmsg2cash";
	
	/**物资提醒*/
	public static final String PARAMS_GETFAULTMSG_CASH_NEW = SERVER_FACE + "repair/havenewfaultmsg2cash";
	
	/**故障现象更新*/
	public static final String PARAMS_UPDATEFAULTMSG = SERVER_FACE + "repair/updatefaultmsg";
	
	/**故障原因仓库*/
	public static final String PARAMS_GETFAULTREASON = SERVER_FACE + "repair/getfaultreason";

	/**故障原因仓库*/
	public static final String PARAMS_GETFAULTREASON_CASH = SERVER_FACE + "repair/getfaultreason2cash";
	/**故障原因提醒*/
	public static final String PARAMS_GETFAULTREASON_CASH_NEW = SERVER_FACE + "repair/havenewfaultreason2cash";
	/**故障现象获取 更新*/
	public static final String PARAMS_UPDATEFAULTREASON = SERVER_FACE + "repair/updatefaultreason";
	
	/** 解决方法获取汇总*/
	public static final String PARAMS_GETDOMETHOD = SERVER_FACE + "repair/getdomethod";
	/** 解决方法部分更新*/
	public static final String PARAMS_UPDATEGETDOMETHOD = SERVER_FACE + "repair/updatedomethod";
	
	/**解决方法新增提醒*/
	public static final String PARAMS_NEWDOMETHOD = SERVER_FACE + "repair/havenewdomethod2cash";
	/**地图坐标更新*/
	public static final String PARAMS_UPDATE_POSITION =  SERVER_FACE + "employee/updateposition";
	
	/**即时消息推送*/
	public static final String  PARAMS_PUSHMSG_SEND = SERVER_FACE + "pushmsg/send";
	
	/**即使消息接受*/
	public static final String  PARAMS_PUSHMSG_RECEIVE = SERVER_FACE + "pushmsg/receive";
	/**修改密码*/
	public static final String  PARAMS_UPDATEPWD = SERVER_FACE + "system/resetpwd";
	/**热门问题列表*/
	public static final String  PARAMS_HOTQUESTION_LIST = SERVER_FACE + "question/hotquestion";
	/**热门问题点击次数更新*/
	public static final String  PARAMS_UPDATEQUESTION_TIMES = SERVER_FACE + "question/updatequestiontimes";
	/** 消息列表搜索时将未读消息设为已读*/
	public static final String  PARAMS_HAD_REDMSG = SERVER_FACE + "pushmsg/read";
	
	/** 快速意见反馈 */
	public static final String PARAMS_QUICK_ADVICE= SERVER_FACE + "feedback/savefb";
	/**快速反馈*/
	public static final String PARAMS_QUICK_ADVICE_QUICKFB= SERVER_FACE + "feedback/quickfb";
	/**快速反馈获取方法的专家*/
	public static final String PARAMS_QUICK_ADVICE_QUICKFBOPER= SERVER_FACE + "feedback/quickfboper";
	
	/**获取消息列表*/
	public static final String PARAMS_MYMSG_LIST = SERVER_FACE + "pushmsg/mymsg";
	/**下载图片*/
	public static final String PARAMS_FILE_DOWNLOAD= SERVER_FACE+"systool/download";
	
	/**新联系人*/
	public static final String PARAMS_CONFIRMLISTD= SERVER_FACE+"communicate/confirmlist";
	/**确认申请*/
	public static final String PARAMS_CONFIRMLISTD_CONFIRM= SERVER_FACE+"communicate/confirm";
	/**添加组员*/
	public static final String PARAMS_ADD_FRIENDS= SERVER_FACE+"communicate/addoreditlist";
	
	/**新的物资故障选择提醒*/
	public static final String PARAMS_HAVENEWFAULTMSG2CASH= SERVER_FACE+"device/havenewfaultmsg2cash";
	/**新的故障类型选择提醒*/
	public static final String PARAMS_HAVENEWFAULTTYPE2CASH= SERVER_FACE+"repair/havenewfaulttype2cash";
	/**在线点检列表查询*/
	public static final String PARAMS_CHECK_LIST= SERVER_FACE+"check/checklist";
	/**点检退回*/
	public static final String PARAMS_CHECK_REBUT= SERVER_FACE+"check/rebut";
	/**点检字典获取*/
	public static final String PARAMS_CHECK_TYPE_DATA = SERVER_FACE +"basedata/codedefine";
	/**在线点检设备类型列表*/
	public static final String PARAMS_CHECKGETCHECKDEVICETYPE = SERVER_FACE+"check/getcheckdevicetype";
	/**在线点检设备列表*/
	public static final String PARAMS_CHECKDEVICETYPELIST = SERVER_FACE+"check/getcheck";
	/**在线点检提交点检结果*/
	public static final String PARAMS_CHECKCHECKRESULT = SERVER_FACE+"check/checkresult";
	/**在线点检修改提交查询数据*/
	public static final String PARAMS_CHECKRESULTDETAILS = SERVER_FACE+"check/checkresultdetails";
	/**点检工单签到时候会进行一次判断*/
	public static final String CHECK_ORDER_SIGNIN = SERVER_FACE+"check/signin";
	/**点检触发预设网点提醒发送给网点*/
	public static final String PARAMS_CHECK_SENDORDER = SERVER_FACE+"check/sendjob";
	/**重发点检工单*/
	public static final String CHECK_RESENDJOB = SERVER_FACE+"check/resendjob";
	
	/**修改密码*/
	public static final String GETRESETPWDMSG = SERVER_FACE+"msg/getresetpwdmsg";
	/**公共手机验证码获取*/
	public static final String GETCOMMON_PHONE_CODE = SERVER_FACE+"system/getvalidatecode";
	/**公共手机验证码重置密码*/
	public static final String PASSWORD_RESETORIGPWD = SERVER_FACE+"system/resetorigpwd";
	
	/**上传点检信息*/
	public static final String PARAMS_UPLOADCHECKPHOTO = SERVER_FACE+"static/upload/sys/";
	
	/**用户选择点检输入的参数后比较*/
	public static final String PARAMS_UPDATESTANDARDVALUE = SERVER_FACE+"check/updatestandardvalue";
	
	/**用户拒绝当前维修谈过*/
	public static final String PARAMS_DISAGREE_ORDERDETIAL = SERVER_FACE+"repair/rebut";
	
	/**获取设备类型大类*/
	public static final String PARAMS_GETDEVICESUPERTYPE = SERVER_FACE+"device/getdevicesupertype";
	
	/**平板密码匹配*/
	public static final String PARAMS_GETTABLETPASSWORD = SERVER_FACE+"system/comparepwd";
	
	/**用户使用指南*/
	public static final String PARAMS_USER_GUIDE_URL = SERVER_FACE+"static/guide_app/";
	
	/**知识同步评论*/
	public static final String PARAMS_USER_ADDREMARK_URL = SERVER_FACE+ "knowledge/deployknowledgecomment";
	
	/**知识库评论查询*/
	public static final String PARAMS_USER_QUERYREMARK_URL = SERVER_FACE+"knowledge/getknowledgecomment";
	
	/**知识同步评论回复*/
	public static final String PARAMS_DEPLOYKNOWLEDGEREPLY = SERVER_FACE+"knowledge/deployknowledgereply";
	
	/**添加好评*/
	public static final String PARAMS_ADDPRAISE = SERVER_FACE+"knowledge/setgdorbdcomment";
	
	/**知识库评论回复查询*/
	public static final String PARAMS_GETKNOWLEDGEREPLY = SERVER_FACE+"knowledge/getknowledgereply";
	/**获取城市列表*/
	public static final String PARAMS_GETCITYLIST = SERVER_FACE+"regist/getcitylist";
	/**获取字典*/
	public static final String PARAMS_BASEDATAGETTYPE = SERVER_FACE+"basedata/tradetype";
	/**获取交易公司*/
	public static final String PARAMS_GETCOMPANYLIST = SERVER_FACE+"regist/getcompanylist";
	/**提交注册信息*/
	public static final String PARAMS_REGISTMSG= SERVER_FACE+"regist/registmsg";
	/**获取验证码*/
	public static final String PARAMS_GETVERIFYCODE= SERVER_FACE+"regist/testmobile";
	/**获取大类*/
	public static final String PARAMS_GETGETDEVICETYPE= SERVER_FACE+"regist/getdevicetype";
	/**提交跳过注册码*/
	public static final String PARAMS_REGISTISCODE= SERVER_FACE+"regist/iscode";
	/**获取设备信息*/
	public static final String PARAMS_REPAIR_GETDEVICEMSG = SERVER_FACE+"repair/getdevicemsg";
	/**获取点检团队ID随机字符串*/
	public static final String PARAMS_GETCHECK_TEAMID = SERVER_FACE+"check/checkCreateTeam";
	/**获取点检团队ID对应的历史消息*/
	public static final String PARAMS_GETHISTORY_MESS_NIM = SERVER_FACE+"ewaycloudmsg/getMsgList";
	
	/**新增投诉**/
	public static final String PARAMS_ADDCOMPLAIN= SERVER_FACE+"complain/addcomplain";
	/**投诉类型**/
	public static final String PARAMS_GETCOMPLAINTYPE= SERVER_FACE+"complain/getcomplaintype";
	/**投诉列表**/
	public static final String PARAMS_GETCOMPLAINLIST= SERVER_FACE+"complain/getcomplainlist";
	/**投诉详情**/
	public static final String PARAMS_GETCOMPLAINDETAIL= SERVER_FACE+"complain/getcomplain";
	/**取消投诉**/
	public static final String PARAMS_GETCOMPLAINCANCEL= SERVER_FACE+"complain/canclecomplain";
	/**获取地区**/
	public static final String PARAMS_GETAREAID= SERVER_FACE+"basedata/area";
	/**工单获取列表**/
	public static final String PARAMS_GETJOBORDERLIST= SERVER_FACE+"job/v2/queryjob";
	/**工单获取总数**/
	public static final String PARAMS_GETTOTALCOUNTNUM= SERVER_FACE+"job/v2/countjob";
	/**获取工单流程状态**/
	public static final String PARAMS_REPAIR_GETFLOWSTATUS= SERVER_FACE+"repair/getflowstatus";
	/**获取维修单总表**/
	public static final String PARAMS_GETREPAIRORDERLIST= SERVER_FACE+"repair/v2/queryrepair";
	/**获取维修单总表总数**/
	public static final String PARAMS_GETTOTALREPAIRCOUNTNUM= SERVER_FACE+"repair/v2/countrepair";
	/**获取点检总数**/
	public static final String PARAMS_GETTOTALCHECKNUM= SERVER_FACE+"check/v2/countcheck";
	/**获取点检列表**/
	public static final String PARAMS_GETCHECKLISTORDERV2= SERVER_FACE+"check/v2/checklist";
	/**获取设备工程点检列表**/
	public static final String PAEAMS_GETDEVICEANDCONTENTLIST= SERVER_FACE+"check/getdeviceandcontentlist";
	/**获取点检流程状态**/
	public static final String PARAMS_CHECK_GETFLOWSTATUS= SERVER_FACE+"check/getflowstatus";
	/**维修自动转工单**/
	public static final String PARAMS_REBACK_REPAIRORDER= SERVER_FACE+"repair/active";
	/**群组信息刷新**/
	public static final String PARAMS_REFRESH_GROUPINFO= SERVER_FACE+"communicate/getgroupdata";
	/**获取维修二维签到码**/
	public static final String PARAMS_GETREPAIR_SIGN_CODE= SERVER_FACE+"repair/getrepairsigncode";
	/**工程师扫码后签到**/
	public static final String PARAMS_CONFIRMREPAIR_SIGN_CODE= SERVER_FACE+"repair/confirmrepairsigncode";
	/**在线点检-获取空点检表 **/
	public static final String PARAMS_GETEMPTYCHECKDATA= SERVER_FACE+"check/getemptycheckdetail";
	/**获取用户公司列表 **/
	public static final String PARAMS_GETCOMPANYLISTCOMPANY= SERVER_FACE+"system/user/company/listcompany";
	/**根据公司获取部门列表 **/
	public static final String PARAMS_GET_DEPT_GETCOMMLIST= SERVER_FACE+"dept/getcommlist";
	/**根据id查看联系人详情 **/
	public static final String PARAMS_GET_PERSIONINFO_DETAIL= SERVER_FACE+"employee/getuserinfo";
	/**传递当前参数还回数据 **/
	public static final String PARAMS_GET_NEXT_PEPPLELIST= SERVER_FACE+"flow/getnextapprover";
	/**发起流程 **/
	public static final String PARAMS_DO_FLOW_START= SERVER_FACE+"flow/startFlow";
	/**获取默认流程id **/
	public static final String PARAMS_ETDEFAULTFLOW= SERVER_FACE+"flow/getDefaultFlow";
	/**获取用户主管的相关状态 **/
	public static final String PARAMS_GETCHECKSTATUS= SERVER_FACE+"flow/getCheckStatus";
	/**获取审批列表 **/
	public static final String PARAMS_FLOW_GETAPPROVALLIST= SERVER_FACE+"flow/getApprovalList";
	/**获取审批详情 **/
	public static final String PARAMS_FLOW_ITEM_INFODETAIL= SERVER_FACE+"flow/getApprovalDetail";
	/**审核或者退回 **/
	public static final String PARMS_FLOW_AGREEORREBACK= SERVER_FACE+"flow/approval";
	/**查找联系人 **/
	public static final String PARMS_FLOW_SERAR_PEPPLE= SERVER_FACE+"employee/search";
	/**将已阅读审核信息上传服务器 **/
	public static final String PARMS_FLOW_HASREAD= SERVER_FACE+"flow/readrecord";
	/**获取审核信息和我的信息数目 **/
	public static final String PARMS_FLOW_NUM_TOTAL= SERVER_FACE+"flow/getstatisticdata";
	/**获取父流程的信息 **/
	public static final String PARMS_FLOW_FLOW_GETPARENT = SERVER_FACE+"flow/getParent";
	/**获取审核历史列表**/
	public static final String PARMS_FLOW_FLOW_GETHISTORY = SERVER_FACE+"flow/history";
	
	/**是否有维修按钮*/
	public static final String PARAMS_GETISCHECKING_REPAIR_STATE= SERVER_FACE+"repair/hasflow";
	/**是否有点检中*/
	public static final String PARAMS_GETISCHECKING_CHECK_STATE= SERVER_FACE+"check/hasflow";
	
	/**获取首页面数量信息**/
	public static final String PARAMS_WORK_MOUDLE_COUNT= NEW_BASEURL_URL+"/page/statistic/";
	/**获取公司树信息**/
	public static final String PARAMS_GET_COMPANY_TREE= NEW_BASEURL_URL+"/page/energy";

	/**获取异常列表**/
	public static final String PARAMS_CHECKEXCEPTION_PAGE_LIST= SERVER_FACE+"checkexception/page/list";
	/**获取异常列表  用于填单**/
	public static final String PARAMS_CHECKEXCEPTION_PAGE_LIST_REPORT= SERVER_FACE+"checkexception/page/list/report";
	/**获取异常列表未处理原因  用于填单**/
	public static final String PARAMS_CHECKEXECPTION_GETUNDOREASON_LIST= SERVER_FACE+"checkexception/undo/list";
	/**异常不处理---车间异常不处理、车间异常回退 **/
	public static final String PARAMS_EXECPTION_NOHANDLE= SERVER_FACE+"checkexception/undo";
	/**异常分配 **/
	public static final String PARAMS_EXECPTION_DISTIRBUTSTATUS= SERVER_FACE+"checkexception/distribute/status";
	/**异常是否有司机接单操作 **/
	public static final String PARAMS_CHECKEXCEPTION_DO_STATUS= SERVER_FACE+"checkexception/do/status";
	/**异常区域排行 **/
	public static final String PARAMS_CHECKEXCEPTION_REGION_RANK= SERVER_FACE+"checkexception/region/rank";
	/**异常公司排行 **/
	public static final String PARAMS_CHECKEXCEPTION_COMPANY_RANK= SERVER_FACE+"checkexception/company/rank";

	/**
	 * 获取点检验收单生成pdf
	 * */
	public static final String ACCEPTANCE_PREVIEWPDF= SERVER_FACE+"check/acceptance/previewpdf";
	/**
	 * 获取设备验收单生成pdf
	 * */
	public static final String ACCEPTANCE_PREVIEw_SETPDF= SERVER_FACE+"repair/settlement/previewpdf";
	/**
	 * 转向指派列表
	 * */
	public static final String ACCEPTANCE_PAGE_LIST= SERVER_FACE+"check/acceptance/page/list";
	/**
	 * 验证退回
	 * */
	public static final String ACCEPTANCE_BACK= SERVER_FACE+"check/acceptance/back";
	/**
	 * 质检员验收
	 * */
	public static final String ACCEPTANCE_QS_SUMBIT= SERVER_FACE+"check/acceptance/qs/submit";

}
