/*
 * Holds app-wide constants: base addresses, code types for login, mobile and password flows, local
 * video file paths, event keys, web page and API paths, and stored-setting keys. Nested classes
 * group them, and H5Url builds article addresses by prefixing BASE_URL, which starts empty.
 */
package com.drarenix.wys.utils;

import android.os.Environment;

public class Constant {
    /**
     * Not final, so it can be set at runtime; until then any address built from it is just the
     * relative path.
     */
    public static String BASE_URL = "";
    public static String BASE_H5URL = "";
    public static final String CODE_LOGIN = "login";
    public static final String CODE_CHANGE_PHONE = "mobile";
    public static final String CODE_PASSWORD = "password";
    /**
     * Mutable holder for the current user id, empty by default.
     */
    public static String userid = "";

    /**
     * Root of the video paths below, built from the external storage directory with a trailing
     * slash so names append directly.
     */
    public static final String VIDEO_STORAGE_DIR = Environment.getExternalStorageDirectory() + "/ZhiMaYou/";
    public static final String RECORD_FILE_PATH = Constant.VIDEO_STORAGE_DIR + "cache/record.mp4";
    public static final String EDITED_FILE_PATH = Constant.VIDEO_STORAGE_DIR + "video/edited.mp4";
    /**
     * Unlike its neighbours this path is relative, with no storage-root prefix.
     */
    public static final String EDITED_CACHE_FILE_PATH = "cache/";   //编辑文件生成的文件目录
    public static final String EDITED_CACHE_UPDATE_FILE_PATH = Constant.VIDEO_STORAGE_DIR + "cache/update/";   //编辑文件生成的文件目录
    public static final String TRIM_FILE_PATH = Constant.VIDEO_STORAGE_DIR + "cache/trimmed.mp4";   //视频剪切进行的文件
    public static final String TRANSCODE_FILE_PATH = Constant.VIDEO_STORAGE_DIR + "cache/transcoded.mp4";   //视频压缩处理的文件
    /**
     * Has no file extension, unlike the other file paths here.
     */
    public static final String HEADER_FILE_PATH = Constant.VIDEO_STORAGE_DIR + "cache/header";  //片头进行的文件

    /**
     * Three of these are strings and FocusUser is an int, so users must compare each by its own
     * type.
     */
    public static class Event {
        public static final String LoginSuccess = "LoginSuccess";
        public static final String LoginOut = "LoginOut";
        public static final String Favotire = "favotire";
        public static final int FocusUser = 10002;
    }

    public static class H5Url {
        /**
         * Concatenates without encoding; for example id 12 and type "a" with an empty BASE_URL
         * give "/wap/open/app/article/detail/12?type=a".
         */
        public static String getArticleDetailsUrl(int id, String type) {
            return BASE_URL + "/wap/open/app/article/detail/" + id + "?type=" + type;
        }

        /**
         * online and face are relative paths, while guider and guideDetails are already absolute
         * addresses.
         */
        public static String online = "/wap/secure/myself/complain/type/online";
        public static String face = "/wap/secure/myself/complain/type/face";
        public static String guider = "https://guide.example/wap/open/online/book-index";
        public static String guideDetails = "https://guide.example/wap/open/common/guide/";
    }

    /**
     * API paths grouped by their /api/open or /api/secure prefix; the token header is added
     * separately by AddCookiesInterceptor when a token is set.
     */
    public static class Url {
        public static final String HomeAd = "/api/open/v1/jszx/ad/list";
        public static final String HomeStampList = "/api/open/v1/jszx/stamp/list";
        public static final String ArticleList = "/api/open/v1/jszx/article/list";
        public static final String RoadList = "/api/open/v1/jszx/line/list";
        public static final String ViewList = "/api/open/v1/jszx/scenic/list";
        public static final String HotelList = "/api/open/v1/jszx/hotel/list";
        public static final String GuideList = "/api/open/v1/jszx/guide/list";
        public static final String LoginByPsd = "/api/open/v1/account/login";
        public static final String LoginByWX = "/api/open/v1/account/weChat/login";
        public static final String Weather = "/api/open/v1/jszx/weather";
        public static final String LoginSmsCode = "/api/open/v1/sms/sendLoginCode";
        public static final String LoginOut = "/api/open/v1/account/loginOut";
        public static final String StampList = "/api/secure/v1/jszx/stamp/list";
        public static final String UpLoadImage = "/api/secure/v1/image/upload/image-base64";
        public static final String CheckStamp = "/api/secure/v1/jszx/check-in/stamp";
        public static final String addCollect = "/api/secure/v1/jszx/update/favorite";
        public static final String delCollect = "api/secure/v1/jszx/delete/favorite";
        public static final String CollectList = "/api/secure/v1/jszx/favorite/list";
        public static final String NoticeList = "/api/open/v1/jszx/checkin/news";
        public static final String restPwd = "/api/open/v1/account/restPwd";
        public static final String getPoints = "/api/secure/v1/jszx/get/points";
        public static final String MyMessage = "/api/secure/v1/jszx/get/message";
        public static final String ReadMessage = "/api/secure/v1/jszx/read/message";
        public static final String getClockDetails = "/api/secure/v1/jszx/check-in/index ";
    }

    /**
     * String keys for stored user settings such as first launch, auto login and saved credentials.
     */
    public static class SP_KEY {
        public static final String FIRST_IN = "isFirst";
        public static final String AUTO_LOGIN = "autoLogin";
        public static final String USER_LOGIN_OUT = "user_login_out";
        public static final String USER_PASSWORD = "user_password";
        public static final String USER_ACCOUNT = "user_account";
        public static final String USER_TOKEN = "token";
    }

}
