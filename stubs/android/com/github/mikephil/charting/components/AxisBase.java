// Stand-in for the chart library's AxisBase (com.github.mikephil.charting, served by no registry):
// whether an axis draws its labels, its line and its grid lines.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean mDrawLabels = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }
}
