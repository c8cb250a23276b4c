/*
 * Links an EditText to a clear view: every text change shows the clear view when text is present
 * and hides it when empty, and a click empties the text. An optional hint view is always shown in
 * the opposite state.
 */
package com.quanovel.common.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class ClearButton {
  /**
   * Package-private so that ClearClickListener can reach the EditText.
   */
  EditText input;
  private View clearView;
  private View hintView = null;

  public ClearButton(EditText input, View clearView) {
    this.input = input;
    this.clearView = clearView;
    addListeners();
  }

  public ClearButton(EditText input, View clearView, View hintView) {
    this.input = input;
    this.clearView = clearView;
    this.hintView = hintView;
    addListeners();
  }

  public void updateVisibility() {
    // The constructors never call this, so the views keep their layout visibility until the first
    // text change or an explicit call.
    clearView.setVisibility(TextUtils.isEmpty(input.getText()) ? View.GONE : View.VISIBLE);
    if (hintView != null) {
      // Reads back the visibility just set, so the hint view is visible exactly when the clear
      // view is gone.
      hintView.setVisibility(clearView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
  }

  public void release() {

  }

  private void addListeners() {
    input.addTextChangedListener(new ClearTextWatcher(this));
    clearView.setOnClickListener(new ClearClickListener(this));
  }
}
