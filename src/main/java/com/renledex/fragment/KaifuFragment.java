/*
 * A paged list screen built on BaseListFragment<AppKaifuBean>. It supplies the request URL, the
 * page parameter, per-page cache keys, JSON parsing into AppKaifuBean lists and a KaifuAdapter
 * over the base class's items. onCreateView lets the base class build the view, then removes the
 * list divider, calls prepareList and turns pull-to-refresh off.
 */
package com.renledex.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.renledex.adapter.KaifuAdapter;
import com.renledex.base.BaseListFragment;
import com.renledex.bean.AppKaifuBean;
import com.renledex.config.Config;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;

import java.util.List;

public class KaifuFragment extends BaseListFragment<AppKaifuBean> {
    private static final String tag = LogUtil.makeLogTag(KaifuFragment.class);

    @Override
    protected RequestParams buildParams(int page) {
        RequestParams params = new RequestParams();
        // The page goes out as a string form field; page 2 becomes "2".
        params.put("page", String.valueOf(page));
        return params;
    }

    @Override
    protected String getCacheKey(int page) {
        // Keeps one cache entry per page, built from the "KaifuListV2" prefix and the page number.
        return PageUtils.buildKey("KaifuListV2", page);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new KaifuAdapter(context, null, null, 0, items);
    }

    @Override
    protected String getLogTag() {
        return tag;
    }

    @Override
    protected String getListUrl() {
        return Config.getAppKaifuListUrl(context);
    }

    @Override
    protected List<AppKaifuBean> parseList(String json) {
        return GsonUtils.fromJson(json,
                GsonUtils.appKaifuListType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The cast selects the Drawable overload of setListDivider for the null argument.
        setListDivider((Drawable) null);
        prepareList();
        // Pull-to-refresh is turned off after prepareList, once the base view exists.
        setPullRefreshEnabled(false);
        return view;
    }

}
