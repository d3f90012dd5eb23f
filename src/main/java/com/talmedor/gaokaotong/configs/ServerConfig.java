/*
 * Holds the server addresses and the endpoint paths that the HTTP layer requests. The three
 * address fields are mutable statics, and SERVER_ADDRESS starts out as the release address, so it
 * can be switched at run time. Every path constant is final and begins with a slash. The paths are
 * grouped by feature: version and home page, college choice and recommendation, score lines,
 * majors, jobs, account events and shared lookups.
 */
package com.talmedor.gaokaotong.configs;

public class ServerConfig {
    // 版本
    public static String SERVER_ADDRESS_DEBUG = "https://test.service.example";
    public static String SERVER_ADDRESS_RELEASE = "https://m.service.example";
    /**
     * This is set once when the class loads. Because the field is not final, a later reassignment
     * is seen by every later reader, while strings already read from it keep the old value.
     */
    public static String SERVER_ADDRESS = SERVER_ADDRESS_RELEASE;
    public static final String API_SERVICE = "/pc";
    /**
     * The value ends with an empty id= query parameter, so the news id must be appended directly
     * to form a complete address.
     */
    public static final String NEWS_URL = "http://m.service.example/wechat/Information/informationList?id=";
    /**
     * The value ends with a slash, so an image file name is appended to it as is.
     */
    public static final String LOGO_URL = "http://m.service.example/public/static/upload/images/";
    // 首页
    public static final String URL_GET_VERSION_UPDATE = "/Version/version_info";
    public static final String URL_GET_HOME_INFO = "/Areascore/homePage";
    public static final String URL_GET_BANNER = "/Banner/bannerinfo";
    public static final String URL_GET_USER_INFO = "/User/userinfo";
    public static final String URL_GET_NEWS_INFO = "/Information/information";
    //志愿填报
    public static final String URL_GET_RECOMMEND_CONDITION = "/Areascore/getSearchnew";
    public static final String URL_GET_RECOMMEND_COLLEGE = "/areascore/scoreUni";
    public static final String URL_GET_COLLEGE_PLAN_CONDITION = "/Areascore/searchPlan";
    public static final String URL_GET_COLLEGE_PLAN = "/Searchuni/getplan";
    public static final String URL_GET_COLLEGE_CONDITION = "/Searchuni/getSearchUninew";
    public static final String URL_GET_COLLEGE_LIST = "/Searchuni/getUnilistNew";
    public static final String URL_GET_COLLEGE_DETAIL = "/Searchuni/getDetail";
    public static final String URL_GET_COLLEGE_LINE = "/Searchuni/getScore";
    public static final String URL_GET_COLLEGE_COMPARE = "/Unicontrast/uniContrast";
    //分数线
    public static final String URL_GET_LINE_OF_CITY = "/areascore/areaScore";
    public static final String URL_GET_LINE_OF_UNI = "/areascore/uni_score";
    public static final String URL_GET_LINE_CONDITION_CITY = "/Areascore/score_cond_new";
    public static final String URL_GET_LINE_CONDITION_UNI = "/Areascore/uni_score_cond_new";
    //专业
    public static final String URL_GET_SPECIALTY_LIST = "/Searchmajor/getMajorList";
    public static final String URL_GET_SPECIALTY_INFO = "/Searchmajor/getProRead";
    public static final String URL_GET_SPECIALTY_PROSPECT = "/Searchmajor/getSalary";
    public static final String URL_GET_SPECIALTY_BASE = "/Searchmajor/getProfession";
    public static final String URL_GET_SPECIALTY_COLLEGE = "/Searchmajor/getSchool";
    //职位
    public static final String URL_GET_PROFESSION_LIST = "/areascore/job_type";
    public static final String URL_GET_PROFESSION_DETAIL = "/Searchcareer/jobDetail";
    //登录注册
    public static final String URL_EVENT_IS_LOGIN = "/User/is_login";//是否登录
    public static final String URL_EVENT_LOGIN = "/User/login";//登录
    public static final String URL_EVENT_REGISTER = "/User/register";//注册
    public static final String URL_EVENT_FIND_PWD = "/User/findpwd";//忘记密码
    public static final String URL_EVENT_SEND_CODE_REG = "/User/sendReg";//发送注册验证码
    public static final String URL_EVENT_SEND_CODE_PWD = "/User/sendPwd";//发送密码重置的验证码
    public static final String URL_EVENT_CHECK_CODE = "/User/checkSmscode";//校验验证码
    public static final String URL_EVENT_UPDATE_INFO = "/User/changeinfo";//修改高考信息
    public static final String URL_EVENT_UPDATE_PWD = "/User/changpwd";//修改密码
    //公用
    public static final String URL_GET_INTEREST_TAG = "/User/interest_tag";
    public static final String URL_GET_REGISTER_CONDITION = "/User/register_in_info";
}
