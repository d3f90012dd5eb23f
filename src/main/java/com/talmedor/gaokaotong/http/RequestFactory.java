/*
 * Builds every POST request the app sends to its backend. Each obtain or event method packs its
 * arguments into an AccessibleRequestParams under the server's field names, then passes the path,
 * an event id and a new PostResponse subclass to getPostRequest. getPostRequest prefixes the
 * server base through spliceServiceUrl. That method reads the saved server address from SpUtil and
 * writes it into the static ServerConfig.SERVER_ADDRESS, so the value stays there for later calls
 * as well. The event id is stored on the Request, and the response classes compare request.getId()
 * against these constants to choose how to parse the body, so each constant must stay unique and
 * match the handler it is paired with.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talmedor.baselib.asychttp.AccessibleRequestParams;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.LineCondition;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.configs.ServerConfig;
import com.talmedor.gaokaotong.utils.SpUtil;

/**
 * Holds only static members and is never instantiated by the code here; each public method returns
 * a ready Request that the caller still has to send.
 */
public class RequestFactory {

    /**
     * Event ids, which are the only way a response class tells requests apart. Decimal ids jump
     * from 9 to 16, and the account events use hex 0xa1 to 0xa9 and 0xb0 (161 to 169 and 176),
     * which keeps them clear of the decimal ones.
     */
    public static final int REQUEST_GET_USER_INFO = 1;
    public static final int REQUEST_GET_BANNER = 2;
    public static final int REQUEST_GET_HOME_INFO = 3;
    public static final int REQUEST_GET_RECOMMEND_CONDITION = 4;            //获取填报推荐筛选条件
    public static final int REQUEST_GET_RECOMMEND_COLLEGE = 5;              //获取推荐院校列表
    public static final int REQUEST_GET_COLLEGE_DETAIL = 6;                 //获取院校详情
    public static final int REQUEST_GET_COLLEGE_LINE = 7;                   //获取院校录取分数线
    public static final int REQUEST_GET_COLLEGE_PLAN = 8;                   //获取院校招生计划
    public static final int REQUEST_GET_COLLEGE_PLAN_CONDITION = 9;         //获取招生计划筛选条件
    public static final int REQUEST_GET_COLLEGE_LIST = 16;                  //获取院校库搜索列表
    public static final int REQUEST_GET_COLLEGE_COMPARE = 17;               //获取大学的对比数据
    public static final int REQUEST_GET_COLLEGE_CONDITION = 30;             //获取院校筛选条件

    public static final int REQUEST_GET_SPECIALTY_LIST = 18;                //获取专业库列表
    public static final int REQUEST_GET_PROFESSION_LIST = 19;               //获取职业全景模块列表
    public static final int REQUEST_GET_LINE_OF_CITY = 20;                  //根据城市查看分数线
    public static final int REQUEST_GET_LINE_OF_UNI = 21;                   //根据院校查看分数线
    public static final int REQUEST_GET_LINE_CONDITION_CITY = 22;           //根据城市查看分数线的筛选条件
    public static final int REQUEST_GET_LINE_CONDITION_UNI = 23;            //根据院校查看分数线的筛选条件
    public static final int REQUEST_GET_PROFESSION_DETAIL = 24;             //获取职业详情
    public static final int REQUEST_GET_SPECIALTY_BASE = 25;                //获取专业详情-基础信息
    public static final int REQUEST_GET_SPECIALTY_INFO = 26;                //获取专业详情-专业简介
    public static final int REQUEST_GET_SPECIALTY_PROSPECT = 27;            //获取专业详情-就业前景
    public static final int REQUEST_GET_SPECIALTY_COLLEGE = 28;             //获取专业详情-开设该专业的学校

    public static final int REQUEST_GET_REGISTER_CONDITION = 31;            //注册：获取页面显示数据
    public static final int REQUEST_GET_INTEREST_TAG = 32;                  //注册：获取兴趣爱好标签
    public static final int REQUEST_EVENT_LOGIN = 0xa1;                     //登录
    public static final int REQUEST_EVENT_REGISTER = 0xa2;                  //注册
    public static final int REQUEST_EVENT_SEND_CODE_REG = 0xa3;             //注册-发送验证码
    public static final int REQUEST_EVENT_SEND_CODE_PWD = 0xa4;             //密码-发送验证码
    public static final int REQUEST_EVENT_CHECK_CODE = 0xa5;                //验证码
    public static final int REQUEST_EVENT_UPDATE_INFO = 0xa6;               //修改个人信息-修改科目、预测分数、预测名次
    public static final int REQUEST_EVENT_UPDATE_CITY = 0xa7;               //修改个人信息-修改城市
    public static final int REQUEST_EVENT_UPDATE_PWD = 0xa8;                //修改个人信息-修改密码
    public static final int REQUEST_EVENT_IS_LOGIN = 0xa9;
    /**
     * Sent by eventFindPWDRequest; 0xb0 is 176, so it sits just above the 0xa1 to 0xa9 block.
     */
    public static final int REQUEST_EVENT_FIND_PWD = 0xb0;

    /**
     * Paired with UpdateResponse in eventVersionUpdateRequest.
     */
    public static final int REQUEST_GET_VERSION_UPDATE = 29;                //更新版本号

    public static final int REQUEST_GET_NEWS_INFO = 33;                    //获取资讯详情

    //用户登陆
    public static Request obtainLoginRequest(Context context, String userName, String password, String code){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("phone", userName);
        arp.put("password", password);
        return getPostRequest(context, "/User/login", arp, REQUEST_EVENT_LOGIN, new LoginResponse(context));
    }

    //轮播图
    public static Request obtainBannerRequest(Context context, int platform){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("platform", platform);
        return getPostRequest(context, "/Banner/bannerinfo", arp, REQUEST_GET_BANNER, new HomeResponse(context));
    }

    //首页内容获取
    public static Request obtainHomeRequest(Context context, int score, int stuArea, int subType, int academicYear){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("score", score);
        arp.put("stu_area", stuArea);
        arp.put("sub_type", subType);
        arp.put("academic_time", academicYear);
        return getPostRequest(context, "/Areascore/homePage", arp, REQUEST_GET_HOME_INFO, new HomeResponse(context));
    }

    //获取填报推荐筛选条件
    public static Request obtainRecommendConditionRequest(Context context) {
        // Sends an empty parameter set; RecommendResponse parses the reply under
        // REQUEST_GET_RECOMMEND_CONDITION.
        return getPostRequest(context, "/Areascore/getSearchnew", new AccessibleRequestParams(),
                REQUEST_GET_RECOMMEND_CONDITION, new RecommendResponse(context));
    }

    //获取填报推荐院校列表
    public static Request obtainRecommendCollegeRequest(Context context, int score, int subType, int areaCode, String uniZone, String uniType, String uniSpe, String batch, int page) {
        // Argument names differ from the wire keys: areaCode goes as stu_area and uniZone as
        // uni_area. page is sent exactly as given.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("score", score);
        arp.put("sub_type", subType);
        arp.put("stu_area", areaCode);
        arp.put("uni_area", uniZone);
        arp.put("uni_spe", uniSpe);
        arp.put("uni_type", uniType);
        arp.put("batch", batch);
        arp.put("page", page);
        return getPostRequest(context, "/areascore/scoreUni", arp,
                REQUEST_GET_RECOMMEND_COLLEGE, new RecommendResponse(context));
    }

    //获取院校详情
    public static Request obtainCollegeDetailRequest(Context context, int uni_id) {
        // uni_id is sent as id; UniDetailResponse fills its result only when the request id is
        // REQUEST_GET_COLLEGE_DETAIL.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("id", uni_id);
        return getPostRequest(context, "/Searchuni/getDetail", arp,
                REQUEST_GET_COLLEGE_DETAIL, new UniDetailResponse(context));
    }

    //获取院校录取分数线
    public static Request obtainCollegeLineRequest(Context context, int uni_id, int area_id, int subject) {
        // area_id goes as aid and subject as sub_type; UniLineResponse reads the uni_line array
        // from the reply.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("id", uni_id);
        arp.put("aid", area_id);
        arp.put("sub_type", subject);
        return getPostRequest(context, "/Searchuni/getScore", arp,
                REQUEST_GET_COLLEGE_LINE, new UniLineResponse(context));
    }

    //获取院校招生计划
    public static Request obtainCollegePlanRequest(Context context, int uni_id, int area_id, String year, String subject) {
        // Unlike the line request, the area goes as city_code and subject is a String; year and
        // subject are passed through as given.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("id", uni_id);
        arp.put("city_code", area_id);
        arp.put("sub_type", subject);
        arp.put("year", year);
        return getPostRequest(context, "/Searchuni/getplan", arp,
                REQUEST_GET_COLLEGE_PLAN, new UniPlanResponse(context));
    }

    //获取招生计划筛选条件
    public static Request obtainCollegePlanConditionRequest(Context context, int uni_id) {
        // The university id goes under sid here, not id. The same UniPlanResponse type handles
        // both plan requests, and this id routes the reply into planCondition.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("sid", uni_id);
        return getPostRequest(context, "/Areascore/searchPlan", arp,
                REQUEST_GET_COLLEGE_PLAN_CONDITION, new UniPlanResponse(context));
    }

    //获取院校库筛选条件
    public static Request obtainCollegeConditionRequest(Context context){
        // Empty body; the reply reaches RecommendResponse tagged REQUEST_GET_COLLEGE_CONDITION.
        return getPostRequest(context, "/Searchuni/getSearchUninew", new AccessibleRequestParams(),
                REQUEST_GET_COLLEGE_CONDITION, new RecommendResponse(context));
    }

    //获取院校库搜索列表
    public static Request obtainCollegeListRequest(Context context, int area_code, String unitype, String unispe, String batch, String subType, int mineAddr, int page){
        // area_code is sent as city_code; UniListResponse reads the college array from the reply's
        // data key.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("city_code", area_code);
        arp.put("uni_type", unitype);
        arp.put("uni_spe", unispe);
        // batch is sent as "batch_type", subType as "sub_type" and mineAddr as "aid".
        arp.put("batch_type", batch);
        arp.put("sub_type", subType);
        arp.put("aid", mineAddr);
        arp.put("page", page);
        return getPostRequest(context, "/Searchuni/getUnilistNew", arp, REQUEST_GET_COLLEGE_LIST, new UniListResponse(context));
    }

    public static Request obtainCollegeCompareRequest(Context context, String uniId){
        // uniId is a String and goes as unid; for this id UniListResponse expects the whole body
        // to be a JSON array.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("unid", uniId);
        return getPostRequest(context, "/Unicontrast/uniContrast", arp, REQUEST_GET_COLLEGE_COMPARE, new UniListResponse(context));
    }

    //获取专业库列表
    public static Request obtainSpecialtyListRequest(Context context, int sctype){
        // sctype goes as type; SpeListResponse then tags the returned tree with depth levels
        // starting at TYPE_TREE1.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("type", sctype);
        return getPostRequest(context, "/Searchmajor/getMajorList", arp, REQUEST_GET_SPECIALTY_LIST, new SpeListResponse(context));
    }

    public static Request obtainSpecialtyBaseRequest(Context context, int sptCode){
        // The four specialty-detail requests share the SpeDetailResponse type. This one and the
        // info request send the int code as serial, and both fill specialtyDetail.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("serial", sptCode);
        return getPostRequest(context, "/Searchmajor/getProfession", arp, REQUEST_GET_SPECIALTY_BASE, new SpeDetailResponse(context));
    }

    public static Request obtainSpecialtyInfoRequest(Context context, int sptCode){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("serial", sptCode);
        return getPostRequest(context, "/Searchmajor/getProRead", arp, REQUEST_GET_SPECIALTY_INFO, new SpeDetailResponse(context));
    }

    public static Request obtainSpecialtyProspectRequest(Context context, String sptCode){
        // The prospect and college requests send a String code under major_code instead of an int
        // under serial.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("major_code", sptCode);
        return getPostRequest(context, "/Searchmajor/getSalary", arp, REQUEST_GET_SPECIALTY_PROSPECT, new SpeDetailResponse(context));
    }

    public static Request obtainSpecialtyCollegeRequest(Context context, String sptCode, int page){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("major_code", sptCode);
        // The page number goes under the key p, not page as in the other paged requests.
        arp.put("p", page);
        return getPostRequest(context, "/Searchmajor/getSchool", arp, REQUEST_GET_SPECIALTY_COLLEGE, new SpeDetailResponse(context));
    }

    //获取职业列表
    public static Request obtainProfessionListRequest(Context context){
        // Empty body; the same ProListResponse type also handles the profession-detail request
        // below.
        return getPostRequest(context, "/areascore/job_type", new AccessibleRequestParams(), REQUEST_GET_PROFESSION_LIST, new ProListResponse(context));
    }

    //获取职业详情
    public static Request obtainProfessionDetailRequest(Context context, int pro_id){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        // pro_id is sent as id.
        arp.put("id",pro_id);
        return getPostRequest(context, "/Searchcareer/jobDetail", arp, REQUEST_GET_PROFESSION_DETAIL, new ProListResponse(context));
    }

    //根据院校或城市获取分数线的筛选条件
    public static Request obtainLineConditionRequest(Context context, int lineType){
        // No parameters are added on either branch, so both condition requests post an empty body.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        String url;
        int event;
        // Only TYPE_CITY selects the city conditions. Any other value, including 0 or a negative number,
        // selects the university conditions.
        if(lineType == LineCondition.TYPE_CITY){
            url = "/Areascore/score_cond_new";
            event = REQUEST_GET_LINE_CONDITION_CITY;
        } else {
            url = "/Areascore/uni_score_cond_new";
            event = REQUEST_GET_LINE_CONDITION_UNI;
        }
        // Both branches use LineResponse, which can tell them apart only by the event id chosen
        // above.
        return getPostRequest(context, url, arp, event, new LineResponse(context));
    }

    //根据城市获取分数线
    public static Request obtainLineOfCityRequest(Context context, int subject, int area, String year, String batch){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("sub_type", subject);
        arp.put("year", year);
        arp.put("stu_area", area);
        arp.put("sub_batch", batch);
        // page is fixed at 0 and the batch goes as sub_batch, while obtainLineOfUniRequest takes a
        // page argument and sends the batch as stu_batch.
        arp.put("page", 0);
        return getPostRequest(context, "/areascore/areaScore", arp, REQUEST_GET_LINE_OF_CITY, new LineResponse(context));
    }

    //根据院校获取分数线
    public static Request obtainLineOfUniRequest(Context context, int subject, int area, String year, String batch, int page){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("sub_type", subject);
        arp.put("year", year);
        arp.put("stu_area", area);
        arp.put("stu_batch", batch);
        arp.put("page", page);
        return getPostRequest(context, "/areascore/uni_score", arp, REQUEST_GET_LINE_OF_UNI, new LineResponse(context));

    }

    //获取注册的页面显示数据
    public static Request obtainRegConditionRequest(Context context){
        return getPostRequest(context, "/User/register_in_info", new AccessibleRequestParams(), REQUEST_GET_REGISTER_CONDITION, new RegisterResponse(context));
    }

    /*
        用户注册
        @params context: 上下文对象
        @params phone：手机号
        @params pwd：密码
        @params source：注册来源
        @params subId：科类id
        @params subName：科类名称
        @params score：预估分数
        @params rank：预估排名
        @params year：入学年份
        @params tag：兴趣爱好id，多个用逗号隔开
     */
    public static Request eventRegisterRequest(Context context, String phone, String pwd, int source, int prov_code, String prov_name,
                                               int subId, String subName, int score, int rank, String year, String tag){
        // Besides the fields the block above lists, prov_code and prov_name are sent. The wire
        // keys are sub_type for subId, predict_score for score, predict_rank for rank,
        // entrance_year for year and tag_id for tag.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("phone", phone);
        arp.put("password", pwd);
        arp.put("source", source);
        arp.put("prov_code", prov_code);
        arp.put("prov_name", prov_name);
        arp.put("sub_type", subId);
        arp.put("sub_name", subName);
        arp.put("predict_score", score);
        arp.put("predict_rank", rank);
        arp.put("entrance_year", year);
        arp.put("tag_id", tag);
        return getPostRequest(context, "/User/register", arp, REQUEST_EVENT_REGISTER, new EventResponse(context));
    }

    //发送验证码：注册
    public static Request eventSenCodeRegRequest(Context context, String phone){
        // Sends only the phone. The password variant below posts the same field to /User/sendPwd,
        // and the two replies are told apart by their event ids.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("phone", phone);
        return getPostRequest(context, "/User/sendReg", arp, REQUEST_EVENT_SEND_CODE_REG, new EventResponse(context));
    }

    //发送验证码：修改密码
    public static Request eventSenCodePWDRequest(Context context, String phone){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("phone", phone);
        return getPostRequest(context, "/User/sendPwd", arp, REQUEST_EVENT_SEND_CODE_PWD, new EventResponse(context));
    }

    //核验验证码
    public static Request eventCheckCodeRequest(Context context, String phone, String code, String token, int type){
        // type is passed through as an int next to the code and token.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("phone", phone);
        arp.put("code", code);
        arp.put("token", token);
        arp.put("type", type);
        return getPostRequest(context, "/User/checkSmscode", arp, REQUEST_EVENT_CHECK_CODE, new EventResponse(context));
    }

    //修改个人信息-修改基本信息
    public static Request eventUpdateInfoRequest(Context context, int subType, String subName, int predictScore, int predictRank, String token){
        // Posts to the same /User/changeinfo path as eventUpdateCityRequest; only the field set
        // and the event id differ, so the response side must rely on the id.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("sub_type", subType);
        arp.put("sub_name", subName);
        arp.put("predict_score", predictScore);
        arp.put("predict_rank", predictRank);
        arp.put("token", token);
        return getPostRequest(context, "/User/changeinfo", arp, REQUEST_EVENT_UPDATE_INFO, new EventResponse(context));
    }

    //修改个人信息-修改城市
    public static Request eventUpdateCityRequest(Context context, int provCode, String provName, String token){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("prov_code", provCode);
        arp.put("prov_name", provName);
        arp.put("token", token);
        return getPostRequest(context, "/User/changeinfo", arp, REQUEST_EVENT_UPDATE_CITY, new EventResponse(context));
    }

    //修改个人信息-修改密码
    public static Request eventUpdatePWDRequest(Context context, String oldPwd, String newPwd, String token){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        // The old password goes under password and the new one under newpwd, together with the
        // token.
        arp.put("password", oldPwd);
        arp.put("newpwd", newPwd);
        arp.put("token", token);
        return getPostRequest(context, "/User/changpwd", arp, REQUEST_EVENT_UPDATE_PWD, new EventResponse(context));
    }

    //找回密码
    public static Request eventFindPWDRequest(Context context, String phone, String newPwd){
        // Unlike eventUpdatePWDRequest, no token or old password is sent; the new password goes
        // under the key password.
        AccessibleRequestParams arp = new AccessibleRequestParams();
        arp.put("phone",phone);
        arp.put("password", newPwd);
        return getPostRequest(context, "/User/findpwd", arp, REQUEST_EVENT_FIND_PWD, new EventResponse(context));
    }

    public static Request eventVersionUpdateRequest(Context context, int system, String version){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        // system is sent as platform, the same key obtainBannerRequest uses.
        arp.put("platform",system);
        arp.put("version", version);
        return getPostRequest(context, "/Version/version_info", arp, REQUEST_GET_VERSION_UPDATE, new UpdateResponse(context));
    }

    public static Request obtainNewsRequest(Context context, int newsId){
        AccessibleRequestParams arp = new AccessibleRequestParams();
        // newsId goes as newsid and NewsResponse parses the reply.
        arp.put("newsid",newsId);
        return getPostRequest(context, "/Information/information", arp, REQUEST_GET_NEWS_INFO, new NewsResponse(context));
    }

    @NonNull
    private static Request getPostRequest(Context context, String subUrl, AccessibleRequestParams arp, int event, PostResponse response){
        String serverUrl = spliceServiceUrl(subUrl);
        Request request = Request.obtainPostRequest(context, serverUrl, arp);
        request.setId(event);
        request.setResponse(response);
        return request;
    }

    /**
     * Reads the saved address on every call. When that value is non-empty, it is stored into the
     * static ServerConfig.SERVER_ADDRESS, so all later URLs use it. When it is empty, the field
     * keeps whatever address it already holds.
     */
    private static String spliceServiceUrl(String subUrl){
        // No separator is added, so subUrl must start with "/". For example, "/User/login" yields
        // the base followed by "/User/login". A saved server address takes the place of the default.
        String saved = SpUtil.readString(Const.SP_KEY.SERVER_ADDRESS);
        if (!saved.isEmpty()) ServerConfig.SERVER_ADDRESS = saved;
        // API_SERVICE sits between the base and the path, so "/Searchuni/getDetail" becomes
        // SERVER_ADDRESS, then API_SERVICE, then that path.
        return ServerConfig.SERVER_ADDRESS + ServerConfig.API_SERVICE + subUrl;
    }
}
