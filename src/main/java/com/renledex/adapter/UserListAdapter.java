/*
 * Shows UserM records as rows with avatar, user name, gender icon and bio, and opens a user's
 * profile when the row is tapped. Every count and lookup reads the list given to the constructor
 * directly, and a holder caches each row's views.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.UserM;
import com.renledex.util.GenderIconUtils;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

    Context context;
    private List<UserM> users;
    private LayoutInflater inflater;

    public UserListAdapter(Context context, List<UserM> list) {
        this.context = context;
        this.users = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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

        UserViewHolder holder = null;
        // A new row is inflated and its views are cached; a recycled row keeps its holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_friend_list_item, null);
            holder = new UserViewHolder(this);
            holder.userView = convertView.findViewById(R.id.user);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.usernameView = (TextView) convertView.findViewById(R.id.username);
            holder.genderView = (ImageView) convertView.findViewById(R.id.gender);
            holder.bioView = (TextView) convertView.findViewById(R.id.bio);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
            // A recycled row's avatar is reset to the placeholder before the new load, so the
            // previous user's picture does not stay on screen while the image loads.
            holder.avatarView.setImageResource(R.drawable.syzx_avatar_player_small);
        }

        UserM user = (UserM) getItem(position);
        // String.valueOf turns the uid into the text passed as the "uid" extra.
        String uid = String.valueOf(user.getUid());
        String avatar = user.getAvatar();
        String username = user.getUsername();
        int gender = user.getGender();
        String bio = user.getBio();

        // The click listener is replaced on each bind so it carries this row's uid.
        holder.userView.setOnClickListener(new UserCenterClickListener(this, uid));
        ImageLoader.getInstance().displayImage(avatar, holder.avatarView);
        holder.usernameView.setText(username);
        // GenderIconUtils maps the gender value to a drawable resource.
        holder.genderView.setImageResource(GenderIconUtils.getGenderIcon(gender));
        holder.bioView.setText(bio);
        return convertView;
    }
}
