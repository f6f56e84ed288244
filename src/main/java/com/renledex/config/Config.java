/*
 * Keeps the endpoint addresses and chat-server settings the app uses, each resolved from a locally
 * stored override with a built-in fallback. Static getters read a cached string under a public key
 * constant and return the matching default when that string is empty, so the app can reach its
 * server before any override has been stored. A Config object carries newly received values in its
 * fields, and writeConfig copies the non-empty ones into the cache. writeConfig also commits the
 * XMPP host, port and verification flag to the renledex_config preferences file, which is the file
 * the static XMPP getters read. A later group of endpoints uses private keys and instance methods
 * on the getInstance singleton; writeConfig never reads those fields, so only their Context-taking
 * setters write them to the cache.
 */
package com.renledex.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.RequestParams;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;

/**
 * Serves two roles. Static lookups need only a Context. The object itself is a mutable bean whose
 * private fields start as empty strings, with port 0 and verification true, until setters fill
 * them. An empty field means "no new value" to writeConfig. The private constructor leaves
 * getInstance as the only creation path this class offers.
 */
public class Config {
    private static final String TAG = LogUtil.makeLogTag(Config.class);

    /**
     * Base for the public defaults that append a route: the appended text lands right after r=,
     * and routes that carry &action=... add a second query parameter. For example, base +
     * "user/login" requests route user/login with no action.
     */
    private static final String URL = "https://api.portal.example/index.php?r=";

    /**
     * Set lazily by getInstance. It is volatile so that the double-checked read outside the lock
     * sees a fully constructed object.
     */
    private static volatile Config instance;

    /**
     * Cache key for the refresh interval. The value is kept as decimal text and parsed only by
     * getAppRefreshTime(Context).
     */
    public static final String APP_REFRESH_TIME = "appRefreshTime";
    /**
     * 5 * 60 is computed as the int 300, and multiplying by 1000l promotes the result to a long of
     * 300000 milliseconds.
     */
    public static final long APP_REFRESH_TIME_DEFAULT = 5 * 60 * 1000l; // 5分钟

    public static final String TREASURY_DATABASE_URL = "treasuryDatabaseUrl";
    /**
     * The first of the URL + route defaults. getTreasuryDatabaseUrl(Context) returns it whenever
     * the cache holds nothing non-empty under treasuryDatabaseUrl.
     */
    public static final String TREASURY_DATABASE_URL_DEFAULT = URL + "appapi/baodian/dataclump";

    public static final String OLGAME_LATEST_URL = "olgameLatestUrl";
    /**
     * Route and action share one query string here. LATEST_APP_LIST_URL_DEFAULT builds the
     * identical address under a different key, so the two lookups can only diverge through cached
     * overrides.
     */
    public static final String OLGAME_LATEST_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=getLatestV2";

    public static final String STRATEGY_PARTICULAR_NEWS_BY_ID_URL = "strategyParticularNewsByIdUrl";
    public static final String STRATEGY_PARTICULAR_NEWS_BY_ID_URL_DEFAULT = URL + "appapi/zq/artdetail";

    public static final String NEWS_BY_ID_URL = "newsByIdUrl";
    public static final String NEWS_BY_ID_URL_DEFAULT = URL + "appapi/zq/getarticlebyid";

    public static final String ADD_COLLECT_URL = "addCollectUrl";
    public static final String ADD_COLLECT_URL_DEFAULT = URL + "appapi/zq/addcollect";

    public static final String SEND_LETTER_MSG_URL = "sendLetterMsgUrl";
    public static final String SEND_LETTER_MSG_URL_DEFAULT = URL + "appapi/friend/SendPm";

    public static final String LETTER_MSG_LIST_URL = "letterMsgListUrl";
    public static final String LETTER_MSG_LIST_URL_DEFAULT = URL + "appapi/friend/PmView";

    public static final String DEL_MSG_BY_ID_URL = "delMsgByIdUrl";
    public static final String DEL_MSG_BY_ID_URL_DEFAULT = URL + "appapi/friend/PmContentDelete";

    public static final String FAVOURITE_LIST_URL = "favouriteListUrl";
    public static final String FAVOURITE_LIST_URL_DEFAULT = URL + "appapi/zq/collectlist";

    public static final String SEND_FEEDBACK_URL = "sendFeedbackUrl";
    public static final String SEND_FEEDBACK_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=feedback";

    public static final String COLLECT_GAME_LIST_URL = "collectGameListUrl";
    public static final String COLLECT_GAME_LIST_URL_DEFAULT = URL + "appapi/game/gamecollectlist";

    public static final String DEL_NEWS_BY_ID_URL = "delNewsByIdUrl";
    public static final String DEL_NEWS_BY_ID_URL_DEFAULT = URL + "appapi/zq/deletecollect";

    public static final String FRIENDS_LIST_URL = "friendsListUrl";
    public static final String FRIENDS_LIST_URL_DEFAULT = URL + "appapi/friend/FriendList1";

    public static final String LOGIN_URL = "loginUrl";
    public static final String LOGIN_URL_DEFAULT = URL + "user/login";

    public static final String XMPP_HOST = "xmppHost";
    /**
     * Fallback host for getXmppHost(Context) when renledex_config has no xmppHost entry.
     * writeConfig replaces it only with a non-empty host.
     */
    public static final String XMPP_HOST_DEFAULT = "203.0.113.10";

    public static final String XMPP_PORT = "xmppPort";
    /**
     * Fallback port, which is the standard XMPP client port. writeConfig treats a port of 0 as
     * unset and does not store it.
     */
    public static final int XMPP_PORT_DEFAULT = 5222;

    public static final String XMPP_HOST_VERIFICATION = "xmppHostVerification";
    /**
     * Serves both as the fallback for getXmppHostVerification(Context) and as the initial value of
     * the xmppHostVerification field. As a result, a Config whose flag setter was never called
     * writes true.
     */
    public static final boolean XMPP_HOST_VERIFICATION_DEFAULT = true;

    public static final String SEND_NEWS_COMMENT_URL = "sendNewsCommentUrl";
    public static final String SEND_NEWS_COMMENT_URL_DEFAULT = URL + "appapi/zq/articlecomment";

    public static final String NEWS_COMMENT_LIST_URL = "newsCommentListUrl";
    public static final String NEWS_COMMENT_LIST_URL_DEFAULT = URL + "appapi/zq/commentlist";

    public static final String ADD_NEWS_COMMENT_UP_URL = "addNewsCommentUpUrl";
    public static final String ADD_NEWS_COMMENT_UP_URL_DEFAULT = URL + "appapi/zq/addpraise";

    public static final String NOTIFY_ITEM_LIST_URL = "notifyItemListUrl";
    public static final String NOTIFY_ITEM_LIST_URL_DEFAULT = URL + "appapi/friend/NoticeList";

    public static final String LETTER_LIST_URL = "letterListUrl";
    public static final String LETTER_LIST_URL_DEFAULT = URL + "appapi/friend/PmList";

    public static final String APP_OTHER_PLAY_LIST_URL = "appOtherplayListUrl";
    public static final String APP_OTHER_PLAY_LIST_URL_DEFAULT = URL + "user/otherplaygames";

    public static final String ALL_APP_URL = "allAppUrl";
    public static final String ALL_APP_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=getAllAppV2";

    public static final String PUSH_ACCOUNT_LIST_URL = "pushAccountListUrl";
    public static final String PUSH_ACCOUNT_LIST_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=Getaccountlistv2new";

    public static final String PUSH_STRATEGY_LIST_URL = "pushStrategyListUrl";
    /**
     * Same route as GLOBAL_STRATEGY_LIST_URL_DEFAULT and ALL_GLOBAL_STRATEGY_LIST_URL_DEFAULT. The
     * three keys resolve to one address until an override is cached for one of them.
     */
    public static final String PUSH_STRATEGY_LIST_URL_DEFAULT = URL + "appapi/zq/gamesguide";

    public static final String RECOMMEND_FRIEND_LIST_URL = "recommendFriendListUrl";
    public static final String RECOMMEND_FRIEND_LIST_URL_DEFAULT = URL + "appapi/friend/recommendfriend";

    public static final String REGISTER_URL = "registerUrl";
    public static final String REGISTER_URL_DEFAULT = URL + "user/register";

    public static final String SEARCH_APP_LIST_2_URL = "searchAppList2Url";
    /**
     * Unlike SEARCH_APP_LIST_URL_DEFAULT, this default carries the acceptoperation route with no
     * action parameter.
     */
    public static final String SEARCH_APP_LIST_2_URL_DEFAULT = URL + "appapi/game/acceptoperation";

    public static final String SEARCH_ACCOUNT_LIST_URL = "searchAccountListUrl";
    public static final String SEARCH_ACCOUNT_LIST_URL_DEFAULT = URL + "appapi/fahao/acceptoperation&action=queryGetAccountV2";

    public static final String SEARCH_ACCOUNT_WITH_HOT_LIST_URL = "searchAccountWithHotListUrl";
    public static final String SEARCH_ACCOUNT_WITH_HOT_LIST_URL_DEFAULT = URL + "appapi/fahao/acceptoperation&action=queryGetAccountV3";

    public static final String GLOBAL_STRATEGY_LIST_URL = "globalStrategyListUrl";
    public static final String GLOBAL_STRATEGY_LIST_URL_DEFAULT = URL + "appapi/zq/gamesguide";

    public static final String SEARCH_GLOBAL_STRATEGY_LIST_URL = "searchGlobalStrategyListUrl";
    public static final String SEARCH_GLOBAL_STRATEGY_LIST_URL_DEFAULT = URL + "appapi/zq/guidesearch";

    public static final String SEARCH_STRATEGY_PARTICULAR_LIST_URL = "searchStrategyParticularListUrl";
    public static final String SEARCH_STRATEGY_PARTICULAR_LIST_URL_DEFAULT = URL + "appapi/zq/soso";

    public static final String HOT_SEARCH_LIST_URL = "hotSearchListUrl";
    public static final String HOT_SEARCH_LIST_URL_DEFAULT = URL + "appapi/zq/hotsearch";

    public static final String SEARCH_APP_LIST_URL = "searchAppListUrl";
    public static final String SEARCH_APP_LIST_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=queryAppNameV2";

    public static final String SEARCH_USER_LIST_URL = "searchUserListUrl";
    public static final String SEARCH_USER_LIST_URL_DEFAULT = URL + "appapi/friend/FriendSearch";

    public static final String NEAR_FRIENDS_LIST_URL = "nearFriendsListUrl";
    /**
     * Shares the FriendSearch route with SEARCH_USER_LIST_URL_DEFAULT but is stored under its own
     * key, so each can be overridden alone.
     */
    public static final String NEAR_FRIENDS_LIST_URL_DEFAULT = URL + "appapi/friend/FriendSearch";

    public static final String SEARCH_APP_PLAY_LIST_URL = "searchAppPlayListUrl";
    public static final String SEARCH_APP_PLAY_LIST_URL_DEFAULT = URL + "appapi/friend/GameSearch";

    public static final String SEARCH_PLAYER_LIST_URL = "searchPlayerListUrl";
    public static final String SEARCH_PLAYER_LIST_URL_DEFAULT = URL + "appapi/friend/GamePlayer";

    public static final String STRATEGY_DETAIL_4_URL = "strategyDetail4Url";
    public static final String STRATEGY_DETAIL_4_URL_DEFAULT = URL + "appapi/zq/gamesguidedetail";

    public static final String SUBJECT_APP_LIST_URL = "subjectAppListUrl";
    public static final String SUBJECT_APP_LIST_URL_DEFAULT = URL + "appapi/appsubject/subjectgamelist";

    public static final String TRENDS_LIST_URL = "trendsListUrl";
    public static final String TRENDS_LIST_URL_DEFAULT = URL + "appapi/friend/TrendsList";

    public static final String USER_DETAILS_URL = "userDetailsUrl";
    public static final String USER_DETAILS_URL_DEFAULT = URL + "appapi/user/info";

    public static final String RECOMMEND_APP_LIST_URL = "recommendAppListUrl";
    public static final String RECOMMEND_APP_LIST_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=getRecommendV2";

    public static final String HOME_ENTRANCE_URL = "homeEntranceUrl";
    public static final String HOME_ENTRANCE_URL_DEFAULT = URL + "appapi/game/kaibao";

    public static final String SEND_INFO_URL = "sendInfoUrl";
    public static final String SEND_INFO_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=collectInfo";

    public static final String TYPE_PARTICULAR_URL = "typeParticularUrl";
    public static final String TYPE_PARTICULAR_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=getTypeV3";

    public static final String ALL_APP_V2_MD5_URL = "allAppV2Md5Url";
    /**
     * Same address as ALL_APP_URL_DEFAULT. It is kept under its own key so that each lookup can be
     * overridden separately.
     */
    public static final String ALL_APP_V2_MD5_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=getAllAppV2";

    public static final String APP_DETAIL_URL = "appDetailUrl";
    public static final String APP_DETAIL_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=getAppDetailV2";

    public static final String ACCOUNT_LIST_URL = "accountListUrl";
    public static final String ACCOUNT_LIST_URL_DEFAULT = URL + "appapi/fahao/acceptoperation&action=getAccountListV2New";

    /**
     * This key and its default lack the _URL suffix of their neighbours.
     * getQiangAccountList(Context) and writeConfig both use these exact constants, so a stored
     * override is found only under the text qiangAccountList.
     */
    public static final String QIANG_ACCOUNT_LIST = "qiangAccountList";
    public static final String QIANG_ACCOUNT_LIST_DEFAULT = URL + "appapi/fahao/acceptoperation&action=getAccountListV3";

    public static final String USER_ACCOUNT_LIST_URL = "userAccountListUrl";
    public static final String USER_ACCOUNT_LIST_URL_DEFAULT = URL + "appapi/fahao/acceptoperation&action=getUserAccountListV2";

    public static final String ACCOUNT_DETAIL_URL = "accountDetailUrl";
    public static final String ACCOUNT_DETAIL_URL_DEFAULT = URL + "appapi/fahao/acceptoperation&action=getAccountDetailV2";

    public static final String APP_KAIFU_LIST_URL = "appKaifuListUrl";
    public static final String APP_KAIFU_LIST_URL_DEFAULT = URL + "appapi/game/openserver1";

    public static final String ADD_COLLECT_GAME_URL = "addCollectGameUrl";
    public static final String ADD_COLLECT_GAME_URL_DEFAULT = URL + "appapi/game/collecgames";

    public static final String QIANG_ACCOUNT_NUMBER_URL = "qiangAccountNumberUrl";
    public static final String QIANG_ACCOUNT_NUMBER_URL_DEFAULT = URL + "appapi/fahao/acceptoperation&action=qiangAccountNumber";

    public static final String TAO_ACCOUNT_NUMBER_URL = "taoAccountNumberUrl";
    public static final String TAO_ACCOUNT_NUMBER_URL_DEFAULT = URL + "appapi/fahao/acceptoperation&action=taoAccountNumber";

    public static final String RESERVE_ACCOUNT_URL = "reserveAccountUrl";
    public static final String RESERVE_ACCOUNT_URL_DEFAULT = URL + "appapi/fahao/acceptoperation&action=reserveAccount";

    public static final String CHECK_UPGRADE_URL = "checkUpgradeUrl";
    public static final String CHECK_UPGRADE_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=queryRenledexVersionV2";

    public static final String UPDATE_AVATAR_BG_URL = "updateAvatarBgUrl";
    public static final String UPDATE_AVATAR_BG_URL_DEFAULT = URL + "user/updateAvatarBg";

    public static final String RECENT_VISIT_LIST_URL = "recentVisitListUrl";
    public static final String RECENT_VISIT_LIST_URL_DEFAULT = URL + "appapi/user/accessuser";

    public static final String SEND_MESSAGE_URL = "sendMessageUrl";
    public static final String SEND_MESSAGE_URL_DEFAULT = URL + "appapi/user/homecommentpost";

    public static final String MSG_CONTENT_LIST_URL = "msgContentListUrl";
    public static final String MSG_CONTENT_LIST_URL_DEFAULT = URL + "appapi/user/homecommentget";

    public static final String VISIT_FRIEND_URL = "visitFriendUrl";
    public static final String VISIT_FRIEND_URL_DEFAULT = URL + "appapi/user/accesssave";

    public static final String UPDATE_USER_URL = "updateUserUrl";
    public static final String UPDATE_USER_URL_DEFAULT = URL + "appapi/user/mod";

    public static final String UPLOAD_LOCATION_URL = "uploadLocationUrl";
    public static final String UPLOAD_LOCATION_URL_DEFAULT = URL + "appapi/user/location";

    public static final String UPLOAD_APP_PLAY_STATIS_URL = "uploadAppPlayStatisUrl";
    public static final String UPLOAD_APP_PLAY_STATIS_URL_DEFAULT = URL + "appapi/friend/PlayGameRecord";

    public static final String NEWS_LIST_URL = "newsListUrl";
    public static final String NEWS_LIST_URL_DEFAULT = URL + "appapi/zq/NewsList";

    public static final String STRATEGY_LIST_URL = "strategyListUrl";
    public static final String STRATEGY_LIST_URL_DEFAULT = URL + "appapi/zq/guide";

    public static final String DEL_FRIEND_URL = "delFriendUrl";
    public static final String DEL_FRIEND_URL_DEFAULT = URL + "appapi/friend/removefriend";

    public static final String UPLOAD_LBS_URL = "uploadLbsUrl";
    public static final String UPLOAD_LBS_URL_DEFAULT = URL + "appapi/friend/Userposition";

    public static final String ADD_FRIEND_URL = "addFriendUrl";
    public static final String ADD_FRIEND_URL_DEFAULT = URL + "appapi/friend/FriendRequest";

    public static final String APP_COMMENT_URL = "appCommentUrl";
    public static final String APP_COMMENT_URL_DEFAULT = URL + "appapi/zq/CommentsList";

    public static final String SEND_APP_COMMENT_URL = "sendAppCommentUrl";
    public static final String SEND_APP_COMMENT_URL_DEFAULT = URL + "appapi/zq/AddCommnet";

    public static final String AGREE_ADD_FRIEND_URL = "agreeAddFriendUrl";
    public static final String AGREE_ADD_FRIEND_URL_DEFAULT = URL + "appapi/friend/AgreeRequest";

    public static final String REFUSE_ADD_FRIEND_URL = "refuseAddFriendUrl";
    public static final String REFUSE_ADD_FRIEND_URL_DEFAULT = URL + "appapi/friend/RefuseRequest";

    public static final String USER_STATS_URL = "userStatsUrl";
    public static final String USER_STATS_URL_DEFAULT = URL + "appapi/user/stats";

    public static final String CHANGE_ALL_NOTICE_STAT_URL = "changeAllNoticeStatUrl";
    public static final String CHANGE_ALL_NOTICE_STAT_URL_DEFAULT = URL + "appapi/friend/ChangeNoticeStat";

    public static final String DEL_NOTICE_BY_ID_URL = "delNoticeByIdUrl";
    public static final String DEL_NOTICE_BY_ID_URL_DEFAULT = URL + "appapi/friend/DeleteNotice";

    public static final String CHANGE_LETTER_STAT_URL = "changeLetterStatUrl";
    public static final String CHANGE_LETTER_STAT_URL_DEFAULT = URL + "appapi/friend/Pmreadstatus";

    public static final String DEL_PRIVATE_BY_ID_URL = "delPrivateByIdUrl";
    public static final String DEL_PRIVATE_BY_ID_URL_DEFAULT = URL + "appapi/friend/PmDelete";

    public static final String CHANGE_ALL_TREND_STAT_URL = "changeAllTrendStatUrl";
    public static final String CHANGE_ALL_TREND_STAT_URL_DEFAULT = URL + "appapi/friend/ChangeTrendsStat";

    public static final String CHECK_FRIEND_URL = "checkFriendUrl";
    public static final String CHECK_FRIEND_URL_DEFAULT = URL + "appapi/friend/checkfriend";

    public static final String HOME_PIC_LIST_URL = "homePicListUrl";
    public static final String HOME_PIC_LIST_URL_DEFAULT = URL + "appapi/game/indexpic";

    public static final String ACCOUNT_SLIDE_LIST_URL = "accountSlideListUrl";
    public static final String ACCOUNT_SLIDE_LIST_URL_DEFAULT = URL + "appapi/fahao/getfahaopic";

    public static final String HOME_NEWS_LIST_URL = "homeNewsListUrl";
    public static final String HOME_NEWS_LIST_URL_DEFAULT = URL + "appapi/home/IndexArticle";

    public static final String APP_BETA_LIST_URL = "appBetaListUrl";
    public static final String APP_BETA_LIST_URL_DEFAULT = URL + "appapi/game/gettestlist1";

    public static final String ALL_GLOBAL_STRATEGY_LIST_URL = "allGlobalStrategyListUrl";
    public static final String ALL_GLOBAL_STRATEGY_LIST_URL_DEFAULT = URL + "appapi/zq/gamesguide";

    public static final String LOADING_PAGE_PIC_URL = "loadingPagePicUrl";
    public static final String LOADING_PAGE_PIC_URL_DEFAULT = URL + "appapi/zq/loadingpic";

    public static final String HOTTEST_APP_LIST_URL = "hottestAppListUrl";
    public static final String HOTTEST_APP_LIST_URL_DEFAULT = URL + "appapi/game/gethotgame";

    public static final String PUSH_DATA_LIST_URL = "pushDataListUrl";
    public static final String PUSH_DATA_LIST_URL_DEFAULT = URL + "appapi/zq/apppush1";

    public static final String ADD_COMMENT_UP_URL = "addCommentUpUrl";
    public static final String ADD_COMMENT_UP_URL_DEFAULT = URL + "appapi/zq/addzqcommentup";

    public static final String ACCOUNT_BASE_BY_ID_URL = "accountBaseByIdUrl";
    public static final String ACCOUNT_BASE_BY_ID_URL_DEFAULT = URL + "appapi/fahao/getaccountbyid";

    public static final String DELETE_USER_ACCOUNT_URL = "deleteUserAccountUrl";
    public static final String DELETE_USER_ACCOUNT_URL_DEFAULT = URL + "appapi/fahao/deluseraccount";

    public static final String TYPE_LIST_URL = "typeListUrl";
    public static final String TYPE_LIST_URL_DEFAULT = URL + "appapi/zq/typeclassify";

    public static final String HOME_CATEGORY_LIST = "homeCategoryList";
    public static final String HOME_CATEGORY_LIST_DEFAULT = URL + "appapi/game/recommendclass";

    public static final String LOAD_PLAYING_LIST_URL = "loadPlayingListUrl";
    public static final String LOAD_PLAYING_LIST_URL_DEFAULT = URL + "appapi/game/playinggames";

    public static final String LATEST_APP_LIST_URL = "latestAppListUrl";
    public static final String LATEST_APP_LIST_URL_DEFAULT = URL + "appapi/game/acceptoperation&action=getLatestV2";

    public static final String DATABASE_URL_BY_APP_ID_URL = "dataBaseUrlByAppIdUrl";
    public static final String DATABASE_URL_BY_APP_ID_URL_DEFAULT = URL + "appapi/baodian/DataClumpDetail";

    public static final String SUBJECT_LIST_URL = "subjectListUrl";
    public static final String SUBJECT_LIST_URL_DEFAULT = URL + "appapi/appsubject/subjectlist";

    /**
     * The refresh interval as received, held as text. writeConfig stores it verbatim when
     * non-empty, and only getAppRefreshTime(Context) parses it. A non-numeric value is therefore
     * kept in the cache and replaced by the 300000 ms default at read time.
     */
    private String appRefreshTime = "";

    /**
     * Pending value for the treasuryDatabaseUrl cache entry. The empty initial value tells
     * writeConfig to leave any earlier override in place.
     */
    private String treasuryDatabaseUrl = "";

    /**
     * Pending value for olgameLatestUrl, cached by writeConfig only when non-empty.
     */
    private String olgameLatestUrl = "";

    /**
     * 攻略详情列表url
     */
    private String strategyParticularNewsByIdUrl = "";

    /**
     * 新闻详情列表url
     */
    private String newsByIdUrl = "";

    /**
     * 添加收藏夹url
     */
    private String addCollectUrl = "";

    /**
     * 发送私信url
     */
    private String sendLetterMsgUrl = "";

    /**
     * 发送信息列表url
     */
    private String letterMsgListUrl = "";

    /**
     * 删除信息url
     */
    private String delMsgByIdUrl = "";

    /**
     * 收藏夹列表
     */
    private String favouriteListUrl = "";

    /**
     * 发送意见反馈url
     */
    private String sendFeedbackUrl = "";

    /**
     * 游戏收藏夹url
     */
    private String collectGameListUrl = "";

    /**
     * 删除收藏夹url
     */
    private String delNewsByIdUrl = "";

    /**
     * 好友列表url
     */
    private String friendsListUrl = "";

    /**
     * 登录url
     */
    private String loginUrl = "";

    /**
     * 主机
     */
    private String xmppHost = "";

    /**
     * 验证主机开关
     */
    private boolean xmppHostVerification = XMPP_HOST_VERIFICATION_DEFAULT;

    /**
     * 端口
     */
    private int xmppPort;

    /**
     * 发表资讯评论url
     */
    private String sendNewsCommentUrl = "";

    /**
     * 获取资讯评论列表url
     */
    private String newsCommentListUrl = "";

    /**
     * 资讯评论点赞url
     */
    private String addNewsCommentUpUrl = "";

    /**
     * 互动列表消息接口
     */
    private String notifyItemListUrl = "";

    /**
     * 获取私信列表URL
     */
    private String letterListUrl = "";

    /**
     * 他人游戏url
     */
    private String appOtherplayListUrl = "";

    /**
     * 获取所有游戏列表
     */
    private String allAppUrl = "";

    /**
     * Pending value for PUSH_ACCOUNT_LIST_URL. The static getPushAccountListUrl(Context) reads the
     * cached copy, never this field.
     */
    private String pushAccountListUrl = "";

    /**
     * 游戏攻略 url
     */
    private String pushStrategyListUrl = "";

    /**
     * 推荐好友列表url
     */
    private String recommendFriendListUrl = "";

     /**
     * 注册url
     */
    private String registerUrl = "";

    /**
     * Pending value for SEARCH_APP_LIST_2_URL. Until writeConfig stores it, lookups keep returning
     * the action-less default.
     */
    private String searchAppList2Url = "";

    /**
     * Pending value for SEARCH_ACCOUNT_LIST_URL. It becomes visible to
     * getSearchAccountListUrl(Context) only after writeConfig runs.
     */
    private String searchAccountListUrl = "";

    /**
     * Pending value for SEARCH_ACCOUNT_WITH_HOT_LIST_URL, whose default asks for the V3 account
     * query rather than V2.
     */
    private String searchAccountWithHotListUrl = "";

    /**
     * 全局游戏攻略列表
     */
    private String globalStrategyListUrl = "";

    /**
     *全局游戏攻略搜索列表
     */
    private String searchGlobalStrategyListUrl = "";

    /**
     * 搜索游戏攻略列表
     */
    private String searchStrategyParticularListUrl = "";

    /**
     *取热搜词列表
     */
    private String hotSearchListUrl = "";

    /**
     * 搜索游戏
     */
    private String searchAppListUrl = "";

    /**
     * 搜索用户列表
     */
    private String searchUserListUrl = "";

    /**
     * 发现附近好友
     */
    private String nearFriendsListUrl = "";

    /**
     * Pending value for SEARCH_APP_PLAY_LIST_URL. An empty value leaves the GameSearch default or
     * a prior override in effect.
     */
    private String searchAppPlayListUrl = "";

    /**
     * Pending value for SEARCH_PLAYER_LIST_URL, persisted by writeConfig when non-empty.
     */
    private String searchPlayerListUrl = "";

    /**
     * 游戏攻略
     */
    private String strategyDetail4Url = "";

    /**
     * 专题游戏列表
     */
    private String subjectAppListUrl = "";

    /**
     * 用户动态列表
     */
    private String trendsListUrl = "";

    /**
     * 用户主页信息
     */
    private String userDetailsUrl = "";

    /**
     * 推荐页-获取游戏url
     */
    private String recommendAppListUrl = "";

    /**
     * Pending value for HOME_ENTRANCE_URL. The cached copy is what getHomeEntranceUrl(Context)
     * returns.
     */
    private String homeEntranceUrl = "";

    /**
     * Pending value for SEND_INFO_URL, whose default is the collectInfo action.
     */
    private String sendInfoUrl = "";

    /**
     * 分类游戏列表接口
     */
    private String typeParticularUrl = "";

    /**
     * 查询全部游戏的md5码
     */
    private String allAppV2Md5Url = "";

    /**
     * Pending value for APP_DETAIL_URL, stored by writeConfig only if non-empty.
     */
    private String appDetailUrl = "";

    /**
     * Pending value for ACCOUNT_LIST_URL. It is separate from qiangAccountList, even though both
     * defaults use the fahao acceptoperation route.
     */
    private String accountListUrl = "";

    /**
     * Pending value for the suffix-less qiangAccountList key.
     */
    private String qiangAccountList = "";

    /**
     * Pending value for USER_ACCOUNT_LIST_URL.
     */
    private String userAccountListUrl = "";

    /**
     * Pending value for ACCOUNT_DETAIL_URL. An empty value keeps the getAccountDetailV2 default
     * reachable.
     */
    private String accountDetailUrl = "";

    /**
     * 游戏开服列表
     */
    private String appKaifuListUrl = "";

    /**
     * 添加游戏收藏
     */
    private String addCollectGameUrl = "";

    /**
     * 抢号
     */
    private String qiangAccountNumberUrl = "";

    /**
     * 套号
     */
    private String taoAccountNumberUrl = "";

    /**
     * 预订
     */
    private String reserveAccountUrl = "";

    /**
     * 检测更新
     */
    private String checkUpgradeUrl = "";

    /**
     * 更换背景图url
     */
    private String updateAvatarBgUrl = "";

    /**
     * 最近来访列表
     */
    private String recentVisitListUrl = "";

    /**
     * 发送留言
     */
    private String sendMessageUrl = "";

    /**
     * 获取留言列表
     */
    private String msgContentListUrl = "";

    /**
     * 访问好友
     */
    private String visitFriendUrl = "";

    /**
     * 修改用户信息
     */
    private String updateUserUrl = "";

    /**
     * 上传用户地理位置信息
     */
    private String uploadLocationUrl = "";

    /**
     * 上传用户游戏信息
     */
    private String uploadAppPlayStatisUrl = "";

    /**
     * 新闻列表接口
     */
    private String newsListUrl = "";

    /**
     * 攻略列表接口
     */
    private String strategyListUrl = "";

    /**
     * 删除好友
     */
    private String delFriendUrl = "";

    /**
     * 上传用户Lbs
     */
    private String uploadLbsUrl = "";

    /**
     * 添加好友
     */
    private String addFriendUrl = "";

    /**
     * 游戏评论列表
     */
    private String appCommentUrl = "";

    /**
     * 发送游戏评论
     */
    private String sendAppCommentUrl = "";

    /**
     * 同意添加好友
     */
    private String agreeAddFriendUrl = "";

    /**
     * 忽略添加好友
     */
    private String refuseAddFriendUrl = "";

    /**
     * 一键已读
     */
    private String changeAllNoticeStatUrl = "";

    /**
     * 删除互动消息
     */
    private String delNoticeByIdUrl = "";

    /**
     * 一键已读私信
     */
    private String changeLetterStatUrl = "";

    /**
     * 删除私信
     */
    private String delPrivateByIdUrl = "";

    /**
     * 一键已读动态
     */
    private String changeAllTrendStatUrl = "";

    /**
     * 检查是否是好友
     */
    private String checkFriendUrl = "";

    /**
     * 首页轮播图url
     */
    private String homePicListUrl = "";

    /**
     * 发号轮播图url
     */
    private String accountSlideListUrl = "";

    /**
     * 首页资讯列表url
     */
    private String homeNewsListUrl = "";

    /**
     * 游戏测试信息列表url地址
     */
    private String appBetaListUrl = "";

    /**
     * 用户统计数据url
     */
    private String userStatsUrl = "";

    /**
     * Pending value for LOAD_PLAYING_LIST_URL. It is a different entry from playingGamesUrl, which
     * uses a private key and an and/andgame route.
     */
    private String loadPlayingListUrl = "";

    /**
     * 分类 列表
     */
    private String homeCategoryList = "";

    /**
     * 分类类型 列表
     */
    private String typeListUrl = "";

    /**
     * 删除账号
     */
    private String deleteUserAccountUrl = "";

    /**
     * 查看某账号详细信息
     */
    private String accountBaseByIdUrl = "";

    /**
     * 评论点赞
     */
    private String addCommentUpUrl = "";

    /**
     * 获取游戏通知
     */
    private String pushDataListUrl = "";

    /**
     * 热门游戏列表
     */
    private String hottestAppListUrl = "";

    /**
     * 启动画面
     */
    private String loadingPagePicUrl = "";

    /**
     * 专题列表
     */
    private String subjectListUrl = "";

    /**
     * 全部游戏攻略列表
     */
    private String allGlobalStrategyListUrl = "";

    /**
     * Pending value for LATEST_APP_LIST_URL. Its default matches the olgame-latest default, but
     * writeConfig stores the two under separate keys.
     */
    private String latestAppListUrl = "";

    /**
     * Pending value for DATABASE_URL_BY_APP_ID_URL. It is the last string field that writeConfig
     * copies before switching to the XMPP editor.
     */
    private String dataBaseUrlByAppIdUrl = "";

    /**
     * 已玩的游戏
     */
    private String playedGamesUrl = "";
    /**
     * Private cache key for the played-games address. Only the Context overloads of
     * getPlayedGamesUrl and setPlayedGamesUrl use it.
     */
    private final String PLAYED_GAMES_URL = "playedGamesUrl";
    /**
     * Spelled out in full rather than built from URL, and it points at the and/andgame route
     * family instead of appapi.
     */
    private final String PLAYED_GAMES_URL_DEFAULT = "https://api.portal.example/index.php?" +
            "r=and/andgame/GetUserPlayGames";

    /**
     * 正在玩的游戏
     */
    private String playingGamesUrl = "";
    /**
     * The key text differs in style from the field name. Stored overrides are found only under
     * this exact string, so changing it would orphan any value already cached.
     */
    private final String PLAYING_GAMES_URL = "and_andgame_GetUserPlayingGames";
    private final String PLAYING_GAMES_URL_DEFAULT = "https://api.portal.example/index.php?" +
            "r=and/andgame/GetUserPlayingGames";

    /**
     * 来访列表
     */
    private String visitorListUrl = "";
    /**
     * A separate entry from RECENT_VISIT_LIST_URL, whose default is the appapi/user/accessuser
     * route.
     */
    private final String VISITOR_LIST_URL = "visitorListUrl";
    private final String VISITOR_LIST_URL_DEFAULT = "https://api.portal.example/index.php?" +
            "r=and/anduser/GetVisitUserList";

    /**
     * 用户主页
     */
    private String userProfileUrl = "";
    /**
     * Key for the user profile address. Its default is the and/anduser userindex route, not the
     * appapi/user/info route behind getUserDetailsUrl(Context).
     */
    private final String USER_PROFILE_URL = "userProfileUrl";
    private final String USER_PROFILE_URL_DEFAULT = "https://api.portal.example/index.php?" +
            "r=and/anduser/userindex";

    /**
     * 好友列表
     */
    private String friendListUrl = "";
    /**
     * Distinct from the public FRIENDS_LIST_URL key. This one falls back to the and/andfriend
     * FriendList route and the other to appapi/friend/FriendList1, and each has its own cache
     * entry.
     */
    private final String FRIEND_LIST_URL = "and_andFriend_FriendList";
    private final String FRIEND_LIST_URL_DEFAULT = "https://api.portal.example/index.php?" +
            "r=and/andfriend/FriendList";

    /**
     * 关联玩家
     */
    private String relationPlayerUrl = "";
    /**
     * Key text for the relation-player address. As with the other underscore-style keys, the
     * stored value lives only under this literal.
     */
    private final String RELATION_PLAYER_URL = "and_andgame_GetRelationUser";
    private final String RELATION_PLAYER_URL_DEFAULT = "https://api.portal.example/index.php?" +
            "r=and/andgame/GetRelationUser";

    /**
     * 可能感兴趣的好友
     */
    private String interestedFriendUrl = "";
    /**
     * Key for the interested-friend address, which falls back to the GetInterestFriend route.
     */
    private final String INTERESTED_FRIEND_URL = "and_andfriend_GetInterestFriend";
    private final String INTERESTED_FRIEND_URL_DEFAULT = "https://api.portal.example/index.php?" +
            "r=and/andfriend/GetInterestFriend";

    /**
     * 新好友通知列表
     */
    private String friendMessageListUrl = "";
    /**
     * Key for the new-friend notice list. CLEAR_FRIEND_MESSAGE_URL and
     * FRIEND_MESSAGE_NOTIFICATION_URL cover the clear and count operations of the same notices
     * under their own keys.
     */
    private final String FRIEND_MESSAGE_LIST_URL = "and_andfriend_GetUserNewFriendNoticeList";
    private final String FRIEND_MESSAGE_LIST_URL_DEFAULT = "https://api.portal.example/index.php?" +
            "r=and/andfriend/GetUserNewFriendNoticeList";

    /**
     * 清空最近来访列表
     */
    private String clearRecentVisitorUrl = "";
    /**
     * Key for clearing recent visitors. The clear and the list use separate keys, so overriding
     * one does not move the other.
     */
    private final String CLEAR_RECENT_VISITOR_URL = "and_anduser_ClearVisitUserList";
    private final String CLEAR_RECENT_VISITOR_URL_DEFAULT = "https://api.portal.example/index.php?r=and/anduser/ClearVisitUserList";

    /**
     * 清空新好友通知
     */
    private String clearFriendMessageUrl = "";
    /**
     * Key text and default route are spelled as the server route is written. Any change to either
     * string changes which entry or address is used.
     */
    private final String CLEAR_FRIEND_MESSAGE_URL = "and_andfriend_ClearUserNewFirentNoticeList";
    private final String CLEAR_FRIEND_MESSAGE_URL_DEFAULT = "https://api.portal.example/index.php?r=and/andfriend/ClearUserNewFirentNoticeList";

    /**
     * 删除好友
     */
    private String deleteFriendUrl = "";
    /**
     * Not the same entry as DEL_FRIEND_URL. This key's default is the and/andfriend removefriend
     * route, while getDelFriendUrl(Context) falls back to appapi/friend/removefriend.
     */
    private final String DELETE_FRIEND_URL = "and_andfriend_removefriend";
    private final String DELETE_FRIEND_URL_DEFAULT = "https://api.portal.example/index.php?r=and/andfriend/removefriend";

    /**
     * 新好友通知数量
     */
    private String friendMessageNotificationUrl = "";
    /**
     * Key for the new-friend notice count.
     */
    private final String FRIEND_MESSAGE_NOTIFICATION_URL = "and_andfriend_GetUserNewFriendNoticeCount";
    /**
     * The literal is split across two pieces but concatenates to one address with no inserted
     * characters.
     */
    private final String FRIEND_MESSAGE_NOTIFICATION_URL_DEFAULT = "https://api.portal.example/" +
            "index.php?r=and/andfriend/GetUserNewFriendNoticeCount";

    /**
     * 上传游戏列表
     */
    private String uploadGamesUrl = "";
    /**
     * Key for uploading the user's games. It is separate from UPLOAD_APP_PLAY_STATIS_URL, which
     * defaults to the PlayGameRecord route.
     */
    private final String UPLOAD_GAMES_URL = "and_andgame_CollectUserGames";
    private final String UPLOAD_GAMES_URL_DEFAULT = "https://api.portal.example/index.php?r=and/andgame/CollectUserGames";

    /**
     * 消息提示数量
     */
    private String userMessageNotificationUrl = "";
    /**
     * Key for the overall notice count. Its clearing counterpart is
     * CLEAR_USER_MESSAGE_NOTIFICATION_URL.
     */
    private final String USER_MESSAGE_NOTIFICATION_URL = "and_andfriend_GetUserNoticeCount";
    private final String USER_MESSAGE_NOTIFICATION_URL_DEFAULT = "https://api.portal.example/index.php?" +
            "r=and/andfriend/GetUserNoticeCount";

    /**
     * 清空消息提示
     */
    private String clearUserMessageNotificationUrl = "";
    private final String CLEAR_USER_MESSAGE_NOTIFICATION_URL = "and_andfriend_ChangeUserNoticeStatus";
    /**
     * Split mid-host across two literals. The concatenation produces a single continuous address.
     */
    private final String CLEAR_USER_MESSAGE_NOTIFICATION_URL_DEFAULT = "https://api.portal" +
            ".example/index.php?r=and/andfriend/ChangeUserNoticeStatus";

    /**
     * The instance-side counterpart of the static getters. It reads the cache under
     * PLAYED_GAMES_URL and returns PLAYED_GAMES_URL_DEFAULT when nothing non-empty is stored. The
     * playedGamesUrl field is not consulted, so callers need getInstance() and a Context.
     */
    public String getPlayedGamesUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, PLAYED_GAMES_URL);
        if (StringUtils.isEmpty(url)) {
            url = PLAYED_GAMES_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Writes straight to the cache and skips empty input, so an existing override survives. Unlike
     * the one-argument setPlayedGamesUrl, it leaves the field untouched. For example,
     * setPlayedGamesUrl(ctx, "") changes nothing, and the next getPlayedGamesUrl(ctx) still
     * returns the prior value or the default.
     */
    public void setPlayedGamesUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, PLAYED_GAMES_URL, url);
        }
    }

    /**
     * Resolves the underscore-style PLAYING_GAMES_URL key, falling back to the GetUserPlayingGames
     * route. Its result is independent of getLoadPlayingListUrl(Context).
     */
    public String getPlayingGamesUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, PLAYING_GAMES_URL);
        if (StringUtils.isEmpty(url)) {
            url = PLAYING_GAMES_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Caches a non-empty address under the playing-games key. This is the only path by which that
     * key is written, since writeConfig does not cover it.
     */
    public void setPlayingGamesUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, PLAYING_GAMES_URL, url);
        }
    }

    /**
     * Reads visitorListUrl from the cache and returns the GetVisitUserList route when the entry is
     * empty.
     */
    public String getVisitorListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, VISITOR_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = VISITOR_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Stores a non-empty override. An empty argument is dropped, so this method cannot clear the
     * key back to its default.
     */
    public void setVisitorListUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, VISITOR_LIST_URL, url);
        }
    }

    /**
     * Returns the cached profile address or the userindex default. The userProfileUrl field plays
     * no part in this lookup.
     */
    public String getUserProfileUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, USER_PROFILE_URL);
        if (StringUtils.isEmpty(url)) {
            url = USER_PROFILE_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Persists a non-empty profile address. Setting the field through setUserProfileUrl(String)
     * alone would not change what this getter's sibling returns.
     */
    public void setUserProfileUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, USER_PROFILE_URL, url);
        }
    }

    /**
     * Resolves the and_andFriend_FriendList key. With nothing cached, it returns the and/andfriend
     * FriendList route.
     */
    public String getFriendListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, FRIEND_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = FRIEND_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Writes the friend-list override immediately instead of waiting for writeConfig, which
     * ignores this key.
     */
    public void setFriendListUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, FRIEND_LIST_URL, url);
        }
    }

    /**
     * Falls back to the GetRelationUser route when no override is cached.
     */
    public String getRelationPlayerUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, RELATION_PLAYER_URL);
        if (StringUtils.isEmpty(url)) {
            url = RELATION_PLAYER_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Caches a non-empty relation-player address. An empty value leaves the previous entry as it
     * was.
     */
    public void setRelationPlayerUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, RELATION_PLAYER_URL, url);
        }
    }

    /**
     * Returns the cached interested-friend address or the GetInterestFriend default.
     */
    public String getInterestedFriendUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, INTERESTED_FRIEND_URL);
        if (StringUtils.isEmpty(url)) {
            url = INTERESTED_FRIEND_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Stores a non-empty override under the private interested-friend key.
     */
    public void setInterestedFriendUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, INTERESTED_FRIEND_URL, url);
        }
    }

    /**
     * Falls back to the GetUserNewFriendNoticeList route.
     */
    public String getFriendMessageListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, FRIEND_MESSAGE_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = FRIEND_MESSAGE_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Persists a non-empty notice-list address. Empty input is ignored rather than stored.
     */
    public void setFriendMessageListUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, FRIEND_MESSAGE_LIST_URL, url);
        }
    }

    /**
     * Returns the cached clear-visitors address or the ClearVisitUserList default.
     */
    public String getClearRecentVisitorUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, CLEAR_RECENT_VISITOR_URL);
        if (StringUtils.isEmpty(url)) {
            url = CLEAR_RECENT_VISITOR_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Caches a non-empty clear-visitors address. Nothing else in this class writes that key.
     */
    public void setClearRecentVisitorUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, CLEAR_RECENT_VISITOR_URL, url);
        }
    }

    /**
     * Falls back to the ClearUserNewFirentNoticeList route spelled in
     * CLEAR_FRIEND_MESSAGE_URL_DEFAULT.
     */
    public String getClearFriendMessageUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, CLEAR_FRIEND_MESSAGE_URL);
        if (StringUtils.isEmpty(url)) {
            url = CLEAR_FRIEND_MESSAGE_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Stores a non-empty override. The matching field is only read by the no-argument getter and
     * never persisted by writeConfig.
     */
    public void setClearFriendMessageUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, CLEAR_FRIEND_MESSAGE_URL, url);
        }
    }

    /**
     * Resolves the and_andfriend_removefriend key. This is a different entry and default from the
     * static getDelFriendUrl(Context).
     */
    public String getDeleteFriendUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, DELETE_FRIEND_URL);
        if (StringUtils.isEmpty(url)) {
            url = DELETE_FRIEND_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Persists a non-empty delete-friend address under the private key only. It does not affect
     * DEL_FRIEND_URL.
     */
    public void setDeleteFriendUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, DELETE_FRIEND_URL, url);
        }
    }

    /**
     * Falls back to the GetUserNewFriendNoticeCount route.
     */
    public String getFriendMessageNotificationUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, FRIEND_MESSAGE_NOTIFICATION_URL);
        if (StringUtils.isEmpty(url)) {
            url = FRIEND_MESSAGE_NOTIFICATION_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Stores a non-empty notice-count address. Empty input keeps whatever was cached before.
     */
    public void setFriendMessageNotificationUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, FRIEND_MESSAGE_NOTIFICATION_URL, url);
        }
    }

    /**
     * Returns the cached upload-games address or the CollectUserGames default.
     */
    public String getUploadGamesUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, UPLOAD_GAMES_URL);
        if (StringUtils.isEmpty(url)) {
            url = UPLOAD_GAMES_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Caches a non-empty upload-games address. writeConfig does not touch this key.
     */
    public void setUploadGamesUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, UPLOAD_GAMES_URL, url);
        }
    }

    /**
     * Falls back to the GetUserNoticeCount route.
     */
    public String getUserMessageNotificationUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, USER_MESSAGE_NOTIFICATION_URL);
        if (StringUtils.isEmpty(url)) {
            url = USER_MESSAGE_NOTIFICATION_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Persists a non-empty notice-count override under its private key.
     */
    public void setUserMessageNotificationUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, USER_MESSAGE_NOTIFICATION_URL, url);
        }
    }

    /**
     * Returns the cached notice-clearing address or the ChangeUserNoticeStatus default.
     */
    public String getClearUserMessageNotificationUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, CLEAR_USER_MESSAGE_NOTIFICATION_URL);
        if (StringUtils.isEmpty(url)) {
            url = CLEAR_USER_MESSAGE_NOTIFICATION_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Stores a non-empty override for clearing notices. Like the other Context setters, it cannot
     * reset the key to its default.
     */
    public void setClearUserMessageNotificationUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            PreferenceUtils.putCacheString(context, CLEAR_USER_MESSAGE_NOTIFICATION_URL, url);
        }
    }

    /**
     * Private, so objects come only from getInstance. The fields keep their declared initial
     * values: empty strings, port 0 and verification true.
     */
    private Config() {
    }

    /**
     * A cached override under accountBaseByIdUrl wins, and an empty entry yields the
     * appapi/fahao/getaccountbyid default. The no-argument getAccountBaseByIdUrl() with the same
     * name returns only the unsaved field.
     */
    public static String getAccountBaseByIdUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, ACCOUNT_BASE_BY_ID_URL);
        if (StringUtils.isEmpty(url)) {
            url = ACCOUNT_BASE_BY_ID_URL_DEFAULT;
        }
        return url;
    }

    /**
     * The cache entry is written by writeConfig from accountDetailUrl. With none stored, this
     * returns the fahao acceptoperation route with action getAccountDetailV2.
     */
    public static String getAccountDetailUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, ACCOUNT_DETAIL_URL);
        if (StringUtils.isEmpty(url)) {
            url = ACCOUNT_DETAIL_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Falls back to the fahao route with action getAccountListV2New. Compare
     * getQiangAccountList(Context), whose default asks for getAccountListV3 on the same route.
     */
    public static String getAccountListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, ACCOUNT_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = ACCOUNT_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * With an empty cache, returns the appapi/fahao/getfahaopic route. writeConfig fills the key
     * from accountSlideListUrl.
     */
    public static String getAccountSlideListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, ACCOUNT_SLIDE_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = ACCOUNT_SLIDE_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * The default route is appapi/game/collecgames. A cached override replaces the whole address,
     * not just the route.
     */
    public static String getAddCollectGameUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, ADD_COLLECT_GAME_URL);
        if (StringUtils.isEmpty(url)) {
            url = ADD_COLLECT_GAME_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Returns the cached addCollectUrl override or the appapi/zq/addcollect default. The game
     * variant lives under a separate key in getAddCollectGameUrl(Context).
     */
    public static String getAddCollectUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, ADD_COLLECT_URL);
        if (StringUtils.isEmpty(url)) {
            url = ADD_COLLECT_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Separate from getAddNewsCommentUpUrl(Context): this one defaults to appapi/zq/addzqcommentup
     * and the other to appapi/zq/addpraise.
     */
    public static String getAddCommentUpUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, ADD_COMMENT_UP_URL);
        if (StringUtils.isEmpty(url)) {
            url = ADD_COMMENT_UP_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the appapi/friend/FriendRequest route. The agree and refuse endpoints are each
     * cached under their own key.
     */
    public static String getAddFriendUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, ADD_FRIEND_URL);
        if (StringUtils.isEmpty(url)) {
            url = ADD_FRIEND_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Without an override, returns the addpraise route. writeConfig writes this key from
     * addNewsCommentUpUrl.
     */
    public static String getAddNewsCommentUpUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, ADD_NEWS_COMMENT_UP_URL);
        if (StringUtils.isEmpty(url)) {
            url = ADD_NEWS_COMMENT_UP_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/AgreeRequest, which is overridable independently of the refuse
     * endpoint.
     */
    public static String getAgreeAddFriendUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, AGREE_ADD_FRIEND_URL);
        if (StringUtils.isEmpty(url)) {
            url = AGREE_ADD_FRIEND_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Resolves to the getAllAppV2 action when nothing is cached. getAllAppV2Md5Url(Context) shares
     * that default but keeps its own key.
     */
    public static String getAllAppUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, ALL_APP_URL);
        if (StringUtils.isEmpty(url)) {
            url = ALL_APP_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Same default address as getAllAppUrl(Context). An override cached under allAppV2Md5Url
     * changes only this lookup.
     */
    public static String getAllAppV2Md5Url(Context context) {
        String url = PreferenceUtils.getCacheString(context, ALL_APP_V2_MD5_URL);
        if (StringUtils.isEmpty(url)) {
            url = ALL_APP_V2_MD5_URL_DEFAULT;
        }
        return url;
    }

	/**
	 * The third key backed by the appapi/zq/gamesguide default, alongside
	 * getGlobalStrategyListUrl(Context) and getPushStrategyListUrl(Context).
	 */
	public static String getAllGlobalStrategyListUrl(Context context){
		String url = PreferenceUtils.getCacheString(context, ALL_GLOBAL_STRATEGY_LIST_URL);
		if (StringUtils.isEmpty(url)) {
			url = ALL_GLOBAL_STRATEGY_LIST_URL_DEFAULT;
		}
		return url;
	}

    /**
     * Defaults to appapi/game/gettestlist1, which is cached from appBetaListUrl by writeConfig.
     */
    public static String getAppBetaListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, APP_BETA_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = APP_BETA_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Falls back to appapi/zq/CommentsList. Posting uses getSendAppCommentUrl(Context) under a
     * separate key.
     */
    public static String getAppCommentUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, APP_COMMENT_URL);
        if (StringUtils.isEmpty(url)) {
            url = APP_COMMENT_URL_DEFAULT;
        }
        return url;
    }

    /**
     * The fallback is the acceptoperation route with action getAppDetailV2.
     */
    public static String getAppDetailUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, APP_DETAIL_URL);
        if (StringUtils.isEmpty(url)) {
            url = APP_DETAIL_URL_DEFAULT;
        }
        return url;
    }

    /**
     * The fallback is appapi/game/openserver1.
     */
    public static String getAppKaifuListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, APP_KAIFU_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = APP_KAIFU_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Reads the key appOtherplayListUrl, the exact text held by APP_OTHER_PLAY_LIST_URL, and falls
     * back to user/otherplaygames.
     */
    public static String getAppOtherplayListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, APP_OTHER_PLAY_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = APP_OTHER_PLAY_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Parses the cached text as a long and keeps the 300000 default if parsing throws. An empty or
     * null string makes Long.parseLong throw NumberFormatException, which lands here. For example,
     * cached "60000" returns 60000, cached "1min" prints a stack trace and returns 300000, and
     * "-5" parses and is returned as -5.
     */
    public static long getAppRefreshTime(Context context) {
        long time = APP_REFRESH_TIME_DEFAULT;
        try {
            time = Long.parseLong(PreferenceUtils.getCacheString(context, APP_REFRESH_TIME));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Defaults to appapi/friend/ChangeNoticeStat. The letter and trend counterparts use their own
     * keys.
     */
    public static String getChangeAllNoticeStatUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, CHANGE_ALL_NOTICE_STAT_URL);
        if (StringUtils.isEmpty(url)) {
            url = CHANGE_ALL_NOTICE_STAT_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/ChangeTrendsStat, cached from changeAllTrendStatUrl.
     */
    public static String getChangeAllTrendStatUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, CHANGE_ALL_TREND_STAT_URL);
        if (StringUtils.isEmpty(url)) {
            url = CHANGE_ALL_TREND_STAT_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/Pmreadstatus.
     */
    public static String getChangeLetterStatUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, CHANGE_LETTER_STAT_URL);
        if (StringUtils.isEmpty(url)) {
            url = CHANGE_LETTER_STAT_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/checkfriend.
     */
    public static String getCheckFriendUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, CHECK_FRIEND_URL);
        if (StringUtils.isEmpty(url)) {
            url = CHECK_FRIEND_URL_DEFAULT;
        }
        return url;
    }

    /**
     * With an empty cache, returns the acceptoperation route with its version-query action.
     */
    public static String getCheckUpgradeUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, CHECK_UPGRADE_URL);
        if (StringUtils.isEmpty(url)) {
            url = CHECK_UPGRADE_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/game/gamecollectlist. Adding a game goes through
     * getAddCollectGameUrl(Context).
     */
    public static String getCollectGameListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, COLLECT_GAME_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = COLLECT_GAME_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Ignores the cache and always returns the base with ? followed by the query text
     * RequestParams produces for its single r entry. No key exists for it, so neither writeConfig
     * nor an override can change this address.
     */
    public static String getConsoleDetailUrl(Context context) {
        RequestParams rp = new RequestParams();
        rp.put("r", "appapi/single/GetGameDetailById");
        return "https://api.portal.example/index.php?" + rp.toString();
    }

    /**
     * Falls back to appapi/baodian/DataClumpDetail. getTreasuryDatabaseUrl(Context) uses the
     * dataclump route of the same module under another key.
     */
    public static String getDataBaseUrlByAppIdUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, DATABASE_URL_BY_APP_ID_URL);
        if (StringUtils.isEmpty(url)) {
            url = DATABASE_URL_BY_APP_ID_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/removefriend under key delFriendUrl. The instance
     * getDeleteFriendUrl(Context) resolves a different key and route.
     */
    public static String getDelFriendUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, DEL_FRIEND_URL);
        if (StringUtils.isEmpty(url)) {
            url = DEL_FRIEND_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/PmContentDelete.
     */
    public static String getDelMsgByIdUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, DEL_MSG_BY_ID_URL);
        if (StringUtils.isEmpty(url)) {
            url = DEL_MSG_BY_ID_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the appapi/zq/deletecollect route, cached from delNewsByIdUrl.
     */
    public static String getDelNewsByIdUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, DEL_NEWS_BY_ID_URL);
        if (StringUtils.isEmpty(url)) {
            url = DEL_NEWS_BY_ID_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/DeleteNotice.
     */
    public static String getDelNoticeByIdUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, DEL_NOTICE_BY_ID_URL);
        if (StringUtils.isEmpty(url)) {
            url = DEL_NOTICE_BY_ID_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/PmDelete. getDelMsgByIdUrl(Context) covers PmContentDelete
     * separately.
     */
    public static String getDelPrivateByIdUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, DEL_PRIVATE_BY_ID_URL);
        if (StringUtils.isEmpty(url)) {
            url = DEL_PRIVATE_BY_ID_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/fahao/deluseraccount.
     */
    public static String getDeleteUserAccountUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, DELETE_USER_ACCOUNT_URL);
        if (StringUtils.isEmpty(url)) {
            url = DELETE_USER_ACCOUNT_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/collectlist.
     */
    public static String getFavouriteListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, FAVOURITE_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = FAVOURITE_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Uses key friendsListUrl with default FriendList1. This is not the same entry as the instance
     * getFriendListUrl(Context).
     */
    public static String getFriendsListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, FRIENDS_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = FRIENDS_LIST_URL_DEFAULT;
        }
        return url;
    }

	/**
	 * Shares the gamesguide default with two other keys. An override here leaves those two on the
	 * default.
	 */
	public static String getGlobalStrategyListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, GLOBAL_STRATEGY_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = GLOBAL_STRATEGY_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Uses the suffix-less key homeCategoryList and falls back to appapi/game/recommendclass.
     */
    public static String getHomeCategoryList(Context context) {
        String url = PreferenceUtils.getCacheString(context, HOME_CATEGORY_LIST);
        if (StringUtils.isEmpty(url)) {
            url = HOME_CATEGORY_LIST_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/game/kaibao.
     */
    public static String getHomeEntranceUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, HOME_ENTRANCE_URL);
        if (StringUtils.isEmpty(url)) {
            url = HOME_ENTRANCE_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/home/IndexArticle. getNewsListUrl(Context) has its own key and route.
     */
    public static String getHomeNewsListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, HOME_NEWS_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = HOME_NEWS_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/game/indexpic.
     */
    public static String getHomePicListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, HOME_PIC_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = HOME_PIC_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/hotsearch.
     */
    public static String getHotSearchListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, HOT_SEARCH_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = HOT_SEARCH_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/game/gethotgame.
     */
    public static String getHottestAppListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, HOTTEST_APP_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = HOTTEST_APP_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Double-checked locking. The unsynchronized null check avoids taking the lock on every call,
     * and the second check inside the lock stops two threads that both saw null from creating
     * separate objects.
     */
    public static Config getInstance() {
        if (instance == null) {
            synchronized (Config.class) {
                if (instance == null) {
                    instance = new Config();
                }
            }
        }
        return instance;
    }

    /**
     * Same default address as getOlgameLatestUrl(Context), but the keys differ, so each can be
     * overridden separately.
     */
    public static String getLatestAppListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, LATEST_APP_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = LATEST_APP_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/PmList. The PmView route comes from getLetterMsgListUrl(Context).
     */
    public static String getLetterListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, LETTER_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = LETTER_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/PmView.
     */
    public static String getLetterMsgListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, LETTER_MSG_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = LETTER_MSG_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/game/playinggames. The instance getPlayingGamesUrl(Context) uses another
     * key and route.
     */
    public static String getLoadPlayingListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, LOAD_PLAYING_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = LOAD_PLAYING_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/loadingpic.
     */
    public static String getLoadingPagePicUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, LOADING_PAGE_PIC_URL);
        if (StringUtils.isEmpty(url)) {
            url = LOADING_PAGE_PIC_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the user/login route, which sits outside the appapi prefix most other defaults
     * use.
     */
    public static String getLoginUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, LOGIN_URL);
        if (StringUtils.isEmpty(url)) {
            url = LOGIN_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/user/homecommentget. Posting goes through getSendMessageUrl(Context).
     */
    public static String getMsgContentListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, MSG_CONTENT_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = MSG_CONTENT_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to FriendSearch, the same address getSearchUserListUrl(Context) falls back to.
     */
    public static String getNearFriendsListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, NEAR_FRIENDS_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = NEAR_FRIENDS_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/getarticlebyid.
     */
    public static String getNewsByIdUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, NEWS_BY_ID_URL);
        if (StringUtils.isEmpty(url)) {
            url = NEWS_BY_ID_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/commentlist. Posting a comment uses getSendNewsCommentUrl(Context).
     */
    public static String getNewsCommentListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, NEWS_COMMENT_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = NEWS_COMMENT_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/NewsList.
     */
    public static String getNewsListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, NEWS_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = NEWS_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/NoticeList.
     */
    public static String getNotifyItemListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, NOTIFY_ITEM_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = NOTIFY_ITEM_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the getLatestV2 action, shared with getLatestAppListUrl(Context).
     */
    public static String getOlgameLatestUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, OLGAME_LATEST_URL);
        if (StringUtils.isEmpty(url)) {
            url = OLGAME_LATEST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * The fallback is the acceptoperation route with action Getaccountlistv2new, with letter case
     * as in the constant.
     */
    public static String getPushAccountListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, PUSH_ACCOUNT_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = PUSH_ACCOUNT_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/apppush1.
     */
    public static String getPushDataListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, PUSH_DATA_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = PUSH_DATA_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Shares the gamesguide default with the global strategy lookups.
     */
    public static String getPushStrategyListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, PUSH_STRATEGY_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = PUSH_STRATEGY_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Uses the suffix-less key qiangAccountList, with fallback action getAccountListV3.
     */
    public static String getQiangAccountList(Context context) {
        String url = PreferenceUtils.getCacheString(context, QIANG_ACCOUNT_LIST);
        if (StringUtils.isEmpty(url)) {
            url = QIANG_ACCOUNT_LIST_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the fahao action qiangAccountNumber.
     */
    public static String getQiangAccountNumberUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, QIANG_ACCOUNT_NUMBER_URL);
        if (StringUtils.isEmpty(url)) {
            url = QIANG_ACCOUNT_NUMBER_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/user/accessuser. The visitor list from getVisitorListUrl(Context) uses
     * another key.
     */
    public static String getRecentVisitListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, RECENT_VISIT_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = RECENT_VISIT_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the getRecommendV2 action.
     */
    public static String getRecommendAppListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, RECOMMEND_APP_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = RECOMMEND_APP_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/recommendfriend.
     */
    public static String getRecommendFriendListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, RECOMMEND_FRIEND_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = RECOMMEND_FRIEND_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/RefuseRequest.
     */
    public static String getRefuseAddFriendUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, REFUSE_ADD_FRIEND_URL);
        if (StringUtils.isEmpty(url)) {
            url = REFUSE_ADD_FRIEND_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the user/register route.
     */
    public static String getRegisterUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, REGISTER_URL);
        if (StringUtils.isEmpty(url)) {
            url = REGISTER_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the fahao action reserveAccount.
     */
    public static String getReserveAccountUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, RESERVE_ACCOUNT_URL);
        if (StringUtils.isEmpty(url)) {
            url = RESERVE_ACCOUNT_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the action queryGetAccountV2. The hot-list variant below uses V3.
     */
    public static String getSearchAccountListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEARCH_ACCOUNT_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEARCH_ACCOUNT_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the action queryGetAccountV3.
     */
    public static String getSearchAccountWithHotListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEARCH_ACCOUNT_WITH_HOT_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEARCH_ACCOUNT_WITH_HOT_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * The default has no action parameter, unlike getSearchAppListUrl(Context).
     */
    public static String getSearchAppList2Url(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEARCH_APP_LIST_2_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEARCH_APP_LIST_2_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the action queryAppNameV2.
     */
    public static String getSearchAppListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEARCH_APP_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEARCH_APP_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/GameSearch.
     */
    public static String getSearchAppPlayListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEARCH_APP_PLAY_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEARCH_APP_PLAY_LIST_URL_DEFAULT;
        }
        return url;
    }

	/**
	 * Defaults to appapi/zq/guidesearch.
	 */
	public static String getSearchGlobalStrategyListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEARCH_GLOBAL_STRATEGY_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEARCH_GLOBAL_STRATEGY_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/GamePlayer.
     */
    public static String getSearchPlayerListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEARCH_PLAYER_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEARCH_PLAYER_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/soso.
     */
    public static String getSearchStrategyParticularListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEARCH_STRATEGY_PARTICULAR_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEARCH_STRATEGY_PARTICULAR_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Shares the FriendSearch default with getNearFriendsListUrl(Context).
     */
    public static String getSearchUserListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEARCH_USER_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEARCH_USER_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the appapi/zq AddCommnet route given by SEND_APP_COMMENT_URL_DEFAULT.
     */
    public static String getSendAppCommentUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEND_APP_COMMENT_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEND_APP_COMMENT_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the feedback action.
     */
    public static String getSendFeedbackUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEND_FEEDBACK_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEND_FEEDBACK_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the collectInfo action.
     */
    public static String getSendInfoUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEND_INFO_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEND_INFO_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/SendPm.
     */
    public static String getSendLetterMsgUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEND_LETTER_MSG_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEND_LETTER_MSG_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/user/homecommentpost.
     */
    public static String getSendMessageUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEND_MESSAGE_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEND_MESSAGE_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/articlecomment.
     */
    public static String getSendNewsCommentUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SEND_NEWS_COMMENT_URL);
        if (StringUtils.isEmpty(url)) {
            url = SEND_NEWS_COMMENT_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/gamesguidedetail.
     */
    public static String getStrategyDetail4Url(Context context) {
        String url = PreferenceUtils.getCacheString(context, STRATEGY_DETAIL_4_URL);
        if (StringUtils.isEmpty(url)) {
            url = STRATEGY_DETAIL_4_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/guide.
     */
    public static String getStrategyListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, STRATEGY_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = STRATEGY_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/artdetail.
     */
    public static String getStrategyParticularNewsByIdUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, STRATEGY_PARTICULAR_NEWS_BY_ID_URL);
        if (StringUtils.isEmpty(url)) {
            url = STRATEGY_PARTICULAR_NEWS_BY_ID_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/appsubject/subjectgamelist.
     */
    public static String getSubjectAppListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SUBJECT_APP_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = SUBJECT_APP_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/appsubject/subjectlist.
     */
    public static String getSubjectListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, SUBJECT_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = SUBJECT_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the fahao action taoAccountNumber.
     */
    public static String getTaoAccountNumberUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, TAO_ACCOUNT_NUMBER_URL);
        if (StringUtils.isEmpty(url)) {
            url = TAO_ACCOUNT_NUMBER_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/baodian/dataclump.
     */
    public static String getTreasuryDatabaseUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, TREASURY_DATABASE_URL);
        if (StringUtils.isEmpty(url)) {
            url = TREASURY_DATABASE_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/TrendsList.
     */
    public static String getTrendsListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, TRENDS_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = TRENDS_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/zq/typeclassify.
     */
    public static String getTypeListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, TYPE_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = TYPE_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the getTypeV3 action.
     */
    public static String getTypeParticularUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, TYPE_PARTICULAR_URL);
        if (StringUtils.isEmpty(url)) {
            url = TYPE_PARTICULAR_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the user/updateAvatarBg route.
     */
    public static String getUpdateAvatarBgUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, UPDATE_AVATAR_BG_URL);
        if (StringUtils.isEmpty(url)) {
            url = UPDATE_AVATAR_BG_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/user/mod.
     */
    public static String getUpdateUserUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, UPDATE_USER_URL);
        if (StringUtils.isEmpty(url)) {
            url = UPDATE_USER_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/PlayGameRecord.
     */
    public static String getUploadAppPlayStatisUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, UPLOAD_APP_PLAY_STATIS_URL);
        if (StringUtils.isEmpty(url)) {
            url = UPLOAD_APP_PLAY_STATIS_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/friend/Userposition. getUploadLocationUrl(Context) is a separate
     * appapi/user/location endpoint.
     */
    public static String getUploadLbsUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, UPLOAD_LBS_URL);
        if (StringUtils.isEmpty(url)) {
            url = UPLOAD_LBS_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/user/location.
     */
    public static String getUploadLocationUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, UPLOAD_LOCATION_URL);
        if (StringUtils.isEmpty(url)) {
            url = UPLOAD_LOCATION_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to the getUserAccountListV2 action.
     */
    public static String getUserAccountListUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, USER_ACCOUNT_LIST_URL);
        if (StringUtils.isEmpty(url)) {
            url = USER_ACCOUNT_LIST_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/user/info. getUserProfileUrl(Context) uses the userindex route under
     * another key.
     */
    public static String getUserDetailsUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, USER_DETAILS_URL);
        if (StringUtils.isEmpty(url)) {
            url = USER_DETAILS_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/user/stats.
     */
    public static String getUserStatsUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, USER_STATS_URL);
        if (StringUtils.isEmpty(url)) {
            url = USER_STATS_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Defaults to appapi/user/accesssave.
     */
    public static String getVisitFriendUrl(Context context) {
        String url = PreferenceUtils.getCacheString(context, VISIT_FRIEND_URL);
        if (StringUtils.isEmpty(url)) {
            url = VISIT_FRIEND_URL_DEFAULT;
        }
        return url;
    }

    /**
     * Reads the renledex_config preferences file, not the cache used by the URL getters. It
     * therefore sees only what writeConfig's editor committed, and it returns the default when no
     * xmppHost entry exists.
     */
    public static String getXmppHost(Context context) {
        return PreferenceUtils.getStringPrefFrom(context, "renledex_config",
                XMPP_HOST, XMPP_HOST_DEFAULT);
    }

    /**
     * Reads the same file and returns true until writeConfig commits a value. Because writeConfig
     * always writes this flag, any call with a non-null Config sets it.
     */
    public static boolean getXmppHostVerification(Context context) {
        return PreferenceUtils.getBooleanPref(context, "renledex_config", XMPP_HOST_VERIFICATION, XMPP_HOST_VERIFICATION_DEFAULT);
    }

    /**
     * Returns 5222 until writeConfig has committed a non-zero port.
     */
    public static int getXmppPort(Context context) {
        return PreferenceUtils.getIntPref(context, "renledex_config", XMPP_PORT, XMPP_PORT_DEFAULT);
    }

    /**
     * Persists a received Config. Each non-empty string field is cached under its public key, then
     * the XMPP values go to renledex_config through one editor. A null config does nothing, and
     * empty fields keep the previous override or default, so a partial update replaces only the
     * keys it carries.
     */
    public static void writeConfig(Context context, Config config) {
        if (config != null) {
            // The refresh interval is stored without parsing. Validation happens only when
            // getAppRefreshTime(Context) reads it back.
            String appRefreshTime = config.getAppRefreshTime();
            if (!StringUtils.isEmpty(appRefreshTime)) {
                PreferenceUtils.putCacheString(context, APP_REFRESH_TIME, appRefreshTime);
            }
            String treasuryDatabaseUrl = config.getTreasuryDatabaseUrl();
            if (!StringUtils.isEmpty(treasuryDatabaseUrl)) {
                PreferenceUtils.putCacheString(context, TREASURY_DATABASE_URL, treasuryDatabaseUrl);
            }
            String olgameLatestUrl = config.getOlgameLatestUrl();
            if (!StringUtils.isEmpty(olgameLatestUrl)) {
                PreferenceUtils.putCacheString(context, OLGAME_LATEST_URL, olgameLatestUrl);
            }
            String strategyParticularNewsByIdUrl = config.getStrategyParticularNewsByIdUrl();
            if (!StringUtils.isEmpty(strategyParticularNewsByIdUrl)) {
                PreferenceUtils.putCacheString(context, STRATEGY_PARTICULAR_NEWS_BY_ID_URL, strategyParticularNewsByIdUrl);
            }
            String newsByIdUrl = config.getNewsByIdUrl();
            if (!StringUtils.isEmpty(newsByIdUrl)) {
                PreferenceUtils.putCacheString(context, NEWS_BY_ID_URL, newsByIdUrl);
            }
            String addCollectUrl = config.getAddCollectUrl();
            if (!StringUtils.isEmpty(addCollectUrl)) {
                PreferenceUtils.putCacheString(context, ADD_COLLECT_URL, addCollectUrl);
            }
            String sendLetterMsgUrl = config.getSendLetterMsgUrl();
            if (!StringUtils.isEmpty(sendLetterMsgUrl)) {
                PreferenceUtils.putCacheString(context, SEND_LETTER_MSG_URL, sendLetterMsgUrl);
            }
            String letterMsgListUrl = config.getLetterMsgListUrl();
            if (!StringUtils.isEmpty(letterMsgListUrl)) {
                PreferenceUtils.putCacheString(context, LETTER_MSG_LIST_URL, letterMsgListUrl);
            }
            String delMsgByIdUrl = config.getDelMsgByIdUrl();
            if (!StringUtils.isEmpty(delMsgByIdUrl)) {
                PreferenceUtils.putCacheString(context, DEL_MSG_BY_ID_URL, delMsgByIdUrl);
            }
            String favouriteListUrl = config.getFavouriteListUrl();
            if (!StringUtils.isEmpty(favouriteListUrl)) {
                PreferenceUtils.putCacheString(context, FAVOURITE_LIST_URL, favouriteListUrl);
            }
            String sendFeedbackUrl = config.getSendFeedbackUrl();
            if (!StringUtils.isEmpty(sendFeedbackUrl)) {
                PreferenceUtils.putCacheString(context, SEND_FEEDBACK_URL, sendFeedbackUrl);
            }
            String collectGameListUrl = config.getCollectGameListUrl();
            if (!StringUtils.isEmpty(collectGameListUrl)) {
                PreferenceUtils.putCacheString(context, COLLECT_GAME_LIST_URL, collectGameListUrl);
            }
            String delNewsByIdUrl = config.getDelNewsByIdUrl();
            if (!StringUtils.isEmpty(delNewsByIdUrl)) {
                PreferenceUtils.putCacheString(context, DEL_NEWS_BY_ID_URL, delNewsByIdUrl);
            }
            String friendsListUrl = config.getFriendsListUrl();
            if (!StringUtils.isEmpty(friendsListUrl)) {
                PreferenceUtils.putCacheString(context, FRIENDS_LIST_URL, friendsListUrl);
            }
            String loginUrl = config.getLoginUrl();
            if (!StringUtils.isEmpty(loginUrl)) {
                PreferenceUtils.putCacheString(context, LOGIN_URL, loginUrl);
            }
            String sendNewsCommentUrl = config.getSendNewsCommentUrl();
            if (!StringUtils.isEmpty(sendNewsCommentUrl)) {
                PreferenceUtils.putCacheString(context, SEND_NEWS_COMMENT_URL, sendNewsCommentUrl);
            }
            String newsCommentListUrl = config.getNewsCommentListUrl();
            if (!StringUtils.isEmpty(newsCommentListUrl)) {
                PreferenceUtils.putCacheString(context, NEWS_COMMENT_LIST_URL, newsCommentListUrl);
            }
            String addNewsCommentUpUrl = config.getAddNewsCommentUpUrl();
            if (!StringUtils.isEmpty(addNewsCommentUpUrl)) {
                PreferenceUtils.putCacheString(context, ADD_NEWS_COMMENT_UP_URL, addNewsCommentUpUrl);
            }
            String notifyItemListUrl = config.getNotifyItemListUrl();
            if (!StringUtils.isEmpty(notifyItemListUrl)) {
                PreferenceUtils.putCacheString(context, NOTIFY_ITEM_LIST_URL, notifyItemListUrl);
            }
            String letterListUrl = config.getLetterListUrl();
            if (!StringUtils.isEmpty(letterListUrl)) {
                PreferenceUtils.putCacheString(context, LETTER_LIST_URL, letterListUrl);
            }
            String appOtherplayListUrl = config.getAppOtherplayListUrl();
            if (!StringUtils.isEmpty(appOtherplayListUrl)) {
                PreferenceUtils.putCacheString(context, APP_OTHER_PLAY_LIST_URL, appOtherplayListUrl);
            }
            String allAppUrl = config.getAllAppUrl();
            if (!StringUtils.isEmpty(allAppUrl)) {
                PreferenceUtils.putCacheString(context, ALL_APP_URL, allAppUrl);
            }
            String pushAccountListUrl = config.getPushAccountListUrl();
            if (!StringUtils.isEmpty(pushAccountListUrl)) {
                PreferenceUtils.putCacheString(context, PUSH_ACCOUNT_LIST_URL, pushAccountListUrl);
            }
            String pushStrategyListUrl = config.getPushStrategyListUrl();
            if (!StringUtils.isEmpty(pushStrategyListUrl)) {
                PreferenceUtils.putCacheString(context, PUSH_STRATEGY_LIST_URL, pushStrategyListUrl);
            }
            String recommendFriendListUrl = config.getRecommendFriendListUrl();
            if (!StringUtils.isEmpty(recommendFriendListUrl)) {
                PreferenceUtils.putCacheString(context, RECOMMEND_FRIEND_LIST_URL, recommendFriendListUrl);
            }
            String registerUrl = config.getRegisterUrl();
            if (!StringUtils.isEmpty(registerUrl)) {
                PreferenceUtils.putCacheString(context, REGISTER_URL, registerUrl);
            }
            String searchAppList2Url = config.getSearchAppList2Url();
            if (!StringUtils.isEmpty(searchAppList2Url)) {
                PreferenceUtils.putCacheString(context, SEARCH_APP_LIST_2_URL, searchAppList2Url);
            }
            String searchAccountListUrl = config.getSearchAccountListUrl();
            if (!StringUtils.isEmpty(searchAccountListUrl)) {
                PreferenceUtils.putCacheString(context, SEARCH_ACCOUNT_LIST_URL, searchAccountListUrl);
            }
            String searchAccountWithHotListUrl = config.getSearchAccountWithHotListUrl();
            if (!StringUtils.isEmpty(searchAccountWithHotListUrl)) {
                PreferenceUtils.putCacheString(context, SEARCH_ACCOUNT_WITH_HOT_LIST_URL, searchAccountWithHotListUrl);
            }
			// The global strategy key shares its default with two others, so skipping an empty
			// value here leaves the shared default in effect for this key.
			String globalStrategyListUrl = config.getGlobalStrategyListUrl();
			if(!StringUtils.isEmpty(globalStrategyListUrl)){
				PreferenceUtils.putCacheString(context,GLOBAL_STRATEGY_LIST_URL,globalStrategyListUrl);
			}
			String searchGlobalStrategyListUrl = config.getSearchGlobalStrategyListUrl();
			if (!StringUtils.isEmpty(searchGlobalStrategyListUrl)) {
				PreferenceUtils.putCacheString(context, SEARCH_GLOBAL_STRATEGY_LIST_URL, searchGlobalStrategyListUrl);
			}
            String searchStrategyParticularListUrl = config.getSearchStrategyParticularListUrl();
            if (!StringUtils.isEmpty(searchStrategyParticularListUrl)) {
                PreferenceUtils.putCacheString(context, SEARCH_STRATEGY_PARTICULAR_LIST_URL, searchStrategyParticularListUrl);
            }
            String hotSearchListUrl = config.getHotSearchListUrl();
            if (!StringUtils.isEmpty(hotSearchListUrl)) {
                PreferenceUtils.putCacheString(context, HOT_SEARCH_LIST_URL, hotSearchListUrl);
            }
            String searchAppListUrl = config.getSearchAppListUrl();
            if (!StringUtils.isEmpty(searchAppListUrl)) {
                PreferenceUtils.putCacheString(context, SEARCH_APP_LIST_URL, searchAppListUrl);
            }
            String searchUserListUrl = config.getSearchUserListUrl();
            if (!StringUtils.isEmpty(searchUserListUrl)) {
                PreferenceUtils.putCacheString(context, SEARCH_USER_LIST_URL, searchUserListUrl);
            }
            String nearFriendsListUrl = config.getNearFriendsListUrl();
            if (!StringUtils.isEmpty(nearFriendsListUrl)) {
                PreferenceUtils.putCacheString(context, NEAR_FRIENDS_LIST_URL, nearFriendsListUrl);
            }
            String searchAppPlayListUrl = config.getSearchAppPlayListUrl();
            if (!StringUtils.isEmpty(searchAppPlayListUrl)) {
                PreferenceUtils.putCacheString(context, SEARCH_APP_PLAY_LIST_URL, searchAppPlayListUrl);
            }
            String searchPlayerListUrl = config.getSearchPlayerListUrl();
            if (!StringUtils.isEmpty(searchPlayerListUrl)) {
                PreferenceUtils.putCacheString(context, SEARCH_PLAYER_LIST_URL, searchPlayerListUrl);
            }
            String strategyDetail4Url = config.getStrategyDetail4Url();
            if (!StringUtils.isEmpty(strategyDetail4Url)) {
                PreferenceUtils.putCacheString(context, STRATEGY_DETAIL_4_URL, strategyDetail4Url);
            }
            String subjectAppListUrl = config.getSubjectAppListUrl();
            if (!StringUtils.isEmpty(subjectAppListUrl)) {
                PreferenceUtils.putCacheString(context, SUBJECT_APP_LIST_URL, subjectAppListUrl);
            }
            String subjectListUrl = config.getSubjectListUrl();
            if (!StringUtils.isEmpty(subjectListUrl)) {
                PreferenceUtils.putCacheString(context, SUBJECT_LIST_URL, subjectListUrl);
            }
            String trendsListUrl = config.getTrendsListUrl();
            if (!StringUtils.isEmpty(trendsListUrl)) {
                PreferenceUtils.putCacheString(context, TRENDS_LIST_URL, trendsListUrl);
            }
            String userDetailsUrl = config.getUserDetailsUrl();
            if (!StringUtils.isEmpty(userDetailsUrl)) {
                PreferenceUtils.putCacheString(context, USER_DETAILS_URL, userDetailsUrl);
            }
            String recommendAppListUrl = config.getRecommendAppListUrl();
            if (!StringUtils.isEmpty(recommendAppListUrl)) {
                PreferenceUtils.putCacheString(context, RECOMMEND_APP_LIST_URL, recommendAppListUrl);
            }
            String homeEntranceUrl = config.getHomeEntranceUrl();
            if (!StringUtils.isEmpty(homeEntranceUrl)) {
                PreferenceUtils.putCacheString(context, HOME_ENTRANCE_URL, homeEntranceUrl);
            }
            String sendInfoUrl = config.getSendInfoUrl();
            if (!StringUtils.isEmpty(sendInfoUrl)) {
                PreferenceUtils.putCacheString(context, SEND_INFO_URL, sendInfoUrl);
            }
            String typeParticularUrl = config.getTypeParticularUrl();
            if (!StringUtils.isEmpty(typeParticularUrl)) {
                PreferenceUtils.putCacheString(context, TYPE_PARTICULAR_URL, typeParticularUrl);
            }
            String allAppV2Md5Url = config.getAllAppV2Md5Url();
            if (!StringUtils.isEmpty(allAppV2Md5Url)) {
                PreferenceUtils.putCacheString(context, ALL_APP_V2_MD5_URL, allAppV2Md5Url);
            }
            String appDetailUrl = config.getAppDetailUrl();
            if (!StringUtils.isEmpty(appDetailUrl)) {
                PreferenceUtils.putCacheString(context, APP_DETAIL_URL, appDetailUrl);
            }
            String accountListUrl = config.getAccountListUrl();
            if (!StringUtils.isEmpty(accountListUrl)) {
                PreferenceUtils.putCacheString(context, ACCOUNT_LIST_URL, accountListUrl);
            }
            // Uses the suffix-less QIANG_ACCOUNT_LIST key, matching getQiangAccountList(Context).
            String qiangAccountList = config.getQiangAccountList();
            if (!StringUtils.isEmpty(qiangAccountList)) {
                PreferenceUtils.putCacheString(context, QIANG_ACCOUNT_LIST, qiangAccountList);
            }
            String userAccountListUrl = config.getUserAccountListUrl();
            if (!StringUtils.isEmpty(userAccountListUrl)) {
                PreferenceUtils.putCacheString(context, USER_ACCOUNT_LIST_URL, userAccountListUrl);
            }
            String accountDetailUrl = config.getAccountDetailUrl();
            if (!StringUtils.isEmpty(accountDetailUrl)) {
                PreferenceUtils.putCacheString(context, ACCOUNT_DETAIL_URL, accountDetailUrl);
            }
            String appKaifuListUrl = config.getAppKaifuListUrl();
            if (!StringUtils.isEmpty(appKaifuListUrl)) {
                PreferenceUtils.putCacheString(context, APP_KAIFU_LIST_URL, appKaifuListUrl);
            }
            String addCollectGameUrl = config.getAddCollectGameUrl();
            if (!StringUtils.isEmpty(addCollectGameUrl)) {
                PreferenceUtils.putCacheString(context, ADD_COLLECT_GAME_URL, addCollectGameUrl);
            }
            String qiangAccountNumberUrl = config.getQiangAccountNumberUrl();
            if (!StringUtils.isEmpty(qiangAccountNumberUrl)) {
                PreferenceUtils.putCacheString(context, QIANG_ACCOUNT_NUMBER_URL, qiangAccountNumberUrl);
            }
            String taoAccountNumberUrl = config.getTaoAccountNumberUrl();
            if (!StringUtils.isEmpty(taoAccountNumberUrl)) {
                PreferenceUtils.putCacheString(context, TAO_ACCOUNT_NUMBER_URL, taoAccountNumberUrl);
            }
            String reserveAccountUrl = config.getReserveAccountUrl();
            if (!StringUtils.isEmpty(reserveAccountUrl)) {
                PreferenceUtils.putCacheString(context, RESERVE_ACCOUNT_URL, reserveAccountUrl);
            }
            String checkUpgradeUrl = config.getCheckUpgradeUrl();
            if (!StringUtils.isEmpty(checkUpgradeUrl)) {
                PreferenceUtils.putCacheString(context, CHECK_UPGRADE_URL, checkUpgradeUrl);
            }
            String updateAvatarBgUrl = config.getUpdateAvatarBgUrl();
            if (!StringUtils.isEmpty(updateAvatarBgUrl)) {
                PreferenceUtils.putCacheString(context, UPDATE_AVATAR_BG_URL, updateAvatarBgUrl);
            }
            String recentVisitListUrl = config.getRecentVisitListUrl();
            if (!StringUtils.isEmpty(recentVisitListUrl)) {
                PreferenceUtils.putCacheString(context, RECENT_VISIT_LIST_URL, recentVisitListUrl);
            }
            String sendMessageUrl = config.getSendMessageUrl();
            if (!StringUtils.isEmpty(sendMessageUrl)) {
                PreferenceUtils.putCacheString(context, SEND_MESSAGE_URL, sendMessageUrl);
            }
            String msgContentListUrl = config.getMsgContentListUrl();
            if (!StringUtils.isEmpty(msgContentListUrl)) {
                PreferenceUtils.putCacheString(context, MSG_CONTENT_LIST_URL, msgContentListUrl);
            }
            String visitFriendUrl = config.getVisitFriendUrl();
            if (!StringUtils.isEmpty(visitFriendUrl)) {
                PreferenceUtils.putCacheString(context, VISIT_FRIEND_URL, visitFriendUrl);
            }
            String updateUserUrl = config.getUpdateUserUrl();
            if (!StringUtils.isEmpty(updateUserUrl)) {
                PreferenceUtils.putCacheString(context, UPDATE_USER_URL, updateUserUrl);
            }
            String uploadLocationUrl = config.getUploadLocationUrl();
            if (!StringUtils.isEmpty(uploadLocationUrl)) {
                PreferenceUtils.putCacheString(context, UPLOAD_LOCATION_URL, uploadLocationUrl);
            }
            String uploadAppPlayStatisUrl = config.getUploadAppPlayStatisUrl();
            if (!StringUtils.isEmpty(uploadAppPlayStatisUrl)) {
                PreferenceUtils.putCacheString(context, UPLOAD_APP_PLAY_STATIS_URL, uploadAppPlayStatisUrl);
            }
            String newsListUrl = config.getNewsListUrl();
            if (!StringUtils.isEmpty(newsListUrl)) {
                PreferenceUtils.putCacheString(context, NEWS_LIST_URL, newsListUrl);
            }
            String strategyListUrl = config.getStrategyListUrl();
            if (!StringUtils.isEmpty(strategyListUrl)) {
                PreferenceUtils.putCacheString(context, STRATEGY_LIST_URL, strategyListUrl);
            }
            String delFriendUrl = config.getDelFriendUrl();
            if (!StringUtils.isEmpty(delFriendUrl)) {
                PreferenceUtils.putCacheString(context, DEL_FRIEND_URL, delFriendUrl);
            }
            String uploadLbsUrl = config.getUploadLbsUrl();
            if (!StringUtils.isEmpty(uploadLbsUrl)) {
                PreferenceUtils.putCacheString(context, UPLOAD_LBS_URL, uploadLbsUrl);
            }
            String addFriendUrl = config.getAddFriendUrl();
            if (!StringUtils.isEmpty(addFriendUrl)) {
                PreferenceUtils.putCacheString(context, ADD_FRIEND_URL, addFriendUrl);
            }
            String appCommentUrl = config.getAppCommentUrl();
            if (!StringUtils.isEmpty(appCommentUrl)) {
                PreferenceUtils.putCacheString(context, APP_COMMENT_URL, appCommentUrl);
            }
            String sendAppCommentUrl = config.getSendAppCommentUrl();
            if (!StringUtils.isEmpty(sendAppCommentUrl)) {
                PreferenceUtils.putCacheString(context, SEND_APP_COMMENT_URL, sendAppCommentUrl);
            }
            String userStatsUrl = config.getUserStatsUrl();
            if (!StringUtils.isEmpty(userStatsUrl)) {
                PreferenceUtils.putCacheString(context, USER_STATS_URL, userStatsUrl);
            }
            String changeAllNoticeStatUrl = config.getChangeAllNoticeStatUrl();
            if (!StringUtils.isEmpty(changeAllNoticeStatUrl)) {
                PreferenceUtils.putCacheString(context, CHANGE_ALL_NOTICE_STAT_URL, changeAllNoticeStatUrl);
            }
            String delNoticeByIdUrl = config.getDelNoticeByIdUrl();
            if (!StringUtils.isEmpty(delNoticeByIdUrl)) {
                PreferenceUtils.putCacheString(context, DEL_NOTICE_BY_ID_URL, delNoticeByIdUrl);
            }
            String changeLetterStatUrl = config.getChangeLetterStatUrl();
            if (!StringUtils.isEmpty(changeLetterStatUrl)) {
                PreferenceUtils.putCacheString(context, CHANGE_LETTER_STAT_URL, changeLetterStatUrl);
            }
            String delPrivateByIdUrl = config.getDelPrivateByIdUrl();
            if (!StringUtils.isEmpty(delPrivateByIdUrl)) {
                PreferenceUtils.putCacheString(context, DEL_PRIVATE_BY_ID_URL, delPrivateByIdUrl);
            }
            String changeAllTrendStatUrl = config.getChangeAllTrendStatUrl();
            if (!StringUtils.isEmpty(changeAllTrendStatUrl)) {
                PreferenceUtils.putCacheString(context, CHANGE_ALL_TREND_STAT_URL, changeAllTrendStatUrl);
            }
            String checkFriendUrl = config.getCheckFriendUrl();
            if (!StringUtils.isEmpty(checkFriendUrl)) {
                PreferenceUtils.putCacheString(context, CHECK_FRIEND_URL, checkFriendUrl);
            }
            String homePicListUrl = config.getHomePicListUrl();
            if (!StringUtils.isEmpty(homePicListUrl)) {
                PreferenceUtils.putCacheString(context, HOME_PIC_LIST_URL, homePicListUrl);
            }
            String accountSlideListUrl = config.getAccountSlideListUrl();
            if (!StringUtils.isEmpty(accountSlideListUrl)) {
                PreferenceUtils.putCacheString(context, ACCOUNT_SLIDE_LIST_URL, accountSlideListUrl);
            }
            String homeNewsListUrl = config.getHomeNewsListUrl();
            if (!StringUtils.isEmpty(homeNewsListUrl)) {
                PreferenceUtils.putCacheString(context, HOME_NEWS_LIST_URL, homeNewsListUrl);
            }
            String appBetaListUrl = config.getAppBetaListUrl();
            if (!StringUtils.isEmpty(appBetaListUrl)) {
                PreferenceUtils.putCacheString(context, APP_BETA_LIST_URL, appBetaListUrl);
            }
            String agreeAddFriendUrl = config.getAgreeAddFriendUrl();
            if (!StringUtils.isEmpty(agreeAddFriendUrl)) {
                PreferenceUtils.putCacheString(context, AGREE_ADD_FRIEND_URL, agreeAddFriendUrl);
            }
            String refuseAddFriendUrl = config.getRefuseAddFriendUrl();
            if (!StringUtils.isEmpty(refuseAddFriendUrl)) {
                PreferenceUtils.putCacheString(context, REFUSE_ADD_FRIEND_URL, refuseAddFriendUrl);
            }
            String allGlobalStrategyListUrl = config.getAllGlobalStrategyListUrl();
            if (!StringUtils.isEmpty(allGlobalStrategyListUrl)) {
                PreferenceUtils.putCacheString(context, ALL_GLOBAL_STRATEGY_LIST_URL, allGlobalStrategyListUrl);
            }
            String loadingPagePicUrl = config.getLoadingPagePicUrl();
            if (!StringUtils.isEmpty(loadingPagePicUrl)) {
                PreferenceUtils.putCacheString(context, LOADING_PAGE_PIC_URL, loadingPagePicUrl);
            }
            String hottestAppListUrl = config.getHottestAppListUrl();
            if (!StringUtils.isEmpty(hottestAppListUrl)) {
                PreferenceUtils.putCacheString(context, HOTTEST_APP_LIST_URL, hottestAppListUrl);
            }
            String pushDataListUrl = config.getPushDataListUrl();
            if (!StringUtils.isEmpty(pushDataListUrl)) {
                PreferenceUtils.putCacheString(context, PUSH_DATA_LIST_URL, pushDataListUrl);
            }
            String addCommentUpUrl = config.getAddCommentUpUrl();
            if (!StringUtils.isEmpty(addCommentUpUrl)) {
                PreferenceUtils.putCacheString(context, ADD_COMMENT_UP_URL, addCommentUpUrl);
            }
            String accountBaseByIdUrl = config.getAccountBaseByIdUrl();
            if (!StringUtils.isEmpty(accountBaseByIdUrl)) {
                PreferenceUtils.putCacheString(context, ACCOUNT_BASE_BY_ID_URL, accountBaseByIdUrl);
            }
            String deleteUserAccountUrl = config.getDeleteUserAccountUrl();
            if (!StringUtils.isEmpty(deleteUserAccountUrl)) {
                PreferenceUtils.putCacheString(context, DELETE_USER_ACCOUNT_URL, deleteUserAccountUrl);
            }
            String typeListUrl = config.getTypeListUrl();
            if (!StringUtils.isEmpty(typeListUrl)) {
                PreferenceUtils.putCacheString(context, TYPE_LIST_URL, typeListUrl);
            }
            // Stored under HOME_CATEGORY_LIST, which is the key getHomeCategoryList(Context)
            // reads.
            String homeCategoryList = config.getHomeCategoryList();
            if (!StringUtils.isEmpty(homeCategoryList)) {
                PreferenceUtils.putCacheString(context, HOME_CATEGORY_LIST, homeCategoryList);
            }
            String loadPlayingListUrl = config.getLoadPlayingListUrl();
            if (!StringUtils.isEmpty(loadPlayingListUrl)) {
                PreferenceUtils.putCacheString(context, LOAD_PLAYING_LIST_URL, loadPlayingListUrl);
            }
            String latestAppListUrl = config.getLatestAppListUrl();
            if (!StringUtils.isEmpty(latestAppListUrl)) {
                PreferenceUtils.putCacheString(context, LATEST_APP_LIST_URL, latestAppListUrl);
            }
            String dataBaseUrlByAppIdUrl = config.getDataBaseUrlByAppIdUrl();
            if (!StringUtils.isEmpty(dataBaseUrlByAppIdUrl)) {
                PreferenceUtils.putCacheString(context, DATABASE_URL_BY_APP_ID_URL, dataBaseUrlByAppIdUrl);
            }
            // The XMPP settings go through a SharedPreferences editor on renledex_config rather
            // than putCacheString, matching the file the static XMPP getters read.
            SharedPreferences.Editor editor = PreferenceUtils.getPreferences(context, "renledex_config").edit();

            String xmppHost = config.getXmppHost();
            if (!StringUtils.isEmpty(xmppHost)) {
                editor.putString(XMPP_HOST, xmppHost);
            }

            // 0 is the field's initial value, so a Config whose port was never set leaves the
            // stored port unchanged.
            int xmppPort = config.getXmppPort();
            if (xmppPort != 0) {
                editor.putInt(XMPP_PORT, xmppPort);
            }

            // Written unconditionally because a boolean has no empty state. The field's value,
            // true unless setXmppHostVerification(false) was called, replaces the stored flag.
            editor.putBoolean(XMPP_HOST_VERIFICATION, config.isXmppHostVerification());
            // commit writes synchronously and returns a success flag that is ignored here. The
            // host, port and flag are saved together in this one commit.
            editor.commit();
        }
    }

    /**
     * Returns the field only. The static getAccountBaseByIdUrl(Context) overload is the one that
     * resolves the cache and the default.
     */
    public String getAccountBaseByIdUrl() {
        return accountBaseByIdUrl;
    }

    public String getAccountDetailUrl() {
        return accountDetailUrl;
    }

    public String getAccountListUrl() {
        return accountListUrl;
    }

    public String getAccountSlideListUrl() {
        return accountSlideListUrl;
    }

    public String getAddCollectGameUrl() {
        return addCollectGameUrl;
    }

    public String getAddCollectUrl() {
        return addCollectUrl;
    }

    public String getAddCommentUpUrl() {
        return addCommentUpUrl;
    }

    public String getAddFriendUrl() {
        return addFriendUrl;
    }

    public String getAddNewsCommentUpUrl() {
        return addNewsCommentUpUrl;
    }

    public String getAgreeAddFriendUrl() {
        return agreeAddFriendUrl;
    }

    public String getAllAppUrl() {
        return allAppUrl;
    }

    public String getAllAppV2Md5Url() {
        return allAppV2Md5Url;
    }

	public String getAllGlobalStrategyListUrl(){
		return allGlobalStrategyListUrl;
	}

    public String getAppBetaListUrl() {
        return appBetaListUrl;
    }

    public String getAppCommentUrl() {
        return appCommentUrl;
    }

    public String getAppDetailUrl() {
        return appDetailUrl;
    }

    public String getAppKaifuListUrl() {
        return appKaifuListUrl;
    }

    public String getAppOtherplayListUrl() {
        return appOtherplayListUrl;
    }

    /**
     * Returns the raw text, unlike the static overload, which returns a parsed long.
     */
    public String getAppRefreshTime() {
        return appRefreshTime;
    }

    public String getChangeAllNoticeStatUrl() {
        return changeAllNoticeStatUrl;
    }

    public String getChangeAllTrendStatUrl() {
        return changeAllTrendStatUrl;
    }

    public String getChangeLetterStatUrl() {
        return changeLetterStatUrl;
    }

    public String getCheckFriendUrl() {
        return checkFriendUrl;
    }

    public String getCheckUpgradeUrl() {
        return checkUpgradeUrl;
    }

    /**
     * A field of the private-key group. writeConfig ignores it, so the value reaches the cache
     * only through setClearFriendMessageUrl(Context, String).
     */
    public String getClearFriendMessageUrl() {
        return clearFriendMessageUrl;
    }

    public String getClearRecentVisitorUrl() {
        return clearRecentVisitorUrl;
    }

    public String getClearUserMessageNotificationUrl() {
        return clearUserMessageNotificationUrl;
    }

    public String getCollectGameListUrl() {
        return collectGameListUrl;
    }

    public String getDataBaseUrlByAppIdUrl() {
        return dataBaseUrlByAppIdUrl;
    }

    public String getDelFriendUrl() {
        return delFriendUrl;
    }

    public String getDelMsgByIdUrl() {
        return delMsgByIdUrl;
    }

    public String getDelNewsByIdUrl() {
        return delNewsByIdUrl;
    }

    public String getDelNoticeByIdUrl() {
        return delNoticeByIdUrl;
    }

    public String getDelPrivateByIdUrl() {
        return delPrivateByIdUrl;
    }

    /**
     * Returns the field for the and/andfriend delete-friend address. It is unrelated to
     * getDelFriendUrl(), which holds the appapi value.
     */
    public String getDeleteFriendUrl() {
        return deleteFriendUrl;
    }

    public String getDeleteUserAccountUrl() {
        return deleteUserAccountUrl;
    }

    public String getFavouriteListUrl() {
        return favouriteListUrl;
    }

    public String getFriendListUrl() {
        return friendListUrl;
    }

    public String getFriendMessageListUrl() {
        return friendMessageListUrl;
    }

    public String getFriendMessageNotificationUrl() {
        return friendMessageNotificationUrl;
    }

    public String getFriendsListUrl() {
        return friendsListUrl;
    }

    public String getGlobalStrategyListUrl() {
        return globalStrategyListUrl;
    }

    public String getHomeCategoryList() {
        return homeCategoryList;
    }

    public String getHomeEntranceUrl() {
        return homeEntranceUrl;
    }

    public String getHomeNewsListUrl() {
        return homeNewsListUrl;
    }

    public String getHomePicListUrl() {
        return homePicListUrl;
    }

	public String getHotSearchListUrl(){
		return hotSearchListUrl;
	}

    public String getHottestAppListUrl() {
        return hottestAppListUrl;
    }

    public String getInterestedFriendUrl() {
        return interestedFriendUrl;
    }

    public String getLatestAppListUrl() {
        return latestAppListUrl;
    }

    public String getLetterListUrl() {
        return letterListUrl;
    }

    public String getLetterMsgListUrl() {
        return letterMsgListUrl;
    }

    public String getLoadPlayingListUrl() {
        return loadPlayingListUrl;
    }

    public String getLoadingPagePicUrl() {
        return loadingPagePicUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getMsgContentListUrl() {
        return msgContentListUrl;
    }

    public String getNearFriendsListUrl() {
        return nearFriendsListUrl;
    }

    public String getNewsByIdUrl() {
        return newsByIdUrl;
    }

    public String getNewsCommentListUrl() {
        return newsCommentListUrl;
    }

    public String getNewsListUrl() {
        return newsListUrl;
    }

    public String getNotifyItemListUrl() {
        return notifyItemListUrl;
    }

    public String getOlgameLatestUrl() {
        return olgameLatestUrl;
    }

    /**
     * Returns the unsaved field. getPlayedGamesUrl(Context) reads the cache instead, so the two
     * can differ.
     */
    public String getPlayedGamesUrl() {
        return playedGamesUrl;
    }

    /**
     * Returns the field only. writeConfig never reads it.
     */
    public String getPlayingGamesUrl() {
        return playingGamesUrl;
    }

    public String getPushAccountListUrl() {
        return pushAccountListUrl;
    }

    public String getPushDataListUrl() {
        return pushDataListUrl;
    }

    public String getPushStrategyListUrl() {
        return pushStrategyListUrl;
    }

    public String getQiangAccountList() {
        return qiangAccountList;
    }

    public String getQiangAccountNumberUrl() {
        return qiangAccountNumberUrl;
    }

    public String getRecentVisitListUrl() {
        return recentVisitListUrl;
    }

    public String getRecommendAppListUrl() {
        return recommendAppListUrl;
    }

    public String getRecommendFriendListUrl() {
        return recommendFriendListUrl;
    }

    public String getRefuseAddFriendUrl() {
        return refuseAddFriendUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public String getRelationPlayerUrl() {
        return relationPlayerUrl;
    }

    public String getReserveAccountUrl() {
        return reserveAccountUrl;
    }

    public String getSearchAccountListUrl() {
        return searchAccountListUrl;
    }

    public String getSearchAccountWithHotListUrl() {
        return searchAccountWithHotListUrl;
    }

    public String getSearchAppList2Url() {
        return searchAppList2Url;
    }

    public String getSearchAppListUrl() {
        return searchAppListUrl;
    }

    public String getSearchAppPlayListUrl() {
        return searchAppPlayListUrl;
    }

	public String getSearchGlobalStrategyListUrl() {
        return searchGlobalStrategyListUrl;
    }

    public String getSearchPlayerListUrl() {
        return searchPlayerListUrl;
    }

    public String getSearchStrategyParticularListUrl() {
        return searchStrategyParticularListUrl;
    }

    public String getSearchUserListUrl() {
        return searchUserListUrl;
    }

    public String getSendAppCommentUrl() {
        return sendAppCommentUrl;
    }

    public String getSendFeedbackUrl() {
        return sendFeedbackUrl;
    }

    public String getSendInfoUrl() {
        return sendInfoUrl;
    }

    public String getSendLetterMsgUrl() {
        return sendLetterMsgUrl;
    }

    public String getSendMessageUrl() {
        return sendMessageUrl;
    }

    public String getSendNewsCommentUrl() {
        return sendNewsCommentUrl;
    }

    public String getStrategyDetail4Url() {
        return strategyDetail4Url;
    }

    public String getStrategyListUrl() {
        return strategyListUrl;
    }

    public String getStrategyParticularNewsByIdUrl() {
        return strategyParticularNewsByIdUrl;
    }

    public String getSubjectAppListUrl() {
        return subjectAppListUrl;
    }

    public String getSubjectListUrl() {
        return subjectListUrl;
    }

    public String getTaoAccountNumberUrl() {
        return taoAccountNumberUrl;
    }

    public String getTreasuryDatabaseUrl() {
        return treasuryDatabaseUrl;
    }

    public String getTrendsListUrl() {
        return trendsListUrl;
    }

    public String getTypeListUrl() {
        return typeListUrl;
    }

    public String getTypeParticularUrl() {
        return typeParticularUrl;
    }

    public String getUpdateAvatarBgUrl() {
        return updateAvatarBgUrl;
    }

    public String getUpdateUserUrl() {
        return updateUserUrl;
    }

    public String getUploadAppPlayStatisUrl() {
        return uploadAppPlayStatisUrl;
    }

    public String getUploadGamesUrl() {
        return uploadGamesUrl;
    }

    public String getUploadLbsUrl() {
        return uploadLbsUrl;
    }

    public String getUploadLocationUrl() {
        return uploadLocationUrl;
    }

    public String getUserAccountListUrl() {
        return userAccountListUrl;
    }

    public String getUserDetailsUrl() {
        return userDetailsUrl;
    }

    public String getUserMessageNotificationUrl() {
        return userMessageNotificationUrl;
    }

    /**
     * Returns the field only. The profile address in use comes from getUserProfileUrl(Context).
     */
    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public String getUserStatsUrl() {
        return userStatsUrl;
    }

    public String getVisitFriendUrl() {
        return visitFriendUrl;
    }

    /**
     * Returns the field only. A value set here is not persisted by writeConfig.
     */
    public String getVisitorListUrl() {
        return visitorListUrl;
    }

    /**
     * Returns the field value, which stays empty unless setXmppHost ran. getXmppHost(Context) is
     * what reads the stored host.
     */
    public String getXmppHost() {
        return xmppHost;
    }

    /**
     * Returns 0 when unset, which writeConfig treats as "no port".
     */
    public int getXmppPort() {
        return xmppPort;
    }

    /**
     * Returns true unless the setter changed it. writeConfig copies this value on every call.
     */
    public boolean isXmppHostVerification() {
        return xmppHostVerification;
    }

    /**
     * Only sets the field. Nothing is stored until writeConfig runs with this object.
     */
    public void setAccountBaseByIdUrl(String accountBaseByIdUrl) {
        this.accountBaseByIdUrl = accountBaseByIdUrl;
    }

    public void setAccountDetailUrl(String accountDetailUrl) {
        this.accountDetailUrl = accountDetailUrl;
    }

    public void setAccountListUrl(String accountListUrl) {
        this.accountListUrl = accountListUrl;
    }

    public void setAccountSlideListUrl(String accountSlideListUrl) {
        this.accountSlideListUrl = accountSlideListUrl;
    }

    public void setAddCollectGameUrl(String addCollectGameUrl) {
        this.addCollectGameUrl = addCollectGameUrl;
    }

    public void setAddCollectUrl(String addCollectUrl) {
        this.addCollectUrl = addCollectUrl;
    }

    public void setAddCommentUpUrl(String addCommentUpUrl) {
        this.addCommentUpUrl = addCommentUpUrl;
    }

    public void setAddFriendUrl(String addFriendUrl) {
        this.addFriendUrl = addFriendUrl;
    }

    public void setAddNewsCommentUpUrl(String addNewsCommentUpUrl) {
        this.addNewsCommentUpUrl = addNewsCommentUpUrl;
    }

    public void setAgreeAddFriendUrl(String agreeAddFriendUrl) {
        this.agreeAddFriendUrl = agreeAddFriendUrl;
    }

    public void setAllAppUrl(String allAppUrl) {
        this.allAppUrl = allAppUrl;
    }

    public void setAllAppV2Md5Url(String allAppV2Md5Url) {
        this.allAppV2Md5Url = allAppV2Md5Url;
    }

	public void setAllGlobalStrategyListUrl(String allGlobalStrategyListUrl) {
		this.allGlobalStrategyListUrl = allGlobalStrategyListUrl;
	}

    public void setAppBetaListUrl(String appBetaListUrl) {
        this.appBetaListUrl = appBetaListUrl;
    }

    public void setAppCommentUrl(String appCommentUrl) {
        this.appCommentUrl = appCommentUrl;
    }

    public void setAppDetailUrl(String appDetailUrl) {
        this.appDetailUrl = appDetailUrl;
    }

    public void setAppKaifuListUrl(String appKaifuListUrl) {
        this.appKaifuListUrl = appKaifuListUrl;
    }

    public void setAppOtherplayListUrl(String appOtherplayListUrl) {
        this.appOtherplayListUrl = appOtherplayListUrl;
    }

    /**
     * Accepts any text. A non-numeric value is stored by writeConfig and later replaced by the
     * default in getAppRefreshTime(Context).
     */
    public void setAppRefreshTime(String appRefreshTime) {
        this.appRefreshTime = appRefreshTime;
    }

    public void setChangeAllNoticeStatUrl(String changeAllNoticeStatUrl) {
        this.changeAllNoticeStatUrl = changeAllNoticeStatUrl;
    }

    public void setChangeAllTrendStatUrl(String changeAllTrendStatUrl) {
        this.changeAllTrendStatUrl = changeAllTrendStatUrl;
    }

    public void setChangeLetterStatUrl(String changeLetterStatUrl) {
        this.changeLetterStatUrl = changeLetterStatUrl;
    }

    public void setCheckFriendUrl(String checkFriendUrl) {
        this.checkFriendUrl = checkFriendUrl;
    }

    public void setCheckUpgradeUrl(String checkUpgradeUrl) {
        this.checkUpgradeUrl = checkUpgradeUrl;
    }

    public void setClearFriendMessageUrl(String clearFriendMessageUrl) {
        this.clearFriendMessageUrl = clearFriendMessageUrl;
    }

    public void setClearRecentVisitorUrl(String clearRecentVisitorUrl) {
        this.clearRecentVisitorUrl = clearRecentVisitorUrl;
    }

    public void setClearUserMessageNotificationUrl(String clearUserMessageNotificationUrl) {
        this.clearUserMessageNotificationUrl = clearUserMessageNotificationUrl;
    }

    public void setCollectGameListUrl(String collectGameListUrl) {
        this.collectGameListUrl = collectGameListUrl;
    }

    public void setDataBaseUrlByAppIdUrl(String dataBaseUrlByAppIdUrl) {
        this.dataBaseUrlByAppIdUrl = dataBaseUrlByAppIdUrl;
    }

    public void setDelFriendUrl(String delFriendUrl) {
        this.delFriendUrl = delFriendUrl;
    }

    public void setDelMsgByIdUrl(String delMsgByIdUrl) {
        this.delMsgByIdUrl = delMsgByIdUrl;
    }

    public void setDelNewsByIdUrl(String delNewsByIdUrl) {
        this.delNewsByIdUrl = delNewsByIdUrl;
    }

    public void setDelNoticeByIdUrl(String delNoticeByIdUrl) {
        this.delNoticeByIdUrl = delNoticeByIdUrl;
    }

    public void setDelPrivateByIdUrl(String delPrivateByIdUrl) {
        this.delPrivateByIdUrl = delPrivateByIdUrl;
    }

    /**
     * Field-only setter. setDeleteFriendUrl(Context, String) is the overload that writes the
     * cache.
     */
    public void setDeleteFriendUrl(String deleteFriendUrl) {
        this.deleteFriendUrl = deleteFriendUrl;
    }

    public void setDeleteUserAccountUrl(String deleteUserAccountUrl) {
        this.deleteUserAccountUrl = deleteUserAccountUrl;
    }

    public void setFavouriteListUrl(String favouriteListUrl) {
        this.favouriteListUrl = favouriteListUrl;
    }

    public void setFriendListUrl(String friendListUrl) {
        this.friendListUrl = friendListUrl;
    }

    public void setFriendMessageListUrl(String friendMessageListUrl) {
        this.friendMessageListUrl = friendMessageListUrl;
    }

    public void setFriendMessageNotificationUrl(String friendMessageNotificationUrl) {
        this.friendMessageNotificationUrl = friendMessageNotificationUrl;
    }

    public void setFriendsListUrl(String friendsListUrl) {
        this.friendsListUrl = friendsListUrl;
    }

	public void setGlobalStrategyListUrl(String globalStrategyListUrl){
		this.globalStrategyListUrl = globalStrategyListUrl;
	}

    public void setHomeCategoryList(String homeCategoryList) {
        this.homeCategoryList = homeCategoryList;
    }

    public void setHomeEntranceUrl(String homeEntranceUrl) {
        this.homeEntranceUrl = homeEntranceUrl;
    }

    public void setHomeNewsListUrl(String homeNewsListUrl) {
        this.homeNewsListUrl = homeNewsListUrl;
    }

    public void setHomePicListUrl(String homePicListUrl) {
        this.homePicListUrl = homePicListUrl;
    }

	public void setHotSearchListUrl(String hotSearchListUrl){
		this.hotSearchListUrl = hotSearchListUrl;
	}

    public void setHottestAppListUrl(String hottestAppListUrl) {
        this.hottestAppListUrl = hottestAppListUrl;
    }

    /**
     * Sets a field that writeConfig does not persist. Use the Context overload to change the
     * address actually resolved.
     */
    public void setInterestedFriendUrl(String interestedFriendUrl) {
        this.interestedFriendUrl = interestedFriendUrl;
    }

    public void setLatestAppListUrl(String latestAppListUrl) {
        this.latestAppListUrl = latestAppListUrl;
    }

    public void setLetterListUrl(String letterListUrl) {
        this.letterListUrl = letterListUrl;
    }

    public void setLetterMsgListUrl(String letterMsgListUrl) {
        this.letterMsgListUrl = letterMsgListUrl;
    }

    public void setLoadPlayingListUrl(String loadPlayingListUrl) {
        this.loadPlayingListUrl = loadPlayingListUrl;
    }

    public void setLoadingPagePicUrl(String loadingPagePicUrl) {
        this.loadingPagePicUrl = loadingPagePicUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setMsgContentListUrl(String msgContentListUrl) {
        this.msgContentListUrl = msgContentListUrl;
    }

    public void setNearFriendsListUrl(String nearFriendsListUrl) {
        this.nearFriendsListUrl = nearFriendsListUrl;
    }

    public void setNewsByIdUrl(String newsByIdUrl) {
        this.newsByIdUrl = newsByIdUrl;
    }

    public void setNewsCommentListUrl(String newsCommentListUrl) {
        this.newsCommentListUrl = newsCommentListUrl;
    }

    public void setNewsListUrl(String newsListUrl) {
        this.newsListUrl = newsListUrl;
    }

    public void setNotifyItemListUrl(String notifyItemListUrl) {
        this.notifyItemListUrl = notifyItemListUrl;
    }

    public void setOlgameLatestUrl(String olgameLatestUrl) {
        this.olgameLatestUrl = olgameLatestUrl;
    }

    /**
     * Field-only overload. setPlayedGamesUrl(Context, String) writes the cache and is the one that
     * changes what getPlayedGamesUrl(Context) returns.
     */
    public void setPlayedGamesUrl(String playedGamesUrl) {
        this.playedGamesUrl = playedGamesUrl;
    }

    public void setPlayingGamesUrl(String playingGamesUrl) {
        this.playingGamesUrl = playingGamesUrl;
    }

    public void setPushAccountListUrl(String pushAccountListUrl) {
        this.pushAccountListUrl = pushAccountListUrl;
    }

    public void setPushDataListUrl(String pushDataListUrl) {
        this.pushDataListUrl = pushDataListUrl;
    }

    public void setPushStrategyListUrl(String pushStrategyListUrl) {
        this.pushStrategyListUrl = pushStrategyListUrl;
    }

    public void setQiangAccountList(String qiangAccountList) {
        this.qiangAccountList = qiangAccountList;
    }

    public void setQiangAccountNumberUrl(String qiangAccountNumberUrl) {
        this.qiangAccountNumberUrl = qiangAccountNumberUrl;
    }

    public void setRecentVisitListUrl(String recentVisitListUrl) {
        this.recentVisitListUrl = recentVisitListUrl;
    }

    public void setRecommendAppListUrl(String recommendAppListUrl) {
        this.recommendAppListUrl = recommendAppListUrl;
    }

    public void setRecommendFriendListUrl(String recommendFriendListUrl) {
        this.recommendFriendListUrl = recommendFriendListUrl;
    }

    public void setRefuseAddFriendUrl(String refuseAddFriendUrl) {
        this.refuseAddFriendUrl = refuseAddFriendUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    /**
     * Sets the relation-player field only. The cached address changes only through
     * setRelationPlayerUrl(Context, String).
     */
    public void setRelationPlayerUrl(String relationPlayerUrl) {
        this.relationPlayerUrl = relationPlayerUrl;
    }

    public void setReserveAccountUrl(String reserveAccountUrl) {
        this.reserveAccountUrl = reserveAccountUrl;
    }

    public void setSearchAccountListUrl(String searchAccountListUrl) {
        this.searchAccountListUrl = searchAccountListUrl;
    }

    public void setSearchAccountWithHotListUrl(String searchAccountWithHotListUrl) {
        this.searchAccountWithHotListUrl = searchAccountWithHotListUrl;
    }

    public void setSearchAppList2Url(String searchAppList2Url) {
        this.searchAppList2Url = searchAppList2Url;
    }

    public void setSearchAppListUrl(String searchAppListUrl) {
        this.searchAppListUrl = searchAppListUrl;
    }

    public void setSearchAppPlayListUrl(String searchAppPlayListUrl) {
        this.searchAppPlayListUrl = searchAppPlayListUrl;
    }

	public void setSearchGlobalStrategyListUrl(String searchGlobalStrategyListUrl) {
        this.searchGlobalStrategyListUrl = searchGlobalStrategyListUrl;
    }

    public void setSearchPlayerListUrl(String searchPlayerListUrl) {
        this.searchPlayerListUrl = searchPlayerListUrl;
    }

    public void setSearchStrategyParticularListUrl(String searchStrategyParticularListUrl) {
        this.searchStrategyParticularListUrl = searchStrategyParticularListUrl;
    }

    public void setSearchUserListUrl(String searchUserListUrl) {
        this.searchUserListUrl = searchUserListUrl;
    }

    public void setSendAppCommentUrl(String sendAppCommentUrl) {
        this.sendAppCommentUrl = sendAppCommentUrl;
    }

    public void setSendFeedbackUrl(String sendFeedbackUrl) {
        this.sendFeedbackUrl = sendFeedbackUrl;
    }

    public void setSendInfoUrl(String sendInfoUrl) {
        this.sendInfoUrl = sendInfoUrl;
    }

    public void setSendLetterMsgUrl(String sendLetterMsgUrl) {
        this.sendLetterMsgUrl = sendLetterMsgUrl;
    }

    public void setSendMessageUrl(String sendMessageUrl) {
        this.sendMessageUrl = sendMessageUrl;
    }

    public void setSendNewsCommentUrl(String sendNewsCommentUrl) {
        this.sendNewsCommentUrl = sendNewsCommentUrl;
    }

    public void setStrategyDetail4Url(String strategyDetail4Url) {
        this.strategyDetail4Url = strategyDetail4Url;
    }

    public void setStrategyListUrl(String strategyListUrl) {
        this.strategyListUrl = strategyListUrl;
    }

    public void setStrategyParticularNewsByIdUrl(String strategyParticularNewsByIdUrl) {
        this.strategyParticularNewsByIdUrl = strategyParticularNewsByIdUrl;
    }

    public void setSubjectAppListUrl(String subjectAppListUrl) {
        this.subjectAppListUrl = subjectAppListUrl;
    }

    public void setSubjectListUrl(String subjectListUrl) {
        this.subjectListUrl = subjectListUrl;
    }

    public void setTaoAccountNumberUrl(String taoAccountNumberUrl) {
        this.taoAccountNumberUrl = taoAccountNumberUrl;
    }

    public void setTreasuryDatabaseUrl(String treasuryDatabaseUrl) {
        this.treasuryDatabaseUrl = treasuryDatabaseUrl;
    }

    public void setTrendsListUrl(String trendsListUrl) {
        this.trendsListUrl = trendsListUrl;
    }

    public void setTypeListUrl(String typeListUrl) {
        this.typeListUrl = typeListUrl;
    }

    public void setTypeParticularUrl(String typeParticularUrl) {
        this.typeParticularUrl = typeParticularUrl;
    }

    public void setUpdateAvatarBgUrl(String updateAvatarBgUrl) {
        this.updateAvatarBgUrl = updateAvatarBgUrl;
    }

    public void setUpdateUserUrl(String updateUserUrl) {
        this.updateUserUrl = updateUserUrl;
    }

    public void setUploadAppPlayStatisUrl(String uploadAppPlayStatisUrl) {
        this.uploadAppPlayStatisUrl = uploadAppPlayStatisUrl;
    }

    /**
     * Field-only setter. The upload-games key is written only by the Context overload.
     */
    public void setUploadGamesUrl(String uploadGamesUrl) {
        this.uploadGamesUrl = uploadGamesUrl;
    }

    public void setUploadLbsUrl(String uploadLbsUrl) {
        this.uploadLbsUrl = uploadLbsUrl;
    }

    public void setUploadLocationUrl(String uploadLocationUrl) {
        this.uploadLocationUrl = uploadLocationUrl;
    }

    public void setUserAccountListUrl(String userAccountListUrl) {
        this.userAccountListUrl = userAccountListUrl;
    }

    public void setUserDetailsUrl(String userDetailsUrl) {
        this.userDetailsUrl = userDetailsUrl;
    }

    public void setUserMessageNotificationUrl(String userMessageNotificationUrl) {
        this.userMessageNotificationUrl = userMessageNotificationUrl;
    }

    /**
     * Sets the profile field without touching the cache or the userProfileUrl entry.
     */
    public void setUserProfileUrl(String userProfileUrl) {
        this.userProfileUrl = userProfileUrl;
    }

    public void setUserStatsUrl(String userStatsUrl) {
        this.userStatsUrl = userStatsUrl;
    }

    public void setVisitFriendUrl(String visitFriendUrl) {
        this.visitFriendUrl = visitFriendUrl;
    }

    public void setVisitorListUrl(String visitorListUrl) {
        this.visitorListUrl = visitorListUrl;
    }

    /**
     * An empty host here makes writeConfig keep the stored host or the default.
     */
    public void setXmppHost(String xmppHost) {
        this.xmppHost = xmppHost;
    }

    /**
     * Any value set here is written by writeConfig, because the flag is stored unconditionally.
     */
    public void setXmppHostVerification(boolean xmppHostVerification) {
        this.xmppHostVerification = xmppHostVerification;
    }

    /**
     * A port of 0 cannot be stored, because writeConfig treats it as unset and keeps the previous
     * port or 5222.
     */
    public void setXmppPort(int xmppPort) {
        this.xmppPort = xmppPort;
    }
}
