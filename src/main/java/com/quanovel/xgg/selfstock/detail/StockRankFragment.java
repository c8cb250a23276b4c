/*
 * Ranked stock list for one stock code. It requests 40 rows a page with type 0 from the SC server
 * and refreshes automatically. A shared expanded flag, kept across state saves, changes how every
 * row binds. Tapping a row's percent view flips the flag, and tapping the row opens the detail
 * screen at that position.
 */
package com.quanovel.xgg.selfstock.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanovel.common.ApiParams;
import com.quanovel.common.RefreshListFragment;
import com.quanovel.common.data.Stock;
import com.quanovel.common.widget.DividerItemDecoration;
import com.quanovel.library.SaveState;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.search.R;

import java.util.List;
import java.util.Map;

public class StockRankFragment extends RefreshListFragment<Stock> {
	@SaveState
	private Stock stock;

	@SaveState
	boolean expanded;

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The argument is read only on a fresh create; on a restore, stock comes from the saved
		// state instead.
		if (savedInstanceState == null) {
			stock = getArguments().getParcelable("STOCK");
		}
	}

	@Override protected boolean isLoadLayoutEnabled() {
		return true;
	}

	@Override protected boolean isAutoRefresh() {
		return true;
	}

	@Override protected String getUrl() {
		return "idx_stockrank";
	}

	@Override protected ApiParams.ApiServer getDataType() {
		return ApiParams.ApiServer.SC;
	}

	@Override protected Map<String, String> getRequestParams() {
		Map<String, String> params = super.getRequestParams();
		params.put("code", stock.toString());
		// Subclasses such as StockRankTypeTwoFragment call this and then overwrite type, so 0 is
		// only the default.
		params.put("type", "0");
		return params;
	}

	@Override protected int getPageSize() {
		return 40;
	}

	@Override protected void onSetupRecycler(RecyclerView recyclerView) {
		super.onSetupRecycler(recyclerView);
		// Adds a divider between rows using the default_margin dimension.
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.dimen.default_margin, 0));
	}

	@Override protected AnnotatedViewHolder createViewHolder(ViewGroup parent, int viewType) {
		return new Stock.StockViewHolder(getLayoutInflater(null).inflate(R.layout.ploy_detail_stock_item, parent, false));
	}

	@Override protected void bindViewHolder(AnnotatedViewHolder vh, Stock data, int position, boolean selected, List<Object> payloads) {
		Stock.StockViewHolder holder = (Stock.StockViewHolder) vh;
		// expanded is passed to every row, so flipping it needs a full notifyDataSetChanged to
		// take effect.
		holder.bind(data, position, selected, payloads, expanded);
		// Listeners are recreated on each bind, so the captured position always matches the row's
		// current place.
		holder.itemView.setOnClickListener(new RankItemClickListener(this, position));
		// Some row layouts have no percent view, and those rows cannot toggle expanded.
		if (holder.percentView != null) {
			holder.percentView.setOnClickListener(new RankToggleClickListener(this));
		}
	}
}
