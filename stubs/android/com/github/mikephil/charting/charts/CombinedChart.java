// Stand-in for the chart library's CombinedChart (com.github.mikephil.charting, served by no
// registry): bars, candles and lines of one CombinedData on shared axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData != null ? mData.getLineData() : null;
    }
}
