/*
 * On a successful order-status request, records the new order state in the detail data, broadcasts
 * it and rebuilds the options menu.
 */
package com.quanovel.xgg.selfstock.detail;

import com.quanovel.common.AppBroadcasts;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockDetailData;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;

class OrderStatusCallback extends VoidHttpCallback {
	final StockDetailActivity activity;
	final StockDetailData data;
	final boolean favorite;
	final Stock stock;

	OrderStatusCallback(StockDetailActivity activity, boolean showErrorTip, StockDetailData data, boolean favorite, Stock stock) {
		super(showErrorTip);
		this.activity = activity;
		this.data = data;
		this.favorite = favorite;
		this.stock = stock;
	}

	@Override public void onSuccessVoid(JsonVoid data) {
		// The flag is inverted. favorite true stores 0 and broadcasts false, while false stores 1
		// and broadcasts true. Unlike IndexStatusCallback, data must not be null here.
		this.data.order_status = favorite ? 0 : 1;
		AppBroadcasts.sendOrderStock(activity, stock, !favorite);
		activity.supportInvalidateOptionsMenu();
	}
}
