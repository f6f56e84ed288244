/*
 * Shows a list of AccountBase entries, one row each with a name, an obtain time and a status
 * button whose label, colors and background depend on the entry. getView reuses rows through a
 * DownloadItemViewHolder kept as the row's tag, so each inflated row looks up its views only once.
 * When an entry has neither number nor password, its status code picks one of five looks (0 to 4).
 * Code 1 also reveals the qiang view and the remaining count, and code 3 makes the button copy the
 * entry through AccountCopyListener2. Otherwise one fixed status look is used. Entries are read
 * straight from the list stored at construction.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.AccountBase;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    /**
     * Read from the application flag when the class loads; it only controls whether each bound
     * position is logged.
     */
    private static final Boolean DEBUG = RenledexApplication.DEBUG;

    private ListView listView;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private List<AccountBase> accounts;
    /**
     * Starts as the constructor argument, and getView overwrites it with the status of each entry
     * it binds, so afterwards it holds the status of the last row bound.
     */
    private int accountStatus;
    Context context;

    public AccountAdapter(Context context, List<AccountBase> accounts, ListView listView, int accountStatus) {
        this.context = context;
        this.listView = listView;
        this.accounts = accounts;
        this.accountStatus = accountStatus;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initOptions();
    }

    private void initOptions() {
        // Built once per adapter: the same default picture stands in while loading, for an empty
        // URI and on failure, and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.app_pic_default)
                .showImageForEmptyUri(R.drawable.app_pic_default).showImageOnFail(R.drawable.app_pic_default)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        // One row per entry, so an empty list shows no rows.
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DownloadItemViewHolder holder;
        View row;
        AccountBase accountBase = accounts.get(position);

        if (DEBUG) {
            LogUtil.log("AccountAdapter", "position " + position);
        }
        // A new row is inflated only when the list has no view to recycle; its views are found
        // once and kept in the holder.
        if (convertView == null) {
            row = inflater.inflate(R.layout.floatview_libao_item, null);
            holder = new DownloadItemViewHolder(this);
            holder.titleView = (TextView) row.findViewById(R.id.giftName);
            holder.percentView = (TextView) row.findViewById(R.id.accountStatus);
            holder.timeView = (TextView) row.findViewById(R.id.giftTime);
            holder.stateView = (TextView) row.findViewById(R.id.accountReserveCount);
            holder.sizeView = (TextView) row.findViewById(R.id.giftRemain);
            holder.progressBar = (ProgressBar) row.findViewById(R.id.progress);
            holder.speedView = (TextView) row.findViewById(R.id.accountCount);
            holder.actionView = (TextView) row.findViewById(R.id.accountNumber);
            row.setTag(holder);
        } else {
            row = convertView;
            // A recycled view carries the holder set in the branch above, so any view passed in
            // here must have been made by this adapter.
            holder = (DownloadItemViewHolder) convertView.getTag();
        }

        holder.timeView.setText(accountBase.getAccountObtainTime());
        holder.titleView.setText(accountBase.getAccountName());

        String accountNumber = accountBase.getNumber();
        String accountPassword = accountBase.getPassword();
        accountStatus = accountBase.getAccountStatus();
        // A recycled row may still carry the previous entry's state, so the qiang view is hidden
        // and the button's listener and clickability are cleared before binding; only status 1
        // shows qiang again and only status 3 adds a listener.
        row.findViewById(R.id.qiang).setVisibility(View.GONE);
        holder.percentView.setOnClickListener(null);
        holder.percentView.setClickable(false);
        // The status code decides the look only when both number and password are empty; an entry
        // with either one set gets the fixed look in the else branch.
        if (StringUtils.isEmpty(accountNumber) && StringUtils.isEmpty(accountPassword)) {
            switch (accountStatus) {
                case 0: {
                    holder.percentView.setText(R.string.status_0);
                    holder.percentView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.percentView.setBackgroundResource(R.drawable.ui_xfk_btn_lingqu_locked);
                    break;
                }
                case 1: {
                    // Status 1 is the only case that shows the qiang view and fills the remaining
                    // count into sizeView.
                    row.findViewById(R.id.qiang).setVisibility(View.VISIBLE);
                    holder.percentView.setText(R.string.account_status_1);
                    holder.percentView.setBackgroundResource(R.drawable.ui_xfk_btn_lingqu_normal);
                    holder.percentView.setTextColor(context.getResources().getColor(R.color.black));
                    String accountRemain = accountBase.getAccountRemain();
                    holder.sizeView.setText(accountRemain);
                    break;
                }
                case 2: {
                    holder.percentView.setText(R.string.account_status_2);
                    holder.percentView.setBackgroundResource(R.drawable.ui_xfk_btn_lingqu_normal);
                    holder.percentView.setTextColor(context.getResources().getColor(R.color.black));
                    break;
                }
                case 3: {
                    holder.percentView.setText(R.string.account_status_3);
                    // Setting a click listener makes the view clickable again after the reset
                    // above; this case sets only the text and the listener.
                    holder.percentView.setOnClickListener(new AccountCopyListener2(this, accountBase));
                    break;
                }
                case 4: {
                    holder.percentView.setText(R.string.account_status_4);
                    holder.percentView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.percentView.setBackgroundResource(R.drawable.ui_xfk_btn_lingqu_locked);
                    break;
                }
                // Any other code changes nothing beyond the reset done before the switch.
                default: {
                    break;
                }
            }

        } else {
            // Reached when the entry has a number, a password or both, whatever its status code.
            holder.percentView.setText(R.string.floatview_gift_status_11);
            holder.percentView.setBackgroundResource(R.drawable.ui_xfk_btn_lingqu_pressed);
            holder.percentView.setTextColor(context.getResources().getColor(R.color.white));
        }

        return row;
    }

}
