package com.quanovel.xgg.selfstock.detail;

import android.support.annotation.Nullable;

import com.google.a.aa;
import com.quanovel.common.data.StockIntroData1;
import com.quanovel.common.data.StockIntroData2;
import com.quanovel.common.data.StockIntroSet;
import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.library.json.JsonErrorHandler;

/**
 * Turns the stock info response into a StockIntroSet and hands it to the owning fragment.
 */
class StockInfoCallback extends LoadLayoutCallback<StockIntroSet> {
	final StockInfoFragment owner;

	StockInfoCallback(StockInfoFragment owner, LoadLayout loadLayout) {
		super(loadLayout);
		this.owner = owner;
	}

	@Override public void onFailure(int statusCode, @Nullable String errorResponse, @Nullable Throwable e) {
	}

	/**
	 * Results reach the fragment only through onSuccess.
	 */
	@Override public void onResult(StockIntroSet data) {
		onSuccess(data);
	}

	@Override public void onSuccess(StockIntroSet introSet) {
		// A null result leaves the previous data and views unchanged.
		if (introSet != null) {
			owner.introSet = introSet;
			owner.refreshViews();
		}
	}

	@Override protected StockIntroSet parseData(aa data) {
		StockIntroSet introSet = new StockIntroSet();
		introSet.code = data.c("code").d();
		// A missing key leaves that list at the StockIntroSet default, so the section is hidden.
		if (data.b("jk")) {
			introSet.jk = JsonErrorHandler.parseList(data.e("jk"), StockIntroData1.class);
		}
		if (data.b("gd")) {
			introSet.gd = JsonErrorHandler.parseList(data.e("gd"), StockIntroData1.class);
		}
		if (data.b("sr")) {
			introSet.sr = JsonErrorHandler.parseList(data.e("sr"), StockIntroData1.class);
		}
		if (data.b("fh")) {
			introSet.fh = JsonErrorHandler.parseList(data.e("fh"), StockIntroData2.class);
		}
		return super.parseData(data);
	}
}
