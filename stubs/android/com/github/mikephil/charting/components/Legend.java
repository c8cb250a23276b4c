// Stand-in for the chart library's Legend (com.github.mikephil.charting, served by no registry):
// keeps the legend settings the project gives (every chart of the project turns it off).
package com.github.mikephil.charting.components;

import java.util.List;

/**
 * This stub only stores the settings and never draws a legend, unlike the library.
 */
public class Legend extends ComponentBase {
    public enum LegendPosition {
        RIGHT_OF_CHART, ABOVE_CHART_LEFT
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendForm {
        LINE
    }

    private LegendPosition mPosition;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private List<Integer> mCustomColors;
    private List<String> mCustomLabels;
    private boolean mDrawInside;
    private LegendForm mForm;

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setCustom(List<Integer> colors, List<String> labels) {
        mCustomColors = colors;
        mCustomLabels = labels;
    }

    public void setDrawInside(boolean inside) {
        mDrawInside = inside;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
