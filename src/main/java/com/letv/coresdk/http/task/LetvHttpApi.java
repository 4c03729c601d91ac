/*
 * Collects the constant text for addressing an HTTP API: two base domains with path pieces, two
 * complete endpoint addresses, and one nested interface per call. Each interface gives a selector
 * made of MOD_VALUE, CTL_VALUE and ACT_VALUE, or a variant of it, plus the names of that call's
 * parameters. The only mutable state is the static pair PCODE and VERSION, which stay null until
 * initialize stores them. Every other member is a compile-time constant. Nothing here builds a URL
 * or sends a request.
 */
package com.letv.coresdk.http.task;

/**
 * All members are static, so nothing here depends on an instance, and each nested interface can be
 * reached through the class name alone.
 */
public class LetvHttpApi {
    /**
     * Shared by the whole process and not final, so readers see whatever was stored last. It is
     * null until initialize runs, and each later call to initialize overwrites it.
     */
    public static String PCODE;
    /**
     * Follows the same rules as PCODE: it is null before initialize, it is replaced on every call,
     * and it is read at run time rather than copied into callers as the final constants are.
     */
    public static String VERSION;
    /**
     * This domain carries no path or trailing slash, while DYNAMIC_APP_BASE_URL begins with one,
     * so joining the two as they stand gives a full address with exactly one separator between
     * host and path.
     */
    public static final String DYNAMIC_DOMAIN = "http://dynamic.app.m.videoportal.example";
    public static final String DYNAMIC_APP_BASE_URL = "/android/dynamic.php";
    /**
     * This static domain comes with two path pieces: STATIC_APP_BASE_HEAD begins with a slash and
     * has none at its end, and STATIC_APP_BASE_END begins with a dot. For a middle part "/home",
     * joining head, middle and end in order gives "/android/home.mindex.html".
     */
    public static final String STATIC_DOMAIN = "http://static.app.m.videoportal.example";
    public static final String STATIC_APP_BASE_HEAD = "/android";
    public static final String STATIC_APP_BASE_END = ".mindex.html";
    /**
     * This is a complete address on its own, path included, unlike the two domain constants above,
     * which still need a path appended.
     */
    public static final String APP_PUSH_BASE_URL = "http://msg.m.videoportal.example/android/index.php";
    /**
     * This is also a complete address with its path. Like APP_PUSH_BASE_URL, it uses no selector
     * triple from the interfaces below.
     */
    public static final String IP_BASE_URL = "http://api.videoportal.example/getipgeo";

    /**
     * Writes both arguments straight into the shared static fields without checking them. Null or
     * empty values are stored as given, and a second call replaces the earlier pair.
     */
    public static void initialize(String pcode, String version) {
        PCODE = pcode;
        VERSION = version;
    }

    /**
     * ABOUT_PARAMETERS
     */
    public interface ABOUT_PARAMETERS {
        /**
         * Fields declared in an interface are implicitly public, static and final, so the explicit
         * modifiers add nothing. Each value here is a compile-time constant that the Java compiler
         * copies into every class using it. A changed string therefore reaches a caller only once
         * that caller is recompiled.
         */
        static final String MOD_VALUE = "version";
        static final String CTL_VALUE = "about";
        static final String ACT_VALUE = "ourinfo";
        /**
         * Names ending in _VALUE hold selector text, and names ending in _KEY hold parameter
         * names. Some members carry no suffix, such as MARKID, the DETAIL_ fields and the fields
         * of SUBMIT_EXCEPTION.
         */
        static final String LANGUAGE_KEY = "language";
    }

    /**
     * ADDUSER_PARAMETERS
     */
    public interface ADDUSER_PARAMETERS {
        /**
         * Every interface in this class whose MOD_VALUE is "passport" also uses CTL_VALUE "index",
         * so for those calls ACT_VALUE alone tells one from another.
         */
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "addUser";
        static final String EMAIL_KEY = "email";
        static final String MOBILE_KEY = "mobile";
        static final String PASSWORD_KEY = "password";
        static final String NICKNAME_KEY = "nickname";
        static final String GENDER_KEY = "gender";
        static final String REGISTSERVICE_KEY = "registService";
        /**
         * There are seven key names. The same "mobile" and "email" texts reappear as the only key
         * of each of the two check interfaces that follow.
         */
        static final String VCODE_KEY = "vcode";
    }

    /**
     * CHECKMOBILEEXISTS_PARAMETERS
     */
    public interface CHECKMOBILEEXISTS_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "checkMobileExists";
        static final String MOBILE_KEY = "mobile";
    }

    /**
     * CHECKEMAILEXISTS_PARAMETERS
     */
    public interface CHECKEMAILEXISTS_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "checkEmailExists";
        static final String EMAIL_KEY = "email";
    }

    /**
     * CLIENTLOGIN_PARAMETERS
     */
    public interface CLIENTLOGIN_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "clientLogin";
        /**
         * A single LOGINNAME_KEY covers the login name, where ADDUSER_PARAMETERS has separate
         * email and mobile keys. REGISTSERVICE_KEY holds the same mixed-case text as in that
         * interface.
         */
        static final String LOGINNAME_KEY = "loginname";
        static final String PASSWORD_KEY = "password";
        static final String REGISTSERVICE_KEY = "registService";
        static final String PROFILE_KEY = "profile";
        static final String PLAT_KEY = "plat";
    }

    /**
     * CLIENTCHECKTICKET_PARAMETERS
     */
    public interface CLIENTCHECKTICKET_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "clientCheckTicket";
        /**
         * TK_KEY holds "tk", the same text as QRCODE_SSO_TK. The play-history interfaces below use
         * the different string "sso_tk" under SSO_TK_KEY, so the two sets of constants name
         * different keys.
         */
        static final String TK_KEY = "tk";
    }

    /**
     * S_SENDMOBILE_PARAMETERS
     */
    public interface S_SENDMOBILE_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "s_sendMobile";
        static final String MOBILE_KEY = "mobile";
    }

    /**
     * DIALOG_PARAMETERS
     */
    public interface DIALOG_PARAMETERS {
        /**
         * The MOD, CTL and ACT text here is identical to MESSAGE_PARAMETERS further down. The only
         * difference is this interface's extra MARKID, so the triple alone does not tell the two
         * apart.
         */
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "message";
        static final String ACT_VALUE = "index";
        /**
         * MARKID has no _KEY suffix but holds the lowercase key text "markid". The same text
         * recurs as MARKID in HOME, CHANNEL_HOME, CHANNEL_SIFT, RECOMMEND and CHANNELS, and as
         * MARKID_KEY in RECOMM and HOME_BOTTOM_PRECOMMEND.
         */
        static final String MARKID = "markid";
    }

    /**
     * HOME_PARAMETERS
     */
    public interface HOME_PARAMETERS {
        static final String MOD_VALUE = "mob";
        static final String CTL_VALUE = "home";
        static final String ACT_VALUE = "index";
        static final String MARKID = "markid";
    }

    /**
     * CHANNEL_HOME_PARAMETERS
     */
    public interface CHANNEL_HOME_PARAMETERS {
        static final String MOD_VALUE = "mob";
        /**
         * The CTL text "channelindex" differs from the "channelinfo" of CHANNELS_PARAMETERS. Both
         * sit under MOD "mob" with ACT "index", so only this word separates them.
         */
        static final String CTL_VALUE = "channelindex";
        static final String ACT_VALUE = "index";
        static final String CID_KEY = "cid";
        static final String MARKID = "markid";
    }

    /**
     * CHANNEL_SIFT_PARAMETERS
     */
    public interface CHANNEL_SIFT_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        /**
         * Shares MOD "minfo" and CTL "type" with VIP_SFIT_PARAMETERS. The two differ only by ACT:
         * "index" here and "yuanxian" there.
         */
        static final String CTL_VALUE = "type";
        static final String ACT_VALUE = "index";
        static final String MARKID = "markid";
    }

    /**
     * VIDEO_FILE_PARAMETERS
     */
    public interface VIDEO_FILE_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "videofile";
        static final String ACT_VALUE = "index";
        /**
         * The three key names mmsid, playid and tss appear in no other interface of this class.
         */
        static final String MMSID_KEY = "mmsid";
        static final String PLAYID_KEY = "playid";
        static final String TSS_KEY = "tss";
    }

    /**
     * VRS_VIDEO_INFO_PARAMETERS
     */
    public interface VRS_VIDEO_INFO_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        /**
         * Not the same call as VIDEO_INFO_PARAMETERS. Both use ACT "detail" and an "id" key, but
         * this one pairs MOD "minfo" with CTL "videoinfo", while that one pairs MOD "mob" with CTL
         * "video".
         */
        static final String CTL_VALUE = "videoinfo";
        static final String ACT_VALUE = "detail";
        static final String ID_KEY = "id";
    }

    /**
     * FEEDBACK_PARAMETERS
     */
    public interface FEEDBACK_PARAMETERS {
        static final String MOD_VALUE = "mob";
        static final String CTL_VALUE = "feedback";
        static final String ACT_VALUE = "index";
        /**
         * This interface declares eleven key names. DEVID_KEY here is "devid", without the
         * underscore of the "dev_id" text used by the push, EPG and live-booking interfaces.
         */
        static final String DEVID_KEY = "devid";
        static final String NAME_KEY = "name";
        static final String SYSNAME_KEY = "sysname";
        static final String SYSVER_KEY = "sysver";
        static final String MODEL_KEY = "model";
        static final String LMODEL_KEY = "lmodel";
        static final String TYPE_KEY = "type";
        static final String FEEDBACK_KEY = "feedback";
        static final String SEX_KEY = "sex";
        static final String AGEGROUP_KEY = "agegroup";
        static final String SIGN_KEY = "sign";
    }

    /**
     * RECOMMEND_PARAMETERS
     */
    public interface RECOMMEND_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "recommend";
        /**
         * There are two action values and no plain ACT_VALUE. HOME_ACT_VALUE "index" and
         * DETAIL_ACT_VALUE "video" share the MOD and CTL above, so a caller must pick one, and any
         * reference to ACT_VALUE on this interface does not compile.
         */
        static final String HOME_ACT_VALUE = "index";
        static final String DETAIL_ACT_VALUE = "video";
        /**
         * The three DETAIL_ constants hold plain key text, "cid", "pid" and "vid", with no _KEY
         * suffix.
         */
        static final String DETAIL_CID = "cid";
        static final String DETAIL_PID = "pid";
        static final String DETAIL_VID = "vid";
        static final String MARKID = "markid";
        /**
         * DEV_ID has an underscore in its name, but its text is "devid". That matches the
         * DEVID_KEY constants elsewhere, not the "dev_id" held by the DEV_ID_KEY constants.
         */
        static final String DEV_ID = "devid";
    }

    /**
     * FILESIZE_PARAMETERS
     */
    public interface FILESIZE_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "filesize";
        static final String ACT_VALUE = "index";
        /**
         * The keys "aid" and "vid" also appear together, with the same constant names, in
         * SHAKE_SUBMIT.
         */
        static final String AID_KEY = "aid";
        static final String VID_KEY = "vid";
    }

    /**
     * SPECIALS_PARAMETERS
     */
    public interface SPECIALS_PARAMETERS {
        /**
         * Carries only the selector triple with no key constants. SHARE, WIDGET, VIP_SFIT,
         * VIP_PRODUCT, MESSAGE, WMSMS, SOFT and GETORDERID do the same, as do the live channel
         * list, current EPG, server date and live recommend interfaces.
         */
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "speciallist";
        static final String ACT_VALUE = "index";
    }

    /**
     * SPECIAL_DETAIL_PARAMETERS
     */
    public interface SPECIAL_DETAIL_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "specialdetail";
        static final String ACT_VALUE = "index";
        static final String SID_KEY = "sid";
    }

    /**
     * QRCODE_PARAMETERS
     */
    public interface QRCODE_PARAMETERS {
        /**
         * Uses the passport/index pair of the account calls. Its three keys are "tk", "key" and
         * "guid", and the first is named QRCODE_SSO_TK yet holds the plain "tk" text rather than
         * "sso_tk".
         */
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "submitQRCode";
        static final String QRCODE_SSO_TK = "tk";
        static final String QRCODE_KEY = "key";
        static final String QRCODE_GUID = "guid";
    }

    /**
     * SHARE_PARAMETERS
     */
    public interface SHARE_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "linkshare";
        static final String ACT_VALUE = "index";
    }

    /**
     * LIVECHANNEL_INFO_PARAMETERS
     */
    public interface LIVECHANNEL_INFO_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "livechannel";
        /**
         * Shares MOD "minfo" and CTL "livechannel" with LIVECHANNEL_PARAMETERS and differs by ACT:
         * "channelInfo" here and "index" there. The mixed case is part of the text.
         */
        static final String ACT_VALUE = "channelInfo";
        /**
         * The text "c" also serves as C_KEY in LIVEEPG_PARAMETERS and as CID_KEY in
         * SEARCH_PARAMETERS.
         */
        static final String C_KEY = "c";
    }

    /**
     * WIDGET_PARAMETERS
     */
    public interface WIDGET_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "widget";
        static final String ACT_VALUE = "index";
    }

    /**
     * RECOMM_PARAMETERS
     */
    public interface RECOMM_PARAMETERS {
        /**
         * Shares MOD "mob" and CTL "exchange" with HOME_BOTTOM_PRECOMMEND_PARAMTERS, which uses
         * ACT "bottom". Both declare markid, pcode and version keys, and this one adds exchid,
         * page and pagesize.
         */
        static final String MOD_VALUE = "mob";
        static final String CTL_VALUE = "exchange";
        static final String ACT_VALUE = "index";
        static final String EXCHID_KEY = "exchid";
        static final String PAGE_KEY = "page";
        static final String PAGESIZE_KEY = "pagesize";
        static final String MARKID_KEY = "markid";
        /**
         * These two constants hold only the key names "pcode" and "version". No value for either
         * is stored in this interface.
         */
        static final String PCODE_KEY = "pcode";
        static final String VERSION_KEY = "version";
    }

    /**
     * APP_PUSH
     */
    public interface PUSH_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "pushmsg";
        static final String ACT_VALUE = "index";
        static final String ID_KEY = "id";
        /**
         * The device key here is "dev_id" with an underscore, unlike the "devid" of the book-album
         * group just below. The two constants are not interchangeable.
         */
        static final String DEV_ID_KEY = "dev_id";
        static final String MSGID_KEY = "msgid";
    }

    /**
     * ADDBOOKALBUM_PARAMETERS
     */
    public interface ADDBOOKALBUM_PARAMETERS {
        /**
         * This is the first of five interfaces that share MOD "minfo" and CTL "bookalbum" and
         * differ only in ACT: add, del, open, close and clean. All five declare DEVID_KEY "devid",
         * and only add and del also declare ID_KEY.
         */
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "bookalbum";
        static final String ACT_VALUE = "add";
        static final String DEVID_KEY = "devid";
        static final String ID_KEY = "id";
    }

    /**
     * DELBOOKALBUM_PARAMETERS
     */
    public interface DELBOOKALBUM_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "bookalbum";
        static final String ACT_VALUE = "del";
        static final String DEVID_KEY = "devid";
        static final String ID_KEY = "id";
    }

    /**
     * OPENBOOKALBUM_PARAMETERS
     */
    public interface OPENBOOKALBUM_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "bookalbum";
        static final String ACT_VALUE = "open";
        static final String DEVID_KEY = "devid";
    }

    /**
     * CLOSEBOOKALBUM_PARAMETERS
     */
    public interface CLOSEBOOKALBUM_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "bookalbum";
        static final String ACT_VALUE = "close";
        static final String DEVID_KEY = "devid";
    }

    /**
     * CLEANBOOKALBUM_PARAMETERS
     */
    public interface CLEANBOOKALBUM_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "bookalbum";
        static final String ACT_VALUE = "clean";
        static final String DEVID_KEY = "devid";
    }

    /**
     * DATA_STATUS_INFO_PARAMETERS
     */
    public interface DATA_STATUS_INFO_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "apistatus";
        static final String ACT_VALUE = "index";
        /**
         * The six keys here describe the device and connection. DEVID_KEY again holds "devid".
         */
        static final String OSVERSION_KEY = "osversion";
        static final String ACCESSTYPE_KEY = "accesstype";
        static final String RESOLUTION_KEY = "resolution";
        static final String BRAND_KEY = "brand";
        static final String MODEL_KEY = "model";
        static final String DEVID_KEY = "devid";
    }

    /**
     * SEARCH_PARAMETERS
     */
    public interface SEARCH_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "search";
        static final String ACT_VALUE = "index";
        static final String KEYWORD_KEY = "keyword";
        /**
         * Some constant names map to shorter text here: CID_KEY is "c" and ORDERBY_KEY is "o".
         * Other interfaces hold "cid", "orderby" or "cg" under constants of the same names, so a
         * constant taken from another interface yields different text.
         */
        static final String CID_KEY = "c";
        static final String ORDERBY_KEY = "o";
        static final String START_KEY = "start";
        static final String NUM_KEY = "num";
    }

    /**
     * SUGGEST_PARAMETERS
     */
    public interface SUGGEST_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "suggest";
        static final String ACT_VALUE = "index";
        /**
         * KEYWORD_KEY and NUM_KEY repeat the text of SEARCH_PARAMETERS. HOTWORDS_PARAMETERS below
         * keeps only NUM_KEY.
         */
        static final String KEYWORD_KEY = "keyword";
        static final String NUM_KEY = "num";
    }

    /**
     * HOTWORDS_PARAMETERS
     */
    public interface HOTWORDS_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "hotwords";
        static final String ACT_VALUE = "index";
        static final String NUM_KEY = "num";
    }

    /**
     * VIDEO_INFO_PARAMETERS
     */
    public interface VIDEO_INFO_PARAMETERS {
        static final String MOD_VALUE = "mob";
        static final String CTL_VALUE = "video";
        static final String ACT_VALUE = "detail";
        static final String ID_KEY = "id";
    }

    /**
     * VIDEOS_LIST_PARAMETERS
     */
    public interface VIDEOS_LIST_PARAMETERS {
        static final String MOD_VALUE = "mob";
        /**
         * CTL "videolist" also appears in VRS_VIDEOS_PARAMETERS, but under MOD "minfo" with ACT
         * "index", whereas this interface uses MOD "mob" with ACT "detail".
         */
        static final String CTL_VALUE = "videolist";
        static final String ACT_VALUE = "detail";
        static final String ID_KEY = "id";
        static final String VID_KEY = "vid";
        static final String B_KEY = "b";
        static final String S_KEY = "s";
        static final String O_KEY = "o";
        static final String M_KEY = "m";
    }

    /**
     * TOP_PARAMETERS
     */
    public interface TOP_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "top";
        static final String ACT_VALUE = "index";
        static final String CID_KEY = "cid";
    }

    /**
     * VIP_SFIT_PARAMETERS
     */
    public interface VIP_SFIT_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        /**
         * Counterpart of CHANNEL_SIFT_PARAMETERS with the same MOD and CTL, but with ACT
         * "yuanxian".
         */
        static final String CTL_VALUE = "type";
        static final String ACT_VALUE = "yuanxian";
    }

    /**
     * VIP_PRODUCT_PARAMETERS
     */
    public interface VIP_PRODUCT_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "vipproduct";
        static final String ACT_VALUE = "index";
    }

    /**
     * VIP_ALBUMS_PARAMETERS
     */
    public interface VIP_ALBUMS_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "yuanxianlist";
        static final String ACT_VALUE = "index";
        /**
         * There are ten keys. They match the nine of VRS_ALBUMS_PARAMETERS, minus "typeid", plus
         * "pf" and "allowmonth".
         */
        static final String PF_KEY = "pf";
        static final String ALLOWMONTH_KEY = "allowmonth";
        static final String CID_KEY = "cid";
        static final String ITEMID_KEY = "itemid";
        static final String DATE_KEY = "date";
        static final String AREAID_KEY = "areaid";
        static final String ORDERBY_KEY = "orderby";
        static final String SORT_KEY = "sort";
        static final String START_KEY = "start";
        static final String NUM_KEY = "num";
    }

    /**
     * VRS_ALBUM_INFO_PARAMETERS
     */
    public interface VRS_ALBUM_INFO_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "video";
        static final String ACT_VALUE = "detail";
        static final String ID_KEY = "id";
        /**
         * These two values sit outside the usual triple. "mob" equals the MOD_VALUE of
         * VIDEO_INFO_PARAMETERS, which also uses CTL "video" and ACT "detail", so the two
         * interfaces differ only in MOD.
         */
        static final String MOB_VALUE = "mob";
        static final String ALBUM_VALUE = "album";
    }

    /**
     * VRS_ALBUMS_PARAMETERS
     */
    public interface VRS_ALBUMS_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        /**
         * The nine key names are the same as in VRS_VIDEOS_PARAMETERS. The two interfaces differ
         * only in CTL: "list" here and "videolist" there.
         */
        static final String CTL_VALUE = "list";
        static final String ACT_VALUE = "index";
        static final String CID_KEY = "cid";
        static final String ITEMID_KEY = "itemid";
        static final String DATE_KEY = "date";
        static final String AREAID_KEY = "areaid";
        static final String TYPEID_KEY = "typeid";
        static final String ORDERBY_KEY = "orderby";
        static final String SORT_KEY = "sort";
        static final String START_KEY = "start";
        static final String NUM_KEY = "num";
    }

    /**
     * VRS_VIDEOS_PARAMETERS
     */
    public interface VRS_VIDEOS_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "videolist";
        static final String ACT_VALUE = "index";
        static final String CID_KEY = "cid";
        static final String ITEMID_KEY = "itemid";
        static final String DATE_KEY = "date";
        static final String AREAID_KEY = "areaid";
        static final String TYPEID_KEY = "typeid";
        static final String ORDERBY_KEY = "orderby";
        static final String SORT_KEY = "sort";
        static final String START_KEY = "start";
        static final String NUM_KEY = "num";
    }

    /**
     * GETPLAYTRACE_PARAMETERS
     */
    public interface GETPLAYTRACE_PARAMETERS {
        /**
         * This is the first of six interfaces that share MOD "minfo" and CTL "cloud", with the
         * actions getPoint, get, add, search, import and del. Each of the six declares SSO_TK_KEY
         * "sso_tk", and all but the search one declare UID_KEY.
         */
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "cloud";
        static final String ACT_VALUE = "getPoint";
        static final String UID_KEY = "uid";
        static final String VID_KEY = "vid";
        static final String SSO_TK_KEY = "sso_tk";
    }

    /**
     * GETPLAYTRACES_PARAMETERS
     */
    public interface GETPLAYTRACES_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "cloud";
        static final String ACT_VALUE = "get";
        static final String UID_KEY = "uid";
        static final String PAGE_KEY = "page";
        static final String PAGESIZE_KEY = "pagesize";

        static final String SSO_TK_KEY = "sso_tk";
    }

    /**
     * SUBMITPLAYTRACE_PARAMETERS
     */
    public interface SUBMITPLAYTRACE_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "cloud";
        static final String ACT_VALUE = "add";
        static final String CID_KEY = "cid";
        static final String PID_KEY = "pid";
        static final String VID_KEY = "vid";
        static final String NVID_KEY = "nvid";
        static final String UID_KEY = "uid";
        /**
         * The keys "vtype" also appears in SHAKE_SUBMIT, so the two interfaces share that text.
         */
        static final String VTYPE_KEY = "vtype";
        static final String FROM_KEY = "from";
        static final String HTIME_KEY = "htime";
        static final String SSO_TK_KEY = "sso_tk";
    }

    /**
     * SEARCHPLAYTRACES_PARAMETERS
     */
    public interface SEARCHPLAYTRACES_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "cloud";
        static final String ACT_VALUE = "search";
        /**
         * PIDS_KEY and VIDS_KEY hold the plural texts "pids" and "vids". These differ from the
         * singular "pid" and "vid" keys of the other cloud interfaces.
         */
        static final String PIDS_KEY = "pids";
        static final String VIDS_KEY = "vids";
        static final String SSO_TK_KEY = "sso_tk";
    }

    /**
     * SUBMITPLAYTRACES_PARAMETERS
     */
    public interface SUBMITPLAYTRACES_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "cloud";
        static final String ACT_VALUE = "import";
        static final String UID_KEY = "uid";
        static final String DATA_KEY = "data";
        static final String SSO_TK_KEY = "sso_tk";
    }

    /**
     * DELETEPLAYTRACES_PARAMETERS
     */
    public interface DELETEPLAYTRACES_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "cloud";
        static final String ACT_VALUE = "del";
        static final String PID_KEY = "pid";
        static final String VID_KEY = "vid";
        static final String UID_KEY = "uid";
        /**
         * With seven keys, this is the largest of the cloud group. Besides pid, vid, uid and the
         * token, it names idstr, flush and backdata.
         */
        static final String IDSTR_KEY = "idstr";
        static final String FLUSH_KEY = "flush";
        static final String BACKDATA_KEY = "backdata";
        static final String SSO_TK_KEY = "sso_tk";
    }

    /**
     * ALBUM_SCORE
     */
    public interface ALBUM_SCORE {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "albumscore";
        static final String ACT_VALUE = "index";
        static final String PID_KEY = "pid";
    }

    /**
     * SHAKE_COMMIT
     */
    public interface SHAKE_COMMIT {
        /**
         * SHAKE_COMMIT and SHAKE_SUBMIT share CTL "shake". The first uses ACT "get" and the second
         * "add", and both carry the uuid, longitude and latitude keys.
         */
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "shake";
        static final String ACT_VALUE = "get";
        static final String UUID_KEY = "uuid";
        static final String LONGITUDE_KEY = "longitude";
        static final String LATITUDE_KEY = "latitude";
    }

    /**
     * SHAKE_SUBMIT
     */
    public interface SHAKE_SUBMIT {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "shake";
        static final String ACT_VALUE = "add";
        static final String AID_KEY = "aid";
        static final String VID_KEY = "vid";
        static final String UUID_KEY = "uuid";
        static final String PLAYTIME_KEY = "playtime";
        static final String VTYPE_KEY = "vtype";
        static final String LONGITUDE_KEY = "longitude";
        static final String LATITUDE_KEY = "latitude";
    }

    /**
     * ALBUMPAY_PARAMETERS
     */
    public interface ALBUMPAY_PARAMETERS {
        static final String MOD_VALUE = "mob";
        static final String CTL_VALUE = "albumpay";
        static final String ACT_VALUE = "detail";
        /**
         * ID_VALUE holds "id", the same text that other interfaces hold in a constant named
         * ID_KEY.
         */
        static final String ID_VALUE = "id";
    }

    /**
     * ADVERTISEMENTPIN_PARAMETERS
     */
    public interface ADVERTISEMENTPIN_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "advertisementpin";
        static final String ACT_VALUE = "index";
        static final String AD_URL_KEY = "ad_url";
        static final String VIDEO_URL_KEY = "video_url";
        static final String IP1_KEY = "ip1";
        static final String IP2_KEY = "ip2";
    }

    /**
     * SUBMIT_EXCEPTION
     */
    public interface SUBMIT_EXCEPTION {
        /**
         * This is the only interface with MOD "stat". Its fourteen key constants drop the _KEY
         * suffix, and each name is the uppercase form of its key text; for example, ALBUM_ID holds
         * "album_id".
         */
        static final String MOD_VALUE = "stat";
        static final String CTL_VALUE = "videostat";
        static final String ACT_VALUE = "add";
        static final String ALBUM_ID = "album_id";
        static final String TITLE = "title";
        static final String VIDEO_TYPE = "video_type";
        static final String NET_TYPE = "net_type";
        static final String NET_SPEED = "net_speed";
        static final String ORIGINAL_URL = "original_url";
        static final String DD_URL = "dd_url";
        static final String ACTION = "action";
        static final String ERROR_TYPE = "error_type";
        static final String ERROR_LOG = "error_log";
        static final String DEVICE_OS = "device_os";
        static final String DEVICE_OSVERSION = "device_osversion";
        static final String DEVICE_BRAND = "device_brand";
        static final String DEVICE_MODEL = "device_model";
    }

    /**
     * MESSAGE_PARAMETERS
     */
    public interface MESSAGE_PARAMETERS {
        /**
         * The same triple as DIALOG_PARAMETERS, but without that interface's MARKID key.
         */
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "message";
        static final String ACT_VALUE = "index";
    }

    /**
     * WMSMS_PARAMETERS
     */
    public interface WMSMS_PARAMETERS {
        static final String MOD_VALUE = "sinaweibo";
        /**
         * WMSMS and WEIBOUSER share a MOD value. Their ACT texts, and the one in SOFT_PARAMETERS,
         * carry a "v1" suffix as part of the string.
         */
        static final String CTL_VALUE = "wmsms";
        static final String ACT_VALUE = "getwmsmsnumv1";
    }

    /**
     * WEIBOUSER_PARAMETERS
     */
    public interface WEIBOUSER_PARAMETERS {
        static final String MOD_VALUE = "sinaweibo";
        static final String CTL_VALUE = "weibouser";
        static final String ACT_VALUE = "listv1";
        static final String TYPE_KEY = "type";
        static final String START_KEY = "start";
        static final String NUM_KEY = "num";
    }

    /**
     * SOFT_PARAMETERS
     */
    public interface SOFT_PARAMETERS {
        static final String MOD_VALUE = "external";
        static final String CTL_VALUE = "partner";
        static final String ACT_VALUE = "listv1";
    }

    /**
     * CHANNELS_PARAMETERS
     */
    public interface CHANNELS_PARAMETERS {
        static final String MOD_VALUE = "mob";
        /**
         * The CTL here is "channelinfo", which differs from the "channelindex" of
         * CHANNEL_HOME_PARAMETERS.
         */
        static final String CTL_VALUE = "channelinfo";
        static final String ACT_VALUE = "index";
        static final String MARKID = "markid";
    }

    /**
     * SALENOTES_PARAMETERS
     */
    public interface SALENOTES_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "sale";
        /**
         * The key "uname" is used here and in VIPINFO, NEWPAY_ORDERID and CANPALY. QUERYRECORD and
         * PAY instead use USERNAME_KEY "username", so the two constants are not interchangeable.
         */
        static final String UNAME_KEY = "uname";
        static final String STATUS_KEY = "status";
        static final String DAY_KEY = "day";
    }

    /**
     * GETORDERID_PARAMETERS
     */
    public interface GETORDERID_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "getOrderId";
    }

    /**
     * VIPINFO_PARAMETERS
     */
    public interface VIPINFO_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "vip";
        static final String UNAME_KEY = "uname";
    }

    /**
     * GETUSERBYID_PARAMETERS
     */
    public interface GETUSERBYID_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "getUserByID";
        static final String UID_KEY = "uid";
    }

    /**
     * SENDBINDEMAIL_PARAMETERS
     */
    public interface SENDBINDEMAIL_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "sendBindEmail";
        static final String UID_KEY = "uid";
        /**
         * Of the three email-sending interfaces, only the bind one adds a uid key. The active and
         * back-password ones carry the email key alone.
         */
        static final String EMAIL_KEY = "email";
    }

    /**
     * SENDACTIVEEMAIL_PARAMETERS
     */
    public interface SENDACTIVEEMAIL_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "sendActiveEmail";
        static final String EMAIL_KEY = "email";
    }

    /**
     * SENDBACKPWDEMAIL_PARAMETERS
     */
    public interface SENDBACKPWDEMAIL_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "sendBackPwdEmail";
        static final String EMAIL_KEY = "email";
    }

    /**
     * MODIFYMOBILE_PARAMETERS
     */
    public interface MODIFYMOBILE_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "modifyMobile";
        static final String UID_KEY = "uid";
        static final String MOBILE_KEY = "mobile";
    }

    /**
     * MODIFYPWD_PARAMETERS
     */
    public interface MODIFYPWD_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "modifyPwd";
        static final String UID_KEY = "uid";
        /**
         * The old and new passwords go under separate keys, alongside the uid.
         */
        static final String OLDPWD_KEY = "oldpwd";
        static final String NEWPWD_KEY = "newpwd";
    }

    /**
     * PTV_VIDEO_INFO_PARAMETERS
     */
    public interface PTV_VIDEO_INFO_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "videowww";
        /**
         * "videowww" is a third CTL for a video detail call, beside "video" and "videoinfo". All
         * three use ACT "detail".
         */
        static final String ACT_VALUE = "detail";
        static final String ID_KEY = "id";
    }

    /**
     * PTV_VIDEOS_PARAMETERS
     */
    public interface PTV_VIDEOS_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "ent";
        static final String ACT_VALUE = "index";
        static final String ORDERBY_KEY = "orderby";
        static final String START_KEY = "start";
        static final String NUM_KEY = "num";
    }

    /**
     * NEWPAY_ORDERID_PARAMETERS
     */
    public interface NEWPAY_ORDERID_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "newPay";
        /**
         * END_KEY "end" appears only here and in CANPALY_PARAMETERS. Both also declare pid and
         * uname, and this interface adds ptype.
         */
        static final String PTYPE_KEY = "ptype";
        static final String PID_KEY = "pid";
        static final String END_KEY = "end";
        static final String UNAME_KEY = "uname";

    }

    /**
     * CANPALY_PARAMETERS
     */
    public interface CANPALY_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "getService";
        static final String PID_KEY = "pid";
        static final String UNAME_KEY = "uname";
        static final String END_KEY = "end";
    }

    /**
     * QUERYRECORD_PARAMETERS
     */
    public interface QUERYRECORD_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "queryrecord";
        /**
         * Eight keys, of which "pid" and "productid" are also declared by PAY_PARAMETERS.
         */
        static final String USERNAME_KEY = "username";
        static final String STARTTIME_KEY = "starttime";
        static final String ENDTIME_KEY = "endtime";
        static final String QUERY_KEY = "query";
        static final String DAY_KEY = "day";
        static final String DEPTID_KEY = "deptid";
        static final String PID_KEY = "pid";
        static final String PRODUCTID_KEY = "productid";
    }

    /**
     * FOR PAY OFFLINE
     */
    public interface PAY_PARAMETERS {
        static final String MOD_VALUE = "passport";
        static final String CTL_VALUE = "index";
        static final String ACT_VALUE = "offline";
        static final String USERNAME_KEY = "username";
        static final String DEPTNO_KEY = "deptno";
        static final String COMMODITY_KEY = "commodity";
        static final String PRICE_KEY = "price";
        /**
         * Key text is case sensitive as written. "merOrder" and "payType" keep an inner capital,
         * as "registService" does in the account interfaces.
         */
        static final String MERORDER_KEY = "merOrder";
        static final String PAYTYPE_KEY = "payType";
        static final String SERVICE_KEY = "service";
        static final String PID_KEY = "pid";
        static final String PRODUCTID_KEY = "productid";
        static final String SIGNATURE_KEY = "signature";
    }

    /**
     * HOME_BOTTOM_PRECOMMEND_PARAMTERS
     */
    public interface HOME_BOTTOM_PRECOMMEND_PARAMTERS {
        static final String MOD_VALUE = "mob";
        static final String CTL_VALUE = "exchange";
        /**
         * Counterpart of RECOMM_PARAMETERS under the same MOD and CTL. It declares only the
         * markid, pcode and version keys, without exchid or the paging keys.
         */
        static final String ACT_VALUE = "bottom";

        static final String MARKID_KEY = "markid";
        static final String PCODE_KEY = "pcode";
        static final String VERSION_KEY = "version";
    }

    /**
     * MZ_ALBUM_OR_VIDEOS_PARAMETERS
     */
    public interface MZ_ALBUM_OR_VIDEOS_PARAMETERS {
        static final String MOD_VALUE = "mob";
        /**
         * Two controller values and one action: "listvideo" and "listalbum" both pair with ACT
         * "index". There is no plain CTL_VALUE, so the caller chooses between the two.
         */
        static final String CTL_VIDEO_VALUE = "listvideo";
        static final String CTL_ALBUM_VALUE = "listalbum";
        static final String ACT_VALUE = "index";
        static final String SRC_KEY = "src";
        /**
         * CID_KEY here holds "cg", not the "cid" held by the constants of that name in other
         * interfaces.
         */
        static final String CID_KEY = "cg";
        static final String CV_KEY = "cv";
        static final String PH_KEY = "ph";
        static final String PT_KEY = "pt";
        static final String PN_KEY = "pn";
        static final String PS_KEY = "ps";
    }

    /**
     * (直播) 直播频道列表接口
     */
    public interface LIVECHANNEL_PARAMETERS {
        /**
         * This is the first of the live interfaces that follow, all under MOD "minfo". It declares
         * no keys.
         */
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "livechannel";
        static final String ACT_VALUE = "index";
    }

    /**
     * (直播) 直播EPG接口
     */
    public interface LIVEEPG_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "liveepg";
        static final String ACT_VALUE = "index";
        /**
         * The device key is "dev_id", as in the live-booking interfaces below.
         */
        static final String DEV_ID_KEY = "dev_id";
        static final String C_KEY = "c";
        static final String D_KEY = "d";
    }

    /**
     * (直播) 当前直播EPG接口
     */
    public interface CURRENTLIVEEPG_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "currentliveepg";
        static final String ACT_VALUE = "index";
    }

    /**
     * (直播) 查询服务器当前日期接口
     */
    public interface GET_DATE_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        /**
         * Uses CTL "booklive" like the six booking interfaces that follow, but declares no device
         * key.
         */
        static final String CTL_VALUE = "booklive";
        static final String ACT_VALUE = "getDate";
    }

    /**
     * (直播) 直播推荐接口
     */
    public interface LIVERECOMMEND_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "liverecommend";
        static final String ACT_VALUE = "index";
    }

    /**
     * (直播) 添加预约直播接口
     */
    public interface ADD_BOOKLIVE_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "booklive";
        static final String ACT_VALUE = "add";
        /**
         * Each of the six booking interfaces declares DEV_ID_KEY "dev_id". The add interface also
         * names play_time, p_name and channel_code.
         */
        static final String DEV_ID_KEY = "dev_id";
        static final String PLAY_TIME_KEY = "play_time";
        static final String P_NAME_KEY = "p_name";
        static final String CHANNEL_CODE_KEY = "channel_code";
    }

    /**
     * (直播) 清空预约直播接口
     */
    public interface CLEAN_BOOKLIVE_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "booklive";
        static final String ACT_VALUE = "clean";
        static final String DEV_ID_KEY = "dev_id";
    }

    /**
     * (直播) 显示预约列表接口
     */
    public interface GET_BOOKLIVELIST_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "booklive";
        static final String ACT_VALUE = "getBooklivelist";
        static final String DEV_ID_KEY = "dev_id";
    }

    /**
     * (直播) 删除预约直播接口
     */
    public interface DEL_BOOKLIVE_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "booklive";
        static final String ACT_VALUE = "del";
        static final String DEV_ID_KEY = "dev_id";
        /**
         * Only the delete interface adds a "pid" key to the device key.
         */
        static final String PID_KEY = "pid";
    }

    /**
     * (直播) 关闭预约直播接口
     */
    public interface CLOSE_BOOKLIVE_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "booklive";
        /**
         * The open, close and clean actions mirror the book-album group above. That group's device
         * key is "devid", whereas this one is "dev_id".
         */
        static final String ACT_VALUE = "close";
        static final String DEV_ID_KEY = "dev_id";
    }

    /**
     * (直播) 打开预约直播接口
     */
    public interface OPEN_BOOKLIVE_PARAMETERS {
        static final String MOD_VALUE = "minfo";
        static final String CTL_VALUE = "booklive";
        static final String ACT_VALUE = "open";
        static final String DEV_ID_KEY = "dev_id";
    }
}
