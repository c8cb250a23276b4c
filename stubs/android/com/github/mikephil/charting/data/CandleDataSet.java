// Stand-in for the chart library's CandleDataSet (com.github.mikephil.charting, served by no
// registry): candles coloured and styled by rising, falling or flat; the y range spans low to high.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {
    private boolean mShadowColorSameAsCandle;
    private float mShadowWidth = 3f;
    private Integer mIncreasingColor;
    private Integer mDecreasingColor;
    private Integer mNeutralColor;
    private Paint.Style mIncreasingStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingStyle = Paint.Style.FILL;
    private float mBarSpace = 0.1f;
    private boolean mShowCandleBar = true;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setShadowColorSameAsCandle(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    public boolean isShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    /** In dp. */
    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingStyle = style;
    }

    /** Share of each x slot left empty on either side of the body. */
    public void setBarSpace(float space) {
        // The space is stored as given here; the library clamps it to between 0 and 0.45.
        mBarSpace = space;
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    /** Without the bar a candle is drawn as a high-low line with open and close ticks. */
    public void setShowCandleBar(boolean show) {
        mShowCandleBar = show;
    }

    public boolean getShowCandleBar() {
        return mShowCandleBar;
    }

    /** Rising, falling or flat colour; an unset one falls back to the data set colour. */
    public int getCandleColor(CandleEntry e) {
        Integer c = e.getClose() > e.getOpen() ? mIncreasingColor
                : e.getClose() < e.getOpen() ? mDecreasingColor : mNeutralColor;
        return c != null ? c : getColor(e.getXIndex());
    }

    public Paint.Style getCandleStyle(CandleEntry e) {
        return e.getClose() > e.getOpen() ? mIncreasingStyle
                : e.getClose() < e.getOpen() ? mDecreasingStyle : Paint.Style.STROKE;
    }

    @Override
    protected float low(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float high(CandleEntry e) {
        return e.getHigh();
    }
}
