/*
 * Gathers shared string keys and int codes as static final constants; the class holds no state and
 * no methods, so other code reads the values directly. Java copies constant values like these into
 * the classes that use them at build time, so changing one needs those classes rebuilt too. String
 * keys match case-sensitively, and some differ only by case, such as KEY_CHECK_DETAIL
 * "orderDetail" and KEY_ORDER_DETAIL "orderdetail", so they name separate entries; KEY_BUNN and
 * KEY_CITY are both "city", so they read and write the same entry. The int constants here are all
 * distinct from one another.
 */
package buiness.system.setting;

/**
 * Instances carry nothing, since every member is static and is read through the class name.
 */
public class KeyConstants {

    /** 维修方式 */
    public static final String KEY_REPAIR_TYPE = "repairType";
    /** 维修 */
    public static final int KEY_TYPE_REPAIR = 1170;
    /** 点检 */
    public static final int KEY_TYPE_CHECK = 1171;
    /**
     * Repair-side tags run 1120, 1121, 1122, 1124 and 1125; 1123 is not assigned to any constant
     * in this class, so a new tag there would not clash with one here.
     */
    public static final int TAG_REPAIR_PEOPLE = 1120;
    public static final int TAG_REPAIR_ORDER = 1121;
    public static final int TAG_REPAIR_MORETEL = 1122;
    public static final int TAG_REPAIR_REORDER = 1124;
    public static final int TAG_REPAIR_ASSESSMENT = 1125;
    /**
     * The check-order tags 1126 and 1127 follow straight after the repair tags, so each value in
     * 1120–1127 other than 1123 maps to exactly one of these seven names.
     */
    public static final int TAG_CHECK_ORDER = 1126;
    public static final int TAG_CHECK_REORDER = 1127;
    /**
     * TAG_CHOSE_DEVICE stands apart at 1190, near KEY_TYPE_REPAIR 1170 and KEY_TYPE_CHECK 1171 but
     * equal to neither.
     */
    public static final int TAG_CHOSE_DEVICE = 1190;
    /** 企业tag */
    public static final int TAG_CLASSIFY_COMPANY = 11410;
    /** 拍照片 */
    public static final String KEY_ADD_PHOTO = "addphoto";
    /** 文本内容 */
    public static final String KEY_TEXT = "textExplain";
    /** 文本内需要补充的填写信息 */
    public static final String KEY_TEXT_TITLE = "textTitle";
    /** 文本输入项的类型 */
    public static final String KEY_TEXT_TYPE = "textType";
    /** 动态多人搜索是使用的泛型 */
    public static final String KEY_PEOPLES_TYPE = "peoplesType";
    /** 动态分类pop的传递的标识key */
    public static final String KEY_CLASSIFY_VIEW = "classifyView";
    /** 动态分类pop */
    public static final int TAG_CLASSIFY_AREAID = 1145;
    /**
     * The classify tags descend from TAG_CLASSIFY_AREAID 1145 through 1142, 1141 and 1140 to 1139;
     * 1143 and 1144 are not used here, and TAG_CLASSIFY_COMPANY is 11410, a five-digit value
     * outside this run.
     */
    public static final int TAG_CLASSIFY_FAULT = 1142;
    public static final int TAG_CLASSIFY_TRADE = 1141;
    public static final int TAG_CLASSIFY_REPAIR = 1140;
    public static final int TAG_CLASSIFY_REPAIREDID = 1139;
    /** 保存当前的数据信息 */
    public static final String KEY_SAVE_DATA = "savaData";
    /** 工地的id */
    public static final String KEY_BUNN = "city";
    /** 城市 */
    public static final String KEY_CITY = "city";
    /** 省份 */
    public static final String KEY_PROVINCE = "province";
    /** 维修部件的信息 */
    public static final String KEY_REPAIR_CLASSIFY = "classify";
    /** 位置 */
    public static final String KEY_PHOTO_POSITION = "photoposition";
    /** 照片展示详情 */
    public static final String KEY_PHOTO_DETAIL = "photoDetail";
    /** 照片内容装载 */
    public static final String KEY_PHOTO_TAG = "photoTag";
    /** 文本填写 */
    public static final String KEY_COMMON_TAG = "commonTag";
    /** 校验装载 */
    public static final String KEY_PART_TAG = "partsTag";
    /** 验收装载 */
    public static final String KEY_ASSESSMENT_TAG = "Assessment";
    /** 工单类型 */
    public static final String KEY_ASSESSMENT_TYPE = "AssessmentType";
    /** 二维码类型确立 */
    public static final String KEY_QRCODE_TAG = "qrcodeTag";
    /** 二维码内容装载 */
    public static final String KEY_QRCODE_DATA = "qrcodeData";
    /** 打开二维码 */
    public static final String KEY_QRCODE = "qrcode";
    /** 跳转的类型 */
    public static final String KEY_FLAG ="jobFlag";
    /** 是否为质检收货过来的标识 */
    public static final String KEY_CHECK = "ischeck";

    /**
     * Unlike its neighbours this key has no doc note; its value is all lowercase, and a reader
     * must use exactly the same spelling to find what was stored under it.
     */
    public static final String KEY_QUESTIONTYPE = "questiontype";
    /** 完工跳转战略 */
    public static final String KEY_ORDERKEY ="orderKey";
    /** 判断完工跳转工单的 */
    public static final String KEY_CHECK_DETAIL ="orderDetail";
    /** 选择的点检内容的id */
    public static final String KEY_CHECK_PARTID ="checkPartsID";
    /** 判断工单项是否滑动返回 */
    public static final String KEY_ISSWIPEBACK ="isSwipeBack";
    /** 详情是否取消的标识 */
    public static final String KEY_CANOPER ="canoperOrder";
    /** 详情是否需要展示底部的取消订单 */
    public static final String KEY_CANCEL_REPAIRID ="cancelRepairid";
    /** 是为第一次进来点检的*/
    public static final String KEY_ISFIRST ="isFirst";
    /** 返回到详情页面的数据 */
    public static final String KEY_ORDER_DETAIL = "orderdetail";
    /** 人员搜索 */
    public static final String KEY_TRADETYPEID = "tradeTypeId";
    /** 体系 */
    public static final String KEY_NETPOINTID = "netpointid";
    /** 记录定位的纬度 */
    public static final String KEY_LATITUDE = "Latitude";
    /** 记录定位的经度 */
    public static final String KEY_LONGITUDE = "Longitude";
    /** 用户名 */
    public static final String KEY_USERNAME = "UserName";
    /** 密码 */
    public static final String KEY_USERPWD = "UserPwd";
    /** 用户信息 */
    public static final String KEY_USER_DATEIL = "userDetail";
    /** 记录上传的工单类型 */
    public static final String KEY_RECORD_TASKTYPE = "tasktype";
    /** 拍照获取checkDetailid */
    public static final String KEY_GETCHECKDETAILID = "getCheckdetailid";
    /** 取消工单的标识 */
    public static final String KEY_CANCEL_TYPE = "cancelType";
    /** 转移工单 */
    public static final String KEY_TOUSERID = "touserId";
    /** 联系人 */
    public static final String KEY_NICKNAME = "nickname";
    /** 联系人的ID */
    public static final String KEY_JOBID = "jobid";
    /** 详细地址 */
    public static final String KEY_ADDRESS = "address";
    /** 当前工单的是否为手工补录的数据 */
    public static final String KEY_TYPE = "jobType";
    /** 点检 */
    public static final String KEY_JOBCODE = "jobCode";

    /** 公共参数是软件升级、设备修改和城市切换，deviceid */
    public static final String PARAM_DEVICEID = "deviceid";
    /** 体系 */
    public static final String PARAM_COMPANYID = "companyid";
    /** 工单方式 */
    public static final String PARAM_CHECKTYPE = "CheckType";
    /** CheckTypeBean */
    public static final String PARAM_CHECKMAJOR = "CheckMajor";
    /** CheckStateBean */
    public static final String PARAM_CHECKSTATE = "CheckState";
    /** 工单过滤 异常或日常 */
    public static final String PARAM_CHECKORDERFILTER = "CheckOrderFilter";
    /**历史工单过滤*/
    public static final String PARAM_CHECKORDERRESULTFILTER = "CheckOrderResultFilter";
    /** areaid 区域id */
    public static final String PARAM_AREAID = "areaid";
    /** 类型id */
    public static final String PARAM_TYPEID = "typeid";
    /** 风险点详情里面的拍照 */
    public static final String PARAM_CHECKRISKDETAILPHOTO = "checkriskdetailphoto";
    /** 点检id */
    public static final String PARAM_CHECKID = "checkid";

    /**
     * Its value "customerinfo" matches no other key here; PARAM_CUSTOMERCOMPANYID below carries
     * the separate key "ewaycompanyid".
     */
    public static final String PARAM_CUSTOMERINFO = "customerinfo";
    /**工单保存外观*/
    public static final String PARAM_APPERANCEKEY = "apperanceSp";
    /**手工补录保存故障内容*/
    public static final String PARAM_FAULTSP = "faultSp";
    /**保存处理方式*/
    public static final String PARAM_MANAGEKEY = "manageSp";
    /**保存手工撤销新建工单的原因*/
    public static final String PARAM_REASONKEY = "reasonSp";
    /**工单明细专业*/
    public static final String PARAM_MAJOR = "majorSp";
    /**
     * Pairs with PARAM_MAJOR above: "majorSp" and "majorcontentSp" are distinct keys, both ending
     * in Sp like the appearance, fault, manage and reason keys before them.
     */
    public static final String PARAM_MANJOR_CONTENT = "majorcontentSp";
    /**风险点上传照片类型*/
    public static final String PARAM_RISKTYPE = "risktype";
    /**沟通列表*/
    public static final String PARAM_CONTACTGROUPINFO = "ContactGroupInfo";
    /**客户信息*/
    public static final String PARAM_CUSTOMERCOMPANYID = "ewaycompanyid";
    /**判断机身号的位置*/
    public static final String PARAM_DEVICENAME_FLAG = "Nexsxusssss";
    /**扫描二维码时需要用到的typecode*/
    public static final String PARAM_DEVICE_TYPECODE= "devicetypdecode";
    /**码表返回的Deviceid对应的typecode*/
    public static final String PARAM_DEVICE_TYPECODE_NAME = "devicetypdename";
    /**
     * Its value shares the "devicetypde" stem of the two keys above, while
     * REPAIR_FAULT_DEVICETYPEID and REPAIR_FAULT_DEVICETYPECODE below use "devicetypeid" and
     * "devicetypecode"; the spellings differ, so none of these keys refers to the same entry as
     * another.
     */
    public static final String PARAM_DEVICE_TYPECODE_BIGBEAN = "devicetypdebigbean";
    /**快捷报修的设备id*/
    public static final String TYPE_DEVICE = "DeviceList";

    /** 顺时针旋转的角度 */
    public static final String PARAM_COVERRIGHTCORNER = "coverrightcorner";

    /** 报修人的登录id */
    public static final String REPAIR_CALLMAN_LOGINID = "callmanloginid";
    /** 报修人的token */
    public static final String REPAIR_CALLMAN_EWAYTOKEN = "callmanewaytoken";

    /** 手工填充的设备id */
    public static final String REPAIR_FAULT_DEVICETYPEID = "devicetypeid";

    /** 手工填充的设备码值 */
    public static final String REPAIR_FAULT_DEVICETYPECODE = "devicetypecode";

    /** 手工填充的气泡提示 */
    public static final String REPAIR_FAULT_FILL = "repairFaultFill";

    /** 手工填充的Result */
    public static final String REPAIR_FAULT_FILL_RESULT = "repairFaultFillResult";

    /** 选中报修的对象 */
    public static final String QUICK_REPORT_BEAN = "UserDeviceBean";

    /** 手工填充跳转的requestCode起始值 */
    public static final int REPAIR_FAULT_FILL_START = 555555;

    /** 手工填充跳转的requestCode结束值 */
    public static final int REPAIR_FAULT_FILL_END = 666666;

    /** 取消工单 */
    public static final String TYPE_CANCEL_ORDER = "cancelOrder";
    /** 取消工单TAG */
    public static final int TYPE_CANCEL_REPAIR = 1133;
    /**
     * TYPE_CANCEL_REPAIR 1133 and TYPE_CANCEL_REPORTR 1134 lie far below REPAIR_FAULT_FILL_START
     * 555555, so a requestCode check against the 555555–666666 fill range would not pick up either
     * cancel tag; the same holds for every other int constant in this class.
     */
    public static final int TYPE_CANCEL_REPORTR = 1134;
}
