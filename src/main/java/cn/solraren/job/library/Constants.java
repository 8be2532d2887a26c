/*
 * Shared string keys, numeric timings and fixed labels used across the library. It groups keys for
 * stored values and request parameters, the authorization header name and bearer prefix, carousel
 * and search delays, and a photo count limit.
 */
package cn.solraren.job.library;

public interface Constants {

    /*引导页Status*/
    String GUIDE_STATUS = "GUIDE_STATUS";

    /*账号*/
    String KEY_ACCOUNT = "user_account";

    /*登录信息*/
    String KEY_USER_LOGININFO = "user_logininfo";
    /**
     * Header name for the login token; TOKEN_BEARER is the prefix that goes before the token
     * value.
     */
    String KEY_TOKEN = "Authorization";
    String TOKEN_BEARER = "Bearer ";

    /*省市ID*/
    String KEY_PROVINCEID = "provinceId";
    String KEY_QUID = "quId";
    String KEY_CITYID = "cityId";

    /*请求参数*/
    String KEY_USER_ID = "userId";
    String KEY_USER_TYPE = "userType";
    String KEY_STATUS = "status";
    String KEY_ID = "ID";
    String KEY_IDS = "IDS";
    String KEY_RESUME_ID = "resume_ID";
    String KEY_TITLE = "title";
    String KEY_URL = "URL";
    String KEY_MODEL = "Model";
    String KEY_SHARE = "share";
    String KEY_COMPANY_INFO = "company_conctatcs_info";
    String KEY_COMPANY_DETAIL = "company_detail";

    /*推荐关键字*/
    String KEY_POSITION = "position";
    String KEY_SELECTEDIDS = "selectedIds";

    int SCROLL_DURATION = 800;
    /**
     * Both durations are in milliseconds.
     */
    int AUTOPLAY_DURATION = 4000;//轮播广告间隔

    int AUTO_SEARCH_DELAY = 1000; //自动搜索的延迟

    /**
     * A count of photos, not a byte size.
     */
    int PHOTO_MAX_SIZE = 6;

    /** AES密钥  */
    String AES_PRIVATE_KEY  = "AES_KEY_16_CHARS";

    String KEY_COUNT = "count";
    String NO_LABEL = "不限";



}
