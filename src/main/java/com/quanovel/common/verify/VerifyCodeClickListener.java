/*
 * Forwards clicks on the send button to the controller, which decides whether a code may be sent.
 */
package com.quanovel.common.verify;

import android.view.View;

class VerifyCodeClickListener implements View.OnClickListener {
  final VerifyCodeController controller;

  VerifyCodeClickListener(VerifyCodeController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View v) {
    controller.onSendClick();
  }
}
