/*
 * Skips any chart field whose value on an item reads as zero, and leaves each data set's style as
 * it is.
 */
package com.quanovel.common.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.lang.reflect.Field;

class ZeroValueFieldFilter implements StockChartDataSet.DataSetCallback<ILineDataSet> {
    final MaDataChartShower maShower;

    ZeroValueFieldFilter(MaDataChartShower maDataChartShower) {
        maShower = maDataChartShower;
    }

    @Override
    public boolean shouldSkip(StockChartData cd, Field field) {
        try {
            // Null values, reflection errors and unparsable text all keep the field; "0.00" is
            // skipped, "abc" is kept.
            Object v = field.get(cd);
            return v != null && Float.parseFloat(v.toString()) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void style(ILineDataSet mDataSet) {

    }
}
