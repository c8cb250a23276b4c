/*
 * Ticks each second during the controller's countdown, recomputing the label from the stored send
 * time rather than from its own count. On finish it drops the controller's timer reference and
 * re-enables the button.
 */
package com.quanovel.common.verify;

import android.os.CountDownTimer;

class VerifyCodeTimer extends CountDownTimer {
  final VerifyCodeController controller;

  VerifyCodeTimer(VerifyCodeController controller, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.controller = controller;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    controller.updateButtonText(controller.getRemainingMillis());
  }

  @Override
  public void onFinish() {
    controller.timer = null;
    controller.updateButtonText(0);
  }
}
