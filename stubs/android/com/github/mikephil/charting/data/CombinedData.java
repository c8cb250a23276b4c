// Stand-in for the chart library's CombinedData (com.github.mikephil.charting, served by no
// registry): line, bar and candle data on one pair of axes. Its data set list holds the sets of the
// parts; setting a part swaps that part's sets in the list. The project calls the setData
// overloads by reflection, one per part type.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() {
        super();
    }

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        // The old part's sets are removed before the new ones go in; the library only appends the
        // new part's sets.
        swap(mLineData, data);
        mLineData = data;
    }

    public void setData(BarData data) {
        swap(mBarData, data);
        mBarData = data;
    }

    public void setData(CandleData data) {
        swap(mCandleData, data);
        mCandleData = data;
    }

    public LineData getLineData() {
        return mLineData;
    }

    private void swap(BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> old,
                      BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> data) {
        if (old != null) {
            mDataSets.removeAll(old.getDataSets());
        }
        if (data != null) {
            mDataSets.addAll(data.getDataSets());
        }
    }
}
