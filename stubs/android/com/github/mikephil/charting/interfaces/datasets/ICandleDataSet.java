// Stand-in for the chart library's ICandleDataSet (com.github.mikephil.charting, served by no
// registry): a data set drawn as candles.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.CandleEntry;

public interface ICandleDataSet extends IBarLineScatterCandleBubbleDataSet<CandleEntry> {
}
