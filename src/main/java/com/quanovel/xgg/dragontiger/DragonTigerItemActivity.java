/*
 * Lists dragon-tiger securities grouped by type in a sectioned RecyclerView. onCreate finds the
 * views, attaches the adapter, divider and sticky-title callback, then requests stock_top_list,
 * with DragonTigerItemCallback handling the response. collectSecurities flattens the static
 * stockData into the static securities list, and buildStocks turns those into Stock entries in
 * stocks. onDestroy empties securities.
 */
package com.quanovel.xgg.dragontiger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.common.widget.DividerItemDecoration;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;
import com.quanovel.xgg.dragontiger.data.Security;
import com.quanovel.xgg.dragontiger.data.SecurityType;
import com.quanovel.xgg.dragontiger.data.StartStockData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DragonTigerItemActivity extends BaseActivity {
    /**
     * Static and shared; its isSticky decides whether a row shows its inline header.
     */
    private static SectionRecyclerView.SectionListener titleCallback = new SecurityTypeSectionCallback();
    /**
     * Must be non-null, with a non-null list, before collectSecurities runs.
     */
    static StartStockData stockData;
    static int selectedPos = 0;
    static List<Security> securities = new ArrayList<>();

    private SectionRecyclerView recyclerView;
    private LinearLayout titleLayout;
    /**
     * Created with the activity instance, before onCreate runs.
     */
    ScrollAwareAdapter<ItemViewHolder> adapter = new SecurityAdapter(this);
    /**
     * Filled by buildStocks in the same order as securities, so when it starts empty an index into
     * one matches the other.
     */
    List<Stock> stocks = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, DragonTigerItemActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dragon_tiger_list);
        initViews();
        setupRecycler();
        loadSecurities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stocks is per instance, but securities is static and must be cleared here, or the next
        // collectSecurities appends duplicates.
        if (securities != null) {
            securities.clear();
        }
    }

    /**
     * Only sends the list request; the response is handled by
     * DragonTigerItemCallback.
     */
    public void loadSecurities() {
        ApiParams.ApiServer server = ApiParams.ApiServer.SC;
        String stockUrl = ApiParams.buildUrl("stock_top_list", server);
        Map<String, String> stockParams = ApiParams.buildCommonParams(server);
        getRequestManager().execute(stockUrl, stockParams, new DragonTigerItemCallback(this, getLoadLayout()));

    }

    public void collectSecurities() {
        // An empty list adds nothing, and types with a null list are skipped.
        if (!stockData.list.isEmpty()) {
            for (SecurityType type : stockData.list) {
                List<Security> typeList = type.list;
                if (typeList != null) {
                    for (Security security : typeList) {
                        securities.add(security);
                    }
                }
            }
        }
    }

    /**
     * Each Stock gets type 0 and the security's code and market. Nothing is cleared first, so
     * calling it again appends more entries.
     */
    public void buildStocks() {
        for (Security security : securities) {
            Stock stock = new Stock();
            stock.type = 0;
            stock.code = security.code;
            stock.market = security.market;
            stocks.add(stock);
        }
    }

    public void initViews() {
        recyclerView = (SectionRecyclerView) findViewById(R.id.recycler_view);
        titleLayout = (LinearLayout) findViewById(R.id.title);
    }

    public void setupRecycler() {
        // Adds a divider between rows before the adapter is attached.
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setTitleView(titleLayout);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTitleChangedListener(titleCallback);
    }

    /**
     * Row holder with an inline section header that is shown only where titleCallback reports the
     * position as sticky.
     */
    public static class ItemViewHolder extends AnnotatedViewHolder {
        public TextView nameView;
        public TextView codeView;
        public TextView priceView;
        public TextView changeView;
        private ViewGroup headerLayout;
        private final TextView headerText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.cname);
            codeView = (TextView) itemView.findViewById(R.id.code);
            priceView = (TextView) itemView.findViewById(R.id.price);
            changeView = (TextView) itemView.findViewById(R.id.percent);
            headerLayout = (ViewGroup) findView(R.id.title);
            headerText = (TextView) headerLayout.findViewById(R.id.title_text);
        }

        public void bind(Security info, int pos, boolean isScrolling, List<Object> payloads) {
            headerLayout.setVisibility(titleCallback.isSticky(pos)? View.VISIBLE: View.GONE);

            nameView.setText(info.cname);
            codeView.setText(info.code);
            priceView.setText(info.close);
            // Set on every row, but only visible where the header is shown.
            headerText.setText(info.ctype);

            // The grey default stays only when change_pct fails to parse. A positive value gives
            // red; zero and negative values both give green.
            String percentColor = "#333333";
            try {
                float d = Float.parseFloat(info.change_pct);
                if (d > 0) {
                    percentColor = "#eb3241";
                } else if (d < 0) {
                    percentColor = "#17b03e";
                } else {
                    percentColor = "#17b03e";
                }
                // Example: "1.5" becomes "1.50%" with no plus sign, since formatPercent passes
                // plusSign as false.
                changeView.setText("" + formatPercent(info.change_pct, true));
                changeView.setTextColor(Color.parseColor(percentColor));
            } catch (Exception e) {
                changeView.setText(info.change_pct);
                changeView.setTextColor(Color.parseColor(percentColor));
            }
        }

        /**
         * Shared static format with two fixed decimals; for example, 12.3 becomes 12.30.
         */
        public static final DecimalFormat percentFormat = new DecimalFormat("0.00");

        /**
         * Two decimals with no sign and no percent; text that does not parse is returned
         * unchanged.
         */
        public static String formatValue(String s) {
            return formatSigned(s, false, false);
        }
        public static String formatPercent(String s, boolean percent) {
            return formatSigned(s, percent, false);
        }
        /**
         * Example: "-0.5" with percent and plusSign gives "-0.50%", and "3" gives "+3.00%". The
         * plus sign is added only for values above zero.
         */
        public static String formatSigned(String s, boolean percent, boolean plusSign) {
            String signed = s;
            try {
                // Only NumberFormatException is caught, so a null s throws NullPointerException
                // out of this method.
                float f = Float.parseFloat(s);
                signed = percentFormat.format(f);
                if (plusSign && f > 0) {
                    signed = "+" + signed;
                }
                if (percent) {
                    signed += "%";
                }
            } catch (NumberFormatException e) {
                // not a number: keep the original text
                signed = s;
            }
            return signed;
        }
    }
}
