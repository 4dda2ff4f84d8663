package com.ixrovio.https;

/**
 * 描述：URL
 */
public class Url {

    /**
     * The one setting that points the app at another server: the JVM system property "ixrovio.api",
     * a base URL ending in "/" (e.g. http://127.0.0.1:8080/), stands in for every host the code
     * names. Unset, the code's own hosts stand.
     */
    public static String host(String ownHost) {
        return System.getProperty("ixrovio.api", ownHost);
    }

  public static final String BASE_URL = host("https://api.service.example/") + "hf/";

    /**
     * Report endpoints are full URLs. A full URL is used as given, not joined to BASE_URL.
     */
    public static final String REPORT_BASE_URL = host("https://data.service.example/");
    public static final String GET_SERVICE_TIME = host("https://data.service.example/") + "rpStat/cgiKey"; //获取服务器时间和key

    public static final String HOME_PAGE = "app/home/data.html";  //首页图标
    public static final String USE_TIME_REPORT = host("https://data.service.example/") + "rpStat/appTime"; //使用时间上报
    public static final String REPORT_PV = host("https://data.service.example/") + "rpStat/appPV"; //页面停留时长上报
    public static final String REPORT_CLICK = host("https://data.service.example/") + "rpStat/appClick"; //点击上报
    public static final String ACTIVITY_APP = host("https://data.service.example/") + "rpStat/appActive"; //App从后台到前台
    public static final String NEWS = "app/Content/headline.html";  //获取 地产头条
    public static final String LOGIN_WECHAT = "app/Login/wx.html";  //微信登录
    public static final String GET_USERINFO = "app/User/info.html";  //获取用户信息
    public static final String LOGIN_OUT = "app/User/logout.html";  //退出登录
    public static final String REFRESH_LOGIN_STATUS = "app/User/verify.html";  //刷新用户登录状态
    /**
     * Upload paths have no "app/" prefix, so they resolve directly under hf/, for example
     * hf/Upload/headImg.html.
     */
    public static final String UPLOAD_ICON = "Upload/headImg.html"; //上传头像
    public static final String EDIT_USERINFO = "app/User/edit.html";  //修改用户信息

    public static final String HOME_HOUSE_LIST = "app/House/find.html";  //获取楼盘列表 首页
    public static final String HOUSE_CONDITION = "app/House/condition.html";  //获取筛选条件

    public static final String LOGIN_MOBILE_CAPTCHA = "app/Login/mobile.html";  //手机号快捷登录或绑定
    public static final String GET_CAPTCHA = "app/Verify/smsCode.html";  //获取手机验证码
    public static final String SCIENCES = "app/Content/wiki.html";  // 百科列表
    public static final String CLASS_ROOM = "app/Lesson/list.html";  //读懂地产
    public static final String XL_CLASS_LESSON = "app/Lesson/series.html";  //讲堂
    public static final String CLASS_ABOUT = "app/Lesson/detail.html";  //课程详情
    public static final String FAVORITE = "app/User/favorite.html";  //收藏与取消收藏
    public static final String COLLECT = "app/User/favoriteList.html";  //获取用户收藏列表
    public static final String CITY_DETAIL = "app/House/CityDetail.html";  //城市列表
    public static final String INFORMATION_LIST = "app/Content/news.html";  //资讯列表
    public static final String WECHAT_BIND_PHONE = "app/Login/wxBindMobile.html";  //微信绑定手机号
    public static final String UPLOAD_IMG = "Upload/img.html";//上传图片
    public static final String THEME_DETAIL = "app/House/themeDetail.html";//主题树楼盘列表
    public static final String NEED_UPDATE = "app/Home/update.html";//APk检测更新
    public static final String FEED_BACK = "app/Other/feedback.html";//反馈


}
