// Stand-in for the chart library's ILineDataSet (com.github.mikephil.charting, served by no
// registry): a data set drawn as a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
    void setDrawFilled(boolean filled);
}
