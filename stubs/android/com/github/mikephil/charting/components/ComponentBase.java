// Stand-in for the chart library's ComponentBase (com.github.mikephil.charting, served by no
// registry): on/off, text size (dp), text colour and offset of an axis or legend.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean mEnabled = true;
    private float mYOffset = 5f;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setYOffset(float offset) {
        mYOffset = offset;
    }

    /**
     * The library clamps the size to 6–24 dp and stores it in pixels; this stub does neither.
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
