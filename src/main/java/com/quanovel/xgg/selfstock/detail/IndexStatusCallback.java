/*
 * On a successful index-status request, stores the new state in the detail data as 1 or 0, then
 * rebuilds the options menu. It also broadcasts the stock and the flag to the homepage.
 */
package com.quanovel.xgg.selfstock.detail;

import com.quanovel.common.AppBroadcasts;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockDetailData;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;

class IndexStatusCallback extends VoidHttpCallback {
	final StockDetailActivity activity;
	final StockDetailData data;
	final boolean isIndex;
	final Stock stock;

	IndexStatusCallback(StockDetailActivity activity, boolean showErrorTip, StockDetailData data, boolean isIndex, Stock stock) {
		super(showErrorTip);
		this.activity = activity;
		this.data = data;
		this.isIndex = isIndex;
		this.stock = stock;
	}

	/**
	 * The parameter named data shadows the field, hence this.data below; the response body itself
	 * is not used.
	 */
	@Override public void onSuccessVoid(JsonVoid data) {
		// data may be null, in which case only the menu refresh and the broadcast happen.
		if (this.data != null) {
			this.data.is_index = this.isIndex ? 1 : 0;
		}
		activity.supportInvalidateOptionsMenu();
		AppBroadcasts.sendHomepageStock(activity.getApplication(), stock, isIndex);
	}
}
