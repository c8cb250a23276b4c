/*
 * onCreate hides the order button and requests stock_plan_detail for the id from the intent. The
 * load callback hands a non-null plan to showPloy. showPloy stores the plan, redraws the list, and
 * shows the order button only on others' plans. The list has three fixed header rows (summary,
 * author, trends) followed by one row per stock. A tap on the button posts order_stock_plan with
 * the opposite of the current ordered state. On success the plan is updated locally, broadcast,
 * and RESULT_OK is set, and then only the summary row and the button are refreshed.
 */
package com.quanovel.xgg.ploy.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.AppBroadcasts;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Ploy;
import com.quanovel.common.data.Stock;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;
import com.quanovel.library.util.Utility;
import com.quanovel.search.R;
import com.quanovel.xgg.ploy.PloyViewHolder;
import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One plan: its summary row, the author, the profit and success trends and its stocks. Others'
 * plans can be ordered or unordered; a change is broadcast and returned as RESULT_OK.
 */
public class PloyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * start() and launch() put the plan id under this key, and onCreate reads it back.
     */
    public static final String EXTRA_ID = "ID";

    /**
     * Rows 0 to 2 are headers, so stock rows start at position 3, which is stock index 0.
     */
    private static final int HEADER_COUNT = 3;

    private String ployId;
    private Ploy ploy;
    private DetailAdapter adapter;
    private TextView orderView;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PloyDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    public static void launch(Context context, String id, int requestCode) {
        Activity activity = Utility.findActivity(context);
        Intent intent = new Intent(activity, PloyDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        // Masked to the low 16 bits: e.g. 0x10001 becomes 0x0001. The result comes back under the
        // masked code, so the caller must compare against that.
        activity.startActivityForResult(intent, requestCode & 0xffff);
    }

    @Override
    protected boolean useLoadLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ploy_detail);
        ployId = getIntent().getStringExtra(EXTRA_ID);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetailAdapter();
        recyclerView.setAdapter(adapter);
        orderView = (TextView) findViewById(R.id.order);
        orderView.setOnClickListener(this);
        // Hidden until the plan has loaded; bindOrder decides the visibility then.
        orderView.setVisibility(View.GONE);
        String url = ApiParams.buildUrl("stock_plan_detail", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("id", ployId);
        params.put("method", "GET");
        // The load layout is passed to the callback; a failure does nothing here.
        getRequestManager().execute(url, params, new PloyLoadCallback(getLoadLayout()));
    }

    void showPloy(Ploy loaded) {
        ploy = loaded;
        adapter.notifyDataSetChanged();
        bindOrder();
    }

    private void bindOrder() {
        // The button never shows on the user's own plans.
        orderView.setVisibility(ploy.isMine() ? View.GONE : View.VISIBLE);
        orderView.setText(ploy.hasOrderd() ? R.string.ploy_unorder : R.string.ploy_order);
    }

    @Override
    public void onClick(View v) {
        // Taps before the plan has loaded are ignored.
        if (ploy == null) {
            return;
        }
        // Captured as final so the success callback updates the plan in the same direction that
        // was requested.
        final boolean order = !ploy.hasOrderd();
        String url = ApiParams.buildUrl("order_stock_plan", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("id", ploy.id);
        // "1" asks to order and "0" asks to unorder.
        params.put("status", order ? "1" : "0");
        getRequestManager().execute(url, params, new VoidHttpCallback(true) {
            @Override
            public void onSuccessVoid(JsonVoid jsonVoid) {
                // The plan is updated locally instead of reloaded: status becomes 0 after ordering
                // and -1 after unordering, and order_num moves by one, e.g. 12 becomes 13 on
                // order. bindOrder then reads this updated plan.
                ploy.status = order ? 0 : -1;
                ploy.order_num += order ? 1 : -1;
                AppBroadcasts.sendPloyOrder(PloyDetailActivity.this, ploy, order);
                // No data is attached; RESULT_OK only tells a caller that used launch() that the
                // order state changed.
                setResult(RESULT_OK);
                // Only the summary row is rebound; the author, trend and stock rows stay as they
                // were.
                adapter.notifyItemChanged(0);
                bindOrder();
            }
        }, null);
    }

    private class PloyLoadCallback extends LoadLayoutCallback<Ploy> {
        PloyLoadCallback(LoadLayout loadLayout) {
            super(loadLayout);
        }

        @Override
        public void onParsed(Ploy result) {
            onSuccess(result);
        }

        @Override
        public void onSuccess(Ploy result) {
            if (result != null) {
                showPloy(result);
            }
        }

        @Override
        public void onFailure(int errno, @Nullable String msg, @Nullable Throwable error) {
        }
    }

    private class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The view type is the layout id itself, so onCreateViewHolder can inflate viewType
            // directly.
            switch (position) {
                case 0:
                    return R.layout.ploy_fine_item;
                case 1:
                    return PloyUserInfoHolder.layoutId;
                case 2:
                    return PloyTrendHolder.layoutId;
                default:
                    return R.layout.stock_list_item;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(viewType, parent, false);
            if (viewType == R.layout.ploy_fine_item) {
                return new PloyViewHolder(view);
            } else if (viewType == PloyUserInfoHolder.layoutId) {
                return new PloyUserInfoHolder(view);
            } else if (viewType == PloyTrendHolder.layoutId) {
                return new PloyTrendHolder(view);
            }
            // Any other view type becomes a stock row.
            return new Stock.StockViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Empty payloads, so each header holder does a full bind.
            List<Object> payloads = Collections.emptyList();
            // The summary row binds with the extra true flag; holders that extend PloyDetailHolder
            // get the whole plan; anything else is treated as a stock row.
            if (holder instanceof PloyViewHolder) {
                ((PloyViewHolder) holder).bind(ploy, position, false, payloads, true);
            } else if (holder instanceof PloyDetailHolder) {
                ((PloyDetailHolder) holder).bind(ploy, position, false, payloads);
            } else {
                // Position 3 maps to stock 0, position 4 to stock 1, and so on.
                final int index = position - HEADER_COUNT;
                ((Stock.StockViewHolder) holder).bind(ploy.stock.get(index), index, false, payloads);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole stock list together with the tapped index.
                        StockDetailActivity.launch(v.getContext(), ploy.stock, index);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows until a plan is loaded, so the binding code never sees a null ploy.
            return ploy == null ? 0 : HEADER_COUNT + ploy.stock.size();
        }
    }
}
