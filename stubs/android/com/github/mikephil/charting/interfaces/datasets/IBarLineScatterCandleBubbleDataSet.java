// Stand-in for the chart library's IBarLineScatterCandleBubbleDataSet (com.github.mikephil.charting,
// served by no registry): a data set drawn on x/y axes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
}
