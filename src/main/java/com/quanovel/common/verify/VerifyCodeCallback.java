/*
 * Ends a verification-code send on the controller by clearing its sending flag and restarting the
 * countdown. Only success records the send time. A send starts only when no countdown remains, so
 * after a failure the button returns to enabled instead of counting down.
 */
package com.quanovel.common.verify;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.http.HttpResponseObject;
import com.quanovel.library.json.JsonVoid;

class VerifyCodeCallback extends HttpCallback<JsonVoid> {
  final VerifyCodeController controller;

  VerifyCodeCallback(VerifyCodeController controller) {
    this.controller = controller;
  }

  @Override
  public void onParsed(JsonVoid data) {
      onSuccess(data);
  }

  @Override
  public void onSuccess(JsonVoid data) {
    controller.sending = false;
    controller.saveSendTime();
    controller.startCountdown();
  }

  @Override
  public void onFailure(int statusCode, @Nullable String desc, @Nullable Throwable error) {
    controller.sending = false;
    controller.startCountdown();
  }

  @Override
  public void onFailed(HttpResponseObject response,
      Object responseObject,
      Throwable error) {
    super.onFailed(response, responseObject, error);
    controller.sending = false;
    controller.startCountdown();
  }
}
