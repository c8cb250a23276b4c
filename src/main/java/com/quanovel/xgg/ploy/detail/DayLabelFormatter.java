/*
 * Supplies the success chart's x-axis labels. It ignores the label string from the data and fills
 * R.string._day with the slot index, so slot 5 gets that string formatted with 5.
 */
package com.quanovel.xgg.ploy.detail;

import android.view.View;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.quanovel.search.R;

class DayLabelFormatter implements XAxisValueFormatter {
    final PloyTrendHolder holder;
    final View view;

    DayLabelFormatter(PloyTrendHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
        return view.getResources().getString(R.string._day, index);
    }
}
