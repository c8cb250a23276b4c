/*
 * Touch listener that moves focus to the touched view on every event and returns false, so the
 * view still handles the touch as usual.
 */
package com.quanovel.library.widget;

import android.view.MotionEvent;
import android.view.View;

class HeaderScrollTouchListener implements View.OnTouchListener {
    final HeaderScrollView scrollView;

    HeaderScrollTouchListener(HeaderScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocusFromTouch();
        return false;
    }
}
