/*
 * Shows friend messages, turning each UserM into a row with avatar, name, gender icon, note and a
 * type button. Tapping the avatar opens the user center for that row's uid. On a "friend" row, the
 * button opens a dialog whose confirm button posts an agree request with the stored uid, the row's
 * uid and its notify id. AddFriendResponseHandler then reports the outcome as a toast. The uid
 * comes from preferences and is read once, at construction.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.UserM;
import com.renledex.config.Config;
import com.renledex.util.GenderIconUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.widget.ThemedDialog;

import java.util.List;

/**
 * 朋友消息 Adapter
 */
public class FriendMessageAdapter extends BaseAdapter {
    /**
     * Log tag, shared with AddFriendResponseHandler.
     */
    static final String TAG = LogUtil.makeLogTag(FriendMessageAdapter.class);
    /**
     * Package-visible so the listeners and response handler can show toasts and start activities.
     */
    Context context;
    /**
     * The caller's list is kept and rendered directly, so changes to it show after
     * notifyDataSetChanged.
     */
    private List<UserM> userList;
    private LayoutInflater inflater;
    private DisplayImageOptions avatarOptions;
    String uid;
    public FriendMessageAdapter(Context context, List<UserM> userList) {
        this.context = context;
        this.userList = userList;
        this.inflater = LayoutInflater.from(context);
        this.avatarOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.syzx_avatar_player_small);
        // Read once from the "renledex" preferences, with "" when unset; later changes to that
        // preference are not seen by this adapter.
        this.uid = PreferenceUtils.getStringPrefFrom(context, "renledex", "uid", "");
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendMessageViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the XML root are not applied.
            convertView = inflater.inflate(R.layout.adapter_friend_message_list_item, null);
            viewHolder = new FriendMessageViewHolder(this);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.username = (TextView) convertView.findViewById(R.id.username);;
            viewHolder.gender = (ImageView) convertView.findViewById(R.id.gender);
            viewHolder.note = (TextView) convertView.findViewById(R.id.note);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendMessageViewHolder) convertView.getTag();
            // A recycled row still shows the previous user's avatar, so the placeholder is
            // restored before the new image loads.
            viewHolder.avatar.setImageResource(R.drawable.syzx_avatar_player_small);
        }
        UserM userM = (UserM) getItem(position);
        String fuid = String.valueOf(userM.getUid());
        String avatarUrl = userM.getAvatar();
        String username = userM.getUsername();
        int gender = userM.getGender();
        String type = userM.getType();
        String notifyId = userM.getNotifyId();
        final String note = userM.getNote();
        ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.avatar, avatarOptions);
        // A new listener on every bind, so a recycled row opens the current row's user and not the
        // one it showed before.
        viewHolder.avatar.setOnClickListener(new UserCenterClickListener2(this, fuid));
        viewHolder.username.setText(username);
        viewHolder.gender.setImageResource(GenderIconUtils.getGenderIcon(gender));
        // 同意
        if (type.equals("friend")) {
            // A "friend" row gets the selector background; the else branch gives every other type
            // the agree text on a transparent background.
            viewHolder.type.setText(R.string.type_friend);
            viewHolder.type.setBackgroundResource(R.drawable.general_small_btn_selector);
        } else {
            viewHolder.type.setText(R.string.type_agree);
            viewHolder.type.setBackgroundResource(android.R.color.transparent);
        }
        // Attached for every type, but the listener acts only when type is "friend".
        viewHolder.type.setOnClickListener(new AgreeAddFriendClickListener(this, type, note, fuid, notifyId));
        viewHolder.note.setText(note);
        return convertView;
    }

    /**
     * 同意加好友
     * @param fuid 对方的 uid
     * @param notifyId 消息id
     */
    final void agreeAddFriend(String uid, String fuid, String notifyId) {
        // Posts uid, fuid and notifyId as form parameters to the URL from Config.
        // AddFriendResponseHandler handles the reply asynchronously; it only shows toasts and
        // leaves userList unchanged.
        AsyncHttpClient httpClient = HttpUtils.getClient();
        String url = Config.getAgreeAddFriendUrl(context);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("fuid", fuid);
        params.put("notifyId", notifyId);
        httpClient.post(url, params, new AddFriendResponseHandler(this));
    }

    /**
     * 显示加好友的对话框
     */
    final void showAddFriendDialog(String note, String uid, String fuid, String notifyId) {
        // A new dialog is built on every call; confirm sends the request and then dismisses, while
        // cancel only dismisses.
        final ThemedDialog dlg = new ThemedDialog(context, R.style.myDialog);
        final View dlgView = LayoutInflater.from(context).inflate(R.layout.dialog_add_friend, null);
        dlg.setContentView(dlgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView noteTextView = (TextView) dlgView.findViewById(R.id.note);
        noteTextView.setText(note);
        View addButton = dlgView.findViewById(R.id.addButton);
        addButton.setOnClickListener(new AddFriendConfirmListener(this, uid, fuid, notifyId, dlg));
        View cancleButton = dlgView.findViewById(R.id.cancleButton);
        cancleButton.setOnClickListener(new DismissDialogListener(this, dlg));
        dlg.show();
    }
}
