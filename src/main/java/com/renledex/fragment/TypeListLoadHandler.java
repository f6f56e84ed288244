/*
 * Response handler for one page of a type's app list, backing TypeParticularFragment. When the
 * request starts it shows the footer and first adds any list cached under a key built from
 * "typeListV2", the fragment's typeId and sort, and this handler's type. On success it adds the
 * fetched items and writes the raw response back under that same key. The footer is hidden when
 * the request ends, whatever the outcome.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class TypeListLoadHandler extends AsyncHttpResponseHandler {

    /**
     * Last suffix of the cache key, so each value gets its own cache entry.
     */
    private final int type;
    final TypeParticularFragment fragment;

    TypeListLoadHandler(TypeParticularFragment fragment, int type) {
        super();
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onFailure(final int statusCode,
            final Header[] headers,
            final byte[] responseBody,
            final Throwable error) {

        LogUtil.log(TypeParticularFragment.TAG, "onFailure statusCode " + statusCode);

        // UI work is skipped once the fragment is detached, since its context and views may no
        // longer be usable.
        if (fragment.isAdded()) {
            ToastUtils.showToastRes(fragment.context, R.string.load_none);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.isAdded()) {
            fragment.footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fragment.isAdded()) {
            fragment.footerView.setVisibility(View.VISIBLE);
            // init data from cache
            final String key = PageUtils.buildKeyWithTwoSuffixes(
                    "typeListV2", fragment.typeId,
                    fragment.sort, type);
            String cacheContent = PreferenceUtils.getCacheString(fragment.context, key);
            // Cached items appear before the network answer arrives; they and the fetched items
            // both go into the same appList through ListUtils.addAllMoveToEnd.
            List list = (List) GsonUtils.fromJson(cacheContent, GsonUtils.appBeanMListType);

            if (!ListUtils.isNullOrEmpty(list)) {
                ListUtils.addAllMoveToEnd(fragment.appList, list);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(TypeParticularFragment.TAG, "onSuccess statusCode " + statusCode);
        String content = new String(responseBody);
        LogUtil.log(TypeParticularFragment.TAG, "response " + content);
        // Parsed before the isAdded check; a null result and an empty list both end in the
        // load_none toast, and neither overwrites the cache.
        List list = (List) GsonUtils.fromJson(content, GsonUtils.appBeanMListType);

        if (fragment.isAdded()) {

            if (list != null) {
                if (!ListUtils.isNullOrEmpty(list)) {
                    ListUtils.addAllMoveToEnd(fragment.appList, list);
                    fragment.adapter.notifyDataSetChanged();

                    final String key = PageUtils.buildKeyWithTwoSuffixes(
                            "typeListV2", fragment.typeId,
                            fragment.sort, type);
                    // Only a non-empty reply is cached, so the next onStart finds the last page
                    // that had items.
                    PreferenceUtils.putCacheString(fragment.context, key, content);
                } else {
                    //no data
                    ToastUtils.showToastRes(fragment.context, R.string.load_none);
                }
            } else {
                //no data
                ToastUtils.showToastRes(fragment.context, R.string.load_none);
            }
        }

    }

}
