// Stand-in for the chart library's LineChart (com.github.mikephil.charting, served by no
// registry): lines of one LineData on x/y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
