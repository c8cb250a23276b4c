/*
 * Formats each point on the profit chart. It passes the value through PERCENT_FORMAT into
 * R.string.max_profit_hint, using the holder's item view resources; 12.5 is inserted as "12.50".
 */
package com.quanovel.xgg.ploy.detail;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.quanovel.search.R;

class ProfitValueFormatter implements ValueFormatter {
    final PloyTrendHolder holder;

    ProfitValueFormatter(PloyTrendHolder holder) {
        this.holder = holder;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return holder.itemView.getResources().getString(R.string.max_profit_hint,
                PloyTrendHolder.PERCENT_FORMAT.format(value));
    }
}
