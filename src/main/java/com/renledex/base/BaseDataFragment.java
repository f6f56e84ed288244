package com.renledex.base;

import android.view.View;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.widget.LoadingDialog;

/**
 * Fragment that loads its data with a loading dialog and a message view
 * (pull_to_up_listview_layout_info) for empty or failed results. Tapping the message calls
 * onReload.
 */
public class BaseDataFragment extends BaseFragment {

	private TextView messageView;
	private LoadingDialog loadingDialog;

	/** Looks up the message view in the fragment's content. */
	protected void bindStateViews(View content) {
		messageView = (TextView) content.findViewById(R.id.pull_to_up_listview_layout_info);
		if (messageView != null) {
			messageView.setOnClickListener(this);
			messageView.setVisibility(View.GONE);
		}
	}

	/** Shows the loading dialog with this message; 0 closes it. */
	protected void setLoadingMessage(int messageRes) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (messageRes != 0 && isAdded()) {
			loadingDialog = new LoadingDialog(getActivity()).setMessage(messageRes).show();
		}
	}

	/** Shows the message (an empty or failed result); 0 hides it. */
	protected void setResultMessage(int messageRes) {
		if (messageView == null) {
			return;
		}
		if (messageRes == 0) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(messageRes);
			messageView.setVisibility(View.VISIBLE);
		}
	}

	/** The user tapped the message: the message goes away; overrides send the request again. */
	protected void onReload() {
		setResultMessage(0);
	}

	@Override
	public void onClick(View v) {
		if (v == messageView) {
			onReload();
		}
	}

	@Override
	public void onDestroyView() {
		setLoadingMessage(0);
		super.onDestroyView();
	}
}
