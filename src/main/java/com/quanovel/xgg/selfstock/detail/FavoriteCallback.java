/*
 * Shows the detail activity's load layout while the favorites task runs and hides it at the end.
 * It rebuilds the view pager whenever no exception occurred, even if the result is false.
 */
package com.quanovel.xgg.selfstock.detail;

import com.quanovel.library.task.SimpleTaskCallback;

class FavoriteCallback extends SimpleTaskCallback<Boolean> {
	final StockDetailActivity activity;

	FavoriteCallback(StockDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onStart() {
		activity.getLoadLayout().show();
	}

	@Override public void onFinished(Boolean result, Object tag, Throwable e) {
		activity.getLoadLayout().hide();
		if (e == null) {
			activity.setupViewPager();
		}
	}
}
