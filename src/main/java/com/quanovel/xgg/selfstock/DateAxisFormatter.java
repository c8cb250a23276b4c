/*
 * Formats X-axis labels by parsing each label with StockChartManager.DATE_FORMAT and formatting it
 * back with the same format. A label that fails to parse is returned unchanged. It also reads the
 * label one label-modulus step earlier on the axis to compare the two years.
 */
package com.quanovel.xgg.selfstock;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * X坐标轴日期格式化
 */
final class DateAxisFormatter implements XAxisValueFormatter {

    final XAxis axis;

    DateAxisFormatter(XAxis axis) {
        this.axis = axis;
    }

    @Override
    public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
        String formatted;
        try {
            Date date = StockChartManager.DATE_FORMAT.parse(original);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // mAxisLabelModulus is the step between drawn labels, so this points at the previous
            // drawn label. For example, with modulus 5 the label at index 12 is compared with
            // index 7, and indexes below 5 have no predecessor.
            int showLabelIndex = index - axis.mAxisLabelModulus;
            if (showLabelIndex >= 0) {
                String lastLabel = (String) axis.getValues().get(showLabelIndex);
                Date lastDate = StockChartManager.DATE_FORMAT.parse(lastLabel);
                Calendar last = Calendar.getInstance();
                last.setTime(lastDate);
                if (cal.get(Calendar.YEAR) != last.get(Calendar.YEAR)) {
                    formatted = StockChartManager.DATE_FORMAT.format(date);
                } else {
                    formatted = StockChartManager.DATE_FORMAT.format(date);
                }
            } else {
                formatted = StockChartManager.DATE_FORMAT.format(date);
            }
        } catch (ParseException e) {
            formatted = original;
        }
        return formatted;
    }

}
