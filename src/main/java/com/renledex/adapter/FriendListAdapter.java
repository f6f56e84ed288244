/*
 * Shows a list of users with avatar, name, bio and one action button, and handles adding and
 * removing friends from that button. With showFriendAction set, the button offers cancel-following
 * for friends and add-friend for everyone else; without it, the button always reads add-friend.
 * Adding goes through addFriend to AddFriendHelper, or to the login screen. Removing goes through
 * confirmDeleteFriend, DeleteFriendConfirmListener and DeleteFriendResponseHandler, which removes
 * the user from users and refreshes the list.
 */
package com.renledex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.activity.LoginActivity;
import com.renledex.bean.User;
import com.renledex.touch.TouchFilterListener;
import com.renledex.util.AddFriendHelper;
import com.renledex.util.AndroidUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    static final String TAG = LogUtil.makeLogTag(FriendListAdapter.class);

    Context context;
    /**
     * This is the caller's list itself, and a successful delete removes the user from it, so the
     * caller sees the change.
     */
    List<User> users;
    DisplayImageOptions imageOptions;
    /**
     * Also read by FriendActionClickListener to choose between removing and adding when the button
     * is tapped.
     */
    boolean showFriendAction = false;
    int mode;// 列表模式，为2时已是好友的用户不再添加

    public FriendListAdapter(Context context, List<User> users, boolean showFriendAction, int mode) {
        this.context = context;
        this.users = users;
        this.showFriendAction = showFriendAction;
        this.mode = mode;
        initImageOptions();
    }

    /**
     * Called from FriendActionClickListener. Analytics failures are swallowed so they never block
     * the action.
     */
    final void addFriend(User user) {
        try {
            MobclickAgent.onEvent(context, "other", "添加好友", 1);
        } catch (Exception e) {}

        String myUid = AndroidUtils.getRenledexString(context, "uid");
        // With no stored uid, the login screen is opened instead of the add-friend dialog.
        if (!StringUtils.isEmpty(myUid)) {
            // 已经是我的好友了,就不用再添加了
            if (mode == 2 && user.getIsFriend() == 1) {
                return;
            }

            // The dialog gets the stored uid as the sender and the row user's uid as the target.
            String fromUid = myUid;
            String toUid = user.getUid();
            AddFriendHelper.showAddFriendDialog(context, fromUid, toUid);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The default avatar covers loading, empty URIs and failed loads.
     */
    private void initImageOptions() {
        // 头像图片的显示选项
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar)
                .showImageForEmptyUri(R.drawable.avatar)
                .showImageOnFail(R.drawable.avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Only the confirm button acts; DeleteFriendConfirmListener then sends the delete request for
     * this user.
     */
    final void confirmDeleteFriend(User user) {
        new AlertDialog.Builder(context).setTitle(R.string.tip).setMessage(R.string.delet_friend)
                .setPositiveButton(R.string.confirm, new DeleteFriendConfirmListener(this, user))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public int getCount() {
        // users must not be null, since there is no null check here.
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        // Views are inflated and cached in a FriendViewHolder only for a new row; recycled rows
        // reuse the holder from the tag.
        if (convertView == null) {
            holder = new FriendViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.friend_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarImageView);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.signView = (TextView) convertView.findViewById(R.id.signTextView);
            holder.sendButton = (Button) convertView.findViewById(R.id.sendmsgButton);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        User user = users.get(position);
        ImageLoader.getInstance().displayImage(users.get(position).getAvatar(),
            holder.avatarView, imageOptions);
        // An empty name or bio clears that text view, so a recycled row never shows the previous
        // user's text.
        if (!StringUtils.isEmpty(user.getUserName())) {
            holder.nameView.setText(users.get(position).getUserName());
        } else {
            holder.nameView.setText("");
        }

        if (!StringUtils.isEmpty(user.getBio())) {
            holder.signView.setText(users.get(position).getBio());
        } else {
            holder.signView.setText("");
        }

        // Friends get the gray cancel-following style and other users the blue add-friend style.
        // Without showFriendAction, only the text is set.
        if (showFriendAction) {
            if (user.getIsFriend() == 1) {// 如果是好友，按钮为取消好友
                holder.sendButton.setText(R.string.cancle_attention);
                holder.sendButton.setBackgroundResource(R.drawable.btn_gray_selector);
                holder.sendButton.setTextColor(context.getResources().getColor(
                    R.color.btn_gray_text_color));
            } else {
                holder.sendButton.setText(R.string.addTofriend);
                holder.sendButton.setBackgroundResource(R.drawable.btn_blue_selector);
                holder.sendButton.setTextColor(Color.WHITE);
            }
        } else {
            holder.sendButton.setText(R.string.addTofriend);
        }

        // Listeners are replaced on every bind so they act on this row's user.
        holder.sendButton.setOnClickListener(new FriendActionClickListener(this, user));

        // 点击头像可以打开个人主页
        holder.avatarView.setOnTouchListener(new TouchFilterListener());
        holder.avatarView.setOnClickListener(new FriendAvatarClickListener(this, user));
        return convertView;
    }
}
