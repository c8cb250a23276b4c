/*
 * Shortens x-axis labels from year-month-day to month-day by parsing with one pattern and
 * formatting with another. Any label that fails to parse comes back unchanged, because the
 * exception is swallowed and displayed still holds the input.
 */
package com.quanovel.xgg.compare;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateAxisFormatter implements XAxisValueFormatter {
    @Override
    public String getXValue(String s, int index, ViewPortHandler viewPortHandler) {
        String displayed = s;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(displayed);
            displayed = new SimpleDateFormat("MM-dd").format(date);
        } catch (Exception e) {
            // ignore
        }
        return displayed;
    }
}
