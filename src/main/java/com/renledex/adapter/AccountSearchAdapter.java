/*
 * Fills a ListView with one row per AccountBase. Each row is recycled through an AccountViewHolder
 * kept in the row's tag. getView reads the account's numeric status to choose which one of the
 * ding, qiang or tao marker views to show and which status text and counter to fill. For status 0
 * it also checks the list given to setReserves to pick between two texts. Row icons load
 * asynchronously through the Universal Image Loader singleton, using options built once in the
 * constructor. The adapter expects setReserves to have supplied a list before any status-0 row is
 * bound.
 */
package com.renledex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.AccountBase;
import com.renledex.bean.AccountReserve;
import com.renledex.util.LogUtil;

import java.util.List;

public class AccountSearchAdapter extends BaseAdapter {
	private static final Boolean debug = RenledexApplication.DEBUG;

	private Context context;

	/**
	 * Read on every getCount, getItem and getView call, so changes to this list appear the next
	 * time the ListView asks for rows.
	 */
	public List<AccountBase> accounts;
	/**
	 * Reservation entries for status-0 rows. Each is matched by AccountReserve equality against an
	 * instance built from the row's parsed account id.
	 */
	private List<AccountReserve> reserves;

	private LayoutInflater inflater = null;

	private ListView listView;

	private DisplayImageOptions options;

	private Drawable defaultDrawable;

	public AccountSearchAdapter(Context context, ListView lv,
			List<AccountBase> accounts) {
		super();
		this.context = context;
		this.listView = lv;
		this.accounts = accounts;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// loading default pic drawable
		Resources resources = context.getResources();
		defaultDrawable = resources.getDrawable(R.drawable.app_pic_default);

		loadOptions();
	}
	
	/**
	 * Uses the same default drawable as the placeholder, the empty-URI image and the failure
	 * image, and caches results in memory and on disk.
	 */
	private void loadOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.app_pic_default)
				.showImageForEmptyUri(R.drawable.app_pic_default)
				.showImageOnFail(R.drawable.app_pic_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.build();
	}

	/**
	 * Replaces the reservation list by reference; rows already on screen keep their old status
	 * text until they are rebound.
	 */
	public void setReserves(List<AccountReserve> reserves) {
		this.reserves = reserves;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not follow an account when the accounts
		// list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (debug) {
			LogUtil.log("SearchAccountResultAdapter", "position " + position);
		}

		AccountViewHolder holder = null;
		AccountBase account = accounts.get(position);

		// A new row has its child views looked up once and cached in the holder through setTag, so
		// recycled rows skip these findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.account_item, null);
			holder = new AccountViewHolder(this);

			holder.icon = (ImageView) convertView.findViewById(R.id.appPic);
			holder.name = (TextView) convertView.findViewById(R.id.accountName);
			holder.status = (TextView) convertView
					.findViewById(R.id.accountStatus);
			holder.reserveCount = (TextView) convertView
					.findViewById(R.id.accountReserveCount);

			holder.remain = (TextView) convertView
					.findViewById(R.id.accountRemain);
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.progress);
			holder.count = (TextView) convertView.findViewById(R.id.accountCount);

			convertView.setTag(holder);
		} else {
			// A recycled row may still show the previous account's icon and marker. Resetting the
			// icon and hiding all three markers first means the switch below only turns one marker
			// on.
			holder = (AccountViewHolder) convertView.getTag();
			holder.icon.setImageResource(R.drawable.app_pic_default);
			convertView.findViewById(R.id.ding).setVisibility(View.GONE);
			convertView.findViewById(R.id.qiang).setVisibility(View.GONE);
			convertView.findViewById(R.id.tao).setVisibility(View.GONE);
		}
		holder.name.setText(account.getAccountName());

		// 根据状态设定界面
		switch (account.getAccountStatus()) {
		// Status 0 shows the ding marker and the reserve count. The status text depends on whether
		// reserves holds an entry for this account id; the id string goes through
		// Integer.parseInt, so a non-numeric id throws NumberFormatException here.
		case 0:
			convertView.findViewById(R.id.ding).setVisibility(View.VISIBLE);

			// 判断是否已预定
			if (reserves.contains(new AccountReserve(Integer.parseInt(account
					.getAccountId())))) {
				holder.status.setText(R.string.account_status_0_yes);
			} else {
				holder.status.setText(R.string.account_status_0_no);
			}

			holder.reserveCount.setText(account.getAccountReserveCount());

			break;
		// Status 1 shows the qiang marker, the raw remain text, and a progress bar value derived
		// from that text.
		case 1:
			convertView.findViewById(R.id.qiang).setVisibility(View.VISIBLE);

			holder.status.setText(R.string.account_status_1);

			String remain = account.getAccountRemain();
			holder.remain.setText(remain);
			try {
				// The last character of remain is dropped before parsing; "45.5%" gives 45. A
				// null, empty or non-numeric value is caught and resets the bar to 0.
				int per = (int) Float.parseFloat(remain.substring(0,
						remain.length() - 1));
				holder.progress.setProgress(per);
			} catch (Exception ex) {
				ex.printStackTrace();
				holder.progress.setProgress(0);
			}

			break;
		// Statuses 2, 3 and 4 differ only in the status string; each shows the tao marker and the
		// account count.
		case 2:
			convertView.findViewById(R.id.tao).setVisibility(View.VISIBLE);

			holder.status.setText(R.string.account_status_2);

			holder.count.setText(account.getAccountCount());
			break;
		case 3:
			convertView.findViewById(R.id.tao).setVisibility(View.VISIBLE);

			holder.status.setText(R.string.account_status_3);

			holder.count.setText(account.getAccountCount());
			break;
		case 4:
			convertView.findViewById(R.id.tao).setVisibility(View.VISIBLE);

			holder.status.setText(R.string.account_status_4);

			holder.count.setText(account.getAccountCount());
			break;
		// Any other status shows no marker and sets no text, so the text views keep their previous
		// contents.
		default:
			break;
		}

		// try to load the resoure from network
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(account.getAppPic(), holder.icon, options);

		return convertView;
	}

}
