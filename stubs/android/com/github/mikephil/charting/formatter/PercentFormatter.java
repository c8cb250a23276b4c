// Stand-in for the chart library's PercentFormatter (com.github.mikephil.charting, served by no
// registry): writes a value followed by " %", for data values and y axis labels alike.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter, YAxisValueFormatter {
    private final DecimalFormat mFormat;

    public PercentFormatter() {
        this(new DecimalFormat("###,###,##0.0"));
    }

    public PercentFormatter(DecimalFormat format) {
        mFormat = format;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + " %";
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value) + " %";
    }
}
