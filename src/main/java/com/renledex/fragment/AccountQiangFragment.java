/*
 * Shows a pull-to-refresh list of accounts for one of four category codes (2, 1, 4, 5), chosen by
 * radio buttons in the list header, above a slide pager that advances itself. Each code has its
 * own stored rows and page counter. Switching codes redisplays the stored rows, or requests page 1
 * when that code has none. Page requests are POSTs that AccountListHandler receives, and a
 * synchronized loading flag keeps them from overlapping. Slides come from a preference cache
 * stamped within two hours, or else from the server, and parseSlides writes a fresh copy back when
 * cacheMiss is set. The handler pages the slides every five seconds between onResume and onPause.
 */
package com.renledex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.activity.AccountDetailActivity;
import com.renledex.activity.SearchActivity;
import com.renledex.adapter.AccountListAdapter;
import com.renledex.adapter.SlideAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.AccountBase;
import com.renledex.bean.AccountSlide;
import com.renledex.config.Config;
import com.renledex.util.GsonUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;
import com.renledex.widget.CustomViewPager;
import com.renledex.widget.Refreshable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class AccountQiangFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Pull-to-refresh wrapper around listView. The header and footer views are added to the inner
     * list, not to the wrapper.
     */
    PullToRefreshListView refreshListView;
    private ListView listView;
    private View headerView;
    private LinearLayout indicatorLayout;
    private EditText searchEdit;
    private Button searchButton;
    private RadioButton libaoRadio;
    private RadioButton jihuomaRadio;
    private RadioButton xinshoukaRadio;
    private RadioButton tequanRadio;
    private SlideAdapter slideAdapter;
    AccountListAdapter accountAdapter;

    /**
     * Set by loadSlidesCached and loadSlides. It tells parseSlides to write the fetched slides back
     * to the cache.
     */
    private boolean cacheMiss = false;

    /**
     * Guards loadAccountPage against overlapping requests. It is read and written only through the
     * synchronized isLoading and setLoading.
     */
    private boolean loading;

    /**
     * One page counter per category code, each starting at 1. advancePage reads and resets these
     * counters.
     */
    private int pageType2 = 1;
    private int pageType1 = 1;
    private int pageType4 = 1;
    private int pageType5 = 1;

    /**
     * Current category code, which starts at 2 (libaoRadio). It is sent as the accountType request
     * parameter.
     */
    int accountType = 2;
    /**
     * Rows gathered so far for each category code. selectAccountList hands out these list objects
     * themselves, so clearing or appending through it changes them in place.
     */
    private List<AccountBase> libaoAccounts = new ArrayList<AccountBase>();
    private List<AccountBase> jihuomaAccounts = new ArrayList<AccountBase>();
    private List<AccountBase> xinshoukaAccounts = new ArrayList<AccountBase>();
    private List<AccountBase> tequanAccounts = new ArrayList<AccountBase>();

    /**
     * One indicator dot per slide, rebuilt by refreshSlides and highlighted by onPageSelected.
     */
    private List<ImageView> indicatorViews = new ArrayList<ImageView>();
    CustomViewPager viewPager;
    /**
     * Slides accumulate here. loadSlides runs from onResume only while this list is empty, so a
     * filled list is never fetched again by this fragment.
     */
    List<AccountSlide> slideList = new ArrayList<AccountSlide>();
    private List<View> slideViews = new ArrayList<View>();
    Gson gson = new Gson();
    Type accountListType = new TypeToken<List<AccountBase>>() {
    }.getType();
    Type slideListType = new TypeToken<List<AccountSlide>>() {
    }.getType();

    /**
     * Progress view inside footerLayout. It is made visible whenever a page request starts.
     */
    View footerView;
    private View footerLayout;
    View emptyView;

    /**
     * Each message moves the pager one item forward and queues the next message five seconds
     * later. Removing pending messages first keeps at most one queued message. If setCurrentItem
     * throws, the re-post is skipped and the cycle stops until onResume restarts it.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                int curItem = viewPager.getCurrentItem();

                ++curItem;
                viewPager.setCurrentItem(curItem, true);
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 5000);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

        ;
    };
    /**
     * Registered in initViews as the pager's custom click listener.
     */
    Refreshable pageClickListener = new AutoSlideListener(this);

    /**
     * Adds pageNo to the counter for the given code, after zeroing it when reset is set, and
     * returns the new value. onRefresh passes (type, 1, true), which yields page 1.
     * onScrollStateChanged passes (type, 0, false), which reads the counter without changing it.
     * An unknown code leaves every counter alone and returns 1.
     */
    int advancePage(int accountType, int pageNo, boolean reset) {
        int page = 1;
        switch (accountType) {
            case 2:
                if (reset) {
                    pageType2 = 0;
                }
                page = (pageType2 += pageNo);
                break;
            case 1:
                if (reset) {
                    pageType1 = 0;
                }
                page = (pageType1 += pageNo);
                break;
            case 4:
                if (reset) {
                    pageType4 = 0;
                }
                page = (pageType4 += pageNo);
                break;
            case 5:
                if (reset) {
                    pageType5 = 0;
                }
                page = (pageType5 += pageNo);
                break;
        }
        return page;
    }

    /**
     * Picks the stored list for the code, clears it when reset is set, and appends accounts if
     * they are non-null and non-empty. An unknown code gets a fresh empty list that is not kept.
     * Passing null with reset false is a plain lookup.
     */
    List<AccountBase> selectAccountList(int accountType, List<AccountBase> accounts, boolean reset) {
        List<AccountBase> list = new ArrayList<AccountBase>();
        switch (accountType) {
            case 2:
                list = libaoAccounts;
                break;
            case 1:
                list = jihuomaAccounts;
                break;
            case 4:
                list = xinshoukaAccounts;
                break;
            case 5:
                list = tequanAccounts;
                break;
        }
        if (reset) {
            list.clear();
        }
        if (accounts != null && !accounts.isEmpty()) {
            list.addAll(accounts);
        }
        return list;
    }

    /**
     * Records the code and checks its radio button. If that button was unchecked, setChecked fires
     * onCheckedChanged, which calls back here once with the same code. The nested call finds the
     * button already checked, so it goes no deeper. An empty stored list triggers a load of page
     * 1; otherwise the stored rows are rebound without a request.
     */
    private void setAccountType(int accountType) {
        this.accountType = accountType;
        switch (accountType) {
            case 2:
                libaoRadio.setChecked(true);
                break;
            case 1:
                jihuomaRadio.setChecked(true);
                break;
            case 4:
                xinshoukaRadio.setChecked(true);
                break;
            case 5:
                tequanRadio.setChecked(true);
                break;
        }
        List<AccountBase> list = selectAccountList(this.accountType, null, false);
        if (list.isEmpty()) {
            loadAccountPage(1);
        }
        else {
            accountAdapter.setData(list);
            accountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * The pager index can grow past the slide count, because the handler keeps incrementing it, so
     * the index is reduced modulo the dot count. With 3 slides, index 7 focuses dot 1. With no
     * dots, the modulo by zero throws and the catch swallows it.
     */
    @Override
    public void onPageSelected(int index) {
        try {
            int imageCount = indicatorViews.size();
            int indicatorIndex = index % imageCount;
            for (int i = 0; i < imageCount; i++) {
                indicatorViews.get(indicatorIndex).setImageResource(R.drawable.page_indicator_focused);
                if (i != indicatorIndex) {
                    indicatorViews.get(i).setImageResource(R.drawable.page_indicator);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The pager height keeps the given ratio to the full screen width. With 480:240 on a
     * 1080-pixel-wide screen, hh = 1080 / 480 × 240 = 540. Any failure leaves the layout
     * unchanged.
     */
    private void setSlideHeight(int widthRadio, int heightRadio) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int hh = (int) (width * 1.0F / widthRadio * heightRadio);
            viewPager.setLayoutParams(new FrameLayout.LayoutParams(width, hh));
        }
        catch (Exception e) {
        }
    }

    /**
     * Builds the header (pager, dots, search box, category radios) and the loading footer. Both
     * are attached to the inner ListView before setAdapter, the order older ListView versions
     * require. The adapter starts on the current code's stored list.
     */
    private void initViews(LayoutInflater inflater, View view) {
        emptyView = view.findViewById(R.id.empty);

        headerView = inflater.inflate(R.layout.fragment_account_qiang_headerview, null);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.indicator);
        viewPager = (CustomViewPager) headerView.findViewById(R.id.viewPager);
        viewPager.setSmoothDuration(2000);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOnCustomClickListener(pageClickListener);

        setSlideHeight(480, 240);
        // When the view is recreated while slides are still held, the pager is rebuilt at once
        // instead of waiting for a fetch.
        if (!slideList.isEmpty()) {
            refreshSlides();
        }

        searchEdit = (EditText) headerView.findViewById(R.id.search_et);
        searchButton = (Button) headerView.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        libaoRadio = (RadioButton) headerView.findViewById(R.id.libao2);
        jihuomaRadio = (RadioButton) headerView.findViewById(R.id.jihuoma1);
        xinshoukaRadio = (RadioButton) headerView.findViewById(R.id.xinshouka4);
        tequanRadio = (RadioButton) headerView.findViewById(R.id.tequanma5);

        libaoRadio.setOnCheckedChangeListener(this);
        jihuomaRadio.setOnCheckedChangeListener(this);
        xinshoukaRadio.setOnCheckedChangeListener(this);
        tequanRadio.setOnCheckedChangeListener(this);

        footerLayout = inflater.inflate(R.layout.listview_footerview, null);
        footerView = footerLayout.findViewById(R.id.footerview);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
        listView = refreshListView.getRefreshableView();
        listView.addHeaderView(headerView);
        listView.addFooterView(footerLayout);

        accountAdapter = new AccountListAdapter(getActivity(), selectAccountList(accountType, null, false), listView, 1);
        refreshListView.setAdapter(accountAdapter);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnScrollListener(this);
        refreshListView.setOnItemClickListener(this);
    }

    /**
     * Uses the cached slide JSON when it parses to a non-empty list, and clears cacheMiss so the
     * data is not written back. Otherwise it sets cacheMiss and fetches from the server.
     */
    private void loadSlidesCached(AsyncHttpClient client, String requestUrl, RequestParams params) {

        String cacheKey = getSlideCacheKey();
        String jsonString = PreferenceUtils.getCacheString(getActivity(), cacheKey);
        List<AccountSlide> list = GsonUtils.fromJson(jsonString, GsonUtils.accountSlideListType);
        if (list != null && !list.isEmpty()) {
            cacheMiss = false;
            slideList.addAll(list);
            refreshSlides();
        }
        else {
            cacheMiss = true;
            requestSlides(client, requestUrl, params);
        }

    }

    /**
     * Decodes the bytes with the platform default charset and parses them before checking isAdded,
     * so a detached fragment simply drops the result. When cacheMiss is set, a non-empty result is
     * saved under the cache key along with the current time, which loadSlides later compares
     * against. A null or empty result only shows a toast.
     */
    void parseSlides(byte[] responseBody) {

        String responseString = new String(responseBody);
        List<AccountSlide> list = gson.fromJson(responseString, slideListType);
        if (!isAdded()) {
            return;
        }

        if (list != null && !list.isEmpty()) {
            slideList.addAll(list);
            refreshSlides();
            if (cacheMiss) {
                String cacheKey = getSlideCacheKey();
                String jsonString = GsonUtils.toJson(list, GsonUtils.accountSlideListType);
                PreferenceUtils.putCacheString(getActivity(), cacheKey, jsonString);
                PreferenceUtils.putCacheLong(getActivity(), getSlideTimeKey(), System.currentTimeMillis());
            }
        }
        else {
            Toast.makeText(getActivity(), R.string.load_none, 1000).show();
        }

    }

    /**
     * Sets loading and shows the footer before posting accountStatus 1, the current code and the
     * page, all as strings. If a request is already running, it only ends the pull-to-refresh
     * animation so the spinner does not hang.
     */
    private void loadAccountPage(int page) {
        if (!isLoading()) {
            LogUtil.log("AccountQiangFragment", "page " + page);
            setLoading(true);
            footerView.setVisibility(View.VISIBLE);
            AsyncHttpClient client = HttpUtils.getClient();
            String requestUrl = Config.getQiangAccountList(getActivity());
            RequestParams params = new RequestParams();
            params.put("accountStatus", "1");
            params.put("accountType", accountType + "");
            params.put("page", page + "");
            client.post(requestUrl, params, new AccountListHandler(this));

        }
        else {
            refreshListView.onRefreshComplete();
        }

    }

    private void requestSlides(AsyncHttpClient client, String requestUrl, RequestParams params) {
        client.post(requestUrl, params, new AccountQiangHandler(this));
    }

    /**
     * Rebuilds every dot and every placeholder slide image from slideList, with the first dot
     * focused, and installs a new SlideAdapter. Calling it after appending slides therefore shows
     * all of them.
     */
    private void refreshSlides() {
        int SlideSize = slideList.size();
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        if (indicatorLayout.getChildCount() == 0) {
            for (int i = 0; i < SlideSize; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setPadding(5, 0, 5, 0);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.page_indicator_focused);
                }
                else {
                    imageView.setImageResource(R.drawable.page_indicator);
                }
                indicatorViews.add(imageView);
                indicatorLayout.addView(imageView);
            }

        }
        slideViews.clear();
        for (int i = 0; i < SlideSize; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.slide_pic_default);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(5, 0, 5, 0);

            slideViews.add(imageView);

        }
        slideAdapter = new SlideAdapter(slideViews, slideList);
        viewPager.setAdapter(slideAdapter);
    }

    /**
     * The slide fetch is skipped while the stored timestamp is within the window. In that case
     * loadSlidesCached decides between the cache and the network.
     */
    private void loadSlides() {
        long lastTime = PreferenceUtils.getCacheLong(getActivity(), getSlideTimeKey());
        long span = System.currentTimeMillis() - lastTime;
        AsyncHttpClient client = HttpUtils.getClient();
        String requestUrl = Config.getAccountSlideListUrl(getActivity());
        RequestParams params = new RequestParams();
        // cached slides older than two hours are fetched again
        if (span > 7200000L) {
            cacheMiss = true;
            requestSlides(client, requestUrl, params);
        }
        else {
            loadSlidesCached(client, requestUrl, params);
        }

    }

    /**
     * The cache key and the time key below are written together in parseSlides and read together
     * in loadSlides.
     */
    private String getSlideCacheKey() {
        return "AccountSlideListV2";
    }

    private String getSlideTimeKey() {
        return "AccountSlideListV2-time";
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh always asks for page 1 of the current type, replacing its stored pages.
        if (!isLoading()) {
            // Resetting the counter and clearing the stored rows happen only when no request is
            // running. Otherwise loadAccountPage just ends the refresh.
            advancePage(accountType, 1, true);
            selectAccountList(accountType, null, true);
            accountAdapter.notifyDataSetChanged();
        }
        loadAccountPage(1);

    }

    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.libao2:
                if (isChecked) {
                    setAccountType(2);
                }
                break;
            case R.id.jihuoma1:
                if (isChecked) {
                    setAccountType(1);
                }
                break;
            case R.id.xinshouka4:
                if (isChecked) {
                    setAccountType(4);
                }
                break;
            case R.id.tequanma5:
                if (isChecked) {
                    setAccountType(5);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // Blank or whitespace-only queries are ignored. Otherwise SearchActivity opens on
                // tab 5 with the trimmed text as appName.
                String appNameString = searchEdit.getText().toString().trim();
                if (!StringUtils.isEmpty(appNameString)) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra(SearchActivity.currentTabKey, 5);
                    intent.putExtra("appName", appNameString);
                    startActivity(intent);
                }

                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_qiang, container, false);
        initViews(inflater, view);
        // A fresh view starts with no request marked as running.
        setLoading(false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows yield a null item, so only account rows open the detail screen.
        AccountBase account = (AccountBase) parent.getItemAtPosition(position);
        if (account != null) {
            Intent intent = new Intent(getActivity(), AccountDetailActivity.class);
            intent.putExtra("accountInfo", account);
            intent.putExtra("accountStatus", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Once scrolling stops with the last position visible (the footer, at index getCount() -
        // 1), it requests the current code's counter page. Example: 1 header, 10 rows and 1 footer
        // give count 11 and last position 11.
        if (scrollState == SCROLL_STATE_IDLE) {
            int count = view.getCount() - 1;
            int position = view.getLastVisiblePosition();
            if (count == position && !isLoading()) {
                loadAccountPage(advancePage(accountType, 0, false));
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onResume() {
        // Redisplays or loads the current category, fetches slides only if none are held, and
        // restarts the five-second auto-advance.
        setAccountType(accountType);
        if (slideList.isEmpty()) {
            loadSlides();
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 5000);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the auto-advance while the fragment is not in the foreground.
        handler.removeMessages(1);
        super.onPause();
    }

}
