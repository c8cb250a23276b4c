package com.quanovel.common.data;

import android.support.annotation.StringRes;

import com.quanovel.common.R;

/**
 * Fixed set of kline periods, each holding a title string resource, a line key and a key prefix;
 * day, week and month share one line key and differ only by prefix, while time has its own key.
 */
public enum KlinePeriod {
	time(R.string.kline_time, "optional_stock_line_time", ""),
	day(R.string.kline_day, "optional_stock_line", ""),
	week(R.string.kline_week, "optional_stock_line", "week_"),
	month(R.string.kline_month, "optional_stock_line", "month_");

	@StringRes
	public final int titleRes;
	public final String lineKey;
	public final String prefix;

	private KlinePeriod(@StringRes int title, String lineKey, String prefix) {
		this.titleRes = title;
		this.lineKey = lineKey;
		this.prefix = prefix;
	}
}
