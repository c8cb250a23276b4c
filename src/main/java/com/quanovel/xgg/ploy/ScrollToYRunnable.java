/*
 * Scrolls the save-ploy activity's scroll view to the stored vertical offset when run, with x held
 * at 0.
 */
package com.quanovel.xgg.ploy;

class ScrollToYRunnable implements Runnable {
    final int scrollY;

    ScrollToYRunnable(SavePloyActivity activity, int scrollY) {
        this.activity = activity;
        this.scrollY = scrollY;
    }

    final SavePloyActivity activity;

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, scrollY);
    }
}
