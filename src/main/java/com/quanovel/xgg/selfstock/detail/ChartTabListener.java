/*
 * Turns a selected chart tab into a K-line period and hands it to the detail fragment; unselect
 * and reselect do nothing.
 */
package com.quanovel.xgg.selfstock.detail;

import android.support.design.widget.TabLayout;

import com.quanovel.common.data.KlinePeriod;

class ChartTabListener implements TabLayout.OnTabSelectedListener {
    final StockDetailFragment activity;

    ChartTabListener(StockDetailFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used as the enum ordinal, so tabs must follow KlinePeriod order.
        activity.switchPeriod(KlinePeriod.values()[tab.getPosition()]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
