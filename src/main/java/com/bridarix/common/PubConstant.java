/*
 * Collects the constant strings and numbers the app shares: server request paths, web page paths,
 * preference keys, broadcast action names, tab indices and storage keys. Nothing here runs, so
 * every value must match whatever reads or receives it on the other side. The /api/ and page/
 * paths carry no host, so a base address has to be joined to them elsewhere. Most fields are
 * static final compile-time constants, which javac copies into each class that reads them, so a
 * changed value takes effect there only after those classes are recompiled. The blood sugar, blood
 * pressure and photo directory fields are not final and are read at run time instead.
 */
package com.bridarix.common;

public class PubConstant {

    /**
     * A compile-time false constant: javac drops code guarded by if (PubConstant.debug), and
     * switching it on needs every reading class to be rebuilt.
     */
    public static final boolean debug = false;
    /**
     * Request paths start with a slash and carry no host, so joining them to a base that already
     * ends in a slash gives a double slash.
     */
    public static final String IS_REGISTER = "/api/customer/account/phone/check";
    public static final String GET_CAPTCHA = "/api/customer/account/captcha";
    public static final String REGISTER = "/api/customer/account/register";
    public static final String LOGIN= "/api/customer/account/login";
    public static final String RESET_PASSWORD = "/api/customer/account/password/reset";
    public static final String CUSTOMER_INFO_GET_MY = "/api/customer/info/get/my";//孕妇信息获取
    public static final String CUSTOMER_INFO_UPDATE_MY = "/api/customer/info/update/my";//孕妇信息更新
    public static final String CUSTOMER_INFO_GET_HUSBAND = "/api/customer/info/get/husband";//丈夫信息获取
    public static final String CUSTOMER_INFO_UPDATE_HUSBAND = "/api/customer/info/update/husband";//丈夫信息更新
    public static final String CUSTOMER_INFO_GET_CJ = "/api/customer/info/get/cj";//住址信息获取
    public static final String CUSTOMER_INFO_UPDATE_CJ = "/api/customer/info/update/cj";//住址信息更新
    public static final String MSG_TEXT_NOTICE = "/api/msg/text/notice";//读取最新的一条信息，判断收到了信息，在极光推送时触发该接口。

//    获取地址信息
    public static final String GET_ADDRESS_INFO = "/api/customer/info/RreaList";
    /**
     * Page paths under page/ have no leading slash, unlike the /api/ paths, so joining them needs
     * a base that ends with a slash.
     */
    public static final String INFORMATION = "page/information/index/index.html";//咨询首页URL
    public static final String API_INFO_PAGE = "/api/info/YqMustRead";//知识首页
    public static final String API_INFO_GET = "/api/info/get"; //知识详情接口

    /**
     * Ends with ?, so query parameters are appended straight after it: CONSULT_DETAIL +
     * "key=value" gives page/information/article/article.html?key=value.
     */
    public static final String CONSULT_DETAIL = "page/information/article/article.html?";//咨询详情跳转
    public static final String PRICE_GET = "/api/business/price/get";  // 业务价格获取
    public static final String CONSULT_DOCTER_ATTENTION = "/api/consult/docter/attention";//加关注
    public static final String GET_QUESTION_LIST = "/api/question/list/gwpc";//调查单获取
    public static final String GET_QUESTION_RESULT = "/api/question/result/gwpc";//获取答案
    public static final String POST_QUESTION_RESULT = "/api/question/submit/gwpc";//提交答案
    public static final String MSG_LIST = "/api/msg/text/msg/list";//根据时间回去会话列表msgTime
    public static final String MSG_SMSMSGLIST = "/api/msg/smsMsgList"; //系统消息列表
    public static final String SESSTION_LIST = "/api/msg/text/session/list";//获取会话列表
    public static final String SESSION_DELETE = "/api/msg/text/session/del";//删除会话
    public static final String MSG_load = "/api/msg/text/msg/load";//循环调取接口获取信息，附带参数hasNew，表示是否有新信息
    public static final String MSG_loaded = "/api/msg/text/msg/loaded";//确认信息到了
    public static final String MSG_REPORT_MSG = "/api/msg/reportMsg";//举报该条信息接口
    public static final String CUSTOMER_CARD_LIST = "/api/customer/card/list";//会员卡列表
    public static final String CUSTOMER_CARD_CASH = "/api/customer/card/cash";
    public static final String CUSTOMER_CARD_GET = "/api/customer/card/get";//会员卡
    public static final String CUSTOMER_CARD_CAPTCHA = "/api/customer/card/captcha";//手机验证码
    public static final String CUSTOMER_CARD_RECHARGE = "/api/customer/card/recharge";//会员卡充值
    public static final String CUSTOMER_ACCOUNT_LIST = "/api/customer/account/List";  //账户列表
    public static final String CUSTOMER_ACCOUNT_SAVE = "/api/customer/account/save"; //定时充值
    public static final String CUSTOMER_ACCOUNT_UNREAD = "/api/customer/account/unread";


    public static final String HOMEPAGE_CAROUSE_LIST = "/api/info/homePage/carouse/list";//首页轮播图列表
    public static final String ACCOUNT_INFO = "/api/customer/account/info";//修改用户信息
    public static final String ACCOUNT_PHONE_RESET = "/api/customer/account/phone/reset";//修改绑定手机

    /**
     * XY, TJ, TX and XT each get an add path and a list path under /api/test/data/ that differ
     * only in their last segment.
     */
    public static final String DATA_ADD_XY = "/api/test/data/add/xy";
    public static final String DATA_LIST_XY = "/api/test/data/list/xy";
    /**
     * Same values as Common.SAVE_TX and Common.SAVE_TJ, but in separate fields, so editing one
     * pair leaves the other unchanged.
     */
    public static final String SAVE_TXY = "/api/test/data/txy/save/tx";
    public static final String SAVE_TJY = "/api/test/data/txy/save/tj";

    public static final String DATA_INST_ADD = "/api/test/data/instadd";//增加即时录入数据

    public static final String DATA_ADD_TJ = "/api/test/data/add/tj";
    public static final String DATA_LIST_TJ = "/api/test/data/list/tj";

    public static final String DATA_ADD_TX = "/api/test/data/add/tx";
    public static final String DATA_LIST_TX = "/api/test/data/list/tx";

    public static final String DATA_ADD_XT = "/api/test/data/add/xt";
    public static final String DATA_LIST_XT = "/api/test/data/list/xt";
    /**
     * Ends with a slash, so a path segment is appended directly: DATA_XT_GET + "12" gives
     * /api/test/data/xt/get/12.
     */
    public static final String DATA_XT_GET = "/api/test/data/xt/get/";
    public static final String DATA_XT_CONTROL_SAVE = "/api/test/data/xt/control/save";
    public static final String XT_CONTROL_LIST = "/api/test/data/xt/control/list";

    /**
     * These fetal movement paths sit under /api/monitor/ rather than /api/test/data/, even though
     * their names share the DATA_ prefix.
     */
    public static final String DATA_ADD_TD = "/api/monitor/fetal/movement/add";//胎动
    public static final String DATA_LIST_TD = "/api/monitor/fetal/movement/list";//胎动列表

    public static final String DATA_GET_TJ = "/api/test/data/get/tj";
    public static final String DATA_VALIDATE_XT = "/api/test/data/validate/xt";
    public static final String DATA_GET_TX = "/api/test/data/get/tx";
    public static final String DATA_SUMMARY_INFORMATION = "/api/test/data/SummaryInformation/xt";
    public static final String DATA_QUERYSTATE = "/api/test/data/querystate";
    /**
     * Despite the XT in its name, the value stops at listall/, so the segment the caller appends
     * completes the path.
     */
    public static final String DATA_LISTALL_XT = "/api/test/data/listall/";

    public static final String ANALYSIS_REPORT_PRICE = "/api/oprt/ser/analysisReport/price";//孕检报告分析价格
    /**
     * Also ends with a slash, like QUERY_TOTAL_MONEY, NEW_MSG_LIST and the consultation paths
     * below; callers append the final segment themselves.
     */
    public static final String ANALYSIS_REPORT_CHECK = "/api/test/analysis/report/check/";//服务检测报告
    public static final String ANALYSIS_IWANT = "/api/test/analysis/iWant";//分析报告信息
    public static final String ANALYSIS_GET_TJ = "/api/test/analysis/get/tj";//特检分析报告信息

    public static final String REFUND_ORDER = "/api/oprt/order/refundOrder";
    public static final String ORDER_PAGE = "/api/oprt/order/page";//订单列表
    public static final String ORDER_CONSULT_SAVE = "/api/oprt/order/consultSave";//创建会诊单
    public static final String ORDER_SAVE = "/api/oprt/order/save";//创建订单
    public static final String ORDER_UPDATESTATUS = "/api/oprt/order/updateStatus";//更新订单状态
    public static final String ORDER_PAY = "/api/oprt/order/pay";//订单支付，非会员卡支付
    public static final String CONSUME_VIDEO_PRICE = "/api/customer/consume/video/price";//申请视频巡诊，计算视频巡诊费用
    public static final String CONSUME_VIDEO_NOTICE = "/api/customer/consume/video/notice";//申请视频巡诊，同时通知守护中心，生成服务单
    public static final String CONSUME_VIDEO_PAY = "/api/customer/consume/video/pay";//视频巡诊结束，视频巡诊费用扣费
    public static final String CONSUME_VIDEO_END = "/api/customer/consume/video/end";//通知服务中心视频巡诊结束
    public static final String QUERY_TOTAL_MONEY = "/api/oprt/order/totalPrice/";//查询总金额

    /**
     * Holds the same bare prefix as DATA_QUERYDISEASE, so the two fields compare equal and cannot
     * be told apart by value.
     */
    public static final String DATA_SAVEDISEASE = "/api/monitor";//保存胎儿监护方案
    public static final String DATA_QUERYDISEASE = "/api/monitor";//获得胎方案名称
    /**
     * Not a request path but a plain name used as a key or action, as are IS_ALIAS_SUCCESSED,
     * GET_DATA_SESSION and CAPTCHA.
     */
    public static final String DATA_REFRESH = "data.refresh";//刷新拟合曲线中的点

    public static final String GET_DOCTOR_INFO = "/api/consult/docter/info";//咨询单个专家数据
    public static final String GET_DOCTOR_LIST = "/api/consult/docter/list";//咨询专家列表
    public static final String MY_DOCTOR_ALL_LIST = "/api/consult/docter/myDocters";
    public static final String HEADER_UPDATE = "/api/customer/info/header/update";//修改头像
    public static final String IS_ALIAS_SUCCESSED = "jpush.successed";//判断极光推送的别名设置是否成功

    public static final String CREATE_SESSION = "/api/consult/msg/creatSession";
    public static final String NEW_MSG_LIST = "/api/consult/msg/sessionMsg/";
    public static final String GET_DATA_SESSION = "data";
    public static final String GET_MSG_HISTORY = "/api/consult/msg/msgHistoryList";//获取历史会话信息列表
    public static final String QUERY_DRUGS = "/api/test/data/queryDrugs";
    /**
     * 会诊总单请求
     */
    public static final String DATA_QUERYCONSULTATION = "/api/consult/illnessinfo/info/";
    public static final String SAVE_CONSULTATION = "/api/consult/illnessinfo/save/";//保存会诊总单
    public static final String SAVE_CALLXIAOYUID = "/api/consult/docter/callxiaoyuId/";
    public static final String GET_WEIYU_DOCTOR_LIST = "/api/consult/data/info";//更新医生列表
    public static final String CAPTCHA = "captcha";//短信验证
    public static final String CHECK_EXIST_ORDER = "/api/oprt/order/checkExistOrder"; //订单类型、订单状态。type，0：自检订单。1：期权单
    public static final String XT_QUERY_DIETS = "/api/test/data/queryDiet";//查询饮食
    public static final String XT_QUERY_MOTION = "/api/test/data/queryMotion";//查询运动

    public static final String FILE_UPLOAD_HEADER = "/api/file/upload/header";//上传头像
    public static final String SAVE_FILES = "/api/file/uploadall/forder";

    public static final String SAVE_HOSPITAL_DISTANCEHOSPITALS = "/api/hospital/distanceHospitals";
    public static final String SAVE_HOSPITAL_RANGEHOSPITALS = "/api/hospital/rangeHospitals";
    public static final String SAVE_HOSPITAL_UPDATEUSERHOSPITALS = "/api/hospital/updateUserHospitals";

    public static final String MONITOR_TIMES = "/api/test/data/getTimes";//判断是否上传血糖或者血压数据

    public static final String WEIGHT_ADD = "/api/monitor/weight/add";//新增/编辑用户体重
    public static final String WEIGHT_LIST = "/api/monitor/weight/list";//获取用户体重
    public static final String WEIGHT_LIST_GRAPH = "/api/monitor/weight/list/graph";//获取用户体重

    public static final String ADVICE_ADD = "/api/ser/advice/add";  //意见反馈
    public static final String FETALMONITOR_CHECK = "/api/oprt/ser/fetalMonitor/check";
    public static final String DOCTOR_LIST = "/api/doc/list";   //医生列表
    public static final String DOCTOR_INFO = "/api/doc/info";    //医生信息

    public static final String WEIGHT_FIRST_ADD = "/api/monitor/weight/first/add";
    public static final String TAIDONG_MEASURE_CHECK = "/api/monitor/fetal/movement/measure/check"; //是否要填写胎动个人情况量表。
    public static final String WEIGHT_MEASURE_CHECK = "/api/monitor/weight/measure/check";  //查询体重是否测量过

    public static final String SYSTEM_ENUM_VAL_LIST = "/api/sys/enum/val/list";

    public static final String TEST_ANALYSIS_LIST = "/api/test/analysis/list";

    /**
     * Keys for the store read through PWYSp, as Common.APPID does with SP_USER; changing a value
     * here leaves data saved under the old key unread.
     */
    final public static String SP_EXPIRE = "sp.expire";

    final public static String SP_ACCOUNT = "sp.accout";

    final public static String SP_PHONE = "sp.phone";
    /**
     * SP_PASSWORD and SP_PWD are distinct keys, so a value written under one is not found under
     * the other.
     */
    public final static String SP_PASSWORD = "sp.password";

    final public static String SP_USER = "sp.user";

    final public static String SP_PWD = "sp.pwd";

    final public static String SP_KEY = "sp.key";

    final public static String SP_GUIDE_SHOWED = "sp.guide.showed";
    final public static String SP_TOKEN = "sp.token";

    /**
     * Camel-case keys, unlike the dotted sp. keys; string keys are case-sensitive, so lookups must
     * use this exact spelling.
     */
    final public static String CUSID = "cusId";

    final public static String CUSZIPSMALL = "cusZpSmall";
    /**
     * 下拉刷新valueanimator
     */
    final public static String ACTION_UPDATE = "action_update";

    /**
     * Private prefix joined to the BC_ action names below; both parts are constants, so the result
     * is a compile-time constant, e.g. BC_PRE + "new.msg" is com.selbetor.jl.jlyf.new.msg.
     */
    final private static String BC_PRE = "com.selbetor.jl.jlyf.";
    /**
     * This name and the ones down to BC_FAIL_TO_UPLOAD_FILE do not use BC_PRE; an action only
     * matches when sender and receiver use the identical string, so each field must stay unique.
     */
    final public static String BC_TXY_SAVE = "txy_save";
    /**
     * Writes the BC_PRE text out by hand instead of concatenating it, so editing BC_PRE alone
     * would leave this name on the old prefix.
     */
    final public static String BC_FRAGMENT = "com.selbetor.jl.jlyf.fragment.msg";
    /**
     * 下载的进度刷新
     */
    final public static String BC_DOWNLOAD_REFRESH_PROGRESS = "data_download";
    /** 上传断点续传 */
    final public static String BC_RESUMES_TRANSMISSION_AT_BREAK_POINTS = "break_points";
    final public static String BC_FAIL_TO_UPLOAD_FILE = "upload_failed";
    //XT信息刷新
    final public static String BC_XT_ARRANGE = BC_PRE + "xt.arrange";
    //XT信息刷新
    final public static String BC_XT_DATA = BC_PRE + "xt.msg";
    /**
     * The four message actions share BC_PRE and differ only in their suffix, which is all
     * receivers can use to tell them apart.
     */
    final public static String BC_NEW_SESSION = BC_PRE + "new.session";
    final public static String BC_SEND_MSG = BC_PRE + "send.msg";
    final public static String BC_NEW_MSG = BC_PRE + "new.msg";
    final public static String BC_READ_MSG = BC_PRE + "read.msg";

    final public static String BC_DATA_UPDATE= BC_PRE + "data.update";
    /** 孕检资料修改后刷新 */
    final public static String BC_DATA_UPDATE_HIS= BC_PRE + "data.update.his";
    /** 头像保存 */
    final public static String BC_DATA_HEAD_PORTRAIT_SAVE= BC_PRE + "data.headportrait.save";

    /**
     * 首页传值
     */

    /** 首页 */
    public final static int FRAGMENT_NEWS_ITEM = 0;
    /** 数据录入 */
    public final static int FRAGMENT_HOME_ITEM = 1;
    /** 关于妊娠 */
    public final static int FRAGMENT_MORE_ITEM = 2;
    //region  血糖数据保存
    public static String BLOOD_SUGAR_EMPTY_STOMACH_COUNT = "blood_sugar_empty_stomach_count";//空腹血糖
    /**
     * Not final, so these key strings can be reassigned at run time and are read on each access
     * instead of being inlined, and every reader sees the current value.
     */
    public static String BLOOD_SUGAR_AFTER_BREAKFAST_COUNT = "blood_sugar_after_breakfast_count";//早餐后血糖
    public static String BLOOD_SUGAR_AFTER_LUNCH_COUNT = "blood_sugar_after_lunch_count";//午餐后血糖
    public static String BLOOD_SUGAR_AFTER_DINNER_COUNT = "blood_sugar_after_dinner_count";//晚餐后血糖
    public static String BLOOD_SUGAR_CLOCK_TIME = "blood_sugar_clock_time";//血糖闹钟时间
    //endregion
    //region  血压数据保存
    public static String BLOOD_PRESSURE_CLOCK_TIME = "blood_pressure_clock_time";//血压闹钟时间
    public static String BLOOD_PRESSURE_CLOCK_COUNT= "blood_pressure_clock_count";//血压闹钟时间--选择几套闹钟
    //endregion
    public static String DIET_PHOTO_TEMP_DIR = "/diet/temp";//食物临时照片目录
    /**
     * Starts with a slash, as DIET_PHOTO_TEMP_DIR does, so joining it to a directory path that
     * already ends in a separator doubles the slash.
     */
    public static String CASEDATA_PHOTO_TEMP_DIR = "/casedata/temp";//诊断单临时照片目录
    final public static String SP_XUEYA_DEVICE = "sp.xueya.device";//蓝牙血压device
    public final static String IS_FIRST_TEST_WEIGHT = "ifFirstTestWeight";//是否第一次测量体重
    final public static String IS_LANDSCAPE = "islandscape";//判断是否为横屏
    /**
     * An absolute address with scheme and host, unlike the relative page paths below it, so no
     * base address must be prepended.
     */
    final public static String CESHI="http://www.demo-host.example/wyApp/#/index";//测试
    /**
     * These four page paths load the same index.html and differ only after #; the browser keeps
     * that fragment on the client and does not send it in the request.
     */
    final public static String TJ_PRESENT = "page/oprt/index.html#/tjindex";//特检现况
    final public static String XY_PRESENT = "page/oprt/index.html#/xyindex";//血压现况
    final public static String TX_PRESENT = "page/oprt/index.html#/txindex";//糖血现况
    final public static String XT_PRESENT = "page/oprt/index.html#/xtindex";//心跳现况
    final public static String TAIDONG_LITTLE_KNOWING = "page/oprt/index.html#/tips";//胎动小知识
    /**
     * MY_ORDER and the four _RELET paths follow the same pattern: one index.html, with only the
     * fragment after # changing.
     */
    final public static String MY_ORDER = "page/oprt/index.html#/myorder";
    final public static String TJ_RELET = "page/oprt/index.html#/tjrelet";
    final public static String XY_RELET = "page/oprt/index.html#/xyrelet";
    final public static String TX_RELET = "page/oprt/index.html#/txrelet";
    final public static String XT_RELET = "page/oprt/index.html#/xtrelet";
    final public static String ID = "id";

}
