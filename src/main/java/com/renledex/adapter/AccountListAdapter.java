package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.AccountBase;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.StringUtils;

import java.util.List;

/**
 * Gift-bag account rows of one list type: 1 grab (remaining share with a bar), 2 tao (count
 * left), 3 my box (the obtained number and time, with copy and delete). Row taps are handled by
 * the list's owner.
 */
public class AccountListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Read and changed by DeleteResultHandler when an account is deleted.
	 */
	List<AccountBase> accounts;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private int type;

	public AccountListAdapter(Context context, List<AccountBase> accounts, ListView listView, int type) {
		this.context = context;
		this.accounts = accounts;
		this.type = type;
		inflater = LayoutInflater.from(context);
		options = ImageOptionsHolder.createDisplayOptions(R.drawable.app_pic_default);
	}

	/**
	 * Shows another list; the caller calls notifyDataSetChanged.
	 */
	public void setData(List<AccountBase> accounts) {
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		return accounts == null ? 0 : accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_account_list_item, null);
		}
		AccountBase account = accounts.get(position);

		ImageView icon = (ImageView) convertView.findViewById(R.id.appPic);
		icon.setImageResource(R.drawable.app_pic_default);
		ImageLoader.getInstance().displayImage(account.getAppPic(), icon, options);
		((TextView) convertView.findViewById(R.id.accountName)).setText(account.getAccountName());
		TextView status = (TextView) convertView.findViewById(R.id.accountStatus);

		// Only this type's panel shows; a recycled row may come with another one open.
		convertView.findViewById(R.id.qiang).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.tao).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.xiang).setVisibility(type == 3 ? View.VISIBLE : View.GONE);
		switch (type) {
		case 1:
			status.setText(R.string.account_status_1);
			String remain = account.getAccountRemain();
			((TextView) convertView.findViewById(R.id.accountRemain)).setText(remain);
			ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.progress);
			// remain is a percentage such as "45.5%"; anything else leaves the bar empty.
			try {
				progress.setProgress((int) Float.parseFloat(remain.substring(0, remain.length() - 1)));
			} catch (Exception e) {
				progress.setProgress(0);
			}
			break;
		case 2:
			status.setText(R.string.account_status_2);
			((TextView) convertView.findViewById(R.id.accountCount)).setText(account.getAccountCount());
			break;
		case 3:
			status.setText(R.string.account_status_3);
			String number = account.getNumber();
			if (!StringUtils.isEmpty(account.getPassword())) {
				number = number + " " + account.getPassword();
			}
			((TextView) convertView.findViewById(R.id.accountNumber)).setText(number);
			((TextView) convertView.findViewById(R.id.accountTime)).setText(account.getAccountObtainTime());
			convertView.findViewById(R.id.copyButton).setOnClickListener(new AccountCopyListener(this, account));
			convertView.findViewById(R.id.deleteButton).setOnClickListener(
					new AccountDeleteClickListener(this, account));
			break;
		}
		return convertView;
	}
}
