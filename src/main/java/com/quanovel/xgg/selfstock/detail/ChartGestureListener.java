/*
 * Gesture callbacks for the stock chart layout. A long press or a held press asks the parent to
 * stop intercepting touches, so the chart keeps the gesture. It then notifies the layout of a
 * touch change unless the layout's disallowIntercept flag is already set.
 */
package com.quanovel.xgg.selfstock.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {
	final StockChartLayout chartLayout;

	ChartGestureListener(StockChartLayout stockChartLayout) {
		chartLayout = stockChartLayout;
	}

	@Override public void onLongPress(MotionEvent e) {
		chartLayout.getParent().requestDisallowInterceptTouchEvent(true);
		if (!chartLayout.disallowIntercept) {
			chartLayout.notifyTouchChanged();
		}
	}

	@Override public void onShowPress(MotionEvent e) {
		chartLayout.getParent().requestDisallowInterceptTouchEvent(true);
		if (!chartLayout.disallowIntercept) {
			chartLayout.notifyTouchChanged();
		}
	}
}
