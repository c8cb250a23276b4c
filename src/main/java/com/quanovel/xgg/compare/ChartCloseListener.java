/*
 * Closes the chart activity it was built with by finishing it on any click.
 */
package com.quanovel.xgg.compare;

import android.view.View;

class ChartCloseListener implements View.OnClickListener {
    final StockCompareDetailChartActivity activity;

    ChartCloseListener(StockCompareDetailChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
