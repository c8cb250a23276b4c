/*
 * Pull-to-refresh container that scrolls horizontally. Its refreshable content is a vertical
 * LinearLayout made by createContentLayout, and its first child must be a BarLineChartBase chart.
 * The override k answers from that chart's viewport translation.
 */
package com.quanovel.xgg.selfstock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class HorizontalPullToRefreshView extends com.b.a.a.h {

    @Override
    protected View a(Context context, AttributeSet attrs) {
        // Creation of the content view goes through createContentLayout, so a subclass can change
        // the layout by overriding that one method.
        return createContentLayout(context, attrs);
    }

    public HorizontalPullToRefreshView(Context context) {
        super(context);
    }

    public HorizontalPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public com.b.a.a.h.h_2 getPullToRefreshScrollDirection() {
        return com.b.a.a.h.h_2.HORIZONTAL;
    }

    protected LinearLayout createContentLayout(Context context, AttributeSet attrs) {
        LinearLayout content = new LinearLayout(context, attrs);
        content.setOrientation(LinearLayout.VERTICAL);
        return content;
    }

    @Override
    protected boolean l() {
        return false;
    }

    @Override
    protected boolean k() {
        // The casts require the refreshable view to be the LinearLayout from createContentLayout
        // and child 0 to be a BarLineChartBase; another child type throws ClassCastException.
        // Float.compare returns 0 only for exact equality, so a translation of 0.001 already
        // counts as nonzero.
        LinearLayout layout = (LinearLayout) this.getRefreshableView();
        BarLineChartBase chart = (BarLineChartBase) layout.getChildAt(0);
        ViewPortHandler handler = chart.getViewPortHandler();
        return Float.compare(handler.getTransX(), 0) == 0;
    }
}
