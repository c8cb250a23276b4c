/*
 * Shows a Y-axis fraction as a percentage with two decimals, multiplying by 100 first, so 0.0123
 * becomes 1.23%.
 */
package com.quanovel.xgg.selfstock;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

final class ScaledPercentAxisFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float original, YAxis yAxis) {
        return String.format("%.2f%%", 100f * original);
    }

}
