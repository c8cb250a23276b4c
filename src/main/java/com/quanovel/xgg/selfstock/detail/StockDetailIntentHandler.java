package com.quanovel.xgg.selfstock.detail;

import android.content.Intent;

import com.quanovel.library.intent.IntentHandler;

/**
 * Every intent it handles toggles the stock's order state and is reported as handled.
 */
class StockDetailIntentHandler extends IntentHandler {
	final StockDetailActivity activity;

	StockDetailIntentHandler(StockDetailActivity activity) {
		this.activity = activity;
	}

	@Override protected boolean handleIntent(Intent intent) {
		activity.toggleStockOrder();
		return true;
	}
}
