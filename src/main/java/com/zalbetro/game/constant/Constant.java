/*
 * App-wide constants: string codes for phone and account actions, the server base URL and the
 * endpoints built from it, Weibo login settings, fixed page links, four int state codes and the
 * default toolbar height. The endpoint strings are fixed once, when the class is first loaded.
 */
package com.zalbetro.game.constant;

public class Constant {

    /**
     * These action codes are public static but not final, so they are not compile-time constants;
     * any code can reassign them, and readers see the current value.
     */
    public static String BIND_PHONE  = "110";

    public static String CHANGE_PHONE   = "40";
    public static String SET_PAY_PWD    = "50";
    public static String REALNAME_RZ    = "60";
    public static String YID_LOGIN      = "70";
    public static String CHANGE_PEY_PWD = "80";
    public static String PHONE_REGIST   = "90";

    public static String PHONE_CHECK_LOGIN = "100";

    /**
     * The server's address: the api.base.url setting (ProxyUtils.BASE_URL_PROPERTY) when given.
     */
    public static final String BASE_SERVICE_URL = System.getProperty("api.base.url", "http://app.gameportal.example/");

    public static final String APP_WeiboKey = "YOUR_WEIBO_APP_KEY";
    public static final String APP_WeiboScope = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
            + "invitation_write";
    public static final String APP_WeiboURL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Built once at class initialization, so setting api.base.url after this class has loaded
     * changes none of these endpoint strings.
     */
    public static final String IMAGE_CODE = BASE_SERVICE_URL + "xCaptcha?";
    public static final String WX_PAY_H5 = BASE_SERVICE_URL + "api/finance/wx/createPlusOrder?";
    public static final String CHONG_ZHI_RECORD = BASE_SERVICE_URL + "view/appH5/rechargeRrecord/rechargeList.html";

    public static final String PLUS_CHONG_ZHI_RECORD = BASE_SERVICE_URL + "view/appH5/rechargeRrecord/plusRechargeList.html";



    public static final String FIND_LOGIN_PWD_CODE = "30";
    public static final String JIAOYAN_PHONE = "20";
    /**
     * These four links name their host directly, so they do not follow the api.base.url setting.
     */
    public static final String customService="http://app.gameportal.example/view/appH5/service_center.html";
    public static final String preventIndulge="http://app.gameportal.example/view/appH5/screenTime.html";
    public static final String agreementPrivacy= "http://app.gameportal.example/view/appH5/privacyPolicy.html";//隐私协议
    public static final String accountRecovery= "http://app.gameportal.example/view/appH5/recycle.html";//账号回收


    // 来源字段
    public static final String from = "1";

    /**
     * Four distinct consecutive ints, 1000 to 1003. Any comparison or switch on them depends on
     * their staying distinct.
     */
    public static final int DEFAULT = 1000;
    public static final int PAUSE = 1001;
    public static final int DOWNLOAD = 1002;
    public static final int FINISH = 1003;

    /**
     * 默认toolbar的高度
     */
    public static final int toolbarHeight = 48;
}
