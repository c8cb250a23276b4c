// Stand-in for the chart library's IPieDataSet (com.github.mikephil.charting, served by no
// registry): a data set drawn as pie slices.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IPieDataSet extends IDataSet<Entry> {
}
