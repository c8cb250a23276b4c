/*
 * Maps the selected tab to the ComparePeriod constant at the same position and asks the chart
 * activity to redraw for that period. Unselect and reselect events do nothing.
 */
package com.quanovel.xgg.compare;

import android.support.design.widget.TabLayout;

import com.quanovel.common.data.ComparePeriod;

class ChartTabListener implements TabLayout.OnTabSelectedListener {
    final StockCompareDetailChartActivity activity;

    ChartTabListener(StockCompareDetailChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab order must match the declaration order of ComparePeriod. A tab index past the last
        // constant throws ArrayIndexOutOfBoundsException.
        activity.selectedTab = ComparePeriod.values()[tab.getPosition()];
        activity.refreshChart();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
