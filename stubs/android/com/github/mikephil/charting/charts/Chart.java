// Stand-in for the chart library's Chart (com.github.mikephil.charting, served by no registry):
// a view that keeps its data, settings, listeners and highlights, and draws a plain picture of the
// data (or the no-data text) in onDraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String mDescription = "";
    protected String mNoDataText = "暂无数据";
    /**
     * Stored only: this stub handles no touch events, so a tap never highlights a value or reaches
     * mGestureListener. The library's charts attach a touch listener that does both.
     */
    protected boolean mHighlightPerTapEnabled = true;
    protected OnChartGestureListener mGestureListener;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    /** Extra offsets around the content, in dp. */
    protected float mExtraLeft;
    protected float mExtraTop;
    protected float mExtraRight;
    protected float mExtraBottom;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    /** Recomputes what depends on the data after it changed. */
    public void notifyDataSetChanged() {
        // In this stub the only step is calculateOffsets. The library's charts also recompute the
        // axis ranges and the legend from the new data here.
        calculateOffsets();
    }

    /** An index out of range clears the highlight. */
    public void highlightValue(int xIndex, int dataSetIndex, boolean callListener) {
        if (mData == null || xIndex < 0 || xIndex >= mData.getXValCount()
                || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValues(null);
            if (callListener && mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            return;
        }
        Highlight h = new Highlight(xIndex, dataSetIndex);
        highlightValues(new Highlight[]{h});
        if (callListener && mSelectionListener != null) {
            Entry e = mData.getDataSets().get(dataSetIndex).getEntryForXIndex(xIndex);
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, dataSetIndex, h);
            }
        }
    }

    /** null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    /** null when there is no label at that index. */
    public String getXValue(int index) {
        if (mData == null || index < 0 || index >= mData.getXValCount()) {
            return null;
        }
        return mData.getXVals().get(index);
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
        calculateOffsets();
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset;
        calculateOffsets();
    }

    /** Sets the content rect of the view port handler. */
    protected abstract void calculateOffsets();

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
    }

    /**
     * Lays out no children, unlike the library's Chart, which lays each child out over the whole
     * chart area.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    protected void drawNoData(Canvas canvas) {
        if (TextUtils.isEmpty(mNoDataText)) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(247, 189, 51));
        mPaint.setTextSize(dp(12f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
    }

    protected void drawDescription(Canvas canvas) {
        if (TextUtils.isEmpty(mDescription)) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(dp(9f));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, getWidth() - dp(10f), getHeight() - dp(10f), mPaint);
    }
}
