/*
 * Supplies the volume, price change and a "手" unit formatter for StockChartTimeData points.
 */
package com.quanovel.common.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

final class TimeDataValueProvider implements StockChartDataSet.IndexValueProvider<StockChartTimeData> {

    @Override
    public float getVolume(StockChartTimeData o) {
        // Divides the raw volume by 100 to match the unit label; 12500 becomes 125.
        return o.volume / 100.0F;
    }

    @Override
    public float getChange(StockChartTimeData prev, StockChartTimeData current) {
        // The first point has no prev, so it compares with preClose; e.g. preClose 10.00 and price
        // 10.20 give 0.20, and a next price of 10.10 gives -0.10.
        return prev == null ? current.price - current.preClose : current.price - prev.price;
    }

    @Override
    public ValueFormatter getFormatter() {
        return new ValueFormat.UnitValueFormatter("手");
    }
}
