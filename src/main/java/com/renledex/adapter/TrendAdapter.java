/*
 * Drives the trend feed list. Each row shows a user's action, chosen by the trend's numeric type,
 * with an avatar, a relative time and either a game block, a friend block or neither. The adapter
 * owns a cursor of visible downloads from AppProvider and an observer on it, so download changes
 * requery the cursor and redraw the list. The game button label is chosen from that cursor, the
 * application's app list and the package manager. Click listeners are built on each bind and read
 * the adapter's package-visible context, cursor, download helper, app and uid, so they act on the
 * same state the labels were drawn from.
 */
package com.renledex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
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
import com.renledex.activity.TrendActivity;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.Appl;
import com.renledex.bean.Trends;
import com.renledex.providers.AppProvider;
import com.renledex.providers.DownloadQuery;
import com.renledex.touch.TouchFilterListener;
import com.renledex.util.AddFriendHelper;
import com.renledex.util.AndroidUtils;
import com.renledex.util.AppUtils;
import com.renledex.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 动态列表适配器
 *
 */
public class TrendAdapter extends BaseAdapter {

    /**
     * Listeners build intents and start activities from this context.
     */
    Context context;
    /**
     * Created with the adapter, so its Handler binds to the looper of the thread that builds the
     * adapter, and change callbacks run on that thread.
     */
    private CursorChangeObserver cursorObserver = new CursorChangeObserver(this);
    private List<Trends> trends;
    /**
     * GameActionClickListener2 also uses this to pause, resume and restart downloads by row id.
     */
    AppProvider downloadHelper;
    /**
     * Null when the download query returns no cursor. It is shared with GameActionClickListener2,
     * which reads its current row after a URL match.
     */
    Cursor cursor;
    RenledexApplication app;

    /**
     * The stored login uid; FollowClickListener treats an empty value as signed out.
     */
    String uid;
    private String username;

    /**
     * The context must be a TrendActivity whose application is a RenledexApplication. Any other
     * context fails the casts with a ClassCastException.
     */
    public TrendAdapter(Context context, List<Trends> trends) {
        this.trends = trends;
        this.context = context;
        app = (RenledexApplication) context.getApplicationContext();

        // Only downloads flagged visible in the downloads UI are queried, and this one cursor
        // serves every row's label and click.
        downloadHelper = new AppProvider(context.getContentResolver(), context.getPackageName());
        final DownloadQuery query = new DownloadQuery();
        final Cursor c = downloadHelper.queryDownloads(query.setOnlyIncludeVisibleInDownloadsUi(true));
        cursor = c;
        if (c != null)
            ((TrendActivity) context).startManagingCursor(c);
        if (cursor != null)
            cursor.registerContentObserver(cursorObserver);

        initOptions();
        // Read once here; nothing in this class refreshes them.
        uid = AndroidUtils.getRenledexString(context, "uid");
        username = AndroidUtils.getRenledexString(context, "username");
    }

    private DisplayImageOptions displayOptions;

    /**
     * Avatars, game icons and friend pictures all use these options. The avatar drawable shows
     * while loading, for an empty URI and on failure, and results are cached in memory and on
     * disk.
     */
    private void initOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar)
                .showImageForEmptyUri(R.drawable.avatar)
                .showImageOnFail(R.drawable.avatar)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Opens the add-friend dialog through AddFriendHelper, passing both arguments on unchanged;
     * FollowClickListener calls it for signed-in users.
     */
    final void showToast(String fuid, String fuserName) {
        AddFriendHelper.showAddFriendDialog(context, fuid, fuserName);
    }

    /**
     * Chooses the game button label. The download cursor is checked first, then the application's
     * app list, then the package manager. With an empty URL the label is left as the caller set it.
     */
    private void updateButtonText(String appid, String downloadUrl, String packageName, Button button) {
        if (!"".equals(downloadUrl) && downloadUrl.length() != 0) {
            if (AppUtils.containsCursorUri(cursor, downloadUrl)) {
                final int idxStatus = cursor.getColumnIndexOrThrow("status");
                // These status values match the ones GameActionClickListener2 acts on: 2 pause, 4
                // resume, 8 launch or install, 16 restart. Status 1 keeps the caller's label, and
                // any other value falls back to whether the package is installed.
                switch (cursor.getInt(idxStatus)) {
                    case 1:
                        break;
                    case 2:// 下载中
                        button.setText(R.string.downloadind);
                        break;
                    case 4: // 暂停
                        button.setText(R.string.download_continue);
                        break;
                    case 8:// 下载完成
                        if (AndroidUtils.isPackageInstalled(context, packageName)) {
                            button.setText(R.string.launch_game);
                        } else {
                            button.setText(R.string.install);
                        }
                        break;
                    case 16:// 下载失败
                        button.setText(R.string.download_game);
                        break;
                    default:
                        if (AndroidUtils.isPackageInstalled(context, packageName)) {
                            button.setText(R.string.launch_game);
                        } else {
                            button.setText(R.string.download_game);
                        }
                        break;
                }
            } else {
                // No download row: a listed app shows update when hasLatest is 1 and launch
                // otherwise; an unlisted app shows launch only if its package is installed.
                List<Appl> list = app.getAppls();
                int idx = list.indexOf(new Appl(appid));
                if (idx != -1) {
                    if (list.get(idx).getHasLatest() == 1) {
                        button.setText(R.string.update);

                    } else {
                        button.setText(R.string.launch_game);
                    }
                } else {
                    if (AndroidUtils.isPackageInstalled(context, packageName)) {
                        button.setText(R.string.launch_game);
                    } else {
                        button.setText(R.string.download_game);
                    }
                }
            }
        }
    }

    /**
     * Renders a post time relative to now. Within 24 hours, a post from an earlier calendar day
     * reads as the yestoday string plus HH:mm:ss. A same-day post reads as the just string under a
     * minute, as whole hours above an hour, and as whole minutes otherwise. Anything 24 hours or
     * older gets yyyy-MM-dd HH:mm:ss.
     */
    public String formatTime(long millis) {

        String timeText = "";

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);

        long now = System.currentTimeMillis();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(now);

        // Example: a post 90 seconds old gives "1" plus the minutes string; one exactly 3,600,000
        // ms old is not above an hour and gives 60 minutes; one 2.5 hours old gives 2 hours.
        if (now - millis < DateUtils.DAY_IN_MILLIS) {
            // Comparing the year first covers the turn of the year: a post at 23:50 on a year's
            // last day, viewed at 00:10 the next day, gives the yesterday text with 23:50:00.
            if (c2.get(Calendar.YEAR) > c.get(Calendar.YEAR)
                    || (c2.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                    && c2.get(Calendar.DAY_OF_YEAR) > c.get(Calendar.DAY_OF_YEAR))) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                timeText = context.getResources().getString(R.string.yestoday)
                        + sdf.format(c.getTime());
            } else {
                // A timestamp in the future gives a negative difference and so lands here as the
                // just string.
                if (now - millis < DateUtils.MINUTE_IN_MILLIS) {
                    timeText = context.getResources().getString(R.string.just);
                } else {
                    if (now - millis > DateUtils.HOUR_IN_MILLIS) {
                        int num = (int) ((now - millis) / DateUtils.HOUR_IN_MILLIS);
                        timeText = num
                                + context.getResources().getString(R.string.hours);
                    } else {
                        int num = (int) ((now - millis) / DateUtils.MINUTE_IN_MILLIS);
                        timeText = num
                                + context.getResources().getString(R.string.minutes);
                    }
                }
            }
        } else {
            // A difference of exactly one day or more takes this branch.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeText = sdf.format(c.getTime());
        }
        return timeText;
    }

    public int getCount() {
        return trends.size();
    }

    public Object getItem(int position) {
        return trends.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TrendViewHolder holder = null;
        // Inflation and view lookup happen only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new TrendViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.trend_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatarImageView);
            holder.username = (TextView) convertView.findViewById(R.id.usernameTextView);
            holder.action = (TextView) convertView.findViewById(R.id.actionTextView);
            holder.doAction = (TextView) convertView.findViewById(R.id.doActionTextView);
            holder.comment = (TextView) convertView.findViewById(R.id.commentTextView);
            holder.gameLayout = convertView.findViewById(R.id.layoutGame);
            holder.friendLayout = convertView.findViewById(R.id.layoutFriend);
            holder.picImage = (ImageView) convertView.findViewById(R.id.picImageView);
            holder.name = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.info = (TextView) convertView.findViewById(R.id.infoTextView);
            holder.gameButton = (Button) convertView.findViewById(R.id.gameButton);
            holder.friendPic = (ImageView) convertView.findViewById(R.id.friendPicImageView);
            holder.friendName = (TextView) convertView.findViewById(R.id.friendTextView);
            holder.addFriendButton = (Button) convertView.findViewById(R.id.addFriendButton);
            holder.date = (TextView) convertView.findViewById(R.id.dateTextView);

            convertView.setTag(holder);
        } else {
            holder = (TrendViewHolder) convertView.getTag();
        }

        Trends trend = trends.get(position);
        // An empty type skips the switch, and an unknown number falls to default, so in both cases
        // the game and friend blocks and their texts keep what the recycled row last showed. A
        // non-numeric type makes parseInt throw NumberFormatException.
        if (!StringUtils.isEmpty(trend.getType())) {
            switch (Integer.parseInt(trend.getType())) {
                // Each case sets both block visibilities and clears the texts it does not use, so
                // a recycled row does not show another item's values.
                case 1:
                    holder.gameLayout.setVisibility(View.VISIBLE);
                    holder.friendLayout.setVisibility(View.GONE);
                    holder.action.setText(R.string.action_play);
                    holder.doAction.setText(trend.getGameName());
                    holder.name.setText(trend.getGameName());
                    holder.info.setText(trend.getGameDetail());
                    holder.comment.setText("");
                    holder.gameButton.setText(R.string.open_game);
                    ImageLoader.getInstance().displayImage(trend.getAvatar(), holder.avatar, displayOptions);
                    ImageLoader.getInstance().displayImage(trend.getGameIcon(), holder.picImage, displayOptions);
                    // Runs after open_game is set, so that label remains when the download URL is
                    // empty.
                    updateButtonText(trend.getAppId(), trend.getDownloadUrl(), trend.getPackages(), holder.gameButton);
                    break;
                case 2:
                    holder.gameLayout.setVisibility(View.GONE);
                    holder.friendLayout.setVisibility(View.VISIBLE);
                    holder.action.setText(R.string.action_add);
                    holder.friendName.setText(trend.getFusername());
                    holder.doAction.setText(trend.getFusername());
                    holder.comment.setText("");
                    holder.name.setText("");
                    ImageLoader.getInstance().displayImage(trend.getAvatar(), holder.avatar, displayOptions);
                    ImageLoader.getInstance().displayImage(trend.getFriendAvatar(), holder.friendPic, displayOptions);
                    break;
                // Type 3 matches type 1 except for the action text and the comment view, which
                // shows the trend's comment.
                case 3:
                    holder.gameLayout.setVisibility(View.VISIBLE);
                    holder.friendLayout.setVisibility(View.GONE);
                    holder.action.setText(R.string.action_comment);
                    holder.doAction.setText(trend.getGameName());
                    holder.name.setText(trend.getGameName());
                    holder.info.setText(trend.getGameDetail());
                    holder.comment.setText(trend.getComment());
                    holder.gameButton.setText(R.string.open_game);
                    ImageLoader.getInstance().displayImage(trend.getAvatar(), holder.avatar, displayOptions);
                    ImageLoader.getInstance().displayImage(trend.getGameIcon(), holder.picImage, displayOptions);
                    updateButtonText(trend.getAppId(), trend.getDownloadUrl(), trend.getPackages(), holder.gameButton);
                    break;
                case 4:
                    holder.gameLayout.setVisibility(View.GONE);
                    holder.friendLayout.setVisibility(View.GONE);
                    holder.action.setText(R.string.action_sign);
                    holder.comment.setText(trend.getBio());
                    holder.name.setText("");
                    holder.doAction.setText("");
                    ImageLoader.getInstance().displayImage(trend.getAvatar(), holder.avatar, displayOptions);
                    break;
                // Type 5 shows the same friend block as type 2, and also hides the add-friend
                // button when the trend's username equals the stored username.
                case 5:
                    holder.gameLayout.setVisibility(View.GONE);
                    holder.friendLayout.setVisibility(View.VISIBLE);
                    holder.action.setText(R.string.action_add);
                    holder.friendName.setText(trend.getFusername());
                    holder.doAction.setText(trend.getFusername());
                    holder.comment.setText("");
                    holder.name.setText("");
                    ImageLoader.getInstance().displayImage(trend.getAvatar(), holder.avatar, displayOptions);
                    ImageLoader.getInstance().displayImage(trend.getFriendAvatar(), holder.friendPic, displayOptions);
                    if (username.equals(trend.getUsername()))
                        holder.addFriendButton.setVisibility(View.GONE);
                    else {
                        holder.addFriendButton.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

        holder.username.setText(trend.getUsername());
        // The trend date is in seconds and is scaled to milliseconds; for example "1500000000"
        // becomes 1,500,000,000,000 ms. Long.valueOf throws NumberFormatException for non-numeric
        // text.
        holder.date.setText(formatTime(1000l * Long.valueOf(trend.getDate())));

        // Listeners are created on every bind because each one captures this position's trend;
        // setting them replaces the listeners a recycled row held.
        holder.avatar.setOnTouchListener(new TouchFilterListener());
        holder.avatar.setOnClickListener(new AvatarClickListener2(this, trend));
        holder.addFriendButton.setOnClickListener(new FollowClickListener(this, trend));
        holder.gameButton.setOnClickListener(new GameActionClickListener2(this, trend));
        holder.picImage.setOnTouchListener(new TouchFilterListener());
        holder.picImage.setOnClickListener(new GameDetailClickListener(this, trend));

        return convertView;
    }

}
