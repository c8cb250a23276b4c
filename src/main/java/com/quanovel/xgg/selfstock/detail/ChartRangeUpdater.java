/*
 * Runnable that limits zooming on both activity charts so at least 10 x values stay visible, with
 * no upper limit.
 */
package com.quanovel.xgg.selfstock.detail;

class ChartRangeUpdater implements Runnable {
    final StockDetailChartActivity activity;

    ChartRangeUpdater(StockDetailChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.klineChart.setVisibleXRange(10, Float.MAX_VALUE);
        activity.indexChart.setVisibleXRange(10, Float.MAX_VALUE);
    }
}
