/*
 * Drives TickRingView's tick animations from the message queue in two phases, a sweep and a fade.
 * Each phase re-posts its own message until the view's running or fading flag goes false. Each
 * step changes a tick counter on the view and invalidates the view so it redraws.
 */
package com.quanovel.xgg.home;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
    static final int MSG_SWEEP_START = 127;
    static final int MSG_SWEEPING = 128;
    static final int MSG_START_FADE = 129;
    static final int MSG_FADING = 130;

    final TickRingView view;

    AnimationHandler(TickRingView ringView) {
        this.view = ringView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SWEEP_START:
                // Clearing the flag is the only way to stop a phase; a message already queued then
                // finds the flag false and posts nothing further.
                if (view.running) {
                    view.fillTicks = view.sweepTicks = 0;
                    view.invalidate();
                    sendEmptyMessageDelayed(MSG_SWEEPING, view.scaleMax);
                }
                break;
            case MSG_SWEEPING:
                if (view.running) {
                    int duration;
                    // Fill steps get longer as the ring fills: with scaleMax 1000 and 10 active
                    // ticks, the step at fillTicks 3 waits 3 * 1000 / 10 = 300 ms. The division
                    // runs only while activeTickCount exceeds fillTicks, so with fillTicks
                    // starting at 0 the divisor is never zero here.
                    if (view.fillTicks < view.activeTickCount) {
                        duration = view.fillTicks * view.scaleMax / view.activeTickCount;
                        view.fillTicks = view.fillTicks + 1;
                    } else {
                        // Once every active tick is filled, sweepTicks advances at the fixed
                        // lowThreshold pace.
                        duration = view.lowThreshold;
                        view.sweepTicks = view.sweepTicks + 1;
                    }
                    view.invalidate();
                    sendEmptyMessageDelayed(MSG_SWEEPING, duration);
                }
                break;
            case MSG_START_FADE:
                if (view.fading) {
                    view.fadeTicks = 0;
                    view.invalidate();
                    sendEmptyMessageDelayed(MSG_FADING, view.highThreshold);
                }
                break;
            case MSG_FADING:
                if (view.fading) {
                    view.fadeTicks = view.fadeTicks + 1;
                    view.invalidate();
                    sendEmptyMessageDelayed(MSG_FADING, view.highThreshold);
                }
                break;
        }
    }
}
