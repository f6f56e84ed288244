/*
 * Static helpers that each open one screen: they build an explicit Intent for the target activity
 * class, attach the extras that screen reads, and call startActivity or startActivityForResult on
 * the given Activity or Context. The extra keys are plain strings and must match what each target
 * reads. The same guild id travels as "gid" to some screens and as "guild_id" to others, so keys
 * cannot be swapped between helpers. Many helpers catch any exception and log it through LogUtil,
 * so a failed launch leaves the caller running; the others let exceptions reach the caller.
 */
package com.renledex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renledex.activity.AppDetailActivity;
import com.renledex.activity.ChatActivity;
import com.renledex.activity.ConsoleDetailActivity;
import com.renledex.activity.FavouriteActivity;
import com.renledex.activity.ForumActivity;
import com.renledex.activity.FriendActivity;
import com.renledex.activity.GameListActivity;
import com.renledex.activity.GuildCreateActivity;
import com.renledex.activity.GuildDataActivity;
import com.renledex.activity.GuildDetailActivity;
import com.renledex.activity.GuildGiftbagApplyActivity;
import com.renledex.activity.GuildGiftbagInfoActivity;
import com.renledex.activity.GuildGiftbagManagementActivity;
import com.renledex.activity.GuildGiftbagSearchActivity;
import com.renledex.activity.GuildManageActivity;
import com.renledex.activity.GuildMemberManageActivity;
import com.renledex.activity.GuildMemberVerifyActivity;
import com.renledex.activity.GuildNoticeActivity;
import com.renledex.activity.GuildPresidentApplyGiftbagActivity;
import com.renledex.activity.GuildPrivilegeActivity;
import com.renledex.activity.GuildSearchActivity;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.RecentVisitorActivity;
import com.renledex.activity.SearchActivity;
import com.renledex.activity.SubjectDetailActivity;
import com.renledex.activity.TrendActivity;
import com.renledex.activity.TypeActivity;
import com.renledex.activity.UserBindMobileActivity;
import com.renledex.activity.UserCenterActivity;
import com.renledex.activity.UserDetailsActivity;
import com.renledex.activity.UsrApplyedGuildGiftbagActivity;
import com.renledex.activity.UsrCenterGuildActivity;
import com.renledex.bean.Guild;
import com.renledex.chat.activity.MessageActivity;

/**
 * Activity open / startup helpers.
 */
public class ActivityNavigator {
    
    /**
     * Tag built once from this class and passed to every LogUtil.error call here.
     */
    private static final String logTag = LogUtil.makeLogTag(ActivityNavigator.class);
    
    /**
     * Opens the user's guild page with no extras; there is no catch, so launch errors reach the
     * caller.
     */
    public static void openUsrCenterGuild(Activity activity) {
        Intent intent = new Intent(activity, UsrCenterGuildActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts login so the outcome comes back to activity.onActivityResult tagged with requestCode;
     * a launch failure is only logged, and the caller then receives no result.
     */
    public static void openLoginForResult(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * Opens the same screen as openGuildManage, but for a result. The Guild goes under "guild"
     * through putExtra's Serializable or Parcelable overload, which Guild must satisfy for this to
     * compile.
     */
    public static void openGuildManageForResult(Activity activity, int requestCode, Guild guild) {
        try {
            Intent intent = new Intent(activity, GuildManageActivity.class);
            intent.putExtra("guild", guild);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * Passes the game name under "game_name" for the giftbag search screen.
     */
    public static void openGuildGiftbagSearch(Activity activity, String gameName) {
        Intent intent = new Intent(activity, GuildGiftbagSearchActivity.class);
        intent.putExtra("game_name", gameName);
        activity.startActivity(intent);
    }

    /**
     * Both ids travel as strings, keyed "ft_id" and "guild_id"; openGuildGiftbagApply reuses the
     * same "ft_id" key.
     */
    public static void openGuildGiftbagInfo(Activity activity, String ftId, String guildId) {
        Intent intent = new Intent(activity, GuildGiftbagInfoActivity.class);
        intent.putExtra("ft_id", ftId);
        intent.putExtra("guild_id", guildId);
        activity.startActivity(intent);
    }

    /**
     * The friend's uid goes under "fuid" and the display name under "friendUsername", next to the
     * current user's "uid".
     */
    public static void openChat(Activity activity, String uid, String friendUid, String friendUsername) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("fuid", friendUid);
        intent.putExtra("friendUsername", friendUsername);
        activity.startActivity(intent);
    }

    /**
     * all=true sends mode 0 and omits uid; false sends mode 1 with uid. openGameListForUser sends
     * a third value, 2, so GameListActivity reads its variant from the int under "mode".
     */
    public static void openGameList(Activity activity, String uid, boolean all) {
        Intent intent = new Intent(activity, GameListActivity.class);
        if (all) {
            intent.putExtra("mode", 0);
        } else {
            intent.putExtra("mode", 1);
            intent.putExtra("uid", uid);
        }
        activity.startActivity(intent);
    }

    /**
     * Takes no extras; it can be opened from any Context, and launch errors are logged.
     */
    public static void openUserBindMobile(Context context) {
        try {
            Intent intent = new Intent(context, UserBindMobileActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * Hands the whole Guild object to the data screen under "guild", not just an id.
     */
    public static void openGuildData(Context context, Guild guild) {
        try {
            Intent intent = new Intent(context, GuildDataActivity.class);
            intent.putExtra("guild", guild);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * The verification screen is keyed by the guild id under "gid".
     */
    public static void openGuildMemberVerify(Context context, String guildId) {
        try {
            Intent intent = new Intent(context, GuildMemberVerifyActivity.class);
            intent.putExtra("gid", guildId);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * The id goes under "appIdNew", not the "appId" key that openConsoleDetail and
     * openSearchAccount use, so the two screens do not read the same key.
     */
    public static void openAppDetail(Context context, String appId, String appName) {
        try {
            Intent intent = new Intent(context, AppDetailActivity.class);
            intent.putExtra("appIdNew", appId);
            intent.putExtra("appName", appName);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, "startAppDetail", e);
        }
    }

    /**
     * Carries all four options. openForumUrl opens the same screen with only "url", so there the
     * other three extras are absent and the target sees their defaults.
     */
    public static void openForum(Context context, String url, String orientation, String title,
            boolean signOn) {
        try {
            Intent intent = new Intent(context, ForumActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("orientation", orientation);
            intent.putExtra("title", title);
            intent.putExtra("signOn", signOn);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, "startForum", e);
        }
    }

    /**
     * The manage flag travels under "manage" next to "gid"; both values of the flag open the same
     * screen.
     */
    public static void openGuildMemberManage(Context context, String guildId, boolean manage) {
        try {
            Intent intent = new Intent(context, GuildMemberManageActivity.class);
            intent.putExtra("gid", guildId);
            intent.putExtra("manage", manage);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * Opens the list of giftbags the user applied for; it takes no extras and has no catch.
     */
    public static void openUsrApplyedGuildGiftbag(Activity activity) {
        Intent intent = new Intent(activity, UsrApplyedGuildGiftbagActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The giftbag id goes under "ft_id", the key openGuildGiftbagInfo also uses.
     */
    public static void openGuildGiftbagApply(Activity activity, String ftId) {
        Intent intent = new Intent(activity, GuildGiftbagApplyActivity.class);
        intent.putExtra("ft_id", ftId);
        activity.startActivity(intent);
    }

    /**
     * Sends the uid and username under keys of the same names.
     */
    public static void openTrend(Activity activity, String uid, String username) {
        Intent intent = new Intent(activity, TrendActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("username", username);
        activity.startActivity(intent);
    }

    /**
     * Plain login with no result; use openLoginForResult when the caller must react to the
     * outcome.
     */
    public static void openLogin(Context context) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * The notice screen gets the full Guild under "guild".
     */
    public static void openGuildNotice(Context context, Guild guild) {
        try {
            Intent intent = new Intent(context, GuildNoticeActivity.class);
            intent.putExtra("guild", guild);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * The privilege screen reads "guild_id", not "gid".
     */
    public static void openGuildPrivilege(Context context, String guildId) {
        try {
            Intent intent = new Intent(context, GuildPrivilegeActivity.class);
            intent.putExtra("guild_id", guildId);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * Opens SearchActivity on tab index 4 through its currentTabKey constant, with the type id and
     * name.
     */
    public static void openSearchType(Context context, String typeId, String typeName) {
        try {
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra(SearchActivity.currentTabKey, 4);
            intent.putExtra("typeId", typeId);
            intent.putExtra("typeName", typeName);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, "startSearchType", e);
        }
    }

    /**
     * Friend list with no extras; exceptions propagate.
     */
    public static void openFriend(Activity activity) {
        Intent intent = new Intent(activity, FriendActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Variant for an Activity only. openGuildDetailByContext sends the same "gid" extra from any
     * Context and logs failures.
     */
    public static void openGuildDetail(Activity activity, String guildId) {
        Intent intent = new Intent(activity, GuildDetailActivity.class);
        intent.putExtra("gid", guildId);
        activity.startActivity(intent);
    }

    /**
     * Opens the chat room screen from the chat package, keyed by "roomId" and "roomName", which
     * differ from openChat's per-friend keys.
     */
    public static void openMessage(Activity activity, String roomId, String roomName) {
        Intent intent = new Intent(activity, MessageActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        activity.startActivity(intent);
    }

    /**
     * Context variant with no result; compare openGuildManageForResult.
     */
    public static void openGuildManage(Context context, Guild guild) {
        try {
            Intent intent = new Intent(context, GuildManageActivity.class);
            intent.putExtra("guild", guild);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * User center keyed by "uid".
     */
    public static void openUserCenter(Context context, String uid) {
        try {
            Intent intent = new Intent(context, UserCenterActivity.class);
            intent.putExtra("uid", uid);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * Same SearchActivity as openSearchType but on tab index 5, passing the app id under "appId"
     * together with the app name.
     */
    public static void openSearchAccount(Context context, String appId, String appName) {
        try {
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra(SearchActivity.currentTabKey, 5);
            intent.putExtra("appName", appName);
            intent.putExtra("appId", appId);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, "startSearchAccount", e);
        }
    }

    /**
     * User details keyed by "uid"; there is no catch.
     */
    public static void openUserDetails(Activity activity, String uid) {
        Intent intent = new Intent(activity, UserDetailsActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    /**
     * The create screen receives a Guild under "guild".
     */
    public static void openGuildCreate(Context context, Guild guild) {
        try {
            Intent intent = new Intent(context, GuildCreateActivity.class);
            intent.putExtra("guild", guild);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * Same extra as openGuildDetail, but it accepts any Context and logs launch failures.
     */
    public static void openGuildDetailByContext(Context context, String guildId) {
        try {
            Intent intent = new Intent(context, GuildDetailActivity.class);
            intent.putExtra("gid", guildId);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * TypeActivity gets the same two keys openSearchType sends, but no tab index.
     */
    public static void openType(Context context, String typeId, String typeName) {
        try {
            Intent intent = new Intent(context, TypeActivity.class);
            intent.putExtra("typeId", typeId);
            intent.putExtra("typeName", typeName);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, "startTypeActivity", e);
        }
    }

    /**
     * Recent visitors for the given uid.
     */
    public static void openRecentVisitor(Activity activity, String uid) {
        Intent intent = new Intent(activity, RecentVisitorActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    /**
     * The search term goes under "keyword".
     */
    public static void openGuildSearch(Context context, String keyword) {
        try {
            Intent intent = new Intent(context, GuildSearchActivity.class);
            intent.putExtra("keyword", keyword);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    /**
     * Console detail, with "appId" and "appName".
     */
    public static void openConsoleDetail(Context context, String appId, String appName) {
        try {
            Intent intent = new Intent(context, ConsoleDetailActivity.class);
            intent.putExtra("appId", appId);
            intent.putExtra("appName", appName);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, "startConsoleDetailActivity", e);
        }
    }

    /**
     * The uid key comes from FavouriteActivity.uidKey, so the target class owns the key name.
     */
    public static void openFavourite(Activity activity, String uid) {
        Intent intent = new Intent(activity, FavouriteActivity.class);
        intent.putExtra(FavouriteActivity.uidKey, uid);
        activity.startActivity(intent);
    }

    /**
     * Forum entry that carries only the URL; see openForum for the full set of extras.
     */
    public static void openForumUrl(Context context, String url) {
        try {
            Intent intent = new Intent(context, ForumActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, "startForum", e);
        }
    }

    /**
     * Sends mode 2 plus uid; see openGameList for modes 0 and 1.
     */
    public static void openGameListForUser(Activity activity, String uid) {
        Intent intent = new Intent(activity, GameListActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    /**
     * The subject id is keyed by AppUtils.subjectIdKey.
     */
    public static void openSubjectDetail(Context context, String subjectId) {
        try {
            Intent intent = new Intent(context, SubjectDetailActivity.class);
            intent.putExtra(AppUtils.subjectIdKey, subjectId);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, "startSubjectDetailActivity", e);
        }
    }

    /**
     * Takes a Context but has no try/catch, so launch errors reach the caller.
     */
    public static void openGuildGiftbagManagement(Context context, String guildId) {
        Intent intent = new Intent(context, GuildGiftbagManagementActivity.class);
        intent.putExtra("guild_id", guildId);
        context.startActivity(intent);
    }

    /**
     * Sends the same "guild_id" extra as openGuildGiftbagManagement, also without a catch.
     */
    public static void openGuildPresidentApplyGiftbag(Context context, String guildId) {
        Intent intent = new Intent(context, GuildPresidentApplyGiftbagActivity.class);
        intent.putExtra("guild_id", guildId);
        context.startActivity(intent);
    }
}
