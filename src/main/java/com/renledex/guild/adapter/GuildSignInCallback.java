/*
 * Applies the reply to a guild sign-in request. The body is parsed as JSON into ResultM; any
 * non-empty message is shown as a toast, and any errcode other than -1 counts as success. On
 * success the guilds with the matching gid are flagged, the list redraws, and the current time is
 * stored as a preference keyed by uid and gid. A reply that does not parse gives a system-error
 * toast.
 */
package com.renledex.guild.adapter;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.Guild;
import com.renledex.bean.ResultM;
import com.renledex.guild.widget.GuildItemOptonsView;
import com.renledex.util.GsonUtils;
import com.renledex.util.LoginStore;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

/**
 * Handles the sign-in reply and marks the option and its guild as signed in after a successful reply.
 */
class GuildSignInCallback extends AsyncHttpResponseHandler {
    private final Context context;
    private final GuildItemOptonsView optionView;
    private final String gid;
	final GuildListAdapter adapter;

    GuildSignInCallback(GuildListAdapter adapter, Context context, GuildItemOptonsView optionView, String gid) {
    	this.adapter = adapter;
        this.context = context;
        this.optionView = optionView;
        this.gid = gid;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
    	ToastUtils.showToastRes(context, R.string.network_error);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The bytes are decoded with the platform default charset.
        String string = new String(bytes);
        ResultM result = GsonUtils.fromJson(string, ResultM.class);
        if (result != null) {
            String msg = result.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showToastText(context, msg);
            }
            // Only -1 is treated as failure here; 0, 1 or any other code marks the guild signed.
            if (result.getErrcode() != -1) {
                optionView.setText(R.string.guild_has_sign_in);
                optionView.setNotify(false);
                // The guild is marked too, so a rebound or recycled row shows the right label.
                for (int k = 0; k < adapter.getCount(); k++) {
                    Guild guild = (Guild) adapter.getItem(k);
                    if (gid.equals(guild.getGid())) {
                        guild.setIs_sign(true);
                    }
                }
                // Redraw runs after the flags are set, so rebinding rows shows the signed-in label
                // from bindOptions.
                adapter.notifyDataSetChanged();
                // The key joins uid and gid with a dash, e.g. "42-7" for uid 42 and gid 7, and the
                // value is epoch milliseconds.
                PreferenceUtils.putLongPref(context, LoginStore.getUid(context) + "-" + gid,
                		System.currentTimeMillis());
            }
        } else
        	ToastUtils.showToastRes(context, R.string.system_error);
    }
}
