/*
 * Shows a list of app types fetched from the server in a ListView with a loading footer. onCreate
 * stores the host activity as context, and onCreateView builds the list and an adapter over the
 * shared types list. onResume starts a request only while that list is null or empty.
 * AppTypeHandler reads context, footerView, adapter and types directly, so these must be set
 * before a request starts.
 */
package com.renledex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.renledex.R;
import com.renledex.adapter.AppTypeListAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.AppTypeBean;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppTypeFragment extends BaseFragment {
    /**
     * Package-visible so AppTypeHandler logs under the same tag.
     */
    static final String tag = LogUtil.makeLogTag(AppTypeFragment.class);

    Context context;

    private ListView listView;

    View footerView;

    AppTypeListAdapter adapter;
    /**
     * The adapter is built over this exact list, and the handler adds to it in place before
     * notifying, so it must not be reassigned.
     */
    List<AppTypeBean> types = new ArrayList<AppTypeBean>();

    private void initViews(LayoutInflater inflater, View v) {

        View view = inflater.inflate(R.layout.listview_footerview, null);
        footerView = view.findViewById(R.id.footerview);

        listView = (ListView) v.findViewById(R.id.list);
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions.
        listView.addFooterView(view);
        adapter = new AppTypeListAdapter(context, types);
        listView.setAdapter(adapter);
    }

    private void loadTypes() {
        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getTypeListUrl(context);
        client.get(url, new AppTypeHandler(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_list, container,
                false);

        initViews(inflater, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while nothing is shown, so coming back to the fragment does not request the
        // same types again.
        if (ListUtils.isNullOrEmpty(types)) {
            loadTypes();
        }
    }

}
