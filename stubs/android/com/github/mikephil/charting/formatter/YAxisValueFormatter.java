// Stand-in for the chart library's YAxisValueFormatter (com.github.mikephil.charting, served by no
// registry): turns a y axis value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
