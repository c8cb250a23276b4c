/*
 * Reads the volume and prices of StockChartTradingData from their string fields and labels volume
 * with the "手" unit.
 */
package com.quanovel.common.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

final class TradingDataValueProvider implements StockChartDataSet.IndexValueProvider<StockChartTradingData> {

    @Override
    public float getVolume(StockChartTradingData o) {
        // Non-numeric text throws NumberFormatException and null throws NullPointerException.
        return Float.parseFloat(o.volume);
    }

    @Override
    public float getChange(StockChartTradingData prev, StockChartTradingData current) {
        // Change is this item's close minus its open, and prev is not read; open "10.0" with close
        // "10.5" gives 0.5.
        float open = Float.parseFloat(current.open);
        return Float.parseFloat(current.close) - open;
    }

    @Override
    public ValueFormatter getFormatter() {
        return new ValueFormat.UnitValueFormatter("手");
    }
}
