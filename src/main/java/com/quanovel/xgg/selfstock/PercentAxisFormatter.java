/*
 * Shows a Y-axis value that is already in percent with two decimals and a percent sign, so 1.5
 * becomes 1.50%.
 */
package com.quanovel.xgg.selfstock;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

final class PercentAxisFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return String.format("%.2f%%", value);
    }

}
