/*
 * Receives the beta list reply for BetaFragment and writes directly into its groups, children,
 * adapter and views, grouping apps by the month of their update time. Once past the isAdded check,
 * both callbacks hide the footer and clear loading so the next page can be requested.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AppBetaBean;
import com.renledex.util.DateUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class BetaResponseHandler extends AsyncHttpResponseHandler {

    final BetaFragment fragment;

    BetaResponseHandler(BetaFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.verbose(BetaFragment.TAG, "onFailure statusCode " + statusCode);
        if (!fragment.isAdded()) {
            return;
        }
        // The empty view appears only when nothing was loaded before; a failed later page keeps
        // the existing rows on screen.
        if (fragment.groups == null || fragment.groups.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        // gone footerView
        fragment.footerView.setVisibility(View.GONE);
        fragment.loading = false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.verbose(BetaFragment.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.verbose(BetaFragment.TAG, "response " + response);
        List<AppBetaBean> list = (List<AppBetaBean>) GsonUtils.fromJson(response,
                GsonUtils.appBetaListType);
        // The body is parsed before this check, and the result is dropped if the fragment is no
        // longer added.
        if (!fragment.isAdded()) {
            return;
        }
        // A null or empty result only shows the load_none toast, and page still advances below.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {

                AppBetaBean bean = list.get(i);
                String monthKey = DateUtils.formatMonth(bean
                        .getAppUpdateTime());

                // 通过时间进行分组
                if (fragment.groups.size() == 0
                        || DateUtils.compareDates(
                        bean.getAppUpdateTime(),
                        fragment.groups.get(fragment.groups.size() - 1),
                        "yyyy-MM") != 0) {
                    // Only the last group is compared, so an item joins a group only when it
                    // directly follows items of the same month; for example, March, March,
                    // February yields two groups holding two items and one item.
                    fragment.groups.add(monthKey);
                    List<AppBetaBean> template = new ArrayList<AppBetaBean>();
                    template.add(bean);
                    fragment.children.put(monthKey, template);
                } else {
                    // Here the item shares the last group's month, so monthKey names that group's
                    // list and the item is appended to it.
                    List<AppBetaBean> child = fragment.children.get(monthKey);
                    child.add(bean);
                }
            }
            fragment.adapter.notifyDataSetChanged();
            // Every group, old and new, is expanded so child rows stay visible without the removed
            // group indicator.
            for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
                fragment.listView.expandGroup(i);
            }

        } else {
            ToastUtils.showToastRes(fragment.getActivity(),
                    R.string.load_none);
        }
        fragment.listView.setEmptyView(fragment.emptyView);
        fragment.footerView.setVisibility(View.GONE);
        fragment.loading = false;
        // page advances even when the reply held no items.
        fragment.page++;
    }
}
