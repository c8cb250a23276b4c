/*
 * Adapter for the result list that reads its rows from the fragment's displayedStocks and draws
 * them with the stock row layout.
 */
package com.quanovel.xgg.selectstock;

import android.view.ViewGroup;

import com.quanovel.common.data.Stock;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;

import java.util.List;

class StockListAdapter extends ScrollAwareAdapter<Stock.StockViewHolder> {
    final SelectStockResultFragment fragment;

    StockListAdapter(SelectStockResultFragment f) {
        fragment = f;
    }

    @Override
    public void bindWithScrollState(Stock.StockViewHolder holder, int position,
                         boolean scroll, List<Object> payloads) {
        Stock stock = fragment.displayedStocks.get(position);
        // Each bind passes the fragment's current quota flag, so flipping the flag and notifying
        // the adapter redraws every row.
        holder.bind(stock, position, scroll, payloads, fragment.showStockQuota);
        // Listeners are replaced on every bind so that the captured position matches the row's
        // current position.
        holder.itemView.setOnClickListener(new StockItemClickListener(this, position));
        // percentView can be null, and such a row gets no quota toggle.
        if (holder.percentView != null) {
            holder.percentView.setOnClickListener(new QuotaToggleClickListener(this));
        }
    }

    @Override
    public Stock.StockViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ResultStockViewHolder(this, fragment.getLayoutInflater(null)
                .inflate(R.layout.stock_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return fragment.displayedStocks.size();
    }
}
