/*
 * Shows the saved subscription list under a search box, and lets the user remove an entry by
 * long-pressing it. Two lists, subscribed and openSubscribed, are stored as JSON under
 * "yuding_libao" and "yuding_libao_open", reloaded in onResume and both handed to the adapter. A
 * long press opens a dialog whose delete button calls unsubscribe, which edits both lists and
 * writes them back; its cancel button only closes the dialog.
 */
package com.renledex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.renledex.R;
import com.renledex.activity.SearchActivity;
import com.renledex.adapter.ApplAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.Appl;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.PreferenceUtils;
import com.renledex.widget.ThemedDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays a list of subscribed apps
 * 
 * Users can search for apps from the header search box.
 * Long-pressing an item in the list shows a dialog to unsubscribe.
 */
public class AccountYudingFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {

	private ApplAdapter adapter;
	private EditText searchEdit;
	private List<Appl> subscribed = new ArrayList<Appl>();
	private List<Appl> openSubscribed = new ArrayList<Appl>();
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	/**
	 * Relies on the adapter built in onCreate. The search header is added before setAdapter, the
	 * order older ListView versions require for header views.
	 */
	private void initViews(LayoutInflater inflater, View contentView) {
		ListView listView = (ListView) contentView.findViewById(R.id.list);
		View headerView = inflater.inflate(
				R.layout.fragment_account_yuding_headerview, null);
		searchEdit = (EditText) headerView.findViewById(R.id.search_et);
		View searchButton = headerView.findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);

		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
	}

	/**
	 * The watch button is hidden, so only delete and cancel remain; both listeners receive the
	 * dialog so they can close it.
	 */
	private void showDeleteDialog(final Appl entry) {
		final ThemedDialog dialog = new ThemedDialog(getActivity(),
				R.style.myDialog);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View dialogView = inflater.inflate(R.layout.mydialog, null);
		dialog.setContentView(dialogView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

		View activeButton = dialogView
				.findViewById(R.id.watchButton);
		activeButton.setVisibility(View.GONE);

		View deleteButton = dialogView
				.findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(new DeleteClickListener(this, entry, dialog));

		View cancelButton = dialogView
				.findViewById(R.id.cancleButton);
		cancelButton.setOnClickListener(new CancelClickListener2(this, dialog));

		dialog.show();
	}

	/**
	 * Removes the entry's subscription setting, then drops the entry from both lists and saves
	 * each list as JSON again, so that onResume reloads the reduced lists. List.remove matches by
	 * equals, so a list holding no equal element is saved unchanged.
	 */
	void unsubscribe(Appl entry, ThemedDialog dialog) {
		PreferenceUtils.removePref(getActivity(), "renledex_settings",
				"settings_subscribe_account_" + entry.getAppId());

		subscribed.remove(entry);
		adapter.notifyDataSetChanged();

		String subscribedString = GsonUtils.toJson(subscribed,
				GsonUtils.applListType);
		AndroidUtils.putRenledexString(getActivity(), "yuding_libao",
				subscribedString);

		openSubscribed.remove(entry);

		String json = GsonUtils.toJson(openSubscribed, GsonUtils.applListType);
		AndroidUtils.putRenledexString(getActivity(), "yuding_libao_open", json);

		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Passes the typed text, possibly empty, to the search screen with tab 6 selected and
		// request code 1.
		case R.id.search_btn:
			String appName = searchEdit.getText().toString();
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			intent.putExtra(SearchActivity.currentTabKey, 6);
			intent.putExtra("appName", appName);
			startActivityForResult(intent, 1);

			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here because initViews sets it on the list and onResume notifies it; both run
		// after onCreate.
		adapter = new ApplAdapter(subscribed, openSubscribed, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View contentView = inflater.inflate(R.layout.fragment_account_yuding, container, false);
		initViews(inflater, contentView);
		return contentView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The header row yields a null item, so a long press on the search box opens no dialog.
		// Returning false leaves the long press unconsumed.
		Appl appl = (Appl) parent.getItemAtPosition(position);
		if (appl != null) {
			showDeleteDialog(appl);
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		String subscribedJson = AndroidUtils.getRenledexString(getActivity(),
				"yuding_libao");
		String openJson = AndroidUtils.getRenledexString(getActivity(),
				"yuding_libao_open");
		// The same list objects are refilled in place, because the adapter holds these instances.
		openSubscribed.clear();
		List<Appl> open = (List<Appl>) GsonUtils.fromJson(openJson, GsonUtils.applListType);
		if (open != null) {
			openSubscribed.addAll(open);
		}
		subscribed.clear();
		List<Appl> entries = (ArrayList<Appl>) GsonUtils.fromJson(subscribedJson,
				GsonUtils.applListType);
		// A missing or empty stored list leaves subscribed empty.
		if (entries != null && entries.size() > 0) {
			subscribed.addAll(entries);
		}
		adapter.notifyDataSetChanged();
	}
}
