/*
 * The same rank list, but it replaces the parent's type parameter with 2.
 */
package com.quanovel.xgg.selfstock.detail;

import java.util.Map;

public class StockRankTypeTwoFragment extends StockRankFragment {
	@Override protected Map<String, String> getRequestParams() {
		Map<String, String> params = super.getRequestParams();
		params.put("type", "2");
		return params;
	}
}
