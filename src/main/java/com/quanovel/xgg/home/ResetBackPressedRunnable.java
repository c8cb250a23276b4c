/*
 * When run, sets HomeActivity's exitPending flag back to false.
 */
package com.quanovel.xgg.home;

class ResetBackPressedRunnable implements Runnable {
    final HomeActivity activity;

    ResetBackPressedRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
