/*
 * Turns the stock-info JSON into a StockIntroSet and hands it to the info fragment, which stores
 * it and redraws its sections. onParsed routes into onSuccess, so both delivery paths update the
 * fragment the same way, and a null set is skipped.
 */
package com.quanovel.xgg.selfstock.detail;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.quanovel.common.data.StockIntroItem;
import com.quanovel.common.data.StockIntroDividend;
import com.quanovel.common.data.StockIntroSet;
import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.library.json.JsonErrorHandler;

class StockInfoCallback extends LoadLayoutCallback<StockIntroSet> {
	final StockInfoFragment owner;

	StockInfoCallback(StockInfoFragment owner, LoadLayout loadLayout) {
		super(loadLayout);
		this.owner = owner;
	}

	/**
	 * Empty override: a failure leaves the fragment's current introSet and views unchanged.
	 */
	@Override public void onFailure(int statusCode, @Nullable String errorResponse, @Nullable Throwable e) {
	}

	@Override public void onParsed(StockIntroSet data) {
		onSuccess(data);
	}

	@Override public void onSuccess(StockIntroSet introSet) {
		if (introSet != null) {
			owner.introSet = introSet;
			owner.refreshViews();
		}
	}

	@Override protected StockIntroSet parseData(JsonObject data) {
		StockIntroSet introSet = new StockIntroSet();
		// code must be present in the response; the four list keys are optional.
		introSet.code = data.get("code").getAsString();
		// A missing jk, gd, sr or fh key leaves that field at its StockIntroSet default.
		if (data.has("jk")) {
			introSet.jk = JsonErrorHandler.parseList(data.getAsJsonArray("jk"), StockIntroItem.class);
		}
		if (data.has("gd")) {
			introSet.gd = JsonErrorHandler.parseList(data.getAsJsonArray("gd"), StockIntroItem.class);
		}
		if (data.has("sr")) {
			introSet.sr = JsonErrorHandler.parseList(data.getAsJsonArray("sr"), StockIntroItem.class);
		}
		if (data.has("fh")) {
			// fh uses the dividend type with year, content and date. The other three lists share
			// the name/value item type.
			introSet.fh = JsonErrorHandler.parseList(data.getAsJsonArray("fh"), StockIntroDividend.class);
		}
		return introSet;
	}
}
