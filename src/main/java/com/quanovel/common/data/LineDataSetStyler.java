/*
 * Styles line data sets for the stock chart. Only the set labeled "当前价" is filled, and every set
 * is bound to the left Y axis.
 */
package com.quanovel.common.data;

import android.text.TextUtils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.lang.reflect.Field;

final class LineDataSetStyler implements StockChartDataSet.DataSetCallback<ILineDataSet> {

    @Override
    public boolean shouldSkip(StockChartData cd, Field field) {
        // No field is ever skipped by this callback.
        return false;
    }

    @Override
    public void style(ILineDataSet mDataSet) {
        // TextUtils.equals accepts a null label, so an unlabeled set is simply left unfilled.
        mDataSet.setDrawFilled(TextUtils.equals(mDataSet.getLabel(), "当前价"));
        mDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    }
}
