/*
 * Drives a "get verification code" button next to a phone input. A click validates the phone and
 * posts a request; while it is in flight the button shows a disabled acquiring label. After
 * success, the send time stored in default shared preferences drives a 60-second countdown on the
 * button. That time is shared across instances and survives restarts, so a new controller resumes
 * a running countdown once startCountdown is called. release stops the timer and resets the stored
 * time.
 */
package com.quanovel.common.verify;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.R;
import com.quanovel.library.RequestManager;
import com.quanovel.library.util.Validator;

import java.util.Map;

public class VerifyCodeController {
  private static final String PREF_VERIFY_TIME = "VERIFY_CODE_TIME";
  private static final long COUNTDOWN_MILLIS = 60000L;

  private EditText accountInput;
  private TextView sendButton;

  private RequestManager requester;
  /**
   * True from the moment a request is sent until the callback ends; while true, getRemainingMillis
   * returns -1 and clicks are ignored.
   */
  boolean sending;

  CountDownTimer timer;
  private Context context;
  private String type;

  public VerifyCodeController(EditText accountInput,
      TextView sendButton,
      RequestManager requester,
      String type) {
    this.accountInput = accountInput;
    this.sendButton = sendButton;
    this.requester = requester;
    this.type = type;

    context = accountInput.getContext();

    sendButton.setOnClickListener(new VerifyCodeClickListener(this));
  }

  public void startCountdown() {
    // With -1 (sending) or 0, the button is set once and no timer is started.
    long ms = getRemainingMillis();
    updateButtonText(ms);
    if (ms > 0) {
      timer = new VerifyCodeTimer(this, ms, 1000);
      timer.start();
    }
  }

  /**
   * Returns -1 while sending, 0 once at least 60000 ms have passed since the stored send time,
   * else the time left. For example, a send 45000 ms ago gives 60000 - 45000 = 15000. With no
   * stored time, the default 0 makes the elapsed time huge, which gives 0.
   */
  final long getRemainingMillis() {
    long ms;
    if (sending) {
      ms = -1;
    } else {
      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      long times = System.currentTimeMillis() - prefs.getLong(PREF_VERIFY_TIME, 0);
      ms = times >= COUNTDOWN_MILLIS ? 0 : COUNTDOWN_MILLIS - times;
    }
    return ms;
  }

  final void saveSendTime() {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(PREF_VERIFY_TIME, System.currentTimeMillis());
    editor.apply();
  }

  void updateButtonText(long ms) {
    // Seconds round up, so 14001 ms gives (14001 + 999) / 1000 = 15 and the last second shows 1,
    // not 0. The button is enabled only at exactly 0.
    if (ms > 0) {
      String tip = context.getString(R.string.verify_code_time,
          (ms + 1000 - 1) / 1000);
      sendButton.setText(tip);
    } else if (ms == 0) {
      sendButton.setText(context.getString(R.string.acquire_verify_code));
    } else {
      sendButton.setText(context.getString(R.string.verify_code_acquiring));
    }
    sendButton.setEnabled(ms == 0);
  }

  final void onSendClick() {
    // Blocks a second send both while a request is in flight and during the countdown.
    if (!sending && getRemainingMillis() == 0) {
      if (validatePhone(context.getString(R.string.error_invalid_phone))) {
        sendVerifyCode();
      }
    }
  }

  private boolean validatePhone(String msg) {
    // Reset errors
    accountInput.setError(null);
    String phone = accountInput.getText().toString();
    boolean cancel = false;

    // Check for a valid phone.
    if (!Validator.isValidPhone(phone)) {
      accountInput.setError(msg);
      cancel = true;
    }

    if (cancel) {
      // There was an error; focus the field with the error.
      accountInput.requestFocus();
      return false;
    }
    return true;
  }

  private void sendVerifyCode() {
    // After release clears requester, clicks do nothing.
    if (requester != null) {
      // Setting the flag before startCountdown makes the button show the acquiring label and
      // disable itself while the request is out.
      sending = true;
      startCountdown();

      String url = ApiParams.buildUrl("reg_verify", ApiParams.ApiServer.UC);
      Map<String, String> map = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
      map.put("account", accountInput.getText().toString());
      map.put("type", type);
      map.put("method", "POST");
      requester.execute(url, map, new VerifyCodeCallback(this));
    }
  }
  
  public void release() {
    // Stored time and button text are reset only if a countdown timer was still running; otherwise
    // the stored time is left as is.
    if (timer != null) {
      timer.cancel();
      timer = null;
      clearSendTime();
      updateButtonText(0);
    }
    requester = null;
    Log.i("tag", "验证码管理者 destroy被调用");
  }

  public void clearSendTime() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = prefs.edit();
    // Storing -60000 instead of removing the key makes the elapsed time exceed 60000 ms, so
    // getRemainingMillis returns 0 at once. commit writes synchronously and reports whether the
    // write worked.
    editor.putLong(PREF_VERIFY_TIME, -COUNTDOWN_MILLIS);
    if (editor.commit()) {
      Log.i("tag", "还原计时成功！");
    } else {
      Log.i("tag", "还原计时失败！");
    }
  }
}
