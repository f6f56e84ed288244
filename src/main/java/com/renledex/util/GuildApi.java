/*
 * Builds one server call per method. Each method fills a RequestParams with its arguments plus an
 * r entry, then hands it to HttpUtils.sendSignedRequestWithCallback, which signs it, posts it to
 * the single endpoint shared by every method and reports results through the DataCallback. The tag
 * passed along is the r string, except in login and getMyGuildCard, which append extra text.
 * Numeric arguments are converted to decimal strings before being put. Calls return at once and
 * results arrive asynchronously.
 */
package com.renledex.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.renledex.callback.DataCallback;

public class GuildApi {

    /**
     * Sends only page and r; page 3 goes out as '3'.
     */
    public static void getGameList(Context context, int page,
                                   DataCallback callback) {
        RequestParams params = new RequestParams();

        String r = "appapi/single/GetGameList";
        params.put("page", String.valueOf(page));
        params.put("r", r);

        String url = "https://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);

    }

    /*用户登录*/
    public static void login(Context context, String username, String password, String vuid, DataCallback callback) {
        // username, password and vuid are sent as given.
        RequestParams paras = new RequestParams();
        String r = "and/anduser/userindex";
        paras.put("username", username);
        paras.put("password", password);
        paras.put("vuid", vuid);
        paras.put("r", r);
        String url = "https://api3.service.example/index.php";
        // The tag is r with vuid appended and no separator: a vuid of '42' gives
        // 'and/anduser/userindex42', so responses for different vuids carry different tags.
        HttpUtils.sendSignedRequestWithCallback(context, url, paras, r + vuid, callback);
    }

    /*删除公会卡*/
    public static void deleteGuildCard(Context context, String uid, String id, DataCallback callback) {
        // Sends uid and id under keys of the same names, with the plain r string as the tag.
        RequestParams params = new RequestParams();
        String r = "guild/fahao/delguildcard";
        params.put("uid", uid);
        params.put("id", id);
        params.put("r", r);
        String url = "https://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取公会发号列表*/
    public static void getFahaoList(Context context, int page, String gameName, String appId, String guild_id, String uid, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getfahaolist";
        params.put("page", String.valueOf(page));
        params.put("appId", appId);
        params.put("guild_id", guild_id);
        params.put("uid", uid);
        params.put("r", r);
        // gameName goes out under the key game_name; the other five arguments keep their own names
        // as keys.
        params.put("game_name", gameName);
        String url = "https://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取热门公会发号*/
    public static void getHotGuildFahao(Context context, DataCallback callback) {
        // Sends r alone, so the tag and the only parameter are the same string.
        RequestParams params = new RequestParams();
        String r = "guild/fahao/gethotguildfahao";
        params.put("r", r);
        String url = "https://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取已申请该发号的公会列表*/
    public static void getAppliedFahaoGuild(Context context, String ft_id, int page, DataCallback callback) {
        // ft_id is sent as given and page as a decimal string.
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getappliedfahaoguild";
        params.put("ft_id", ft_id);
        params.put("page", String.valueOf(page));
        params.put("r", r);
        String url = "https://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取用户中心的我的公会*/
    public static void getUserCenterMyGuild(Context context, String uid, DataCallback callback) {
        // Takes only uid besides r.
        RequestParams params = new RequestParams();

        String r = "guild/user/usercentermyguild";
        params.put("uid", uid);
        params.put("r", r);
        String url = "https://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*根据公会id获取发号列表*/
    public static void getFahaoListByGuildId(Context context, String uid, String guild_id, int type, int curPage, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getfahaolistbyguildid";
        // curPage is copied into page unchanged. type and page are both sent as decimal strings: a
        // type of 1 and a curPage of 2 go out as '1' and '2'.
        int page = curPage;
        params.put("uid", uid);
        params.put("guild_id", guild_id);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("r", r);
        String url = "https://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /**
     * 根据类型获取我的公会卡
     */
    public static void getMyGuildCard(Context context, String uid, String time, int type, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getmyguildcard";
        params.put("uid", uid);
        params.put("time", time);
        params.put("type", String.valueOf(type));
        params.put("r", r);
        String url = "https://api3.service.example/index.php";

        // The tag appends '-' and the type, so a type of 2 tags responses
        // 'guild/fahao/getmyguildcard-2', letting one callback tell apart results for different
        // types.
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r + "-" + type, callback);
    }

    /*获取公会申请发号的详情*/
    public static void getGuildApplyFahaoDetail(Context context, String apply_id, String uid, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getguildapplyfahaodetail";
        // apply_id is sent under the key id.
        String id = apply_id;
        params.put("id", id);
        params.put("uid", uid);
        params.put("r", r);
        String url = "https://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取发号详情*/
    public static void getFahaoDetail(Context context, String id, String guild_id, String uid, DataCallback callback) {
        // Sends uid, id and guild_id alongside r.
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getfahaodetail";
        params.put("uid", uid);
        params.put("id", id);
        params.put("guild_id", guild_id);
        params.put("r", r);
        String url = "https://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*领取发号*/
    public static void getNumber(Context context, String ft_id, String guild_id, String uid, String deviceId, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getnumber";
        params.put("uid", uid);
        params.put("ft_id", ft_id);
        params.put("guild_id", guild_id);
        params.put("deviceId", deviceId);
        params.put("r", r);
        // The base is joined with '/index.php' below, which gives the same endpoint as the other
        // calls. deviceId is sent under that exact key.
        String url = "https://api3.service.example";
        HttpUtils.sendSignedRequestWithCallback(context, url + "/index.php", params, r, callback);
    }


    /**
     * Sends r alone, like getHotGuildFahao.
     */
    public static void getGuildPrivileges(Context context, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/privileges/info";
        params.put("r", r);
        String url = "https://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取公会的游戏*/
    public static void getGameByGuildId(Context context, String guild_id, DataCallback callback) {
        // Only guild_id is sent besides r.
        RequestParams params = new RequestParams();
        String r = "guild/guild/getGameByGuildId";
        params.put("guild_id", guild_id);
        params.put("r", r);
        String url = "https://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    public static void getFahaoByGameId(Context context, String appId, String guild_id, int type, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getFahaobyGameId";
        params.put("appId", appId);
        params.put("guild_id", guild_id);
        // The type argument is sent under the key page, as a decimal string.
        params.put("page", String.valueOf(type));
        params.put("r", r);
        String url = "https://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /**
     * Posts uid and ft_id; the tag is the plain r string.
     */
    public static void applyGuildFahao(Context context, String uid, String ft_id, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/guildapplyfahao";
        params.put("uid", uid);
        params.put("ft_id", ft_id);
        params.put("r", r);
        String url = "https://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }


    /**
     * 公会号规则接口
     */
    public static void getGuildRule(Context context, String gid, DataCallback callback) {
        // The id goes out under the key gid; other guild calls in this class use guild_id.
        RequestParams params = new RequestParams();
        String r = "guild/guild/guildrule";
        params.put("gid", gid);
        params.put("r", r);
        String url = "https://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /**
     * 添加好友
     */
    public static void sendFriendRequest(Context context, String uid, String fuid, String note, DataCallback callback) {
        // uid, fuid and note are sent unchanged alongside r.
        RequestParams params = new RequestParams();
        String r = "appapi/friend/FriendRequest";
        params.put("uid", uid);
        params.put("fuid", fuid);
        params.put("note", note);
        params.put("r", r);
        String url = "https://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

}
