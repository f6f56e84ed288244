/*
 * Response handler for refreshing a type's app list in TypeParticularFragment. On success it
 * compares the raw reply with the cached first-page entry, whose key is built from "typeListV2",
 * typeId, sort and suffix 1. Only when they differ does it replace appList with the new items,
 * clear cached entries whose keys start with the suffix-0 key, and store the reply. onFinish
 * completes the pull-to-refresh.
 */
package com.renledex.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;

import java.util.List;

import org.apache.http.Header;

class TypeListSaveHandler extends AsyncHttpResponseHandler {

    final TypeParticularFragment fragment;

    TypeListSaveHandler(TypeParticularFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final int statusCode,
            final Header[] headers,
            final byte[] responseBody,
            final Throwable error) {

        LogUtil.log(TypeParticularFragment.TAG, "onFailure statusCode " + statusCode);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success and failure alike, so the refresh indicator stops either way.
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(TypeParticularFragment.TAG, "onSuccess statusCode " + statusCode);
        String content = new String(responseBody);
        LogUtil.log(TypeParticularFragment.TAG, "response " + content);
        List list = (List) GsonUtils.fromJson(content, GsonUtils.appBeanMListType);

        if (fragment.isAdded() && !ListUtils.isNullOrEmpty(list)) {

            final String key = PageUtils.buildKeyWithTwoSuffixes(
                    "typeListV2", fragment.typeId,
                    fragment.sort, 1);
            String cacheContent = PreferenceUtils.getCacheString(fragment.context, key);

            // An identical reply leaves list and cache untouched and skips a redraw; a different
            // one clears appList first so the refresh replaces items instead of appending.
            if (!cacheContent.equals(content)) {
                fragment.appList.clear();
                ListUtils.addAllMoveToEnd(fragment.appList, list);
                fragment.adapter.notifyDataSetChanged();

                final String previousKey = PageUtils.buildKeyWithTwoSuffixes("typeListV2",
                        fragment.typeId,
                        fragment.sort,
                        0);
                // Storing after the clear keeps the new page-1 entry even if the prefix also
                // covers its key.
                PreferenceUtils.clearCacheByPrefix(fragment.context, previousKey);
                PreferenceUtils.putCacheString(fragment.context, key, content);
            }
        }

    }

}
