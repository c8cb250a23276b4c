/*
 * A rank fragment whose requests add type=1 to the base parameters, replacing any type value the
 * base set.
 */
package com.quanovel.xgg.selfstock.detail;

import java.util.Map;

public class StockRankTypeOneFragment extends StockRankFragment {

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = super.getRequestParams();
        params.put("type", "1");
        return params;
    }
}
