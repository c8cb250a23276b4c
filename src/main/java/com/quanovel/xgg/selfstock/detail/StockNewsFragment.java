/*
 * Auto-refreshing list of news items for one stock, built on RefreshListFragment with a load
 * layout and the SC server. Subclasses only swap the endpoint name returned by getUrl. Each
 * request adds the stock code to the base parameters. Each row shows title, source and date and is
 * bound to its link with a title built from the stock name.
 */
package com.quanovel.xgg.selfstock.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.RefreshListFragment;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockNews;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.search.ExpressViewHelper;
import com.quanovel.search.R;

import java.util.List;
import java.util.Map;

public class StockNewsFragment extends RefreshListFragment<StockNews> {

	/**
	 * Set from the STOCK argument on every onCreate; it is private, so subclasses use it only
	 * through these overrides.
	 */
	@SaveState
	private Stock stock;

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stock = getArguments().getParcelable("STOCK");
	}

	@Override protected String getUrl() {
		return "optional_stock_news";
	}

	@Override protected ApiParams.ApiServer getDataType() {
		return ApiParams.ApiServer.SC;
	}

	@Override protected boolean isLoadLayoutEnabled() {
		return true;
	}

	@Override protected Map<String, String> getRequestParams() {
		// Adds to the base parameter map rather than building a new one, so the common parameters
		// stay in the request.
		Map<String, String> params = super.getRequestParams();
		params.put("code", stock.toString());
		return params;
	}

	@Override protected boolean isAutoRefresh() {
		return true;
	}

	@Override protected String getListKey() {
		return "stock";
	}

	private static class NewsViewHolder extends AnnotatedViewHolder {
		@ViewId(R.id.title)      TextView titleView;
		@ViewId(R.id.source)     TextView sourceView;
		@ViewId(R.id.date)       TextView dateView;

		public NewsViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override protected AnnotatedViewHolder createViewHolder(ViewGroup parent, int viewType) {
		// Each row inflates fragment_stock_detail_news_item, which must contain the title, source
		// and date ids the holder binds.
		return new NewsViewHolder(getLayoutInflater(null).inflate(R.layout.fragment_stock_detail_news_item, parent, false));
	}

	@Override protected void bindViewHolder(AnnotatedViewHolder vh, StockNews data, int position, boolean selected, List<Object> payloads) {
		NewsViewHolder holder = (NewsViewHolder) vh;
		holder.titleView.setText(data.title);
		// Falls back to org when source is null or empty. For example, an empty source with org
		// set shows org.
		holder.sourceView.setText(TextUtils.isEmpty(data.source) ? data.org : data.source);
		holder.dateView.setText(data.date);
		// The link title is the stock_news string formatted with the stock's name, so stock must
		// be set before rows bind.
		ExpressViewHelper.bindLink(holder.itemView, data.link, getContext().getString(R.string.stock_news, stock.getName()));
	}
}
