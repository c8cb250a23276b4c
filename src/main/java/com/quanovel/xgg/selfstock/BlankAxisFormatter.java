/*
 * Y-axis formatter that returns an empty string for every value, so no value text is drawn for an
 * axis that uses it.
 */
package com.quanovel.xgg.selfstock;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

final class BlankAxisFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return "";
    }

}
