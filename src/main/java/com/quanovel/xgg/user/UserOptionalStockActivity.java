/*
 * Shows a list of stocks that arrives through the launching Intent under EXTRA_STOCKS. start
 * copies the caller's list into an ArrayList so it can travel as a Parcelable extra. onCreate
 * reads it back, uses an empty list when it is missing, and hands it to StockAdapter. The adapter
 * binds each row and attaches a UserOptionalStockClickListener for that stock.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All the watch-list stocks of a user, handed over by the profile screen.
 */
public class UserOptionalStockActivity extends BaseActivity {

    public static final String EXTRA_STOCKS = "STOCKS";

    private List<Stock> stocks;

    public static void start(Context context, List<Stock> stocks) {
        Intent intent = new Intent(context, UserOptionalStockActivity.class);
        // The copy is needed because putParcelableArrayListExtra takes an ArrayList, so any List
        // the caller holds is accepted. The caller's list must not be null, or the ArrayList
        // constructor throws.
        intent.putParcelableArrayListExtra(EXTRA_STOCKS, new ArrayList<>(stocks));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        stocks = getIntent().getParcelableArrayListExtra(EXTRA_STOCKS);
        // getParcelableArrayListExtra returns null when the extra is absent, and getItemCount
        // would then throw. An empty list shows an empty screen instead.
        if (stocks == null) {
            stocks = new ArrayList<>();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new StockAdapter());
    }

    private class StockAdapter extends RecyclerView.Adapter<Stock.StockViewHolder> {
        @Override
        public Stock.StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Stock.StockViewHolder(getLayoutInflater().inflate(R.layout.stock_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Stock.StockViewHolder holder, int position) {
            Stock stock = stocks.get(position);
            holder.bind(stock, position, false, Collections.emptyList());
            // Holders are reused across positions, so the click listener is replaced on every bind
            // to point at the current stock.
            holder.itemView.setOnClickListener(new UserOptionalStockClickListener(UserOptionalStockActivity.this, stock));
        }

        @Override
        public int getItemCount() {
            return stocks.size();
        }
    }
}
