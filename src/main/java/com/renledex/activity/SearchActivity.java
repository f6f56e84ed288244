/*
 * Search screen whose mode comes from an integer tab in the launch intent: tabs 0, 4 and 6 search
 * apps, 1 and 5 search accounts, 2 searches strategies across all apps, and 3 searches strategy
 * details for one app. onCreate reads the intent extras, restores reserved accounts from shared
 * preferences and opens a downloads cursor, then initViews shows only that tab's list and attaches
 * a shared footer to it. A search stores the keyword, and loadTab clears the tab's list, resets
 * page to 1 and sends a request. Scrolling to the end while idle requests the same tab again with
 * the current page. Each paging load method does nothing while the synchronized loading flag is
 * true and sets the flag before it sends.
 */
package com.renledex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renledex.R;
import com.renledex.adapter.StrategyAdapter;
import com.renledex.adapter.StrategyParticularAdapter;
import com.renledex.application.RenledexApplication;
import com.renledex.base.BaseActivity;
import com.renledex.bean.AccountBase;
import com.renledex.bean.AccountReserve;
import com.renledex.bean.Appl;
import com.renledex.bean.HotSearch;
import com.renledex.bean.Strategy;
import com.renledex.bean.StrategyParticular;
import com.renledex.config.Config;
import com.renledex.providers.DownloadQuery;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements OnClickListener, OnScrollListener {

    /**
     * Read once from the application's DEBUG value when the class loads, and used only to gate the
     * log calls below.
     */
    private static final Boolean debug = RenledexApplication.DEBUG;

    /**
     * Intent extra key for the tab number. onCreate reads it with -1 as the default, and -1 falls
     * to the default branches, so no result list is set up.
     */
    public static String currentTabKey = "current_tab";
    /**
     * Set once in onCreate. initViews, loadTab and the inner switch of the scroll handler branch
     * on it.
     */
    private int currentTab;
    /**
     * Last keyword passed to search. Paging requests from the scroll handler reuse it, and it
     * stays null until the first search.
     */
    private String keyword;
    /**
     * Taken from the intent. Tab 3 only requests when it is non-empty, and loadAccountList sends
     * it as a parameter.
     */
    private String appId;

    /**
     * Category filter for tab 4: typeId is sent with app searches, and typeName is put into the
     * search hint.
     */
    private String typeId, typeName;

    AutoCompleteTextView searchInput;
    private ListView appList;
    com.renledex.adapter.AppListAdapter appAdapter;
    List<Appl> apps = new ArrayList<Appl>();
    private ListView accountList;
    com.renledex.adapter.AccountSearchAdapter accountAdapter;
    List<AccountBase> accounts = new ArrayList<AccountBase>();
    private ListView strategyList;
    StrategyAdapter strategyAdapter;
    List<Strategy> strategies = new ArrayList<Strategy>();
    private ListView strategyParticularList;
    StrategyParticularAdapter strategyParticularAdapter;
    List<StrategyParticular> strategyParticulars = new ArrayList<StrategyParticular>();
    private ListView hotSearchList;
    com.renledex.adapter.HotSearchAdapter hotSearchAdapter;
    List<HotSearch> hotSearches = new ArrayList<HotSearch>();
    private TextView tipView;
    private View dividerView;

    TextView emptyView;
    TextView hotAccountTip;

    /**
     * One footer is inflated in initViews and added to whichever result list the tab sets up. Its
     * inner progress view is shown when a page request starts.
     */
    private View footerView;
    View footerProgress;

    Context context;
    private ImageButton searchButton;
    private InputMethodManager inputMethodManager;

    /**
     * Page number sent with each request. loadTab resets it to 1, and the scroll handler sends its
     * current value.
     */
    int page;
    /**
     * Accessed through the synchronized setter and getter. Load methods set it to true before
     * sending and skip their request while it is true.
     */
    private boolean loading;
    //预约账号
    private List<AccountReserve> userReserves = null;
    //数据库
    private com.renledex.providers.AppProvider dataProvider;
    /**
     * Downloads cursor opened in onCreate and handed to the app list adapter. Its observer is
     * registered in onResume and removed in onPause.
     */
    Cursor cursor;
    //自动补全
    private ArrayAdapter<String> autoCompleteAdapter;

    private Handler handler = new Handler();
    /**
     * Built with this activity and attached to the cursor only while the activity is resumed.
     */
    private ContentChangeObserver cursorObserver = new ContentChangeObserver(this);

    /**
     * 初始化界面
     */
    private void initViews() {
        // Runs once from onCreate, after autoCompleteAdapter exists, because the input binds to
        // that adapter just below.
        setTitleText(R.string.search);

        // Inflated with no parent so it can be added as a list footer. The setup methods below
        // need both it and searchInput to be bound first, since they add the footer and set hints
        // on the input.
        footerView = getLayoutInflater().inflate(R.layout.listview_footerview, null);
        footerProgress = footerView.findViewById(R.id.footerview);

        searchInput = (AutoCompleteTextView) findViewById(R.id.searchContent);
        //历史记录
        searchInput.setAdapter(autoCompleteAdapter);
        //搜索事件
        searchInput.setOnItemClickListener(new SearchSuggestClickListener(this));

        searchButton = (ImageButton) findViewById(R.id.searchBtn);
        searchButton.setOnClickListener(this);

        hotAccountTip = (TextView) findViewById(R.id.hot_account_tip);

        emptyView = (TextView) findViewById(R.id.empty);

        // Hot searches are bound and requested on every tab, before the tab's own list is set up.
        setupHotSearch();
        loadHotSearchList();

        // Example: tab 5 with an appName extra fills the input and title, hides the search view
        // and searches at once. Tabs 0 and 4 set up the same app list but differ in their hint and
        // request.
        switch (currentTab) {
            case 0:
            case 4:
                //应用列表
                setupAppList();
                break;
            case 1:
            case 5:
                //账号列表
                setupAccountList();
                if (currentTab == 5) {
                    // Any exception thrown while reading the extra, hiding the view or searching
                    // is caught and dropped without a message.
                    try {
                        String appName = getIntent().getStringExtra("appName");

                        if (!StringUtils.isEmpty(appName)) {
                            searchInput.setText(appName);
                            setTitleText(appName);
                        }
                        // The search view is hidden and the search runs unconditionally, even when
                        // appName was empty.
                        findViewById(R.id.search).setVisibility(View.GONE);
                        search(appName);

                    } catch (Exception e) {
                    }
                }
                break;
            case 2:
                //攻略列表
                setupStrategyList();
                break;
            case 3:
                //攻略详情列表
                hideTips();
                setupStrategyParticularList();
                break;
            case 6:
                //应用列表
                setupAppList();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索
     *
     * @param keyword
     */
    void search(String keyword) {

        // Stores the keyword for later paging, hides the soft keyboard when the service was
        // obtained, then reloads the current tab from page 1.
        this.keyword = keyword;

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        loadTab(currentTab);
    }


    /**
     * Each branch clears its tab's list and notifies the adapter before resetting page, so old
     * results disappear even when no request follows. An empty keyword shows the hot-search tips
     * instead of requesting. Tab 3 needs both keyword and appId, and without them it does nothing
     * more.
     */
    private void loadTab(int currentTab) {
        switch (currentTab) {
            case 0:
            case 6:
                apps.clear();
                appAdapter.notifyDataSetChanged();
                page = 1;
                if (StringUtils.isEmpty(keyword)) {
                    showTips();
                } else {
                    hideTips();
                    //关键词搜索
                    loadAppList(keyword, String.valueOf(page), false, "");
                }
                break;
            // Same as tabs 0 and 6, except that the search is filtered by typeId.
            case 4:
                apps.clear();
                appAdapter.notifyDataSetChanged();

                page = 1;

                if (StringUtils.isEmpty(keyword)) {
                    showTips();
                } else {
                    hideTips();
                    loadAppList(keyword, String.valueOf(page), true, typeId);
                }
                break;
            case 1:
            case 5:
                accounts.clear();
                accountAdapter.notifyDataSetChanged();

                page = 1;
                if (StringUtils.isEmpty(keyword)) {
                    showTips();
                } else {
                    hideTips();

                    loadAccountWithHotList(keyword, String.valueOf(page));
                }
                break;
            case 3:
                strategyParticulars.clear();
                strategyParticularAdapter.notifyDataSetChanged();

                page = 1;

                if (!StringUtils.isEmpty(keyword) && !StringUtils.isEmpty(appId)) {
                    loadStrategyParticularList(keyword, appId, String.valueOf(page));
                }
                break;
            case 2:
                strategies.clear();
                strategyAdapter.notifyDataSetChanged();

                page = 1;

                if (StringUtils.isEmpty(keyword)) {
                    showTips();
                } else {
                    hideTips();
                    //关键词搜索
                    loadGlobalStrategyList(keyword, String.valueOf(page));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page of app results, with page passed as a string. The typeId parameter is
     * added only when typePage is true, and the call is dropped while loading is already true.
     */
    private void loadAppList(String keyword, String page, boolean typePage, String typeId) {

        if (!isLoading()) {
            footerProgress.setVisibility(View.VISIBLE);

            setLoading(true);

            String requestUrl = Config.getSearchAppList2Url(this);

            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();

            requestParams.put("keyword", keyword);

            if (typePage)
                requestParams.put("typeId", typeId);
            requestParams.put("page", page);

            // The response is handed to SearchAccountHandler, which receives this activity.
            HttpUtils.sendRequest(requestUrl, requestParams, new SearchAccountHandler(this));
        }
    }

    /**
     * First-page account search used by loadTab for tabs 1 and 5. It hides the hot-account tip
     * while loading, and builds the URL from context, which onCreate set to this activity.
     */
    private void loadAccountWithHotList(String keyword, String page) {
        if (!isLoading()) {
            footerProgress.setVisibility(View.VISIBLE);
            hotAccountTip.setVisibility(View.GONE);
            setLoading(true);

            String requestUrl = Config.getSearchAccountWithHotListUrl(context);
            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
            requestParams.put("keyword", keyword);
            requestParams.put("page", page);

            HttpUtils.sendRequest(requestUrl, requestParams, new SearchHotAccountHandler(this));
        }
    }

    /**
     * 初始化应用列表
     */
    private void setupAppList() {

        // Tab 4 sets a hint only when typeName is non-empty, so otherwise the layout's hint stays.
        // Every other tab gets the app search hint.
        if (currentTab == 4) {
            if (!StringUtils.isEmpty(typeName)) {
                searchInput.setHint("请输入关键字搜索" + typeName);
            }
        } else {
            searchInput.setHint(R.string.search_app_hint);
        }

        appList = (ListView) findViewById(R.id.app);
        appList.setVisibility(View.VISIBLE);

        // The adapter shares the apps list, the downloads cursor and provider, and the tab number.
        // Later clears of and additions to apps show after notifyDataSetChanged.
        appAdapter = new com.renledex.adapter.AppListAdapter(this, apps, true, cursor, dataProvider, currentTab);

        // The footer is added before setAdapter, as older Android versions require for
        // addFooterView.
        appList.addFooterView(footerView);

        appList.setAdapter(appAdapter);

        appList.setOnScrollListener(this);

        appList.setOnItemClickListener(new AppItemClickListener(this));

        //关键词搜索
        if (currentTab == 6) {
            // Tab 6 searches with the appName extra only after the adapter exists, because loadTab
            // clears apps through appAdapter.
            String appName = getIntent().getStringExtra("appName");
            if (!StringUtils.isEmpty(appName)) {
                searchInput.setText(appName);
                search(appName);
            }
        }
    }

    /**
     * Requests a page of strategies matching the keyword, with no appId, and hands the response to
     * SearchResultHandler.
     */
    private void loadGlobalStrategyList(String keyword, String page) {
        if (!isLoading()) {
            footerProgress.setVisibility(View.VISIBLE);
            setLoading(true);

            String requestUrl = Config.getSearchGlobalStrategyListUrl(this);
            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();

            requestParams.put("keyword", keyword);
            requestParams.put("page", page);

            HttpUtils.sendRequest(requestUrl, requestParams, new SearchResultHandler(this));
        }
    }

    /**
     * 初始化ListView
     */
    private void setupAccountList() {
        searchInput.setHint(R.string.search_account_hint);
        accountList = (ListView) findViewById(R.id.account);
        accountList.setVisibility(View.VISIBLE);

        accountAdapter = new com.renledex.adapter.AccountSearchAdapter(this, accountList, accounts);


        accountList.addFooterView(footerView);
        // Reserved accounts read in onCreate go to the adapter. The list is never null here,
        // because onCreate replaces null with an empty list.
        accountAdapter.setReserves(userReserves);

        accountList.setAdapter(accountAdapter);

        accountList.setOnScrollListener(this);

        accountList.setOnItemClickListener(new AccountItemClickListener(this));
    }

    /**
     * 初始化攻略ListView
     */
    private void setupStrategyList() {
        searchInput.setHint(R.string.search_strategy_hint);
        strategyList = (ListView) findViewById(R.id.strategy);
        strategyList.setVisibility(View.VISIBLE);

        // The screen width in pixels is read from the default display and passed to the strategy
        // adapter.
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        strategyAdapter = new StrategyAdapter(this, strategies, strategyList, metrics.widthPixels);

        strategyList.addFooterView(footerView);

        strategyList.setAdapter(strategyAdapter);

        strategyList.setOnScrollListener(this);
    }

    /**
     * 初始化攻略详情ListView
     */
    private void setupStrategyParticularList() {
        searchInput.setHint(R.string.search_strategy_hint);
        strategyParticularList = (ListView) findViewById(R.id.strategy_particular);
        strategyParticularList.setVisibility(View.VISIBLE);

        strategyParticularAdapter = new StrategyParticularAdapter(this, strategyParticulars);

        strategyParticularList.addFooterView(footerView);
        strategyParticularList.setAdapter(strategyParticularAdapter);

        strategyParticularList.setOnScrollListener(this);
        // Unlike the strategy list, the detail list also handles item clicks.
        strategyParticularList.setOnItemClickListener(new StrategyItemClickListener(this));
    }

    /**
     * 初始化热门搜索
     */
    private void setupHotSearch() {
        // tipView, dividerView and hotSearchList form the tips block that showTips and hideTips
        // toggle together.
        tipView = (TextView) findViewById(R.id.tip);
        dividerView = findViewById(R.id.vline2);

        hotSearchList = (ListView) findViewById(R.id.hot_search);

        hotSearchAdapter = new com.renledex.adapter.HotSearchAdapter(this, hotSearches);

        hotSearchList.setAdapter(hotSearchAdapter);

        hotSearchList.setOnItemClickListener(new HotSearchClickListener(this));
    }

    /**
     * The null checks allow calls before the views are bound. Showing the tips also hides the
     * empty-result text and the hot-account tip.
     */
    private void showTips() {
        if (tipView != null) tipView.setVisibility(View.VISIBLE);
        if (dividerView != null) dividerView.setVisibility(View.VISIBLE);
        if (hotSearchList != null) hotSearchList.setVisibility(View.VISIBLE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);

        if (hotAccountTip != null)
            hotAccountTip.setVisibility(View.GONE);
    }

    private void hideTips() {
        if (tipView != null) tipView.setVisibility(View.GONE);
        if (dividerView != null) dividerView.setVisibility(View.GONE);
        if (hotSearchList != null) hotSearchList.setVisibility(View.GONE);
    }

    /**
     * Sent once from initViews without the loading check, so it can run alongside a tab's first
     * page request.
     */
    private void loadHotSearchList() {
        String requestUrl = Config.getHotSearchListUrl(this);

        HttpUtils.sendRequestNoParams(requestUrl, new SearchHotListHandler(this));
    }

    /**
     * Both accessors synchronize on the activity, so reads and writes of loading are visible
     * across threads.
     */
    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchBtn:
                // The trimmed text of the input becomes the keyword.
                search(searchInput.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        context = this;
        // -1 when the extra is absent, which matches no tab.
        currentTab = getIntent().getIntExtra(currentTabKey, -1);
        appId = getIntent().getStringExtra("appId");

        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");

        if (debug) {
            LogUtil.log("SearchActivity", "currentTab " + currentTab);
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //取缓存数据
        SharedPreferences shared = getSharedPreferences("renledex", Context.MODE_PRIVATE);

        String userReserveJson = shared.getString("userReserveList", "");

        if (debug) {
            LogUtil.log("SearchActivity", "userReserveList " + userReserveJson);
        }

        //预约账号
        Gson gson = new Gson();
        // The list type comes from AccountReserveListToken and is passed to Gson to parse the
        // stored JSON.
        Type type = new AccountReserveListToken(this).getType();
        try {
            // A parse failure is printed and leaves userReserves null, which the check below turns
            // into an empty list.
            userReserves = gson.fromJson(userReserveJson, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (debug) {
            LogUtil.log("SearchActivity", "userReserve " + userReserves);
        }
        // Guarantees a non-null list before setupAccountList hands it to the adapter.
        if (userReserves == null) userReserves = new ArrayList<AccountReserve>();

        dataProvider = new com.renledex.providers.AppProvider(getContentResolver(), getPackageName());
        //过滤
        DownloadQuery query = new DownloadQuery().setOnlyIncludeVisibleInDownloadsUi(true);
        cursor = dataProvider.queryDownloads(query);
        if (cursor != null) {
            // Lets the activity manage the cursor across its lifecycle.
            startManagingCursor(cursor);
        }

        // Suggestions come from the application's search history. The adapter must exist before
        // initViews binds it to the input.
        autoCompleteAdapter = new ArrayAdapter<>(this, R.layout.auto_complete_text_view_item, ((RenledexApplication) getApplication()).getSearchHistory());

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // The observer is removed while the screen is paused, and onResume adds it back.
        MobclickAgent.onPause(this);

        if (cursor != null) {
            cursor.unregisterContentObserver(cursorObserver);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        //友盟
        MobclickAgent.onResume(this);

        if (cursor != null) {
            // Registers the observer, then requeries so downloads that changed while paused show
            // in the app list.
            cursor.registerContentObserver(cursorObserver);
            cursor.requery();
            if (appAdapter != null) {
                appAdapter.notifyDataSetChanged();
            }
        }

        super.onResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (debug) {
            LogUtil.log("SearchActivity", "onScrollStateChanged");
        }
        // getCount includes the footer. With 20 results and a footer the count is 21, so
        // lastVisibleIndex is 20, and a load fires only when position 20, the footer, is visible
        // as scrolling stops.
        int lastVisibleIndex = view.getCount() - 1;
        int lastVisibleTtemPosition = view.getLastVisiblePosition();
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                if (lastVisibleIndex == lastVisibleTtemPosition) {
                    switch (currentTab) {
                        case 0:
                        case 4:
                        case 6:
                            //应用列表
                            if (!isLoading()) {
                                if (currentTab == 4) {
                                    //按 typeId 搜索
                                    loadAppList(keyword, String.valueOf(page), true, typeId);
                                } else {
                                    loadAppList(keyword, String.valueOf(page), false, "");
                                }
                            }
                            break;
                        case 1:
                        case 5:
                            //账号列表
                            if (!isLoading() && currentTab == 5) {
                                loadAccountList(keyword, String.valueOf(page));
                            }
                            break;
                        case 2:
                            //攻略列表
                            if (!isLoading()) loadGlobalStrategyList(keyword, String.valueOf(page));
                            break;
                        case 3:
                            //攻略详情列表
                            if (!isLoading() && !StringUtils.isEmpty(appId)) {
                                loadStrategyParticularList(keyword, appId, String.valueOf(page));
                            }
                            break;
                    }
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    /**
     * Later-page account search for tab 5. Unlike loadAccountWithHotList, it sends appId and
     * leaves the hot-account tip as it is.
     */
    private void loadAccountList(String keyword, String page) {
        if (!isLoading()) {
            footerProgress.setVisibility(View.VISIBLE);
            setLoading(true);

            String requestUrl = Config.getSearchAccountListUrl(this);
            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
            requestParams.put("keyword", keyword);
            requestParams.put("appId", appId);
            requestParams.put("page", page);

            HttpUtils.sendRequest(requestUrl, requestParams, new SearchAppHandler(this));
        }
    }

    /**
     * Requests a page of strategy details for one app. Both callers check that appId is non-empty
     * first.
     */
    private void loadStrategyParticularList(String keyword, String appId, String page) {
        if (!isLoading()) {
            footerProgress.setVisibility(View.VISIBLE);
            setLoading(true);

            String requestUrl = Config.getSearchStrategyParticularListUrl(this);
            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
            requestParams.put("keyword", keyword);
            requestParams.put("appId", appId);
            requestParams.put("page", page);

            HttpUtils.sendRequest(requestUrl, requestParams, new SearchMoreResultHandler(this));
        }
    }
}
