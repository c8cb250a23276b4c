/*
 * Opens the full-screen chart screen when the user single-taps the detail fragment's chart,
 * passing along the fragment's stock, detail data and period.
 */
package com.quanovel.xgg.selfstock.detail;

import android.view.MotionEvent;

import com.quanovel.xgg.selfstock.StockChartManager;

class ChartSingleTapListener extends StockChartManager.EmptyGestureListener {
    final StockDetailFragment activity;

    ChartSingleTapListener(StockDetailFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        // Taps are ignored until at least one chart series has loaded.
        if (!activity.chartData.stockListMap.isEmpty()) {
            StockDetailChartActivity.start(activity.getContext(), activity.stock, activity.detailData, activity.period);
        }
    }
}
