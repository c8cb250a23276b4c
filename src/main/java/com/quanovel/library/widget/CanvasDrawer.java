/*
 * Callback that draws onto a supplied Canvas on behalf of a given view.
 */
package com.quanovel.library.widget;

import android.graphics.Canvas;
import android.view.View;

public interface CanvasDrawer {

    /**
     * 用于利用Canvas绘制一个View
     */
    void drawOn(View view, Canvas canvas);

}
