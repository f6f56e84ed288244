/*
 * Handles the reply to the account detail request for an AccountDetailView and writes straight
 * into the owner's fields and views. A failure, or a body that does not parse, shows the empty
 * view with a network error tip. A parsed detail with an empty account type shows only the empty
 * view. Otherwise the detail is stored in owner.detail and its content, time and type are shown.
 * Every path that completes hides the loading layout last.
 */
package com.renledex.floatview;

import android.text.Html;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AccountDetail;
import com.renledex.bean.Application;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastHelper;

import org.apache.http.Header;

/**
 * 加载账号详情返回；
 */
class AccountDetailHandler extends AsyncHttpResponseHandler {

	/**
	 * The view whose fields and widgets both callbacks update.
	 */
	final AccountDetailView owner;

	AccountDetailHandler(AccountDetailView avView) {
		owner = avView;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] arg2,
			Throwable arg3) {
		LogUtil.log("AccountDetailView", "onFailure statusCode " + statusCode);
		owner.emptyView.setVisibility(View.VISIBLE);
		// 103 is the message code RemoveViewHandler matches to take the tip stored in copyTip off
		// the window.
		owner.copyTip = ToastHelper.showToast(owner.context,
				R.string.network_error, owner.handler, 103);
		owner.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log("AccountDetailView", "onSuccess statusCode " + statusCode);
		String response = new String(responseBody);
		LogUtil.log("AccountDetailView", "response " + response);
		AccountDetail ad = GsonUtils.fromJson(response, AccountDetail.class);
		if (ad != null) {
			if (!StringUtils.isEmpty(ad.getAccountType())) {
				owner.emptyView.setVisibility(View.GONE);
				owner.detail = ad;
				owner.accountDetailLayout.setVisibility(View.VISIBLE);
				owner.contentView.setText(Html.fromHtml(owner.detail
						.getAccountContent()));
				owner.timeView.setText(owner.detail.getAccountTime());
				// The type string must be numeric, since parseInt throws on anything else.
				owner.accountType = Integer.parseInt(owner.detail
						.getAccountType());
				owner.setAccountType(owner.accountType);
				// 预留显示预约/下载状态
				if (owner.packageInfo == null) {
					String url = owner.detail.getAppUrl();
					// A null URL, a URL without this prefix, or one no longer than
					// Application.BASE_URL_LENGTH gets the prediction text and the
					// not_big_download_bg background instead of download_game.
					if (url != null
							&& url
									.startsWith("http://downloads.example/down.aspx?VerID=")
							&& url.length() > Application.BASE_URL_LENGTH) {
						owner.launchView
								.setText(R.string.download_game);
					} else {
						owner.launchView
								.setText(R.string.prediction);
						owner.launchView
								.setBackgroundResource(R.drawable.not_big_download_bg);
					}
				}
			} else {
				owner.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			owner.emptyView.setVisibility(View.VISIBLE);
			owner.copyTip = ToastHelper.showToast(owner.context,
					R.string.network_error, owner.handler, 103);
		}
		owner.loadingLayout.setVisibility(View.GONE);
	}
}
