/*
 * Stock news list pointed at the reports endpoint instead of news.
 */
package com.quanovel.xgg.selfstock.detail;

public class StockReportsFragment extends StockNewsFragment {
	@Override protected String getUrl() {
		return "optional_stock_reports";
	}
}
