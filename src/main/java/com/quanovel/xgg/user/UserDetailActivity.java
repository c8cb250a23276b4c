/*
 * Shows another user's profile, loaded once from "user/<uid>" on the UC server through
 * UserDetailLoadCallback, which gets this activity and its load layout. refreshViews then reads
 * userInfo to fill the header, a two-line rate chart, the first few watch-list stocks, the stock
 * and plan counts and the action buttons. The buttons shown depend on whether the profile is the
 * signed-in user's own and on friendship. Clicks do nothing until userInfo is set.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.common.user.MyRate;
import com.quanovel.common.user.UserInfo;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.search.R;
import com.quanovel.xgg.login.LoginActivity;
import com.quanovel.xgg.message.GiftDialogFragment;
import com.quanovel.xgg.pay.RedPacketActivity;
import com.quanovel.xgg.selfstock.detail.StockChartLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A user's profile: header, returns against the index, watch-list stocks and plans. Reads the
 * uid from the extra "UID", so a push notification can open it on its own.
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * start writes the uid under this key, and onCreate reads it back.
     */
    public static final String EXTRA_UID = "UID";

    /**
     * Only this many stock rows are drawn inline, while the "more" label counts and opens the full
     * list.
     */
    private static final int MAX_STOCKS = 3;
    /**
     * The user's own rate line and the index line use these two fully opaque colours.
     */
    private static final int MY_RATE_COLOR = Color.parseColor("#ffff5757");
    private static final int INDEX_RATE_COLOR = Color.parseColor("#ff1266d8");

    /**
     * This stays null until the load completes. onClick checks for null, and refreshViews requires
     * it to be set.
     */
    UserInfo userInfo;
    ViewGroup legendLayout;

    private String uid;
    private ImageView avatarView;
    private TextView nickView;
    private View vipView;
    private TextView signatureView;
    private TextView popView;
    private TextView coinView;
    private TextView allRateView;
    private TextView allRateDayView;
    private TextView monthMyRateView;
    private TextView monthIdxRateView;
    private StockChartLayout chartLayout;
    private ViewGroup stocksLayout;
    private TextView moreStocksView;
    private TextView morePloysView;
    private View addFriendView;
    private View friendSettingsView;
    private View sendGiftView;
    private View sendRedPacketView;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected boolean useLoadLayout() {
        // Requests a load layout from BaseActivity, which loadUser hands to the callback and
        // hideLoading hides.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        uid = getIntent().getStringExtra(EXTRA_UID);
        avatarView = (ImageView) findViewById(R.id.avatar);
        nickView = (TextView) findViewById(R.id.nick);
        vipView = findViewById(R.id.vip);
        signatureView = (TextView) findViewById(R.id.signature);
        popView = (TextView) findViewById(R.id.pop);
        coinView = (TextView) findViewById(R.id.coin);
        allRateView = (TextView) findViewById(R.id.all_rate);
        allRateDayView = (TextView) findViewById(R.id.all_rate_day);
        monthMyRateView = (TextView) findViewById(R.id.month_my_rate);
        monthIdxRateView = (TextView) findViewById(R.id.month_idx_rate);
        chartLayout = (StockChartLayout) findViewById(R.id.chart);
        legendLayout = (ViewGroup) findViewById(R.id.legend);
        stocksLayout = (ViewGroup) findViewById(R.id.stocks);
        moreStocksView = (TextView) findViewById(R.id.more_stocks);
        morePloysView = (TextView) findViewById(R.id.more_ploys);
        addFriendView = findViewById(R.id.add_friend);
        friendSettingsView = findViewById(R.id.friend_settings);
        sendGiftView = findViewById(R.id.send_gift);
        sendRedPacketView = findViewById(R.id.send_red_packet);
        // Touches on the chart go to KlineLegendUpdater, which is given this activity.
        chartLayout.setOnTouchChartListener(new KlineLegendUpdater(this));
        moreStocksView.setOnClickListener(this);
        morePloysView.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        friendSettingsView.setOnClickListener(this);
        sendGiftView.setOnClickListener(this);
        sendRedPacketView.setOnClickListener(this);
        // The profile is fetched only here, not in onResume, so coming back to the screen does not
        // reload it.
        loadUser();
    }

    private void loadUser() {
        // The uid is appended to the path, so uid "42" gives "user/42".
        String url = ApiParams.buildUrl("user/" + uid, ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("method", "GET");
        getRequestManager().execute(url, params, new UserDetailLoadCallback(this, getLoadLayout()));
    }

    void hideLoading() {
        getLoadLayout().hide();
    }

    /**
     * Besides userInfo itself, list_stock, list_plan and both rate lists must be non-null, because
     * they are iterated or sized below.
     */
    void refreshViews() {
        ImageLoader.instance.display(avatarView, R.drawable.default_avatar, userInfo.avatar128, false);
        nickView.setText(userInfo.getNickname());
        vipView.setVisibility(userInfo.isVip() ? View.VISIBLE : View.GONE);
        signatureView.setText(userInfo.signature);
        popView.setText(getString(R.string.user_pop, userInfo.pop));
        coinView.setText(getString(R.string.niubi_remain, userInfo.market_coin));
        allRateView.setText(getString(R.string._percent, userInfo.all_rate));
        allRateDayView.setText(getString(R.string.all_rate_day, userInfo.all_rate_day));
        monthMyRateView.setText(getString(R.string.month_rate, userInfo.month_my_rate_name, userInfo.month_my_rate));
        monthIdxRateView.setText(getString(R.string.month_rate, userInfo.month_idx_rate_name, userInfo.month_idx_rate));
        // The chart and stock rows are rebuilt from scratch on every call.
        showChart();
        showStocks();
        moreStocksView.setText(getString(R.string.user_stocks_count, userInfo.list_stock.size()));
        morePloysView.setText(getString(R.string.user_ploys_count, userInfo.list_plan.size()));
        // The profile counts as your own when its uid equals the stored one. TextUtils.equals
        // treats two nulls as equal.
        boolean me = TextUtils.equals(userInfo.uid, UserStore.getUid());
        // On another user's profile, exactly one of "add friend" and "friend settings" shows. On
        // your own profile, neither shows.
        addFriendView.setVisibility(!me && !userInfo.isMyFriend() ? View.VISIBLE : View.GONE);
        friendSettingsView.setVisibility(!me && userInfo.isMyFriend() ? View.VISIBLE : View.GONE);
        // Gifts and red packets can only be sent to other users.
        sendGiftView.setVisibility(me ? View.GONE : View.VISIBLE);
        sendRedPacketView.setVisibility(me ? View.GONE : View.VISIBLE);
    }

    private void showChart() {
        // The x-axis labels come from the user's own rate list only. The index series is matched
        // to them by position.
        List<String> days = new ArrayList<>();
        for (MyRate rate : userInfo.month_my_rate_list) {
            days.add(rate.day);
        }
        LineDataSet mySet = createRateSet(userInfo.month_my_rate_list, userInfo.month_my_rate_name, MY_RATE_COLOR);
        LineDataSet idxSet = createRateSet(userInfo.month_idx_rate_list, userInfo.month_idx_rate_name, INDEX_RATE_COLOR);
        // The LineData constructor takes the x labels plus the first set, and the index set is
        // added as a second line.
        LineData data = new LineData(days, mySet);
        data.addDataSet(idxSet);
        LineChart chart = (LineChart) chartLayout.getKlineChartView();
        chart.setDescription("");
        chart.setNoDataText("");
        // The chart's built-in legend is switched off.
        chart.getLegend().setEnabled(false);
        chart.setData(data);
        // The chart has to be told that its data changed and then redrawn, or it keeps its
        // previous state.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    private LineDataSet createRateSet(List<MyRate> rates, String label, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < rates.size(); i++) {
            // Each entry is the parsed rate at x index i. For example, rate "1.25" at position 3
            // becomes Entry(1.25f, 3). A non-numeric rate makes parseFloat throw
            // NumberFormatException.
            entries.add(new Entry(Float.parseFloat(rates.get(i).rate), i));
        }
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setDrawHighlightIndicators(false);
        // Values are formatted with two decimals even though drawing of values is turned off
        // above.
        set.setValueFormatter(new PercentFormatter(new DecimalFormat("0.00")));
        return set;
    }

    private void showStocks() {
        // The old rows are cleared first, so calling this again does not add duplicate rows.
        stocksLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // The loop stops at whichever limit comes first. For example, 5 stocks give rows 0, 1 and
        // 2, and 2 stocks give rows 0 and 1.
        for (int i = 0; i < userInfo.list_stock.size() && i < MAX_STOCKS; i++) {
            View row = inflater.inflate(R.layout.stock_list_item, stocksLayout, false);
            // A throwaway holder binds each inflated row, passing "not scrolling" and no payloads.
            new Stock.StockViewHolder(row).bind(userInfo.list_stock.get(i), i, false, Collections.emptyList());
            // Each row's listener gets that row's index into list_stock.
            row.setOnClickListener(new UserStockClickListener(this, i));
            stocksLayout.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before the profile has loaded are ignored.
        if (userInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.more_stocks:
                UserOptionalStockActivity.start(this, userInfo.list_stock);
                break;
            case R.id.more_ploys:
                UserPloysActivity.start(this, userInfo.list_plan);
                break;
            case R.id.add_friend:
                String url = ApiParams.buildUrl("friends_apply", ApiParams.ApiServer.UC);
                Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
                params.put("friends_uid", userInfo.uid);
                // The friend request uses VoidHttpCallback(true) and passes no "method" entry,
                // unlike the GET requests.
                getRequestManager().execute(url, params, new VoidHttpCallback(true), null);
                break;
            case R.id.friend_settings:
                UserExtraSettingsActivity.start(this, userInfo.uid);
                break;
            case R.id.send_gift:
                // Continues only when ensureLoggedIn returns true. The button's id is passed as
                // the request code.
                if (LoginActivity.ensureLoggedIn(this, R.id.send_gift)) {
                    // The dialog is created through Fragment.instantiate, and its uid field is set
                    // before it is shown.
                    GiftDialogFragment giftDialogFragment = (GiftDialogFragment) Fragment.instantiate(this, GiftDialogFragment.class.getName());
                    giftDialogFragment.uid = userInfo.uid;
                    giftDialogFragment.show(getSupportFragmentManager().beginTransaction(), giftDialogFragment.getClass().getName());
                }
                break;
            case R.id.send_red_packet:
                if (LoginActivity.ensureLoggedIn(this, R.id.send_red_packet)) {
                    RedPacketActivity.start(this, userInfo.uid);
                }
                break;
            default:
                break;
        }
    }
}
