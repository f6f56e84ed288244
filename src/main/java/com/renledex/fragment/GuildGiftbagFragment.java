/*
 * Lists the gift-bag codes the logged-in user has applied for, showing rows from the local
 * GiftbagCdKeyStore and fetching newer ones from the server through GuildApi. loadData binds a
 * cursor over all stored rows and requests page 1 from the latest stored time; pull-down repeats
 * that request and pull-up asks for page 2. After each successful reply the store is queried again
 * and the adapter rebound, so the list shows what the store holds rather than the raw reply. Row
 * buttons copy a code to the clipboard or, after a confirm dialog, delete a card on the server and
 * then locally.
 */
package com.renledex.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.R;
import com.renledex.adapter.GiftbagCursorAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.GuildGiftbagApplyedBean;
import com.renledex.data.GiftbagCdKeyStore;
import com.renledex.util.GuildApi;
import com.renledex.util.LoginStore;
import com.renledex.widget.ConfirmDialog;
import com.renledex.widget.LoadingDialog;

import java.util.List;

/**
 * Acts as its own click, pull-refresh and request listener; GuildApi reports back through
 * onRequestSuccess, onRequestError and onRequestFinish with the request path as urlEnd, which is
 * how the replies are told apart.
 */
public class GuildGiftbagFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private PullToRefreshListView listView;
	
	private GiftbagCursorAdapter adapter;
	/**
	 * Cursor currently given to the adapter; loadData and onRequestSuccess replace it, and
	 * onDestroy closes the last one.
	 */
	private Cursor cursor;

	private LoadingDialog loadingDialog;
	
	private ConfirmDialog deleteDialog;
	
	private TextView infoText;
	
	/**
	 * Card id taken from the tag of the tapped delete button; both the delete request and the
	 * local delete after a successful reply use it, so it has to still name the same card when the
	 * reply arrives.
	 */
	private String selectedCardId;
	
	/**
	 * Set in loadData from LoginStore; the pull and retry requests reuse it, so they rely on
	 * loadData having run in onCreateView.
	 */
	private String uid;
	
	/**
	 * True only after a page-2 reply with fewer than 10 items; onRequestFinish then turns off
	 * pull-up.
	 */
	private boolean allLoaded;
	
	private void bindViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
		listView.setOnRefreshListener(this);
		infoText = (TextView) view.findViewById(R.id.pull_to_up_listview_layout_info);
		// The info text doubles as a retry button once a load has failed; tapping it reloads page
		// 1 through onClick.
		infoText.setOnClickListener(this);
	}
	

	
	private void loadData() {
		// Closing the old cursor first keeps a repeat call from leaving it open.
		if (cursor != null) {
			cursor.close();
		}
		cursor = GiftbagCdKeyStore.queryAll(getActivity());
		adapter = new GiftbagCursorAdapter(getActivity(), cursor, true, this);
		
		listView.setAdapter(adapter);
		
		loadingDialog = new LoadingDialog(getActivity())
			.setMessage(getString(R.string.loading_data))
			.show();
		
		// cardTime is the newest time already stored, so page 1 is requested relative to what the
		// store holds.
		uid = LoginStore.getUid(getActivity());
		String cardTime = GiftbagCdKeyStore.getLatestTime(getActivity());
		GuildApi.getMyGuildCard(getActivity(), uid, cardTime, 1, this);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String cardTime = GiftbagCdKeyStore.getLatestTime(getActivity());
		GuildApi.getMyGuildCard(getActivity(), uid, cardTime, 1, this);
	}
	
	/**
	 * Requests page 2 from the latest stored time. onRequestSuccess tells the two apart by
	 * whether urlEnd ends in "1" or "2".
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String cardTime = GiftbagCdKeyStore.getLatestTime(getActivity());
		GuildApi.getMyGuildCard(getActivity(), uid, cardTime, 2, this);
	}
	
	@Override
	public void onRequestError(String urlEnd) {
		if (!isAdded()) {
			return;
		}
		
		// The list path is matched by prefix because its end changes with the page; failed deletes
		// show nothing here.
		if (urlEnd.startsWith("guild/fahao/getmyguildcard")
				&& adapter.getCount() == 0) {
			//只有本地没有缓存数据才显示该警告
			infoText.setClickable(true);
			infoText.setVisibility(View.VISIBLE);
			infoText.setText(R.string.text_load_data_fail);
		}
	}
	
	@Override
	public void onRequestSuccess(String result, String urlEnd) {
		// Parsed before the isAdded check; a non-zero errcode only toasts the data field and
		// leaves the store and list unchanged.
		ErrorMsgBean errorMsg = ErrorMsgBean.parseJson(result);
		
		if (!isAdded()) {
			return;
		}
		
		if (errorMsg.getErrcode() != 0) {
			Toast.makeText(getActivity(), errorMsg.getData(), Toast.LENGTH_SHORT).show();
		} else {
			// Delete reply: the server message is toasted and the card removed from the store by
			// selectedCardId; the requery below then drops its row.
			if (urlEnd.equals("guild/fahao/delguildcard")) {
				Toast.makeText(getActivity(), errorMsg.getMsg(), Toast.LENGTH_SHORT).show();
				if (errorMsg.getErrcode() == 0) {
					//如果删除成功，就在本地删除此数据
					GiftbagCdKeyStore.deleteById(getActivity(), selectedCardId);
				}
			} else if (urlEnd.startsWith("guild/fahao/getmyguildcard")) {
				// Beans are saved before the emptiness check, but adapter.isEmpty still reflects
				// the cursor from before this save, so the "none" text appears only when both the
				// reply and the list already shown are empty.
				List<GuildGiftbagApplyedBean> beans = GuildGiftbagApplyedBean.parseJsonToList(errorMsg.getData());
				GiftbagCdKeyStore.saveAll(getActivity(), beans);
				infoText.setClickable(false);
				if (beans.isEmpty() && adapter.isEmpty()) {
					infoText.setVisibility(View.VISIBLE);
					infoText.setText(R.string.text_guild_giftbag_none);
				} else {
					infoText.setVisibility(View.GONE);
				}
				
				// Reset on every list reply so only the latest one decides. Example: a page-2
				// reply with 7 beans sets allLoaded and toasts that everything is loaded; a page-1
				// reply with 0 beans gives the same toast but keeps pull-up enabled.
				allLoaded = false;
				//这里假设每页显示 10条数据, 加载到最后一页时 数据量小于10
				if (beans.size() < 10 && urlEnd.endsWith("2")) {
					allLoaded = true;
					Toast.makeText(getActivity(), R.string.toast_loading_all_data, Toast.LENGTH_SHORT).show();
				} else if (beans.isEmpty() && urlEnd.endsWith("1")) {
					Toast.makeText(getActivity(), R.string.toast_loading_all_data, Toast.LENGTH_SHORT).show();
				}
			}
			
			// Requery after every successful reply; the field is updated so loadData and onDestroy
			// close this cursor rather than an older one.
			Cursor newCursor = GiftbagCdKeyStore.queryAll(getActivity());
			adapter.changeCursor(newCursor);
			adapter.notifyDataSetChanged();
			this.cursor = newCursor;
		}
	}
	
	@Override
	public void onRequestFinish(String urlEnd) {
		if (!isAdded()) {
			return;
		}
		
		if (urlEnd.startsWith("guild/fahao/getmyguildcard")) {
			// The pull widget is reset only for list requests; the loading dialog is dismissed for
			// every request.
			listView.onRefreshComplete();
			//当全部加载完毕设置上拉无效
			if (allLoaded) {
				// PULL_FROM_START keeps pull-down refresh but disables pull-up once allLoaded is
				// set.
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pull_to_up_listview_layout_info:
			loadingDialog = new LoadingDialog(getActivity())
				.setMessage(getString(R.string.loading_data))
				.show();
			String cardTime = GiftbagCdKeyStore.getLatestTime(getActivity());
			GuildApi.getMyGuildCard(getActivity(), uid, cardTime, 1, this);
			break;
		// Confirm button of the delete ConfirmDialog, which was given this fragment as listener;
		// with no break it falls through to cancel, so the dialog closes as the delete request
		// starts.
		case R.id.guild_apply_giftbag_notify_btn:
			loadingDialog = new LoadingDialog(getActivity())
				.setMessage(getString(R.string.text_delete_data))
				.show();
			GuildApi.deleteGuildCard(getActivity(), uid, selectedCardId, this);
			
		case R.id.cancel:
			deleteDialog.dismiss();
			break;
		case R.id.usr_applyed_guild_giftbag_item_layout_copy:
			// Copies the code held in the row's tag using the android.text ClipboardManager.
			ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			String copyStr = null;
			copyStr = v.getTag().toString();
			clipboard.setText(copyStr);
			Toast.makeText(getActivity(), R.string.text_copy_success, Toast.LENGTH_SHORT).show();
			break;
		case R.id.usr_applyed_guild_giftbag_item_layout_delete:
			// The card is remembered before confirmation; the dialog's buttons come back to this
			// method.
			selectedCardId = v.getTag().toString();
			deleteDialog = new ConfirmDialog(getActivity())
				.setContent(getString(R.string.text_delete_applyed_guild_giftbag), getResources().getColor(R.color.black), Gravity.CENTER, getString(R.string.text_cancel), getString(R.string.text_sure), this)
				.show();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pull_listview, null);
		bindViews(view);
		// loadData uses listView, which bindViews sets, so this order matters.
		loadData();
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the cursor the adapter last received.
		if (cursor != null) {
			cursor.close();
		}
	}
}
