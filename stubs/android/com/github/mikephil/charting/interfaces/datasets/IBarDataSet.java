// Stand-in for the chart library's IBarDataSet (com.github.mikephil.charting, served by no
// registry): a data set drawn as bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {
}
