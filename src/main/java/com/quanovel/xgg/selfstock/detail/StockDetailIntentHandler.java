/*
 * When the launched screen returns an OK result, toggles the stock's order state in the detail
 * activity and reports the result as handled.
 */
package com.quanovel.xgg.selfstock.detail;

import android.content.Intent;

import com.quanovel.library.activity.ResultHandler;

class StockDetailIntentHandler extends ResultHandler {
	final StockDetailActivity activity;

	StockDetailIntentHandler(StockDetailActivity activity) {
		this.activity = activity;
	}

	@Override protected boolean handleResultOk(Intent intent) {
		activity.toggleStockOrder();
		return true;
	}
}
