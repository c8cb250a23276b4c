/*
 * Home start-page fragment that shows ads, a menu grid, the user's home stocks, a hot link,
 * rotating express text and several recommendation sections. onViewCreated binds the views and
 * then issues two requests: ad_list fills adList and app_index_data fills startPageData, each
 * handled by a separate callback class. renderPage draws every section from startPageData.
 * getRefreshInterval and doRefresh override BaseStockFragment's refresh hooks: they fetch quotes
 * for my_stock and news_stock and write them back into those lists. While the fragment is resumed,
 * a java.util.Timer drives the express rotation every 6 seconds. Callbacks and listeners hold the
 * fragment and read its package-private fields, and @SaveState fields carry data across
 * recreation.
 */
package com.quanovel.xgg.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.GridLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.ApiParams;
import com.quanovel.common.data.MessageData;
import com.quanovel.common.data.Ploy;
import com.quanovel.common.data.Stock;
import com.quanovel.common.refresh.RefreshInterval;
import com.quanovel.common.refresh.RefreshSettings;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.SaveState;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.task.TaskKey;
import com.quanovel.library.task.TaskRequest;
import com.quanovel.library.util.NetworkUtils;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.library.widget.AutoScrollViewPager;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.search.ExpressViewHelper;
import com.quanovel.search.R;
import com.quanovel.search.ad.Ad;
import com.quanovel.search.ad.AdHeaderAdapter;
import com.quanovel.xgg.home.data.FmlsItemData;
import com.quanovel.xgg.home.data.IndexMenuData;
import com.quanovel.xgg.home.data.NewsStockItemData;
import com.quanovel.xgg.home.data.StartPageData;
import com.quanovel.xgg.home.data.UserItemData;
import com.quanovel.xgg.ploy.PloyViewHolder;
import com.quanovel.xgg.selectstock.SelectStockResultActivity;
import com.quanovel.xgg.user.MessageActivity;
import com.quanovel.xgg.webview.AccountWebViewActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class HomeFragment extends BaseStockFragment implements Refreshable {

    /**
     * Request code under which registerMessageListener registers LoginResultHandler.
     * FmlsItemClickListener passes the same value, 1, to LoginActivity.ensureLoggedIn.
     */
    private static final int REQUEST_MESSAGE = 1;
    private TextView searchView;
    MessageCountView messageCount;
    private ImageView messageIcon;
    private LinearLayout contentLayout;
    AutoScrollViewPager adViewPager;
    private CirclePageIndicator adIndicator;
    private GridLayout indexMenuLayout;
    private LinearLayout myStockLayout;
    private LinearLayout hotLayout;
    private TextView hotText;
    private LinearLayout expressLayout;
    TextSwitcher expressSwitcher;
    private LinearLayout userBaseLayout;
    private ImageView userBaseIcon;
    private TextView userBaseName;
    private TextView userBaseDesc;
    private LinearLayout userLayout;
    private LinearLayout fmlsBaseLayout;
    private ImageView fmlsBaseIcon;
    private TextView fmlsBaseName;
    private TextView fmlsBaseDesc;
    private GridLayout fmlsLayout;
    private LinearLayout planStockBaseLayout;
    private ImageView planStockBaseIcon;
    private TextView planStockBaseName;
    private TextView planStockBaseDesc;
    private LinearLayoutCompat planStockLayout;
    private LinearLayout newsStockBaseLayout;
    private ImageView newsStockBaseIcon;
    private TextView newsStockBaseName;
    private TextView newsStockBaseDesc;
    private LinearLayoutCompat newsStockLayout;

    /**
     * Stays null until the index data arrives. renderPage hides the whole content layout while it
     * is null, and most render methods dereference it without a check.
     */
    @SaveState
    StartPageData startPageData;

    /**
     * The same list object is handed to the AdHeaderAdapter in setupListeners.
     */
    @SaveState(target = Ad.class)
    List<Ad> adList = new ArrayList<>();

    /**
     * Read only by openAccountPage, which opens nothing while this is null.
     */
    @SaveState
    String accountUrl;

    /**
     * Task key of the last app_index_data request. injectViews skips a new request if one was
     * already issued or data exists.
     */
    TaskKey indexRequest;

    /**
     * -1 means no fmls selection is pending. Any value of 0 or more blocks FmlsItemClickListener
     * until it is reset.
     */
    @SaveState
    int pendingFmlsIndex = -1;

    /**
     * Source of the notice badge count. MessageDataCallback replaces it whenever HomeActivity
     * reports new counts.
     */
    @SaveState
    MessageData messageData = new MessageData();

    private HomeActivity.MessageListener messageListener;
    private Timer refreshTimer;
    /**
     * Posted to the express switcher. onPause removes it from the switcher's queue.
     */
    Runnable expressRunnable = new ExpressRotationRunnable(this);

    /**
     * Position of the express text currently shown. resetExpressIndex puts it back to 0 on every
     * full render.
     */
    @SaveState
    int expressIndex;

    /**
     * One-shot flag set by the stock list callbacks. getRefreshInterval consumes it to ask for an
     * immediate refresh.
     */
    @SaveState
    private boolean stockChanged;

    // lets the quote callback reach the private quote update
    static void applyStockQuotes(HomeFragment fragment, List list) {
        fragment.updateStockQuotes(list);
    }

    @Override
    public void injectViews() {
        // Ads are requested on every call. Index data is requested only when there is neither data
        // nor an issued request.
        loadAdData();
        if (startPageData == null && indexRequest == null) {
            loadIndexData();
        }
    }

    @Override
    protected boolean isLoadLayoutEnabled() {
        return true;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_start, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupListeners and renderPage touch them. renderPage draws
        // any restored startPageData right away, and loadIndexData then fetches fresh data.
        bindViews();
        setupListeners();
        registerMessageListener();
        loadAdData();
        renderPage();
        loadIndexData();
        // This instance is kept in a field because onDestroyView must remove the same object from
        // HomeActivity.
        messageListener = new MessageDataCallback(this);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity)getActivity()).addMessageListener(messageListener);
        }
    }

    final void openSelectedFmlsStock() {
        // Out-of-range indexes do nothing, including -1 or a position past a list that shrank
        // after a reload. This method never resets pendingFmlsIndex itself.
        if (pendingFmlsIndex >= 0 && pendingFmlsIndex < startPageData.fmls.list.size()) {
            SingleStockSelection stocks = new SingleStockSelection(this, pendingFmlsIndex);
            SelectStockResultActivity.start(getContext(), stocks);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startExpressTimer();
        renderMyStock();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a queued rotation step and cancels the timer, so nothing rotates while paused.
        // onResume restarts the timer.
        expressSwitcher.removeCallbacks(expressRunnable);
        if (refreshTimer != null) {
            stopExpressTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity)getActivity()).removeMessageListener(messageListener);
        }
    }

    @Override
    public void onUserStockListChanged(@NonNull List<Stock> stocks) {
        // Set before the null check, so the next refresh runs immediately even when no page data
        // has loaded yet.
        stockChanged = true;
        Map<String, Stock> stockMap = new HashMap<>();
        for(Stock stock : stocks) {
            stockMap.put(stock.toString(), stock);
        }
        if (startPageData == null) {
            return;
        }
        // Removes my_stock entries missing from the new user list, matched by toString, but keeps
        // nulls and entries where isIndex or isFirst is true. Example: a user list {A, B} and
        // my_stock [null, index X, A, C] leave [null, index X, A].
        Iterator<Stock> iterator = startPageData.my_stock.iterator();
        while (iterator.hasNext()) {
            Stock stock = iterator.next();
            if (stock == null || stockMap.containsKey(stock.toString()) || stock.isIndex() || stock.isFirst()) {
                continue;
            }
            Log.e("stock", "remove" + stock + "key = " + stock.toString());
            iterator.remove();
        }
    }

    @Override
    public void onHomepageStockChanged(@NonNull Stock stock, boolean isHomepage) {
        Log.e("onHomepageStockChanged", stock + ", " + isHomepage);
        stockChanged = true;
        // Membership uses List.contains, so equals decides whether the stock is already shown.
        // Adding a stock that is already present, or removing one that is absent, changes nothing.
        if (startPageData.my_stock.contains(stock)) {
            if (!isHomepage) {
                startPageData.my_stock.remove(stock);
            }
        } else {
            if (isHomepage) {
                startPageData.my_stock.add(stock);
            }
        }
    }

    @Override
    public void onLoginChanged(@Nullable User user) {
        // keep only the entries that are not stocks
        if (startPageData != null) {
            Iterator<Stock> iterator = startPageData.my_stock.iterator();
            while (iterator.hasNext()) {
                Stock stock = iterator.next();
                // Null entries fail this test and are removed along with every stock entry.
                if (stock != null && !stock.isStock()) {
                    continue;
                }
                iterator.remove();
            }
        }
        // Reloads the index data for the new login state, then redraws the row list from what
        // remains.
        loadIndexData();
        renderMyStock();
    }

    private void bindViews() {
        searchView = (TextView) findView(R.id.search);
        messageIcon = (ImageView) findView(R.id.message);
        messageCount = (MessageCountView) findView(R.id.message_count);
        contentLayout = (LinearLayout) findView(R.id.content_layout);
        adViewPager = (AutoScrollViewPager) findView(R.id.viewpager);
        adIndicator = (CirclePageIndicator) findView(R.id.indicator);
        indexMenuLayout = (GridLayout) findView(R.id.index_menu_layout);
        myStockLayout = (LinearLayout) findView(R.id.my_stock_layout);
        hotLayout = (LinearLayout) findView(R.id.hot_layout);
        hotText = (TextView) findView(R.id.hot);
        expressLayout = (LinearLayout) findView(R.id.express_layout);
        expressSwitcher = (TextSwitcher) findView(R.id.express);
        userBaseLayout = (LinearLayout) findView(R.id.user_base_layout);
        userBaseIcon = (ImageView) findView(R.id.user_base_icon);
        userBaseName = (TextView) findView(R.id.user_base_name);
        userBaseDesc = (TextView) findView(R.id.user_base_desc);
        userLayout = (LinearLayout) findView(R.id.user_layout);
        fmlsBaseLayout = (LinearLayout) findView(R.id.fmls_base_layout);
        fmlsBaseIcon = (ImageView) findView(R.id.fmls_base_icon);
        fmlsBaseName = (TextView) findView(R.id.fmls_base_name);
        fmlsBaseDesc = (TextView) findView(R.id.fmls_base_desc);
        fmlsLayout = (GridLayout) findView(R.id.fmls_layout);
        planStockBaseLayout = (LinearLayout) findView(R.id.plan_stock_base_layout);
        planStockBaseIcon = (ImageView) findView(R.id.plan_stock_base_icon);
        planStockBaseName = (TextView) findView(R.id.plan_stock_base_name);
        planStockBaseDesc = (TextView) findView(R.id.plan_stock_base_desc);
        planStockLayout = (LinearLayoutCompat) findView(R.id.plan_stock_layout);
        newsStockBaseLayout = (LinearLayout) findView(R.id.news_stock_base_layout);
        newsStockBaseIcon = (ImageView) findView(R.id.news_stock_base_icon);
        newsStockBaseName = (TextView) findView(R.id.news_stock_base_name);
        newsStockBaseDesc = (TextView) findView(R.id.news_stock_base_desc);
        newsStockLayout = (LinearLayoutCompat) findView(R.id.news_stock_layout);
    }

    private void setupListeners() {
        searchView.setOnClickListener(new SearchStockClickListener(this));
        final AdHeaderAdapter headerAdapter = new AdHeaderAdapter(adList, false);
        // The indicator is attached only after the pager has its adapter.
        adViewPager.setAdapter(headerAdapter);
        adIndicator.setViewPager(adViewPager);
        // setFactory creates the switcher's child views, so it runs before any animation or text
        // is applied.
        expressSwitcher.setFactory(new ExpressViewFactory(this));
        expressSwitcher.setInAnimation(getContext(), R.anim.push_bottom_in);
        expressSwitcher.setOutAnimation(getContext(), R.anim.push_top_out);
        messageIcon.setOnClickListener(new MessageClickListener(this));
    }

    private void registerMessageListener() {
        // The host activity must be a BaseActivity, or the cast fails.
        BaseActivity activity = (BaseActivity)getActivity();
        activity.registerResultHandler(REQUEST_MESSAGE, new LoginResultHandler(this));
        MessageActivity.bind(activity);
    }

    public void loadAdData() {
        // Requests home-page ads at a fixed size of 720 by 250. AdListCallback handles the
        // response.
        String url = ApiParams.buildUrl("ad_list", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("type", "home");
        params.put("width", "720");
        params.put("height", "250");
        getRequestManager().execute(url, params, new AdListCallback(this));
    }

    private void loadIndexData() {
        String url = ApiParams.buildUrl("app_index_data", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        // StartPageCallback receives the load layout, which isLoadLayoutEnabled turns on for this
        // fragment.
        indexRequest = getRequestManager().execute(url, params, new StartPageCallback(this, getLoadLayout()));
    }

    final void renderPage() {
        // The badge is updated even without page data; the sections are drawn only once
        // startPageData exists.
        messageCount.setMessageCount(messageData.cnt_notice);
        if (startPageData == null) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            renderIndexMenu();
            renderMyStock();
            renderHot();
            // Restarts the express rotation from the first entry, because new data may hold a
            // different set of texts.
            resetExpressIndex();
            renderUser();
            renderFmls();
            renderPlanStock();
            renderNewsStock();
        }
    }

    private void renderIndexMenu() {
        // ViewUtils.setChildCount brings the grid to one child per menu entry, and the loop then
        // binds child i to entry i.
        ViewUtils.setChildCount(indexMenuLayout, startPageData.index_menu.size(),
                R.layout.start_index_menu_item);

        int i = 0;
        for(IndexMenuData menuData : startPageData.index_menu) {
            View view = indexMenuLayout.getChildAt(i);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView title = (TextView) view.findViewById(R.id.title);
            ImageLoader.instance.display(icon, 0, menuData.icon);
            title.setText(menuData.title);
            view.setOnClickListener(new IndexMenuClickListener(this, menuData));
            i++;
        }

    }

    public void openAccountPage() {
        User user = UserStore.loadUser();
        String uid = user.userInfo.uid;
        if (accountUrl != null) {
            // The uid is appended with '&', so accountUrl is expected to carry a query string
            // already. For example, "...?a=1" with uid 42 becomes "...?a=1&dzhid=42".
            String url = accountUrl + "&dzhid=" + uid;
            AccountWebViewActivity.open(getActivity(), url);
        }
    }

    private void renderMyStock() {
        if (startPageData != null) {
            // Null entries get no row; they sort first, so row i shows entry nullCount + i.
            int nullCount = Collections.frequency(startPageData.my_stock, null);
            ViewUtils.setChildCount(myStockLayout, startPageData.my_stock.size() - nullCount,
                    R.layout.start_my_stock_item);

            // Sorts my_stock in place by type, nulls first, which is the order the rows are bound
            // in. The list itself is reordered, so any index into it is valid only after this
            // sort.
            Collections.sort(startPageData.my_stock, new StockTypeComparator(this));

            int i = 0;
            for(Stock stock : startPageData.my_stock) {
                if (stock == null) {
                    continue;
                }
                View view = myStockLayout.getChildAt(i);
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(stock.getName());
                TextView price = (TextView) view.findViewById(R.id.price);
                price.setText(Stock.toStandardFloatString(stock.price));
                price.setTextColor(Stock.getStatus(stock.percent).color);
                TextView change = (TextView) view.findViewById(R.id.change);
                change.setText(Stock.toStandardFloatString(stock.change, false, true));
                TextView percent = (TextView) view.findViewById(R.id.percent);
                percent.setText(Stock.toStandardFloatString(stock.percent, true));
                // Example: for my_stock [null, A, B], nullCount is 1, so row 0 opens index 1 (A)
                // in the full list that MyStockDetailClickListener passes on.
                view.setOnClickListener(new MyStockDetailClickListener(this, nullCount + i));
                i++;
            }
        }
    }


    private void renderHot() {
        hotText.setText(startPageData.hot.title);
        ExpressViewHelper.bindLink(hotText, startPageData.hot.link, getResources().getString(R.string.hotspot));
    }

    private void resetExpressIndex() {
        // startExpressTimer schedules with zero delay, so the first rotation task runs right away.
        expressIndex = 0;
        startExpressTimer();
    }

    private void renderUser() {
        ImageLoader.instance.display(userBaseIcon, 0, startPageData.user.icon);
        userBaseName.setText(startPageData.user.name);
        userBaseDesc.setText(startPageData.user.desc);
        ViewUtils.setChildCount(userLayout, startPageData.user.list.size(),
                R.layout.start_user_item);
        int i = 0;
        for(UserItemData userData : startPageData.user.list) {
            View view = userLayout.getChildAt(i);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            ImageLoader.instance.display(avatar, R.drawable.default_avatar, userData.user_info.avatar128);
            View vip = view.findViewById(R.id.vip);
            // The badge shows only when vip is exactly "1". TextUtils.equals also accepts a null
            // value.
            vip.setVisibility(TextUtils.equals(userData.user_info.vip, "1") ? View.VISIBLE : View.GONE);
            TextView nickname = (TextView) view.findViewById(R.id.nickname);
            nickname.setText(userData.user_info.nickname);
            TextView signature = (TextView) view.findViewById(R.id.signature);
            signature.setText(userData.title);
            view.setOnClickListener(new UserClickListener(this, userData));
            i++;
        }
    }

    private void renderFmls() {
        fmlsBaseLayout.setOnClickListener(new SelectStockClickListener(this));
        ImageLoader.instance.display(fmlsBaseIcon, 0, startPageData.fmls.icon);
        fmlsBaseName.setText(startPageData.fmls.name);
        fmlsBaseDesc.setText(startPageData.fmls.desc);
        ViewUtils.setChildCount(fmlsLayout, startPageData.fmls.list.size(),
                R.layout.start_fmls_item);
        int i = 0;
        for(FmlsItemData itemData : startPageData.fmls.list) {
            View view = fmlsLayout.getChildAt(i);
            int backgroundResId;
            // The first three items get their own coloured backgrounds with white text and a
            // visible description. From the fourth item on, the background is grey, the text is
            // black and the description is hidden.
            switch (i) {
                case 0:
                    backgroundResId = R.drawable.selector_rect_green_1ec679_clickable;
                    break;
                case 1:
                    backgroundResId = R.drawable.selector_rect_orange_ff9f33_clickable;
                    break;
                case 2:
                    backgroundResId = R.drawable.selector_rect_yellow_fcbd2b_clickable;
                    break;
                default:
                    backgroundResId = R.drawable.selector_rect_gray_eeeeee_clickable;
                    break;
            }
            view.setBackgroundResource(backgroundResId);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(itemData.name);
            name.setTextColor(i < 3 ? 0xffffffff : 0xff000000);
            TextView desc = (TextView) view.findViewById(R.id.desc);
            desc.setText(itemData.desc);
            desc.setTextColor(i < 3 ? 0xffffffff : 0xff000000);
            desc.setVisibility(i < 3 ? View.VISIBLE : View.GONE);
            // The listener stores only the position and resolves it against
            // startPageData.fmls.list at click time.
            view.setOnClickListener(new FmlsItemClickListener(this, i));
            i++;
        }
    }

    private void renderPlanStock() {
        planStockBaseLayout.setOnClickListener(new PloyClickListener(this));
        ImageLoader.instance.display(planStockBaseIcon, 0, startPageData.plan_stock.icon);
        planStockBaseName.setText(startPageData.plan_stock.name);
        planStockBaseDesc.setText(startPageData.plan_stock.desc);
        ViewUtils.setChildCount(planStockLayout, startPageData.plan_stock.list.size(),
                R.layout.ploy_fine_item);
        int i = 0;
        for(Ploy ploy : startPageData.plan_stock.list) {
            View view = planStockLayout.getChildAt(i);
            // Each row is bound with its own fresh, empty ArrayList.
            new PloyViewHolder(view).bind(ploy, i, false, new ArrayList(), true);
            i++;
        }
    }

    private void renderNewsStock() {
        newsStockBaseLayout.setOnClickListener(new NewsStockListClickListener(this));
        ImageLoader.instance.display(newsStockBaseIcon, 0, startPageData.news_stock.icon);
        newsStockBaseName.setText(startPageData.news_stock.name);
        newsStockBaseDesc.setText(startPageData.news_stock.desc);
        ViewUtils.setChildCount(newsStockLayout, startPageData.news_stock.list.size(),
                R.layout.start_news_stock_item);
        int i = 0;
        for(NewsStockItemData stockItemData : startPageData.news_stock.list) {
            View view = newsStockLayout.getChildAt(i);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(stockItemData.name);
            TextView code = (TextView) view.findViewById(R.id.code);
            code.setText(stockItemData.code);
            TextView price = (TextView) view.findViewById(R.id.price);
            price.setText(Stock.toStandardFloatString(stockItemData.price));
            TextView percent = (TextView) view.findViewById(R.id.percent);
            percent.setText(Stock.toStandardFloatString(stockItemData.percent, true));
            percent.setTextColor(Stock.getStatus(stockItemData.percent).color);
            // The analysis button and the whole row both carry position i, and their listeners
            // look it up when clicked.
            view.findViewById(R.id.analysis).setOnClickListener(new NewsStockAnalysisClickListener(this, i));
            view.setOnClickListener(new NewsStockDetailClickListener(this, i));
            i++;
        }
    }

    private void startExpressTimer() {
        // Runs only while resumed. Any earlier timer is cancelled first, so at most one rotation
        // timer exists.
        if (isResumed()) {
            stopExpressTimer();
            refreshTimer = new Timer();
            // ExpressTimerTask runs on the Timer's own background thread, first at once and then
            // every 6000 ms at a fixed rate.
            refreshTimer.scheduleAtFixedRate(new ExpressTimerTask(this), 0, 6000);
        }
    }

    private void stopExpressTimer() {
        // Does nothing when no timer is running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected long getRefreshInterval() {
        long interval;
        // After a list change the first call returns IMMEDIATELY and clears the flag. Later calls
        // return the interval from RefreshSettings, which depends on whether the device is off a
        // mobile network.
        if (stockChanged) {
            stockChanged = false;
            interval = RefreshInterval.IMMEDIATELY.intervalMillis;
        } else {
            interval = RefreshSettings.getInterval(NetworkUtils.isNotMobileNetwork()).intervalMillis;
        }
        return interval;
    }

    @Override
    protected void doRefresh() {
        List<Stock> stocks = collectStocks();
        // Nothing is requested when there is no page data or both lists are empty.
        if (!stocks.isEmpty()) {
            String url = ApiParams.buildUrl("stock_now_data", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            // TextUtils.join uses each stock's toString, the same key that updateStockQuotes and
            // applyQuotes match replies on.
            params.put("code", TextUtils.join(",", stocks));
            getRequestManager().execute(url, params, new StockQuotesCallback(this));
        }
    }

    private void updateStockQuotes(List<Stock> stocks) {
        // Replies are indexed by toString, so a reply for a code missing from both lists is
        // ignored.
        HashMap<String, Stock> stockMap = new HashMap<>();
        for (Stock stock : stocks) {
            stockMap.put(stock.toString(), stock);
        }
        // Each section is redrawn only when at least one of its entries received a quote.
        if(applyQuotes(startPageData.my_stock, stockMap)) {
            renderMyStock();
        }
        if(applyQuotes(startPageData.news_stock.list, stockMap)) {
            renderNewsStock();
        }
    }

    /**
     * Copies price, change and percent into the matching entries in place and skips nulls. Returns
     * true if any entry matched: with quotes for {A} and the list [null, A, C], only A changes and
     * the result is true.
     */
    private boolean applyQuotes(List<? extends Stock> stocks, HashMap<String, Stock> quotes) {
        boolean hasUpdates = false;
        for (Stock stock : stocks) {
            if (stock == null) {
                continue;
            }
            Stock quote = quotes.get(stock.toString());
            if (quote != null) {
                hasUpdates = true;
                stock.price = quote.price;
                stock.change = quote.change;
                stock.percent = quote.percent;
            }
        }
        return hasUpdates;
    }

    private List<Stock> collectStocks() {
        List<Stock> stocks = new ArrayList<>();
        if (startPageData != null) {
            // news_stock.list entries are added to a List<Stock>, so they are Stock subtypes and
            // take part in the same quote matching.
            stocks.addAll(startPageData.my_stock);
            stocks.addAll(startPageData.news_stock.list);
        }
        return stocks;
    }

    final void setupStockPaging() {
        // Fills in the names of the current my_stock list from the stock table in a background task
        // (StartPageCallback has saved the list), on a copy of the list: the page sorts my_stock
        // again while the task runs.
        TaskRequest tr = new TaskRequest<>();
        tr.param = new ArrayList<>(startPageData.my_stock);
        tr.loader = new SaveStockListTask(this);
        tr.callback = new SaveStockListCallback(this);
        getRequestManager().submit(tr);
    }
}
