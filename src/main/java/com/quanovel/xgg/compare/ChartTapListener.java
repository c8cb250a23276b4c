/*
 * Opens StockCompareDetailChartActivity with the detail activity's compares and period when its
 * chart is single-tapped. Taps before any line data is stored are ignored.
 */
package com.quanovel.xgg.compare;

import android.view.MotionEvent;

import com.quanovel.xgg.selfstock.StockChartManager;

class ChartTapListener extends StockChartManager.EmptyGestureListener {
    final StockCompareDetailActivity activity;

    ChartTapListener(StockCompareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        if (!activity.lineData.isEmpty()) {
            StockCompareDetailChartActivity.start(activity,
                    activity.compares, activity.period);
        }
    }
}
