// Stand-in for the chart library's XAxis (com.github.mikephil.charting, served by no registry):
// the x labels of the chart's data and how they are spaced and formatted. The chart writes
// mAxisLabelModulus (a label on every modulus-th index) before it formats labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public int mAxisLabelModulus = 1;

    private List<String> mValues = new ArrayList<>();
    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mSpaceBetweenLabels = 4;
    private boolean mAvoidFirstLastClipping;
    private XAxisValueFormatter mFormatter;
    private int mLabelsToSkip = -1;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** Free space between labels, in characters; used while no skip count is set. */
    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    public XAxisValueFormatter getValueFormatter() {
        return mFormatter;
    }

    /** Fixed number of labels left out between two drawn ones. */
    public void setLabelsToSkip(int count) {
        mLabelsToSkip = Math.max(0, count);
    }

    /** -1 while unset. */
    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }

    public void setValues(List<String> values) {
        mValues = values;
    }

    public List<String> getValues() {
        return mValues;
    }
}
