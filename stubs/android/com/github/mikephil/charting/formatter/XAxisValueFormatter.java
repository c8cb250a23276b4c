// Stand-in for the chart library's XAxisValueFormatter (com.github.mikephil.charting, served by no
// registry): turns the x label at an index into the text shown.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.ViewPortHandler;

public interface XAxisValueFormatter {
    String getXValue(String original, int index, ViewPortHandler viewPortHandler);
}
