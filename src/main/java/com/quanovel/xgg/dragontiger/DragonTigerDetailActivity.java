/*
 * Shows one security's dragon-tiger detail. start packs the security, a stock list and a position
 * into the intent. onCreate builds a custom action bar, reads the extras, sets the title, sets up
 * a sectioned RecyclerView and then requests stock_top_detail for the security's code and market,
 * with DragonTigerDetailCallback handling the response. The adapter and DragonTigerSectionCallback
 * both read the static listData. Each row shows buy, sell and net totals plus per-institution buy
 * and sell lists.
 */
package com.quanovel.xgg.dragontiger;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.library.SaveState;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;
import com.quanovel.xgg.dragontiger.data.DragonTigerBuyIn;
import com.quanovel.xgg.dragontiger.data.DragonTigerDetailData;
import com.quanovel.xgg.dragontiger.data.DragonTigerDetailListData;
import com.quanovel.xgg.dragontiger.data.Security;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DragonTigerDetailActivity extends BaseActivity {
    private static final String EXTRA_POSITION = "POS";
    public static final String EXTRA_SECURITY = "security";
    public static final String EXTRA_STOCK_LIST = "STOCK_LIST";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_MARKET = "market";
    /**
     * Two fixed decimal places; for example, 3.14159 formats as 3.14.
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");
    /**
     * Static, so it is shared by all instances and read directly by DragonTigerSectionCallback.
     */
    @SaveState(target = DragonTigerDetailListData.class)
    static List<DragonTigerDetailListData> listData = new ArrayList<>();
    /**
     * Count of adapter positions before the first section row. The section callback subtracts it
     * from each position before indexing listData.
     */
    static int headerOffset = 0;
    /**
     * One static listener shared by every instance and attached in setupRecyclerView.
     */
    private static SectionRecyclerView.SectionListener titleCallback = new DragonTigerSectionCallback();
    private Security security;
    @SaveState
    DragonTigerDetailData detailData;
    private SectionRecyclerView recyclerView;
    DetailAdapter adapter;
    private TextView titleView;
    private ImageView backButton;
    private TextView menuButton;
    private RelativeLayout titleLayout;

    @SaveState(target = Stock.class)
    List<Stock> stocks = new ArrayList<>();
    @SaveState
    int position = 0;

    public static void start(Context context, Security security, List<? extends Stock> stocks, int pos) {
        Intent intent = new Intent(context, DragonTigerDetailActivity.class);
        intent.putExtra(EXTRA_SECURITY, security);
        // Copied into an ArrayList<Stock>, which the parcelable list extra requires.
        intent.putParcelableArrayListExtra(EXTRA_STOCK_LIST, new ArrayList<Stock>(stocks));
        intent.putExtra(EXTRA_POSITION, pos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dragon_tiger_details);

        // Must run before the title is set, because titleView comes from the custom action bar
        // layout and is only assigned when a support action bar exists.
        setupActionBar();
        // The security is always read from the intent; the other extras are read only on a fresh
        // start, and after recreation the @SaveState fields are restored instead.
        security = getIntent().getParcelableExtra(EXTRA_SECURITY);
        if (savedInstanceState == null) {
            stocks = getIntent().getParcelableArrayListExtra(EXTRA_STOCK_LIST);
            position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        }

        findViews();
        // Needs security from the intent; it is not @SaveState, so it is read from the intent on
        // every create.
        titleView.setText(security.cname);
        setupRecyclerView();
        // Runs last, once the views and the adapter exist.
        loadDetail();

    }

    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            // Inflated without a parent, so the root's layout attributes are not applied.
            View layout = getLayoutInflater().inflate(R.layout.dragon_tiger_actionbar, null);
            actionBar.setCustomView(layout);
            titleView = (TextView) layout.findViewById(R.id.title);
            backButton = (ImageView) layout.findViewById(R.id.back);
            menuButton = (TextView) layout.findViewById(R.id.menu);

            backButton.setOnClickListener(new DetailCloseClickListener(this));
            menuButton.setOnClickListener(new DetailMenuClickListener(this));
        }
    }

    public void findViews() {
        recyclerView = (SectionRecyclerView) findViewById(R.id.details_list);
        titleLayout = (RelativeLayout) findViewById(R.id.title_details_show_layout);
    }

    public void setupRecyclerView() {
        adapter = new DetailAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The sticky header is drawn in titleLayout and filled through titleCallback.bindTitle.
        recyclerView.setTitleView(titleLayout);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTitleChangedListener(titleCallback);
    }

    public void loadDetail() {
        ApiParams.ApiServer server = ApiParams.ApiServer.SC;
        // SC server with the stock_top_detail endpoint. The common parameters are extended with
        // the security's code and market, and the load layout is handed to the callback.
        String detailUrl = ApiParams.buildUrl("stock_top_detail", server);
        Map<String, String> detailParams = ApiParams.buildCommonParams(server);
        detailParams.put("code", security.code);
        detailParams.put("market", security.market);
        getRequestManager().execute(detailUrl, detailParams, new DragonTigerDetailCallback(this, getLoadLayout()));
    }

    class DetailAdapter extends RecyclerView.Adapter<DetailViewHolder> {
        @Override
        public void onBindViewHolder(DetailViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public DetailViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.dragon_tiger_details_item, parent, false);
            return new DetailViewHolder(v);
        }

        public void bindHolder(final DetailViewHolder holder, final int position) {
            // Indexes listData directly by position, without headerOffset, unlike the section
            // callback.
            holder.bind(listData.get(position), position);
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }
    }

    /**
     * Holds one section row's total views and its two institution lists. The net-buy view's
     * original colors are kept so that a reused row can drop the green color.
     */
    public static class DetailViewHolder extends AnnotatedViewHolder {
        private final TextView typeView;
        private final TextView sumBuyView;
        private final TextView sumSellView;
        private final TextView sumNetBuyView;
        private final ColorStateList defaultNetBuyColors;
        private final LinearLayoutCompat buyLayout;
        private final LinearLayoutCompat sellLayout;

        public DetailViewHolder(View v) {
            super(v);
            typeView = (TextView) v.findViewById(R.id.security_type);
            sumBuyView = (TextView) v.findViewById(R.id.sum_buy);
            sumSellView = (TextView) v.findViewById(R.id.sum_sell);
            sumNetBuyView = (TextView) v.findViewById(R.id.sum_net_buy);
            // Captured once per holder, so a row recycled from a net-sell state gets the layout
            // color back.
            defaultNetBuyColors = sumNetBuyView.getTextColors();
            buyLayout = (LinearLayoutCompat) v.findViewById(R.id.buy_stock_item_layout);
            sellLayout = (LinearLayoutCompat) v.findViewById(R.id.sell_stock_item_layout);
        }

        public void bind(DragonTigerDetailListData data, int position) {
            // position is ignored; binding depends only on data.
            bindData(data);
        }

        public void bindData(DragonTigerDetailListData data) {
            // A null entry leaves the holder showing whatever it last bound.
            if (data != null) {
                sumBuyView.setText(data.sum_buy);
                sumSellView.setText(data.sum_sell);
                sumNetBuyView.setText(data.sum_net_buy);
                typeView.setText(data.title);
                // A leading minus means a net sell and turns the text green; otherwise the layout's
                // color is restored. An empty string throws here.
                if (data.sum_net_buy.substring(0, 1).equals("-")) {
                    sumNetBuyView.setTextColor(Color.parseColor("#17b03e"));
                } else {
                    sumNetBuyView.setTextColor(defaultNetBuyColors);
                }
                bindBuyList(data);
                bindSellList(data);
            }
        }

        public void bindBuyList(DragonTigerDetailListData data) {
            // One child per b entry from the shared item layout, filled in list order; pos tracks
            // the child index.
            ViewUtils.setChildCount(buyLayout, data.b.size(), R.layout.dragon_tiger_stock_item);
            int pos = 0;
            for (DragonTigerBuyIn buyInData : data.b) {
                View child = buyLayout.getChildAt(pos);
                TextView nameView = (TextView) child.findViewById(R.id.name);
                TextView priceView = (TextView) child.findViewById(R.id.price);
                TextView percentView = (TextView) child.findViewById(R.id.percent);

                // Each child shows the entry's org, buy and sell values in the views with ids
                // name, price and percent.
                nameView.setText(buyInData.org);
                priceView.setText(buyInData.buy);
                percentView.setText(buyInData.sell);
                pos++;
            }
        }

        public void bindSellList(DragonTigerDetailListData data) {
            // Same layout and fields as bindBuyList, but fed from the s list, whose entries are
            // also DragonTigerBuyIn.
            ViewUtils.setChildCount(sellLayout, data.s.size(), R.layout.dragon_tiger_stock_item);
            int pos = 0;
            for (DragonTigerBuyIn sellInData : data.s) {
                View child = sellLayout.getChildAt(pos);
                TextView nameView = (TextView) child.findViewById(R.id.name);
                TextView priceView = (TextView) child.findViewById(R.id.price);
                TextView percentView = (TextView) child.findViewById(R.id.percent);

                nameView.setText(sellInData.org);
                priceView.setText(sellInData.buy);
                percentView.setText(sellInData.sell);
                pos++;
            }
        }
    }
}
