/*
 * Maps the selected tab's position to a ComparePeriod by ordinal, stores it on
 * StockCompareDetailActivity and rebinds the chart. Unselecting and reselecting do nothing, so
 * tapping the current tab does not redraw. The tabs must be added in ComparePeriod order for
 * positions to match.
 */
package com.quanovel.xgg.compare;

import android.support.design.widget.TabLayout;

import com.quanovel.common.data.ComparePeriod;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final StockCompareDetailActivity activity;

    TabSelectedListener(StockCompareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.period = ComparePeriod.values()[tab.getPosition()];
        activity.bindChart();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
