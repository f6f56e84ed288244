/*
 * A paged list of subjects built on BaseListFragment<Subject>. It supplies the URL, the page
 * parameter, per-page cache keys under "SubjectListV2", JSON parsing into Subject lists and a
 * SubjectListAdapter over the base class's items. It overrides initViews to drop the list divider
 * and leaves the base class's pull-to-refresh setting as it is.
 */
package com.renledex.fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.renledex.adapter.SubjectListAdapter;
import com.renledex.base.BaseListFragment;
import com.renledex.bean.Subject;
import com.renledex.config.Config;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;

import java.util.List;

public class SubjectFragment extends BaseListFragment<Subject> {
    private static final String tag = LogUtil.makeLogTag(SubjectFragment.class);

    @Override
    protected RequestParams buildParams(int page) {
        RequestParams params = new RequestParams();
        // The page goes out as a string form field; page 3 becomes "3".
        params.put("page", String.valueOf(page));
        return params;
    }

    @Override
    protected void initViews(LayoutInflater inflater, View v) {
        super.initViews(inflater, v);
        // Called after super.initViews, so the base class has already built the list this divider
        // applies to.
        setListDivider((Drawable) null);
    }

    @Override
    protected String getCacheKey(int page) {
        // Keeps one cache entry per page, built from the prefix and the page number.
        return PageUtils.buildKey("SubjectListV2", page);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new SubjectListAdapter(getActivity(), items);
    }

    @Override
    protected String getLogTag() {
        return tag;
    }

    @Override
    protected String getListUrl() {
        return Config.getSubjectListUrl(context);
    }

    @Override
    protected List<Subject> parseList(String json) {
        // Returns whatever GsonUtils yields for the body, which the base class then handles.
        return GsonUtils.fromJson(json, GsonUtils.subjectListType);
    }

}
