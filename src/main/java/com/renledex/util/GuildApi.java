package com.renledex.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.renledex.callback.DataCallback;

public class GuildApi {

    public static void getGameList(Context context, int page,
                                   DataCallback callback) {
        RequestParams params = new RequestParams();

        String r = "appapi/single/GetGameList";
        params.a("page", String.valueOf(page));
        params.a("r", r);

        String url = "http://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);

    }

    /*用户登录*/
    public static void login(Context context, String username, String password, String vuid, DataCallback callback) {
        RequestParams paras = new RequestParams();
        String r = "and/anduser/userindex";
        paras.a("username", username);
        paras.a("password", password);
        paras.a("vuid", vuid);
        paras.a("r", r);
        String url = "https://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, paras, r + vuid, callback);
    }

    /*删除公会卡*/
    public static void deleteGuildCard(Context context, int type, String id, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/delguildcard";
        params.a("uid", String.valueOf(type));
        params.a("id", id);
        params.a("r", r);
        String url = "http://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取公会发号列表*/
    public static void getFahaoList(Context context, int page, String gameName, String appId, String guild_id, String uid, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getfahaolist";
        params.a("page", String.valueOf(page));
        params.a("appId", appId);
        params.a("guild_id", guild_id);
        params.a("uid", uid);
        params.a("r", r);
        params.a("game_name", gameName);
        String url = "http://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取热门公会发号*/
    public static void getHotGuildFahao(Context context, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/gethotguildfahao";
        params.a("r", r);
        String url = "http://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取已申请该发号的公会列表*/
    public static void getAppliedFahaoGuild(Context context, String ft_id, int page, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getappliedfahaoguild";
        params.a("ft_id", ft_id);
        params.a("page", String.valueOf(page));
        params.a("r", r);
        String url = "http://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取用户中心的我的公会*/
    public static void getUserCenterMyGuild(Context context, String uid, DataCallback callback) {
        RequestParams params = new RequestParams();

        String r = "guild/user/usercentermyguild";
        params.a("uid", uid);
        params.a("r", r);
        String url = "http://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*根据公会id获取发号列表*/
    public static void getFahaoListByGuildId(Context context, String uid, String guild_id, int type, int curPage, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getfahaolistbyguildid";
        int page = curPage;
        params.a("uid", uid);
        params.a("guild_id", guild_id);
        params.a("type", String.valueOf(type));
        params.a("page", String.valueOf(page));
        params.a("r", r);
        String url = "http://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /**
     * 根据类型获取我的公会卡
     */
    public static void getMyGuildCard(Context context, String uid, String time, int type, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getmyguildcard";
        params.a("uid", uid);
        params.a("time", time);
        params.a("type", String.valueOf(type));
        params.a("r", r);
        String url = "http://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r + "-" + type, callback);
    }

    /*获取公会申请发号的详情*/
    public static void getGuildApplyFahaoDetail(Context context, String apply_id, String uid, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getguildapplyfahaodetail";
        String id = apply_id;
        params.a("id", id);
        params.a("uid", uid);
        params.a("r", r);
        String url = "http://api3.service.example/index.php";

        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取发号详情*/
    public static void getFahaoDetail(Context context, String id, String guild_id, String uid, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getfahaodetail";
        params.a("uid", uid);
        params.a("id", id);
        params.a("guild_id", guild_id);
        params.a("r", r);
        String url = "http://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*领取发号*/
    public static void getNumber(Context context, String ft_id, String guild_id, String uid, String deviceId, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getnumber";
        params.a("uid", uid);
        params.a("ft_id", ft_id);
        params.a("guild_id", guild_id);
        params.a("deviceId", deviceId);
        params.a("r", r);
        String url = "http://api3.service.example";
        HttpUtils.sendSignedRequestWithCallback(context, url + "/index.php", params, r, callback);
    }


    public static void getGuildPrivileges(Context context, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/privileges/info";
        params.a("r", r);
        String url = "http://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /*获取公会的游戏*/
    public static void getGameByGuildId(Context context, String guild_id, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/guild/getGameByGuildId";
        params.a("guild_id", guild_id);
        params.a("r", r);
        String url = "http://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    public static void getFahaoByGameId(Context context, String appId, String guild_id, int type, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/getFahaobyGameId";
        params.a("appId", appId);
        params.a("guild_id", guild_id);
        params.a("page", String.valueOf(type));
        params.a("r", r);
        String url = "http://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    public static void applyGuildFahao(Context context, String uid, String ft_id, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/fahao/guildapplyfahao";
        params.a("uid", uid);
        params.a("ft_id", ft_id);
        params.a("r", r);
        String url = "http://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }


    /**
     * 公会号规则接口
     */
    public static void getGuildRule(Context context, String gid, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "guild/guild/guildrule";
        params.a("gid", gid);
        params.a("r", r);
        String url = "http://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

    /**
     * 添加好友
     */
    public static void sendFriendRequest(Context context, String uid, String fuid, String note, DataCallback callback) {
        RequestParams params = new RequestParams();
        String r = "appapi/friend/FriendRequest";
        params.a("uid", uid);
        params.a("fuid", fuid);
        params.a("note", note);
        params.a("r", r);
        String url = "http://api3.service.example/index.php";
        HttpUtils.sendSignedRequestWithCallback(context, url, params, r, callback);
    }

}
